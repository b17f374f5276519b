package app.launcher;

import kotlin.sequences.Sequence;

/**
 * A Kotlin sequence, under the name the dispatcher loader uses.
 */
public interface ValueSequence<T> extends Sequence<T> {
}

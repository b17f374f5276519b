package app.launcher;

import kotlin.jvm.functions.Function2;

/**
 * Function type of two arguments, as Kotlin's (P1, P2) -> R.
 */
public interface BiCallback<P1, P2, R> extends Function2<P1, P2, R> {
}

package app.launcher;

import kotlin.jvm.functions.Function1;

/**
 * Function type of one argument, as Kotlin's (P1) -> R.
 */
public interface Functions<P1, R> extends Function1<P1, R> {
}

package app.launcher;

import kotlin.jvm.functions.Function2;

/** Function type of two arguments, as Kotlin's (P1, P2) -> R, implemented under its own method name. */
public interface qZ5FIHl1Sgr2FO7dkIfEzx<P1, P2, R> extends Function2<P1, P2, R> {
    R zWnf6gZkb0Gio9DYYrrIokK7pMn(P1 p1, P2 p2);

    @Override
    default R invoke(P1 p1, P2 p2) {
        return zWnf6gZkb0Gio9DYYrrIokK7pMn(p1, p2);
    }
}

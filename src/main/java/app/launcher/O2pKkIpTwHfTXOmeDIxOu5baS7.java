package app.launcher;

import kotlin.jvm.functions.Function1;

/** Function type of one argument, as Kotlin's (P1) -> R, implemented under its own method name. */
public interface O2pKkIpTwHfTXOmeDIxOu5baS7<P1, R> extends Function1<P1, R> {
    R UuiPvkMIQhW9xzh(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return UuiPvkMIQhW9xzh(p1);
    }
}

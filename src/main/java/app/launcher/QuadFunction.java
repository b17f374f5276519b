/*
 * Four-argument function type that is also a Kotlin Function4.
 */
package app.launcher;

public interface QuadFunction<P1, P2, P3, P4, R> extends Function<R>, kotlin.jvm.functions.Function4<P1, P2, P3, P4, R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}

/*
 * Function type that takes three arguments and produces R.
 */
package app.launcher;

public interface TriFunction<P1, P2, P3, R> extends Function<R> {
    R apply(P1 p1, P2 p2, P3 p3);
}

/*
 * A function type of nine parameters that adds no members to Function.
 */
package app.launcher;

public interface NineParameterFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends Function<R> {
}

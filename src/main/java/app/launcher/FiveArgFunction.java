/*
 * Types a five-argument invoke as both Function and Kotlin's Function5.
 */
package app.launcher;

public interface FiveArgFunction<P1, P2, P3, P4, P5, R> extends Function<R>, kotlin.jvm.functions.Function5<P1, P2, P3, P4, P5, R> {
  R invoke(P1 val, P2 val2, P3 val3, P4 val4, P5 val5);
}

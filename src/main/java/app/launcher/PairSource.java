/*
 * Supplies two values of independent types through separate provider methods.
 */
package app.launcher;

public interface PairSource<First, Second> {
    First provideFirst();

    Second provideSecond();
}

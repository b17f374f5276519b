/*
 * Singleton marker value returned where a call yields no result; prints as kotlin.Unit.
 */
package app.launcher;

public final class Unit {
    public static final Unit INSTANCE;

    @Override
    public String toString() {
        return "kotlin.Unit";
    }

    static {
        Unit unit = new Unit();
        INSTANCE = unit;
    }
}

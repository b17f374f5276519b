/*
 * Holds a lookup table, sized to the number of StateHolder.State values, that translates a state's
 * index into a switch branch number. It is filled once when the class loads. For example, index 3
 * gives 1 and index 0 gives 6, and any index not assigned below keeps the value 0.
 */
package app.launcher;

public final class StateMappings {
    // Maps each state index to the branch number used by switch statements
    public static final int[] ordinalMap = new int[StateHolder.State.all().length];

    static {
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * Builds two static int tables, one for switches over DisplayOwner.DisplayMode and one for
 * ActionOwner.ActionKind, mapping each slot to a case number. The static block fills them once,
 * when the class loads: slots 1 to 4 and 1 to 6 get their own number, and slot 0 stays 0. Each
 * store sits in its own try that swallows NoSuchFieldError, so a failing entry leaves only that
 * slot at 0 and the later slots still fill.
 */
package app.launcher;

/**
 * Lookup tables that map enum constants to the case labels of switch statements.
 */
public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$launcher$DisplayOwner$DisplayMode;
    public static final int[] $SwitchMap$app$launcher$ActionOwner$ActionKind;

    static {
        // Calling values() makes sure the enum class is initialised before its table is built.
        DisplayOwner.DisplayMode.values();
        $SwitchMap$app$launcher$DisplayOwner$DisplayMode = new int[5];
        try {
            $SwitchMap$app$launcher$DisplayOwner$DisplayMode[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$launcher$DisplayOwner$DisplayMode[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$launcher$DisplayOwner$DisplayMode[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$launcher$DisplayOwner$DisplayMode[4] = 4;
        } catch (NoSuchFieldError e) {}
        ActionOwner.ActionKind.values();
        // Seven slots, of which 1 to 6 are filled below and 0 is left at its default.
        $SwitchMap$app$launcher$ActionOwner$ActionKind = new int[7];
        try {
            $SwitchMap$app$launcher$ActionOwner$ActionKind[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$launcher$ActionOwner$ActionKind[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$launcher$ActionOwner$ActionKind[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$launcher$ActionOwner$ActionKind[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$launcher$ActionOwner$ActionKind[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$launcher$ActionOwner$ActionKind[6] = 6;
        } catch (NoSuchFieldError e) {}
    }
}

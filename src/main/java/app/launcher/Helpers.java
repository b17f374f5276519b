/*
 * Forwards module building to ModuleUtils.module with all four arguments unchanged; the private
 * constructor keeps it from being instantiated.
 */
package app.launcher;

import lib.ModuleUtils;

/** Module building (see {@link ModuleUtils#module}). */
public final class Helpers {
    private Helpers() {}

    public static ModuleBuilder module(boolean createdAtStart, boolean override, Callback declaration, int mask) {
        return ModuleUtils.module(createdAtStart, override, declaration, mask);
    }
}

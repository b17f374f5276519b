/*
 * Holds a module's two default flags and its own definition registry on the root qualifier.
 */
package app.launcher;

/** A module of the dependency container: the definitions declared for the root scope. */
public final class ModuleBuilder {
    public final boolean createdAtStart;
    public final boolean override;
    public final DefinitionRegistry registry = new DefinitionRegistry(DefinitionRegistry.rootQualifier, true, null, 4);

    public ModuleBuilder(boolean createdAtStart, boolean override) {
        this.createdAtStart = createdAtStart;
        this.override = override;
    }

    /** The options of a definition declared in this module. */
    public ScopeHandle getScope(boolean override, boolean createdAtStart) {
        // Each flag is true when the module or the definition sets it, so a module with
        // createdAtStart true makes every definition it declares created at start, whatever the
        // definition passes.
        return new ScopeHandle(this.createdAtStart || createdAtStart, this.override || override);
    }
}

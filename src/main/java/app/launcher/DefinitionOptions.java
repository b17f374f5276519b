/*
 * Adds no behaviour; it passes both flags unchanged to ScopeHandle's constructor.
 */
package app.launcher;

/** Options of a definition (see {@link ScopeHandle}). */
public final class DefinitionOptions extends ScopeHandle {
    public DefinitionOptions(boolean isCreatedAtStart, boolean override) {
        super(isCreatedAtStart, override);
    }
}

/*
 * Carries the created-at-start and override flags, which it passes straight to ScopeHandle.
 */
package app.launcher;

/** Options of a definition (see {@link ScopeHandle}). */
public final class Options extends ScopeHandle {
    public Options(boolean isCreatedAtStart, boolean override) {
        super(isCreatedAtStart, override);
    }
}

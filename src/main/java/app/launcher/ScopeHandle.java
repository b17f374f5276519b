/*
 * Holds two flags fixed at construction; both are public final and never change afterwards.
 */
package app.launcher;

/** Options of a definition: created when the container starts, and allowed to replace another. */
public class ScopeHandle {
    public final boolean isCreatedAtStart;
    public final boolean override;

    public ScopeHandle(boolean isCreatedAtStart, boolean override) {
        this.isCreatedAtStart = isCreatedAtStart;
        this.override = override;
    }
}

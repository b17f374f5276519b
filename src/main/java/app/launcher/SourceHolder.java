/*
 * Immutable holder around a single source handle.
 */
package app.launcher;

public final class SourceHolder {

    public final SourceHandle handle;

    public SourceHolder(SourceHandle handle) {
        this.handle = handle;
    }
}

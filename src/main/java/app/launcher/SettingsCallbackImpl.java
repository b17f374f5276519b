/*
 * Holds the ResultHolder in a public, non-final field so SettingsCallbackStub can complete it and
 * then set it to null.
 */
package app.launcher;

/**
 * The settings callback of a task-based location settings check: SettingsCallbackStub completes
 * the held task once and clears resultHolder.
 */
public final class SettingsCallbackImpl extends SettingsCallbackStub {
    public ResultHolder resultHolder;

    public SettingsCallbackImpl(ResultHolder resultHolder) {
        this.resultHolder = resultHolder;
    }
}

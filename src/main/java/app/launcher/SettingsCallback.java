package app.launcher;

public final class SettingsCallback extends SettingsCallbackStub {
    public Listener<SettingsResult> listener;

    public SettingsCallback(Listener<SettingsResult> listener) {
        // A null listener is rejected when the callback is built.
        TaskUtils.checkArgument(listener != null, "listener can't be null.");
        this.listener = listener;
    }
}

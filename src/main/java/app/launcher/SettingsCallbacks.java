package app.launcher;

import android.os.IInterface;

/**
 * The location settings callback interface ("ISettingsCallbacks"): its one call, code 1, hands
 * over a LocationSettingsResult; SettingsCallbackStub reads it.
 */
public interface SettingsCallbacks extends IInterface {
}

/*
 * Checked exception with a fixed message and no cause, so callers must catch or declare it.
 */
package dralalio.launcher.util;

/** A signed token was issued for another device: its "did" claim isn't this device's id. */
public final class DIDException extends Exception {
    public DIDException() {
        super("Token device id mismatch.");
    }
}

/*
 * Builds the verifier's parameters from the key holder's public key and device id and runs the
 * full token check, letting any failure propagate unchanged.
 */
package app.launcher;

/** Checks a login token against the launcher's key and this device's id. */
public final class TokenDebugReporter {
    private TokenDebugReporter() {}

    /** Returns normally only when the token is signed by the launcher's key for this device. */
    public static void report(SignedToken token, LauncherKeyProvider.KeyHolder keyHolder) {
        TokenVerifier.verifyToken(token, new TokenVerifier.Params(keyHolder.publicKey, keyHolder.deviceId));
    }
}

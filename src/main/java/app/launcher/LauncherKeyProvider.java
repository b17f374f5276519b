/*
 * Builds a KeyHolder from an RSA public key and a device identifier. The key is Base64-decoded
 * from the string form of EncodedPublicKey and parsed as an X.509-encoded key. The identifier is a
 * random UUID stored in the given preferences on first use, then combined with the platform
 * ANDROID_ID through InstanceStorage.combine. Failures leave loadLauncherKey as thrown, with
 * checked exceptions rethrown undeclared through sneakyThrow.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

public final class LauncherKeyProvider {

    @NonNull
    public static final KeyHolder loadLauncherKey(@NonNull Context context, @NonNull SharedPreferences prefs) {
        try {
            String encodedKey = new EncodedPublicKey().toString();
            PublicKey publicKey;
            try {
                byte[] keyBytes = Base64.decode(encodedKey, Base64.DEFAULT);
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                publicKey = keyFactory.generatePublic(keySpec);
            } catch (NoSuchAlgorithmException ex) {
                throw new RuntimeException(ex);
            } catch (InvalidKeySpecException ex) {
                // A malformed key becomes an IOException, which the outer catch passes to the
                // caller without wrapping.
                throw new IOException("Invalid key specification: " + ex);
            }
            String deviceId = prefs.getString("dralalio.launcher.key.srk3hJ8LmM", null);
            // Only a call that finds no stored value creates and saves a UUID. Later calls reuse
            // it, so the value stays stable until the app's data is cleared.
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("dralalio.launcher.key.srk3hJ8LmM", deviceId);
                // apply writes to disk asynchronously, but later reads in this process see the new
                // value at once.
                editor.apply();
            }
            deviceId = InstanceStorage.combine(
                    deviceId,
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            return new KeyHolder(publicKey, deviceId);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the erased cast performs no check
        // and the original Throwable is thrown as is. The declared return type only lets callers
        // write throw.
        throw (T) thrown;
    }

    public static final class KeyHolder {

        public final PublicKey publicKey;
        public final String deviceId;

        public KeyHolder(PublicKey publicKey, String deviceId) {
            super();
            this.publicKey = publicKey;
            this.deviceId = deviceId;
        }
    }
}

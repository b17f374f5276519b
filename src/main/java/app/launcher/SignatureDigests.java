/*
 * Looks up a MessageDigest by algorithm name and uses it to hash the signing certificate of an
 * installed package with SHA-1. getPackageSha1 returns null unless the package has exactly one
 * signature and the digest can be obtained; a missing package throws NameNotFoundException.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureDigests
{
    @Nullable
    public static MessageDigest getMessageDigest(@NonNull final String algorithm) {
        // Makes up to two attempts; each NoSuchAlgorithmException is swallowed, and null is
        // returned if neither attempt succeeds.
        for (int i = 0; i < 2; ++i) {
            try {
                final MessageDigest instance = MessageDigest.getInstance(algorithm);
                if (instance != null) {
                    return instance;
                }
            }
            catch (NoSuchAlgorithmException ex) {}
        }
        return null;
    }
    
    @Deprecated
    @Nullable
    public static byte[] getPackageSha1(@NonNull final Context context, @NonNull final String packageName) throws PackageManager.NameNotFoundException {
        // 64 is PackageManager.GET_SIGNATURES.
        final PackageInfo packageInfo = AppContext.of(context).context.getPackageManager().getPackageInfo(packageName, 64);
        final Signature[] signatures = packageInfo.signatures;

        if (signatures == null) {
            return null;
        }

        // A package with more than one signature gets null rather than a digest of only the first.
        if (signatures.length == 1) {
            final MessageDigest messageDigest = getMessageDigest("SHA1");
            if (messageDigest != null) {
                // A SHA-1 digest is always 20 bytes.
                return messageDigest.digest(packageInfo.signatures[0].toByteArray());
            }
        }

        return null;
    }
}

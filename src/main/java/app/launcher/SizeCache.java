/*
 * Caches Play services availability results keyed by the client's minimum APK version. Clients
 * that do not need Play services get 0 without touching the cache. Otherwise the result comes from
 * the cache, from inference using a higher version that already resolved to 0, or from the
 * availability provider. It is then stored.
 */
package app.launcher;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.Objects;

public final class SizeCache {
    public final SparseIntArray sizes = new SparseIntArray();
    public GoogleApiAvailabilityLight provider;

    public SizeCache(GoogleApiAvailabilityLight provider) {
        Objects.requireNonNull(provider, "null reference");
        this.provider = provider;
    }

    public final int resolveSize(Context context, ServiceApi.Client client) {
        Objects.requireNonNull(context, "null reference");
        Objects.requireNonNull(client, "null reference");
        // This early return bypasses the cache entirely.
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }
        int version = client.getMinApkVersion();
        // -1 marks a version that has not been cached yet.
        int i = this.sizes.get(version, -1);
        if (i != -1) {
            return i;
        }
        // A higher cached version that resolved to 0 means this one resolves to 0 too.
        int result = 0;
        int k = 0;
        while (true) {
            // Example: cache {7:0}, asking 5. Key 7 is above 5 with value 0, so the loop breaks
            // with result 0. Asking 9 instead finds no such key, result becomes -1, and the
            // provider is queried.
            if (k < this.sizes.size()) {
                int keyAt = this.sizes.keyAt(k);
                if (keyAt <= version || this.sizes.get(keyAt) != 0) {
                    k++;
                } else {
                    break;
                }
            } else {
                result = i;
                break;
            }
        }
        if (result == -1) {
            result = this.provider.isGooglePlayServicesAvailable(context, version);
        }
        // Both inferred and queried results are cached under this version.
        this.sizes.put(version, result);
        return result;
    }
}

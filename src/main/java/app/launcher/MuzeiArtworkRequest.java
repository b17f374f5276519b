/*
 * Holds the content Uri from which the live wallpaper's current artwork image is read, parsed
 * once.
 */
package app.launcher;

import android.net.Uri;

/**
 * Where the Muzei live wallpaper serves its current artwork image.
 */
public final class MuzeiArtworkRequest {
    private MuzeiArtworkRequest() {
    }

    public static final Uri uri = Uri.parse("content://com.google.android.apps.muzei/artwork");
}

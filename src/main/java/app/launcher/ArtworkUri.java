/*
 * Holds a single parsed content URI constant for addressing artwork content.
 */
package app.launcher;

import android.net.Uri;

public final class ArtworkUri {
  public static final Uri ARTWORK_URI = Uri.parse("content://com.google.android.apps.muzei/artwork");
}

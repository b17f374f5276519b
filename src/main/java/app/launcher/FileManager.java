/*
 * Holds Context.getFilesDir, read once at construction, as the folder FileHelper works in.
 */
package app.launcher;

import android.content.Context;

import java.io.File;

/** The app's own files (the cache of downloads such as an update), under its files directory. */
public final class FileManager {
    public final File dir;

    public FileManager(Context context) {
        this.dir = context.getFilesDir();
    }
}

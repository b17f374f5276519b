/*
 * Deletes either one named entry or every entry of FileManager.dir, going into folders only when
 * asked.
 */
package app.launcher;

import java.io.File;

/** Removes the app's own files kept by the file manager (downloads of an earlier version). */
public final class FileHelper {
    private FileHelper() {
    }

    /**
     * Deletes the named file under the manager's folder, or, with no name, every plain file there;
     * folders go too when recursive. Bit 1 of mask leaves the name null, bit 2 recursive false.
     */
    public static void deleteFile(FileManager files, String name, boolean recursive, int mask) {
        // With mask 3, name becomes null and recursive becomes false, so every plain file in dir
        // is deleted and folders are kept.
        if ((mask & 1) != 0) name = null;
        if ((mask & 2) != 0) recursive = false;
        File[] targets = name != null ? new File[] {new File(files.dir, name)} : files.dir.listFiles();
        // listFiles gives null when dir is missing or unreadable, and then nothing is deleted.
        if (targets == null) return;
        for (File target : targets) {
            delete(target, recursive);
        }
    }

    private static void delete(File file, boolean recursive) {
        if (file.isDirectory()) {
            // A folder is kept whole when recursive is false; the recursive call always passes
            // true, so nested folders are emptied before their parent is deleted.
            if (!recursive) return;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) delete(child, true);
            }
        }
        // The delete result is ignored, so a folder that still has entries stays without any
        // error.
        file.delete();
    }
}

/*
 * Lists the entry folders under directory, finds the highest numeric version folder inside an
 * entry, and deletes a file or folder tree. Every method reads the file system on each call, and
 * nothing is cached.
 */
package app.launcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A directory of stored entries, one sub-directory each, whose versions are the numeric names of
 * the directories under them (entry/version/...). ObsoleteFileCleaner removes the entries that are
 * neither listed nor of the app's current version ({@code info}).
 */
public final class FileStore {
    public final File directory;
    public final AppInfo info;

    public FileStore(File directory, AppInfo info) {
        this.directory = directory;
        this.info = info;
    }

    /**
     * The stored entries; empty when the directory is missing.
     */
    public final ArrayList<File> listFiles() {
        ArrayList<File> files = new ArrayList<>();
        // listFiles is null when directory is missing, not a folder or unreadable, and that case
        // gives an empty list instead of an error.
        File[] entries = directory.listFiles();
        if (entries != null) {
            Collections.addAll(files, entries);
        }
        return files;
    }

    /**
     * The highest version stored under the entry, or -1 when it holds none.
     */
    public static int getFileVersion(File file) {
        int version = -1;
        File[] children = file.listFiles();
        // A plain file or a missing entry has no list of children, so it counts as version -1.
        if (children == null) {
            return version;
        }
        for (File child : children) {
            // Plain files are skipped even when their names are numbers.
            if (!child.isDirectory()) {
                continue;
            }
            try {
                // Sub-folders 3, 10 and tmp give 10, because the names are compared as numbers and
                // tmp is skipped; a folder named -2 leaves the result at -1.
                version = Math.max(version, Integer.parseInt(child.getName()));
            } catch (NumberFormatException e) {
                // Not a version directory.
            }
        }
        return version;
    }

    /**
     * Deletes the file, and a directory with everything in it.
     */
    public static boolean deleteFile(File file) {
        // Children are deleted first because File.delete does not remove a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child's result is dropped, so the returned flag reports only this file's
                // own deletion.
                deleteFile(child);
            }
        }
        return file.delete();
    }
}

/*
 * Consumer that receives the list of file names still in use and deletes each file in the owner's
 * store that is neither named in that list nor tagged with the store's current version. A file
 * that meets either condition is kept.
 */
package app.launcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class ObsoleteFileCleaner implements Consumer {

    public final FileStore owner;

    public ObsoleteFileCleaner(FileStore owner) {
        this.owner = owner;
    }

    // Deletes stored files that are neither listed nor of the current version
    @Override
    public final void accept(Object input) {
        FileStore owner = this.owner;
        List knowns = (List) input;
        int version = owner.info.currentVersion();
        for (File file : (ArrayList<File>) (ArrayList) owner.listFiles()) {
            if (!knowns.contains(file.getName())
                    && FileStore.getFileVersion(file) != version) {
                FileStore.deleteFile(file);
            }
        }
    }
}

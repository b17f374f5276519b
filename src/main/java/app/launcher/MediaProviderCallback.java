/*
 * Callback contract for artwork storage operations keyed by integer id; opening a file and the
 * missing-file query return AsyncResult values, while the other calls return nothing.
 */
package app.launcher;

import android.os.ParcelFileDescriptor;

import java.util.List;
import java.util.Map;

public interface MediaProviderCallback {
    void clearCache();

    void removeArtwork(int id);
    void removeArtworkFiles(List<String> fileNames);

    AsyncResult<ParcelFileDescriptor> openArtworkFile(int id, String title, String content, int status);

    void saveArtwork(int id, String title, String content, int status);

    void updateTitle(int id, String title);

    AsyncResult<List<String>> queryMissing(Map<String, Long> files);
}

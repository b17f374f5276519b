/*
 * Answers every push-stream callback with true, so each pushed stream is refused. It also consumes
 * the data of any data frame, so the source stays positioned after that frame.
 */
package app.launcher;

import java.io.EOFException;
import java.io.IOException;

import okio.BufferedSource;

/**
 * The default push observer: it refuses every pushed stream (each call answers true, "cancel"),
 * discarding any data the peer already sent.
 */
public final class PermissiveListener implements ShortcutDao2 {
    @Override
    public void deleteShortcut(int streamId, RequestStatus status) {
    }

    @Override
    public boolean insertShortcuts(int streamId, java.util.List headers, boolean last) {
        return true;
    }

    @Override
    public boolean queryShortcuts(int streamId, BufferedSource source, int byteCount, boolean last) throws IOException {
        try {
            // Skipping reads the bytes out of the source even though nothing keeps them. skip
            // throws EOFException if the source ends before byteCount bytes.
            source.skip(byteCount);
        } catch (EOFException e) {
            // The stream is refused either way; data cut short needs no further handling.
        }
        return true;
    }

    @Override
    public boolean replaceShortcuts(int streamId, java.util.List headers) {
        return true;
    }
}

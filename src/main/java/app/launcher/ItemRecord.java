/*
 * Implementers serialize themselves to the given stream, and any IOException from the write
 * reaches the caller.
 */
package app.launcher;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A record that writes its own bytes to a report stream.
 */
public interface ItemRecord {
    void writeTo(OutputStream out) throws IOException;
}

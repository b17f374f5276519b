/*
 * ItemRecord that writes its lines as UTF-8 text, one per line.
 */
package app.launcher;

import java.io.IOException;
import java.io.OutputStream;

public final class LinesContent implements ItemRecord {
    public final java.lang.String[] lines;

    public LinesContent(String[] lines) {
        this.lines = lines;
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        for (String line : this.lines) {
            out.write(line.getBytes("UTF-8"));
            // Byte 10 is a line feed, so every line, the last included; for {"a","b"} the output
            // is "a\nb\n".
            out.write(10);
        }
    }
}

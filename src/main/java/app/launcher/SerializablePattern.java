/*
 * Compiles the regex once in the constructor, so a malformed string throws there, and prints as
 * the regex's source text.
 */
package app.launcher;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class SerializablePattern implements Serializable {
    public final Pattern pattern;

    public SerializablePattern(String str) {
        this.pattern = Pattern.compile(str);
    }

    @Override
    public String toString() {
        return this.pattern.toString();
    }
}

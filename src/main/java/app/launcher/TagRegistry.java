/*
 * Holds process-wide tag holder registries: a mutable list, a volatile array snapshot that starts
 * as a shared empty array, and a root holder, each holder keeping a per-thread tag string.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class TagRegistry {
    public static final TagHolder[] EMPTY_HOLDERS = new TagHolder[0];
    public static final List<TagHolder> HOLDERS = new ArrayList<>();
    /**
     * Being volatile, a newly assigned array is seen by all threads without locking.
     */
    public static volatile TagHolder[] holderSnapshot = TagRegistry.EMPTY_HOLDERS;
    public static final TagHolder ROOT_HOLDER = new TagHolder() {};

    public static class DebugTagHolder extends TagHolder {
        // Matches trailing anonymous class suffixes such as "$1$2".
        public static final Pattern ANONYMOUS_CLASS_SUFFIX = Pattern.compile("(\\$\\d+)+$");
    }

    public abstract static class TagHolder {

        /**
         * Each thread reads and writes its own tag value.
         */
        public final ThreadLocal<String> localTag;

        public TagHolder() {
            localTag = new ThreadLocal<String>();
        }
    }
}

/*
 * Gives Java callers StringsKt.split, applying Kotlin's default-argument mask before splitting.
 */
package app.launcher;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's split with its default-argument mask: bit 2 leaves ignoreCase false, bit 4 leaves the
 * limit at 0 (no limit).
 */
public final class TextSplitter {
    private TextSplitter() {
    }

    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int defaultsMask) {
        // With mask 6 both passed values are replaced, giving a case-sensitive split with no
        // limit; mask 0 uses ignoreCase and limit as passed.
        if ((defaultsMask & 2) != 0) {
            ignoreCase = false;
        }
        if ((defaultsMask & 4) != 0) {
            limit = 0;
        }
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}

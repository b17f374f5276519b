/*
 * One static helper, concat, which fills a two-argument format string resource.
 */
package app.launcher;

import android.content.Context;

/** Two texts joined by a format string resource such as a dot or a newline between them. */
public final class StringResources {
    private StringResources() {
    }

    /**
     * Formats formatRes with the first and the second text; each text is the given one, else its
     * resource (0 for none). Each set bit of mask (2, 4, 8, 16) leaves that argument at its
     * default: no resource, no text.
     */
    public static String concat(Context context, int formatRes, int firstRes, int secondRes, CharSequence firstText,
            CharSequence secondText, int mask) {
        // The mask bits clear arguments before any lookup, so a set bit wins over a passed value:
        // mask 8 with firstText "A" and a nonzero firstRes uses that resource's text.
        if ((mask & 2) != 0) firstRes = 0;
        if ((mask & 4) != 0) secondRes = 0;
        if ((mask & 8) != 0) firstText = null;
        if ((mask & 16) != 0) secondText = null;
        // A given text beats its resource; with neither, null is passed and a %s in the format
        // shows it as "null".
        CharSequence first = firstText != null ? firstText : firstRes != 0 ? context.getText(firstRes) : null;
        CharSequence second = secondText != null ? secondText : secondRes != 0 ? context.getText(secondRes) : null;
        return context.getString(formatRes, first, second);
    }
}

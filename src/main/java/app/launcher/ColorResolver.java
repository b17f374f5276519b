package app.launcher;

import android.content.Context;

/** Colours from resources, for the current theme. */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int resolve(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}

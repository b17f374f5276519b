/*
 * Reads the density of the system display metrics, the factor that turns a length in dp into
 * pixels.
 */
package app.launcher;

import android.content.res.Resources;

/**
 * Pixels per dp of the device display, used to scale animation values given in dp.
 */
public final class DisplayScale {
    private DisplayScale() {
    }

    public static float dpScale() {
        // On a display with density 2.75, a 10 dp value scales to 27.5 px.
        return Resources.getSystem().getDisplayMetrics().density;
    }
}

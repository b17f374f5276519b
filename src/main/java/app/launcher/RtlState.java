/*
 * Computed once, when the class loads, from the default locale; a later locale change leaves isRtl
 * as it was unless it is reassigned.
 */
package app.launcher;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Whether the layout runs right to left, from the default locale. */
public final class RtlState {
    public static boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

    private RtlState() {
    }
}

/*
 * Gathers static helpers over AppCompat's ThemeUtils for reading theme colours, plus the state
 * arrays that colour state lists are keyed by. The private constructor means the class is only
 * used statically.
 */
package app.launcher;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ThemeUtils;

/** Theme colours of the widgets: attribute colours as the theme resolves them, and the view states their tint lists use. */
public final class WidgetInjector {
    /**
     * A negated attribute matches when that state is absent, so this set means "not enabled".
     */
    public static final int[] DISABLED_STATE = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    /**
     * An empty state set matches every state. In a colour state list the first matching entry
     * wins, so this set belongs last as the default.
     */
    public static final int[] ENABLED_STATE = new int[0];

    private WidgetInjector() {
    }

    public static int resolveColor(Context context, int attr) {
        return ThemeUtils.getThemeAttrColor(context, attr);
    }

    /** The attribute's colour as a disabled widget shows it. */
    public static int resolveNormalColor(Context context, int attr) {
        return ThemeUtils.getDisabledThemeAttrColor(context, attr);
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        return ThemeUtils.getThemeAttrColorStateList(context, attr);
    }

    /** Checks that the view's context has an AppCompat theme (logs an error when it has none). */
    public static void inject(android.view.View view, Context context) {
        ThemeUtils.checkAppCompatTheme(view, context);
    }
}

/*
 * Central place for tinted drawable lookups. A single lazily installed instance wraps a
 * ResourceManager whose hook, a TintResourceHook, maps known drawable resource ids to
 * ColorStateLists. The first getInstance call creates that instance through install, and from then
 * on getDrawable and getColorStateList delegate to the manager. applyTint separately turns a
 * TintState into a PorterDuff color filter chosen for the drawable's current state. Static members
 * lock on the class and instance members on the helper, so concurrent callers go through one at a
 * time.
 */
package app.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

import dralalio.launcher.R;

public final class DrawableTintHelper {
    /**
     * Fallback blend mode when tintDrawableUsingColorFilter receives a null mode; SRC_IN keeps the
     * drawable's shape and replaces its colors.
     */
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;
    /**
     * Null until install runs, which assigns it once.
     */
    public static DrawableTintHelper instance;
    /**
     * Assigned only in install; a helper built with the plain constructor leaves this null.
     */
    public ResourceManager resourceManager;

    /**
     * Needs a helper obtained through getInstance, since resourceManager is set only by install.
     */
    public synchronized Drawable getDrawable(Context context, int resId) {
        return this.resourceManager.getDrawable(context, resId);
    }

    /**
     * Forwards the id to the manager's getTintList; after install that manager holds a
     * TintResourceHook.
     */
    public synchronized ColorStateList getColorStateList(Context context, int resId) {
        return this.resourceManager.getTintList(context, resId);
    }

    /**
     * Locks on the class object, the same lock that getInstance and install take.
     */
    public static synchronized PorterDuffColorFilter getColorFilter(int color, PorterDuff.Mode mode) {
        return ResourceManager.getPorterDuffColorFilter(color, mode);
    }

    /**
     * The first call installs the helper; later calls return the stored instance.
     */
    public static synchronized DrawableTintHelper getInstance() {
        if (instance == null) {
            install();
        }
        return instance;
    }

    /**
     * The method already holds the class lock, so the inner block takes the same lock again
     * reentrantly; the null check makes repeated calls no-ops.
     */
    public static synchronized void install() {
        synchronized (DrawableTintHelper.class) {
            if (instance == null) {
                instance = new DrawableTintHelper();
                instance.resourceManager = ResourceManager.newInstance();
                ResourceManager resourceManager = instance.resourceManager;
                ResourceManager.ResourceHook resourceHook = new TintResourceHook();
                // Sets the hook under the manager's own monitor so threads that read the hook
                // while holding that monitor see the assignment.
                synchronized (resourceManager) {
                    resourceManager.hook = resourceHook;
                }
            }
        }
    }

    /**
     * Answers tint-list queries by drawable id; each int array groups ids that share one tint
     * source.
     */
    private static class TintResourceHook implements ResourceManager.ResourceHook {
        public final int[] CHECKABLE_DRAWABLES = {R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
        public final int[] ACTIVATED_DRAWABLES = {R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl_dark, R.drawable.abc_text_select_handle_middle_mtrl_dark, R.drawable.abc_text_select_handle_right_mtrl_dark, R.drawable.abc_text_select_handle_left_mtrl_light, R.drawable.abc_text_select_handle_middle_mtrl_light, R.drawable.abc_text_select_handle_right_mtrl_light};
        public final int[] BACKGROUND_DRAWABLES = {R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
        public final int[] CONTROL_NORMAL_DRAWABLES = {R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
        public final int[] DEFAULT_TINT_DRAWABLES = {R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
        public final int[] TEXTFIELD_DRAWABLES = {R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};

        /**
         * Mutates first when allowed, so the filter lands on this drawable's own state rather than
         * the constant state shared with other drawables from the same resource; a null mode
         * becomes DEFAULT_MODE.
         */
        public final void tintDrawableUsingColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
            if (DrawableMutability.canSafelyMutate(drawable)) {
                drawable = drawable.mutate();
            }
            drawable.setColorFilter(DrawableTintHelper.getColorFilter(color, mode != null ? mode : DrawableTintHelper.DEFAULT_MODE));
        }

        /**
         * Linear scan for value; an empty array returns false.
         */
        public final boolean containsResId(int[] array, int value) {
            for (int number : array) {
                if (number == value) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Four-state list for button backgrounds. ColorStateList takes the first entry whose
         * states match, so disabled wins over pressed, then focused, then the plain enabled state.
         * Pressed and focused both use the highlight blended with tintColor, and enabled uses
         * tintColor itself.
         */
        public final ColorStateList createDefaultTintList(Context context, int tintColor) {
            int highlightColor = WidgetInjector.resolveColor(context, R.attr.colorControlHighlight);
            int disabledColor = WidgetInjector.resolveNormalColor(context, R.attr.colorButtonNormal);
            return new ColorStateList(new int[][]{WidgetInjector.DISABLED_STATE, WidgetInjector.PRESSED_STATE, WidgetInjector.FOCUSED_STATE, WidgetInjector.ENABLED_STATE}, new int[]{disabledColor, ColorMath.blend(highlightColor, tintColor), ColorMath.blend(highlightColor, tintColor), tintColor});
        }

        @Override
        public ColorStateList getTintList(Context context, int i) {
            if (i == R.drawable.abc_edit_text_material) {
                return ColorStateLists.load(context, R.color.abc_tint_edittext);
            } else if (i == R.drawable.abc_switch_track_mtrl_alpha) {
                return ColorStateLists.load(context, R.color.abc_tint_switch_track);
            } else {
                if (i == R.drawable.abc_switch_thumb_material) {
                    // Three parallel entries: disabled, checked, then enabled as the catch-all.
                    int[] colors = new int[3];
                    int[][] states = new int[3][];
                    ColorStateList switchThumbColor = WidgetInjector.resolveColorStateList(context, R.attr.colorSwitchThumbNormal);
                    // Without a stateful theme list every color comes from theme attributes;
                    // otherwise the disabled and enabled colors are taken from that list.
                    if (switchThumbColor == null || !switchThumbColor.isStateful()) {
                        states[0] = WidgetInjector.DISABLED_STATE;
                        colors[0] = WidgetInjector.resolveNormalColor(context, R.attr.colorSwitchThumbNormal);
                        states[1] = WidgetInjector.CHECKED_STATE;
                        colors[1] = WidgetInjector.resolveColor(context, R.attr.colorControlActivated);
                        states[2] = WidgetInjector.ENABLED_STATE;
                        colors[2] = WidgetInjector.resolveColor(context, R.attr.colorSwitchThumbNormal);
                    } else {
                        states[0] = WidgetInjector.DISABLED_STATE;
                        // Gives 0 when the list has no entry for the disabled state.
                        colors[0] = switchThumbColor.getColorForState(states[0], 0);
                        states[1] = WidgetInjector.CHECKED_STATE;
                        colors[1] = WidgetInjector.resolveColor(context, R.attr.colorControlActivated);
                        states[2] = WidgetInjector.ENABLED_STATE;
                        colors[2] = switchThumbColor.getDefaultColor();
                    }
                    return new ColorStateList(states, colors);
                } else if (i == R.drawable.abc_btn_default_mtrl_shape) {
                    return createDefaultTintList(context, WidgetInjector.resolveColor(context, R.attr.colorButtonNormal));
                } else {
                    if (i == R.drawable.abc_btn_borderless_material) {
                        // Tint 0 is transparent in ARGB, so an enabled borderless button is clear
                        // while pressed and focused still show the highlight blend.
                        return createDefaultTintList(context, 0);
                    }
                    if (i == R.drawable.abc_btn_colored_material) {
                        return createDefaultTintList(context, WidgetInjector.resolveColor(context, R.attr.colorAccent));
                    }
                    if (i == R.drawable.abc_spinner_mtrl_am_alpha || i == R.drawable.abc_spinner_textfield_background_material) {
                        return ColorStateLists.load(context, R.color.abc_tint_spinner);
                    }
                    if (containsResId(CONTROL_NORMAL_DRAWABLES, i)) {
                        return WidgetInjector.resolveColorStateList(context, R.attr.colorControlNormal);
                    }
                    if (containsResId(DEFAULT_TINT_DRAWABLES, i)) {
                        return ColorStateLists.load(context, R.color.abc_tint_default);
                    }
                    if (containsResId(CHECKABLE_DRAWABLES, i)) {
                        return ColorStateLists.load(context, R.color.abc_tint_btn_checkable);
                    }
                    // Null tells the caller this id has no tint.
                    return i == R.drawable.abc_seekbar_thumb_material ? ColorStateLists.load(context, R.color.abc_tint_seek_thumb) : null;
                }
            }
        }
    }

    /**
     * Colors the drawable from tint for the given state set. For example, a tint with only
     * hasTintMode set has no list, so the filter stays null and setColorFilter(null) removes any
     * filter; a tint with neither flag clears the filter directly.
     */
    public static void applyTint(Drawable drawable, TintState tint, int[] state) {
        PorterDuff.Mode mode;
        ColorStateList colorStateList;
        if (DrawableMutability.canSafelyMutate(drawable) && drawable.mutate() != drawable) {
            // The drawable could not be mutated in place, so it is left untouched.
            return;
        } else if (tint.hasTintList || tint.hasTintMode) {
            if (tint.hasTintList) {
                colorStateList = tint.tintList;
            } else {
                colorStateList = null;
            }
            if (tint.hasTintMode) {
                mode = tint.tintMode;
            } else {
                // Without an explicit mode the manager's DEFAULT_MODE is used.
                mode = ResourceManager.DEFAULT_MODE;
            }
            PorterDuffColorFilter porterDuffColorFilter = null;
            // A filter is built only when both a list and a mode exist; if the list has no color
            // for this state, 0 is used.
            if (!(colorStateList == null || mode == null)) {
                porterDuffColorFilter = ResourceManager.getPorterDuffColorFilter(colorStateList.getColorForState(state, 0), mode);
            }
            drawable.setColorFilter(porterDuffColorFilter);
        } else {
            drawable.clearColorFilter();
        }
        // On API 23 and below the drawable is invalidated here to force a redraw; newer levels
        // skip this step.
        if (Build.VERSION.SDK_INT <= 23) {
            drawable.invalidateSelf();
        }
    }
}

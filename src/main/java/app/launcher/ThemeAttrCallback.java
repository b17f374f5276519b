/*
 * Colours the settings toolbar's shape from a resolved theme attribute array, replacing its fill
 * with a single-colour state list.
 */
package app.launcher;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import dralalio.launcher.ui.SettingsToolbar;

/** Fills the settings toolbar's shape with the first theme attribute resolved (its window background colour). */
public final class ThemeAttrCallback implements Functions<TypedArray, Unit> {
    public final SettingsToolbar toolbar;

    public ThemeAttrCallback(SettingsToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public Unit invoke(TypedArray attributes) {
        // Index 0 is the only entry read; when it is missing, getColor returns the default 0, a
        // fully transparent fill.
        toolbar.drawable.setFillColor(ColorStateList.valueOf(attributes.getColor(0, 0)));
        return Unit.INSTANCE;
    }
}

/*
 * Loads a colour state list from a resource id through AppCompat, so themed colour lists resolve
 * the same way on older API levels too.
 */
package app.launcher;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

/** Colour state lists by resource id, as AppCompat loads them on every API level. */
public final class ColorStateLists {
    private ColorStateLists() {
    }

    public static ColorStateList load(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }
}

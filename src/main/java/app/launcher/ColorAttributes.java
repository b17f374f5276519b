/*
 * A non-instantiable holder for one reader. readColor passes the context, array and index straight
 * to MaterialResources, so the caller keeps the TypedArray and recycles it.
 */
package app.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

/** Colours read from styled attributes, as Material reads them (a colour, a list or a theme reference). */
public final class ColorAttributes {
    private ColorAttributes() {
    }

    /** The colour list at the index, or null when the attribute has none. */
    public static ColorStateList readColor(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}

/*
 * imageAttrs refers to the TextAppearance styleable array itself, so its indices are that array's,
 * and the text copies read attributes by these positions.
 */
package app.launcher;

import dralalio.launcher.R;

/** Attribute arrays read by the text copies. */
public final class Styleables {
    private Styleables() {
    }

    /**
     * The text appearance's attributes: 0 textSize, 1 typeface, 2 textStyle, 3 textColor, 4
     * textColorHint, 5 textColorLink, 6 shadowColor, 7 shadowDx, 8 shadowDy, 9 shadowRadius, 10
     * android:fontFamily, 11 textFontWeight, 12 fontFamily, 13 fontVariationSettings, 14 textAllCaps,
     * 15 textLocale.
     */
    public static final int[] imageAttrs = R.styleable.TextAppearance;
}

/*
 * Pairs each slide direction with the DynamicAnimation view property a spring animates: BOTTOM
 * moves translationY and FORWARD moves translationX.
 */
package app.launcher;

import androidx.dynamicanimation.animation.DynamicAnimation;

/** The way a view slides, as the view property a spring moves: down (BOTTOM) or along the row (FORWARD). */
public enum Direction {
    BOTTOM(DynamicAnimation.TRANSLATION_Y),
    FORWARD(DynamicAnimation.TRANSLATION_X);

    public final DynamicAnimation.ViewProperty property;

    Direction(DynamicAnimation.ViewProperty property) {
        this.property = property;
    }
}

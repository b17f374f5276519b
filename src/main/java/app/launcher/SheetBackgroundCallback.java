/*
 * Callback that receives a TypedArray of style attributes and applies it to a SheetView's
 * MaterialShapeDrawable. Index 0 supplies the stroke color, drawn with a width from a dimension
 * resource, and index 1 supplies the fill color; the drawable is then set as the view's
 * background.
 */
package app.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import dralalio.launcher.purchase.ui.SheetView;

public final class SheetBackgroundCallback extends LambdaBase implements Callback, Functions {
    public final SheetView $this_attachBackground;
    public final Context $context;

    public SheetBackgroundCallback(SheetView sheetView, Context $receiver) {
        super(1);
        this.$this_attachBackground = sheetView;
        this.$context = $receiver;
    }

    @Override
    public Object invoke(Object obj) {
        TypedArray $receiver = (TypedArray) obj;
        com.google.android.material.shape.MaterialShapeDrawable backgroundDrawable = this.$this_attachBackground.backgroundDrawable;
        if (backgroundDrawable != null) {
            // getColor falls back to 0 when the attribute is absent, which gives a fully
            // transparent stroke.
            backgroundDrawable.setStroke(ErrorLogger.getDimensionPixelOffset(this.$context, dralalio.launcher.R.dimen.stroke_width_button), $receiver.getColor(0, 0));
        }
        backgroundDrawable = this.$this_attachBackground.backgroundDrawable;
        if (backgroundDrawable != null) {
            backgroundDrawable.setFillColor(ColorStateList.valueOf($receiver.getColor(1, 0)));
        }
        // Runs even when backgroundDrawable is null, in which case null is passed to
        // setBackground.
        this.$this_attachBackground.setBackground(this.$this_attachBackground.backgroundDrawable);
        return Unit.INSTANCE;
    }
}

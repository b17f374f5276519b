/*
 * Used as a one-argument function over a TypedArray: it reads the colour at index 0 and sets it as
 * the fill of the view's background drawable.
 */
package app;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import app.launcher.Functions;
import app.launcher.LambdaBase;
import app.launcher.Unit;
import dralalio.launcher.ui.BackgroundRoundedTopView;

/** Fills a rounded-top view's background with the theme colour read for it (index 0, backgroundColor). */
public final class AttributesCallback extends LambdaBase implements Functions {
    public final BackgroundRoundedTopView view;

    public AttributesCallback(BackgroundRoundedTopView view) {
        super(1);
        this.view = view;
    }

    @Override
    public Object invoke(Object obj) {
        TypedArray attributes = (TypedArray) obj;
        // A view without a background drawable is left alone, and an unset attribute gives colour
        // 0.
        if (view.backgroundDrawable != null) {
            view.backgroundDrawable.setFillColor(ColorStateList.valueOf(attributes.getColor(0, 0)));
        }
        return Unit.INSTANCE;
    }
}

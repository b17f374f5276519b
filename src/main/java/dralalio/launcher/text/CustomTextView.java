/*
 * Text view whose typeface is chosen once, at construction, from its current typeface and the
 * view's isFontExtravagant attribute, through the application's analyticsManager.
 */
package dralalio.launcher.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

public final class CustomTextView extends AppCompatTextView {

    public CustomTextView (Context context, AttributeSet attributeSet) {
        super(context, attributeSet,0);
        TypedArray textAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.isFontExtravagant});

        Typeface resolvedTypeface = LauncherApplication.from(context)
                                    .analyticsManager
                                    .resolveTypeface(getTypeface(), textAttributes);

        setTypeface(resolvedTypeface);

        // Recycled only after resolveTypeface has read the attributes.
        textAttributes.recycle();
    }
}

/*
 * Reads text styling from a style resource into fields, then applies it to a TextPaint.
 * ensureTypeface lazily builds a typeface from the family name or a generic family index.
 * updateTextPaint sets it, faking bold or italic the typeface lacks. fetchFont loads a font
 * resource once, then sets fontResolved so later calls report the cached typeface immediately.
 * updateDrawState chains these and sets colour and shadow.
 */
package app.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextAppearance {
    public Typeface typeface;
    public final float textSize;
    public final String fontFamily;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int fontId;
    public final int fontFamilyIndex;
    public final int textStyle;

    /**
     * Once true, fetchFont skips loading and reports the current typeface; set on success, failure
     * or when there is no font resource.
     */
    public boolean fontResolved = false;

    public TextAppearance(Context context, int resId) {
        // Every attribute read must happen before the recycle at the end, since the TypedArray is
        // invalid afterwards.
        TypedArray a =
                context.obtainStyledAttributes(
                        resId,
                        Styleables.imageAttrs);
        this.textSize = a.getDimension(0, 0.0f);
        textColor = ColorAttributes.readColor(context, a, 3);
        ColorAttributes.readColor(context, a, 4);
        ColorAttributes.readColor(context, a, 5);
        this.textStyle = a.getInt(2, 0);
        // Defaults to 1, so an absent attribute yields sans serif in ensureTypeface.
        this.fontFamilyIndex = a.getInt(1, 1);
        // Attribute 12 takes priority over 10; the chosen index supplies both the font resource id
        // and the family name string.
        final int familyResourceId =
                a.hasValue(12)
                        ? 12
                        : 10;
        this.fontId = a.getResourceId(familyResourceId, 0);
        this.fontFamily = a.getString(familyResourceId);
        a.getBoolean(14, false);
        this.shadowColor = ColorAttributes.readColor(context, a, 6);
        this.shadowDx = a.getFloat(7, 0.0f);
        this.shadowDy = a.getFloat(8, 0.0f);
        this.shadowRadius = a.getFloat(9, 0.0f);
        a.recycle();
    }

    public void fetchFont(Context context, final FontCallback font) {
        ensureTypeface();

        int fontResId = fontId;
        // A zero id means there is no font resource to load, so the cached typeface is reported at
        // once.
        if (fontResId == 0) {
            fontResolved = true;
        }

        if (fontResolved) {
            // The second argument is true here and false when the typeface comes from a fresh
            // load.
            font.onFontLoaded(typeface, true);
            return;
        }
        try {
            FontLoadCallback fontLoadCallback =
                    new FontLoadCallback() {
                        @Override
                        public void onFontFailed(int reason) {
                            fontResolved = true;
                            font.onFontFailed(reason);
                        }

                        @Override
                        public void onFontLoaded(Typeface typeface) {
                            // The loaded face is re-created with textStyle so the requested style
                            // still applies.
                            TextAppearance.this.typeface =
                                    Typeface.create(typeface, textStyle);

                            TextAppearance.this.fontResolved = true;
                            font.onFontLoaded(TextAppearance.this.typeface, false);
                        }
                    };
            // Restricted contexts fail with reason -4 without attempting a load.
            if (context.isRestricted()) {
                fontLoadCallback.failWith(-4, null);
            } else {
                FontLoader.load(context, fontResId, new TypedValue(), 0, fontLoadCallback, null, false);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource reports reason 1 and any other exception reports -3; both mark
            // the font resolved, so later calls do not retry.
            fontResolved = true;
            font.onFontFailed(1);
        } catch (Exception e) {
            fontResolved = true;
            font.onFontFailed(-3);
        }
    }

    public void updateDrawState(Context context, TextPaint drawState, final FontCallback callback) {
        // The fallback typeface goes on the paint before the fetch, so the paint has a usable face
        // even while the load is still pending.
        ensureTypeface();
        updateTextPaint(drawState, typeface);
        fetchFont(context, new PaintFontCallback(this, drawState, callback));

        // The colour is chosen for the paint's drawableState, falling back to the list's default
        // colour.
        drawState.setColor(
                textColor != null ?
                        textColor.getColorForState(drawState.drawableState, textColor.getDefaultColor()) :
                        -16777216 // BLACK
        );

        float shadowRadius = this.shadowRadius;
        float shadowDx = this.shadowDx;
        float shadowDy = this.shadowDy;
        // With no shadow colour, 0 is used, which is fully transparent.
        drawState.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor  != null ? shadowColor.getColorForState(drawState.drawableState, shadowColor.getDefaultColor()) : 0);
    }

    public void updateTextPaint(TextPaint textPaint, Typeface tf) {
        textPaint.setTypeface(tf);
        // Example: textStyle 3 (bold italic) on a typeface whose style is 1 (bold) gives fake = 3
        // & ~1 = 2. That means no fake bold, but a -0.25 skew for italic.
        int fake = textStyle & ~tf.getStyle();
        textPaint.setFakeBoldText((fake & 1 /*Typeface.BOLD*/) != 0);
        textPaint.setTextSkewX((fake & 2 /*Typeface.ITALIC*/) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(textSize);
    }

    public final void ensureTypeface() {
        // An explicit family name is tried first. Only if that yields nothing does the index
        // choose a generic family: 1 sans serif, 2 serif, 3 monospace, anything else the default.
        if (typeface == null && fontFamily != null) {
            typeface = Typeface.create(fontFamily, textStyle);
        }
        if (typeface == null) {
            switch (fontFamilyIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }
}

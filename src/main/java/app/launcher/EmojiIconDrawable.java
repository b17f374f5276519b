package app.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import dralalio.launcher.R;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Draws a text character in the icon's center
 *
 * This drawable should contain a text with exactly one logical character, i.e.:
 *   - an alphanumeric character ("a", "0", "#", ...)
 *   - a unicode symbol ("泙", "차", "ع", ...)
 *   - a single multi-codepoint emoji ("👨‍👨‍👧‍👦", "👨🏽", ...)
 */
public final class EmojiIconDrawable extends IconDrawableWrapper {
    public final String text;
    public final String displayText;
    public final float sizeFraction;
    public final Paint paint;

    public float textX;
    public float textY;

    /**
     * ⚠️ Make sure that the provided string is only one codepoint long!
     *
     * Bits of defaultsMask select the default value for textColor (4), backgroundColor (8)
     * and addVariationSelector (0x20). The typeface is not used; the text is drawn with the default one.
     */
    public EmojiIconDrawable(Context context, char character, int textColor, int backgroundColor,
            Typeface textTypeface, boolean addVariationSelector, int defaultsMask) {
        // Always passes the 0x40 bit, so the size fraction is 2/3 whatever was asked for.
        this(context, String.valueOf(character),
                (defaultsMask & 4) != 0 ? ColorResolver.resolve(context, R.color.on_background_light) : textColor,
                (defaultsMask & 8) != 0 ? ColorResolver.resolve(context, R.color.grey_100) : backgroundColor,
                null,
                (defaultsMask & 0x20) != 0 ? false : addVariationSelector,
                0.0F,
                64);
    }

    /**
     * ⚠️ Make sure that the provided string is only one codepoint long!
     *
     * Bits of defaultsMask select the default value for textColor (4), backgroundColor (8),
     * textTypeface (0x10), addVariationSelector (0x20) and sizeFraction (0x40).
     */
    public EmojiIconDrawable(
            Context context,
            String text,
            int textColor,
            int backgroundColor,
            Typeface textTypeface,
            boolean addVariationSelector,
            float sizeFraction,
            int defaultsMask
    ) {
        // The background default is resolved inline because it has to reach the superclass
        // constructor before any other statement can run.
        super(context, (defaultsMask & 8) != 0 ? ColorResolver.resolve(context, R.color.grey_100) : backgroundColor);
        if ((defaultsMask & 4) != 0) {
            textColor = ColorResolver.resolve(context, R.color.on_background_light);
        }
        if ((defaultsMask & 0x10) != 0) {
            textTypeface = null;
        }
        if ((defaultsMask & 0x20) != 0) {
            addVariationSelector = false;
        }
        if ((defaultsMask & 0x40) != 0) {
            sizeFraction = 2 / 3f;
        }

        this.text = text;
        this.sizeFraction = sizeFraction;

        final Paint textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        if (textTypeface != null) {
            textPaint.setTypeface(textTypeface);
        }
        this.paint = textPaint;

        // Appends the emoji variation selector (U+FE0F)
        final String displayText =
                addVariationSelector ? IntentHelper.concat(text, "\ufe0f") : text;
        this.displayText = displayText;

        // Requires at least one char; an empty text throws IllegalArgumentException.
        if (!(text.length() > 0)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    /**
     * Background first, then text, so the glyph stays on top of the shape.
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, backgroundPaint);
        canvas.drawText(displayText, textX, textY, paint);
    }

    @Override
    public void updateLayout(Rect bounds) {
        super.updateLayout(bounds);

        // For example, 96 px wide bounds at the default 2/3 give a 64 px target.
        float targetSize = bounds.width() * sizeFraction;

        // Texts longer than one codepoint (e.g. multi-codepoint emojis) are drawn smaller
        final boolean isSingleCodepoint =
                text.length() == 1 ||
                        (text.length() == 2 && Character.isSurrogatePair(text.charAt(0), text.charAt(1)));
        // Anything that is neither one char nor one surrogate pair is scaled: 64 * 0.66 = 42.24
        // px.
        final float emojiCompensationFactor = isSingleCodepoint ? 1f : 0.66f;

        paint.setTextSize(targetSize * emojiCompensationFactor);

        // Measures text rather than displayText, so the variation selector never counts toward the
        // width.
        final float textWidth = paint.measureText(text);
        // Narrow text keeps its size and its real width is used for centering. Wider text is
        // shrunk to fit: 80 px wide against a 64 px target gives a factor of 0.8.
        if (textWidth <= targetSize) {
            targetSize = textWidth;
        } else { // text is too wide
            final float factor = targetSize / textWidth;
            paint.setTextSize(paint.getTextSize() * factor);
        }

        final Rect boundingBox = new Rect();
        paint.getTextBounds(text, 0, text.length(), boundingBox);

        textX = centerX - targetSize / 2;
        // The bounding box bottom lies below the baseline, so subtracting it centers the visible
        // glyph vertically.
        textY = centerY + boundingBox.height() / 2f - boundingBox.bottom;
    }

    @Override
    public void setTint(int tintColor) {
        paint.setColor(tintColor);
        invalidateSelf();
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}

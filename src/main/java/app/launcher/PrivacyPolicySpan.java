package app.launcher;

import android.content.Context;
import android.text.TextPaint;

import dralalio.launcher.R;

/**
 * A link span ({@link UrlSpan}: the privacy policy URL unless another is given, e.g. the terms of
 * service) that draws its text bold in the mid-blue colour from the resources.
 */
public final class PrivacyPolicySpan extends UrlSpan {
    public PrivacyPolicySpan(Context context) {
        this(context, "https://app.example/privacy");
    }

    public PrivacyPolicySpan(Context context, String url) {
        super(context, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overriding updateDrawState replaces the default link colour and underline styling of the
        // span.
        ds.setColor(ColorResolver.resolve(context, R.color.niagara_mid_blue));
        ds.setFakeBoldText(true);
    }
}

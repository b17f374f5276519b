package app.launcher;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import dralalio.launcher.R;

/**
 * A clickable text span that opens a URL (the privacy policy unless another is given, e.g. the
 * terms of service) and draws its text bold in the mid-blue colour from the resources.
 */
public final class PrivacyPolicySpan extends ClickableSpan {
    public final Context context;
    public final String url;

    public PrivacyPolicySpan(Context context) {
        this(context, "https://app.example/privacy");
    }

    public PrivacyPolicySpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        CustomTabLauncher.launchUrl(context, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overriding updateDrawState replaces the default link colour and underline styling of the
        // span.
        ds.setColor(ColorResolver.resolve(context, R.color.niagara_mid_blue));
        ds.setFakeBoldText(true);
    }
}

package app.launcher;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import dralalio.launcher.R;

/**
 * A clickable text span that opens the terms of service URL and draws its text bold in the mid-blue
 * colour from the resources.
 */
public final class TermsSpan extends ClickableSpan {
    public final Context context;

    public TermsSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        CustomTabLauncher.launchUrl(context, "https://app.example/terms");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overriding updateDrawState replaces the default link colour and underline styling of the
        // span.
        ds.setColor(ColorResolver.resolve(context, R.color.niagara_mid_blue));
        ds.setFakeBoldText(true);
    }
}

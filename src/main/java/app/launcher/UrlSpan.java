/*
 * Keeps the context given at construction and opens the URL with it on a click; the clicked view
 * is ignored.
 */
package app.launcher;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

/** A link inside a text: a tap opens its URL in a custom tab. */
public class UrlSpan extends ClickableSpan {
    public final Context context;
    public final String url;

    public UrlSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        CustomTabLauncher.launchUrl(context, url);
    }
}

/*
 * Banner variant that reports no intro offer and no fallback plan. It reports all plans enabled
 * through the fixed isDismissible flag, which is always true. When plan texts are set, it runs the
 * base behaviour, then shows promoView with the title and routes clicks to the host's
 * onBannerClick.
 */
package app.launcher;

import android.view.View;
import android.widget.TextView;

public final class PromoBanner extends BannerBase {
    public final boolean isDismissible = true;

    @Override
    public boolean isIntroOfferAvailable() {
        return false;
    }

    @Override
    public boolean hasFallbackPlan() {
        return false;
    }

    @Override
    public boolean isAllPlansEnabled() {
        return this.isDismissible;
    }

    public PromoBanner(BannerHost host) {
        super(host);
    }

    @Override
    public void setPlanTexts(CharSequence title, CharSequence subtitle, CharSequence actionText) {
        super.setPlanTexts(title, subtitle, actionText);
        TextView infBanner = this.promoView;
        infBanner.setVisibility(View.VISIBLE);
        // Only the title goes on promoView; the subtitle and action text reach only the base call.
        infBanner.setText(title);
        // Each call installs a new listener, which replaces the previous one on the same view.
        infBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PromoBanner.this.host.onBannerClick();
            }
        });
    }
}

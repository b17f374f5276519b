/*
 * Fills the first two of the banner's buttons from the plan texts and leaves the tertiary one to
 * subclasses as promoView. Each call to setPlanTexts shows both buttons, sets their texts and
 * replaces their click listeners, which call into hostComponent.
 */
package app.launcher;

import android.view.View;
import android.widget.TextView;

/**
 * The plan sheet that lists every plan: the yearly plan on the main button, the monthly one on the
 * second; the sheet's third button is the promo line its subclass fills.
 */
public abstract class BannerBase extends BannerViewHolder {
    /**
     * This initializer runs right after the superclass constructor, so it holds the tertiary
     * button as that constructor left it; a later reassignment of tertiaryButton is not seen here.
     */
    public final TextView promoView = this.tertiaryButton;

    public BannerBase(BannerHost host) {
        super(host);
    }

    /** The texts come as lifetime, monthly, yearly. */
    @Override
    public void setPlanTexts(CharSequence lifetimeText, CharSequence monthlyText, CharSequence yearlyText) {
        this.primaryButton.setVisibility(View.VISIBLE);
        this.primaryButton.setText(yearlyText);
        this.primaryButton.setOnClickListener(view -> this.hostComponent.onAction());
        this.secondaryButton.setVisibility(View.VISIBLE);
        this.secondaryButton.setText(monthlyText);
        this.secondaryButton.setOnClickListener(view -> this.hostComponent.buy(this.hostComponent.currentSkus.getFirst()));
    }
}

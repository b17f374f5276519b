/*
 * Builds the text for a purchase sheet's plan buttons and its legal notice. When the overlay is
 * ready, onOverlayReady shows or hides the help, all-plans and divider buttons and writes the
 * renewal notice into the loading text view. It then resolves SKU details for the host's current
 * SKU id triple, and for its optional alternate triple, from the host's skus map. Each slot's pair
 * goes through buildPriceText, and the three results go to the subclass through setPlanTexts.
 * Subclasses decide whether an intro offer exists, which controls the asterisks on prices and
 * notice, and may enable a fallback for the second slot.
 */
package app.launcher;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import com.android.billingclient.api.SkuDetails;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Triple;

public abstract class BannerViewHolder extends PurchaseOverlayView {
    /**
     * Aliases the base primary button; getActionTextView returns it.
     */
    public final TextView priceView = this.primaryButton;

    public final TextView helpButton = (TextView) this.overlayView.findViewById(R.id.button_small_help);
    public final TextView allPlansButton = (TextView) this.overlayView.findViewById(R.id.button_small_all_plans);
    public final TextView dividerButton = (TextView) this.overlayView.findViewById(R.id.divider_button_small);
    public final TextView tertiaryButton = (TextView) this.overlayView.findViewById(R.id.button_tertiary);
    public final boolean showHelp = true;
    /**
     * Computed once when the holder is built, so later host changes do not affect it;
     * isAllPlansEnabled reads this value.
     */
    public final boolean allPlansEnabled = this.hostComponent.getLoadingText() || this.hostComponent.hasPlanChoice();
    public static final Companion Companion = new Companion(null);

    /**
     * When this returns false, non-lifetime prices end with an asterisk and the legal notice
     * starts with one.
     */
    public abstract boolean isIntroOfferAvailable();

    /**
     * Receives the price texts for the third, first and second triple slots, in that order.
     */
    public abstract void setPlanTexts(CharSequence plan1Text, CharSequence plan2Text, CharSequence plan3Text);

    /**
     * Returning true lets the second slot compare against the first slot's SKU when no alternate
     * second SKU exists.
     */
    public boolean hasFallbackPlan() {
        return false;
    }

    /**
     * Returns the text for one plan button: a label line, then a smaller price line. currentSku is
     * the plan's regular SKU, discountedSku is its optional alternate, and trial asks for
     * free-trial wording. Returns the upgrade string when both SKUs are null.
     */
    public final CharSequence buildPriceText(SkuDetails currentSku, SkuDetails discountedSku, boolean trial) {
        SkuDetails skuToUse = currentSku;
        SkuDetails discountedSkuToUse = discountedSku;
        if (discountedSkuToUse != null) {
            SkuDetails skuDetails = discountedSkuToUse;
            SkuDetails skuDetails2 = skuDetails;
            // An alternate SKU that matches the current one but costs more is not offered
            if (skuToUse != null && StringUtils2.areEqual(skuDetails2.getPriceCurrencyCode(), skuToUse.getPriceCurrencyCode()) && skuDetails2.getPriceAmountMicros() > skuToUse.getPriceAmountMicros()) {
                discountedSkuToUse = null;
            }
            // Falls back to the current SKU when the alternate was dropped, so from here
            // discountedSkuToUse is the SKU actually priced.
            if (discountedSkuToUse == null) {
                discountedSkuToUse = skuToUse;
            }
        } else {
            discountedSkuToUse = skuToUse;
        }
        // skuToUse is kept only as a comparison price and is cleared when there is no alternate or
        // the alternate was dropped. Example: current 5.99 with alternate 3.99 in the same
        // currency keeps both; an alternate at 7.99 is dropped, and skuToUse becomes null.
        if (discountedSku == null || StringUtils2.areEqual(currentSku, discountedSkuToUse)) {
            skuToUse = null;
        }
        if (discountedSkuToUse == null) {
            return this.resources.getString(R.string.upgrade_to_pro);
        }
        Integer valueOf;
        CharSequence freeTrialText = null;
        // Trial wording needs both the caller's request and the host state's trial eligibility; a
        // trial period not listed below leaves no trial text.
        if (trial && this.hostComponent.getState().isTrialEligible) {
            switch (discountedSkuToUse.getFreeTrialPeriod()) {
                case "P1W":
                    valueOf = R.string.sub_button_free_week;
                    break;
                case "P2W":
                    // Two free weeks uses the instead-of-one wording when the comparison SKU has a
                    // one-week trial.
                    valueOf = StringUtils2.areEqual(skuToUse != null ? skuToUse.getFreeTrialPeriod() : null, "P1W") ? R.string.sub_button_two_free_weeks_instead_of_one : R.string.sub_button_two_free_weeks;
                    break;
                case "P4W2D":
                    valueOf = R.string.sub_button_free_month;
                    break;
                case "P8W5D":
                    valueOf = R.string.sub_button_free_two_months;
                    break;
                default:
                    valueOf = null;
                    break;
            }
            Integer trialDurationRes = valueOf;
            freeTrialText = trialDurationRes != null ? this.resources.getText(trialDurationRes.intValue()) : null;
        }
        // The billing period comes from the SKU id through the purchase manager; an id that cannot
        // be parsed throws instead of showing a price without a period.
        SubscriptionPeriod period = this.hostComponent.getPurchaseManager().parseSubscriptionPeriod(discountedSkuToUse.getSku());
        SubscriptionPeriod billingPeriod = period;
        if (period == null) {
            throw new SwitchCaseException("null");
        }
        switch (billingPeriod) {
            case YEARLY:
                valueOf = R.string.sub_button_period;
                break;
            case MONTHLY:
                valueOf = R.string.sub_button_period_month;
                break;
            case LIFETIME:
                valueOf = R.string.iap_button_period;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String periodText = this.resources.getString(valueOf.intValue());
        // The label line is the trial text when present, otherwise the one-time purchase label for
        // lifetime and the subscription label for every other period.
        CharSequence subPriceTypeText = freeTrialText != null ? freeTrialText : billingPeriod == SubscriptionPeriod.LIFETIME ? this.resources.getString(R.string.iap_button) : this.resources.getString(R.string.sub_button_v2);
        // The reduced-price format with both prices is used only when the comparison SKU shares
        // the currency and costs more; otherwise only the charged price and its period appear.
        String priceText = skuToUse != null && StringUtils2.areEqual(skuToUse.getPriceCurrencyCode(), discountedSkuToUse.getPriceCurrencyCode()) && skuToUse.getPriceAmountMicros() > discountedSkuToUse.getPriceAmountMicros() ? this.resources.getString(R.string.concatenation_reduced_price_with_period, skuToUse.getPrice(), discountedSkuToUse.getPrice(), periodText) : this.resources.getString(R.string.concatenation_price_with_period, discountedSkuToUse.getPrice(), periodText);
        if (skuToUse != null && !StringUtils2.areEqual(skuToUse.getPriceCurrencyCode(), discountedSkuToUse.getPriceCurrencyCode())) {
            int percentOff = 0;
            // Savings of a yearly plan compared with twelve monthly payments
            if (this.hostComponent.getPurchaseManager().parseSubscriptionPeriod(skuToUse.getSku()) == SubscriptionPeriod.MONTHLY && this.hostComponent.getPurchaseManager().parseSubscriptionPeriod(discountedSkuToUse.getSku()) == SubscriptionPeriod.YEARLY) {
                long monthlyPriceAmountMicros = 12 * skuToUse.getPriceAmountMicros();
                long yearlyPriceAmountMicros = discountedSkuToUse.getPriceAmountMicros();
                // Rounds the saving down to a whole percent. Example: a monthly price of
                // 10,000,000 micros gives 120,000,000 a year, and a yearly price of 90,000,000
                // gives floor((1 - 0.75) * 100) = 25. A yearly price above twelve months yields 0
                // and no message.
                percentOff = monthlyPriceAmountMicros >= yearlyPriceAmountMicros ? (int) Math.floor((1.0d - (((double) yearlyPriceAmountMicros) / ((double) monthlyPriceAmountMicros))) * ((double) 100)) : 0;
            }
            if (percentOff > 0) {
                String off = this.context.getString(R.string.purchase_discount_message, new StringBuilder().append(percentOff).append('%').toString());
                // The discount message is appended after the price with the dot concatenation
                // format.
                priceText = this.resources.getString(R.string.concatenation_dot, priceText, off);
            }
        }
        if (freeTrialText != null) {
            // Wraps the whole price line, including any discount, in the free-trial price format.
            priceText = this.resources.getString(R.string.sub_button_price_free_trial, priceText);
        }
        String subPriceText = priceText;
        boolean addAsterisk = !isIntroOfferAvailable() && billingPeriod != SubscriptionPeriod.LIFETIME;
        if (addAsterisk) {
            subPriceText = this.resources.getString(R.string.asterisk_at_the_end, subPriceText);
        }
        // The label is appended unchanged. Only the price line is parsed as HTML, so the price
        // formats may carry markup, and only that line is scaled to about 0.86 of the normal size.
        // API 24 and later use the flags overload because the single-argument fromHtml is
        // deprecated there.
        return new SpannableStringBuilder().append(subPriceTypeText).append('\n').append(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(subPriceText, 63) : Html.fromHtml(subPriceText), new RelativeSizeSpan(0.85714287f), 0);
    }

    @Override
    public void onOverlayReady() {
        if (this.showHelp) {
            this.helpButton.setVisibility(0);
            this.helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    String str = "https://help.app.example/article/10-purchase-help";
                    Context context = BannerViewHolder.this.context;
                    CustomTabLauncher.launchUrl(context, str);
                }
            });
        } else {
            this.helpButton.setVisibility(8);
        }
        final TextView $this$apply = this.allPlansButton;
        if (isAllPlansEnabled()) {
            $this$apply.setVisibility(0);
            // The label reflects the current mode: view plans while collapsed, go back while all
            // plans are shown.
            $this$apply.setText(!this.hostComponent.showAllPlans ? R.string.purchase_view_plans : R.string.button_go_back);
            $this$apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    PurchaseFlow $this$changeValue$iv = BannerViewHolder.this.hostComponent;
                    // Flips the host's mode and logs an event only when expanding, then asks the
                    // host to refresh.
                    $this$changeValue$iv.showAllPlans = !$this$changeValue$iv.showAllPlans;
                    if ($this$changeValue$iv.showAllPlans) {
                        Analytics.logSimpleEvent($this$changeValue$iv.getViewModel().locationPermissionDatasource, "pro_show_all_plans", null, 2);
                    }
                    $this$changeValue$iv.refresh();
                }
            });
        } else {
            $this$apply.setVisibility(8);
        }
        // The divider appears only when both small buttons are visible.
        this.dividerButton.setVisibility(this.showHelp && isAllPlansEnabled() ? 0 : 8);
        boolean showTrialDetails = this.hostComponent.getState().isTrialEligible;
        String automaticRenewal = ErrorLogger.formatString(this.context, R.string.concatenation_dot, R.string.sub_button_renewal_automatic, R.string.sub_button_cancel, null, null, 24);
        // The notice line differs for users who are still trial-eligible and for those who already
        // used a trial; the renewal text follows it on a new line.
        String legalNotice = ErrorLogger.formatString(this.context, R.string.concatenation_newline, 0, showTrialDetails ? R.string.purchase_free_trial_notice : R.string.purchase_free_trial_participated_notice, automaticRenewal, null, 18);
        if (!isIntroOfferAvailable()) {
            // Prefixed only when no intro offer exists, matching the asterisk that buildPriceText
            // adds to non-lifetime prices.
            legalNotice = this.context.getString(R.string.asterisk_at_the_beginning, legalNotice);
        }
        TextView $this$apply2 = getLoadingText();
        $this$apply2.setVisibility(0);
        $this$apply2.setText(legalNotice);
        PurchaseFlow purchaseState = this.hostComponent;
        Triple now = purchaseState.currentSkus;
        // Ids missing from the skus map give null details, which buildPriceText turns into the
        // upgrade text when the alternate is also missing.
        SkuDetails monthlyPlan = (SkuDetails) purchaseState.skus.get(now.getFirst());
        SkuDetails yearlyPlan = (SkuDetails) purchaseState.skus.get(now.getSecond());
        SkuDetails lifetimePlan = (SkuDetails) purchaseState.skus.get(now.getThird());
        Triple triple = purchaseState.alternateSkus;
        // Alternate SKUs are resolved only when the host has an alternate triple, and each of its
        // slots may still be null.
        Triple alternate = triple != null ? new Triple<>(purchaseState.skus.get(triple.getFirst()), purchaseState.skus.get(triple.getSecond()), purchaseState.skus.get(triple.getThird())) : null;
        CharSequence lifetimePriceText = buildPriceText(lifetimePlan, alternate != null ? (SkuDetails) alternate.getThird() : null, false);
        CharSequence monthlyPriceText = buildPriceText(monthlyPlan, alternate != null ? (SkuDetails) alternate.getFirst() : null, false);
        // The third plan falls back to the first one only when no alternate exists and a fallback is wanted
        SkuDetails alternateYearlyPlan = alternate != null ? (SkuDetails) alternate.getSecond() : null;
        // Only the second slot asks for trial wording.
        CharSequence yearlyPriceText = buildPriceText(alternateYearlyPlan != null || !hasFallbackPlan() ? yearlyPlan : monthlyPlan, alternateYearlyPlan != null ? alternateYearlyPlan : yearlyPlan, true);
        setPlanTexts(lifetimePriceText, monthlyPriceText, yearlyPriceText);
    }

    /**
     * Field initializers run after the super constructor returns, so the view lookups and host
     * reads in the fields rely on it having set overlayView and hostComponent.
     */
    public BannerViewHolder(BannerHost hostComponent) {
        super(hostComponent, R.layout.purchase_sheet_purchase_plan);
    }

    @Override
    public TextView getActionTextView() {
        return this.priceView;
    }

    public boolean isAllPlansEnabled() {
        return this.allPlansEnabled;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

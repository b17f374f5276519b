/*
 * Forwards a preference click to the purchase button's own click callback, passing the row's item
 * view.
 */
package app.launcher;

public final class PurchaseClickListener implements ClickablePreference.ConditionChecker {

    public final ProPurchaseManager.PurchaseButton promotion;

    public PurchaseClickListener(final ProPurchaseManager.PurchaseButton promotion) {
        this.promotion = promotion;
    }

    @Override
    public final boolean matches(final ClickablePreference pref, final SettingsAdapter.PreferenceHolder holder) {
        promotion.callback.onClick(holder.itemView);
        // Returns false whatever the callback did.
        return false;
    }
}

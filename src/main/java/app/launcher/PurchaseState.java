/*
 * An immutable value built from four flags: pro, trial, pending and subscribed. Every alias
 * boolean and the code are fixed in the constructor from pro, so they always agree.
 */
package app.launcher;

/**
 * The pro state the app's gates read. Pro is on only while a purchase grants it; its callers read
 * it as isPro, enabled, hasPro, entitled, isAvailable or customFontsEnabled. canPurchase is its opposite (the purchase screen offers
 * pro); a free trial stays available while no subscription was ever bought.
 */
public final class PurchaseState {
    /** No purchase: pro stays locked. */
    public static final PurchaseState LOCKED = new PurchaseState(false, true, false);

    /** Two states are one when they grant the same (pro, by subscription, a free trial, a pending purchase). */
    @Override
    public boolean equals(Object other) {
        // Comparing these four suffices, since every other field is derived from pro or
        // trialAvailable.
        return other instanceof PurchaseState && ((PurchaseState) other).isPro == isPro
                && ((PurchaseState) other).showManageButton == showManageButton
                && ((PurchaseState) other).trialAvailable == trialAvailable && ((PurchaseState) other).pending == pending;
    }

    @Override
    public int hashCode() {
        // One bit per compared flag, so equal states hash alike; e.g. pro by subscription, no
        // trial and not pending gives 8 | 4 = 12.
        return (showManageButton ? 8 : 0) | (isPro ? 4 : 0) | (trialAvailable ? 2 : 0) | (pending ? 1 : 0);
    }

    public final boolean isPro;
    public final boolean enabled;
    public final boolean hasPro;
    public final boolean entitled, customFontsEnabled, isAvailable, available;
    public final boolean canPurchase;
    public final boolean showProEntry;
    public final boolean trialAvailable;
    public final boolean isTrialEligible;
    public final boolean pending;
    /** 1 with pro, 0 without (the value usage events carry). */
    public final int code;
    /** Pro comes from a store subscription, which the store's page manages (the unlocked card's button). */
    public final boolean showManageButton;

    /**
     * Leaves subscribed false, so showManageButton is off.
     */
    public PurchaseState(boolean pro, boolean trialAvailable, boolean pending) {
        this(pro, trialAvailable, pending, false);
    }

    public PurchaseState(boolean pro, boolean trialAvailable, boolean pending, boolean subscribed) {
        this.showManageButton = subscribed;
        this.isPro = pro;
        this.enabled = pro;
        this.hasPro = pro;
        this.entitled = this.customFontsEnabled = this.isAvailable = this.available = pro;
        this.canPurchase = !pro;
        this.showProEntry = !pro;
        // Pro clears the trial: new PurchaseState(true, true, false) stores trialAvailable false
        // and equals new PurchaseState(true, false, false).
        this.trialAvailable = trialAvailable && !pro;
        this.isTrialEligible = this.trialAvailable;
        this.pending = pending;
        this.code = pro ? 1 : 0;
    }

    public static PurchaseState of(Entitlements entitlements) {
        // Pro comes from either an in-app purchase or a subscription; grandfathered sets the trial
        // flag and hasSub the subscribed one.
        return new PurchaseState(entitlements.hasIap || entitlements.hasSub, entitlements.grandfathered,
                entitlements.pending, entitlements.hasSub);
    }

    /**
     * The licence's own pro, as the unlocked card asks it (entitlements.license.hasPro()): pro not
     * held through a subscription (a lifetime one), so there is no period to change.
     */
    public boolean hasPro() {
        // Unlike the hasPro field, which is true for any pro: a state from of with hasSub alone
        // has the field true and this method false.
        return hasPro && !showManageButton;
    }
}

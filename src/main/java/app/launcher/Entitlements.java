package app.launcher;

/**
 * What the cached purchases grant: a lifetime (in-app) pro, a pro subscription, a subscription in
 * its free trial, a purchase still pending, and whether no earlier subscription was ever bought
 * (which keeps a free trial available).
 */
public final class Entitlements {
    public final boolean hasIap;
    public final boolean hasSub;
    public final boolean trial;
    public final boolean pending;
    public final boolean grandfathered;

    public Entitlements(boolean hasIap, boolean hasSub, boolean trial, boolean pending, boolean grandfathered) {
        this.hasIap = hasIap;
        this.hasSub = hasSub;
        this.trial = trial;
        this.pending = pending;
        this.grandfathered = grandfathered;
    }
}

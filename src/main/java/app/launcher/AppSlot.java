/*
 * An immutable pair handed from the card to its dialog's close action: which integration it is,
 * and which of the two card kinds was shown.
 */
package app.launcher;

/**
 * A Sesame prompt card whose integration dialog is open: the integration, and whether the card was
 * the permission prompt (else the pro promotion). Its dialog's close (PromotionDismissAction) retires the card.
 */
public final class AppSlot {
    public final SesameIntegration integration;
    public final boolean requestPermission;

    public AppSlot(SesameIntegration integration, boolean requestPermission) {
        this.integration = integration;
        this.requestPermission = requestPermission;
    }
}

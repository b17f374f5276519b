package app.launcher;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PromotionDismissAction extends Lambda implements Function2 {
    public final AppSlot $sesame;

    public PromotionDismissAction(AppSlot appSlot) {
        super(2);
        this.$sesame = appSlot;
    }

    @Override
    public Object invoke(Object itemView, Object it) {
        AppSlot sesame = this.$sesame;
        // When permission is requested, the prompt is marked as seen (the integration follows at
        // once) and then shown. The promotion-dismissed flag is not written on this path.
        if (sesame.requestPermission) {
            SesameIntegration.setPermissionSeen(sesame.integration, true);
            sesame.integration.refreshState();
            SesameIntegration.showPermissionPrompt(this.$sesame.integration);
            return Unit.INSTANCE;
        }
        ToastHelper.putBoolean(sesame.integration.host.prefs, "dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", true);
        SesameIntegration.showProPromotion(this.$sesame.integration);
        return Unit.INSTANCE;
    }
}

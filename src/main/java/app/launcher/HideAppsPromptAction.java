package app.launcher;

import kotlin.jvm.functions.Function2;

/**
 * Card action that optimizes the app list through the host of the handler captured at
 * construction.
 */
public final class HideAppsPromptAction extends LambdaBase implements Function2 {

    public final ItemViewHolder.CardActionHandler handler;

    public HideAppsPromptAction(ItemViewHolder.CardActionHandler handler) {
        super(2);
        this.handler = handler;
    }

    @Override
    public Object invoke(Object actionInstance, Object view) {
        // Optimizing the app list: the hide-apps dialog explains it; its "Hide apps" opens the hidden apps page.
        handler.context.dialogManager.show(true, new HideAppsDialogAction((LauncherReceiverSetup) handler.context));
        return Unit.INSTANCE;
    }
}

/*
 * Click action for the notification onboarding card: ignores both arguments and asks the handler's
 * context to enable notification dots, leaving onboarding flags unchanged.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

public final class NotificationPromptAction extends LambdaBase implements Function2 {

    public final ItemViewHolder.CardActionHandler handler;

    public NotificationPromptAction(ItemViewHolder.CardActionHandler handler) {
        super(2);
        this.handler = handler;
    }

    @Override
    public Object invoke(Object actionInstance, Object view) {
        handler.context.notificationDots.requestEnable();
        return Unit.INSTANCE;
    }
}

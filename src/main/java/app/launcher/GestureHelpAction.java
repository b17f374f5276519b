/*
 * Two-argument Kotlin lambda, shared through INSTANCE, that opens the gesture navigation help
 * article in a custom tab using the ActionContext's context; the second argument is ignored and
 * Unit is returned.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class GestureHelpAction extends Lambda implements Function2 {
    public static final GestureHelpAction INSTANCE = new GestureHelpAction();

    public GestureHelpAction() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ActionContext actionContext = (ActionContext) o;
        CustomTabLauncher.launchUrl(actionContext.context, "https://help.app.example/article/7-gesture-navigation");
        return Unit.INSTANCE;
    }
}

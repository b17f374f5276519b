/*
 * Click callback that opens a fixed help article in a custom tab, using the owner's context. The
 * casts throw ClassCastException unless the arguments are an AnimationOwner and a View.
 */
package app.launcher;

import android.view.View;
import kotlin.jvm.functions.Function2;

public final class SesameHelpClickHandler extends LambdaBase implements Function2 {
    public final SesameIntegration owner;

    public SesameHelpClickHandler(SesameIntegration owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        AnimationOwner item = (AnimationOwner) arg1;
        View view = (View) arg2;
        CustomTabLauncher.launchUrl(owner.context, "https://help.vendor.example/article/20-sesame-integration");
        return Unit.INSTANCE;
    }
}

/*
 * Two-argument callback that ignores both of its arguments and switches the owner's Sesame
 * integration state on. It passes a callback built from the integration and the owner's reference.
 */
package app.launcher;

import android.view.View;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import kotlin.jvm.functions.Function2;

public final class IntegrationStateAction extends LambdaBase<Unit> implements Function2<AnimationOwner, View, Unit>
{
    public final WidgetOwner owner;
    public IntegrationStateAction(WidgetOwner owner)
    {
        // Arity 2 matches the Function2 contract.
        super(2);
        this.owner = owner;
    }

    @Override
    public Unit invoke(AnimationOwner animTextView, View animView)
    {
        final WidgetOwner owner = this.owner;
        SesameIntegration integration = owner.integration;
        SesameFrontend.setIntegrationState(integration.context,
                true,
                new IntegrationCallback(integration, true, owner.reference));
        return Unit.INSTANCE;
    }
}

/*
 * A module declaration callback: when a ModuleBuilder is passed to invoke, it registers the held
 * Context as a singleton definition in that module's registry. ModuleUtils.module creates such a
 * builder and calls invoke on its declaration argument, so an instance of this class goes there.
 */
package lib;

import android.content.Context;

import app.launcher.DefinitionFactory;
import app.launcher.DefinitionRegistry;
import app.launcher.LambdaBase;
import app.launcher.ModuleBuilder;
import app.launcher.SingleDefinition;
import app.launcher.TypeReference;
import app.launcher.Unit;

import org.koin.core.definition.Kind;

/** Module declaration: the given context as the singleton of type Context. */
public final class ContextDefinition extends LambdaBase implements app.launcher.Callback {
    public final Context application;

    public ContextDefinition(Context application) {
        super(1);
        this.application = application;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a ModuleBuilder; any other object makes this cast throw
        // ClassCastException.
        ModuleBuilder module = (ModuleBuilder) o;
        DefinitionRegistry.register(module.registry, new SingleDefinition<>(module.registry, TypeReference.of(Context.class), null,
                new DefinitionFactory(application), 1, Kind.Singleton, module.getScope(false, false), null, null, 384), false, 2);
        return Unit.INSTANCE;
    }
}

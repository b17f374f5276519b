/*
 * Builds the widget manager for the dependency container. invoke looks up the AppComponent in the
 * scope and passes it to a new WidgetManager, so each call makes a fresh manager.
 */
package app.launcher;

import dralalio.launcher.widget.WidgetManager;

/** Container factory of the widget manager; the parameters are not used. */
public final class WidgetManagerProvider extends LambdaBase implements BinaryFunction {
    public static final WidgetManagerProvider INSTANCE = new WidgetManagerProvider();

    public WidgetManagerProvider() {
        // Arity 2 matches invoke's two parameters.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new WidgetManager((AppComponent) s.get(TypeReference.of(AppComponent.class), null, null));
    }
}

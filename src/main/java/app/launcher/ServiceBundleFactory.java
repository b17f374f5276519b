package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.functions.Function2;

// Factory that creates a GridSaver wired to scoped dependencies.
public final class ServiceBundleFactory extends LambdaBase implements Function2 {

    /**
     * Stateless, so one shared instance serves every scope.
     */
    public static final ServiceBundleFactory INSTANCE = new ServiceBundleFactory();

    public ServiceBundleFactory() {
        // Arity 2 matches invoke's two arguments: the scope and its parameters.
        super(2);
    }
    
    @Override
    // Resolve the scoped dependencies, injecting them into a new service.
    public Object invoke(Object bean, Object params) {
        ServiceScope instance = (ServiceScope) bean;
        ParametersHolder configuration = (ParametersHolder) params;

        // The three dependencies are looked up with no qualifier or parameters; the params
        // argument is cast but not passed on.
        AppDependencies dependencies = (AppDependencies) instance.get(TypeReference.of(AppDependencies.class), null, null);
        ItemChangeNotifier itemChangeNotifier = (ItemChangeNotifier) instance.get(TypeReference.of(ItemChangeNotifier.class), null, null);
        GridState presentationActions = (GridState) instance.get(TypeReference.of(GridState.class), null, null);
        
        // Assemble the service and return it.
        return new GridSaver(dependencies, itemChangeNotifier, presentationActions);
    }
}

/*
 * Resolves AppComponents from the scope and builds a new ProFeaturePrompt around it each time
 * invoke is called; the parameters are ignored.
 */
package app.launcher;

/** Container factory of the pro feature prompt; the parameters are not used. */
public final class ProFeaturePromptProvider extends LambdaBase implements BinaryFunction {
    public static final ProFeaturePromptProvider INSTANCE = new ProFeaturePromptProvider();

    public ProFeaturePromptProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new ProFeaturePrompt((AppComponents) s.get(TypeReference.of(AppComponents.class), null, null));
    }
}

/*
 * Binary callback that builds a StartupPromptManager from dependencies resolved out of the
 * ServiceScope passed as its first argument; one shared INSTANCE is exposed.
 */
package app.launcher;

public final class ElementExtractor extends LambdaBase implements BinaryFunction {
    public static final ElementExtractor INSTANCE = new ElementExtractor();

    public ElementExtractor() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ServiceScope scope = (ServiceScope) obj;
        org.koin.core.parameter.ParametersHolder it = (org.koin.core.parameter.ParametersHolder) obj2;
        // Context and SharedPreferences are each looked up by type, with null for both remaining
        // arguments.
        return new StartupPromptManager((android.content.Context) scope.get(TypeKey.of(android.content.Context.class), null, null), (android.content.SharedPreferences) scope.get(TypeKey.of(android.content.SharedPreferences.class), null, null));
    }
}

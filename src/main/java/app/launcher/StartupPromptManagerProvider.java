/*
 * Factory called by the container with two arguments. It ignores parameters and returns whatever
 * the scope resolves for ContentProviderHolder, so it builds nothing itself.
 */
package app.launcher;

/** Container factory of the start-up prompts: the one prompt registry (ContentProviderHolder key). */
public final class StartupPromptManagerProvider extends LambdaBase implements BinaryFunction {
    public static final StartupPromptManagerProvider INSTANCE = new StartupPromptManagerProvider();

    public StartupPromptManagerProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return ((ServiceScope) scope).get(TypeReference.of(ContentProviderHolder.class), null, null);
    }
}

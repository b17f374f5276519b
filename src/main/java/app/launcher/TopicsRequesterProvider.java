/*
 * A shared two-argument factory for the container. invoke ignores its parameters, asks the scope
 * for the Context binding with no qualifier, and returns a new FileManager over that context on
 * every call.
 */
package app.launcher;

/** Container factory of the app's files (FileManager), on the application context. */
public final class TopicsRequesterProvider extends LambdaBase implements BinaryFunction {
    public static final TopicsRequesterProvider INSTANCE = new TopicsRequesterProvider();

    public TopicsRequesterProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new FileManager((android.content.Context) s.get(TypeReference.of(android.content.Context.class), null, null));
    }
}

/*
 * Each invoke builds a new JsonCodec over Json.Default and resolves nothing from the scope or
 * parameters.
 */
package app.launcher;

/** Container factory of the app's JSON format; the parameters are not used. */
public final class JsonCodecProvider extends LambdaBase implements BinaryFunction {
    public static final JsonCodecProvider INSTANCE = new JsonCodecProvider();

    public JsonCodecProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new JsonCodec();
    }
}

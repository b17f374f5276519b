/*
 * A shared one-argument callback that returns Boolean true exactly when its argument is null.
 */
package app.launcher;

public final class NullCheckFunction extends LambdaBase implements Callback {
    public static final NullCheckFunction INSTANCE = new NullCheckFunction();

    public NullCheckFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return Boolean.valueOf(obj == null);
    }
}

/*
 * Supplies fresh AtomicBoolean objects, each starting false, one per invoke call, and serves as
 * the factory for ContentStateHolder's lazily created handled flag.
 */
package app.launcher;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicBooleanFactory extends LambdaBase implements ValueFunction {
    public static final AtomicBooleanFactory instance = new AtomicBooleanFactory();

    public AtomicBooleanFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        AtomicBoolean localAtomicBoolean = new AtomicBoolean();
        return localAtomicBoolean;
    }
}

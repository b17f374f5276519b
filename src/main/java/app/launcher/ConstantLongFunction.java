/*
 * A one-argument function that ignores its argument and always returns the long it was built with,
 * boxed as a Long.
 */
package app.launcher;

import kotlin.jvm.functions.Function1;

public final class ConstantLongFunction extends LambdaBase implements Function1 {
    public final long value;
    public ConstantLongFunction(long j) {
        super(1);
        this.value = j;
    }

    @Override
    public final Object invoke(Object v1) {
        return Long.valueOf(this.value);
    }
}

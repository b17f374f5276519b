/*
 * Rejects string values that contain a newline and returns any other string unchanged.
 */
package app.launcher;

import dralalio.launcher.util.EntityException;

public final class NoNewlineValidator extends LambdaBase implements Callback {

    public static final NoNewlineValidator INSTANCE = new NoNewlineValidator();

    public NoNewlineValidator() {
        super(1);
    }


    @Override
    public final Object invoke(final Object value) {
        final String o = (String) value;
        // The search is case-sensitive for "\n", so a lone "\r" still passes.
        if (!kotlin.text.StringsKt.contains(o, "\n", false)) {
            return o;
        }
        throw new EntityException("intent contains separator", null, 2);
    }
}

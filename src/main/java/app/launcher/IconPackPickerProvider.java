/*
 * Resolves the Context from the ServiceScope by its type, passing a null qualifier and null
 * parameters, and wraps it in a new IconPackPicker on every invoke.
 */
package app.launcher;

import android.content.Context;

/** Container factory of the icon pack service, on the app context; the parameters are not used. */
public final class IconPackPickerProvider extends LambdaBase implements BinaryFunction {
    public static final IconPackPickerProvider INSTANCE = new IconPackPickerProvider();

    public IconPackPickerProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new IconPackPicker((Context) s.get(TypeReference.of(Context.class), null, null));
    }
}

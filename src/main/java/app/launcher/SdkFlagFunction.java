/*
 * Two-argument function that casts its first argument to a LayerState scope, resolves the
 * ProfileChangeReceiver registered for that type, and returns its store. The second argument is
 * unused.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

public final class SdkFlagFunction extends LambdaBase implements Function2 {
    public static final SdkFlagFunction INSTANCE2 = new SdkFlagFunction();

    public SdkFlagFunction() {
        super(2);
    }

    @Override
    public Object invoke(Object single, Object sb) {
        LayerState scope = (LayerState) single;
        return ((LauncherReceiverSetup.ProfileChangeReceiver) scope.get(TypeReference.typeOf(LauncherReceiverSetup.ProfileChangeReceiver.class), null, null)).store;
    }
}

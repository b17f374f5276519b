/*
 * Zero-argument function that builds a new PreferenceScreen keyed "root" with a null first builder
 * argument on every invoke.
 */
package app.launcher;

public final class ShortcutRootFactory extends LambdaBase implements ActionFunction {
    public static final ShortcutRootFactory INSTANCE = new ShortcutRootFactory();

    public ShortcutRootFactory() {
        // Arity 0 matches the no-argument invoke below.
        super(0);
    }

    @Override
    public final Object invoke() {
        PreferenceScreen.Builder builder = new PreferenceScreen.Builder(null, "root");
        return builder.build();
    }
}

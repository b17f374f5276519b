/*
 * invoke casts the scope to ServiceScope, looks up its AppConfig by type and wraps it in a new
 * ClockFormatter, so every call makes a fresh formatter.
 */
package app.launcher;

/** Container factory of the clock formatter of the app components; the parameters are not used. */
public final class ClockFormatterProvider extends LambdaBase implements BinaryFunction {
    public static final ClockFormatterProvider INSTANCE = new ClockFormatterProvider();

    public ClockFormatterProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new ClockFormatter((AppConfig) s.get(TypeReference.of(AppConfig.class), null, null));
    }
}

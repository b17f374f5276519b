/*
 * A singleton factory that resolves AppState from the service scope and builds a
 * CalendarEventHelper with it.
 */
package app.launcher;

/** Container factory of the calendar event helper; the parameters are not used. */
public final class CalendarEventHelperProvider extends LambdaBase implements BinaryFunction {
    public static final CalendarEventHelperProvider INSTANCE = new CalendarEventHelperProvider();

    public CalendarEventHelperProvider() {
        // Arity two, matching invoke's two arguments.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        // No qualifier and no parameters are passed when resolving AppState.
        return new CalendarEventHelper((AppState) s.get(TypeReference.of(AppState.class), null, null));
    }
}

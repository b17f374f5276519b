/*
 * A shared two-argument function that looks up the AppState-typed entry in the scope passed as the
 * first argument and builds a WeatherRepository from it. The second argument is ignored.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

public final class ResultFunction extends LambdaBase implements Function2 {
    public static final ResultFunction INSTANCE = new ResultFunction();

    public ResultFunction() {
        super(2);
    }

    @Override
    public final Object invoke(Object v1, Object v2) {
        return new WeatherRepository((AppComponent) ((ServiceScope)v1).get(TypeReference.of(AppState.class), null, null));
    }
}

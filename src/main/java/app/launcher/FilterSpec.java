/*
 * Abstract matcher over F values that also builds continuation routes.
 */
package app.launcher;

public abstract class FilterSpec<F> {
    public abstract kotlin.coroutines.Continuation<Unit>[] createRoutes(F value);
    public abstract boolean matches(F value);
}

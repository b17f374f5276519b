/*
 * Abstract converter from a query input to an async Boolean result, with an enabled flag that
 * starts true.
 */
package app.launcher;

public abstract class ToggleBase implements Converter<QueryInput, AsyncResult<Boolean>> {
    public boolean enabled = true;
}

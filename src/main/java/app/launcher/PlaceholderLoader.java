/*
 * Implements Kotlin's one-argument function type so it can fill a suspend loader slot. invoke
 * ignores the continuation it is given and finishes at once with null.
 */
package app.launcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The default item DefaultItemFactory makes: the icon loader a sheet's primary rows share. It
 * gives no icon; the row's own loader (the sheet's secondary row at the same position) does.
 */
public final class PlaceholderLoader implements Function1<Object, Object> {
    /**
     * The marker argument is never read; it only gives this constructor its own signature.
     */
    public PlaceholderLoader(DefaultConstructorMarker marker) {
    }

    @Override
    public Object invoke(Object continuation) {
        return null;
    }
}

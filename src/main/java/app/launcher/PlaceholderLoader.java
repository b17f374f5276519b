package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The default item DefaultItemFactory makes: the icon loader the primary rows of a sheet share
 * while a row's own loader waits in the secondary list; it gives no icon.
 */
public final class PlaceholderLoader implements kotlin.jvm.functions.Function1<Object, Object> {
    public PlaceholderLoader(DefaultConstructorMarker marker) {
    }

    @Override
    public Object invoke(Object continuation) {
        return null;
    }
}

package app.launcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The icon loader the rows of a sheet's primary list share: it loads no drawable, so the row keeps
 * an empty icon space in line with the rows that have icons (their own loaders go to the
 * secondary list).
 */
public final class PlaceholderLoader implements Function1<Object, Object> {
    public PlaceholderLoader(DefaultConstructorMarker marker) {
    }

    @Override
    public Object invoke(Object continuation) {
        return null;
    }
}

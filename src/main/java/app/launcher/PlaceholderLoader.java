package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The default item DefaultItemFactory makes. */
public final class PlaceholderLoader {
    public PlaceholderLoader(DefaultConstructorMarker marker) {
    }
}

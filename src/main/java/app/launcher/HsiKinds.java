/*
 * priority returns the kind unchanged, so rows sort by kind number: the clock's 2 comes before the
 * most used apps' 12.
 */
package app.launcher;

/**
 * The kinds of the home page's rows: 2 the clock and the home widget, 8 and 9 the wallpaper's
 * flash and media suggestions, 11 the tutorials, 12 the most used apps.
 */
public final class HsiKinds {
    private HsiKinds() {}

    /** Where rows of a kind stand on the page: a lower value sorts earlier. */
    public static int priority(int kind) {
        return kind;
    }
}

/*
 * An abstract base whose only constructor takes Kotlin's DefaultConstructorMarker and does nothing
 * with it.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A font choice (StandardFontOption). */
public abstract class FontOption {
    public FontOption(DefaultConstructorMarker marker) {
    }
}

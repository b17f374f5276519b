/*
 * Only carries the text helper in a final field, for a TypefaceCallback to reach.
 */
package app.launcher;

/** The host of a TypefaceCallback: the text helper whose typeface the callback sets. */
public class DefaultTypefaceHost implements TypefaceCallback.Host {
    public final TextAppearanceHolder holder;

    public DefaultTypefaceHost(TextAppearanceHolder holder) {
        this.holder = holder;
    }
}

/*
 * Holds only the TextInputLayout passed at construction, in a public final field that callers
 * read.
 */
package app.launcher;

import com.google.android.material.textfield.TextInputLayout;

/** End-icon mode of a text input layout, as EndIconHider reads it: the layout whose end icon it drives. */
public class IconModeDelegate {
    public final TextInputLayout layout;

    public IconModeDelegate(TextInputLayout layout) {
        this.layout = layout;
    }
}

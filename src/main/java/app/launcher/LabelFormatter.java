/*
 * Has one abstract method, so a Java lambda can supply the text.
 */
package app.launcher;

import android.content.Context;

/** Reads a library's version text from the app's context. */
public interface LabelFormatter {
    String format(Context context);
}

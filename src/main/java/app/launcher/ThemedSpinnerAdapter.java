/*
 * Adds to SpinnerAdapter a get/set pair for the theme of drop-down views.
 */
package app.launcher;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface ThemedSpinnerAdapter extends SpinnerAdapter {
    Resources.Theme getDropDownViewTheme();

    void setDropDownViewTheme(Resources.Theme theme);
}

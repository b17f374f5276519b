/*
 * onRefresh rebuilds the whole screen by calling recreate, which replaces this activity instance
 * with a new one.
 */
package app.launcher;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the stream screen: a pull to refresh builds the screen again. */
public abstract class BaseStreamActivity extends AppCompatActivity {
    public void onRefresh() {
        recreate();
    }
}

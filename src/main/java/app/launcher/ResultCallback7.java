/*
 * Callback taking a changed index and a Bundle of saved state.
 */
package app.launcher;

import android.os.Bundle;

public interface ResultCallback7 {
    void onIndexChanged(int index);

    void onRestoreState(Bundle state);
}

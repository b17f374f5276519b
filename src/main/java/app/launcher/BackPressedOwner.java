/*
 * Adds access to an OnBackPressedDispatcher to the DumpOwner contract.
 */
package app.launcher;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressedOwner extends DumpOwner {

    OnBackPressedDispatcher getBackPressedDispatcher();
}

/*
 * Declares a getter for an Android Path, extending PathHolder.
 */
package app.launcher;

import android.graphics.Path;

public interface PathProvider extends PathHolder {
    Path getPath();
}

/*
 * Plain holder with no logic; the two flags tell an unset list or mode apart from a set one, since
 * the fields alone start as null.
 */
package app.launcher;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/** A view's background tint: its list and mode, each with whether it was set. */
public class TintState {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;
}

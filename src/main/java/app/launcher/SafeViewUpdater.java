/*
 * Sets a view's bounds through View.setLeftTopRightBottom until a call throws NoSuchMethodError.
 * The static flag then turns off for every instance, and later calls do nothing.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.view.View;

public class SafeViewUpdater extends ViewUpdaterBase {
    public static boolean canUseNativeSetter = true;

    @Override
    @SuppressLint("NewApi")
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (canUseNativeSetter) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // The method is missing on this device; stop trying it.
                canUseNativeSetter = false;
            }
        }
    }
}

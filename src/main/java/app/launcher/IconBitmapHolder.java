/*
 * Holder for an icon's width and height and its component's package and class names; the bitmap
 * field is left null by the constructor and filled in separately.
 */
package app.launcher;

import android.graphics.Bitmap;

public class IconBitmapHolder {
    public Bitmap bitmap;
    public final int width;
    public final int height;
    public final String packageName;
    public final String className;

    public IconBitmapHolder(int i, int i2, String str, String str2, String label) {
        this.width = i;
        this.height = i2;
        this.packageName = str;
        this.className = str2;
    }
}

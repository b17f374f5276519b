/*
 * The constructor does all the work. It draws the window's decor view into an ARGB_8888 bitmap and
 * writes it as a PNG named by the current millisecond. It then shows a toast with the path, or an
 * error toast; file keeps the path or null.
 */
package app.launcher

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.widget.Toast
import java.io.File

/** Saves what the activity shows now as a PNG in the app's pictures folder and tells where. */
class Screenshot(activity: Activity) {
    val file: File?

    init {
        val view = activity.window.decorView
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // No file is made when storage is unavailable or the view has not been laid out, since
        // createBitmap rejects a zero size.
        file = if (dir != null && view.width > 0 && view.height > 0) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            dir.mkdirs()
            File(dir, "screenshot-${System.currentTimeMillis()}.png").also { out ->
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        } else null
        if (file != null) {
            Toast.makeText(activity, file.path, Toast.LENGTH_SHORT).show()
        } else {
            ToastHelper.showToast(activity, dralalio.launcher.R.string.error_unknown, activity, 0)
        }
    }
}

/*
 * Builds the weather location dialog. It first checks the fine-location permission on the IO
 * dispatcher, then shows a fixed option and, only when permitted, an automatic one. A clear button
 * is added when a location is saved, and each selection goes to LocationDialogCallback with
 * closeOnSelect set.
 */
package app.launcher

import android.content.Context
import android.content.pm.PackageManager
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeatherLocationTask(
  val owner: WeatherRepository,
  val contextRef: WeakReference<Context>
) {
  suspend fun run() {
    // the automatic option is only offered when the permission is granted
    val automatic = withContext(Dispatchers.IO) {
      PackageManager.PERMISSION_GRANTED == ColorResolver.checkSelfPermission(
        this@WeatherLocationTask.owner.dependencies.context, android.Manifest.permission.ACCESS_FINE_LOCATION
      )
    }

    this.owner.dependencies.dialogManager.showNewDialog {
      title(R.string.dialog_weather_location_title)
      message(R.string.weather_location_notice)
      if (automatic) {
        addItem(true, R.string.weather_location_automatic)
      }
      addItem(false, R.string.weather_location_fixed)
      // The saved location is read while the dialog is built, so the clear button reflects the
      // state at that moment.
      if (this@WeatherLocationTask.owner.loadSavedLocation() != null) {
        addButton(R.string.weather_location_clear) { this@WeatherLocationTask.owner.clearLocation() }
      }
      onItemSelected(closeOnSelect = true, callback = LocationDialogCallback(this@WeatherLocationTask))
    }
  }
}

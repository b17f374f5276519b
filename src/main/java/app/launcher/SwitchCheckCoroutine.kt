/*
 * Waits 800 milliseconds, then checks the switch with ID compound_button inside the given view.
 */
package app.launcher

import android.view.View
import dralalio.launcher.R
import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.coroutines.delay

suspend fun checkSwitchAfterDelay(view: View) {
    delay(800)
    view.findViewById<SwitchMaterial>(R.id.compound_button).isChecked = true
}

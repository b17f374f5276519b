/*
 * Gives launcher screens a shared activity setup: onCreate binds appComponent, applies any forced
 * locale, closes non-home screens until a boot state is stored, and subscribes to dialog and
 * status updates. Back presses and activity and permission results are routed through the dialog
 * manager and the event tracker's result handlers.
 */
package app.launcher

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.ui.HomeActivity
import java.util.Locale

abstract class BaseLauncherActivity: app.BaseActivity(), DialogHost
{
    private val inputMethodManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun getFooter(): BaseLauncherActivity {
        return this
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every registered handler sees every result whatever its request code, so filtering by
        // code is left to the handlers.
        for (handler in appComponent.eventTracker.resultHandlers) {
            handler.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    open fun handlesBackPress(): Boolean {
        return false
    }

    // An open dialog is dismissed first, then the subclass hook runs, and default back handling
    // happens only if neither consumed the press.
    final override fun onBackPressed() {
        if (appComponent.dialogManager.dismissCurrent(true)) {
            return
        }
        if (handlesBackPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned first because the lateinit field must be set before any read, including the
        // preference lookups below.
        appComponent = LauncherApplication.from(this)
        // apply forced locale overrides to activity resources
        val forcedTag = appComponent.preferences.getString("dralalio.launcher.key.FORCED_LOCALE", null)
        // Applied before super.onCreate so work done there already uses the overridden locale; a
        // missing key leaves resources untouched.
        if (forcedTag != null) {
            val forcedLocale = Locale.forLanguageTag(forcedTag)
            ErrorLogger.applyLocale(resources, forcedLocale)
        }
        super.onCreate(savedInstanceState)
        // screens other than home close while the boot state is still unset
        if (this !is HomeActivity) {
            // A stored 0, or no value at all since 0 is the default, finishes the screen before
            // any observer is registered.
            if (appComponent.preferences.getInt("dralalio.launcher.key.BOOT_STATE", 0) == 0) {
                finish()
                return
            }
        }
        appComponent.dialogManager.currentDialog.observe(this, DialogObserver(appComponent.dialogManager, this))
        appComponent.eventTracker.statusUpdates.observe(this, StatusObserver(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        callback?.dispose()
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    )
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty()) {
            return
        }
        // Each permission pairs with the grant result at the same index, so unequal arrays cannot
        // be matched and are rejected.
        if (permissions.size != grantResults.size) {
            throw IllegalArgumentException(
                "permissions size (${permissions.size} != grantResults size (${grantResults.size}"
            )
        }
        for ((i, permission) in permissions.withIndex()) {
            val granted = grantResults[i] == PackageManager.PERMISSION_GRANTED
            // Iterates a copy so handlers may change the list during dispatch. Example:
            // permissions [A, B] with results [GRANTED, DENIED] give each handler (A, true) then
            // (B, false).
            for (handler in ArrayList(appComponent.eventTracker.resultHandlers)) {
                handler.onPermissionResult(this, requestCode, permission, granted)
            }
        }
    }

    lateinit var appComponent: LauncherReceiverSetup
    var callback: ActionContext<out BaseLauncherViewModel>? = null
    override fun getInputMethodManager(): InputMethodManager = inputMethodManagerLazy.value
    override fun getPresenter(): LauncherReceiverSetup = appComponent
    override fun getAdapter(): ActionContext<out BaseLauncherViewModel>? = callback
    override fun setAdapter(actionContext: ActionContext<out BaseLauncherViewModel>?) {
        callback = actionContext
    }

}

/*
 * Restarts the app one second after being called: it schedules HomeActivity through an alarm, then
 * ends the process.
 */
package app.launcher

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity

import kotlinx.coroutines.delay

import kotlin.system.exitProcess

suspend fun AnalyticsHost.restartAppCoroutine() {
    delay(1000)
    val context = this.context
    val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
    if (am == null) {
        ToastHelper.showToast(context, R.string.error_unknown, context, 0)
        return
    }
    val ai = PendingIntent.getActivity(context, 15476,
        Intent(context, HomeActivity::class.java), PendingIntent.FLAG_CANCEL_CURRENT)
    // Relaunch the home screen shortly after the process is killed
    am.set(AlarmManager.RTC, System.currentTimeMillis() + 100, ai)
    exitProcess(0)
}

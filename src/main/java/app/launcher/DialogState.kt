/*
 * Drives the first-start dialog: DialogState waits for the setup's initialization, then starts
 * OnboardingController with itself, and holds the loading flag, the ready flag and the stored
 * onboarding setting. FirstStartSettings wraps a preferences boolean and the grid saver;
 * SetupRoute sets that boolean when shown, and DismissTask closes the dialog. Each host gets its
 * own FirstStartDialog over the one model.
 */
package app.launcher

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch

/**
 * The first-start dialog's model: shown by the home activity until [FirstStartSettings.onboardingDone]
 * is set, which the setup step does once the terms are accepted. [liveData] (= loadingState) turns
 * true once the first start's seeding (OnboardingController) has finished; [ready] once the terms
 * are accepted. The dialog completes when both hold.
 */
class DialogState(@JvmField val containerHost: LauncherReceiverSetup) : BaseLauncherViewModel() {
  /**
   * Starts false; liveData returns this same object, so observers of either see the same values.
   */
  val loadingState = MutableLiveData(false)
  val liveData: MutableLiveData<Boolean> get() = loadingState
  /**
   * A plain property: changing it notifies no observer.
   */
  var ready = false
  val settings = FirstStartSettings(containerHost)

  init {
    // The controller is only created once initialization completes, on the setup's scope, so this
    // constructor returns before any seeding starts.
    containerHost.launch {
      containerHost.initialization.await()
      OnboardingController(containerHost, this@DialogState)
    }
  }

  /**
   * Each host gets a new FirstStartDialog bound to this one model.
   */
  override fun createRequest(host: DialogHost): ActionContext<out BaseLauncherViewModel> = FirstStartDialog(host, this)

  override fun isDismissible() = false
}

/** The first start's stored settings. */
class FirstStartSettings(hub: AppDependencies) {
  /**
   * A preferences boolean that reads false until set, so a fresh install counts as not done.
   */
  val onboardingDone = BooleanSetting(hub.preferences, "dralalio.launcher.key.ONBOARDING_DONE")
  /** The grid (its item stores), seeded with the renumbered items. */
  val iconLoader: GridSaver = hub.iconLoader
}

/** The grid's stores take the first start's items as one change: [state] is every item. */
fun GridSaver.seed(updated: List<LauncherItem>, state: List<LauncherItem>, initFlags: List<LauncherItem>) =
  onItemsChanged(state, updated, initFlags)

class BooleanSetting(private val prefs: SharedPreferences, private val key: String) {
  fun get() = prefs.getBoolean(key, false)
  // apply stores asynchronously, while get in the same process sees the new value at once.
  fun set(value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}

/** The step after the terms: the first start ends and the home screen shows the apps. */
class SetupRoute(val host: DialogHost, val state: DialogState) : Navigator.Route {
  override fun show() {
    // Showing the route only sets the onboarding flag; nothing else happens here.
    state.settings.onboardingDone.set(true)
  }
}

/** Closes the first-start dialog (posted after the setup step is navigated to). */
class DismissTask(private val dialog: FirstStartDialog) : Runnable {
  override fun run() {
    dialog.dismiss()
  }
}

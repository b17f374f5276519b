/*
 * Links the steps of the weather location chooser. LaunchAction.show asks how the place is set.
 * Its automatic button goes to ViewAction2; its fixed button opens the fixed-location dialog,
 * whose manual choice opens a search field that feeds LocationSearch. AddressDialogCallback then
 * shows the found place for OK, and LocationDialogCallback takes the sheet's boolean choice.
 */
package app.launcher

import android.location.Address
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

// The weather location chooser between its first-commit steps (WeatherLocationTask, ShowWeatherInfo,
// LocationFixedDialogCallback, LocationSearch, GeocodeResultFunction): the dialogs that lead from one
// to the next and the sheet/dialog members in the form those steps call them.

fun PreferenceDsl<*>.PreferenceScreen.message(messageRes: Int) = addMessage(messageRes)

/** A button row labelled [textRes]; a tap runs [onClick] and closes the sheet. */
fun PreferenceDsl<*>.PreferenceScreen.addButton(textRes: Int, onClick: (View) -> kotlin.Unit) =
    PreferenceDsl.PreferenceScreen.addButtonFromRes(this, textRes, 0, { view: View -> onClick(view); Unit.INSTANCE }, 2, null)

/** A picked row's id goes to [callback]; [closeOnSelect] closes the sheet after it. */
fun <T> PreferenceDsl<T>.PreferenceScreen.onItemSelected(closeOnSelect: Boolean, callback: (T) -> kotlin.Unit) =
    PreferenceDsl.PreferenceScreen.setOnItemSelected(this, true, closeOnSelect, callback, 0, null)

/**
 * Dismisses with the flag false, under the name the chooser steps use.
 */
fun AnimationOwner.hide() = dismiss(false)

/**
 * getText keeps any styling in the resource, unlike getString.
 */
fun DialogHost.getText(textRes: Int): CharSequence = context.getText(textRes)

/** An alert filled in by [configure], shown by [manager]. */
fun DialogManager.Companion.showAddressDialog(
    manager: DialogManager, cancelable: Boolean, stackPrevious: Boolean, configure: (AlertDialogModel.Builder) -> Any?
) = manager.showAlert(cancelable, stackPrevious) { configure(this) }

/**
 * The float coordinates widen exactly to double; between 32 and 64 degrees a float steps by about
 * 4e-6 degrees, under half a metre.
 */
fun WeatherRepository.Companion.reverseGeocode(repository: WeatherRepository, lat: Float, lng: Float): Address? =
    repository.getAddress(lat.toDouble(), lng.toDouble())

val LocationFixedDialogCallback.repository: WeatherRepository get() = weatherRepository
/**
 * Unchecked: a reference to another activity type fails only where get's result is used as a
 * BaseLauncherActivity.
 */
@Suppress("UNCHECKED_CAST")
val LocationFixedDialogCallback.reference: WeakReference<BaseLauncherActivity> get() = activityRef as WeakReference<BaseLauncherActivity>

/**
 * The choice of WeatherLocationTask's sheet: automatic (true) finds the device's place now and keeps
 * following it (ShowWeatherInfo in a progress dialog); fixed (false) asks how the fixed place is set.
 */
class LocationDialogCallback(task: WeatherLocationTask) : (Boolean) -> kotlin.Unit {
    val repo: WeatherRepository = task.owner
    // The context is read once. If it is gone or is not a BaseLauncherActivity, the reference
    // holds null, so later steps must check get.
    val contextRef: WeakReference<BaseLauncherActivity> = WeakReference(task.contextRef.get() as? BaseLauncherActivity)
    var locationIsDynamic = false

    override fun invoke(automatic: Boolean) {
        // Recorded before any dialog opens, so the steps started from here see the choice.
        locationIsDynamic = automatic
        val dialogs = repo.dependencies.dialogManager
        if (automatic) {
            // Automatic: a progress dialog shown with cancelable false, whose neutral listener,
            // WeatherHost, starts the lookup.
            dialogs.showAlert(cancelable = false) {
                title(R.string.dialog_weather_location_title)
                layout = R.layout.weather_location_progress
                neutralListener = WeatherHost(this@LocationDialogCallback)
            }
        } else {
            // Fixed: the dynamic flag is written false at once, before any place is picked; apply
            // saves it asynchronously.
            repo.preferences.edit().putBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", false).apply()
            // Called directly with both arguments null, not from a button.
            ShowRatingDialogAction(this).invoke(null, null)
        }
    }
}

/** The progress dialog's content: ShowWeatherInfo runs in the dialog's scope. */
class WeatherHost(val owner: LocationDialogCallback) : (AnimationOwner, View) -> kotlin.Unit {
    override fun invoke(dialog: AnimationOwner, view: View) {
        // The lookup runs in the progress dialog's own scope and is given the dialog and its
        // content view.
        dialog.scope.launch { ShowWeatherInfo(this@WeatherHost, dialog, view).show() }
    }
}

/** The fixed-location dialog's "choose manually": a place is typed and searched (LocationSearch). */
class LocationChooseManuallyAction(val owner: LocationFixedDialogCallback) : (AnimationOwner, View) -> Unit {
    override fun invoke(dialog: AnimationOwner, view: View): Unit {
        owner.repository.dependencies.dialogManager.showAlert {
            title(R.string.dialog_weather_location_title)
            layout = R.layout.weather_location_search
            // When the search layout is shown, its edit text gets the search action listener.
            neutralListener = { entry: AnimationOwner, content: View ->
                val editText = content.findViewById<EditText>(R.id.location_edit_text)
                editText.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val binding = LocationBinding(this@LocationChooseManuallyAction, entry, editText)
                        // The input is trimmed first: "  Oslo " is searched as "Oslo". Every
                        // search action gets a new binding and coroutine.
                        entry.scope.launch { LocationSearch(binding, null, editText.text.toString().trim())() }
                    }
                    // Returns true only for the search action, which consumes it; any other action
                    // returns false and keeps its default handling.
                    actionId == EditorInfo.IME_ACTION_SEARCH
                }
            }
        }
        return Unit.INSTANCE
    }
}

/** The search dialog as LocationSearch reads it: its owner, the dialog and the typed place. */
class LocationBinding(val owner: LocationChooseManuallyAction, val host: AnimationOwner, val editText: EditText)

/** The place found for the search: its name (or its coordinates), confirmed by OK (GeocodeResultFunction). */
class AddressDialogCallback(
    @JvmField val repository: WeatherRepository,
    @JvmField val address: Address?,
    @JvmField val location: GeoPoint,
    @JvmField val reference: WeakReference<BaseLauncherActivity>,
) : (AlertDialogModel.Builder) -> kotlin.Unit {
    override fun invoke(builder: AlertDialogModel.Builder) {
        builder.title(R.string.dialog_weather_location_title)
        // With a found address whose best locality is non-null, the message is the place name.
        // Otherwise, including a null address, it is the formatted coordinates.
        builder.message = address?.let { ErrorLogger.getBestLocality(it) } ?: repository.formatCoordinates(location)
        // OK hands this callback, with its repository, point and activity reference, to
        // GeocodeResultFunction.
        builder.setFromAlertHelper(R.string.button_okay, GeocodeResultFunction(this).uncheckedCast())
    }
}

/**
 * The enter-location card's question (WeatherPlugin): the weather follows the device's place taken
 * now (ViewAction2), or a fixed place is set (the fixed-location dialog).
 */
class LaunchAction(
    @JvmField val repository: WeatherRepository,
    @JvmField val activityRef: WeakReference<BaseLauncherActivity>,
) : (AlertDialogModel.Builder) -> kotlin.Unit {
    override fun invoke(builder: AlertDialogModel.Builder) {
        builder.title(R.string.dialog_weather_location_title)
        builder.message(R.string.weather_location_notice)
        // The automatic button runs ViewAction2 with this action. The fixed button opens the
        // fixed-location dialog over the same repository and activity reference.
        builder.setFromAlertHelper(R.string.weather_location_automatic, ViewAction2(this).uncheckedCast())
        builder.setNeutralButton(R.string.weather_location_fixed) { _: AnimationOwner, _: View ->
            repository.dependencies.dialogManager.show { LocationFixedDialogCallback(repository, activityRef).invoke(it) }
            Unit.INSTANCE
        }
    }

    companion object {
        fun show(repository: WeatherRepository, view: View) {
            // Only an activity context goes on, and it is held only weakly, so the open dialogs do
            // not keep the activity alive.
            val activity = view.context as? BaseLauncherActivity ?: return
            repository.dependencies.dialogManager.show { LaunchAction(repository, WeakReference(activity)).invoke(it) }
        }
    }
}

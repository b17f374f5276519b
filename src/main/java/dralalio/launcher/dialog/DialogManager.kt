package dralalio.launcher.dialog

import android.content.Context
import app.launcher.AlertDialogModel
import app.launcher.BaseLauncherViewModel
import app.launcher.DialogHandler
import app.launcher.DialogHost
import app.launcher.DialogResult
import app.launcher.ObservableValue
import app.launcher.PreferenceDsl
import app.launcher.ResultListener
import java.util.Deque
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class DialogManager(
    val context: Context) : DialogHandler {

    val currentDialog = ObservableValue<BaseLauncherViewModel>()
    private val pending: Deque<BaseLauncherViewModel> = LinkedList()

    fun showAlert(
        cancelable: Boolean = true,
        stackPrevious: Boolean = false,
        configure: (AlertDialogModel.Builder.() -> Unit)
    ) {
        showDialog(AlertDialogModel(context, cancelable) { it.configure() }, stackPrevious)
    }

    fun <ItemId> showNewDialog(
        stackPrevious: Boolean = false,
        configure: PreferenceDsl<ItemId>.PreferenceScreen.() -> Unit
    ) {
        showDialog(PreferenceDsl<ItemId>(context) { it.configure(); app.launcher.Unit.INSTANCE }, stackPrevious)
    }

    override fun dismissCurrent(respectDismissible: Boolean): Boolean {
        return dismiss(null, respectDismissible)
    }

    override fun dismiss(model: BaseLauncherViewModel?, respectDismissible: Boolean): Boolean {
        val mc = currentDialog.value ?: return false
        // Passing a model dismisses only if it is the one showing; a stacked or already replaced
        // model is left alone and false is returned.
        if (model != null && model != mc) {
            return false
        }

        // Returns false without closing when the dialog is marked not dismissible and the caller
        // asks to respect that.
        if (respectDismissible && !mc.isDismissible) {
            return false
        }
        mc.close()
        currentDialog.value = null
        // Dismissing pops the most recently stacked dialog (push/poll work at the head), so
        // stacked dialogs come back in last-in, first-out order.
        pending.poll()?.let {
            currentDialog.value = it
        }
        return true
    }

    suspend fun awaitResult(
        cancelable: Boolean = true,
        stackPrevious: Boolean = false,
        configure: (AlertDialogModel.Builder.() -> Unit)
    ): DialogResult = withTimeoutOrNull(TimeUnit.MINUTES.toMillis(5)) {
        suspendCancellableCoroutine { cont ->
            lateinit var dialog: AlertDialogModel
            // The dialog is assigned before the cancellation handler is registered, so the handler
            // always sees an initialised reference.
            dialog = AlertDialogModel(context, cancelable) {
                it.configure()
                it.setDialogClosedListener(ResultListener(cont))
            }
            // Close the dialog if the awaiting coroutine is cancelled.
            cont.invokeOnCancellation { dismiss(dialog, false) }
            showDialog(dialog, stackPrevious)
        }
    } ?: DialogResult.NEUTRAL

    override fun isShowing(): Boolean {
        return currentDialog.value != null
    }

    fun showDialog(model: BaseLauncherViewModel, stackPrevious: Boolean = false) {
        if (stackPrevious) {
            currentDialog.value?.let { pending.push(it) }
        }
        // The previous dialog is closed even when it was pushed onto the stack, so a restored
        // dialog must be able to show again after close().
        currentDialog.value?.close()
        currentDialog.value = model
    }

    /** The manager under the name some callers read it by. */
    val dialogs: DialogManager get() = this

    /** The dialog showing now, if any. */
    fun getCurrent(): BaseLauncherViewModel? = currentDialog.value

    fun dismiss(respectDismissible: Boolean): Boolean = dismissCurrent(respectDismissible)

    fun open(model: BaseLauncherViewModel) = showDialog(model)

    /** A sheet built by [configure], as [showNewDialog] builds it. */
    fun showDialog(stackPrevious: Boolean, configure: PreferenceDsl<Any>.PreferenceScreen.() -> Unit) =
        showNewDialog(stackPrevious, configure)

    /** An alert built by [configure] on its builder. */
    fun showDialog(configure: AlertDialogModel.Builder.() -> Unit) = showAlert(configure = configure)

    /** Shows an alert built by [configure] and waits for how it was closed. */
    /** A question answered by its okay or cancel button (which [configure] may relabel). */
    suspend fun showForResult(configure: (AlertDialogModel.Builder) -> Unit): DialogResult =
        awaitResult {
            setPositiveButton(dralalio.launcher.R.string.button_okay)
            setNeutralButton(dralalio.launcher.R.string.button_cancel, null)
            configure(this)
        }

    suspend fun awaitPositiveResult(configure: (AlertDialogModel.Builder) -> Unit): DialogResult =
        showForResult(configure)

    /** An alert filled in by [callback]. */
    fun show(cancelable: Boolean = true, callback: (AlertDialogModel.Builder) -> Any?) =
        showAlert(cancelable) { callback(this) }

    /** The dialogs stacked below the one showing, the last stacked first. */
    val dialogStack: Deque<BaseLauncherViewModel> get() = pending

    companion object {

        fun updateStatus(callback: DialogManager, f: DialogHost, mc: BaseLauncherViewModel) {
            val currentState = f.layoutId
            // A host state of 5 is never applied; a model state of 0 accepts any host state.
            if (currentState != 5
                && (mc.state == 0 || mc.state == currentState)) {
                mc.state = currentState
                f.adapter = mc.createRequest(f)
            }
        }

        /** An alert built by [configure], shown by the app's one manager. */
        @JvmStatic
        fun showDialog(context: Context, configure: AlertDialogModel.Builder.() -> Unit) =
            dralalio.launcher.core.LauncherApplication.from(context).dialogManager.showDialog(configure)

        /** Shows [model] by the app's one manager (ProfileDialogParams); bit 2 of mask leaves stackPrevious false. */
        @JvmStatic
        fun show(context: Context, model: BaseLauncherViewModel, stackPrevious: Boolean, mask: Int) =
            dralalio.launcher.core.LauncherApplication.from(context).dialogManager
                .showDialog(model, if (mask and 2 != 0) false else stackPrevious)

        /** An alert filled in by [listener], shown by the app's one manager (the font dialog's pro alert). */
        fun show(context: Context, listener: (AlertDialogModel.Builder) -> Any?) =
            dralalio.launcher.core.LauncherApplication.from(context).dialogManager.show(true, listener)

        /** An alert filled in by [content], shown by [manager]; bits 1 and 2 of mask leave cancelable true and stackPrevious false. */
        @JvmStatic
        fun show(manager: DialogManager, cancelable: Boolean, stackPrevious: Boolean, content: (AlertDialogModel.Builder) -> Any?, mask: Int) =
            manager.showAlert(if (mask and 1 != 0) true else cancelable, if (mask and 2 != 0) false else stackPrevious) { content(this) }
    }
}

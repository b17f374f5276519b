/*
 * Links a dialog model to the views shown for it in a host, and ties the dialog's coroutines to
 * how long those views live. Construction makes this object the model's holder. Closing ends in
 * show, which cancels the scope. dispose also cancels the scope and unlinks the model.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import dralalio.launcher.dialog.DialogManager;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * The view side of a dialog: made by its model (BaseLauncherViewModel.createRequest) for the host
 * that shows it, it puts its views into the host when constructed. The dialog manager closes it
 * through job(), which subclasses extend to animate out; show() is the last step of closing.
 */
public abstract class ActionContext<DM extends BaseLauncherViewModel> {
    public final DialogHost host;
    public final DM model;
    public final Context context;
    /** Runs the dialog's work; cancelled when the dialog closes. */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public ActionContext(DialogHost host, DM model) {
        this.host = host;
        this.model = model;
        this.context = host.getFooter();
        // Replaces any earlier holder of the model, so the model points at the view built last.
        model.holder = this;
    }

    /** Closes the dialog's views. */
    public void job() {
        show();
    }

    /** The last step of closing: the dialog's work stops. */
    public void show() {
        CoroutineScopeKt.cancel(scope, null);
    }

    /** The host is going away: the dialog's work stops, and its model may show again in a new host. */
    public void dispose() {
        CoroutineScopeKt.cancel(scope, null);
        // Clears the link only if no newer ActionContext has taken the model, so disposing an old
        // view cannot unlink a new one.
        if (model.holder == this) {
            model.holder = null;
        }
    }

    /** Asks the dialog manager to close this dialog; respectDismissible keeps a dialog that is not dismissible. */
    public boolean dismiss(boolean respectDismissible) {
        // Every dismiss variant here passes false, so none of them keeps a non-dismissible dialog
        // open.
        DialogManager manager = host.getPresenter().dialogManager;
        return manager.dismiss(model, respectDismissible);
    }

    public boolean dismiss() {
        return dismiss(false);
    }

    /** A button's dismiss action (ViewAction.DISMISS): closes this dialog. */
    public void run() {
        dismiss(false);
    }

    public boolean dismissDialog() {
        return dismiss(false);
    }

    public boolean dismissSheet() {
        return dismiss(false);
    }

    /** Receives the window insets of a view, with its padding and margins as they were first seen. */
    public interface InsetsCallback {
        void onApply(View view, WindowInsets insets, Rect initialPadding, Rect initialMargin);
    }

    /** Calls back each time insets reach the view, and asks for them now. */
    public static void doOnApplyWindowInsets(View view, InsetsCallback callback) {
        // Padding and margins are captured once here, so each later insets pass gets the originals
        // and can add insets to them without the amounts piling up over repeated passes.
        final Rect padding = new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom());
        final Rect margin = new Rect();
        // Layout params without margins leave the margin rect at all zeros.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            margin.set(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
        }
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            callback.onApply(v, insets, padding, margin);
            // Returned unconsumed, so child views still receive the same insets.
            return insets;
        });
        // Asks for a pass now instead of waiting for the next change of insets.
        view.requestApplyInsets();
    }
}

/*
 * Consumer of the dialog manager's current model for one host: it first drops a host adapter that
 * belongs to another model, then asks the manager to show a model that has no holder yet.
 */
package app.launcher;

import dralalio.launcher.dialog.DialogManager;

/**
 * Shows the dialog manager's current dialog in one host: the host lets go of the views of a
 * dialog the manager closed, and shows a new dialog that shows nowhere else.
 */
public final class DialogObserver implements Consumer<BaseLauncherViewModel> {
    public final DialogManager manager;
    public final DialogHost host;

    public DialogObserver(DialogManager manager, DialogHost host) {
        this.manager = manager;
        this.host = host;
    }

    @Override
    public void accept(BaseLauncherViewModel model) {
        ActionContext<? extends BaseLauncherViewModel> shown = host.getAdapter();
        // A null model counts as different, so clearing the dialog also clears the host's adapter;
        // the same model keeps its views.
        if (shown != null && shown.model != model) {
            host.setAdapter(null);
        }
        // A model that already has a holder is left alone here; a null model shows nothing.
        if (model != null && model.holder == null) {
            DialogManager.Companion.updateStatus(manager, host, model);
        }
    }
}

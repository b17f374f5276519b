/*
 * Makes the resize dialog's model give each host that shows it a new ResizeDialogController bound
 * to this model.
 */
package app.launcher;

/**
 * The home widget's resize dialog as the dialog manager shows it: its handles move the home list's
 * top padding and set the placed widget's height (ResizeDialogController).
 */
public final class DialogData extends BaseLauncherViewModel {
    @Override
    public ActionContext<? extends BaseLauncherViewModel> createRequest(DialogHost host) {
        return new ResizeDialogController(host, this);
    }
}

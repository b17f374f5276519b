/*
 * Hands the dialog factory's host and the changelog entry to ChangelogAction, with its flag set to
 * true.
 */
package app.launcher;

/** The pop-up changelog card's button: the entry counts as shown, the card goes. */
public final class ChangelogPopupAction extends ChangelogAction {
    public ChangelogPopupAction(ChangelogDialogFactory factory, ChangelogHost.ChangelogEntry entry) {
        super(factory.host, entry, true);
    }
}

/*
 * The click action of a changelog card's button. A non-popup card opens the changelog dialog
 * first, and then the entry is marked as shown, with the popup flag passed along.
 */
package app.launcher;

import android.view.View;

import kotlin.jvm.functions.Function2;

/**
 * A changelog card's button. The card's "more" button opens the changelog dialog; the pop-up
 * card's button ({@link ChangelogPopupAction}) does not. Either way the entry counts as shown.
 */
public class ChangelogAction extends LambdaBase<Unit> implements Function2<ItemViewHolder, View, Unit> {
    public final ChangelogHost host;
    public final ChangelogHost.ChangelogEntry entry;
    public final boolean popup;

    public ChangelogAction(ChangelogItemFactory factory, ChangelogHost.ChangelogEntry entry) {
        // When built from a factory, the action takes the factory's host and is never a popup.
        this(factory.host, entry, false);
    }

    public ChangelogAction(ChangelogHost host, ChangelogHost.ChangelogEntry entry, boolean popup) {
        super(2);
        this.host = host;
        this.entry = entry;
        this.popup = popup;
    }

    @Override
    public Unit invoke(ItemViewHolder card, View view) {
        if (!popup) {
            host.app.dialogManager.show(true, new ChangelogDialogAction(host));
        }
        // Runs for both kinds of card; popup tells markShown which card was used.
        entry.markShown(popup);
        return Unit.INSTANCE;
    }
}

/*
 * Builds the changelog pop-up for a changelog entry: each invocation casts its two arguments and
 * returns a new popup-data holder wired to the given card action handler.
 */
package app.launcher;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function2;

public final class ChangelogDialogFactory extends LambdaBase implements Function2 {
    public final ChangelogHost host;

    public ChangelogDialogFactory(ChangelogHost changelogHost) {
        super(2);
        this.host = changelogHost;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ChangelogHost.ChangelogEntry changelogEntry = (ChangelogHost.ChangelogEntry) obj;
        ItemViewHolder.CardActionHandler cardActionHandler = (ItemViewHolder.CardActionHandler) obj2;
        ItemViewHolder popupData;
        // The pop-up uses the changelog date title, the "great" button label and the pop-up
        // drawable, and its action captures both this factory and the entry.
        popupData = new ItemViewHolder(cardActionHandler, R.string.changelog_pop_up_date_title, null, R.string.button_great, null, R.drawable.ic_pop_up, null, 0, new ChangelogPopupAction(this, changelogEntry), 212);
        return popupData;
    }
}

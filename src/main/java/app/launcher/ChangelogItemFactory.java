/*
 * Builds the changelog card for the weather update: a two-argument function that casts its inputs
 * to a changelog entry and a card action handler, and returns an ItemViewHolder with fixed text
 * and icon resources and a ChangelogAction bound to this factory and that entry.
 */
package app.launcher;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ChangelogItemFactory extends Lambda implements Function2 {
    public final ChangelogHost host;
    public ChangelogItemFactory(ChangelogHost changelogHost) {
        super(2);
        this.host = changelogHost;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        ChangelogHost.ChangelogEntry changelogEntry = (ChangelogHost.ChangelogEntry) o;
        return new ItemViewHolder((ItemViewHolder.CardActionHandler) o2, R.string.changelog_weather_update_2_title, null, R.string.button_more, null, R.drawable.ic_sun_24dp, null, 0, new ChangelogAction(this, changelogEntry), 212);
    }
}

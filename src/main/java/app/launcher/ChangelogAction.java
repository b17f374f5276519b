package app.launcher;

import android.view.View;

import kotlin.jvm.functions.Function2;

/** The changelog card's "more" button: the changelog dialog opens and the entry counts as shown. */
public final class ChangelogAction extends LambdaBase<Unit> implements Function2<ItemViewHolder, View, Unit> {
    public final ChangelogItemFactory factory;
    public final ChangelogHost.ChangelogEntry entry;

    public ChangelogAction(ChangelogItemFactory factory, ChangelogHost.ChangelogEntry entry) {
        super(2);
        this.factory = factory;
        this.entry = entry;
    }

    @Override
    public Unit invoke(ItemViewHolder card, View view) {
        factory.host.app.dialogManager.show(true, new ChangelogDialogAction(factory.host));
        entry.markShown(false);
        return Unit.INSTANCE;
    }
}

package app.launcher;

import android.view.View;

import kotlin.jvm.functions.Function2;

/** The pop-up changelog card's button: the entry counts as shown, the card goes. */
public final class ChangelogPopupAction extends LambdaBase<Unit> implements Function2<ItemViewHolder, View, Unit> {
    public final ChangelogDialogFactory factory;
    public final ChangelogHost.ChangelogEntry entry;

    public ChangelogPopupAction(ChangelogDialogFactory factory, ChangelogHost.ChangelogEntry entry) {
        super(2);
        this.factory = factory;
        this.entry = entry;
    }

    @Override
    public Unit invoke(ItemViewHolder card, View view) {
        entry.markShown(true);
        return Unit.INSTANCE;
    }
}

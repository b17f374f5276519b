package app.launcher;

import android.view.View;

import app.launcher.AE6DPydJZWUoTXOS3l5aE4tIr8TQb;
import app.launcher.NsgKX9m1qW22NQkHpRTE;

/**
 * Click handler bound to one header holder and one component entry, both fixed when it is built.
 */
public final class ItemClickListener3 implements android.view.View.OnClickListener {

    public final ComponentManager.HeaderHolder holder;
    public final ComponentManager.ComponentEntry entry;

    public ItemClickListener3(ComponentManager.HeaderHolder holder, ComponentManager.ComponentEntry entry) {
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        ComponentManager manager = holder.dialog;
        ComponentManager.ComponentEntry it = entry;

        // Each click builds a fresh ClickTask for this entry and hands it to the dialog's
        // coroutineScope.
        NsgKX9m1qW22NQkHpRTE.Qv94sEkdvkR1qS1UN0cL(manager.coroutineScope, AE6DPydJZWUoTXOS3l5aE4tIr8TQb.BWqcuFOitgVlx2brLnmx8CE3, 0, new ClickTask(manager, it, null), 2, null);
    }
}

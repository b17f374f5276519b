package app.launcher;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet model on screen: its title over its rows (ListItemAdapter). A row with an icon is shown
 * from the secondary list, which carries the row's icon loader, at the row's position. Each change
 * of the selection is handed to onItemsSelected, and closes the sheet when the model asks so
 * (enabled); a button row closes it.
 */
public final class PreferenceSheetPresenter<ItemId> extends BaseSheetDialog<PreferenceDsl<ItemId>> {
    public final ListItemAdapter<ItemId> adapter;

    public PreferenceSheetPresenter(DialogHost host, PreferenceDsl<ItemId> model) {
        super(host, model, R.layout.dialog_list_sheet);
        View content = getContent();
        ((TextView) content.findViewById(R.id.sheet_title)).setText(model.title);
        List<ListItemAdapter.ListItem> rows = new ArrayList<>(model.items);
        for (ListItemAdapter.ListItem row : model.secondaryItems) {
            rows.set(row.viewType, row);
        }
        adapter = new ListItemAdapter<>(rows, () -> {
            if (model.onItemsSelected != null) {
                model.onItemsSelected.invoke(adapter.getSelectedIds());
            }
            if (model.enabled) {
                dismiss(false);
            }
            return Unit.INSTANCE;
        }, () -> {
            dismiss(false);
            return Unit.INSTANCE;
        }, scope);
        RecyclerView list = content.findViewById(R.id.sheet_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }
}

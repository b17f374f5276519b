/*
 * Inflates the sheet layout, sets the title and gives the list a vertical layout manager. The
 * model's two row lists are merged into one list by position. The selection callback reads the
 * adapter's selected ids at the moment it runs. Option-list models also get a typeface and a
 * long-press handler per row, applied every time a row view attaches, because RecyclerView reuses
 * views.
 */
package app.launcher;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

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
        // Each secondary row replaces the primary row at its position. For example, primaries A,
        // B, C and a secondary B' at position 1 give A, B', C. A position outside the primary
        // list's range throws IndexOutOfBoundsException.
        List<ListItemAdapter.ListItem> rows = new ArrayList<>(model.items);
        for (ListItemAdapter.ListItem row : model.secondaryItems) {
            rows.set(row.position, row);
        }
        adapter = new ListItemAdapter<>(rows, () -> {
            if (model.onItemsSelected != null) {
                // The adapter is read through the field because it is not yet assigned when this
                // lambda is created; it is set by the time the lambda runs.
                model.onItemsSelected.invoke(PreferenceSheetPresenter.this.adapter.getSelectedIds());
            }
            // When enabled is false the sheet stays open, so further selection changes are still
            // reported.
            if (model.enabled) {
                dismiss(false);
            }
            return Unit.INSTANCE;
        }, () -> {
            // The button callback closes the sheet every time.
            dismiss(false);
            return Unit.INSTANCE;
        }, scope);
        RecyclerView list = content.findViewById(R.id.sheet_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        if (model instanceof ListDialog.Spec) {
            showOptions(list, ((ListDialog.Spec) model).builder);
        }
    }

    /** An option list's rows show in their option's typeface and take its long press. */
    private void showOptions(RecyclerView list, ListDialog.Spec.Builder options) {
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                int position = list.getChildAdapterPosition(view);
                // Views that have no adapter position, for example ones being removed, are
                // skipped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Object row = adapter.getItems().get(position);
                // Only checkable rows carry an option value to look up.
                if (!(row instanceof ListItemAdapter.CheckableItem)) {
                    return;
                }
                Object key = ((ListItemAdapter.CheckableItem) row).value;
                Typeface typeface = options.getTypefaces().get(key);
                if (typeface != null) {
                    ((TextView) view.findViewById(R.id.header_text_view)).setTypeface(typeface);
                }
                Function1<View, Boolean> onLongClick = options.getLongClickListeners().get(key);
                // Set or cleared on every attach, so a reused view never keeps the long press of
                // the option it showed before.
                view.setOnLongClickListener(onLongClick == null ? null : clicked -> onLongClick.invoke(clicked));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }
}

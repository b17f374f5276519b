/*
 * Builds a list tile whose secondary line shows a search hint chosen by hint type, with an app
 * label in front for shortcut items. The text is computed once in the constructor and is bound to
 * the holder's secondary text view. The same-item check also compares that text.
 */
package app.launcher;

import android.widget.TextView;

import dralalio.launcher.R;

import kotlin.NoWhenBranchMatchedException;

public class SearchHintItem extends PreferenceItem {
    public final int hintType;
    public final CharSequence hintText;

    public SearchHintItem(AppComponents appComponents, LauncherItem launcherItem, int hintType) {
        super((LauncherReceiverSetup) appComponents, 22, launcherItem, IdCounter.composeId(launcherItem, 2), null, 16);
        // Shown in the holder with a secondary line, which bind requires: 22 is the view type, not label flags.
        this.viewType = 22;
        this.flags = 0;
        CharSequence text;
        this.hintType = hintType;
        Integer num = null;
        // Ordinal 0 gives no hint text; 1, 2 and 3 pick the hotkey, hidden and recently-installed
        // strings; any other ordinal throws.
        int ordinal = EnumUtils.ordinal(hintType);
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                    num = Integer.valueOf(R.string.search_recently_installed);
                } else {
                    num = Integer.valueOf(R.string.search_hidden);
                }
            } else {
                num = Integer.valueOf(R.string.search_open_hotkey);
            }
        }
        if (num != null) {
            text = this.setup.context.getText(num.intValue());
        } else {
            text = null;
        }
        LauncherItem item = this.item;
        CharSequence hint = null;
        // For shortcut items, null text falls back to the app label; otherwise both are joined
        // with the dot-concatenation string only if the label is non-empty, else the hint stays
        // null.
        if (!(item instanceof SesameShortcutItem)) {
            hint = text;
        } else {
            String label = ((SesameShortcutItem) item).appLabel;
            if (text == null) {
                hint = label;
            } else if (label != null && label.length() != 0) {
                hint = this.setup.context.getString(R.string.concatenation_dot, label, text);
            }
        }
        this.hintText = hint;
    }

    @Override
    public void bind(HomeTileAdapter.TileViewHolder itemViewHolder) {
        // Only holders with a secondary text view are accepted; any other holder throws
        // IllegalArgumentException.
        if (itemViewHolder instanceof SecondaryTextViewHolder) {
            super.bind(itemViewHolder);
            TextView textView = ((SecondaryTextViewHolder) itemViewHolder).secondaryText;
            CharSequence hint = this.hintText;
            // A null or empty hint hides the line (GONE), so no blank row remains.
            if (hint != null && hint.length() != 0) {
                textView.setVisibility(0);
                textView.setText(hint);
                return;
            }
            textView.setVisibility(8);
            return;
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }

    @Override
    public boolean isSameItem(TileItem other) {
        // Two hint items match only if the base check passes and their hint texts are equal.
        return super.isSameItem(other) && (other instanceof SearchHintItem) && StringUtils2.areEqual(this.hintText, ((SearchHintItem) other).hintText);
    }
}

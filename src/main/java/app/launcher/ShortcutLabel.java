/*
 * A headline tile row carrying an optional title and subtitle, displayed by HomeTileAdapter's
 * headline holder. The text is resolved once at construction, from either resource ids or literal
 * strings, and bind hides each TextView whose text is null or empty. Equality combines the
 * superclass check with a comparison of the two texts.
 */
package app.launcher;

import android.widget.TextView;

public final class ShortcutLabel extends TileItem {
    public final CharSequence title;
    public final CharSequence subtitle;
    public final boolean visible;

    /**
     * Bits in mask select defaults: bits 2 and 4 drop titleRes and subtitleRes, and bits 8 and
     * 0x10 replace the title and subtitle with the string loaded from the (possibly zeroed)
     * resource id, or with null when that id is 0. Bit 2 is checked before bit 8, so a mask of 2|8
     * yields a null title.
     */
    public ShortcutLabel(LauncherReceiverSetup setup, int titleRes, int subtitleRes, CharSequence title,
            CharSequence subtitle, int mask) {
        super(setup, 27, 412316860421L);
        if ((mask & 2) != 0) {
            titleRes = 0;
        }
        if ((mask & 4) != 0) {
            subtitleRes = 0;
        }
        if ((mask & 8) != 0) {
            title = titleRes != 0 ? setup.context.getString(titleRes) : null;
        }
        if ((mask & 0x10) != 0) {
            subtitle = subtitleRes != 0 ? setup.context.getString(subtitleRes) : null;
        }
        this.title = title;
        this.subtitle = subtitle;
        this.visible = true;
    }

    /** The headline holder: a title and a line under it. */
    @Override
    public int getViewType() {
        return 27;
    }

    @Override
    public void bind(HomeTileAdapter.TileViewHolder holder) {
        // Any other holder type throws IllegalArgumentException rather than binding text into the
        // wrong views.
        if (!(holder instanceof HomeTileAdapter.HeadlineViewHolder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        HomeTileAdapter.HeadlineViewHolder headlineViewHolder = (HomeTileAdapter.HeadlineViewHolder) holder;
        TextView textView = headlineViewHolder.headerTextView;
        CharSequence title = this.title;
        if (!(title == null || title.length() == 0)) {
            textView.setVisibility(0);
            textView.setText(title);
        } else {
            // 8 is View.GONE, so an absent title takes up no space; the 0 above is View.VISIBLE.
            textView.setVisibility(8);
        }
        TextView textView2 = headlineViewHolder.contentTextView;
        CharSequence subtitle = this.subtitle;
        if (!(subtitle == null || subtitle.length() == 0)) {
            textView2.setVisibility(0);
            textView2.setText(subtitle);
        } else {
            textView2.setVisibility(8);
        }
    }

    @Override
    public boolean isSameItem(TileItem item) {
        return this.equals(item);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShortcutLabel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        ShortcutLabel label = (ShortcutLabel) other;
        if (!StringUtils2.areEqual(this.title, label.title)) {
            return false;
        }
        return StringUtils2.areEqual(this.subtitle, label.subtitle);
    }

    @Override
    public int hashCode() {
        // The hash uses only the row id, so labels that differ only in text share a hash.
        return Long.hashCode(this.itemId);
    }

    /** A headline of the string resource alone, with no subtitle (the credits page header). */
    public ShortcutLabel(LauncherReceiverSetup setup, int titleRes) {
        // 0x1C is 4|8|0x10: subtitleRes becomes 0, the title is loaded from titleRes, and the
        // subtitle ends up null, so bind hides the subtitle line.
        this(setup, titleRes, 0, null, null, 0x1C);
    }
}

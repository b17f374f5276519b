/*
 * Value type holding text, an editable flag and an optional header position, with equality and
 * hashing over all three fields.
 */
package app.launcher;

public final class PreviewItem {
    public final boolean editable;
    public final Integer headerPosition;
    public final CharSequence text;

    /** The forms the Kotlin pages call: not editable, no header row, unless given. */
    public PreviewItem(CharSequence text) {
        // Mask 6 sets bits 2 and 4, so the false and null passed here are also what the defaulting
        // applies.
        this(text, false, null, 6);
    }

    public PreviewItem(CharSequence text, boolean editable) {
        // Mask 4 keeps the given editable value and only forces headerPosition to null.
        this(text, editable, null, 4);
    }

    // Bits of the last argument mark parameters that fall back to their defaults.
    public PreviewItem(CharSequence charSequence, boolean z, Integer num, int i) {
        // With i=6, 6&2 is 2, so z becomes false, and 6&4 is 4, so num becomes null. A bit that is
        // clear keeps the caller's argument.
        z = (i & 2) != 0 ? false : z;
        num = (i & 4) != 0 ? null : num;
        this.text = charSequence;
        this.editable = z;
        this.headerPosition = num;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreviewItem)) {
            return false;
        }
        PreviewItem previewItem = (PreviewItem) obj;
        // text and headerPosition are compared through StringUtils2.equal, and editable is
        // compared directly.
        if (!StringUtils2.equal(this.text, previewItem.text) || this.editable != previewItem.editable || !StringUtils2.equal(this.headerPosition, previewItem.headerPosition)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        CharSequence charSequence = this.text;
        int i = 0;
        // The result is (textHash*31 + (editable ? 1 : 0))*31 + headerHash, where a null field
        // adds 0. For example, null text, true, null gives 31.
        int hashCode = (charSequence != null ? charSequence.hashCode() : 0) * 31;
        boolean z = this.editable;
        if (z) {
            z = true;
        }
        int i2 = (hashCode + (z ? 1 : 0)) * 31;
        Integer num = this.headerPosition;
        if (num != null) {
            i = num.hashCode();
        }
        return i2 + i;
    }

    @Override
    public String toString() {
        // The output is labelled ToolbarState and appends text, editable and headerPosition in
        // that order.
        StringBuilder idOffset = ToastHelper.idOffset("ToolbarState(text=");
        idOffset.append(this.text);
        idOffset.append(", editable=");
        idOffset.append(this.editable);
        idOffset.append(", headerPosition=");
        idOffset.append(this.headerPosition);
        idOffset.append(")");
        return idOffset.toString();
    }
}

/*
 * Immutable value describing an icon pack by package name, label and a pro-only flag, with
 * value-based equality, hashing and a readable string form.
 */
package app.launcher;

public final class IconPackInfo {
    public final String packageName;
    public final String label;
    public final boolean isProOnly;

    public IconPackInfo(String packageName, String label, boolean isProOnly) {
        this.packageName = packageName;
        this.label = label;
        this.isProOnly = isProOnly;
    }

    public IconPackInfo(String packageName, String label, boolean isProOnly, int mask) {
        this.packageName = packageName;
        this.label = label;
        // When bit 4 of the mask is set the flag is forced to false whatever was passed, e.g. mask
        // 4 with true gives false, while mask 0 keeps the argument.
        this.isProOnly = (mask & 4) != 0 ? false : isProOnly;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IconPackInfo)) return false;
        IconPackInfo o = (IconPackInfo) other;
        return StringUtils2.areEqual(this.packageName, o.packageName)
                && StringUtils2.areEqual(this.label, o.label)
                && this.isProOnly == o.isProOnly;
    }

    public int hashCode() {
        // Combines the same three fields equals compares, so equal objects hash alike; a null
        // string contributes 0 and each step multiplies by 31.
        int result = this.packageName != null ? this.packageName.hashCode() : 0;
        result = result * 31 + (this.label != null ? this.label.hashCode() : 0);
        result = result * 31 + (this.isProOnly ? 1 : 0);
        return result;
    }

    public String toString() {
        return ToastHelper.newBuilder("IconPackInfo(packageName=").append(this.packageName)
                .append(", label=").append(this.label)
                .append(", isProOnly=").append(this.isProOnly)
                .append(")").toString();
    }
}

/*
 * An immutable value whose equality covers all three fields, so two summaries that differ only in
 * timestamp are unequal.
 */
package app.launcher;

/** The weather to show now: its formatted temperature and icon, and when it may next change. */
public final class CurrentSummary {
    /** The time in milliseconds after which the summary is to be computed again. */
    public final long timestamp;
    public final String temperature;
    public final int icon;

    public CurrentSummary(long timestamp, String temperature, int icon) {
        this.timestamp = timestamp;
        this.temperature = temperature;
        this.icon = icon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CurrentSummary)) return false;
        CurrentSummary that = (CurrentSummary) other;
        // temperature must not be null: this comparison, hashCode and toString's callers rely on
        // its methods.
        return timestamp == that.timestamp && icon == that.icon && temperature.equals(that.temperature);
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with factor 31, covering the same fields equals
        // compares.
        return (Long.hashCode(timestamp) * 31 + temperature.hashCode()) * 31 + icon;
    }

    @Override
    public String toString() {
        return "CurrentSummary(timestamp=" + timestamp + ", temperature=" + temperature + ", icon=" + icon + ')';
    }
}

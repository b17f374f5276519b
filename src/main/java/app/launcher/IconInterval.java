/*
 * Immutable value of one timeline stretch. Every field is final and set once by the constructor,
 * which checks nothing, so start and end times are kept in whatever order and range they were
 * passed.
 */
package app.launcher;

/** A stretch of the weather timeline shown with one icon, temperature and precipitation chance. */
public final class IconInterval {
    public final int icon;
    public final float temperature;
    public final float precipitationChance;
    public final boolean wet;
    public final long startMillis;
    public final long endMillis;

    public IconInterval(int icon, float temperature, float precipitationChance, boolean wet, long startMillis, long endMillis) {
        this.icon = icon;
        this.temperature = temperature;
        this.precipitationChance = precipitationChance;
        this.wet = wet;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}

/*
 * Immutable holder for three label strings, title, subtitle and summary, each set once in the
 * constructor.
 */
package app.launcher;

public class LabelInfo2 {
    public final String summary;
    public final String title;
    public final String subtitle;

    // expandRatio is accepted but not stored
    public LabelInfo2(String title, String subtitle, String summary, float expandRatio) {
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
    }
}

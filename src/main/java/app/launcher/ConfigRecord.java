/*
 * Holds six strings (title, summary, url, author, icon url and note) and a RecordExtra in final
 * fields. The constructor sets them once and does no checks, so any of them may be null.
 */
package app.launcher;

public class ConfigRecord {
    public final String title;
    public final String summary;
    public final String url;
    public final String author;
    public final String iconUrl;
    public final String note;
    public final RecordExtra extra;

    public ConfigRecord(String title, String summary, String url, String author, String iconUrl, String note, RecordExtra extra) {
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.author = author;
        this.iconUrl = iconUrl;
        this.note = note;
        this.extra = extra;
    }
}

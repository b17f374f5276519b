package app.launcher;

/** What a SupportSQLiteWrapper statement is opened from. */
public interface QuerySource {
}

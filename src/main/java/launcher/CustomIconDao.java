/*
 * Contract for storing placed widgets: rows are found by row id, by the app widget id they are
 * bound to, or by package and user, and layout changes go through narrow column updates rather
 * than whole-row rewrites.
 */
package launcher;

import app.launcher.WidgetData;

/**
 * The DAO that Database.statsDao() returns: queries and writes on the Widget table.
 */
public interface CustomIconDao {
    /**
     * A key of 0 leaves the row id to the database; see CustomIconDaoImpl.
     */
    void insert(WidgetData widget);

    /** The row id of the widget bound under appWidgetId, or null. */
    Integer findKey(int appWidgetId);

    /** Empties the table. */
    void refresh();

    /** The row ids of one package's widgets for one user. */
    int[] queryStatIds(String packageName, long user);

    /** Stores a placed widget's resize percent (width) and height in dp. */
    void updateWidgetSize(int id, int width, int height);

    /** The widget row with the id, or null. */
    WidgetData getById(int id);

    /** Stores a placed widget's size mode (alignment), resize percent, height in dp and flags. */
    void updateLayout(int id, int alignment, int width, int height, int flags);

    /** Every widget row. */
    java.util.List<WidgetData> getAll();

    /** Writes the row back under its id (all columns). */
    void update(WidgetData widget);

    /** Deletes the widget row with the id (a widget taken off the home screen). */
    void delete(int id);
}

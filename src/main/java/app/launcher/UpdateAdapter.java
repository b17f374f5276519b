/*
 * Runs one update or delete statement per entity. handle binds one entity and executes it.
 * handleMultiple reuses the acquired statement for each entity and sums the changed-row counts.
 */
package app.launcher;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Updates or deletes through one shared statement, whose arguments subclasses bind for each
 * entity. Returns the number of rows changed.
 */
public abstract class UpdateAdapter<T> extends SingleLoader {

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    public UpdateAdapter(AppDatabase database) {
        super(database);
    }

    public final int handle(T entity) {
        SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            return stmt.executeUpdateDelete();
        } finally {
            // Released in finally, so the statement goes back even when bind or the update throws.
            release(stmt);
        }
    }

    public final int handleMultiple(Iterable<? extends T> entities) {
        SupportSQLiteStatement stmt = acquire();
        try {
            int total = 0;
            for (T entity : entities) {
                bind(stmt, entity);
                // Example: three entities changing 1, 0 and 2 rows return 3; an empty iterable
                // returns 0.
                total += stmt.executeUpdateDelete();
            }
            return total;
        } finally {
            release(stmt);
        }
    }
}

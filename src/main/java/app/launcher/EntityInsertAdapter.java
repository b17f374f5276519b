/*
 * Inserts entities through a statement obtained from the SingleLoader base: subclasses bind an
 * entity's values, and each call acquires the statement, binds, executes and releases it in
 * finally, so it is returned even when binding or executing throws.
 */
package app.launcher;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertAdapter<T> extends SingleLoader {

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    public EntityInsertAdapter(AppDatabase database) {
        super(database);
    }
    public final void insert(T entity) {
        SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            release(stmt);
        }
    }

    public final void insertAll(Iterable<? extends T> entities) {
        // One statement serves the whole batch, rebound per entity; a throw stops the loop with
        // earlier rows already executed.
        SupportSQLiteStatement stmt = acquire();
        try {
            for (T entity : entities) {
                bind(stmt, entity);
                stmt.executeInsert();
            }
        } finally {
            release(stmt);
        }
    }

}

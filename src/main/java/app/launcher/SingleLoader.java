/*
 * Hands out a compiled SQL statement for the subclass's query. One statement is cached and guarded
 * by an atomic flag. The caller that wins the flag gets the cached statement and must return it
 * through release. Concurrent callers get a freshly compiled one instead.
 */
package app.launcher;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SingleLoader {
    public final AtomicBoolean lock = new AtomicBoolean(false);
    public final AppDatabase store;
    /**
     * Volatile so a statement compiled on one thread is visible to others.
     */
    public volatile SupportSQLiteStatement cachedStatement;

    public abstract String createQuery();

    public void release(final SupportSQLiteStatement statement) {
        // Only the cached statement clears the flag. Releasing a freshly compiled one leaves it
        // untouched.
        if (statement == this.cachedStatement) {
            this.lock.set(false);
        }

    }

    public SupportSQLiteStatement acquire() {
        // The database is checked as open before any statement is compiled.
        this.store.ensureOpen();
        SupportSQLiteStatement statement;
        // Only one caller at a time may use the cached statement; others get a fresh one.
        if (this.lock.compareAndSet(false, true)) {
            // The cached statement is compiled on the first successful acquire and reused after
            // that.
            if (this.cachedStatement == null) {
                cachedStatement = this.store.compileStatement(createQuery());
            }

            statement = this.cachedStatement;
        } else {
            String key = createQuery();
            statement = this.store.compileStatement(key);
        }

        return statement;
    }

    public SingleLoader(AppDatabase store) {
        this.store = store;
    }
}

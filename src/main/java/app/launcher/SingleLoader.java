package app.launcher;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands out a compiled SQL statement, reusing one cached statement for a single caller at a time.
 */
public abstract class SingleLoader {
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public final AppDatabase store;
    public volatile SqlStatement cached;

    public abstract String createKey();

    /**
     * Only the cached statement frees the slot; fresh statements passed here change nothing.
     */
    public void release(final SqlStatement statement) {
        if (statement == this.cached) {
            this.inUse.set(false);
        }

    }

    public SqlStatement acquire() {
        // Checks the store is open before compiling or reusing a statement.
        this.store.ensureOpen();
        SqlStatement statement;
        // Only one caller at a time may use the cached statement; others get a fresh one.
        if (this.inUse.compareAndSet(false, true)) {
            // Compiled lazily on first use and kept afterwards.
            if (this.cached == null) {
                cached = this.store.compileStatement(createKey());
            }

            statement = this.cached;
        } else {
            // Contention path: a new statement is compiled for each such call.
            String key = createKey();
            statement = this.store.compileStatement(key);
        }

        return statement;
    }

    public SingleLoader(AppDatabase store) {
        this.store = store;
    }
}

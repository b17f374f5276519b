/*
 * Forwards the database name and write-ahead-logging calls to delegate, and routes close() to the
 * statement wrapper. Both are public fields and must be assigned before those calls, or they throw
 * NullPointerException.
 */
package app.launcher;

import java.util.Objects;

public final class SupportSQLiteWrapper implements DatabaseHelper, DelegatingHelper {
    public DatabaseHelper delegate;
    public SupportSQLiteWrapper.StatementWrapper statement;

    public static final class StatementWrapper implements Payload {
        public QuerySource source;

        @Override
        public final void close() {
            throw null;
        }
    }

    @Override
    public void close() {
        this.statement.close();
    }

    @Override
    public final DatabaseHelper getDelegate() {
        return this.delegate;
    }

    @Override
    public final String getDatabaseName() {
        return this.delegate.getDatabaseName();
    }

    @Override
    public final Payload prepareStatement() {
        Objects.requireNonNull(this.statement.source);
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean z) {
        this.delegate.setWriteAheadLoggingEnabled(z);
    }
}

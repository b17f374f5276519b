/*
 * Value holder that captures database setup options in its constructor and exposes them as public
 * final fields. Typical fields are the open-helper factory, executors, callbacks, journal mode and
 * migration settings. Beyond storing them, the only logic is the null default for type converters
 * and the migration check, which reads two of the stored flags.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class DatabaseConfig {
    public final boolean allowMainThreadQueries;
    public final List<AppDatabase.Callback> callbacks;
    public final Context context;
    public final int journalMode;
    public final AppDatabase.MigrationContainer migrationContainer;
    public final boolean multiInstanceInvalidation;
    public final String name;
    public final Executor queryExecutor;
    public final boolean requireMigration;
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    public final Executor transactionExecutor;
    public final List<Object> typeConverters;

    @SuppressLint({"LambdaLast"})
    public DatabaseConfig(Context context, String str, SupportSQLiteOpenHelper.Factory factory, AppDatabase.MigrationContainer migrationContainer, List list, boolean z, int i, Executor executor, Executor executor2, boolean z2, boolean z3, boolean z4, Set set, String str2, File file, Callable callable, List list2) {
        this.sqliteOpenHelperFactory = factory;
        this.context = context;
        this.name = str;
        this.migrationContainer = migrationContainer;
        this.callbacks = list;
        this.allowMainThreadQueries = z;
        this.journalMode = i;
        this.queryExecutor = executor;
        this.transactionExecutor = executor2;
        this.multiInstanceInvalidation = z3;
        this.requireMigration = z4;
        // A null list is replaced with an empty one, so readers can iterate typeConverters without
        // a null check.
        this.typeConverters = list2 == null ? Collections.emptyList() : list2;
    }

    /**
     * True only when multiInstanceInvalidation is set and the move is not a downgrade under
     * requireMigration. For example, i=3, i2=2 with requireMigration true gives false; i=2, i2=3
     * with multiInstanceInvalidation true gives true whatever requireMigration is.
     */
    public boolean isMigrationPossible(int i, int i2) {
        return !(i > i2 && this.requireMigration) && this.multiInstanceInvalidation;
    }
}

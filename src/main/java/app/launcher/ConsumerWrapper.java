/*
 * Room migration from schema version i to i2 whose migrate step runs the supplied function on the
 * database being upgraded.
 */
package app.launcher;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

/* Hands every payload it receives on to the wrapped callback. */
public final class ConsumerWrapper extends Migration {

    public final Function1<SupportSQLiteDatabase, ?> callback;

    public ConsumerWrapper(int i, int i2, Function1<? super SupportSQLiteDatabase, ?> callback) {
        super(i, i2);
        // An unchecked cast narrows the wildcard function type. The function's return value is
        // ignored.
        this.callback = (Function1<SupportSQLiteDatabase, ?>) callback;
    }

    @Override
    public void migrate(SupportSQLiteDatabase payload) {
        this.callback.invoke(payload);
    }
}

package app.launcher;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/* Hands every payload it receives on to the wrapped callback. */
public final class ConsumerWrapper extends Migration {

    /**
     * Stored with its input type narrowed by an unchecked cast; this is sound because the callback
     * only ever receives Payload values.
     */
    public final Callback<SupportSQLiteDatabase, Unit> callback;

    public ConsumerWrapper(int i, int i2, Callback<? super SupportSQLiteDatabase, Unit> callback) {
        super(i, i2);
        this.callback = (Callback<SupportSQLiteDatabase, Unit>) callback;
    }

    @Override
    public void migrate(SupportSQLiteDatabase payload) {
        this.callback.invoke(payload);
    }
}

/*
 * Shared single-argument function that casts its argument to a SupportSQLiteDatabase, drops the
 * shortcut-id index on it and returns Unit.
 */
package app.launcher;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class DropShortcutIndex extends LambdaBase implements Function1 {
    public static final DropShortcutIndex INSTANCE = new DropShortcutIndex();

    public DropShortcutIndex() {
        // Arity passed to the base is 1, matching Function1.
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((SupportSQLiteDatabase) obj).execSQL("DROP INDEX index_NShortcutEntity_shortcut_id");
        return Unit.INSTANCE;
    }
}

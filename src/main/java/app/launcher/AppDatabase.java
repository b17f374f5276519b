/*
 * A RoomDatabase base adding two aliases for Room's own thread and transaction checks.
 */
package app.launcher;

import androidx.room.RoomDatabase;

/**
 * The app's Room database base class: Room's RoomDatabase, with the two checks under the names
 * the DAO code calls them.
 */
public abstract class AppDatabase extends RoomDatabase {
    /** Checked before a shared statement is handed out, as Room's own statements do. */
    public void ensureOpen() {
        // Runs Room's main-thread check; nothing else is verified here.
        assertNotMainThread();
    }

    public void assertNotInTransaction() {
        assertNotSuspendingTransaction();
    }
}

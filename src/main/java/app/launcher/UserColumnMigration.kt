/*
 * Adds a non-null user column to four tables, giving existing rows the current user's serial
 * number, then recreates the AppEntity unique index with user in its key.
 */
package app.launcher

import android.content.Context
import android.os.Process
import android.os.UserManager
import androidx.sqlite.db.SupportSQLiteDatabase as Payload
import kotlin.Unit

class UserColumnMigration(private val context: Context) : (Payload) -> Unit {
  override fun invoke(db: Payload) {
    val userManager =
      context.getSystemService(
        Context.USER_SERVICE,
      ) as UserManager
    // Rows that already exist are assigned to the profile running this process.
    val serialNumber =
      userManager.getSerialNumberForUser(Process.myUserHandle())

    // ShortcutEntity
    db.execSQL("ALTER TABLE ShortcutEntity ADD COLUMN user INTEGER NOT NULL DEFAULT $serialNumber")

    // WidgetEntity
    db.execSQL("ALTER TABLE WidgetEntity ADD COLUMN user INTEGER NOT NULL DEFAULT $serialNumber")

    // AppEntity
    db.execSQL(
      "ALTER TABLE AppEntity ADD COLUMN user INTEGER NOT NULL DEFAULT $serialNumber",
    )

    // NSCEntity
    db.execSQL("ALTER TABLE NSCEntity ADD COLUMN user INTEGER NOT NULL DEFAULT $serialNumber")

    // AppEntity unique index now includes the user
    db.execSQL("DROP INDEX index_AppEntity_package_name_class_name")
    // Lets the same package and class exist once per user instead of once overall.
    db.execSQL("CREATE UNIQUE INDEX index_AppEntity_package_name_class_name_user ON `AppEntity` (package_name, class_name, user)")
  }
}

/*
 * provider and config both return this same object, so the page's query and filter come from one
 * instance. query reads every row through the shortcut DAO, and Rows hands them out whole or
 * filtered.
 */
package app.launcher

/**
 * The apps' deep shortcuts (their dynamic, pinned and manifest shortcuts, kept by the shortcut
 * sync as the type-0 rows of the Shortcut table) as the add-shortcut page lists them
 * (ShortcutPinner.deepShortcuts). [provider] queries the rows; [config] holds the [filter] the
 * page applies while the search bridge lists the main user's shortcuts itself: the other users'
 * rows that are not pinned, as getOtherUserShortcuts selects them.
 */
class DeepShortcuts(@JvmField val launcher: AppComponent) {
    val provider: DeepShortcuts get() = this
    val config: DeepShortcuts get() = this

    /**
     * A row of another user with flags 16 passes, since 16 and 2 is 0, while flags 18 fails. Rows
     * of the main user never pass.
     */
    val filter: (ShortcutInfo2) -> Boolean = { row ->
        row.user != launcher.users.serialNumberOf(launcher.users.myUser) && row.flags and 2 == 0
    }

    /** The stored deep shortcuts, the app's own first (flag 16), then by rank. */
    fun query(): Rows = Rows(launcher.database.shortcutDao().getAllOrdered())

    class Rows(private val rows: List<ShortcutInfo2>) {
        fun all(): List<ShortcutInfo2> = rows
        fun filtered(filter: (ShortcutInfo2) -> Boolean): List<ShortcutInfo2> = rows.filter(filter)
    }
}

/** A deep shortcut row as an item: the stored shortcut (ShortcutItem), so picking it adds it at once. */
fun DynamicShortcutItem(source: DeepShortcuts, row: ShortcutInfo2): ShortcutItem = ShortcutItem(source.launcher, row)

/*
 * Gives the usage table through a getter that asks the database on every read instead of keeping
 * the DAO.
 */
package app.launcher

/** What the yearly usage dialog reads: the usage table and, through the hub, its launcher items. */
class UsageRepository(@JvmField val viewModel: LauncherReceiverSetup) {

    val stats: UsageEventDao get() = viewModel.database.usageDao()

    /** A launcher item with its number of uses in the year. */
    class UsageEntry(val item: LauncherItem, val count: Int)
}

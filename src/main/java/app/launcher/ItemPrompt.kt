package app.launcher

/**
 * The page editing [item]'s pop-up: the rows of its pop-up store ([info]) are picked and ordered
 * like any other edited list; [state] is the item's state loaded with it.
 */
class ItemPrompt(
    dependencies: AppComponents,
    @JvmField val item: LauncherItem,
    info: MediaItemStore,
    @JvmField val state: Any
) : SelectionSection(dependencies, info)

package app.launcher

/** A pop-up row for a child that has live content (its notification's state, [stateHolder]). */
class StatefulItemData(
    dependencies: AppComponents,
    owner: LauncherItem,
    child: LauncherItem,
    @JvmField val stateHolder: ContentStateHolder,
    index: Int,
    locked: Boolean
) : LauncherItemWrapper(dependencies, owner, child, index, locked)

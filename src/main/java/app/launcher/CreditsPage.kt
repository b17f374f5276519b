/*
 * Builds the credits screen. On load it reads three name lists from a config reader on the IO
 * dispatcher and assembles tiles in order: a title, a label, fixed creator and co-developer
 * entries, one section per non-empty list, and a closing line. It then registers and pushes the
 * tiles to the registry and widget host. The fields itemIndex and itemCount are shared state:
 * itemCount must be set before any colored entry is built, and each colored entry calls
 * nextGradientColor exactly once, in display order.
 */
package app.launcher

import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreditsPage(setup: LauncherReceiverSetup) : ItemBase(setup, LauncherScreen.CREDITS, null) {
    private val creditsStore: RemoteConfigReader = setup.creditsStore
    private val addIcon = setup.context.getDrawable(R.drawable.ic_add_24dp)
    private val avatarLoader = setup.iconManager.createIconLoader()
    private var itemIndex = 0
    private var itemCount = 0
    private val gradientStart: Int = ColorResolver.resolve(setup.context, R.color.niagara_dark_blue)
    private val gradientEnd: Int = ColorResolver.resolve(setup.context, R.color.niagara_mid_blue)

    /**
     * Spreads colors evenly from gradientStart to gradientEnd across all colored entries. With
     * itemCount 5 the fractions are 0, 0.25, 0.5, 0.75 and 1, so the first entry gets the start
     * color and the last gets the end color. itemCount is at least 3 here, because extras always
     * holds one entry, so the divisor is never zero.
     */
    private fun nextGradientColor(): Int {
        val fraction = itemIndex.toFloat() / (itemCount - 1)
        itemIndex++
        return ErrorLogger.interpolateColor(fraction, gradientStart, gradientEnd)
    }

    override fun load() {
        super.load()
        loadFuture!!.launch {
            children = withContext(Dispatchers.IO) {
                // A missing key falls back to an empty list, and its section is then skipped.
                val community = creditsStore.getStringList("credits_community_members") ?: emptyList()
                val translators = creditsStore.getStringList("credits_translators") ?: emptyList()
                val specialThanks = creditsStore.getStringList("credits_special_thanks") ?: emptyList()
                // Appending this entry means the special thanks section is never empty. It uses
                // the same "name;emoji" form that addRoleSection splits.
                val extras = specialThanks + listOf("${session.context.getString(R.string.credits_you)};✨")
                // Resetting the index makes each reload start again at the first gradient color.
                itemIndex = 0
                // Creator and co-developer plus one colored entry per listed person
                itemCount = community.size + 2 + translators.size + extras.size
                ArrayList<TileItem>().apply {
                    add(TitleItem(session, session.padding.topPadding))

                    add(ShortcutLabel(session, R.string.pref_credits))

                    // Creator
                    add(ItemWrapper(session, HeaderItem(addIcon, session.context.getString(R.string.credits_role_creator))))
                    add(ContentItem(session, avatarLoader,
                        name = session.context.getString(R.string.name_creator),
                        iconTextColor = nextGradientColor(),
                        iconEmoji = "\uD83C\uDD71"))

                    // Co-Developer
                    add(ItemWrapper(session, HeaderItem(addIcon, session.context.getString(R.string.credits_role_co_developer))))
                    add(ContentItem(session, avatarLoader,
                        name = session.context.getString(R.string.name_co_developer),
                        iconTextColor = nextGradientColor(),
                        iconEmoji = "\uD83D\uDC68\u200D\uD83D\uDCBB"))

                    // A skipped empty section takes no colors, so itemCount still matches the
                    // number of nextGradientColor calls.
                    addRoleSection(this, R.string.credits_role_community_members, community)
                    addRoleSection(this, R.string.credits_role_translators, translators)
                    addRoleSection(this, R.string.credits_role_special_thanks, extras)

                    // Spacer
                    add(ItemWrapper(session, HeaderItem(addIcon, " ")))
                    // Final credit
                    add(ContentItem(session, avatarLoader,
                        name = session.context.getString(R.string.made_in_germany),
                        textColorRes = R.color.grey_100,
                        trailingEmoji = session.context.getString(R.string.emoji_germany)))
                }
            }
            // Registering follows the assignment of children, and the UI is only updated while the
            // host is valid.
            register()
            if (isHostValid()) {
                registry.update(children, false)
                session.widgetHost.updateFromSource(this@CreditsPage)
            }
        }
    }

    private fun addRoleSection(items: ArrayList<TileItem>, headerRes: Int, entries: List<String>) {
        if (entries.isEmpty()) return
        items.add(ItemWrapper(session, HeaderItem(addIcon, session.context.getString(headerRes))))
        for (entry in entries) {
            val sep = entry.indexOf(';')
            // Splits at the first ';': "Ann;X" gives ("Ann", "X"), while "Ann" gives ("Ann",
            // null). Any later semicolons stay in the emoji part.
            val (name, emoji) = if (sep == -1) entry to null else entry.substring(0, sep) to entry.substring(sep + 1)
            items.add(ContentItem(session, avatarLoader,
                name = name, iconTextColor = nextGradientColor(), iconEmoji = emoji))
        }
    }

    companion object
}

/*
 * The avatar is built lazily on the first bind and the same drawable is reused for every later
 * bind. The label text and colour are set again on each bind. When no colour resource is given,
 * the label takes the theme's onWallpaperColor, resolved against the header view's own context.
 */
package app.launcher

import android.graphics.drawable.Drawable
import dralalio.launcher.R

/**
 * A row of the credits page: a name, followed by [trailingEmoji] and coloured by [textColorRes]
 * when set, with an avatar when it has an [iconTextColor]: its emoji, or else the name's first
 * character, in that colour on the icon shape, rendered like an app icon by [avatarLoader].
 */
class ContentItem(
    setup: LauncherReceiverSetup,
    private val avatarLoader: IconLoader,
    val name: String,
    val iconTextColor: Int = 0,
    val iconEmoji: String? = null,
    val textColorRes: Int = 0,
    val trailingEmoji: String? = null
) : HomeTileItem(setup, 0) {

    private val context = setup.context

    private val avatar: Drawable? by lazy {
        // An iconTextColor of 0 means no avatar, so binding sets a null drawable and clears the
        // icon view.
        if (iconTextColor == 0) return@lazy null
        // offsetByCodePoints keeps a surrogate pair whole, so a name that starts with an emoji
        // gives both of its chars; an empty name throws here, so name must not be empty when
        // iconTextColor is set.
        val text = iconEmoji ?: name.substring(0, name.offsetByCodePoints(0, 1))
        // Mask 0x58: the default background, typeface and size fraction.
        val emoji = EmojiIconDrawable(context, text, iconTextColor, 0, null, false, 0f, 0x58)
        IconLoader.createBadgedDrawableDefault(avatarLoader, emoji, null, true, 4)
    }

    override val matcher: ItemMatcher? = null

    override fun bindViewHolder(holder: HomeTileAdapter.TileViewHolder) {
        // The cast requires the adapter to pass an ItemViewHolder2; any other holder throws
        // ClassCastException.
        val viewHolder = holder as ItemViewHolder2
        viewHolder.headerView.text = if (trailingEmoji != null) "$name $trailingEmoji" else name
        viewHolder.headerView.setTextColor(
            if (textColorRes != 0) context.getColor(textColorRes)
            else ColorResolver.resolveColor(viewHolder.headerView.context, R.attr.onWallpaperColor))
        viewHolder.iconView.setImageDrawable(avatar)
    }
}

package app.launcher

/** A row of the home list (HomeTileAdapter's item), as the home page and the analytics name it. */
typealias Hsi = TileItem

/** The card a suggestion source makes for one of its items, as the home page names it. */
typealias HomeInfoHsi = PreferenceItem

/*
 * Exposes a row's child type as an int so callers can branch on it.
 */
package app.launcher

/** A pop-up row that carries the type of the child it shows (10: an internal shortcut's row). */
interface TypedItemData {
    val type: Int
}

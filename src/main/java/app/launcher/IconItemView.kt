/*
 * Requires implementers to expose two read-only integers, dotStyle and dotGravity.
 */
package app.launcher

/** A row that gives the flags and id of its notification row (ExpandableChildViewHolder) itself. */
interface IconItemView {
    val dotStyle: Int
    val dotGravity: Int
}

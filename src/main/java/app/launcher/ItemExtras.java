package app.launcher;

/**
 * Extra data a section header (HeaderItem.extras) may carry. Nothing sets or reads it yet, so it
 * has no members.
 */
public final class ItemExtras {
}

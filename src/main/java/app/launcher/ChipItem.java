package app.launcher;

/**
 * An item ChipItemFactory makes.
 */
public class ChipItem {
}

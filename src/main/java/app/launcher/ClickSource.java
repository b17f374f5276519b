package app.launcher;

/**
 * Where an item was launched from (the tile or entry clicked), handed on to the click records.
 */
public interface ClickSource {
}

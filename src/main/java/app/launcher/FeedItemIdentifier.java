package app.launcher;

/**
 * Identifies a launcher item by its row id and its kind (0 app, 1 widget, 2 shortcut, ...).
 */
public final class FeedItemIdentifier {
    public final int id;
    public final int type;

    public FeedItemIdentifier(int id, int type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FeedItemIdentifier && ((FeedItemIdentifier) other).id == id && ((FeedItemIdentifier) other).type == type;
    }

    @Override
    public int hashCode() {
        return id * 31 + type;
    }

    @Override
    public String toString() {
        return "FeedItemIdentifier(id=" + id + ", type=" + type + ")";
    }
}

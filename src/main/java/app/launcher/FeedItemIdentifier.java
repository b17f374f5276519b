/*
 * An immutable (id, type) pair with value equality, whose hashCode and asInt share one packing.
 */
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

    /** The id within its type, as the item code names it. */
    public int getSubId() {
        return id;
    }

    /** Type and id packed into one int, 16 bits each. */
    public int asInt() {
        // Type goes in the high 16 bits and id in the low 16, so type 2 with id 5 gives 131077.
        // Distinct pairs pack to distinct ints only while id stays within 0 to 65535.
        return (type << 16) | id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FeedItemIdentifier && ((FeedItemIdentifier) other).id == id && ((FeedItemIdentifier) other).type == type;
    }

    @Override
    public int hashCode() {
        return asInt();
    }

    @Override
    public String toString() {
        return "FeedItemIdentifier(id=" + id + ", type=" + type + ")";
    }
}

package app.launcher;

/** The owner a PrefixSetFilter is made for. */
public interface PrefixOwner {
}

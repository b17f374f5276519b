package app.launcher;

/** The owner a TimestampedOwner stamps. */
public interface Owner {
}

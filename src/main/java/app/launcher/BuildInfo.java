/*
 * An immutable pair of a build's name and its creation time in milliseconds, set once in the
 * constructor and read through getters.
 */
package app.launcher;

/**
 * A build's name and the time it was made, in milliseconds.
 */
public final class BuildInfo {
    private final String name;
    private final long timestamp;

    public BuildInfo(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

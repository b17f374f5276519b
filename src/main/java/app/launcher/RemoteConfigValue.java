/*
 * An immutable pair of a config string and its numeric source; asString gives the string
 * unchanged.
 */
package app.launcher;

/**
 * A config value and where it came from: 2 activated, 1 default, 0 none.
 */
public final class RemoteConfigValue {
    public final String value;
    public final int source;

    public RemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }
}

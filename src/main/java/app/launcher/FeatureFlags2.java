package app.launcher;

/**
 * Read-only view of a flag's value and its source.
 */
public interface FeatureFlags2
{
    /** Returns whether this flag is enabled or disabled. */
    public boolean isEnabled();

    /** Returns whether this flag value is the default value. */
    public boolean isDefault();

    /** Returns whether this flag value is the override value. */
    public boolean isOverride();

    public boolean isRemote();
}

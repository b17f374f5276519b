package app.launcher;

/**
 * A typed flag of the flag library: its store, its key and its default value; a subclass turns a
 * stored value into its type (parseValue), or null when it can't.
 */
public abstract class TypedPreference {
    public final PreferenceStore dependencies;
    public final String key;
    public final Object defaultValue;
    public final boolean option;
    public final Object extra;

    public TypedPreference(PreferenceStore dependencies, String key, Object defaultValue, boolean option, Object extra) {
        this.dependencies = dependencies;
        this.key = key;
        this.defaultValue = defaultValue;
        this.option = option;
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public abstract Object parseValue(Object value);
}

/*
 * Of the constructor's arguments only key is stored, so getKey and the abstract parseValue are all
 * a subclass can rely on from this base.
 */
package app.launcher;

/**
 * A typed flag of the flag library, known by its key; a subclass turns a stored value into its
 * type (parseValue), or null when it can't. Its store, default value and options are taken as
 * the library's constructor takes them; no file reads them back.
 */
public abstract class TypedPreference {
    public final String key;

    public TypedPreference(PreferenceStore dependencies, String key, Object defaultValue, boolean option, Object extra) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public abstract Object parseValue(Object value);
}

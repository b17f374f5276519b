/*
 * getLongValue returns a boxed Long, so a key with no stored row can come back as null.
 */
package app.launcher;

import androidx.work.impl.model.Preference;

/** The key/long-value Preference table's two operations, as PreferenceDao implements them. */
public interface PreferenceAccess {
    void insert(Preference preference);

    Long getLongValue(String key);
}

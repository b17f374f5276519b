/*
 * Pairs a context with a name, and keeps one static, class-wide map from string keys to instances
 * that every caller shares.
 */
package app.launcher;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PrefsInstanceCache {
    public final Context context;
    public final String name;
    public static final Map<String, PrefsInstanceCache> instances = new HashMap<>();

    public PrefsInstanceCache(Context context, String str) {
        this.context = context;
        this.name = str;
    }
}

/*
 * Supplies SesameIntegration's shortcut cache; each invoke returns a fresh LruCache.
 */
package app.launcher;

import android.util.LruCache;

import androidx.annotation.NonNull;

public final class ShortcutCacheFactory extends LambdaBase<LruCache<String, SesameShortcutItem>> implements ActionFunction<LruCache<String, SesameShortcutItem>> {

    public static final ShortcutCacheFactory instance = new ShortcutCacheFactory();

    public ShortcutCacheFactory() {
        super(0);
    }

    @NonNull
    @Override public LruCache<String, SesameShortcutItem> invoke() {
        // With LruCache's default size of one per entry, 64 is an item count, so a 65th put evicts
        // the least recently used item.
        return new LruCache<>(64);
    }
}

/*
 * Holds ROOT, which wraps ShortcutRootFactory.INSTANCE via CoroutineUtils.lazy, cast to
 * FontLazy<PreferenceScreen>.
 */
package app.launcher;

import kotlin.Lazy;

public final class ShortcutRootHolder {
    @SuppressWarnings("unchecked")
    public static final FontLazy<PreferenceScreen> ROOT = (FontLazy<PreferenceScreen>) (FontLazy) CoroutineUtils.lazy(ShortcutRootFactory.INSTANCE);
}

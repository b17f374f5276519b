package app.launcher;

import kotlin.Lazy;

public final class ShortcutRootHolder {
    public static final Lazy ROOT = CoroutineUtils.lazy(ShortcutRootFactory.INSTANCE);
}

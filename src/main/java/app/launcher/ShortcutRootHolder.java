package app.launcher;

public final class ShortcutRootHolder {
    public static final Lazy ROOT = CoroutineUtils.lazy(ShortcutRootFactory.INSTANCE);
}

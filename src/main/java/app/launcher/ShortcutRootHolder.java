package app.launcher;

public final class ShortcutRootHolder {
    public static final Lazy ROOT = Coroutines.lazy(ShortcutRootFactory.INSTANCE);
}

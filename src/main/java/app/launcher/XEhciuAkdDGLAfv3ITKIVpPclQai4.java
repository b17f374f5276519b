package app.launcher;

/**
 * The unit value under this name: eKcNanXqR42 is Kotlin's Unit, what a function of no result
 * returns.
 */
public final class XEhciuAkdDGLAfv3ITKIVpPclQai4 {
    public static final kotlin.Unit eKcNanXqR42 = kotlin.Unit.INSTANCE;

    private XEhciuAkdDGLAfv3ITKIVpPclQai4() {
    }
}

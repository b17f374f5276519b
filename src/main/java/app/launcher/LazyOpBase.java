/*
 * Subclasses supply resolve; asValue answers null unless a subclass overrides it to return itself
 * as a decided value.
 */
package app.launcher;

/**
 * An operation resolved against a target object; a LazyValue2 is the one that decides once.
 */
public abstract class LazyOpBase {
    public abstract Object resolve(Object target);

    /** The decided value this operation is, or null when it is not one. */
    public LazyValue2<?> asValue() {
        return null;
    }
}

/*
 * get always returns the instance fixed at construction, even null, without computing or replacing
 * it.
 */
package app.launcher;

/**
 * A supplier of one fixed instance, given when it is built.
 */
public final class ValueWrapper<T> implements Lazy<T> {
    public final T instance;

    public ValueWrapper(T instance) {
        this.instance = instance;
    }

    @Override
    public final T get() {
        return instance;
    }
}

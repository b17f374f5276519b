/*
 * Carries any object as a binder-side object wrapper, keeping the value as given in a public final
 * field.
 */
package app.launcher;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Hands an object across the measurement service interface as an {@link IObjectWrapper}.
 */
public final class ActivityHolder<T> extends IObjectWrapper.Stub {
    public final T value;

    public ActivityHolder(T value) {
        this.value = value;
    }
}

package app.launcher;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Host that {@link LifecycleCallback}s are registered with and that can start
 * activities for a result.
 */
public interface LifecycleHost {

    /**
     * Registers a {@link LifecycleCallback} under the given tag.
     *
     * @param tag      a {@link String} identifying the {@link LifecycleCallback}.
     * @param callback the {@link LifecycleCallback} to be registered.
     */
    void addCallback(@NonNull String tag, @NonNull LifecycleCallback callback);

    /**
     * Starts an activity for a result.
     *
     * @param intent      the Intent to start.
     * @param requestCode the request code of the result.
     */
    void startActivityForResult(@NonNull Intent intent, int requestCode);

    /**
     * Returns the {@link Activity} this host belongs to.
     */
    @NonNull
    Activity getActivity();

    /**
     * Returns the {@link LifecycleCallback} registered under the provided tag.
     *
     * @param tag   {@link String} tag to identify the {@link LifecycleCallback}.
     * @param clazz A {@link Class} deriving from {@link LifecycleCallback}.
     * @return A previously registered object, or null.
     */
    @Nullable
    <T extends LifecycleCallback> T findCallback(
            @NonNull String tag,
            @NonNull Class<T> clazz);
}

package app.launcher;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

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
    void addCallback(@RecentlyNonNull String tag, @RecentlyNonNull LifecycleCallback callback);

    /**
     * Starts an activity for a result.
     *
     * @param intent      the Intent to start.
     * @param requestCode the request code of the result.
     */
    void startActivityForResult(@RecentlyNonNull Intent intent, int requestCode);

    /**
     * Returns the {@link Activity} this host belongs to.
     */
    @RecentlyNonNull
    Activity getActivity();

    /**
     * Returns the {@link LifecycleCallback} registered under the provided tag.
     *
     * @param tag   {@link String} tag to identify the {@link LifecycleCallback}.
     * @param clazz A {@link Class} deriving from {@link LifecycleCallback}.
     * @return A previously registered object, or null.
     */
    @RecentlyNullable
    <T extends LifecycleCallback> T findCallback(
            @RecentlyNonNull String tag,
            @RecentlyNonNull Class<T> clazz);
}

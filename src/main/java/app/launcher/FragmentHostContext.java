/*
 * Base host context for fragments attached to an activity. It holds the activity, which also
 * serves as the context, a fragment manager created per host, and a handler. Subclasses provide
 * the host object, the inflater, menu invalidation and the permission-rationale decision.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainer;
import androidx.fragment.app.FragmentManager;
import androidx.core.util.Preconditions;

public abstract class FragmentHostContext<E> extends FragmentContainer {
    public final Activity activity;
    public final Context context;
    /**
     * Each host instance owns its own manager.
     */
    public final FragmentManager fragmentManager = new FragmentRegistryImpl();
    public final Handler handler;

    public abstract E getHost();

    public abstract LayoutInflater getLayoutInflater();

    public FragmentHostContext(FragmentActivity componentActivity) {
        // Without a Looper argument the handler binds to the constructing thread's Looper, so the
        // host must be built on a thread that has one, normally the main thread.
        Handler handler = new Handler();
        this.activity = componentActivity;
        // A null activity fails here with "context == null", even though the field was already
        // assigned.
        Preconditions.checkNotNull(componentActivity, "context == null");
        this.context = componentActivity;
        Preconditions.checkNotNull(handler, "handler == null");
        this.handler = handler;
    }

    public abstract void invalidateMenu();

    public abstract boolean shouldShowRequestPermissionRationale(Fragment fragment);
}

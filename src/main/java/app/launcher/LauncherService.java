/*
 * A holder with no behaviour. The constructor stores its seven arguments, unchecked, in public
 * final fields that users of the service read directly; the ItemClickListener2 argument lands in
 * the field named storage.
 */
package app.launcher;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * The service ServiceFactory builds: the dependencies it is given, kept in constructor order.
 */
public final class LauncherService {
    public final Context context;
    public final ResourceLookup resources;
    public final Accounts accounts;
    public final ItemClickListener2 storage;
    public final Executor executor;
    public final CacheStore cache;
    public final MediaStorage media;

    public LauncherService(Context context, ResourceLookup resources, Accounts accounts, ItemClickListener2 storage, Executor executor, CacheStore cache, MediaStorage media) {
        this.context = context;
        this.resources = resources;
        this.accounts = accounts;
        this.storage = storage;
        this.executor = executor;
        this.cache = cache;
        this.media = media;
    }
}

/*
 * Dumps the loaders of a lifecycle owner and a view model store: the two are joined into one
 * object, since LoaderManager.getInstance takes a single owner of both a lifecycle and a store.
 */
package app.launcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The default ComponentDumper: dumps the loaders kept in the owner's store through the served
 * androidx LoaderManager of that owner and store.
 */
final class ComponentDumperImpl extends ComponentDumper {
    private final LifecycleOwner owner;
    private final ViewModelStore store;

    ComponentDumperImpl(LifecycleOwner owner, ViewModelStore store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    @Deprecated
    public void dump(String dumpName, FileDescriptor fd, PrintWriter pw, String[] args) {
        // A fresh StoreOwner on each call still finds the same loaders, as LoaderManager keeps
        // them in a view model inside the given store.
        LoaderManager.getInstance(new StoreOwner(owner, store)).dump(dumpName, fd, pw, args);
    }

    /** The owner and its store as the one object LoaderManager takes. */
    private static final class StoreOwner implements LifecycleOwner, ViewModelStoreOwner {
        private final LifecycleOwner owner;
        private final ViewModelStore store;

        StoreOwner(LifecycleOwner owner, ViewModelStore store) {
            this.owner = owner;
            this.store = store;
        }

        @Override
        public Lifecycle getLifecycle() {
            // The lifecycle comes from owner while the store is the separate one given, so the two
            // need not belong to the same object.
            return owner.getLifecycle();
        }

        @Override
        public ViewModelStore getViewModelStore() {
            return store;
        }
    }
}

/*
 * Wraps a loader and its request so Loader.load can run wherever a Callable is accepted, returning
 * its result.
 */
package app.launcher;

import java.util.concurrent.Callable;

public class LoadCallable implements Callable {

    public final Loader loader;
    public final LoadRequest request;

    public LoadCallable(Loader loader, LoadRequest request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public Object call() {
        return Loader.load(loader, request);
    }
}

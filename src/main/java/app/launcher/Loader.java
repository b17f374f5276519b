/*
 * The static load only forwards to the instance method, giving callers a plain function to call
 * for a given loader and request.
 */
package app.launcher;

/**
 * Loads what a LoadRequest asks for; LoadCallable runs it on an executor through the static form.
 */
public abstract class Loader {
    public abstract Object load(LoadRequest request);

    public static Object load(Loader loader, LoadRequest request) {
        return loader.load(request);
    }
}

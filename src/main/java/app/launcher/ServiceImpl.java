/*
 * The constructor body is empty, so every instance is alike apart from identity, whatever
 * arguments it was given.
 */
package app.launcher;

import android.content.Context;

/**
 * The service ServiceFactory2 builds from a context, its settings and its config; no member of it
 * is read, so none of them is kept.
 */
public final class ServiceImpl {
    public ServiceImpl(Context context, AppSettings settings, Config config) {
    }
}

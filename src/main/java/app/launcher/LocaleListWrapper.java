/*
 * Stores one Impl and exposes it as impl; getLocaleList returns Object, so callers cast the result
 * to android.os.LocaleList.
 */
package app.launcher;

/**
 * Holds a locale list behind an interface that gives the platform list.
 */
public final class LocaleListWrapper {
    public final Impl impl;

    public LocaleListWrapper(Impl impl) {
        this.impl = impl;
    }

    public interface Impl {
        /** The platform android.os.LocaleList. */
        Object getLocaleList();
    }
}

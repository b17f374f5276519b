package app.launcher;

/**
 * The store a typed flag (TypedPreference) belongs to; no member of it is read.
 */
public final class PreferenceStore {
}

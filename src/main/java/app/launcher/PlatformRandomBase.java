package app.launcher;

/** Base of the platform random sources (RandomHolder). */
public abstract class PlatformRandomBase {
}

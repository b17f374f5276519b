package app.launcher;

/** Where an app's icon comes from instead of the current pack: a pack, a drawable or the app itself. */
public interface IconSource {
}

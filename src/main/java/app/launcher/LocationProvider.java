package app.launcher;

/** The provider a LocationFix came from. */
public interface LocationProvider {
}

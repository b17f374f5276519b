package app.launcher;

/** The location a LocationFix reports. */
public interface LocationData {
}

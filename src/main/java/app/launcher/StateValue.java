package app.launcher;

/** A state value (ComponentState). */
public interface StateValue {
}

package app.launcher;

/**
 * One request a Loader loads.
 */
public class LoadRequest {
}

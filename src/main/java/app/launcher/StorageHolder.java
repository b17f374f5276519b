package app.launcher;

/**
 * The remote config client's A/B testing component. No package serving it is in this build and
 * no experiment is run, so the client is made without one (null).
 */
public interface StorageHolder {
}

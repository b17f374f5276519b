/*
 * done is a boxed Boolean, so an implementation can be given null.
 */
package app.launcher;

/** Receives a seek bar's position: done is false while dragging and true when the drag ends. */
public interface ProgressCallback {
    void onProgress(int progress, Boolean done);
}

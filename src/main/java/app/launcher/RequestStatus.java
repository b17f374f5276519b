/*
 * Its single constant, CANCEL, marks a stream ended by cancellation.
 */
package app.launcher;

/**
 * Why a stream ended early.
 */
public enum RequestStatus {
    CANCEL
}

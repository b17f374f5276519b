/*
 * The three ways a dialog can close; DialogClosedListener compares its second argument against
 * POSITIVE.
 */
package app.launcher;

/**
 * How a dialog was closed: through its positive button, its negative one, or neither (dismissed).
 */
public enum DialogResult {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}

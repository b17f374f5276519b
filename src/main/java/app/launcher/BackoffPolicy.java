/*
 * Enumerates two backoff choices, exponential and linear, for callers to select.
 */
package app.launcher;

public enum BackoffPolicy {
  EXPONENTIAL,
  LINEAR
}

/*
 * One query that returns a sample rate as a long.
 */
package app.launcher;

public interface AppStartTimeReader {
    long readSampleRate();
}

/*
 * One mutable flag, false until someone sets it.
 */
package app.launcher;

/**
 * One recover animation of a PreferenceAdapter; visible once it has ended.
 */
public class PreferenceData {
    public boolean visible;
}

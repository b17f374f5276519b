/*
 * Empty marker interface whose annotation suppresses Android lint's UnknownNullness check.
 */
package app.launcher;

import android.annotation.SuppressLint;

@SuppressLint({"UnknownNullness"})
public interface NullnessMarker {
}

/*
 * Immutable value, generated by AutoValue, holding a playback position, duration and title.
 */
package app.launcher;

import com.google.auto.value.AutoValue;

@AutoValue()
public abstract class PlaybackTiming {

  public abstract long getPosition();

  public abstract long getDuration();

  public abstract String getTitle();
}

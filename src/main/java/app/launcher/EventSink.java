package app.launcher;

import android.os.Bundle;

/** Interface that defines how to log events. */
public interface EventSink {

  /** Logs an event. */
  void logEvent(String type, String name, Bundle payload, long timestamp);
}

/*
 * Declares nullable timeMillis and zone fields; EMPTY is a shared instance built with null for
 * both.
 */
package app.launcher;

import java.util.TimeZone;

public class TimeZoneOverride {
    public static final TimeZoneOverride EMPTY = new TimeZoneOverride(null, null);

    public final Long timeMillis = null;
    public final TimeZone zone = null;

    public TimeZoneOverride(Long timeMillis, TimeZone zone) {
    }
}

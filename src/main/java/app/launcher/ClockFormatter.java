/*
 * Keeps a formatted clock label current and notifies registered listeners whenever the system time
 * ticks, is set or changes zone. The constructor picks the time zone and builds format patterns
 * from the locale and the 12/24-hour setting. It then registers the broadcast receiver and a
 * settings observer, and joins the host's refresh list and lifecycle observers. Broadcasts and
 * settings changes both end in timeTick, which moves the shared calendar, rebuilds currentText and
 * calls every listener with the same timestamp. Ticks are ignored until onTick enables them, and
 * stop unregisters the receiver and disables them again.
 */
package app.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;

import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.model.HomeActivityLifecycleCallbacks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClockFormatter implements Updatable, TimeTicker {
    public final AppConfig host;
    public final Context applicationContext;
    /**
     * Localized hour-and-minute pattern with the AM/PM marker and spaces removed; currentText and
     * formatTime use it.
     */
    public CharSequence timeFormat;
    public boolean is24Hour;
    /**
     * Pattern for formatAltTime, which keeps the AM/PM marker in 12-hour mode.
     */
    public CharSequence altTimeFormat;
    public CharSequence dateFormat;
    /**
     * Called in insertion order on every tick; addTimeListener keeps the entries unique.
     */
    public final ArrayList<TimeListener> listeners = new ArrayList<>();
    /** The listeners under the name the calendar receiver reads. */
    public final ArrayList<TimeListener> stateListeners = listeners;
    public final Handler handler = new Handler();
    /**
     * Set by updateTimeZone; timeTick moves it to the current time, and formatDate and
     * formatHourLabel read it.
     */
    public Calendar calendar;
    public CharSequence currentText;
    /**
     * False until onTick runs; while it is false, timeTick returns without updating the label or
     * calling listeners.
     */
    public boolean tickEnabled;
    public boolean receiverRegistered;
    /**
     * When non-null, formatHourLabel shows this hour at minute zero instead of the calendar's
     * time.
     */
    public Integer hourOverride;
    /**
     * Offset in milliseconds, captured at the moment updateTimeZone last ran.
     */
    public int timeZoneOffset;
    public final BroadcastReceiver timeReceiver;
    public ContentObserver settingsObserver;
    public static final ClockWidgetCompanion Companion = new ClockWidgetCompanion(null);

    public interface TimeListener {
        void onTimeChanged(long timestamp);
    }

    /** A time listener under the name the calendar receiver implements. */
    public interface StateListener extends TimeListener {
    }

    public ClockFormatter(AppConfig host) {
        this.host = host;
        this.applicationContext = host.applicationContext;
        this.settingsObserver = new SettingsObserver(this.handler);
        this.timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A zone-change broadcast carries the new zone id, so the calendar is rebuilt
                // before the tick formats the time.
                if (StringUtils2.areEqual("android.intent.action.TIMEZONE_CHANGED", intent.getAction())) {
                    updateTimeZone(intent.getStringExtra("time-zone"));
                }
                timeTick();
            }
        };
        // formatHourLabel below needs both the calendar and timeFormat, so these calls must come
        // first.
        updateTimeZone(null);
        loadPatterns();
        registerTimeReceiver();
        currentText = formatHourLabel();
        host.refreshables.add(this);
        HomeActivityLifecycleCallbacks lifecycleCallbacks = host.eventTracker.lifecycleCallbacks;
        // Guarded so that an observer list already holding this instance does not get a second
        // entry.
        if (!lifecycleCallbacks.observers.contains(this)) {
            lifecycleCallbacks.observers.add(this);
        }
        // registerTimeReceiver has just set this flag, so the observer for the 12/24-hour setting
        // is registered here.
        if (receiverRegistered) {
            applicationContext.getContentResolver().registerContentObserver(
                Settings.System.getUriFor("time_12_24"),
                true,
                settingsObserver
            );
        }
    }

    public final void updateTimeZone(String id) {
        // A null id, as passed by the constructor, falls back to the device's default zone.
        TimeZone timeZone = (id != null) ? TimeZone.getTimeZone(id) : TimeZone.getDefault();
        this.calendar = Calendar.getInstance(timeZone);
        this.timeZoneOffset = timeZone.getOffset(System.currentTimeMillis());
    }

    public final void timeTick() {
        if (!tickEnabled) {
            return;
        }
        long timeMillis = System.currentTimeMillis();
        Calendar cal = this.calendar;
        if (cal != null) {
            cal.setTimeInMillis(timeMillis);
            this.currentText = formatHourLabel();
            for (TimeListener listener : this.listeners) {
                listener.onTimeChanged(timeMillis);
            }
            return;
        }
        throw null;
    }

    public final CharSequence formatHourLabel() {
        Calendar cal;
        boolean debug = LauncherApplication.debugEnabled;
        Integer override = this.hourOverride;
        if (override != null) {
            // Show the overridden hour on the full hour instead of the current time.
            int hour = override.intValue();
            // This calendar is built in the default zone at the current moment, separate from
            // this.calendar, and only its hour and minute are forced.
            cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, 0);
        } else {
            cal = this.calendar;
        }
        if (cal != null) {
            return formatTime(cal);
        }
        throw null;
    }

    public final CharSequence formatTime(Calendar cal) {
        return DateFormat.format(this.timeFormat, cal);
    }

    public final CharSequence formatAltTime(long timestamp) {
        return DateFormat.format(this.altTimeFormat, timestamp);
    }

    public final CharSequence formatDate() {
        Calendar cal = this.calendar;
        if (cal != null) {
            return DateFormat.format(this.dateFormat, cal);
        }
        throw null;
    }

    @Override
    public void onTick(long timestamp) {
        // Cheap on every call, since registerTimeReceiver returns at once while registered; after
        // stop it registers the receiver again.
        registerTimeReceiver();
        if (!tickEnabled) {
            // Only the first call after construction or stop forces an immediate tick; later
            // updates come from the broadcasts.
            tickEnabled = true;
            timeTick();
        }
    }

    @Override
    public void stop() {
        if (receiverRegistered) {
            applicationContext.unregisterReceiver(timeReceiver);
            receiverRegistered = false;
        }
        if (tickEnabled) {
            tickEnabled = false;
        }
    }

    @Override
    public void refresh() {
        // Only the settings observer is removed here; the time receiver stays registered until
        // stop.
        applicationContext.getContentResolver().unregisterContentObserver(settingsObserver);
    }

    public final void addTimeListener(TimeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void registerTimeReceiver() {
        if (!receiverRegistered) {
            // The flag is set before registering, so a repeated call cannot register the receiver
            // twice.
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.TIME_TICK");
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction("android.intent.action.TIMEZONE_CHANGED");
            // Broadcasts are delivered through this object's handler, on the looper of the thread
            // that created it.
            applicationContext.registerReceiver(timeReceiver, filter, null, handler);
            // The zone may have changed while the receiver was unregistered, so it is read again
            // from the default.
            updateTimeZone(null);
        }
    }

    public final void loadPatterns() {
        SharedPreferences prefs = host.preferences;
        Locale locale = Locale.getDefault();
        String key = "dralalio.launcher.key.SHOW_CLOCK";
        prefs.getBoolean(key, true);
        prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false);
        is24Hour = DateFormat.is24HourFormat(applicationContext);
        String base = is24Hour ? "HH:mm" : "h:mm";
        String pattern = DateFormat.getBestDateTimePattern(locale, base);
        // Strip the AM/PM marker and spaces from the localized pattern.
        String result = StringUtils.replace(pattern, "a", "", false, 4);
        // For example, a localized pattern "h:mm a" ends up as "h:mm".
        String timePattern = StringUtils.replace(result, " ", "", false, 4);
        this.timeFormat = timePattern;
        this.altTimeFormat = !is24Hour ? "h:mm a" : "HH:mm";
        this.dateFormat = DateFormat.getBestDateTimePattern(locale, "EEE, MMMd");
    }

    public final class SettingsObserver extends ContentObserver {
        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // A change to the 12/24-hour setting rebuilds the patterns, then reformats the label
            // if ticking is enabled.
            loadPatterns();
            timeTick();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            loadPatterns();
            timeTick();
        }
    }

    public static final class ClockWidgetCompanion {
        public ClockWidgetCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    /** A clock-tick listener of the ConfigStore form (the media suggestions), told on each tick. */
    public final void addStateListener(ConfigStore.StateListener listener) {
        // Each call wraps the listener in a new method reference, so passing the same listener
        // twice adds it twice; the contains check only compares these wrappers.
        addTimeListener(listener::onTick);
    }

    /** The launcher settings, as the clock's listeners read them. */
    public final LauncherSettings getSettings() {
        return host.settings;
    }
}

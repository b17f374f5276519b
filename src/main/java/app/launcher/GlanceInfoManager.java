/*
 * Keeps the weather, battery and calendar sources behind the At a Glance data and rebuilds one
 * GlanceInfo snapshot from them. refresh() creates or tears down each source so that it exists
 * only when both its preference switch and the purchase state's enabled flag are on. When any of
 * the three sources changed, refresh() calls notifyListeners(). notifyListeners() reads the
 * current value of each live source, stores a new GlanceInfo and calls every registered
 * UpdateListener. Preference changes and purchase state changes both lead back into refresh().
 * openCalendar() picks its path from a cached preference flag.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Keeps track of the data for the At a Glance widget.
 */
public final class GlanceInfoManager implements ProPurchaseManager.StateListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The launcher.
     */
    public final LauncherReceiverSetup launcher;

    /**
     * The weather updater.
     */
    public WeatherPlugin weather;

    /**
     * Battery receiver.
     */
    public BatteryReceiver batteryReceiver;

    /**
     * Calendar receiver.
     */
    public CalendarEventsReceiver calendarReceiver;

    /**
     * Listeners.
     */
    public final List<UpdateListener> listeners;

    /**
     * The current glance info.
     */
    public GlanceInfo glanceInfo;

    /**
     * True to open the calendar Intent directly.
     */
    public boolean calendarOpenDirectly;

    /**
     * Represents a glancey bit of info.
     */
    public static final class GlanceInfo {
        /**
         * The weather summary.
         */
        public final CurrentSummary weather;

        /**
         * The battery status.
         */
        public final BatteryReceiver.BatteryStatus battery;

        /**
         * The next calendar event.
         */
        public final UpcomingWindow calendarEvent;

        /**
         * Any field may be null; the manager starts with an all-null instance and leaves a field
         * null whenever its source is absent.
         */
        public GlanceInfo(CurrentSummary weather, BatteryReceiver.BatteryStatus battery, UpcomingWindow calendarEvent) {
            this.weather = weather;
            this.battery = battery;
            this.calendarEvent = calendarEvent;
        }

        @Override
        public boolean equals(Object other) {
            // Two instances are equal when all three fields match pairwise through
            // StringUtils2.equal; the identity check short-circuits first.
            boolean b;
            if (this == other) {
                b = true;
            } else if (other instanceof GlanceInfo) {
                GlanceInfo otherInfo = (GlanceInfo) other;
                if (StringUtils2.equal(weather, otherInfo.weather) && StringUtils2.equal(battery, otherInfo.battery) && StringUtils2.equal(calendarEvent, otherInfo.calendarEvent)) {
                    b = true;
                } else {
                    b = false;
                }
            } else {
                b = false;
            }
            return b;
        }

        @Override
        public int hashCode() {
            // Uses the usual 31-multiplier combination and counts a null field as 0. For example,
            // weather hash 1, battery hash 2 and a null calendar event give (1*31+2)*31+0 = 1023.
            return (((((weather != null ? weather.hashCode() : 0) * 31) + (battery != null ? battery.hashCode() : 0)) * 31) + (calendarEvent != null ? calendarEvent.hashCode() : 0));
        }

        @Override
        public String toString() {
            return ToastHelper.newStringBuilder("AtAGlanceInfo(weather=").append(weather).append(", battery=").append(battery).append(", calendarEvent=").append(calendarEvent).append(")").toString();
        }
    }

    /**
     * Called when the data changed.
     */
    public interface UpdateListener {
        /**
         * Called synchronously from notifyListeners() after glanceInfo has been replaced, so a
         * listener reads the new snapshot.
         */
        void onChanged();
    }

    public GlanceInfoManager(LauncherReceiverSetup launcher) {
        this.launcher = launcher;
        // Starting with an empty snapshot keeps glanceInfo non-null even when refresh() finds
        // nothing enabled and therefore does not notify.
        glanceInfo = new GlanceInfo(null, null, null);
        calendarOpenDirectly = launcher.preferences.getBoolean("dralalio.launcher.key.CALENDAR_OPEN_DIRECTLY", false);
        // The list has to exist before refresh() below, because refresh() may call
        // notifyListeners(), which iterates it.
        listeners = new ArrayList<>();
        int i = 3 << 2;
        // Purchase state changes arrive at onStateChanged, which runs refresh().
        ProPurchaseManager.addStateListener(launcher.purchaseManager, this, false, 2);
        // This first refresh() creates whichever sources are already enabled and, if it created
        // any, notifies an empty listener list.
        refresh();
        // From here on, changes to the four watched keys are handled by onSharedPreferenceChanged.
        launcher.preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Notifies the listeners.
     */
    public final void notifyListeners() {
        // Each source is read through a local copy of its field; a null source leaves the matching
        // GlanceInfo field null.
        WeatherPlugin weatherUpdater = weather;
        CurrentSummary weatherCurrentSummary = null;
        if (weatherUpdater != null) {
            Objects.requireNonNull(LauncherApplication.Companion);
            boolean debug = LauncherApplication.debug;
            weatherCurrentSummary = weatherUpdater.getCurrentSummary();
        }
        BatteryReceiver receiver = batteryReceiver;
        BatteryReceiver.BatteryStatus batteryBatteryStatus = null;
        if (receiver != null) {
            batteryBatteryStatus = receiver.charging;
        }
        CalendarEventsReceiver calendarReceiver = this.calendarReceiver;
        UpcomingWindow crecCalendarEvent = null;
        if (calendarReceiver != null) {
            crecCalendarEvent = calendarReceiver.getWindow();
        }

        // The old snapshot is replaced rather than modified, and GlanceInfo's fields are final, so
        // a listener holding the previous instance keeps its three values together.
        glanceInfo = new GlanceInfo(weatherCurrentSummary, batteryBatteryStatus, crecCalendarEvent);

        // Listeners are called even when the new snapshot equals the old one, because no
        // comparison is made here.
        for (UpdateListener listener : listeners) {
            listener.onChanged();
        }
    }

    /**
     * Refreshes the data.
     */
    public final void refresh() {
        // All three sources depend on this flag, so when it turns off, every existing source is
        // torn down in this same call.
        boolean enabled = launcher.purchaseManager.getState().enabled;
        SharedPreferences preferences = launcher.preferences;
        WeatherPlugin weatherUpdaterWeatherPlugin = null;
        BatteryReceiver batteryReceiverBatteryReceiver = null;
        CalendarEventsReceiver calendarReceiverCalendarEventsReceiver = null;
        boolean weatherPref = preferences.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false);
        int mask = 3 ^ 1;
        boolean updateNeeded = false;
        boolean weatherNeeded = weatherPref && enabled;
        // A source is created or destroyed only when whether it is needed differs from whether it
        // exists. For example, needed=true with weather==null creates an updater, needed=false
        // with a live updater destroys it, and matching states leave it untouched.
        if (weatherNeeded != (this.weather != null)) {
            // Instantiate or destroy weather updater
            updateNeeded = true;
            if (weatherNeeded) {
                weatherUpdaterWeatherPlugin = new WeatherPlugin(this, launcher);
            } else {
                WeatherPlugin weatherUpdater = this.weather;
                if (weatherUpdater != null) {
                    // The pending update job is cancelled, then the updater is detached from the
                    // app scope's listeners and from preference callbacks.
                    kotlinx.coroutines.Job updateJob = weatherUpdater.getUpdateJob();
                    if (updateJob != null) {
                        updateJob.cancel((java.util.concurrent.CancellationException) null);
                    }
                    weatherUpdater.registerListener();
                    weatherUpdater.getAppComponents().getScope().listeners.remove(weatherUpdater);
                    weatherUpdater.getAppComponents().preferences.unregisterOnSharedPreferenceChangeListener(weatherUpdater);
                }
            }
            // This is assigned after teardown; in the destroy branch the local is still null, so
            // the field becomes null.
            this.weather = weatherUpdaterWeatherPlugin;
        }

        BatteryReceiver receiver = batteryReceiver;
        boolean batteryPref = preferences.getBoolean("dralalio.launcher.key.SHOW_BATTERY", false);
        boolean batteryNeeded = batteryPref && enabled;
        if (batteryNeeded != (receiver != null)) {
            // Instantiate or destroy battery receiver
            updateNeeded = true;
            if (batteryNeeded) {
                batteryReceiverBatteryReceiver = new BatteryReceiver(this, launcher, launcher.context);
            } else {
                BatteryReceiver batteryReceiver = this.batteryReceiver;
                if (batteryReceiver != null) {
                    // Teardown cancels the receiver's job and removes it from the launcher's
                    // receiver list. It unregisters from the Context only when the receiver is
                    // flagged as registered, then clears the flag so a second unregister is not
                    // attempted.
                    CoroutineUtils.cancelJob(batteryReceiver.job, null, 1);
                    batteryReceiver.launcher.receivers.remove(batteryReceiver);
                    if (batteryReceiver.registered) {
                        batteryReceiver.context.unregisterReceiver(batteryReceiver);
                        batteryReceiver.registered = false;
                    }
                }
            }
            this.batteryReceiver = batteryReceiverBatteryReceiver;
        }

        CalendarEventsReceiver calendarReceiver = this.calendarReceiver;
        boolean calendarPref = preferences.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false);
        boolean calendarNeeded = calendarPref && enabled;
        if (calendarNeeded != (calendarReceiver != null)) {
            // Instantiate or destroy calendar receiver
            updateNeeded = true;
            if (calendarNeeded) {
                calendarReceiverCalendarEventsReceiver = new CalendarEventsReceiver(this, launcher);
            } else if (calendarReceiver != null) {
                // The receiver is detached from preferences, status-bar handlers and scope
                // listeners, and the calendar-permission prompt is removed. The broadcast
                // registration is undone only when the receiver is flagged as registered.
                calendarReceiver.getHost().preferences.unregisterOnSharedPreferenceChangeListener(calendarReceiver);
                calendarReceiver.getHost().statusBar.handlers.remove(calendarReceiver);
                calendarReceiver.getHost().getScope().listeners.remove(calendarReceiver);
                calendarReceiver.getHost().prompts.removePrompt(PromptType.GRANT_CALENDAR_PERMISSION);
                if (calendarReceiver.getReceiverRegistered()) {
                    calendarReceiver.getHost().context.unregisterReceiver(calendarReceiver);
                    calendarReceiver.setReceiverRegistered(false);
                }
            }
            this.calendarReceiver = calendarReceiverCalendarEventsReceiver;
        }

        // A call that changes no source leaves glanceInfo and the listeners untouched.
        if (updateNeeded) {
            notifyListeners();
        }
    }

    /**
     * Opens the calendar event.
     */
    public final void openCalendar() {
        WeatherPlugin weatherUpdater;

        // When set, launches the calendar Intent directly; otherwise the forecast dialog shows,
        // with the weather updater's data.
        if (calendarOpenDirectly) {
            Intent intent = launcher.calendarHelper.buildTimeViewIntent();
            Context context = launcher.context;
            ErrorReporter.prepareIntent(intent, false, 1);
            intent.setSourceBounds(null);
            ActivityLauncher animator = ActivityLauncher.INSTANCE;
            // Launch options come from ActivityLauncher; when it returns null, default options
            // built for the context are used instead.
            Bundle bundle = animator.createOptions(null);
            if (bundle == null) {
                bundle = animator.createDefaultOptions(context);
            }

            try {
                // A missing calendar app shows a not-available toast, and any other exception
                // shows an error toast carrying it, so startActivity failures do not propagate.
                context.startActivity(intent, bundle);
            } catch (ActivityNotFoundException e) {
                ToastHelper.showToast(context, R.string.error_app_not_available, context, 0);
            } catch (Exception e) {
                ToastHelper.showErrorToast(context, R.string.error_unknown, context, 0, e, null);
            }
        } else {
            weatherUpdater = weather;
            // The current weather field is passed even when it is null, which is the case whenever
            // weather is not enabled.
            launcher.calendarHelper.checkCalendarAccessInner(weatherUpdater);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (key != null) {
            switch (key) {
                case "dralalio.launcher.key.WEATHER_ENABLED":
                case "dralalio.launcher.key.SHOW_BATTERY":
                case "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED":
                    // All three feature switches go through refresh(), which rechecks every
                    // source, so one call covers whichever key changed.
                    refresh();
                    break;
                case "dralalio.launcher.key.CALENDAR_OPEN_DIRECTLY":
                    // This key only updates the cached flag; no source is rebuilt and no listener
                    // is notified.
                    calendarOpenDirectly = launcher.preferences.getBoolean("dralalio.launcher.key.CALENDAR_OPEN_DIRECTLY", true);
                    break;
            }
        }
    }

    @Override
    public void onStateChanged(PurchaseState state) {
        // Any purchase state change rechecks all sources, since each one depends on the enabled
        // flag.
        refresh();
    }

    /** The home screen's calendar button (ShortcutItem2 type 2) opens the calendar. */
    public final void toggleCalendar() {
        // Keeps no toggle state of its own; the outcome depends on calendarOpenDirectly as read
        // inside openCalendar().
        openCalendar();
    }
}

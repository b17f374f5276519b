/*
 * Fills a preference screen with the home-widget settings rows: calendar, calendar filter,
 * weather, the placed widget, clock, media player, battery, widget moving and, outside hint mode,
 * the settings button. The screen is passed in as the single argument of invoke, is made
 * non-cancelable and gets its title and optional hint first. Row titles, summaries and switch
 * states are read once at build time from the helper's shared preferences, its enabled flag, the
 * widget slot, the clock/widget swap flag and whether a notification listener instance exists.
 * Each row gets a handler built with this object, which is how handlers reach the helper and the
 * hint flag.
 */
package app.launcher;

import android.content.Context;

import dralalio.launcher.R;
import dralalio.launcher.notification.NotificationListener;

public final class HomeWidgetPreferences extends LambdaBase implements OneArgFunction {
   /** The helper, also read by the row handlers as owner, host and dialogHelper. */
   public final PrefsDialogHelper helper, owner, host, dialogHelper;
   /** Hint mode (the settings button row is left out), read by the row handlers as showWidgets. */
   public final boolean showHint, showWidgets;

   public HomeWidgetPreferences(PrefsDialogHelper helper, boolean showHint) {
      // Arity 1: the single argument must be a PreferenceDsl.PreferenceScreen, or the cast below throws.
      super(1);
      // One helper is stored under four names, so every field always refers to the same object.
      this.helper = this.owner = this.host = this.dialogHelper = helper;
      this.showHint = this.showWidgets = showHint;
   }

   @Override
   public Object invoke(Object arg) {
      PreferenceDsl.PreferenceScreen screen = (PreferenceDsl.PreferenceScreen)arg;
      screen.cancelable = false;
      screen.setTitle(R.string.pref_category_home_widget);
      if (this.showHint) {
         screen.addMessage(R.string.pref_category_home_widget_hint);
      }

      Context context = this.helper.context2;
      // The summary passes the home-events and show-date labels as the two arguments of the
      // concatenation_comma format string. The row is never shown as checked here.
      PreferenceDsl.PreferenceScreen.addPlainItem(screen, "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", R.string.pref_home_widget_calendar, null, 0, context.getString(R.string.concatenation_comma, context.getString(R.string.pref_calendar_home_events), this.helper.context2.getString(R.string.pref_show_date)), PrefsDialogHelper.newTask(this.helper, R.drawable.ic_calendar_24dp), new DialogConfirmHandler(this), false, 140, null);
      // The calendars whose events show (the account filter).
      PreferenceDsl.PreferenceScreen.addPlainItem(screen, "KEY_CALENDAR_FILTER", R.string.pref_calendar_filter, null, 0, null, null, new CalendarFilterAction(this), false, 140, null);
      byte weatherOn;
      // Weather counts as on only when the stored flag is true and the helper is enabled. A
      // missing key reads as false, so a fresh install shows the disabled summary.
      if (this.helper.prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false) && this.helper.enabled) {
         weatherOn = 1;
      } else {
         weatherOn = 0;
      }

      int weatherSummary;
      if (weatherOn != 0) {
         weatherSummary = R.string.state_enabled;
      } else {
         weatherSummary = R.string.state_disabled;
      }

      // Only the summary reflects the weather state. The checked argument stays false whatever
      // weatherOn is.
      PreferenceDsl.PreferenceScreen.addPlainItem(screen, "KEY_WEATHER", R.string.pref_weather, null, weatherSummary, null, PrefsDialogHelper.newTask(this.helper, R.drawable.ic_sun_24dp), new VisibilityChangeHandler(this), false, 148, null);
      // The placed home widget (the widget slot's).
      WidgetItem widget = this.helper.context.gridSaver.widgetSlot.currentWidget();
      // A null widget means no widget is placed. It selects the add title and no summary. A
      // non-null widget selects the edit title and shows its typeName.
      byte hasWidget;
      if (widget != null) {
         hasWidget = 1;
      } else {
         hasWidget = 0;
      }

      int widgetTitle;
      if (hasWidget != 0) {
         widgetTitle = R.string.pref_custom_widget_edit;
      } else {
         widgetTitle = R.string.pref_custom_widget_add;
      }

      // The handler receives the widget as read above, which may be null, so it sees the state
      // that existed when the screen was built.
      PreferenceDsl.PreferenceScreen.addPlainItem(screen, "KEY_WIDGETS", widgetTitle, null, 0, widget != null ? widget.typeName : null, PrefsDialogHelper.newTask(this.helper, R.drawable.ic_widget_24dp), new ViewActionLambda(this, widget), false, 140, null);
      // While the widget stands in the clock's place (swapped), the toggle is replaced by a plain item
      // explaining it is disabled by the widget.
      if (!this.helper.context.profileManager.atAGlancePage.swapClockWithWidget) {
         // An unset SHOW_CLOCK key counts as on.
         PreferenceDsl.PreferenceScreen.addSwitchItem(screen, "dralalio.launcher.key.SHOW_CLOCK", R.string.pref_show_clock, null, 0, null, null, new ClockToggleHandler(this), this.helper.prefs.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true), 60, null);
      } else {
         // The same key is used in both branches, so the row keeps its identity whichever variant
         // is shown.
         PreferenceDsl.PreferenceScreen.addPlainItem(screen, "dralalio.launcher.key.SHOW_CLOCK", R.string.pref_show_clock, null, R.string.pref_show_clock_summary_disabled_by_widget, null, null, new ClockDisabledHandler(this), false, 180, null);
      }

      // The media player toggle appears only when the notification listener runs (media sessions need notification access); otherwise a
      // disabled-summary item takes its place.
      if (NotificationListener.instance != null) {
         // An unset SHOW_MEDIA_PLAYER key counts as on.
         PreferenceDsl.PreferenceScreen.addSwitchItem(screen, "dralalio.launcher.key.SHOW_MEDIA_PLAYER", R.string.pref_media_player, null, R.string.pref_media_player_summary, null, null, new MediaPlayerToggle(this), this.helper.prefs.getBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", true), 52, null);
      } else {
         PreferenceDsl.PreferenceScreen.addPlainItem(screen, "dralalio.launcher.key.SHOW_MEDIA_PLAYER", R.string.pref_media_player, null, R.string.pref_media_player_summary_disabled, null, null, new MediaPlayerDisabledHandler(this), false, 180, null);
      }

      boolean batteryOn;
      // The same rule as for weather applies: the stored flag must be true and the helper enabled,
      // and the default is false.
      if (this.helper.prefs.getBoolean("dralalio.launcher.key.SHOW_BATTERY", false) && this.helper.enabled) {
         batteryOn = true;
      } else {
         batteryOn = false;
      }

      int batterySummary;
      if (batteryOn) {
         batterySummary = R.string.state_enabled;
      } else {
         batterySummary = R.string.state_disabled;
      }

      // Unlike the weather row, the battery state is passed as the checked value as well as being
      // used to pick the summary.
      PreferenceDsl.PreferenceScreen.addPlainItem(screen, "dralalio.launcher.key.SHOW_BATTERY", R.string.pref_show_battery, null, batterySummary, null, null, new BatteryClickHandler(this), batteryOn, 52, null);
      PreferenceDsl.PreferenceScreen.addPlainItem(screen, "KEY_MOVE_HOME_WIDGET", R.string.pref_move_home_widget, null, 0, null, null, new MoveWidgetHandler(this), false, 188, null);
      if (!this.showHint) {
         PreferenceDsl.PreferenceScreen.addPlainItem(screen, "KEY_SETTINGS_BUTTON", R.string.pref_title, null, 0, null, PrefsDialogHelper.newTask(this.helper, R.drawable.settings_gear), new SettingsButtonHandler(this), false, 156, null);
      }

      // The screen is changed in place, so the return value carries no data.
      return Unit.INSTANCE;
   }
}

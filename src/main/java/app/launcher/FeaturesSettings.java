/*
 * Builds the nested "features" preference screen and keeps two of its switches in step with state
 * that can change from outside the screen. buildEntry creates the entries in display order. Click
 * entries open dialogs or other screens, switches are keyed by shared-preference names, and
 * headers group the entries. Some entries appear only under runtime conditions. The
 * notification-dots and home-search switches are kept in fields, so onStart and
 * onSharedPreferenceChanged can later re-sync them. Because of that, buildEntry has to run before
 * either of those callbacks.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Settings screen listing the launcher features.
 */
public final class FeaturesSettings extends PreferenceScreenController
{
	/**
	 * Set only in buildEntry and null until then. syncNotificationDots compares this switch
	 * against host.notificationDots and pushes the live state into it.
	 */
	public MapSwitchPreference notificationDotsPref;
	/**
	 * Set only in buildEntry. The HOME_SEARCH branch of onSharedPreferenceChanged copies the
	 * stored boolean into it.
	 */
	public MapSwitchPreference homeSearchPref;

	public FeaturesSettings(LauncherReceiverSetup host)
	{
		super(host, "KEY_SCREEN_FEATURE");
	}

	@Override
	public String getKey()
	{
		return "pref_screen_features";
	}

	@Override
	public PreferenceScreen buildEntry(PreferenceScreen.Builder entriesBuilder)
	{
		// The child screen takes the parent's context. Once built, it is both added to the parent
		// and returned.
		final PreferenceScreen.Builder builder = new PreferenceScreen.Builder(entriesBuilder.context, key);
		builder.titleResId = R.string.pref_category_features;
		builder.summaryResId = R.string.pref_category_features_summary_v2;
		builder.iconResId = R.drawable.ic_star;

		final ClickablePreference glanceBuilder = new ClickablePreference("KEY_SCREEN_AT_A_GLANCE");
		glanceBuilder.titleResId = R.string.pref_category_home_widget;
		glanceBuilder.summaryResId = R.string.pref_category_home_widget_summary_v2;
		glanceBuilder.iconResId = R.drawable.ic_at_a_glance_24dp;
		// Each click shows the at-a-glance widget dialog through a fresh PrefsDialogHelper, so no
		// helper is kept between clicks.
		glanceBuilder.checker = (pref, holder) ->
		{
			final PrefsDialogHelper helper = new PrefsDialogHelper(host);
			host.dialogManager.showNewDialog(false, new HomeWidgetPreferences(helper, true));
			return false;
		};
		builder.add(glanceBuilder);

		final MapSwitchPreference notifBuilder = new MapSwitchPreference("dralalio.launcher.key.NOTIFICATION_DOTS");
		notifBuilder.setDefaultChecked(false);
		notifBuilder.titleResId = R.string.pref_embedded_notifications;
		notifBuilder.summaryResId = R.string.notification_onboarding_title;
		notifBuilder.iconResId = R.drawable.ic_message_24dp;
		notifBuilder.setOnChangeListener((preference, holder, checked) ->
		{
			// Accept the change only when the state already matches, otherwise toggle it
			final boolean unchanged = host.notificationDots.getDotsEnabled() == checked;
			// For example, with dots off and the user checking the switch, checked is true and
			// getDotsEnabled() is false. The change is not accepted here: setDotsEnabled turns
			// dots on and false is returned. The switch then follows the real state through
			// syncNotificationDots.
			if (unchanged) return true;

			host.notificationDots.setDotsEnabled(host, !host.notificationDots.getDotsEnabled());
			return false;
		});
		builder.add(notifBuilder);
		// Keeping the reference lets syncNotificationDots change this switch without rebuilding
		// the screen.
		this.notificationDotsPref = notifBuilder;

		final ClickablePreference hideAppsPref = new ClickablePreference("KEY_HIDDEN_APPS");
		hideAppsPref.titleResId = R.string.category_blacklist;
		hideAppsPref.summaryResId = R.string.hide_apps_optimize_app_list;
		hideAppsPref.iconResId = R.drawable.ic_eye_crossed_24dp;
		hideAppsPref.checker = (pref, holder) ->
		{
			host.profileManager.openHiddenApps();
			return false;
		};
		builder.add(hideAppsPref);

		final UnsetTypeIdResource tipsBuilder = new UnsetTypeIdResource("KEY_FEATURES_CATEGORY_TIPS");
		tipsBuilder.titleResId = R.string.pref_category_power_users;
		builder.add(tipsBuilder);

		final ClickablePreference popupPref = new ClickablePreference("KEY_POP_UPS_EXPLANATION");
		popupPref.titleResId = R.string.pop_up_explanation_title;
		popupPref.iconResId = R.drawable.ic_pop_up;
		popupPref.checker = (pref, holder) ->
		{
			host.dialogManager.showAlert(true, false, new Function1<AlertDialogModel.Builder, Unit>()
			{
				@Override
				public Unit invoke(AlertDialogModel.Builder builder)
				{
					builder.title(R.string.pop_up_explanation_title);

					// The dialog depends on host.proManager's state when clicked. When enabled, it
					// shows a plain message with a learn-more button. Otherwise it builds a
					// spannable message with an inline link and a button that shows pro benefits.
					if (host.proManager.getState().enabled)
					{
						AlertDialogModel.Builder.setMessage(builder, R.string.pop_up_explanation_message, false, 2);
						AlertDialogModel.Builder.setPositiveButton(builder, R.string.button_learn_more, 0, 0, LearnMoreAction.INSTANCE, 6);
					}
					else
					{
						final SpannableStringBuilder message = new SpannableStringBuilder();
						message.append(FeaturesSettings.this.context.getString(R.string.pop_up_explanation_message));
						// The space keeps the appended link text from running into the last word
						// of the message.
						message.append(' ');

						final Context context = FeaturesSettings.this.context;
						final UrlSpan urlSpan = new UrlSpan(context, "https://help.app.example/article/115-pop-ups");
						message.append(context.getText(R.string.button_learn_more), urlSpan, 0);

						// The message is assigned directly because it is a styled span, not a
						// string resource id.
						builder.message = message;
						builder.checked = true;
						AlertDialogModel.Builder.setPositiveButton(builder, R.string.pop_up_button_button_show_pro_benefits, 0, 0, HideViewAction.INSTANCE, 6);
					}

					// Both branches share the same cancel button as the neutral action.
					builder.setNeutralButton(R.string.button_cancel, null);
					return Unit.INSTANCE;
				}
			});
			return false;
		};
		builder.add(popupPref);

		final MapSwitchPreference googleButtonPref = new MapSwitchPreference("dralalio.launcher.key.GOOGLE_BUTTON");
		// The title, summary and icon are chosen once, when the screen is built. A later change to
		// replaceGoogleButton shows up only after buildEntry runs again.
		if (host.profileManager.getAtAGlance().replaceGoogleButton)
		{
			googleButtonPref.titleResId = R.string.pref_niagara_button_title;
			googleButtonPref.summaryResId = R.string.pref_niagara_button_summary;
			googleButtonPref.iconResId = R.drawable.ic_niagara_button;
		}
		else
		{
			googleButtonPref.titleResId = R.string.pref_google_button;
			googleButtonPref.summaryResId = R.string.pref_google_button_summary;
			googleButtonPref.iconResId = R.drawable.ic_google;
		}
		googleButtonPref.setOnChangeListener((preference, holder, enabled) ->
		{
			// The event name is "google_button_" plus "enabled" or "disabled". The listener
			// returns true whichever way it is toggled.
			final String actionPart = enabled ? "enabled" : "disabled";
			Analytics.logSimpleEvent(host.analytics, "google_button_" + actionPart, null, 2);
			return true;
		});
		builder.add(googleButtonPref);

		final LockScreenWorkaroundManager lockScreenManager = host.lockScreenWorkaroundManager;
		final boolean rootAvailable = LockScreenWorkaroundManager.isSupported;
		// The switch appears when LockScreenWorkaroundManager.isSupported is set or the workaround
		// is already in use. When neither holds, the entry is left out entirely.
		if (rootAvailable || lockScreenManager.getUseWorkaround())
		{
			final MapSwitchPreference lockScreenPref = new MapSwitchPreference("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED");
			lockScreenPref.titleResId = R.string.pref_lock_screen_implementation;

			final String summary = host.context.getString(R.string.pref_lock_screen_implementation_summary);
			// Without root the summary gets a "root required" note appended
			lockScreenPref.summary = !rootAvailable
					? StringResources.concat(host.context, R.string.concatenation_dot, R.string.root_required, 0, null, summary, 12)
					: summary;

			lockScreenPref.iconResId = R.drawable.ic_power_settings_24dp;
			PreferenceScreenController.configure(this, lockScreenPref, R.string.pref_lock_screen_implementation, R.string.pref_lock_screen_implementation_summary, null, 4, null);
			builder.add(lockScreenPref);
		}

		final UnsetTypeIdResource advancedTipsBuilder = new UnsetTypeIdResource("KEY_FEATURES_CATEGORY_ADVANCED");
		advancedTipsBuilder.titleResId = R.string.pref_advanced;
		builder.add(advancedTipsBuilder);

		final ClickablePreference mediaPref = new ClickablePreference("KEY_EDIT_MEDIA");
		mediaPref.titleResId = R.string.category_music_v2;
		mediaPref.summaryResId = R.string.app_options_music_summary;
		mediaPref.iconResId = R.drawable.ic_music_note_24dp;
		// Adds a MediaProvider for the host to the profile manager, then calls requestRefresh so
		// the screen reflects the change. MediaListener receives it as the action for this entry.
		final Function0<Unit> mediaAction = () ->
		{
			final LauncherReceiverSetup currentHost = host;
			currentHost.profileManager.addProvider(new MediaProvider(currentHost));
			requestRefresh();
			return Unit.INSTANCE;
		};
		mediaPref.checker = new MediaListener(this, R.string.category_music_v2, R.string.app_options_music_summary, mediaAction);
		builder.add(mediaPref);

		final MapSwitchPreference searchPref = new MapSwitchPreference("dralalio.launcher.key.HOME_SEARCH");
		searchPref.titleResId = R.string.pref_search_gesture;
		searchPref.summaryResId = R.string.pref_search_gesture_summary;
		builder.add(searchPref);
		this.homeSearchPref = searchPref;

		final MapSwitchPreference mostUsedAppsPref = new MapSwitchPreference("dralalio.launcher.key.SHOW_MOST_USED_APPS");
		// Defaults to on. Each tap makes host.sensorProcessor refresh usage data.
		mostUsedAppsPref.setDefaultChecked(true);
		mostUsedAppsPref.titleResId = R.string.pref_show_most_used;
		mostUsedAppsPref.summaryResId = R.string.app_options_suggestions_add_summary_v2;
		mostUsedAppsPref.checker = (pref, holder) ->
		{
			host.sensorProcessor.refreshUsage();
			return false;
		};
		builder.add(mostUsedAppsPref);

		final MapSwitchPreference smartSortPref = new MapSwitchPreference("dralalio.launcher.key.SMART_SORT");
		smartSortPref.setDefaultChecked(true);
		smartSortPref.titleResId = R.string.pref_smart_sort;
		smartSortPref.summaryResId = R.string.pref_smart_sort_summary_v2;
		smartSortPref.checker = (pref, holder) ->
		{
			final GridSaver loader = host.iconLoader;
			// Smart-sort taps launch IconReloadTask in the icon loader's own coroutine scope, so
			// the reload runs there rather than inside this callback.
			CoroutineUtils.launch(loader.getScope(), null, 0, new IconReloadTask(loader, null), 3, null);
			return false;
		};
		builder.add(smartSortPref);

		final ClickablePreference integrationsPref = new ClickablePreference("KEY_SCREEN_APP_INTEGRATIONS");
		integrationsPref.titleResId = R.string.pref_app_integrations;
		integrationsPref.summaryResId = R.string.pref_app_integrations_summary;
		integrationsPref.checker = (pref, holder) ->
		{
			final PrefsDialogHelper helper = new PrefsDialogHelper(host);
			host.dialogManager.showNewDialog(false, new IntegrationsAction(helper));
			return false;
		};
		builder.add(integrationsPref);

		// Whether this entry exists depends on FeatureFlags.gestureInsetsEnabled at build time.
		// Clicking it shows the shared GestureNavigationHelp alert content.
		if (FeatureFlags.gestureInsetsEnabled)
		{
			final ClickablePreference gestButton = new ClickablePreference("KEY_GESTURE_NAVIGATION");
			gestButton.titleResId = R.string.dialog_gesture_navigation_title;
			gestButton.checker = (pref, holder) ->
			{
				host.dialogManager.showAlert(true, false, GestureNavigationHelp.INSTANCE);
				return false;
			};
			builder.add(gestButton);
		}

		final PreferenceScreen entry = builder.build();
		entriesBuilder.add(entry);
		return entry;
	}

	@Override
	public void onStart()
	{
		// The dots state is read fresh each time the screen starts, since it may have changed
		// while the screen was not showing.
		syncNotificationDots();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		// Java throws NullPointerException when switching on a null String, so a null key must
		// return first.
		if (key == null) return;

		switch (key)
		{
			case "dralalio.launcher.key.NOTIFICATION_DOTS":
			{
				syncNotificationDots();
				break;
			}
			case "dralalio.launcher.key.HOME_SEARCH":
			{
				// A missing key reads as false. The switch is updated only when it differs, which
				// avoids needless writes.
				final boolean value = prefs.getBoolean(key, false);
				if (homeSearchPref.getChecked() != value)
				{
					homeSearchPref.setChecked2(value);
				}
				break;
			}
		}
	}

	public final void syncNotificationDots()
	{
		// Keep the toggle in sync with the current notification dots state
		final boolean enabled = host.notificationDots.getDotsEnabled();
		// For example, with dots enabled and the switch unchecked, it is set to checked and
		// refreshed. When the two already match, nothing happens.
		if (notificationDotsPref.getChecked() != enabled)
		{
			notificationDotsPref.setChecked2(enabled);
			notificationDotsPref.refresh();
		}
	}
}

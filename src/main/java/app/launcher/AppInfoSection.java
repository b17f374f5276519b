/*
 * Adds one build row to the advanced screen: buildEntry reads this app's package info and formats
 * the version name, long version code and first install date into the row's summary.
 */
package app.launcher;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;

import androidx.core.content.pm.PackageInfoCompat;

import dralalio.launcher.R;

import java.util.Date;

/**
 * The advanced screen's section about the installed app: its rows join the advanced screen's
 * entry (it has no screen of its own). The row shows the build installed, read from the package
 * (version name and code), and the day it was first installed.
 */
public final class AppInfoSection extends PreferenceScreenController {

    public AppInfoSection(LauncherReceiverSetup host) {
        super(host, "KEY_SECTION_APP_INFO");
    }

    @Override
    public String getKey() {
        return "pref_section_app_info";
    }

    /** Adds the section's rows to the given entry; returns null, as no screen of its own is built. */
    @Override
    public PreferenceScreen buildEntry(PreferenceScreen.Builder builder) {
        ClickablePreference buildPref = new ClickablePreference("KEY_APP_BUILD");
        buildPref.titleResId = R.string.pref_app_build;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode works on every API level; the date uses the user's short date
            // format for the current locale.
            buildPref.summary = context.getString(R.string.pref_app_build_summary, info.versionName,
                    PackageInfoCompat.getLongVersionCode(info),
                    DateFormat.getDateFormat(context).format(new Date(info.firstInstallTime)));
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed; without it the row keeps no summary.
            buildPref.summary = null;
        }
        // The row is added even when the package lookup fails, and then shows only its title.
        builder.add(buildPref);
        return null;
    }
}

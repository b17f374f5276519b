/*
 * Root settings screen that owns four child screen controllers and builds the top-level preference
 * screen from them. buildEntry sets the title, adds the first two sections, then the optional
 * yearly-stats button, the purchase link and the help button, and finally the last two sections.
 * The result is added to the parent builder and also returned. getChildren hands back the same
 * four controllers in a fixed order.
 */
package app.launcher;

import dralalio.launcher.R;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsRootScreen extends PreferenceScreenController {

    public static final Defaults Companion = new Defaults(null);

    public final FeaturesSettings generalSection;
    public final LookScreen usageSection;
    public final CommunityPreferenceScreen aboutSection;
    public final AdvancedScreen advancedSection;
    public final List<PreferenceScreenController> sections;

    /**
     * All four sections share the same host.
     */
    public SettingsRootScreen(final LauncherReceiverSetup host) {
        super(host, "KEY_SCREEN_ROOT");
        generalSection = new FeaturesSettings(host);
        usageSection = new LookScreen(host);
        aboutSection = new CommunityPreferenceScreen(host);
        advancedSection = new AdvancedScreen(host);
        // Arrays.asList gives a fixed-size list backed by this array; the order here is the order
        // getChildren reports.
        sections = java.util.Arrays.asList(new PreferenceScreenController[]{
                generalSection, usageSection, aboutSection, advancedSection
        });
    }

    @Override
    public String getKey() {
        // Returns null here although the constructor passes a key to the superclass.
        return null;
    }

    @Override
    public PreferenceScreen buildEntry(final PreferenceScreen.Builder settings) {
        // Builds a fresh sub-builder on the parent's context, so each call creates a new screen.
        final PreferenceScreen.Builder entry = new PreferenceScreen.Builder(settings.context, key);

        String value = context.getString(R.string.pref_title);
        // Free installs get a title that joins the free-version name and the settings title with a
        // newline resource; licensed installs get the plain title.
        entry.title = !host.purchaseManager.getLicenseState().isPro
                ? StringResources.concat(context, R.string.concatenation_newline, 0,
                R.string.free_version_name, value, null, 18)
                : value;
        // The root entry itself is not selectable.
        entry.selectable = false;
        // The order of the calls below is the order the entries appear on the screen.
        generalSection.buildEntry(entry);
        usageSection.buildEntry(entry);

        // Only offered to installs that started before the end of 2020
        if (prefs.getLong("dralalio.launcher.key.FIRST_START_TIME", System.currentTimeMillis()) < 1609459199000L
                && !StringUtils2.areEqual(scope.getBoolean("show_yearly_usage_stats"), Boolean.FALSE)) {
            final ClickablePreference usageButton = new ClickablePreference("KEY_USAGE_STATS");
            usageButton.title = context.getString(R.string.pref_yearly_usage_stats, 2020);
            usageButton.iconResId = R.drawable.ic_fireworks_24dp;
            usageButton.checker = new ClickablePreference.ConditionChecker() {
                @Override
                public final boolean matches(final ClickablePreference pref, final SettingsAdapter.PreferenceHolder holder) {
                    final LauncherReceiverSetup scope = host;
                    final UsageRepository query = new UsageRepository(scope);
                    // Starts the usage load on the host's coroutine scope with the default start,
                    // so the click returns at once.
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new UsageLoader(query).load(c));
                    // Returns false after starting the load.
                    return false;
                }
            };
            entry.add(usageButton);
        }

        final ClickablePreference proLink = new ClickablePreference("KEY_NIAGARA_PRO");
        // Title, summary and click action all come from the same purchase button object.
        final ProPurchaseManager.PurchaseButton promotion = host.purchaseManager.buildPurchaseButton(true, 3);
        proLink.title = promotion.title;
        proLink.summary = promotion.summary;
        proLink.iconResId = R.drawable.ic_niagara_outlined_with_spark;
        proLink.checker = new PurchaseClickListener(promotion);
        entry.add(proLink);

        final ClickablePreference helpButton = new ClickablePreference("KEY_HELP");
        helpButton.titleResId = R.string.pref_category_help;
        helpButton.iconResId = R.drawable.ic_help_24dp;
        helpButton.checker = new ClickablePreference.ConditionChecker() {
            @Override
            public final boolean matches(final ClickablePreference pref, final SettingsAdapter.PreferenceHolder holder) {
                // Logs the help event before opening the help page in a custom tab.
                Analytics.logSimpleEvent(host.analytics, "pref_help", null, 2);
                final String help = "https://help.homescreen.example";
                CustomTabLauncher.launchUrl(context, help);
                return false;
            }
        };
        entry.add(helpButton);

        aboutSection.buildEntry(entry);
        advancedSection.buildEntry(entry);

        // The built screen is both added to the parent builder and returned.
        final PreferenceScreen result = entry.build();
        settings.add(result);
        return result;
    }

    @Override
    public SettingsScreen createDialog(final HostFragment context, final SettingsScreen.ChildChange change) {
        // Every dialog for this screen uses the default settings layout.
        return new SettingsScreen(context, change, R.layout.settings_screen_default, true);
    }

    @Override
    public List<PreferenceScreenController> getChildren() {
        return sections;
    }

    public static final class Defaults {

        public Defaults(final DefaultConstructorMarker marker) {}
    }
}

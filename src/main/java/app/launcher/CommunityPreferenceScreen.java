/*
 * Builds the community settings sub-screen, a list of clickable entries that each perform one
 * action when tapped: open an external link, open a share chooser, open the rate page, start a
 * mail, or go to the in-app credits page. buildEntry creates every entry, attaches a
 * ConditionChecker whose matches method runs that entry's action, and adds the entries to a nested
 * PreferenceScreen.Builder in the order written. Three entries (discord, rate, mail) are included
 * only when their flag in the inherited scope is not false. Every handler logs a named analytics
 * event through the host after its action and returns false.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;

/**
 * Declares no fields; context, scope, host and key used below come from
 * PreferenceScreenController.
 */
public final class CommunityPreferenceScreen extends PreferenceScreenController {
    /**
     * Hands the host and the screen key "KEY_SCREEN_COMMUNITY" to the base controller, which
     * stores the state the handlers read later.
     */
    public CommunityPreferenceScreen(LauncherReceiverSetup l) {
        super(l, "KEY_SCREEN_COMMUNITY");
    }

    /**
     * Returns a fixed key that differs from the one given to the super constructor, so code
     * comparing keys must use the right one of the two.
     */
    @Override
    public String getKey() {
        return "pref_screen_community";
    }

    /**
     * Creates the sub-screen, adds it to the parent builder b and returns the same instance, so
     * the caller and the parent share one object.
     */
    @Override
    public PreferenceScreen buildEntry(PreferenceScreen.Builder b) {
        // One variable is reused for every entry; each checker receives its entry as a parameter,
        // so reassigning it does not affect checkers already attached.
        ClickablePreference item;
        // The nested builder takes the parent's context and the inherited key, so the sub-screen
        // is identified by that key.
        PreferenceScreen.Builder factory = new PreferenceScreen.Builder(b.context, this.key);
        factory.titleResId = R.string.pref_category_community;
        factory.iconResId = R.drawable.ic_group_24dp;
        // Only a value that StringUtils2.isEqual judges equal to Boolean.FALSE hides the entry;
        // any other value leaves it shown.
        boolean showDiscord = !StringUtils2.isEqual(this.scope.getBoolean("show_discord_community"), Boolean.FALSE);
        if (showDiscord) {
            item = new ClickablePreference("KEY_DISCORD");
            item.titleResId = R.string.pref_discord;
            item.summaryResId = R.string.pref_discord_summary_new;
            item.iconResId = R.drawable.ic_discord_logo_24dp;
            // matches runs when the entry is tapped; the holder supplies the row view used for the
            // launch animation.
            item.checker = new ClickablePreference.ConditionChecker() {
                @Override
                public final boolean matches(ClickablePreference item, SettingsAdapter.PreferenceHolder h) {
                    View v = h.itemView;
                    Context ctx = CommunityPreferenceScreen.this.context;
                    String uri = ctx.getString(R.string.discord_link);
                    // A VIEW intent on the parsed link lets the system pick whichever app handles
                    // that address.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                    ErrorReporter.prepareIntent(intent, false, 1, v);
                    ViewAnimations fade = ViewAnimations.FadeAnimator;
                    // Options come from the tapped row view when the animator can build them; a
                    // null result falls back to context-wide defaults so startActivity still gets
                    // an options bundle.
                    Bundle b1 = fade.bundleFor(v);
                    if (b1 == null) {
                        b1 = fade.defaultOptions(ctx);
                    }
                    try {
                        ctx.startActivity(intent, b1);
                    } catch (ActivityNotFoundException e) {
                        ToastHelper.showToast(ctx, R.string.error_app_not_available, ctx, 0);
                    } catch (Exception e2) {
                        ToastHelper.showErrorToast(ctx, R.string.error_unknown, ctx, 0, e2, null);
                    }
                    // Logged after the launch attempt, whether or not it succeeded.
                    Analytics.logSimpleEvent(CommunityPreferenceScreen.this.host.analytics, "pref_discord", null, 2);
                    return false;
                }
            };
            factory.add(item);
        }
        item = new ClickablePreference("KEY_TWITTER");
        item.titleResId = R.string.pref_twitter;
        item.summaryResId = R.string.pref_twitter_summary;
        item.iconResId = R.drawable.ic_twitter_24dp;
        // Same launch, fallback and error steps as the discord entry, differing only in the link
        // resource and the event name.
        item.checker = new ClickablePreference.ConditionChecker() {
            @Override
            public final boolean matches(ClickablePreference item, SettingsAdapter.PreferenceHolder h) {
                View v = h.itemView;
                Context ctx = CommunityPreferenceScreen.this.context;
                String uri = ctx.getString(R.string.twitter_link);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                ErrorReporter.prepareIntent(intent, false, 1, v);
                ViewAnimations fade = ViewAnimations.FadeAnimator;
                Bundle b1 = fade.bundleFor(v);
                if (b1 == null) {
                    b1 = fade.defaultOptions(ctx);
                }
                try {
                    ctx.startActivity(intent, b1);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.showToast(ctx, R.string.error_app_not_available, ctx, 0);
                } catch (Exception e2) {
                    ToastHelper.showErrorToast(ctx, R.string.error_unknown, ctx, 0, e2, null);
                }
                Analytics.logSimpleEvent(CommunityPreferenceScreen.this.host.analytics, "pref_twitter", null, 2);
                return false;
            }
        };
        factory.add(item);
        item = new ClickablePreference("KEY_MEDIUM");
        item.titleResId = R.string.pref_medium;
        item.summaryResId = R.string.pref_medium_summary;
        item.iconResId = R.drawable.ic_medium_24dp;
        item.checker = new ClickablePreference.ConditionChecker() {
            @Override
            public final boolean matches(ClickablePreference item, SettingsAdapter.PreferenceHolder h) {
                // Opens through CustomTabLauncher rather than a VIEW intent, so this handler has
                // no fallback options or toast of its own.
                Context ctx = CommunityPreferenceScreen.this.context;
                CustomTabLauncher.launchUrl(ctx, ctx.getString(R.string.medium_link));
                Analytics.logSimpleEvent(CommunityPreferenceScreen.this.host.analytics, "pref_medium", null, 2);
                return false;
            }
        };
        factory.add(item);
        item = new ClickablePreference("KEY_TELEGRAM");
        item.titleResId = R.string.pref_telegram_group;
        item.summaryResId = R.string.pref_telegram_group_summary;
        item.iconResId = R.drawable.ic_telegram;
        // Same launch pattern as the discord entry, using the discussion group link and the
        // "pref_telegram" event.
        item.checker = new ClickablePreference.ConditionChecker() {
            @Override
            public final boolean matches(ClickablePreference item, SettingsAdapter.PreferenceHolder h) {
                View v = h.itemView;
                Context ctx = CommunityPreferenceScreen.this.context;
                String uri = ctx.getString(R.string.telegram_discussion_group_link);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                ErrorReporter.prepareIntent(intent, false, 1, v);
                ViewAnimations fade = ViewAnimations.FadeAnimator;
                Bundle b1 = fade.bundleFor(v);
                if (b1 == null) {
                    b1 = fade.defaultOptions(ctx);
                }
                try {
                    ctx.startActivity(intent, b1);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.showToast(ctx, R.string.error_app_not_available, ctx, 0);
                } catch (Exception e2) {
                    ToastHelper.showErrorToast(ctx, R.string.error_unknown, ctx, 0, e2, null);
                }
                Analytics.logSimpleEvent(CommunityPreferenceScreen.this.host.analytics, "pref_telegram", null, 2);
                return false;
            }
        };
        factory.add(item);
        item = new ClickablePreference("KEY_REDDIT");
        item.titleResId = R.string.pref_reddit;
        item.summaryResId = R.string.pref_reddit_summary;
        item.iconResId = R.drawable.ic_reddit_24dp;
        // Same launch pattern as the discord entry, using the reddit link and the "pref_reddit"
        // event.
        item.checker = new ClickablePreference.ConditionChecker() {
            @Override
            public final boolean matches(ClickablePreference item, SettingsAdapter.PreferenceHolder h) {
                View v = h.itemView;
                Context ctx = CommunityPreferenceScreen.this.context;
                String uri = ctx.getString(R.string.reddit_link);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                ErrorReporter.prepareIntent(intent, false, 1, v);
                ViewAnimations fade = ViewAnimations.FadeAnimator;
                Bundle b1 = fade.bundleFor(v);
                if (b1 == null) {
                    b1 = fade.defaultOptions(ctx);
                }
                try {
                    ctx.startActivity(intent, b1);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.showToast(ctx, R.string.error_app_not_available, ctx, 0);
                } catch (Exception e2) {
                    ToastHelper.showErrorToast(ctx, R.string.error_unknown, ctx, 0, e2, null);
                }
                Analytics.logSimpleEvent(CommunityPreferenceScreen.this.host.analytics, "pref_reddit", null, 2);
                return false;
            }
        };
        factory.add(item);
        item = new ClickablePreference("KEY_SHARE_APP");
        // Title is resolved to a string now rather than set as a resource id, and the entry has no
        // summary.
        item.title = this.context.getString(R.string.pref_share);
        item.iconResId = R.drawable.ic_share_24dp;
        item.checker = new ClickablePreference.ConditionChecker() {
            @Override
            public final boolean matches(ClickablePreference item, SettingsAdapter.PreferenceHolder h) {
                Context ctx = CommunityPreferenceScreen.this.context;
                // The untranslated app name is used as the subject, so it stays the same in every
                // locale.
                String appName = ctx.getString(R.string.app_name_untranslated);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", appName);
                // concatenation_newline is formatted with the app name as the first argument and
                // the store link as the second.
                String formatted = ctx.getString(R.string.concatenation_newline, appName, ctx.getString(R.string.play_store_link));
                intent.putExtra("android.intent.extra.TEXT", formatted);
                try {
                    // Wrapping in a chooser makes the user pick the share target each time; the
                    // chooser itself is launched with the extra flags and the default fade
                    // options, since no row view is used here.
                    Intent chooser = Intent.createChooser(intent, ctx.getString(R.string.pref_share));
                    chooser.addFlags(268484608);
                    ctx.startActivity(chooser, ViewAnimations.FadeAnimator.defaultOptions(ctx));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ctx, ctx.getString(R.string.error_unknown), 0).show();
                    ExceptionLogger.logExceptionDefaults(e, null, 2);
                }
                Analytics.logSimpleEvent(CommunityPreferenceScreen.this.host.analytics, "pref_share", null, 2);
                return false;
            }
        };
        factory.add(item);
        // Same flag rule as the discord entry, applied to "show_rate_button".
        boolean showRate = !StringUtils2.isEqual(this.scope.getBoolean("show_rate_button"), Boolean.FALSE);
        if (showRate) {
            item = new ClickablePreference("KEY_RATE");
            item.title = this.context.getString(R.string.pref_rate);
            item.iconResId = R.drawable.ic_star;
            item.checker = new ClickablePreference.ConditionChecker() {
                @Override
                public final boolean matches(ClickablePreference item, SettingsAdapter.PreferenceHolder h) {
                    View v = h.itemView;
                    // openRatePage reports whether it could open the page; false is the only case
                    // that shows the unavailable toast.
                    if (!CommunityPreferenceScreen.this.host.viewRegistry.openRatePage(v)) {
                        Context ctx = CommunityPreferenceScreen.this.context;
                        ToastHelper.showToast(ctx, R.string.error_app_not_available, ctx, 0);
                    }
                    Analytics.logSimpleEvent(CommunityPreferenceScreen.this.host.analytics, "pref_rate", null, 2);
                    return false;
                }
            };
            factory.add(item);
        }
        // Same flag rule, applied to "show_contact_via_mail_button".
        boolean showMail = !StringUtils2.isEqual(this.scope.getBoolean("show_contact_via_mail_button"), Boolean.FALSE);
        if (showMail) {
            item = new ClickablePreference("KEY_CONTACT_VIA_MAIL");
            item.title = this.context.getString(R.string.pref_contact_us);
            item.iconResId = R.drawable.ic_mail_outline_white_24dp;
            item.checker = new ClickablePreference.ConditionChecker() {
                @Override
                public final boolean matches(ClickablePreference item, SettingsAdapter.PreferenceHolder h) {
                    MailHelper mail = MailHelper.INSTANCE;
                    Context ctx = CommunityPreferenceScreen.this.context;
                    // The subject resource is formatted with a fixed string argument, and the mail
                    // is started with an empty body and a null final argument.
                    String subject = ctx.getString(R.string.mail_subject, new Object[]{"1.2.0"});
                    mail.sendEmail(ctx, subject, "", null);
                    Analytics.logSimpleEvent(CommunityPreferenceScreen.this.host.analytics, "pref_contact_via_mail", null, 2);
                    return false;
                }
            };
            factory.add(item);
        }
        item = new ClickablePreference("KEY_CREDITS");
        item.title = this.context.getString(R.string.pref_credits);
        item.iconResId = R.drawable.ic_theaters_24dp;
        item.checker = new ClickablePreference.ConditionChecker() {
            @Override
            public final boolean matches(ClickablePreference item, SettingsAdapter.PreferenceHolder h) {
                Analytics.logSimpleEvent(CommunityPreferenceScreen.this.host.analytics, "pref_credits", null, 2);
                // The credits page is built with the host, pushed through the host's profile
                // manager, and only then is a refresh of this screen requested.
                LauncherReceiverSetup listener = CommunityPreferenceScreen.this.host;
                listener.profileManager.navigateTo(new CreditsPage(listener));
                CommunityPreferenceScreen.this.requestRefresh();
                return false;
            }
        };
        factory.add(item);
        item = new ClickablePreference("KEY_PRESS_KIT");
        item.title = this.context.getString(R.string.pref_press_kit);
        item.iconResId = R.drawable.ic_sticky_note_2_24dp;
        item.checker = new ClickablePreference.ConditionChecker() {
            @Override
            public final boolean matches(ClickablePreference item, SettingsAdapter.PreferenceHolder h) {
                // Uses a fixed address written in code instead of a string resource, so changing
                // it means editing this line.
                CustomTabLauncher.launchUrl(CommunityPreferenceScreen.this.context, "https://help.app.example/article/83-press-kit");
                Analytics.logSimpleEvent(CommunityPreferenceScreen.this.host.analytics, "pref_press_kit", null, 2);
                return false;
            }
        };
        factory.add(item);
        // build must run after every add, since entries added later would not be part of the
        // returned screen.
        PreferenceScreen e = factory.build();
        b.add(e);
        return e;
    }
}

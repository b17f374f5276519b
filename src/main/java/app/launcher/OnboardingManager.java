/*
 * Tracks onboarding prompt cards as bits of one long saved in SharedPreferences, where a set bit
 * marks a step done and a clear bit leaves it pending. steps pairs each bit with its PromptType,
 * and isPromptActive and promptForFlag translate between the two through it. createPrompt builds
 * each card, and many card actions call updateFlags, which changes the bit, saves it and registers
 * the prompt again with contentProvider. Pro purchase changes arrive through onStateChanged, which
 * registers the Pro-gated calendar and weather prompts again.
 */
package app.launcher;

import android.content.SharedPreferences;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.util.SwitchCaseException;

import java.util.List;
import kotlin.jvm.functions.Function2;

public final class OnboardingManager implements SuggestionsChangeListener,
        ProPurchaseManager.StateListener {

    public final AppDependencies dependencies;
    public final ProPurchaseManager controller;
    public final SharedPreferences preferences;
    public final ContentProviderHolder contentProvider;

    /**
     * Each flag here is a single bit; both lookups walk this list in order and take the first
     * match.
     */
    public final List<Pair<Long, PromptType>> steps;

    /**
     * After the constructor loads it, only updateFlags assigns this field, and it saves each new
     * value.
     */
    public long flags;

    public OnboardingManager(AppDependencies dependencies, ProPurchaseManager controller) {
        this.dependencies = dependencies;
        this.controller = controller;
        this.preferences = dependencies.preferences;
        this.contentProvider = dependencies.contentProvider;

        boolean debug = LauncherApplication.DEBUG;

        // Default 952 is 8+16+32+128+256+512, so a fresh install has calendar (1), Pro promotion
        // (4), bundle (64) and weather (1024) still pending.
        flags = preferences.getLong("dralalio.launcher.key.ONBOARDING_FLAGS", 952L);

        steps = CollectionUtils.toList(
            new Pair<>(1L, PromptType.PRO_ONBOARDING_CALENDAR),
            new Pair<>(4L, PromptType.PRO_PROMOTION),
            new Pair<>(8L, PromptType.HIDE_APPS_ONBOARDING),
            new Pair<>(16L, PromptType.NOTIFICATION_ONBOARDING),
            new Pair<>(32L, PromptType.LEFT_ALPHABET_ONBOARDING),
            new Pair<>(64L, PromptType.ONBOARDING_BUNDLE),
            new Pair<>(128L, PromptType.SEARCH_GESTURE_CHANGED),
            new Pair<>(256L, PromptType.FAMILIARIZE_ONBOARDING),
            new Pair<>(512L, PromptType.SETTINGS_ONBOARDING),
            new Pair<>(1024L, PromptType.PRO_ONBOARDING_WEATHER)
        );

        controller.getStatus();

        // Not every flag of the 0x3f8 mask is set yet
        if ((flags & 0x3f8L) != 1016L) {
            // 1016 is 0x3f8, flags 8 through 512; with the default 952 only bit 64 is missing, so
            // this branch runs on a fresh install.
            ErrorLogger.forEachSetBit(1016L, new FlagUpdateLambda(this));
        }

        // Registering this makes onStateChanged run on purchase state changes; under Kotlin's
        // default-argument convention the mask 2 leaves the boolean to its default, so the false
        // passed is not used.
        ProPurchaseManager.addStateListener$default(controller, this, false, 2);
    }

    /**
     * 1025 is flags 1 and 1024, the same bits isPending checks through 0x401, so both prompts are
     * registered again whenever Pro status may change what isPending returns.
     */
    @Override
    public void onStateChanged(PurchaseState state) {
        // Re-register the prompts that depend on the Pro state
        ErrorLogger.forEachSetBit(1025L, flag -> {
            long value = ((Number) flag).longValue();
            contentProvider.register(promptForFlag(value), this);
            return Unit.INSTANCE;
        });
    }

    /**
     * Finds the prompt's entry in steps and returns whether its bit is pending; a prompt missing
     * from steps ends in SwitchCaseException.
     */
    @Override
    public boolean isPromptActive(PromptType prompt) {
        for (Pair<Long, PromptType> step : steps) {
            if (step.second == prompt) {
                if (step.first != null) {
                    return isPending(step.first);
                }
                break;
            }
        }

        throw new SwitchCaseException(prompt);
    }

    /**
     * The check compares "all bits of flag set" with the requested state, and if they match
     * nothing is written or registered. Example: flags 952 and updateFlags(64, true) give 952 & 64
     * = 0, so flags becomes 1016 and is saved with apply.
     */
    public void updateFlags(long flag, boolean enabled) {
        if (!((flags & flag) == flag == enabled)) {
            // Set or clear the flag without touching the other flag bits
            flags = enabled ? (flags | flag) : (flags & (~flag));

            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("dralalio.launcher.key.ONBOARDING_FLAGS", flags);
            editor.apply();

            // Re-register the prompt as its flag has changed
            try {
                // A flag with no single entry in steps, such as a combined mask, is still saved;
                // only the registration is skipped when promptForFlag throws.
                contentProvider.register(promptForFlag(flag), this);
            } catch (SwitchCaseException ignore) {}
        }
    }

    /**
     * Pending means at least one bit of flag is clear; a flag touching 0x401 also needs Pro
     * enabled. Example: with 952, flag 4 is pending, while flag 1 is pending only if
     * getStatus().enabled is true.
     */
    public boolean isPending(long flag) {
        if (((flags & flag) != flag) && ((flag & 0x401L) == 0L || controller.getStatus().enabled)) {
            return true;
        }
        return false;
    }

    /**
     * Each boxed flag is unboxed and compared by value; unknown values, combined masks included,
     * throw SwitchCaseException carrying the number as text.
     */
    public PromptType promptForFlag(long flag) {
        for (Pair<Long, PromptType> promptsFlag : steps) {
            if (promptsFlag.first == flag) {
                if (promptsFlag.second != null) {
                    return promptsFlag.second;
                }
                break;
            }
        }

        throw new SwitchCaseException(String.valueOf(flag));
    }

    /**
     * Each card gets a message, a button label, an icon and a click action; prompts without a case
     * here, such as PRO_PROMOTION, reach the default and throw.
     */
    @Override
    public ItemViewHolder createPrompt(PromptType prompt,
                                       ItemViewHolder.CardActionHandler cardActionHandler) {
        switch (prompt) {
            case PRO_ONBOARDING_CALENDAR:
                return new ItemViewHolder(cardActionHandler, 
                        R.string.pref_calendar_home_events_explanation, null,
                        R.string.button_more, null, 
                        R.drawable.ic_event_24dp, null, 0, 
                        CalendarPromptAction.INSTANCE, 212);
            case PRO_ONBOARDING_WEATHER:
                return new ItemViewHolder(cardActionHandler, 
                        R.string.weather_enable_prompt, null,
                        R.string.button_show_me_how, null, 
                        R.drawable.ic_sun_24dp, null, 0,
                        WeatherPromptAction.INSTANCE, 212);
            // Its action shows the dialog first, then sets flag 512 so isPending turns false for
            // this card.
            case SETTINGS_ONBOARDING:
                return new ItemViewHolder(cardActionHandler, 
                        R.string.settings_onboarding_message, null,
                        R.string.button_great, null, 
                        R.drawable.settings_gear, null, 0,
                        (holder, view) -> {
                            ResolverNode node = new ResolverNode(PageType.INSTANCE);
                            dependencies.dialogManager.showDialog(node, false);

                            updateFlags(512L, true);
                            return Unit.INSTANCE;
                        }, 212);
            // The button only sets flag 256, which makes isPending false for this card.
            case FAMILIARIZE_ONBOARDING:
                return new ItemViewHolder(cardActionHandler, 
                        R.string.familiarize_onboarding_message, null,
                        R.string.button_alright, null, 
                        R.drawable.ic_trending_up_24dp, null, 0,
                        (holder, view) -> {
                            updateFlags(256L, true);
                            return Unit.INSTANCE;
                        }, 212);
            case LEFT_ALPHABET_ONBOARDING:
                return new ItemViewHolder(cardActionHandler, 
                        R.string.left_alphabet_onboarding_message, null,
                        R.string.button_okay, null, 
                        R.drawable.ic_arrow_back_24dp, null, 0,
                        (holder, view) -> {
                            ResolverNode node = new ResolverNode(PairConstructor.INSTANCE);
                            dependencies.dialogManager.showDialog(node, false);

                            updateFlags(32L, true);
                            return Unit.INSTANCE;
                        }, 212);
            case NOTIFICATION_ONBOARDING:
                return new ItemViewHolder(cardActionHandler, 
                        R.string.notification_onboarding_title, null,
                        R.string.button_enable, null, 
                        R.drawable.ic_message_24dp, null, 0,
                        new NotificationPromptAction(cardActionHandler), 212);
            case HIDE_APPS_ONBOARDING:
                return new ItemViewHolder(cardActionHandler,
                        R.string.hide_apps_optimize_app_list, null,
                        R.string.button_sure, null, 
                        R.drawable.ic_clean_up_24dp, null, 0,
                        new HideAppsPromptAction(cardActionHandler), 212);
            case ONBOARDING_BUNDLE: {
                final class OpenBundleAction extends LambdaBase implements Function2 {
                    public OpenBundleAction() {
                        super(2);
                    }

                    @Override
                    public Object invoke(Object holder, Object view) {
                        // Flag 64 is set first, so the bundle card counts as done before the steps
                        // it names are reopened.
                        updateFlags(64L, true);

                        dependencies.analytics.logSimpleEvent("onboarding_open_bundle");

                        boolean debug = LauncherApplication.DEBUG;
                        Long bundleFlags = dependencies.remoteConfig.getLong("onboarding_bundle_flags");

                        // This local flags shadows the field: it holds the bundle's step mask,
                        // default 56 (8+16+32: hide apps, notification, left alphabet), not the
                        // saved state.
                        long flags = bundleFlags != null ? bundleFlags : 56L;

                        // 824 covers flags 8, 16, 32, 256 and 512, the steps BundleStepAction may
                        // reopen or close; 128, 64 and the Pro bits lie outside it.
                        ErrorLogger.forEachSetBit(824L, new BundleStepAction(this, flags));
                        return Unit.INSTANCE;
                    }
                }
                return new ItemViewHolder(cardActionHandler,
                        R.string.onboarding_bundle, null,
                        R.string.button_show_me_how, null,
                        R.drawable.ic_light_bulb_24dp, null, 0,
                        new OpenBundleAction(), 212);
            }
            case SEARCH_GESTURE_CHANGED:
                return new ItemViewHolder(cardActionHandler,
                        R.string.pref_search_gesture_change_message, null,
                        R.string.button_great, null, R.drawable.ic_gesture_swipe_up,
                        null, 0, 
                        (holder, view) -> {
                            updateFlags(128L, true);
                            return Unit.INSTANCE;
                        }, 212);
            default:
                throw new SwitchCaseException(prompt);
        }
    }

    /**
     * One step of the onboarding bundle: a step the bundle's flags name becomes pending again
     * (its card shows), any other is marked done.
     */
    public final class BundleStepAction implements Functions<Long, Unit> {
        public final Object source;
        public final long bundleFlags;

        public BundleStepAction(Object source, long bundleFlags) {
            this.source = source;
            this.bundleFlags = bundleFlags;
        }

        @Override
        public Unit invoke(Long flag) {
            // Example with bundleFlags 56: flag 16 gives 56 & 16 = 16, so enabled is false and the
            // bit is cleared; flag 256 gives 0, so the bit is set.
            updateFlags(flag, (bundleFlags & flag) == 0L);
            return Unit.INSTANCE;
        }
    }

    /** The flag update under the names the calendar dialog's actions call (flag 1: the calendar onboarding done). */
    public void update(long flag, boolean enabled) {
        updateFlags(flag, enabled);
    }

    public void retainActiveOccurrences(long flag, boolean enabled) {
        updateFlags(flag, enabled);
    }
}

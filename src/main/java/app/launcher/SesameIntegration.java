/*
 * Connects the launcher to the Sesame frontend library, turning the link on only while a sync
 * subscription for the Sesame app is active, the user is Pro and the permission has been seen.
 * Subscription callbacks and Pro state changes both end in refreshState, which calls init or
 * disconnect only when the wanted state changes. onConnect and onDisconnect then track the live
 * link. Prompt cards and the integration dialog read stored preference flags and Pro state to
 * choose their text and buttons. Library shortcuts are wrapped once and kept in a bounded cache.
 */
package app.launcher;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.util.LruCache;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.util.SwitchCaseException;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;
import ninja.sesame.lib.bridge.v1.SesameShortcut;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SesameIntegration implements SesameInitOnComplete, ProPurchaseManager.StateListener, SuggestionsChangeListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Preference keys, both defaulting to false: the first records that the Pro promotion was
     * turned down, the second that the permission prompt was seen.
     */
    private static final String KEY_PROMOTION_DISMISSED = "dralalio.launcher.key.SESAME_PROMOTION_DISMISSED";
    private static final String KEY_PERMISSION_SEEN = "dralalio.launcher.key.SESAME_PERMISSION_SEEN";

    public final AppComponent host;
    public final Context context;

    /**
     * Subscription for the Sesame app's package; its active flag gates refreshState,
     * shouldShowPromotion and the dialog's content.
     */
    public final SyncManager.Subscription edgeListener;
    /**
     * Holds the state last applied by refreshState, while connected is set separately by the
     * library callbacks, so integrationActive can be true while connected is still false.
     */
    public boolean integrationActive;
    public boolean connected;

    /**
     * Holds wrapped items by shortcut id, at most 64 of them (see ShortcutCacheFactory).
     */
    public final @NonNull LazyValue<LruCache<String, SesameShortcutItem>> shortcutCache =
            CoroutineUtils.lazy(ShortcutCacheFactory.instance);
    /**
     * Holds one IconLoader from the host's icon manager, shared by every SesameShortcutItem that
     * getShortcut creates.
     */
    public final @NonNull LazyValue<IconLoader> cachedHelper =
            CoroutineUtils.lazy(new ActionFunction<IconLoader>() {
                @NonNull
                @Override
                public IconLoader invoke() {
                    return host.iconManager.createIconLoader();
                }
            });
    /**
     * Numbers the wrapped items: incrementAndGet makes the first item 1 and the next 2, and
     * numbers are never reused.
     */
    public final @NonNull AtomicInteger idCounter = new AtomicInteger(0);

    public SesameIntegration(@NonNull AppComponent host, @NonNull SyncManager syncManager) {
        super();
        this.host = host;
        this.context = host.appContext;
        this.edgeListener = new SyncManager.Subscription("ninja.sesame.app.edge") {
            @Override
            public void deactivate() {
                // Clears both stored flags, so after a later activate the permission prompt and
                // the promotion pass their not-seen and not-dismissed checks again; refreshState
                // then sees the inactive subscription and disconnects if the integration was on.
                setActive(false);
                if (isPermissionSeen()) setPermissionSeen(SesameIntegration.this, false);
                if (host.prefs.getBoolean(KEY_PROMOTION_DISMISSED, false)) {
                    IntentHelper.putBoolean(host.prefs, KEY_PROMOTION_DISMISSED, false);
                }
                refreshState();
                showProPromotion(SesameIntegration.this);
                showPermissionPrompt(SesameIntegration.this);
            }

            @Override
            public void activate() {
                // The flag is set before refreshState and the prompts run, because both read it.
                setActive(true);
                refreshState();
                showProPromotion(SesameIntegration.this);
                showPermissionPrompt(SesameIntegration.this);
            }
        };
        ProPurchaseManager.registerStateListener(host.proManager, this, false, 2);
        syncManager.addSubscription(edgeListener);
    }

    /**
     * True only when all three hold: for example, a Pro user with an active integration whose init
     * has not yet reached onConnect gets false.
     */
    public final boolean isActive() {
        return integrationActive
                && connected
                && host.proManager.getState().isPro;
    }

    /**
     * Also requires the library's own integration state, which the dialog's Enable and Disable
     * buttons set.
     */
    public final boolean isReady() {
        return isActive() && SesameFrontend.getIntegrationState(context);
    }

    /**
     * Unlike isActive, this does not need a live connection; the dialog uses it to choose between
     * the enable and disable buttons.
     */
    public final boolean isIntegrationEnabled() {
        return integrationActive
                && host.proManager.getState().isPro
                && SesameFrontend.getIntegrationState(context);
    }

    public final boolean isPermissionSeen() {
        return host.prefs.getBoolean(KEY_PERMISSION_SEEN, false);
    }

    @Nullable
    public final SesameShortcutItem getShortcut(@NonNull SesameShortcut sesameShortcut) {
        // A shortcut without an id cannot be cached and yields null.
        String id = sesameShortcut.id;
        if (id != null) {
            SesameShortcutItem shortcut = shortcutCache.getValue().get(id);
            if (shortcut != null) return shortcut;
            // On a cache miss the item takes the next counter value, so a shortcut that was
            // evicted and is requested again comes back as a new item with a new number.
            shortcut = new SesameShortcutItem(host, sesameShortcut, idCounter.incrementAndGet(), cachedHelper.getValue());
            shortcutCache.getValue().put(sesameShortcut.id, shortcut);
            return shortcut;
        } else {
            return null;
        }
    }

    public final void refreshState() {
        // Example: an active subscription and Pro status, but the permission not yet seen, give
        // false, so the integration stays off or is turned off.
        boolean shouldBeActive = edgeListener.getActive()
                                  && host.proManager.getState().isPro
                                  && isPermissionSeen();
        // Because it acts only on a change, repeated calls never re-init or re-disconnect the
        // library.
        if (shouldBeActive != integrationActive) {
            integrationActive = shouldBeActive;
            if (shouldBeActive) SesameFrontend.init(context, this);
            else SesameFrontend.disconnect(context);
        }
    }

    public final void showIntegrationDialog(boolean manual,
                                            @Nullable WeakReference<TogglePreference> wRef) {
        showIntegrationDialog(manual, wRef, null);
    }

    /** The dialog opened from a prompt card: [onClosed] is told when it closes. */
    public final void showIntegrationDialog(boolean manual,
                                            @Nullable WeakReference<TogglePreference> wRef,
                                            @Nullable Function2 onClosed) {
        // State is read once here, so the text and buttons reflect the moment the dialog was
        // opened even if Pro status or the integration changes while it is shown.
        final boolean enabled = isIntegrationEnabled();
        final Context ctx = context;
        final boolean isPro = host.proManager.getState().isPro;
        host.dialogManager.showAlert(false, false, builder -> {
            if (onClosed != null) builder.setDialogClosedListener(onClosed);
            builder.setCancelText(R.string.pref_sesame_integration);
            builder.dismissOnClick = true;
            builder.icon = ctx.getDrawable(R.drawable.sesame_x_niagara);
            // With the subscription active, the dialog explains the integration with a learn-more
            // link and offers real controls; otherwise it only explains and links to help.
            if (edgeListener.getActive()) {
                CharSequence message = ctx.getText(R.string.sesame_integration_explanation);
                SpannableStringBuilder desc = new SpannableStringBuilder()
                        .append(message).append('\n')
                        .append(
                                ctx.getText(R.string.button_learn_more),
                                new UrlSpan(ctx, "https://help.app-docs.example/article/20-sesame-integration"), 0);
                // Only a Pro user opening the dialog on purpose (manual true, as prompt cards
                // pass) also sees the permission and search-gesture text.
                if (isPro && manual) {
                    desc.append('\n')
                            .append(ctx.getText(R.string.sesame_integration_permission))
                            .append(' ')
                            .append(
                                    ctx.getString(
                                            R.string.sesame_integration_search_gesture_enabled,
                                            ctx.getString(R.string.pref_search_gesture)));
                }
                builder.message = desc;
                builder.checked = true;
                // Pro users get Keep enabled when already enabled, otherwise an Enable button;
                // non-Pro users get their buttons from the purchase helper instead.
                if (isPro) {
                    if (enabled) AlertDialogModel.Builder.setButtons(builder, R.string.button_keep_enabled, 0, 0, null, 14);
                    else AlertDialogModel.Builder.setButtons(builder, R.string.button_enable, 0, 0, (Function2<AnimationOwner, View, Unit>) (holder, button) -> {
                        // Auto-dismiss is turned off so the dialog stays open until the state is
                        // stored and the preference is told; the handler then closes it itself.
                        holder.setDismissOnClick(false);
                        SesameFrontend.setIntegrationState(ctx, true);
                        holder.setChecked(true);
                        // The preference is held weakly, so if it is gone it is simply not
                        // notified.
                        if (wRef != null) {
                            TogglePreference pref = wRef.get();
                            if (pref != null) pref.onIntegrationEnabled();
                        }
                        holder.dismiss(false);
                        return Unit.INSTANCE;
                    }, 6);
                } else {
                    builder.setFromAlertHelper(host.proManager, false);
                }
            } else {
                AlertDialogModel.Builder.setMessage(builder, R.string.sesame_integration_explanation, false, 2);
                AlertDialogModel.Builder.setButtons(builder, R.string.button_learn_more, 0, 0, new SesameHelpClickHandler(this), 6);
            }
            // This mirrors the enabled state read at opening: Disable clears the library state the
            // way Enable sets it, and Keep disabled records the promotion as dismissed.
            if (enabled) builder.setNeutralButton(R.string.button_disable, (holder, button) -> {
                holder.setDismissOnClick(false);
                SesameFrontend.setIntegrationState(ctx, false);
                holder.setChecked(false);
                if (wRef != null) {
                    TogglePreference pref = wRef.get();
                    if (pref != null) pref.onIntegrationDisabled();
                }
                holder.dismiss(false);
                return Unit.INSTANCE;
            });
            else builder.setNeutralButton(R.string.button_keep_disabled, ((holder, button) -> {
                holder.setChecked(false);
                setDismissedAndRemovePromotion(this);
                return Unit.INSTANCE;
            }));
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void onConnect() {
        connected = true;
    }

    @Override
    public void onDisconnect() {
        connected = false;
    }

    @Override
    public void onStateChanged(@NonNull PurchaseState state) {
        host.prompts.presentPrompt(PromptType.SESAME_PERMISSION_PROMPT, this);
        host.prompts.presentPrompt(PromptType.SESAME_PRO_PROMOTION, this);
        refreshState();
    }

    @Override
    public boolean shouldShowPromotion(@NonNull PromptType promptType) {
        // The two prompts split on Pro: the permission prompt is for Pro users who have not seen
        // it, and the promotion is for non-Pro users who have not dismissed it. Both need the
        // active subscription, and any other type throws.
        switch (promptType) {
            case SESAME_PERMISSION_PROMPT:
                return edgeListener.getActive() && !isPermissionSeen() && host.proManager.getState().isPro;
            case SESAME_PRO_PROMOTION:
                return edgeListener.getActive() && !host.prefs.getBoolean(KEY_PROMOTION_DISMISSED, false) && !host.proManager.getState().isPro;
            default:
                throw new SwitchCaseException(promptType);
        }
    }

    @Nullable
    @Override
    public ItemViewHolder createPromotionButton(@NonNull PromptType promptType,
                                          @NonNull ItemViewHolder.CardActionHandler actionHandler) {
        @StringRes final int titleRes;
        @DrawableRes final int imageRes;
        // Only the two Sesame prompt types are handled; they share an icon and differ in title.
        switch (promptType) {
            case SESAME_PERMISSION_PROMPT:
                titleRes = R.string.sesame_integration_enable;
                imageRes = R.drawable.ic_sesame_24dp;
                break;
            case SESAME_PRO_PROMOTION:
                titleRes = R.string.sesame_pro_promotion_title;
                imageRes = R.drawable.ic_sesame_24dp;
                break;
            default:
                throw new SwitchCaseException(promptType);
        }
        return new ItemViewHolder(actionHandler, titleRes, null,
                R.string.button_more, null, imageRes, null, 0, (holder, view) -> {
            // Both prompt cards open the same dialog as a manual request, which adds the
            // permission text for Pro users; its close retires the card.
            showIntegrationDialog(true, null, new PromotionDismissAction(
                    new AppSlot(this, promptType == PromptType.SESAME_PERMISSION_PROMPT)));
            return Unit.INSTANCE;
        }, 212);
    }

    public static final void showPermissionPrompt(@NonNull SesameIntegration integration) {
        integration.host.prompts.presentPrompt(
                PromptType.SESAME_PERMISSION_PROMPT,
                integration);
    }

    /**
     * Written through IntentHelper into the host prefs, where isPermissionSeen, refreshState and
     * shouldShowPromotion read it.
     */
    public static final void setPermissionSeen(@NonNull SesameIntegration integration, boolean value) {
        IntentHelper.putBoolean(integration.host.prefs, KEY_PERMISSION_SEEN, value);
    }

    public static final void showProPromotion(@NonNull SesameIntegration integration) {
        integration.host.prompts.presentPrompt(
                PromptType.SESAME_PRO_PROMOTION,
                integration);
    }

    private static void setDismissedAndRemovePromotion(@NonNull SesameIntegration integration) {
        // From now on shouldShowPromotion returns false for the Pro promotion, until deactivate
        // clears the flag.
        IntentHelper.putBoolean(integration.host.prefs, KEY_PROMOTION_DISMISSED, true);
        integration.host.prompts.removePrompt(PromptType.SESAME_PERMISSION_PROMPT);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }

}

/*
 * Describes a launcher alert dialog as a view model built from a caller-supplied configuration
 * block. The constructor creates a Builder and lets the block fill its public fields or call its
 * setters. It then copies the result into the model's fields and rejects a missing title. Builder
 * helpers resolve string resources through the outer model's context, which the constructor stores
 * before the block runs. Several helpers feed the same slots under different names: setButtons
 * writes cancelText, positiveText, negativeText and positiveListener, while the instance
 * setNeutralButton writes neutralText and negativeListener.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class AlertDialogModel extends BaseLauncherViewModel {
    public final Context context;
    public final boolean checkable;

    public final CharSequence title;

    public final CharSequence message;

    public final Function2<AnimationOwner, View, Unit> positiveListener;

    public final Function2<AnimationOwner, View, Unit> negativeListener;

    public final Function2<AnimationOwner, DialogResult, Unit> dialogClosedListener;

    public final CharSequence cancelText;

    /**
     * Unlike the other copied fields, this one and negativeText are not final, so the two labels
     * can be replaced after construction.
     */
    public CharSequence positiveText;

    public CharSequence negativeText;

    public final CharSequence neutralText;

    public final Drawable icon;

    public final Drawable secondaryIcon;

    public final boolean cancelable;

    public final boolean checked;

    /**
     * Holds the layout resource that Builder.setLayout stores in the same slot.
     */
    public final int themeRes;

    /** Fills in the content view inflated from themeRes: (view) or, as first written, (dialog, view). */
    public final kotlin.Function<?> neutralListener;

    /**
     * Copied from the builder, where the helpers that install a primary button with a click action
     * set it to true.
     */
    public final boolean dismissOnClick;

    /**
     * The context is stored before builderAction runs because Builder helpers read it to resolve
     * resource ids. The argument and the builder's flag are OR'd, so either can turn checkable on,
     * but the builder cannot turn off a true argument.
     */
    public AlertDialogModel(Context context, boolean checkable, Function1<? super Builder, ?> builderAction) {
        this.context = context;
        Builder builder = new Builder();
        builderAction.invoke(builder);
        this.checkable = checkable || builder.checkable;
        CharSequence builderTitle = builder.title;
        // A null title aborts construction with IllegalStateException after the block has already
        // run; every other field may stay null or at its default.
        if ((builderTitle != null ? 1 : 0) == 0) {
            throw new IllegalStateException("Title cannot be null".toString());
        } else {
            this.title = builderTitle;
            this.message = builder.message;
            // These casts narrow the builder's wildcard function types to the field types; they
            // are unchecked generic casts and do no runtime check on the type arguments.
            this.positiveListener = (Function2<AnimationOwner, View, Unit>) builder.positiveListener;
            this.negativeListener = (Function2<AnimationOwner, View, Unit>) builder.negativeListener;
            this.dialogClosedListener = (Function2<AnimationOwner, DialogResult, Unit>) builder.dialogClosedListener;
            this.cancelText = builder.cancelText;
            this.positiveText = builder.positiveText;
            this.negativeText = builder.negativeText;
            this.neutralText = builder.neutralText;
            this.icon = builder.icon;
            this.secondaryIcon = builder.secondaryIcon;
            this.cancelable = builder.cancelable;
            this.checked = builder.checked;
            this.themeRes = builder.themeRes;
            this.neutralListener = builder.neutralListener;
            this.dismissOnClick = builder.dismissOnClick;
        }
    }

    public final class Builder {
        public CharSequence title;

        public CharSequence message;

        public CharSequence cancelText;

        public CharSequence positiveText;

        public CharSequence negativeText;

        public CharSequence neutralText;

        public Drawable icon;

        public Drawable secondaryIcon;

        /**
         * Defaults to true, so a dialog stays cancelable unless the block clears it; isDismissible
         * also needs checkable.
         */
        public boolean cancelable = true;

        public boolean checked;

        public int themeRes;

        public Function2<? super AnimationOwner, ? super View, Unit> positiveListener;

        public Function2<? super AnimationOwner, ? super View, Unit> negativeListener;

        /** Fills in the content view inflated from themeRes: (view) or (dialog, view). */
        public kotlin.Function<?> neutralListener;

        public boolean tintIcon = true;

        public boolean checkable;

        public Function2<? super AnimationOwner, ? super DialogResult, Unit> dialogClosedListener;

        public boolean dismissOnClick;

        // Bits in mask mark the arguments that were left at their defaults.
        public static void setMessage(AlertDialogModel.Builder builder, int messageRes, boolean checked, int mask) {
            // With bit 2 set, the checked argument is ignored and the flag is stored as false.
            boolean isChecked = (mask & 2) != 0 ? false : checked;
            builder.message = builder.getOuter().context.getText(messageRes);
            builder.checked = isChecked;
        }

        public static void setNeutralButtonDefault(Builder builder, int textRes, final Function2 listener, int mask) {
            int listenerMask = mask & 2;
            builder.neutralText = builder.getOuter().context.getText(textRes);
            // As in setNeutralButton, the listener goes into negativeListener; bit 2 drops it.
            builder.negativeListener = listenerMask != 0 ? null : listener;
        }

        /**
         * Bit 2 clears positiveTextRes, bit 4 clears negativeTextRes and bit 8 drops the listener.
         * With mask 6, only cancelText and the listener are set and both other labels become null;
         * with mask 14, cancelText alone is set. cancelTextRes is always resolved. All four slots
         * are overwritten, so a later call replaces earlier labels and listener.
         */
        public static void setButtons(Builder builder, int cancelTextRes, int positiveTextRes, int negativeTextRes, Function2 positiveListener, int mask) {
            if ((mask & 2) != 0) {
                positiveTextRes = 0;
            }
            if ((mask & 4) != 0) {
                negativeTextRes = 0;
            }
            if ((mask & 8) != 0) {
                positiveListener = null;
            }
            CharSequence cancelText = builder.getOuter().context.getText(cancelTextRes);
            // A zero id means no label: positiveTextRes 0 yields a null positiveText without a
            // resource lookup.
            CharSequence positiveText = positiveTextRes != 0 ? builder.getOuter().context.getText(positiveTextRes) : null;
            CharSequence negativeText = negativeTextRes != 0 ? builder.getOuter().context.getText(negativeTextRes) : null;
            builder.cancelText = cancelText;
            builder.positiveText = positiveText;
            builder.negativeText = negativeText;
            builder.positiveListener = positiveListener;
        }

        /** The primary button under the names its callers use. */
        public static void setPositiveButton(Builder builder, int cancelTextRes, int positiveTextRes, int negativeTextRes, Function2 positiveListener, int mask) {
            setButtons(builder, cancelTextRes, positiveTextRes, negativeTextRes, positiveListener, mask);
        }

        /**
         * Same as setPositiveButton, with the mask passed through unchanged.
         */
        public static void setPositiveButton$default(Builder builder, int cancelTextRes, int positiveTextRes, int negativeTextRes, Function2 positiveListener, int mask) {
            setButtons(builder, cancelTextRes, positiveTextRes, negativeTextRes, positiveListener, mask);
        }

        /**
         * This static overload writes the primary slots through setButtons, not neutralText; only
         * the instance setNeutralButton below sets the neutral label.
         */
        public static void setNeutralButton(Builder builder, int cancelTextRes, int positiveTextRes, int negativeTextRes, Function2 positiveListener, int mask) {
            setButtons(builder, cancelTextRes, positiveTextRes, negativeTextRes, positiveListener, mask);
        }

        /** The primary button (label and listener, as setButtons) under the name the hide-apps dialog calls. */
        public static void setTitle$default(Builder builder, int cancelTextRes, int positiveTextRes, int negativeTextRes, Function2 positiveListener, int mask) {
            setButtons(builder, cancelTextRes, positiveTextRes, negativeTextRes, positiveListener, mask);
        }

        /**
         * Forwards the mask as given, so bit 2 still forces checked to false.
         */
        public static void setMessage$default(Builder builder, int messageRes, boolean checked, int mask) {
            setMessage(builder, messageRes, checked, mask);
        }

        /**
         * Only one closed listener may be registered, and a second call while one is set throws
         * IllegalArgumentException. Passing null leaves the slot empty, so a later call can still
         * register one.
         */
        public final void setDialogClosedListener(final Function2<? super AnimationOwner, ? super DialogResult, Unit> listener) {
            if ((this.dialogClosedListener == null ? 1 : 0) == 0) {
                throw new IllegalArgumentException("Another onDialogClosed callback was already registered".toString());
            } else {
                this.dialogClosedListener = listener;
            }
        }

        /**
         * The listener goes into negativeListener, so the neutral label and that callback are set
         * together, and a later call replaces both.
         */
        public final void setNeutralButton(int textRes, final Function2<? super AnimationOwner, ? super View, Unit> listener) {
            this.neutralText = AlertDialogModel.this.context.getText(textRes);
            this.negativeListener = listener;
        }

        /**
         * Both labels come from the purchase manager's button spec. The label becomes cancelText,
         * the subtext becomes positiveText and negativeText is cleared. A click applies the spec's
         * span to the clicked view.
         */
        public final void setFromAlertHelper(final ProPurchaseManager purchaseManager, final boolean useYes) {
            this.dismissOnClick = true;
            final ProPurchaseManager.ButtonSpec buttonState = purchaseManager.buildPurchaseButton(useYes, 4);
            final CharSequence text = buttonState.getLabel();
            final CharSequence description = buttonState.getSubtext();
            Function2<AnimationOwner, View, Unit> buttonListener = new Function2<AnimationOwner, View, Unit>() {

                @Override
                public Unit invoke(AnimationOwner owner, View view) {
                    buttonState.span(view);
                    return Unit.INSTANCE;
                }
            };
            this.cancelText = text;
            this.positiveText = description;
            this.negativeText = null;
            this.positiveListener = buttonListener;
        }

        /**
         * If the purchase state is enabled, the primary label is button_keep_enabled for an active
         * feature and button_enable otherwise. If it is not enabled, the primary button becomes
         * the purchase button from setFromAlertHelper. In both cases the neutral button is then
         * set to button_disable or button_keep_disabled.
         */
        public final void setToggleButton(final ProPurchaseManager purchaseManager, final boolean active,
                final Callback<? super AnimationOwner, Unit> onDisable,
                final Function2<? super AnimationOwner, ? super Boolean, Unit> onDismiss) {
            this.dismissOnClick = true;
            if (purchaseManager.getPurchaseState().enabled) {
                final int positiveTextRes = active ? R.string.button_keep_enabled : R.string.button_enable;

                Function2<AnimationOwner, View, Unit> positiveListener = new Function2<AnimationOwner, View, Unit>() {

                    @Override
                    public Unit invoke(AnimationOwner owner, View view) {
                        // Purchase state is read again at click time. With active false and the
                        // state still enabled, the click reports onDismiss(true). If the state has
                        // turned off since the dialog was built, the click goes to onDisable
                        // instead. A null callback is skipped.
                        if (active || !purchaseManager.getPurchaseState().enabled) {
                            if (onDisable != null) {
                                onDisable.invoke(owner);
                            }
                        } else if (onDismiss != null) {
                            onDismiss.invoke(owner, Boolean.TRUE);
                        }
                        return Unit.INSTANCE;
                    }
                };

                // Mask 6 keeps the label and the listener, so positiveText and negativeText end up
                // null.
                setButtons(this, positiveTextRes, 0, 0, positiveListener, 6);
            } else {
                this.setFromAlertHelper(purchaseManager, false);
            }
            this.setNeutralButton(active ? R.string.button_disable : R.string.button_keep_disabled, new Function2<AnimationOwner, View, Unit>() {

                @Override
                public Unit invoke(AnimationOwner owner, View view) {
                    // The neutral click is the reverse of the primary one: an active feature
                    // reports onDismiss(false), an inactive one calls onDisable.
                    if (active) {
                        if (onDismiss != null) {
                            onDismiss.invoke(owner, Boolean.FALSE);
                        }
                    } else if (onDisable != null) {
                        onDisable.invoke(owner);
                    }
                    return Unit.INSTANCE;
                }
            });
        }

        /**
         * The primary button of an on/off feature: "Enable" runs onEnable, "Keep enabled" runs
         * onKeepEnabled, each on the launcher activities the tracker holds.
         */
        public final void toggle(StatusBarController tracker, final boolean enabled,
                final Function1<? super BaseLauncherActivity, ?> onEnable,
                final Function1<? super BaseLauncherActivity, ?> onKeepEnabled) {
            this.dismissOnClick = true;
            // The click never touches the clicked view. It asks the tracker to run a callback over
            // its activity references, skipping any reference whose referent is not a
            // BaseLauncherActivity.
            Function2<AnimationOwner, View, Unit> listener = (owner, view) -> {
                tracker.activities.<Activity>requestUpdate(reference -> {
                    if (reference.get() instanceof BaseLauncherActivity) {
                        BaseLauncherActivity activity = (BaseLauncherActivity) reference.get();
                        // enabled is captured when toggle is called, so this branch follows the
                        // state at build time, not at click time.
                        if (enabled) {
                            onKeepEnabled.invoke(activity);
                        } else {
                            onEnable.invoke(activity);
                        }
                    }
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            };
            setButtons(this, enabled ? R.string.button_keep_enabled : R.string.button_enable, 0, 0, listener, 6);
        }

        /**
         * This writes the title, not cancelText, and title(int) delegates here.
         */
        public final void setCancelText(final int textRes) {
            this.title = AlertDialogModel.this.context.getText(textRes);
        }

        public final void setDismissButton(final boolean active, final Function2<? super AnimationOwner, ? super View, Unit> listener) {
            this.setNeutralButton(active ? R.string.button_disable : R.string.button_keep_disabled, listener);
        }

        public Drawable getIconDrawable() {
            return icon;
        }

        public void setIconDrawable(Drawable icon) {
            this.icon = icon;
        }

        /** The primary button, with no listener of its own: a click closes the dialog. */
        public final void setPositiveButton(int textRes) {
            // Mask 14 clears positiveText, negativeText and the listener, leaving textRes as
            // cancelText alone.
            setButtons(this, textRes, 0, 0, null, 14);
        }

        public final void title(int textRes) {
            setCancelText(textRes);
        }

        public final void setTitle(CharSequence title) {
            this.title = title;
        }

        public final void message(int textRes) {
            this.message = getOuter().context.getText(textRes);
        }

        public final void setMessage(int textRes) {
            message(textRes);
        }

        public final void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public final boolean isCancelable() {
            return cancelable;
        }

        public final void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public final void positiveButton(int textRes) {
            setPositiveButton(textRes);
        }

        /** The primary button, labelled textRes, closing the dialog after onClick. */
        public final void setFromAlertHelper(int textRes, Function2<? super AnimationOwner, ? super View, Unit> onClick) {
            this.dismissOnClick = true;
            // Mask 6 keeps the listener slot, so onClick is stored even when null, as the
            // one-argument overload passes.
            setButtons(this, textRes, 0, 0, onClick, 6);
        }

        public final void setFromAlertHelper(int textRes) {
            setFromAlertHelper(textRes, null);
        }

        /** The cancel button is the neutral one. */
        public final void setCancelText(int textRes, Function2<? super AnimationOwner, ? super View, Unit> listener) {
            setNeutralButton(textRes, listener);
        }

        public final int getLayout() {
            return themeRes;
        }

        public final void setLayout(int layoutRes) {
            this.themeRes = layoutRes;
        }

        /**
         * The cast checks only that the slot holds a Function1, so null passes, but a two-argument
         * function stored in neutralListener makes it throw ClassCastException.
         */
        @SuppressWarnings("unchecked")
        public final Function1<? super View, ?> getOnViewCreated() {
            return (Function1<? super View, ?>) neutralListener;
        }

        public final void setOnViewCreated(Function1<? super View, ?> onViewCreated) {
            this.neutralListener = onViewCreated;
        }

        /**
         * Lets the static helpers, which receive the builder as a parameter, reach the enclosing
         * model's context.
         */
        private AlertDialogModel getOuter() {
            return AlertDialogModel.this;
        }
    }

    @Override
    public boolean isDismissible() {
        return checkable && cancelable;
    }

    @Override
    public ActionContext<? extends BaseLauncherViewModel> createRequest(DialogHost host) {
        return new AnimationOwner(host, this);
    }
}

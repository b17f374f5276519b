/*
 * Gathers unrelated static helpers: spring and property animations on views with coroutine waits
 * on their end; RecyclerView scrollbar extent, offset and range; linear-light color blending;
 * theme, resource, locale and intent building; WorkManager enum-int conversions and content-URI
 * trigger decoding; billing bundle checks, Room column lookup, keyframe parsing and an HTTP
 * redirect loop. getOrCreateSpringAnimation caches one PropertyAnimatorWrapper per view and
 * property in view tags. awaitSpringAnimation and animateAndAwait wait on such a wrapper by adding
 * end listeners to its pendingListeners. The three scroll methods share one guard that returns 0
 * for an empty layout or a missing edge child, and sneakyThrow lets methods rethrow checked
 * exceptions without declaring them.
 */
package app.launcher;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.icu.util.ULocale;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.LocaleList;
import android.os.Trace;
import android.util.Base64;
import android.util.Property;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.android.billingclient.api.BillingResult;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

import dralalio.launcher.util.DIDException;
import dralalio.launcher.util.SIException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Every member is static; the only mutable shared state is the pair of trace fields below, which
 * isTracingEnabled fills once and then reuses on later calls.
 */
public final class ErrorLogger {

    /**
     * Reflected Trace.isTagEnabled(long). It stays null until isTracingEnabled takes its
     * reflective path, and once it is set, that method skips Trace.isEnabled() entirely.
     */
    public static Method isTagEnabledMethod;
    /**
     * Value of Trace.TRACE_TAG_APP, read by reflection in the same step that sets
     * isTagEnabledMethod; it has meaning only once that field is non-null.
     */
    public static long traceAppTag;

    /**
     * Replaces any spring the wrapper already holds with a new one built from the given stiffness
     * and damping, and returns the same wrapper so calls can chain. A null startVelocity leaves
     * the new spring's start velocity unset.
     */
    public static final PropertyAnimatorWrapper configureSpring(PropertyAnimatorWrapper animator, float stiffness, float dampingRatio, Float startVelocity) {
        SpringAnimator springAnimation = new SpringAnimator();
        springAnimation.setStiffness(stiffness);
        springAnimation.setDampingRatio(dampingRatio);
        if (startVelocity != null) {
            springAnimation.startVelocity = startVelocity.floatValue();
        }
        animator.spring = springAnimation;
        return animator;
    }

    /**
     * Bit 1 of defaultsMask swaps stiffness for 200 and bit 2 swaps dampingRatio for 1.0, so mask
     * 3 ignores both arguments. The startVelocity argument is not forwarded: configureSpring
     * always receives null from here.
     */
    public static PropertyAnimatorWrapper configureSpringWithDefaults(PropertyAnimatorWrapper animator, float stiffness, float dampingRatio, Float startVelocity, int defaultsMask) {
        configureSpring(animator, (defaultsMask & 1) != 0 ? 200.0F : stiffness, (defaultsMask & 2) != 0 ? 1.0F : dampingRatio, null);
        return animator;
    }

    /**
     * The null converter means the animated values are the PointF points along path themselves,
     * which the Property<T, PointF> type already requires.
     */
    public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }

    /**
     * Keeps input order and skips every item that is not an AppInfoItem. Each kept name is the
     * component's short flattened form, so an empty list, or one with no AppInfoItem, yields an
     * empty list.
     */
    public static final ArrayList<String> collectComponentNames(List<? extends LauncherItem> items) {
        ArrayList<String> names = new ArrayList<>();
        for (LauncherItem launcherItem : items) {
            AppInfoItem appInfoItem = launcherItem instanceof AppInfoItem ? (AppInfoItem) launcherItem : null;
            String name = appInfoItem != null ? appInfoItem.appItem.component.flattenToShortString() : null;
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * Scrollbar thumb size. In smooth mode it is the pixel span from the start child's decorated
     * start to the end child's decorated end, capped at the total space. Otherwise it is the count
     * of adapter positions spanned, so positions 3 and 7 give 5.
     */
    public static int calculateScrollExtent(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (smoothScrollbarEnabled) {
            return Math.min(orientation.getTotalSpace(), orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild));
        }
        return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
    }

    /**
     * Forwards only the throwable; message and defaultsMask are not read, and ExceptionLogger
     * receives null as its second argument.
     */
    public static void logException(Throwable throwable, String message, int defaultsMask) {
        ExceptionLogger.logException(throwable, null);
    }

    public static void buildExceptionMessage(Throwable throwable, String message, int defaultsMask) {
        String cause = String.valueOf(throwable);
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // The message is built but not used.
        String fullMessage = "logException: message: " + (String) null + " cause: " + cause + "\nstackTrace: "
                + ArraysKt.joinToString(stackTrace, "\n", "", "", -1, "...", null);
    }

    /**
     * Scale factor from dp to pixels for this context's resources, for example 2.0 on a screen
     * with twice the baseline density.
     */
    public static final float getDisplayDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Mutates and returns the same Intent. Flags are OR-ed in, so any flags already set stay set.
     */
    public static final Intent addNewTaskFlags(Intent intent, boolean stackTaskTogether) {
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(268468224);
        if (stackTaskTogether) {
            // FLAG_ACTIVITY_TASK_ON_HOME
            intent.addFlags(16384);
        }
        return intent;
    }

    /**
     * Bit 1 of defaultsMask forces stackTaskTogether to true, whatever the caller passed.
     */
    public static Intent addNewTaskFlagsWithDefaults(Intent intent, boolean stackTaskTogether, int defaultsMask) {
        addNewTaskFlags(intent, (defaultsMask & 1) != 0 ? true : stackTaskTogether);
        return intent;
    }

    /**
     * Prefers the title. A null title falls back to the description and then to an empty string,
     * so the result is never null. An empty but non-null title is returned as is and does not fall
     * back.
     */
    public static String getTextOrHint(LaunchHandle handle) {
        CharSequence title = handle.getTitle();
        String charSequence = null;
        String obj = title != null ? title.toString() : null;
        if (obj == null) {
            CharSequence description = handle.getDescription();
            if (description != null) {
                charSequence = description.toString();
            }
            return charSequence == null ? "" : charSequence;
        }
        return obj;
    }

    /**
     * Calls action once per set bit, lowest bit first, and passes the bit's value rather than its
     * index: value 10 (binary 1010) gives 2, then 8. Zero or a negative value makes no calls,
     * because the first mask of 1 already exceeds it.
     */
    public static final void forEachSetBit(long value, kotlin.jvm.functions.Function1<? super Long, ?> action) {
        for (long mask = 1; mask <= value; mask <<= 1) {
            if ((mask & value) == mask) {
                action.invoke(Long.valueOf(mask));
            }
        }
    }

    // Blends two ARGB colors in linear color space.
    public static int interpolateColor(float t, int startColor, int endColor) {
        // Equal colors return at once, so the exact input comes back instead of going through a
        // rounding round trip.
        if (startColor == endColor) {
            return startColor;
        }
        // Channels are unpacked in ARGB order with alpha in the top byte. Masking with 255 after
        // the signed shift keeps each channel in 0 to 255, even when alpha is above 127 and the
        // int is negative.
        int startA = (startColor >> 24) & 255;
        int startR = (startColor >> 16) & 255;
        int startG = (startColor >> 8) & 255;
        int startB = startColor & 255;
        int endA = (endColor >> 24) & 255;
        int endR = (endColor >> 16) & 255;
        int endG = (endColor >> 8) & 255;
        int endB = endColor & 255;
        // Only the color channels go through srgbToLinear. Alpha is just scaled to 0..1 and mixed
        // as is, since it has no gamma curve.
        float srA = ((float) startA) / 255.0f;
        float startRf = srgbToLinear(((float) startR) / 255.0f);
        float startGf = srgbToLinear(((float) startG) / 255.0f);
        float startBf = srgbToLinear(((float) startB) / 255.0f);
        float endAf = ((float) endA) / 255.0f;
        float endRf = srgbToLinear(((float) endR) / 255.0f);
        float endGf = srgbToLinear(((float) endG) / 255.0f);
        float endBf = srgbToLinear(((float) endB) / 255.0f);
        // Each channel is mixed with t by InlineHelpers.lerp. Color channels are then converted
        // back to sRGB and scaled to 0..255 before packing.
        float a = InlineHelpers.lerp(endAf, srA, t, srA);
        float r = linearToSrgb(InlineHelpers.lerp(endRf, startRf, t, startRf)) * 255.0f;
        float g = linearToSrgb(InlineHelpers.lerp(endGf, startGf, t, startGf)) * 255.0f;
        float b = linearToSrgb(InlineHelpers.lerp(endBf, startBf, t, startBf)) * 255.0f;
        // Each channel is rounded before it is shifted into place. A full alpha of 255 sets the
        // sign bit, as Android color ints do.
        return Math.round(255.0f * a) << 24 | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
    }

    /**
     * The top-left corner comes from getLocationOnScreen and the size from the laid-out width and
     * height, so a scale transform moves the corner but does not change the size.
     */
    public static final Rect getViewRectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Alternates characters, starting with the first string. first must be as long as second or
     * exactly one character longer: "abc" and "xy" give "axbyc", while "ab" and "xyz" throw
     * IllegalArgumentException.
     */
    public static String interleave(String first, String second) {
        int diff = first.length() - second.length();
        if (diff >= 0 && diff <= 1) {
            StringBuilder sb = new StringBuilder(first.length() + second.length());
            for (int i3 = 0; i3 < first.length(); i3++) {
                sb.append(first.charAt(i3));
                if (second.length() > i3) {
                    sb.append(second.charAt(i3));
                }
            }
            return sb.toString();
        }
        throw new IllegalArgumentException("Invalid input received");
    }

    /**
     * Suspends until the wrapper's spring reports its end. When shouldAnimate is false it returns
     * Unit at once without suspending. Nothing here starts the spring; it only adds an end
     * listener to pendingListeners and waits.
     */
    public static final Object awaitSpringAnimation(final PropertyAnimatorWrapper animator, Continuation<? super Unit> continuation) {
        if (!animator.shouldAnimate) {
            return Unit.INSTANCE;
        }
        // Resume mode 1 makes the continuation cancellable, and initCancellability links it to the
        // caller's job before the listener is registered.
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        final CancellableContinuation cancellableContinuation = cancellableContinuationImpl;
        cancellableContinuationImpl.initCancellability();
        final DynamicAnimation.OnAnimationEndListener listener = new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                // The listener sets its own slot to null instead of removing it, so the list keeps
                // its size and the other listeners keep their indices. Then it resumes the waiting
                // coroutine.
                ArrayList listeners = animator.pendingListeners;
                int index = listeners.indexOf(this);
                if (index >= 0) {
                    listeners.set(index, null);
                }
                cancellableContinuation.resumeWith(Unit.INSTANCE);
            }
        };
        if (!animator.pendingListeners.contains(listener)) {
            animator.pendingListeners.add(listener);
        }
        // Drops the listener again when the coroutine is cancelled.
        final class RemoveListenerOnCancel extends LambdaBase implements Functions {
            /**
             * Arity 1 matches invoke's single argument, the cancellation cause.
             */
            public RemoveListenerOnCancel() {
                super(1);
            }

            @Override
            public Object invoke(Object cause) {
                // Takes the listener off the wrapper when the coroutine is cancelled before the
                // spring ends, so a later end does not try to resume a cancelled continuation.
                animator.removeListener(listener);
                return Unit.INSTANCE;
            }
        }
        cancellableContinuationImpl.invokeOnCancellation(new RemoveListenerOnCancel());
        // getResult returns COROUTINE_SUSPENDED while the spring is still running, and that value
        // tells the caller to suspend. If the listener has already resumed, Unit is returned
        // directly.
        Object result = cancellableContinuationImpl.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Same wait as awaitSpringAnimation, but built on ResumableContinuation and with no
     * cancellation handler, so the end listener stays in pendingListeners until the spring ends.
     * It also only waits: no call here starts the animation.
     */
    public static final Object animateAndAwait(final PropertyAnimatorWrapper animator, Continuation<? super Unit> continuation) {
        if (!animator.shouldAnimate) {
            return Unit.INSTANCE;
        }
        ResumableContinuation resumableContinuation = new ResumableContinuation<>(IntrinsicsKt.intercepted(continuation));
        final Continuation resumeTarget = resumableContinuation;
        DynamicAnimation.OnAnimationEndListener listener = new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                ArrayList listeners = animator.pendingListeners;
                int index = listeners.indexOf(this);
                if (index >= 0) {
                    listeners.set(index, null);
                }
                resumeTarget.resumeWith(Unit.INSTANCE);
            }
        };
        if (!animator.pendingListeners.contains(listener)) {
            animator.pendingListeners.add(listener);
        }
        Object result = resumableContinuation.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Takes the view's padding, and its margins when the layout params carry them, once at call
     * time. Each insets dispatch passes those same starting Rects to applyInsets, so the callback
     * can add inset sizes to the original values each time instead of stacking them.
     */
    public static final void applyWindowInsetsPadding(View view, final QuadFunction<? super View, ? super WindowInsets, ? super Rect, ? super Rect, Unit> applyInsets) {
        final Rect padding = new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLp = layoutParams instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        final Rect margin = marginLp != null
                ? new Rect(marginLp.leftMargin, marginLp.topMargin, marginLp.rightMargin, marginLp.bottomMargin)
                : new Rect(0, 0, 0, 0);
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsets onApplyWindowInsets(View insetsView, WindowInsets insets) {
                applyInsets.invoke(insetsView, insets, padding, margin);
                // The insets are returned unconsumed, so children still receive them.
                return insets;
            }
        });
        // An attached view asks for a new dispatch now. A detached view has no window to dispatch
        // from, so the work goes to an attach-state listener instead.
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
        } else {
            view.addOnAttachStateChangeListener(new RequestInsetsOnAttachListener());
        }
    }

    /**
     * peekDecorView does not create the decor view and returns null before it exists, so the
     * result is null for a window with no content yet. The token itself is also null until the
     * decor view is attached.
     */
    public static final IBinder getActivityWindowToken(Activity activity) {
        View decorView = activity.getWindow().peekDecorView();
        if (decorView != null) {
            return decorView.getWindowToken();
        }
        return null;
    }

    /**
     * Drops any ColorStateList tint, then applies one solid tint color for all states.
     */
    public static final void tintDrawable(Drawable drawable, int tint) {
        drawable.setTintList(null);
        drawable.setTint(tint);
    }

    /**
     * Writes each item's scaled weight as the usage of its Shortcut row.
     */
    public static void applyColumnSpans(RecentTasks dao, List<EntityBatch.EntityBatchItem> items) {
        for (EntityBatch.EntityBatchItem item : items) {
            // Makes one updateUsage call per item, in list order; an empty list writes nothing.
            dao.updateUsage(item.appInfo.key.id, item.scaledWeight);
        }
    }

    /**
     * Looks up the exact name first, then the name in backticks, then, on API 25 and lower, a
     * suffix match. That last step accepts a reported column such as "t.name" or "`t.name`" for
     * the name "name". The length check requires at least one prefix character plus the dot.
     */
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        if (index < 0) {
            index = cursor.getColumnIndex("`" + name + "`");
            if (index < 0) {
                index = -1;
                // Also match columns that are reported with a table prefix.
                if (Build.VERSION.SDK_INT <= 25 && name.length() != 0) {
                    String[] columnNames = cursor.getColumnNames();
                    String suffix = InlineHelpers.concat(".", name);
                    String quotedSuffix = InlineHelpers.concat3(".", name, "`");
                    for (int i = 0; i < columnNames.length; i++) {
                        String columnName = columnNames[i];
                        if (columnName.length() >= name.length() + 2
                                && (columnName.endsWith(suffix) || columnName.charAt(0) == '`' && columnName.endsWith(quotedSuffix))) {
                            index = i;
                            break;
                        }
                    }
                }
            }
        }
        if (index >= 0) {
            return index;
        }
        // If getColumnNames fails too, that error is swallowed and the list in the message stays
        // empty, so the caller still gets the IllegalArgumentException.
        String availableColumns = "";
        try {
            availableColumns = Arrays.toString(cursor.getColumnNames());
        } catch (Exception e) {}
        throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + availableColumns);
    }

    /**
     * Standard sRGB decoding on a 0..1 value: a linear segment at or below 0.04045 and a 2.4 power
     * curve above it. For example, 0.5 maps to about 0.214.
     */
    public static float srgbToLinear(float value) {
        return value <= 0.04045F ? value / 12.92F : (float) Math.pow((value + 0.055F) / 1.055F, 2.4000000953674316);
    }

    /**
     * Inverse of srgbToLinear. The threshold 0.0031308 is 0.04045 divided by 12.92, and the
     * exponent is 1/2.4, so 0.214 maps back to about 0.5.
     */
    public static float linearToSrgb(float value) {
        return value <= 0.0031308F ? value * 12.92F
                : (float) (Math.pow(value, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
    }

    /**
     * Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. Zeroing them moves
     * the calendar to the start of its day in its own time zone and leaves the date fields alone.
     */
    public static final void clearTimeOfDay(Calendar calendar) {
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
    }

    /**
     * Turns the calendar's year, month and day into a whole-number Julian day count using only
     * integer arithmetic, so consecutive days differ by exactly 1. Fields 1, 2 and 5 are YEAR, the
     * zero-based MONTH and DAY_OF_MONTH, hence the +1 on the month.
     */
    public static final int toJulianDay(Calendar calendar) {
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        // a is -1 for January and February and 0 otherwise, because Java division truncates toward
        // zero: month 1 gives -13/12 = -1, and month 3 gives -11/12 = 0. Those two months are
        // therefore counted as months 13 and 14 of the prior year.
        int a = (month - 14) / 12;
        return (month - 2 - a * 12) * 367 / 12 + (year + 4800 + a) * 1461 / 4 - (year + 4900 + a) / 100 * 3 / 4 + day - 32075;
    }

    /**
     * Returns the first non-null of locality, sub-locality, feature name, thoroughfare, sub-admin
     * area and admin area. Last comes the first address line, which can itself be null when the
     * Address has none.
     */
    public static final String getBestLocality(Address source) {
        String address = source.getLocality();
        if (address == null) {
            address = source.getSubLocality();
        }
        if (address == null) {
            address = source.getFeatureName();
        }
        if (address == null) {
            address = source.getThoroughfare();
        }
        if (address == null) {
            address = source.getSubAdminArea();
        }
        if (address == null) {
            address = source.getAdminArea();
        }
        return address == null ? source.getAddressLine(0) : address;
    }

    /**
     * While isTagEnabledMethod is null, it first asks Trace.isEnabled(). Only if that method or
     * class is missing does it read Trace.TRACE_TAG_APP and Trace.isTagEnabled by reflection, and
     * it caches both in the static fields. After that, every call goes straight to the reflective
     * call.
     */
    @SuppressLint("NewApi")
    public static boolean isTracingEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError e) {}
        boolean isTagEnabledUpdatedGlobally = false;
        try {
            if (isTagEnabledMethod == null) {
                traceAppTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
            }
            isTagEnabledUpdatedGlobally = (Boolean) isTagEnabledMethod.invoke(null, traceAppTag);
        } catch (Exception exception) {
            if (exception instanceof InvocationTargetException) {
                Throwable cause = exception.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
        }
        return isTagEnabledUpdatedGlobally;
    }

    /**
     * Visits items from last to first. The size is read once before the loop, and an empty list
     * makes no calls.
     */
    public static final <T> void forEachReversed(List<? extends T> list, Functions<? super T, Unit> action) {
        if (!list.isEmpty()) {
            int index = list.size();
            while (--index >= 0) {
                action.invoke(list.get(index));
            }
        }
    }

    /**
     * Returns the list itself when it holds at most numItems elements; otherwise it returns a
     * subList view of the first numItems, so the result can share storage with the input. Zero on
     * a non-empty list gives an empty view, and a negative count throws.
     */
    @SuppressWarnings("unchecked")
    public static final <T> List<T> takeFirst(List<? extends T> list, int numItems) {
        boolean z = true;
        if (numItems >= 0) {
            if (list.size() <= numItems) {
                z = false;
            }
            if (!z) {
                return (List<T>) list;
            }
            return (List<T>) list.subList(0, numItems);
        }
        throw new IllegalArgumentException(("Requested element count " + numItems + " is less than zero.").toString());
    }

    /**
     * Runs action only for the given IME action id and reports it handled. Any other action
     * returns false, so the editor's default handling still applies. This replaces any
     * editor-action listener already set.
     */
    public static final void setOnImeActionListener(EditText editText, final int imeAction, final ActionFunction<Unit> action) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled;
                if (actionId == imeAction) {
                    action.invoke();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });
    }

    /**
     * Throws thrown unchanged, even when it is a checked exception, because the cast to T is
     * erased and nothing is checked at runtime. The RuntimeException return type lets call sites
     * be written as throw sneakyThrow(t); the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Puts prefKey both as a direct extra and inside a Bundle stored under the show-fragment-args
     * extra, so a receiver that reads either place finds it.
     */
    public static final Intent putFragmentArgs(Intent intent, String prefKey) {
        Bundle bundle = new Bundle();
        bundle.putString(":settings:fragment_args_key", prefKey);
        intent.putExtra(":settings:fragment_args_key", prefKey);
        intent.putExtra(":settings:show_fragment_args", bundle);
        return intent;
    }

    /**
     * The label is the build name, or "unknown" when the name is empty, then "--", then the
     * timestamp formatted as yy.MM.dd-HH:mm-z in GMT. Locale.ROOT and the fixed zone keep the text
     * the same on every device.
     */
    public static String formatBuildLabel(BuildInfo info) {
        SimpleDateFormat format = new SimpleDateFormat("yy.MM.dd-HH:mm-z", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return InlineHelpers.concatToBuilder(info.getName().length() == 0 ? "unknown" : info.getName(), "--")
                .append(format.format(Long.valueOf(info.getTimestamp()))).toString();
    }

    /**
     * Bit 2 of defaultsMask uses a fresh TypedValue instead of the caller's, and bit 4 forces
     * reference resolution on. The boolean from resolveAttribute is not checked, so a missing
     * attribute returns whatever data the TypedValue already held, which is 0 for a fresh one.
     */
    public static int resolveThemeInt(Context context, int attr, TypedValue typedValue, boolean resolveRefs, int defaultsMask) {
        TypedValue value;
        if ((defaultsMask & 2) != 0) {
            value = new TypedValue();
        } else {
            value = typedValue;
        }
        boolean resolve = (defaultsMask & 4) != 0 ? true : resolveRefs;
        context.getTheme().resolveAttribute(attr, value, resolve);
        return value.data;
    }

    /**
     * Same lookup and mask bits as resolveThemeInt; any nonzero data counts as true.
     */
    public static boolean resolveThemeBoolean(Context context, int attr, TypedValue typedValue, boolean resolveRefs, int defaultsMask) {
        TypedValue value;
        if ((defaultsMask & 2) != 0) {
            value = new TypedValue();
        } else {
            value = typedValue;
        }
        boolean resolve = (defaultsMask & 4) != 0 ? true : resolveRefs;
        context.getTheme().resolveAttribute(attr, value, resolve);
        return value.data != 0;
    }

    /**
     * Same lookup and mask bits as resolveThemeInt, but the data is read as a complex dimension
     * and converted to pixels with the current display metrics.
     */
    public static float resolveThemeDimension(Context context, int attr, TypedValue typedValue, boolean resolveRefs, int defaultsMask) {
        TypedValue value;
        if ((defaultsMask & 2) != 0) {
            value = new TypedValue();
        } else {
            value = typedValue;
        }
        boolean resolve = (defaultsMask & 4) != 0 ? true : resolveRefs;
        context.getTheme().resolveAttribute(attr, value, resolve);
        return value.getDimension(context.getResources().getDisplayMetrics());
    }

    /**
     * Builds a VIEW intent whose data is a market-scheme URI with the details authority and the
     * package in an id query parameter. It adds a referrer URI with the android-app scheme that
     * names this app's own package.
     */
    public static Intent createMarketIntent(Context context, String packageName) {
        return new Intent("android.intent.action.VIEW")
                .setData(new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", packageName).build())
                .putExtra("android.intent.extra.REFERRER",
                        new Uri.Builder().scheme("android-app").authority(context.getPackageName()).build());
    }

    /**
     * Bit 2 of defaultsMask forces attachToRoot to false. The parent is still passed, so its
     * layout params are still generated for the inflated root.
     */
    public static View inflate(ViewGroup parent, int layoutRes, boolean attachToRoot, int defaultsMask) {
        boolean attach = (defaultsMask & 2) != 0 ? false : attachToRoot;
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, attach);
    }

    /**
     * Integer keyframes are parsed at scale 1, so values are taken as written in the JSON.
     */
    public static IntegerKeyframeAnimation parseIntegerValue(JsonReader reader, Composition composition) {
        return new IntegerKeyframeAnimation(parseKeyframes(reader, composition, IntegerValueParser.INSTANCE));
    }

    /**
     * Point keyframes are multiplied by DisplayScale.dpScale(). The final true flag passed to
     * KeyframeListParser also sets this apart from parseKeyframes.
     */
    public static AnimatedPointValue parsePointValue(JsonReader reader, Composition composition) {
        return new AnimatedPointValue(KeyframeListParser.parse(reader, composition, DisplayScale.dpScale(),
                PointValueParser.INSTANCE, true));
    }

    /**
     * Produces text of the form "Billing code 3: " followed by the debug message.
     */
    public static final String describeBillingResult(BillingResult response) {
        return InlineHelpers.newBuilder("Billing code ").append(response.getResponseCode()).append(": ")
                .append(response.getDebugMessage()).toString();
    }

    public static final float getDimension(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }

    /**
     * getDimensionPixelOffset truncates the scaled pixel value toward zero, whereas getDimension
     * keeps the fraction.
     */
    public static final int getDimensionPixelOffset(Context context, int resId) {
        return context.getResources().getDimensionPixelOffset(resId);
    }

    /**
     * Always scales by display density; parseFloatValue with false reads the raw values instead.
     */
    public static AnimatableFloatValue parseScaledFloatValue(JsonReader reader, Composition composition) {
        return parseFloatValue(reader, composition, true);
    }

    /**
     * The multiplier is DisplayScale.dpScale() when scaleByDensity is set and 1 otherwise. Values
     * are read through FloatMultiplier.instance.
     */
    public static AnimatableFloatValue parseFloatValue(JsonReader reader, Composition composition, boolean scaleByDensity) {
        return new AnimatableFloatValue(KeyframeListParser.parse(reader, composition,
                scaleByDensity ? DisplayScale.dpScale() : 1.0F, FloatMultiplier.instance, false));
    }

    /**
     * Generic entry point with scale 1 and flag false; parser decides the value type of each
     * keyframe.
     */
    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, Composition composition,
            ValueParser<T> parser) {
        return KeyframeListParser.parse(reader, composition, 1.0F, parser, false);
    }

    /**
     * Scale keyframes are read unscaled through ScaleValueParser and wrapped in an
     * AnimatableShapeValue.
     */
    public static AnimatableShapeValue parseScaleValue(JsonReader reader, Composition composition) {
        return new AnimatableShapeValue(parseKeyframes(reader, composition, ScaleValueParser.INSTANCE));
    }

    /**
     * Rejects a name that is empty or only whitespace, such as "  ". Any other name goes to
     * RoomDatabase.Builder as given, untrimmed.
     */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> databaseClass, String name) {
        if (name.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        return new RoomDatabase.Builder<>(context, databaseClass, name);
    }

    /**
     * The stream format is an int count, then a UTF string and a boolean per trigger. Null bytes
     * give an empty ContentUriTriggers. A count of zero or less reads nothing.
     */
    public static ContentUriTriggers uriTriggersFromBytes(byte[] bytes) {
        try {
            ContentUriTriggers triggers = new ContentUriTriggers();
            // Null input returns an empty ContentUriTriggers rather than throwing.
            if (bytes == null) {
                return triggers;
            }
            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectStream = null;
            try {
                objectStream = new ObjectInputStream(byteStream);
                // The count is read first, so the loop reads exactly that many entries. An
                // IOException partway through leaves the triggers already read in the result,
                // which is still returned.
                for (int count = objectStream.readInt(); count > 0; count--) {
                    Uri uri = Uri.parse(objectStream.readUTF());
                    boolean triggerForDescendants = objectStream.readBoolean();
                    ContentUriTriggers.Trigger trigger = new ContentUriTriggers.Trigger(uri, triggerForDescendants);
                    triggers.triggers.add(trigger);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally, even after a read error; failures to close
                // are only printed.
                if (objectStream != null) {
                    try {
                        objectStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    byteStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return triggers;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks run in order: a null bundle, then a nonzero response code, then the three
     * purchase-list keys, then null lists. A nonzero code returns the bundle's own code and debug
     * message. Every other failure returns BillingResponses.ERROR, and success returns
     * BillingResponses.OK. The list sizes are never compared.
     */
    public static BillingResult checkPurchasesBundle(Bundle bundle, String tag, String methodName) {
        BillingResult errorResponse = BillingResponses.ERROR;
        if (bundle == null) {
            BillingHelper.logWarn("BillingClient",
                    String.format("%s got null owned items list", methodName));
            return errorResponse;
        }
        int responseCode = BillingHelper.getResponseCode(bundle, "BillingClient");
        String debugMessage = BillingHelper.getDebugMessage(bundle, "BillingClient");
        BillingResult response = BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
        if (responseCode != 0) {
            BillingHelper.logWarn("BillingClient",
                    String.format("%s failed. Response code: %s", methodName, Integer.valueOf(responseCode)));
            return response;
        }
        if (bundle.containsKey("INAPP_PURCHASE_ITEM_LIST") && bundle.containsKey("INAPP_PURCHASE_DATA_LIST")
                && bundle.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
            ArrayList<String> skus = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchases = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (skus == null) {
                BillingHelper.logWarn("BillingClient",
                        String.format("Bundle returned from %s contains null SKUs list.", methodName));
                return errorResponse;
            }
            if (purchases == null) {
                BillingHelper.logWarn("BillingClient",
                        String.format("Bundle returned from %s contains null purchases list.", methodName));
                return errorResponse;
            }
            if (signatures == null) {
                BillingHelper.logWarn("BillingClient",
                        String.format("Bundle returned from %s contains null signatures list.", methodName));
                return errorResponse;
            }
            return BillingResponses.OK;
        }
        BillingHelper.logWarn("BillingClient",
                String.format("Bundle returned from %s doesn't contain required fields.", methodName));
        return errorResponse;
    }

    /**
     * The TypedArray is recycled in finally, even if block throws, so block must not keep the
     * array or use it after it returns.
     */
    public static final <T> T withStyledAttributes(Context context, int[] attrs,
            Functions<? super TypedArray, ? extends T> block) {
        TypedArray array = context.obtainStyledAttributes(attrs);
        try {
            return block.invoke(array);
        } finally {
            array.recycle();
        }
    }

    /**
     * Maps 0 to NOT_REQUIRED, 1 to CONNECTED, 2 to UNMETERED, 3 to NOT_ROAMING and 4 to METERED.
     * Any other value throws IllegalArgumentException naming the value.
     */
    public static NetworkType intToNetworkType(int value) {
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    if (value != 3) {
                        if (value != 4) {
                            throw new IllegalArgumentException(InlineHelpers.concatWithInt("Could not convert ",
                                    value, " to NetworkType"));
                        }
                        return NetworkType.METERED;
                    }
                    return NetworkType.NOT_ROAMING;
                }
                return NetworkType.UNMETERED;
            }
            return NetworkType.CONNECTED;
        }
        return NetworkType.NOT_REQUIRED;
    }

    /**
     * Null in gives null out. Otherwise the wrapped impl's value is cast to LocaleList, and the
     * cast throws ClassCastException if it holds another type.
     */
    public static LocaleList unwrapLocaleList(LocaleListWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        return (LocaleList) wrapper.impl.getLocaleList();
    }

    /**
     * Shows a short toast (duration 0) with the generic error string, then forwards only the
     * throwable to ExceptionLogger; message and defaultsMask are not read. It must run on a thread
     * that can show a Toast.
     */
    public static void toastAndLogException(Throwable throwable, Context context, String message, int defaultsMask) {
        Toast.makeText(context, context.getString(dralalio.launcher.R.string.error_unknown), 0).show();
        ExceptionLogger.logException(throwable, null);
    }

    /**
     * Maps 0 to ENQUEUED, 1 to RUNNING, 2 to SUCCEEDED, 3 to FAILED, 4 to BLOCKED and 5 to
     * CANCELLED; stateToInt is the reverse. Any other value throws.
     */
    public static WorkInfo.State intToState(int value) {
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    if (value != 3) {
                        if (value != 4) {
                            if (value != 5) {
                                throw new IllegalArgumentException(InlineHelpers.concatWithInt("Could not convert ",
                                        value, " to State"));
                            }
                            return WorkInfo.State.CANCELLED;
                        }
                        return WorkInfo.State.BLOCKED;
                    }
                    return WorkInfo.State.FAILED;
                }
                return WorkInfo.State.SUCCEEDED;
            }
            return WorkInfo.State.RUNNING;
        }
        return WorkInfo.State.ENQUEUED;
    }

    // Repeats the request while the response points to a redirect, up to maxAttempts times.
    @SuppressWarnings("unchecked")
    public static <TInput, TResult, TException extends Throwable> TResult retry(int maxAttempts, TInput input,
            Function<TInput, TResult, TException> function, RetryStrategy<TInput, TResult> strategy) throws TException {
        // With maxAttempts below 1, function runs once and any redirect in its response is
        // returned without being followed.
        if (maxAttempts < 1) {
            return (TResult) function.apply(input);
        }
        Object result;
        do {
            result = function.apply(input);
            // Input and result are cast to HttpRequest and HttpResponse, so this path works only
            // for those types; any other types throw ClassCastException.
            TransportBackend.HttpRequest request = (TransportBackend.HttpRequest) input;
            TransportBackend.HttpResponse response = (TransportBackend.HttpResponse) result;
            URL redirectUrl = response.redirectUrl;
            if (redirectUrl != null) {
                logDebug("CctTransportBackend", "Following redirect to: %s", redirectUrl);
                URL url = response.redirectUrl;
                // The follow-up request keeps the original body and API key and changes only the
                // URL.
                input = (TInput) new TransportBackend.HttpRequest(url, request.requestBody, request.apiKey);
            } else {
                input = null;
            }
        } while (input != null && --maxAttempts >= 1);
        return (TResult) result;
    }

    /**
     * Compares the locale with the configuration's primary locale, read from getLocales().get(0)
     * when SdkChecks reports locale-list support and from the locale field otherwise. Only when
     * they differ does it set the JVM default, update the configuration and push the update into
     * resources, so repeat calls with the same locale change nothing.
     */
    public static final void applyLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        if (!StringUtils2.areEqual(locale,
                SdkChecks.supportsLocaleList ? configuration.getLocales().get(0) : configuration.locale)) {
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Uses the locale's own script when it has one; otherwise ICU's likely-subtags data supplies
     * one, so a bare en locale yields Latn.
     */
    public static final String getScriptOrLikely(Locale locale) {
        String script = locale.getScript();
        return script.length() > 0 ? script : ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
    }

    /**
     * Suspends until the ViewPropertyAnimator runs its end action. withEndAction replaces any end
     * action already set on this animator, and no cancellation handler is installed here.
     */
    public static final Object awaitEndAction(ViewPropertyAnimator animator, Continuation<? super Unit> continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        final CancellableContinuation cancellableContinuation = cancellableContinuationImpl;
        cancellableContinuationImpl.initCancellability();
        animator.withEndAction(new Runnable() {
            @Override
            public final void run() {
                cancellableContinuation.resumeWith(Unit.INSTANCE);
            }
        });
        Object result = cancellableContinuationImpl.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Scrollbar thumb offset. Without smoothing it is the number of items before the visible
     * range: the smaller position normally, or the items after the larger position when
     * reverseLayout is set. For example, 20 items with a largest position of 12 give 7.
     */
    public static int calculateScrollOffset(RecyclerView.State state, OrientationHelper orientation, View startChild,
            View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
            int minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
            int maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
            int itemsBefore;
            if (reverseLayout) {
                itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1);
            } else {
                itemsBefore = Math.max(0, minPosition);
            }
            if (!smoothScrollbarEnabled) {
                return itemsBefore;
            }
            // Smooth mode multiplies the items before the range by the average visible item size
            // and adds how far the start child is scrolled past the start padding. For example, 5
            // visible items over 500 px give 100 px each, and 4 items before plus a start child at
            // -30 with zero padding give 400 + 30 = 430.
            return Math.round(itemsBefore * ((float) Math.abs(orientation.getDecoratedEnd(endChild)
                    - orientation.getDecoratedStart(startChild)) / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1))
                    + (orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild)));
        }
        return 0;
    }

    /**
     * Copies the entries into an ArrayList in LocaleList order, so the primary locale comes first.
     */
    public static final List<Locale> localeListToList(LocaleList localeList) {
        int size = localeList.size();
        ArrayList<Locale> locales = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            locales.add(localeList.get(i));
        }
        return locales;
    }

    /**
     * Maps 0 to EXPONENTIAL and 1 to LINEAR; anything else throws.
     */
    public static BackoffPolicy intToBackoffPolicy(int value) {
        if (value != 0) {
            if (value != 1) {
                throw new IllegalArgumentException(InlineHelpers.concatWithInt("Could not convert ",
                        value, " to BackoffPolicy"));
            }
            return BackoffPolicy.LINEAR;
        }
        return BackoffPolicy.EXPONENTIAL;
    }

    /**
     * Maps ordinals 0 to 5 to the same numbers. It round-trips with intToState only while the
     * WorkInfo.State constants keep the order that intToState returns for 0 to 5.
     */
    public static int stateToInt(WorkInfo.State state) {
        // ordinal() follows the declaration order of WorkInfo.State; an ordinal above 5 throws.
        int ordinal = state.ordinal();
        if (ordinal != 0) {
            int i = 1;
            if (ordinal != 1) {
                i = 2;
                if (ordinal != 2) {
                    i = 3;
                    if (ordinal != 3) {
                        i = 4;
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                throw new IllegalArgumentException("Could not convert " + state + " to int");
                            }
                            return 5;
                        }
                    }
                }
            }
            // Reached for ordinals 1 to 4, with i already holding the matching number.
            return i;
        }
        return 0;
    }

    /**
     * Bit 8 of defaultsMask replaces firstArg with the string at firstArgRes, or at resource 0
     * when bit 2 is also set. Bit 0x10 does the same for secondArg using secondArgRes, or 0 when
     * bit 4 is set. Without those bits, the CharSequence arguments are passed as given.
     */
    public static String formatString(Context context, int resId, int firstArgRes, int secondArgRes, CharSequence firstArg,
            CharSequence secondArg, int defaultsMask) {
        int secondRes = (defaultsMask & 4) != 0 ? 0 : secondArgRes;
        return context.getString(resId, (defaultsMask & 8) != 0 ? context.getString((defaultsMask & 2) != 0 ? 0 : firstArgRes) : firstArg,
                (defaultsMask & 0x10) != 0 ? context.getString(secondRes) : secondArg);
    }

    /**
     * Scrollbar range. Without smoothing it is the adapter item count. With smoothing it is the
     * average visible item size times the item count, truncated: 500 px over 5 visible items with
     * 20 items gives 2000.
     */
    public static int calculateScrollRange(RecyclerView.State state, OrientationHelper orientation,
            View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
            if (!smoothScrollbarEnabled) {
                return state.getItemCount();
            }
            return (int) ((float) (orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))
                    / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1) * state.getItemCount());
        }
        return 0;
    }

    /**
     * Writes each assignment's value at its slot index, in list order. Every slot must have kind
     * 2; the first that does not throws IllegalStateException and leaves earlier writes in place.
     * The sink must be an IndexedValueSink, or the cast fails.
     */
    public static void applyAssignments(ValueSink sink, List<Assignments.Assignment> assignments) {
        for (Assignments.Assignment assignment : assignments) {
            Slot slot = assignment.target.slot;
            if (slot.kind != 2) {
                throw new IllegalStateException("Check failed.".toString());
            }
            int slotIndex = slot.index;
            int value = assignment.value;
            ((IndexedValueSink) sink).put(slotIndex, value);
        }
    }

    /**
     * Prefixes the name, so CctTransportBackend becomes TransportRuntime.CctTransportBackend.
     */
    public static String createTag(String name) {
        return InlineHelpers.concat("TransportRuntime.", name);
    }

    // The tag and message are built but not logged.
    public static void logDebug(String tag, String format, Object arg) {
        createTag(tag);
        String.format(format, arg);
    }

    /**
     * Bit 2 of defaultsMask sets stiffness to 200 and bit 4 sets dampingRatio to 0.75. Each of the
     * 14 supported properties maps to its own view tag id. Any other property throws
     * IllegalAccessException, which sneakyThrow rethrows without a declaration.
     */
    public static PropertyAnimatorWrapper getOrCreateSpringAnimation(View view,
            DynamicAnimation.ViewProperty property, float stiffness, float dampingRatio, Float startVelocity, int defaultsMask) {
        try {
            if ((defaultsMask & 2) != 0) {
                stiffness = 200.0F;
            }
            if ((defaultsMask & 4) != 0) {
                dampingRatio = 0.75F;
            }
            int tagId;
            if (StringUtils2.areEqual(property, DynamicAnimation.TRANSLATION_X)) {
                tagId = dralalio.launcher.R.id.translation_x;
            } else if (StringUtils2.areEqual(property, DynamicAnimation.TRANSLATION_Y)) {
                tagId = dralalio.launcher.R.id.translation_y;
            } else if (StringUtils2.areEqual(property, DynamicAnimation.TRANSLATION_Z)) {
                tagId = dralalio.launcher.R.id.translation_z;
            } else if (StringUtils2.areEqual(property, DynamicAnimation.SCALE_X)) {
                tagId = dralalio.launcher.R.id.scale_x;
            } else if (StringUtils2.areEqual(property, DynamicAnimation.SCALE_Y)) {
                tagId = dralalio.launcher.R.id.scale_y;
            } else if (StringUtils2.areEqual(property, DynamicAnimation.ROTATION)) {
                tagId = dralalio.launcher.R.id.rotation;
            } else if (StringUtils2.areEqual(property, DynamicAnimation.ROTATION_X)) {
                tagId = dralalio.launcher.R.id.rotation_x;
            } else if (StringUtils2.areEqual(property, DynamicAnimation.ROTATION_Y)) {
                tagId = dralalio.launcher.R.id.rotation_y;
            } else if (StringUtils2.areEqual(property, DynamicAnimation.X)) {
                tagId = dralalio.launcher.R.id.x;
            } else if (StringUtils2.areEqual(property, DynamicAnimation.Y)) {
                tagId = dralalio.launcher.R.id.y;
            } else if (StringUtils2.areEqual(property, DynamicAnimation.Z)) {
                tagId = dralalio.launcher.R.id.z;
            } else if (StringUtils2.areEqual(property, DynamicAnimation.ALPHA)) {
                tagId = dralalio.launcher.R.id.alpha;
            } else if (StringUtils2.areEqual(property, DynamicAnimation.SCROLL_X)) {
                tagId = dralalio.launcher.R.id.scroll_x;
            } else {
                if (!StringUtils2.areEqual(property, DynamicAnimation.SCROLL_Y)) {
                    throw new IllegalAccessException("Unknown ViewProperty: " + property);
                }
                tagId = dralalio.launcher.R.id.scroll_y;
            }
            // The animation is cached on the view under a per-property tag.
            Object tag = view.getTag(tagId);
            PropertyAnimatorWrapper animator = tag instanceof PropertyAnimatorWrapper ? (PropertyAnimatorWrapper) tag : null;
            // Only the first call per view and property builds a wrapper. Later calls return the
            // cached one and ignore their stiffness and damping values.
            if (animator == null) {
                animator = new PropertyAnimatorWrapper(view, property);
                SpringAnimator springAnimation = new SpringAnimator();
                springAnimation.setDampingRatio(dampingRatio);
                springAnimation.setStiffness(stiffness);
                animator.spring = springAnimation;
                // The wrapper lives as long as the view keeps this tag, and configureSpring can
                // later replace its spring.
                view.setTag(tagId, animator);
            }
            return animator;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}

/*
 * Turns a batch of notifications into copies that carry up to two suggested actions, found by
 * running each notification's text through a classifier cached per context. A notification is
 * worked on only if its handled flag was still false; the flag is set before the work starts. Its
 * text is matched for entities, and the matches are sorted and filtered by type and score. Each
 * match that passes is classified into an action with a title, an icon and an intent. New items
 * are flagged as handled too, and only notifications that yield at least one action appear, in
 * batch order, in the returned list.
 */
package dralalio.launcher.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import androidx.core.app.RemoteActionCompat;

import app.launcher.ChannelSettings;
import app.launcher.Classification;
import app.launcher.CollectionUtils;
import app.launcher.ContentStateHolder;
import kotlin.coroutines.Continuation;
import app.launcher.CoroutineUtils;
import kotlin.collections.EmptyList;
import app.launcher.EntityScores;
import kotlin.jvm.functions.Function2;
import app.launcher.MatchComparator;
import app.launcher.NotificationRecord;
import app.launcher.NotificationBatch;
import launcher.NotificationItem;
import app.launcher.StringUtils2;
import androidx.core.util.Preconditions;
import app.launcher.SuggestionCache;
import app.launcher.ClassifierWrapper;
import app.launcher.SuggestionRequest;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * Builds suggested actions from the text of each not yet processed notification in a batch;
 * notifications that get at least one action are returned as new items.
 */
public final class BuildSuggestionsCoroutine extends SuspendLambda
        implements Function2<Object, Object, Object> {
    /**
     * The batch that invokeSuspend walks; create and invoke pass it on to each new instance.
     */
    public final NotificationBatch batch;

    public BuildSuggestionsCoroutine(NotificationBatch batch, Continuation continuation) {
        // The arity of 2 given to SuspendLambda matches the two arguments of Function2.
        super(2, continuation);
        this.batch = batch;
    }

    @Override
    public final Continuation<Unit> create(Object obj,
                                           Continuation<?> continuation) {
        // The first argument is ignored, so every started copy works on the same batch.
        return (Continuation<Unit>) (Continuation) new BuildSuggestionsCoroutine(batch, continuation);
    }

    @Override
    public final Object invoke(Object obj,
                               Object obj2) {
        // The first argument is ignored and the second serves as continuation. The body never
        // suspends, so the result list comes back directly from this call.
        return new BuildSuggestionsCoroutine(batch, ((Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value the coroutine resumed with carries a failure.
        CoroutineUtils.throwOnFailure(obj);
        List<NotificationItem> result = new ArrayList<>();
        for (NotificationItem notification : batch.notifications) {
            NotificationItem actionItem = null;
            ContentStateHolder stateHolder = notification.getStateHolder();
            // getAndSet returns the old value, so only the first run to find false does the work.
            // The flag stays true even when no action is found.
            if (!stateHolder.handledLazy.getValue().getAndSet(true)) {
                CharSequence text = stateHolder.text;
                final Long time = notification.notification.when;
                Context context = notification.context;
                List pendingActions;
                // Empty text skips the cache and classifier entirely and yields no item.
                if (text.length() == 0) {
                    pendingActions = EmptyList.INSTANCE;
                } else {
                    // one cache per context, kept weakly
                    SuggestionCache cache;
                    // Lookup and creation happen under one lock, so two threads with the same
                    // context end up sharing one cache. If the weak reference was cleared, a new
                    // cache replaces it.
                    synchronized (SuggestionCache.lock) {
                        WeakHashMap map = SuggestionCache.instances;
                        WeakReference reference = (WeakReference) map.get(context);
                        if (reference != null) {
                            cache = (SuggestionCache) reference.get();
                        } else {
                            cache = null;
                        }
                        if (cache == null) {
                            cache = new SuggestionCache(context);
                            map.put(context, new WeakReference<>(cache));
                        }
                    }
                    // Taking and releasing the monitor blocks while another thread holds it.
                    synchronized (cache.monitor) {}
                    ClassifierWrapper suggestionEngine = cache.classifier;
                    // Input is capped at 100000 characters; for example, a 150000-character text
                    // is cut to its first 100000, and all match offsets refer to this cut text.
                    CharSequence input = text.length() > 100000
                            ? text.subSequence(0, 100000) : text;
                    Objects.requireNonNull(input);
                    SuggestionRequest suggestions = null;
                    Bundle empty = Bundle.EMPTY;
                    SuggestionRequest.Input generateSuggestions
                            = new SuggestionRequest.Input(input, null, null, time, empty);
                    // Any exception leaves suggestions null, which is handled like a result with
                    // no matches.
                    try {
                        suggestions = suggestionEngine.generateSuggestions(generateSuggestions);
                    } catch (Exception e) {
                    }
                    if (suggestions != null && !suggestions.matches.isEmpty()) {
                        ArrayList<NotificationRecord> actions = new ArrayList<>(2);
                        ArrayList<String> usedTypes = new ArrayList<>(2);
                        // Sorting comes first because the loop stops after two actions, so this
                        // order decides which matches win.
                        for (SuggestionRequest.Match match : CollectionUtils.sortedWith(suggestions.matches,
                                new MatchComparator<>())) {
                            // Only the first of the sorted types is used as the match's type; a
                            // match with no types is skipped.
                            if (Collections.unmodifiableList(match.entityScores.sortedTypes).size() != 0) {
                                String type = (String) Collections.unmodifiableList(match.entityScores.sortedTypes)
                                        .get(0);
                                if (!StringUtils2.areEqual(type, "")) {
                                    EntityScores entityScores = match.entityScores;
                                    // A type missing from the score map counts as 0 and is
                                    // therefore rejected.
                                    float score = entityScores.scores.indexOfKey(type) >= 0
                                            ? entityScores.scores.getOrDefault(type, null).floatValue() : 0.0F;
                                    // The score must be above 0.9 and the type unused. For
                                    // example, two email matches scoring 0.95 and 0.97 give only
                                    // the first in sorted order.
                                    if (!(score <= 0.9) && !usedTypes.contains(type)) {
                                        CharSequence matchText = input.subSequence(match.start, match.end);
                                        // end is the match length, so the later substring and
                                        // classify calls cover the whole match.
                                        int end = match.end - match.start;
                                        Preconditions.checkArgument(matchText != null);
                                        Preconditions.checkArgument(true);
                                        Preconditions.checkArgument(end <= matchText.length());
                                        Preconditions.checkArgument(end > 0);
                                        // lower-cases the scheme of a matched URI, keeping its spans
                                        normalizeScheme: {
                                            // If parsing, scheme handling or rebuilding throws,
                                            // matchText is left as cut from the input.
                                            Uri uri;
                                            try {
                                                uri = Uri.parse(matchText.subSequence(0, end).toString());
                                            } catch (Exception e) {
                                                break normalizeScheme;
                                            }
                                            String normalized;
                                            SpannableStringBuilder builder;
                                            try {
                                                String scheme = uri.getScheme();
                                                String lowerScheme;
                                                if (scheme == null) {
                                                    lowerScheme = null;
                                                } else {
                                                    lowerScheme = scheme.toLowerCase(Locale.ROOT);
                                                }
                                                // A missing scheme, or one that is already lower
                                                // case, needs no change.
                                                if (lowerScheme == null || scheme.equals(lowerScheme)) {
                                                    break normalizeScheme;
                                                }
                                                normalized = uri.buildUpon().scheme(lowerScheme).build().toString();
                                                if (normalized.length() != end) {
                                                    break normalizeScheme;
                                                }
                                                builder = new SpannableStringBuilder(matchText);
                                            } catch (Exception e) {
                                                break normalizeScheme;
                                            }
                                            try {
                                                // If the replace throws, matchText keeps its
                                                // unmodified value.
                                                SpannableStringBuilder replaced = builder.replace(0, end, normalized);
                                                matchText = new SpannableString(replaced);
                                            } catch (Exception e) {
                                            }
                                        }
                                        Bundle extras = Bundle.EMPTY;
                                        // Only the first action the classifier offers for the
                                        // whole match is kept; a match with no action adds nothing
                                        // and its type stays free for later matches.
                                        RemoteActionCompat action = CollectionUtils.firstOrNull(suggestionEngine.classify(
                                                new Classification.Request(matchText, 0, end, null, time, extras)).actions);
                                        if (action != null) {
                                            Drawable icon = null;
                                            try {
                                                // A NullPointerException while loading leaves the
                                                // icon null, and the action is still added.
                                                icon = action.mIcon.loadDrawable(context);
                                            } catch (NullPointerException e) {
                                            }
                                            // A BitmapDrawable without a bitmap is treated the
                                            // same as having no icon.
                                            Drawable validIcon = icon != null
                                                    && !(icon instanceof BitmapDrawable
                                                    && ((BitmapDrawable) icon).getBitmap() == null)
                                                    ? icon : null;
                                            CharSequence title = action.mTitle;
                                            PendingIntent intent = action.mActionIntent;
                                            actions.add(new NotificationRecord(null, title, validIcon,
                                                    intent, null));
                                            // Recording the type here, only after an action was
                                            // added, is what stops a second action of the same
                                            // type.
                                            usedTypes.add(type);
                                            // At most two actions are collected per notification.
                                            if (actions.size() >= 2) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        pendingActions = actions;
                    } else {
                        pendingActions = EmptyList.INSTANCE;
                    }
                }
                // The new item copies context, status bar notification and settings from the
                // original and adds the actions found.
                if (!pendingActions.isEmpty()) {
                    ChannelSettings settings = notification.settings;
                    Context context2 = notification.context;
                    StatusBarNotification statusBarNotification = notification.statusBarNotification;
                    actionItem = new NotificationItem(context2, statusBarNotification, settings, pendingActions);
                    AtomicBoolean handled = actionItem.getStateHolder().handledLazy.getValue();
                    // The new item is marked handled so that a later run skips it instead of
                    // suggesting again.
                    handled.getAndSet(true);
                }
            }
            if (actionItem != null) {
                result.add(actionItem);
            }
        }
        // Notifications that were skipped or got no actions are left out, so the list may be
        // shorter than the batch or empty.
        return result;
    }
}

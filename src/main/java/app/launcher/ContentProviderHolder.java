/*
 * Keeps three maps keyed by prompt type: the registered source, the card built for it, and the
 * types last reported due. A registration drops the cached card, runs every card listener, then
 * asks the source whether its prompt is active and reports any change to the home-page listener. A
 * removal does the same with due set to false. Cards are built lazily in getCards and kept until
 * the type is registered again or found inactive. The maps change only under the instance lock,
 * and listeners run after that lock is released.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import dralalio.launcher.core.LauncherApplication;

/**
 * The prompt registry: each prompt type with the source that answers for it. The home list reads
 * the cards of the prompts that are due (getCards); a source that changed calls update (or one of
 * the names its callers use), and the card is built again from it the next time the list reads.
 */
public class ContentProviderHolder {
    /** The one registry of the running program, for the card actions (CardEvents). */
    public static volatile StartupPromptManager instance;

    public final Context context;
    public final SharedPreferences prefs;
    /**
     * An EnumMap, so getCards visits the types in PromptType declaration order whatever the order
     * of registration.
     */
    private final Map<PromptType, SuggestionsChangeListener> sources = new EnumMap<>(PromptType.class);
    /**
     * Cache of built cards. An entry is dropped on re-registration, on removal, or when getCards
     * finds the prompt inactive.
     */
    private final Map<PromptType, ItemViewHolder> cards = new EnumMap<>(PromptType.class);
    /** Told whenever a prompt was registered again or removed. */
    public final List<Runnable> cardListeners = new CopyOnWriteArrayList<>();

    public ContentProviderHolder(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    /**
     * Registering a type again, with the same source or another, replaces the previous source. The
     * cached card is dropped so getCards builds it again from the new source.
     */
    public void update(PromptType type, SuggestionsChangeListener source) {
        synchronized (this) {
            sources.put(type, source);
            cards.remove(type);
        }
        // Runs without the lock; the copy-on-write list lets listeners be added or removed while
        // this loop runs.
        for (Runnable listener : cardListeners) {
            listener.run();
        }
        // The due state is read from the source now. An inactive prompt registered here is
        // reported as removed only if it was due before.
        tell(type, source, source.isPromptActive(type));
    }

    /**
     * Like the four methods below, this registers the source whether or not its prompt is active,
     * unlike show.
     */
    public void register(PromptType type, SuggestionsChangeListener source) {
        update(type, source);
    }

    public void updatePrompt(PromptType type, SuggestionsChangeListener source) {
        update(type, source);
    }

    public void presentPrompt(PromptType type, SuggestionsChangeListener source) {
        update(type, source);
    }

    public void createTutorial(PromptType type, SuggestionsChangeListener source) {
        update(type, source);
    }

    public void onPromptRequested(PromptType type, SuggestionsChangeListener source) {
        update(type, source);
    }

    /**
     * Removing a type that has no source returns at once, and no listener is called.
     */
    public void removePrompt(PromptType type) {
        SuggestionsChangeListener removed;
        synchronized (this) {
            removed = sources.remove(type);
            if (removed == null) {
                return;
            }
            cards.remove(type);
        }
        for (Runnable listener : cardListeners) {
            listener.run();
        }
        // tell drops this silently when the type was not in due, so the home-page listener hears
        // of a removal only for a prompt it was told was due.
        tell(type, removed, false);
    }

    /** The cards of the prompts whose sources say they are due, in the prompt types' order. */
    public synchronized List<ItemViewHolder> getCards() {
        List<ItemViewHolder> due = new ArrayList<>();
        for (Map.Entry<PromptType, SuggestionsChangeListener> entry : sources.entrySet()) {
            PromptType type = entry.getKey();
            SuggestionsChangeListener source = entry.getValue();
            // getCards neither changes due nor tells the listener. A prompt that turns inactive
            // loses its cached card here, and a new card is created if it becomes active later.
            if (!source.isPromptActive(type)) {
                cards.remove(type);
                continue;
            }
            ItemViewHolder card = cards.get(type);
            if (card == null) {
                // Built once per registration; the action handler receives this type and source as
                // a CardSource.
                card = source.createPrompt(type, new ItemViewHolder.CardActionHandler(
                        LauncherApplication.from(context), new CardSource(type, source)));
                cards.put(type, card);
            }
            due.add(card);
        }
        return due;
    }

    /** The home page: told when a registered prompt becomes due or stops being due. */
    public volatile TutorialListener listener;
    /** The prompt types last found due, with their sources (what the listener was told). */
    private final Map<PromptType, SuggestionsChangeListener> due = new EnumMap<>(PromptType.class);

    /** Registers the source's prompt when it is due and not shown already. */
    public void show(PromptType type, SuggestionsChangeListener source) {
        synchronized (this) {
            // Identity check: calling show(type, s) twice while s stays due registers only once,
            // but a different source for the same type goes on.
            if (due.get(type) == source) {
                return;
            }
        }
        // An inactive prompt is not registered at all, so no card listener runs.
        if (source.isPromptActive(type)) {
            update(type, source);
        }
    }

    /** The prompts that are due now. */
    public synchronized List<CardSource> getActive() {
        // Built from due, not sources, with new CardSource objects on every call.
        List<CardSource> active = new ArrayList<>();
        for (Map.Entry<PromptType, SuggestionsChangeListener> entry : due.entrySet()) {
            active.add(new CardSource(entry.getKey(), entry.getValue()));
        }
        return active;
    }

    private void tell(PromptType type, SuggestionsChangeListener source, boolean isDue) {
        synchronized (this) {
            // A due report always reaches the listener, even when the same source was already due.
            // A not-due report reaches it only if the type was in due.
            if (isDue) {
                due.put(type, source);
            } else if (due.remove(type) == null) {
                return;
            }
        }
        // Read once into a local, so the null check and the call see the same listener even if the
        // volatile field changes in between.
        TutorialListener target = listener;
        if (target != null) {
            if (isDue) {
                target.onTutorialAdded(new CardSource(type, source));
            } else {
                target.onTutorialRemoved(new CardSource(type, source));
            }
        }
    }
}

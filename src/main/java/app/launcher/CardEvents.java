/*
 * A singleton that, after a card action, passes the prompt kind and its source to
 * StartupPromptManager.
 */
package app.launcher;

/** After a card's action ran, its source is asked again whether the prompt stays. */
public final class CardEvents {
    public static final CardEvents INSTANCE = new CardEvents();

    public void onCardAction(PromptType kind, SuggestionsChangeListener listener) {
        StartupPromptManager registry = StartupPromptManager.instance;
        // If no manager instance exists yet, nothing happens.
        if (registry != null) {
            registry.update(kind, listener);
        }
    }
}

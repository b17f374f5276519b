package app.launcher;

/** The pro manager's and the shortcut bridge's prompt cards (see SuggestionsChangeListener). */
public interface PromotionProvider extends SuggestionsChangeListener {
}

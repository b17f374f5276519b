/*
 * Answers whether a prompt type is due and builds its card through two chains of default methods,
 * each handing the call unchanged to the next name. The last link of each chain throws, so an
 * implementer must override some link of every chain it is called through.
 */
package app.launcher;

/**
 * A source of home-screen prompt cards: tells whether its prompt of a type is due and builds the
 * card. Its implementers name these two calls in several ways; each name leads on to the next, so
 * a source that overrides any one of them answers under all.
 */
public interface SuggestionsChangeListener {
    default boolean isPromptActive(PromptType type) { return shouldShowPrompt(type); }

    default boolean shouldShowPrompt(PromptType type) { return isEnabled(type); }

    default boolean isEnabled(PromptType type) { return isAvailable(type); }

    default boolean isAvailable(PromptType type) { return shouldShowPromotion(type); }

    default boolean shouldShowPromotion(PromptType type) {
        return shouldShowTutorial(type);
    }

    default ItemViewHolder createPrompt(PromptType type, ItemViewHolder.CardActionHandler handler) {
        return createCard(type, handler);
    }

    default ItemViewHolder createCard(PromptType type, ItemViewHolder.CardActionHandler handler) {
        return createSettingsItem(type, handler);
    }

    default ItemViewHolder createSettingsItem(PromptType type, ItemViewHolder.CardActionHandler handler) {
        return createPromotionButton(type, handler);
    }

    default ItemViewHolder createPromotionButton(PromptType type, ItemViewHolder.CardActionHandler handler) {
        return createTutorial(type, handler);
    }

    /**
     * Overriding one link serves that name and the names before it only. With isAvailable
     * overridden, isPromptActive answers, but a direct shouldShowTutorial call still reaches this
     * throw, with the type's string (or "null") as message.
     */
    default boolean shouldShowTutorial(PromptType type) {
        throw new UnsupportedOperationException(String.valueOf(type));
    }

    default ItemViewHolder createTutorial(PromptType type, ItemViewHolder.CardActionHandler handler) {
        throw new UnsupportedOperationException(String.valueOf(type));
    }
}

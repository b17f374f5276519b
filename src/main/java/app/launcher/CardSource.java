/*
 * An immutable pair of a prompt's type and the listener that supplied it, read through getType and
 * getProvider.
 */
package app.launcher;

/** Where a prompt card comes from: its prompt type and the source that built it. */
public final class CardSource {
    public final PromptType kind;
    public final SuggestionsChangeListener listener;

    public CardSource(PromptType kind, SuggestionsChangeListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    public PromptType getType() {
        return kind;
    }

    public SuggestionsChangeListener getProvider() {
        return listener;
    }
}

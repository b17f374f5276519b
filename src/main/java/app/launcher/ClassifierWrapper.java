package app.launcher;

/**
 * The text classifier the notification suggestions ask (SuggestionCache): the entities it finds in
 * a text and the actions it offers for one of them.
 */
public abstract class ClassifierWrapper {
    /** The entities (links, numbers, addresses...) found in the input's text. */
    public abstract SuggestionRequest generateSuggestions(SuggestionRequest.Input input);

    /** The actions offered for the request's span of text. */
    public abstract Classification classify(Classification.Request request);
}

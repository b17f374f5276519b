/*
 * A ClassifierWrapper whose methods always return empty results, so callers can use it like any
 * classifier on older systems; create ignores its context.
 */
package app.launcher;

import android.content.Context;

import java.util.Collections;

/** Before API 26 the system has no text classifier: no entities are found and no action is offered. */
public final class FallbackClassifierWrapper extends ClassifierWrapper {
    public static ClassifierWrapper create(Context context) {
        return new FallbackClassifierWrapper();
    }

    @Override
    public SuggestionRequest generateSuggestions(SuggestionRequest.Input input) {
        // A fresh empty result is returned on every call, whatever the input.
        return new SuggestionRequest(Collections.emptyList());
    }

    @Override
    public Classification classify(Classification.Request request) {
        return new Classification(Collections.emptyList());
    }
}

/*
 * Adapts the platform TextClassifier to the ClassifierWrapper calls. generateSuggestions turns the
 * links found in the text into matches, each with its start, end and a confidence per entity type.
 * classify turns the actions for one span into compat remote actions. Both methods build a
 * platform request from the input and copy extras only when they are present. Each then makes one
 * classifier call and converts its result; no state is kept beyond the two constructor fields.
 */
package app.launcher;

import android.app.RemoteAction;
import android.content.Context;
import android.util.ArrayMap;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextLinks;

import androidx.core.app.RemoteActionCompat;

import java.util.ArrayList;
import java.util.List;

/** The system's text classifier (TextClassificationManager) behind the suggestions' calls. */
public final class PlatformClassifierWrapper extends ClassifierWrapper {
    public final Context context;
    public final TextClassifier textClassifier;

    public PlatformClassifierWrapper(Context context, TextClassifier textClassifier) {
        this.context = context;
        this.textClassifier = textClassifier;
    }

    @Override
    public SuggestionRequest generateSuggestions(SuggestionRequest.Input input) {
        TextLinks.Request.Builder request = new TextLinks.Request.Builder(input.text);
        if (input.extras != null) {
            request.setExtras(input.extras);
        }
        List<SuggestionRequest.Match> matches = new ArrayList<>();
        // Every entity type of a link is kept with its own score. For example, a link typed phone
        // 0.9 and address 0.2 becomes one match whose map holds both entries.
        for (TextLinks.TextLink link : textClassifier.generateLinks(request.build()).getLinks()) {
            ArrayMap<String, Float> scores = new ArrayMap<>();
            for (int i = 0; i < link.getEntityCount(); i++) {
                // If an entity type repeats within one link, put replaces the earlier entry, so
                // that type keeps only one score.
                scores.put(link.getEntity(i), link.getConfidenceScore(link.getEntity(i)));
            }
            matches.add(new SuggestionRequest.Match(link.getStart(), link.getEnd(), new EntityScores(scores)));
        }
        return new SuggestionRequest(matches);
    }

    @Override
    public Classification classify(Classification.Request request) {
        TextClassification.Request.Builder builder = new TextClassification.Request.Builder(
                request.text, request.start, request.end);
        if (request.extras != null) {
            builder.setExtras(request.extras);
        }
        List<RemoteActionCompat> actions = new ArrayList<>();
        for (RemoteAction action : textClassifier.classifyText(builder.build()).getActions()) {
            // Each platform action is converted one by one so callers get androidx types. An empty
            // action list yields a Classification with no actions.
            actions.add(RemoteActionCompat.createFromRemoteAction(action));
        }
        return new Classification(actions);
    }
}

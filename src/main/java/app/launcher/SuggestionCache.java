/*
 * Wraps a text classifier for a context. On API 26 and later it uses the system classifier from
 * the text classification service; otherwise it uses a fallback wrapper built from the context. A
 * static weak map is keyed by context, with values held through weak references, so cached
 * instances can be dropped once a context or instance is collected.
 */
package app.launcher;

import android.content.Context;
import android.os.Build;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.WeakHashMap;

public final class SuggestionCache
{
    public static final WeakHashMap<Context, WeakReference<SuggestionCache>> instances;
    public static final Object lock;
    public final ClassifierWrapper classifier;
    public final Object monitor;
    
    static {
        instances = new WeakHashMap<Context, WeakReference<SuggestionCache>>();
        lock = new Object();
    }
    
    public SuggestionCache(final Context context) {
        this.monitor = new Object();
        // A null context fails here, before any system service lookup.
        Objects.requireNonNull(context);
        ClassifierWrapper wrapper;
        if (Build.VERSION.SDK_INT >= 26) {
            final TextClassifier textClassifier = ((TextClassificationManager) context.getSystemService("textclassification")).getTextClassifier();
            wrapper = new PlatformClassifierWrapper(context, textClassifier);
        }
        else {
            wrapper = FallbackClassifierWrapper.create(context);
        }
        this.classifier = wrapper;
    }
}

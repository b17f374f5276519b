package app.launcher;

/**
 * Composite transformer
 */
public class CompositeStackTraceTransformer implements StackTraceTransformer
{
    public final StackTraceTransformer[] transformers;
    public final StackTraceTrimmer trimmer;

    public CompositeStackTraceTransformer(int maxStackTraceLength, StackTraceTransformer... transformers)
    {
        this.transformers = transformers;
        this.trimmer = new StackTraceTrimmer(maxStackTraceLength);
    }

    /**
     * The 1024 limit is fixed here. maxStackTraceLength only sizes the trimmer, so the two values
     * can differ.
     */
    @Override
    public StackTraceElement[] transform(StackTraceElement[] stackTrace)
    {

        // If the stack trace is already within the limits - do not do anything
        if (stackTrace.length <= 1024)
        {
            return stackTrace;
        }

        // Try the transformers in order on the original stack trace
        // until there are no transformers or the result fits in the limit
        StackTraceElement[] transformedStacktrace = stackTrace;
        for (StackTraceTransformer transformer : transformers)
        {
            if (transformedStacktrace.length <= 1024)
            {
                break;
            }

            // Each transformer gets the original trace, not the previous result. Transformers
            // never chain, and only the last one tried counts.
            transformedStacktrace = transformer.transform(stackTrace);
        }

        // Still over the limit, trim it
        if (transformedStacktrace.length > 1024)
        {
            // Trimming runs only when no transformer brought the trace down to 1024 or fewer.
            transformedStacktrace = trimmer.trim(transformedStacktrace);
        }

        return transformedStacktrace;
    }
}

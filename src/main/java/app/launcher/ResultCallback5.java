package app.launcher;

/**
 * Has a single abstract method, so it can be given as a lambda.
 */
public interface ResultCallback5<ResultT> {

    /**
     * Called with a result.
     *
     * @param value the result
     */
    void onResult(ResultT value);
}

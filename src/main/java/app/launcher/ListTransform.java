/*
 * Identity callback: invoke returns its argument unchanged, and the arity of 1 matches that single
 * argument.
 */
package app.launcher;

/** Maps each bound type key of a registration to itself. */
public final class ListTransform extends LambdaBase implements Callback {
    public static final ListTransform INSTANCE = new ListTransform();

    public ListTransform() {
        super(1);
    }

    @Override
    public Object invoke(Object type) {
        return type;
    }
}

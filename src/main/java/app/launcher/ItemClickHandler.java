/*
 * A stateless five-argument callback whose invoke ignores its arguments; the shared INSTANCE
 * avoids allocating copies.
 */
package app.launcher;

public final class ItemClickHandler extends LambdaBase implements FiveArgFunction {

    public static final ItemClickHandler INSTANCE = new ItemClickHandler();

    public ItemClickHandler() {
        // Declares arity 5 to the base class.
        super(5);
    }

    // Default click action: does nothing
    @Override
    public Object invoke(Object action, Object child, Object v, Object clickTarget, Object customData) {
        return Unit.INSTANCE;
    }
}

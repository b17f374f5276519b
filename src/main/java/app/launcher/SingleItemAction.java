/*
 * Callback that accepts only a collection of exactly one element and passes that element to an
 * optional delegate. Any other size, including empty, throws IllegalArgumentException.
 */
package app.launcher;

import java.util.Collection;

public final class SingleItemAction extends LambdaBase implements Callback {
    public final Callback delegate;

    public SingleItemAction(Callback delegate) {
        super(1);
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object obj) {
        Collection<Object> collection = (Collection<Object>) obj;
        boolean singular = collection.size() == 1;
        if (singular) {
            Callback cb = this.delegate;

            // With a null delegate the call does nothing but still returns Unit.
            if (cb != null) {
                Unit result = (Unit) cb.invoke(CollectionUtils.single(collection));
            }

            return Unit.INSTANCE;
        } else {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }
}

/*
 * Access to the pro state and its stored purchases; each default throws
 * UnsupportedOperationException, so an implementer overrides the ones its callers use.
 */
package app.launcher;

/**
 * The pro state as the features read it (flags(): the pro manager's current state), and where it
 * is kept between starts (storage: the purchase rows the pro manager starts from).
 */
public interface ConfigStore {
    default PurchaseState flags() {
        throw new UnsupportedOperationException("flags");
    }

    default PurchaseDao getStorage() {
        throw new UnsupportedOperationException("storage");
    }

    /** Told of each clock tick while it listens. */
    interface StateListener {
        void onTick(long time);
    }
}

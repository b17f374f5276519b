/*
 * On every get, asks the delegate for a FileStore and wraps it in a new FileStoreClient, so no
 * client is cached here.
 */
package app.launcher;

public final class ProviderWrapper2 implements ValueProvider {
    public final ValueProvider<FileStore> delegate;

    public ProviderWrapper2(ValueProvider<FileStore> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        return new FileStoreClient((FileStore) this.delegate.get());
    }
}

package app.launcher;

public final class ProviderWrapper2 implements InstanceProvider {
    public final InstanceProvider<FileStore> delegate;

    public ProviderWrapper2(InstanceProvider<FileStore> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        return new FileStoreClient((FileStore) this.delegate.get());
    }
}

/*
 * Holds a FileStore in one public final field, set once by the constructor.
 */
package app.launcher;

/**
 * A client over a FileStore, built by ProviderWrapper2.
 */
public final class FileStoreClient {
    public final FileStore store;

    public FileStoreClient(FileStore store) {
        this.store = store;
    }
}

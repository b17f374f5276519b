/*
 * Zero-argument supplier that reads nothing until invoked; then it looks up a value in the
 * source's store, keyed by the key reference's key together with the spec value from the config,
 * and returns the result.
 */
package app.launcher;

public final class DeferredValueLambda extends LambdaBase implements CertificateSupplier {
    public final CertificateSource source;
    public final KeyRef keyRef;
    public final KeyConfig config;

    public DeferredValueLambda(CertificateSource source, KeyRef keyRef, KeyConfig config) {
        super(0);
        this.source = source;
        this.keyRef = keyRef;
        this.config = config;
    }

    @Override
    public Object invoke() {
        return source.store.get(keyRef.getKey(), config.spec.value);
    }
}

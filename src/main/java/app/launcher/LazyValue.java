/*
 * Computes its value on the first getValue call and caches it. A sentinel, rather than null, marks
 * the value as not yet computed, so a computed null is cached as well. The initializer is dropped
 * after use so that whatever it references can be collected. toString never triggers the
 * computation.
 */
package app.launcher;

import java.io.Serializable;

public final class LazyValue<T> implements FontLazy<T>, Serializable {

    public CertificateSupplier<? extends T> initializer;
    public Object value;

    public LazyValue(CertificateSupplier<? extends T> initializer) {
        this.initializer = initializer;
        this.value = UninitializedValue.UNINITIALIZED;
    }

    public T getValue() {
        if (this.value == UninitializedValue.UNINITIALIZED) {
            this.value = this.initializer.invoke();
            this.initializer = null;
        }
        return (T) this.value;
    }

    public boolean isInitialized() {
        return this.value != UninitializedValue.UNINITIALIZED;
    }

    public String toString() {
        return this.value != UninitializedValue.UNINITIALIZED
                ? String.valueOf(this.getValue())
                : "Lazy value not initialized yet.";
    }
}

/*
 * Combines several FactoryProviders into one, and each query walks the array in the order given,
 * so the first provider that supports a message class answers for it.
 */
package app.launcher;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public final class MessageFactoryChain implements FactoryProvider {

    public FactoryProvider[] factories;

    public MessageFactoryChain(@NonNull FactoryProvider... factories) {
        super();
        this.factories = factories;
    }

    @Override @CheckResult @NonNull
    public final ProtoInfo getFactory(@NonNull Class<?> messageClass) {
        // Earlier providers win when several support the same class, and the chosen one is asked
        // for its factory only after its supportsType returns true.
        for (FactoryProvider factoryProvider : factories) {
            if (factoryProvider.supportsType(messageClass)) {
                return factoryProvider.getFactory(messageClass);
            }
        }
        // This is also reached with an empty array, since no provider is tried.
        throw new UnsupportedOperationException("No factory is available for message type: " + messageClass.getName());
    }

    @Override@CheckResult
    public final boolean supportsType(@NonNull Class<?> messageClass) {
        for (FactoryProvider factoryProvider : factories) {
            if (factoryProvider.supportsType(messageClass)) {
                return true;
            }
        }
        return false;
    }
}

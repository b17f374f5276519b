/*
 * Definition function that ignores the scope and parameters it receives and always returns the
 * object given at construction.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.functions.Function2;

public final class OwnerFactory extends LambdaBase implements Function2 {
    public final Object owner;

    public OwnerFactory(Object owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        ServiceScope scope;
        ParametersHolder parameters;
        scope = (ServiceScope) receiver;
        parameters = (ParametersHolder) argument;
        return owner;
    }
}

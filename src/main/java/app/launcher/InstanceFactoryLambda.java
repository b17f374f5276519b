/*
 * Two-argument factory that ignores its scope and parameters and returns the object given at
 * construction, so each call yields that same instance.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.functions.Function2;

public final class InstanceFactoryLambda extends LambdaBase implements Function2 {
    public final Object receiverSetup;

    public InstanceFactoryLambda(Object setup) {
        super(2);
        this.receiverSetup = setup;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // These casts still throw if the arguments are of other types.
        ServiceScope serviceScope = (ServiceScope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) parameters;
        return this.receiverSetup;
    }
}

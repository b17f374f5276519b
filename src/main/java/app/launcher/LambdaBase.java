/*
 * Only passes the arity up to Kotlin's Lambda, which reports it as the function's arity; invoke
 * itself comes from the function interface a subclass implements.
 */
package app.launcher;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the hand-written lambdas: the arity given to the constructor is the number of arguments
 * that invoke takes. Being a Kotlin Lambda, each subclass that implements one of the function
 * types can be called from Kotlin like any lambda.
 */
public abstract class LambdaBase<R> extends Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}

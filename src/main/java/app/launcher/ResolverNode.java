/*
 * View-model node that builds its request by calling a function given at construction, with itself
 * and the dialog host as arguments.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

/**
 * Node whose action is produced by a resolver function.
 */
public final class ResolverNode extends BaseLauncherViewModel {
    public final Function2<ResolverNode, DialogHost, ActionContext<? extends BaseLauncherViewModel>> resolver;

    /** Dynamic resolver function. */
    public ResolverNode(Function2<? super ResolverNode, ? super DialogHost, ? extends ActionContext<? extends BaseLauncherViewModel>> resolver) {
        // The cast narrows the wildcard types so that createRequest can call the function with
        // this node directly.
        this.resolver = (Function2<ResolverNode, DialogHost, ActionContext<? extends BaseLauncherViewModel>>) resolver;
    }

    @Override
    public ActionContext<? extends BaseLauncherViewModel> createRequest(DialogHost f) {
        return resolver.invoke(this, f);
    }
}

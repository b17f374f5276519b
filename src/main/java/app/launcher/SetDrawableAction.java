/*
 * Deferred action that sets a drawable on the scope's image view and, when a resolver node is
 * available, reapplies the host's theme binding to that view.
 */
package app.launcher;

import android.graphics.drawable.Drawable;

public final class SetDrawableAction extends LambdaBase implements ActionFunction {
    public final ActionScope scope;
    public final Drawable drawable;

    public SetDrawableAction(ActionScope actionScope, Drawable drawable) {
        super(0);
        this.scope = actionScope;
        this.drawable = drawable;
    }

    @Override
    public Object invoke() {
        this.scope.imageView.setImageDrawable(this.drawable);
        ResolverNode resolverNode = this.scope.host.viewHolder.layoutInflater.getLayoutId();
        // When getLayoutId yields null, theme binding is skipped, but the drawable stays set.
        if (resolverNode != null) {
            this.scope.host.bindTheme(this.scope.imageView, resolverNode);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Two-argument function that casts its arguments to AnimationOwner and View but only shows a
 * dialog for the referenced activity, then returns Unit.
 */
package app.launcher;

import android.view.View;
import kotlin.jvm.functions.Function2;

public final class ViewInitializer extends FunctionReferenceImpl implements Function2 {

    public final ViewRef viewRef;

    public ViewInitializer(ViewRef viewRef) {
        super(2);
        this.viewRef = viewRef;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        AnimationOwner owner = (AnimationOwner) obj;
        View view = (View) obj2;
        DialogHelper.showDialog(this.viewRef.activity);
        return Unit.INSTANCE;
    }
}

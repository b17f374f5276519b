/*
 * A two-argument Kotlin function that casts its arguments to an AnimationOwner and a View, asks
 * the dismiss callback's activity context to show its dialog, and returns Unit.
 */
package app.launcher;

import android.view.View;
import kotlin.jvm.functions.Function2;

public final class ViewBindLambda extends LambdaBase implements Function2 {
    public final DialogDismissCallback dismissCallback;

    public ViewBindLambda(DialogDismissCallback dismissCallback) {
        super(2);
        this.dismissCallback = dismissCallback;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        AnimationOwner owner = (AnimationOwner) p1;
        View view = (View) p2;

        dismissCallback.activityContext.showDialog();

        return Unit.INSTANCE;
    }
}

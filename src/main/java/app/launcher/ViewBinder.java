/*
 * Two-argument function whose owner and view arguments are cast but unused. Each call asks the
 * bound callback's weather repository to refresh when online, passing the callback's activity
 * reference, and returns Unit.
 */
package app.launcher;

import android.view.View;
import kotlin.jvm.functions.Function2;

public final class ViewBinder extends LambdaBase implements Function2 {
    public final LocationFixedDialogCallback binding;

    public ViewBinder(LocationFixedDialogCallback binding) {
        super(2);
        this.binding = binding;
    }

    @Override
    public Object invoke(Object ownerObj, Object viewObj) {
        AnimationOwner bind = (AnimationOwner) ownerObj;
        View view = (View) viewObj;
        LocationFixedDialogCallback viewState = this.binding;
        viewState.weatherRepository.refreshWhenOnline(viewState.activityRef);
        return Unit.INSTANCE;
    }
}

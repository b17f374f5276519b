package app.launcher;

import android.view.View;
import kotlin.jvm.functions.Function2;

public final class ViewBinder extends LambdaBase implements Function2 {
    public final ViewState binding;

    public ViewBinder(ViewState binding) {
        super(2);
        this.binding = binding;
    }

    /**
     * Both arguments are cast but unused; only the bound view state drives the refresh.
     */
    @Override
    public Object invoke(Object ownerObj, Object viewObj) {
        AnimationOwner bind = (AnimationOwner) ownerObj;
        View view = (View) viewObj;
        ViewState viewState = this.binding;
        WeatherRepository.refreshWhenOnline(viewState.owner, viewState.anchor);
        return Unit.INSTANCE;
    }
}

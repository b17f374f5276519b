/*
 * One-argument callback that passes the given View, with the value 4, to the adapter host's
 * feedback helper, then returns Unit.
 */
package app.launcher;

import android.view.View;

public final class ViewClickHandler extends LambdaBase implements UnaryFunction {
    public final CalendarFeedAdapter adapter;

    public ViewClickHandler(CalendarFeedAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object obj) {
        View it = (View) obj;
        adapter.host.feedback.perform(it, 4);
        return Unit.INSTANCE;
    }
}

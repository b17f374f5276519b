/*
 * Sends an event to one of two handlers based on the classified kind of its target, and reports
 * whether either handler took it.
 */
package app.launcher;

public class ResultDispatcher implements EventHandler {
    public final PrimaryEventHandler primaryHandler;
    public final FallbackEventHandler fallbackHandler;

    public ResultDispatcher(PrimaryEventHandler primary, FallbackEventHandler fallback) {
        this.primaryHandler = primary;
        this.fallbackHandler = fallback;
    }

    @Override
    public boolean handle(Event event, boolean reverse) {

        // Route by the kind of the event's target; unknown kinds are left unhandled
        switch (BitHelper.classify(event.target.getKind())) {
            case 0:
                primaryHandler.handle(event, reverse);
                return true;

            case 1:
                fallbackHandler.handle(event, reverse);
                return true;

            default:
                return false;
        }
    }
}

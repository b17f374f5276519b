/*
 * Checks a session's arguments bundle against the tile registered for its id and returns a
 * boolean. The result is true when the id is 0 or unknown, and false for a tile whose style value
 * is 6. Otherwise it is true unless the bundle's status matches the tile's style.
 */
package app.launcher;

import android.os.Bundle;

public final class SessionStatusCheck implements ResultProvider {
    public final SessionManager sessions;

    public final Bundle arguments;

    public SessionStatusCheck(final SessionManager sessions,
                              final Bundle arguments) {
        super();

        this.sessions = sessions;

        this.arguments = arguments;
    }

    @Override
    public final Object call() {
        final SessionManager sessions = this.sessions;

        final Bundle arguments = this.arguments;

        final int sessionId = arguments.getInt("session_id");

        // getInt returns 0 for a missing key, so an absent session id also takes this early exit.
        if (sessionId == 0 ||
            !sessions.tiles.containsKey(sessionId)) {
            return true;
        }

        final TileSpec tile = sessions.tiles.get(sessionId);

        if (tile.style.value == 6) {
            return false;
        }

        final String statusKey =
            StatusCodes.statusKey("status", SessionManager.defaultStatus(arguments));

        final int status = arguments.getInt(statusKey);

        return !StatusCodes.statusMatches(tile.style.value, status);
    }
}

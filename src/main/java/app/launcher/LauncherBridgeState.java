/*
 * Process-wide static bridge state: an enabled flag, a sorted set of pending keys and a completion
 * callback.
 */
package app.launcher;

import java.util.Set;
import java.util.TreeSet;

import ninja.sesame.lib.bridge.v1.IntegrationOnComplete;

public class LauncherBridgeState {

    public static boolean enabled = true;

    public static final Set<String> pendingKeys = new TreeSet<>();

    public static IntegrationOnComplete onComplete = null;
}

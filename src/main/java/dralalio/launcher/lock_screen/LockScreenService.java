/*
 * An accessibility service that publishes its running instance in a static field while the system
 * has it bound. It ignores every accessibility event and interrupt.
 */
package dralalio.launcher.lock_screen;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import app.launcher.Placeholder;

public final class LockScreenService extends AccessibilityService {

    public static LockScreenService instance;

    public static final Companion Companion = new Companion(null);

    @Override
    public void onServiceConnected() {
        // Set once the system connects the service and cleared in onUnbind, so a null value means
        // it is not bound.
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        // Returning false means onRebind is not called if a client binds again.
        return false;
    }

    public static final class Companion {
        public Companion(Placeholder defaultConstructorMarker) {
        }
    }
}

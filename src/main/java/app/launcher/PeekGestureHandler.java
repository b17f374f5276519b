/*
 * Detects vertical flings on the launcher and turns them into status-bar and search actions. The
 * overscroll callback arms a gesture: it obtains a VelocityTracker and records whether the search
 * direction started it. onTouch then feeds MOVE events to that tracker and, in search-direction
 * gestures, peeks or hides the status bar. On UP or CANCEL it reads the fling velocity and expands
 * notifications, closes search or opens search. The tracking, gestureState and velocityTracker
 * fields link the two callbacks. A MOVE must set tracking before an overscroll can arm a gesture.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import dralalio.launcher.R;
import dralalio.launcher.ui.RubberBandLayout;

public final class PeekGestureHandler implements View.OnTouchListener, GridDelegate.OverscrollListener {
    public static final Companion Companion = new Companion(null);
    public final Context context;
    // 2 = idle, 1 = gesture begun with searchInitiated, 3 = gesture begun otherwise
    public int gestureState;
    public boolean pullingDown;
    public final RubberBandLayout rubberBand;
    public boolean firstMove;
    public float thresholdY;
    public float peekOffset;
    public VelocityTracker velocityTracker;
    public float minFlingVelocity;
    public boolean tracking;
    public final LauncherAccess launcher;
    public final SharedPreferences preferences;
    public final StatusBarController statusBarController;

    public static final class Companion {
        public Companion(Placeholder placeholder) {
        }
    }

    public PeekGestureHandler(Context context, StatusBarController statusBarController, RubberBandLayout rubberBandLayout, LauncherAccess launcherAccess, SharedPreferences sharedPreferences) {
        this.context = context;
        this.statusBarController = statusBarController;
        this.rubberBand = rubberBandLayout;
        this.launcher = launcherAccess;
        this.preferences = sharedPreferences;
        this.gestureState = 2;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        viewConfiguration.getScaledMinimumFlingVelocity();
        // Both sides of the later comparison are in pixels per second. For example, a scaled
        // minimum of 50 gives a fling threshold of 1500.
        this.minFlingVelocity = 30f * viewConfiguration.getScaledMinimumFlingVelocity();
        // Hysteresis distance in pixels. The finger must move this far past the last switch point
        // before the status bar peeks or hides again.
        this.peekOffset = context.getResources().getDimension(R.dimen.gesture_peek_status_bar_threshold);
    }

    @Override
    public void onOverscrollDirectionChanged(boolean searchInitiated) {
        VelocityTracker velocityTracker = this.velocityTracker;
        // Arms only once per gesture. Nothing happens while a tracker from the current gesture
        // exists, or before a MOVE has set tracking.
        if ((velocityTracker != null ? 1 : 0) != 0 || !this.tracking) {
            return;
        }
        VelocityTracker velocityTracker2 = VelocityTracker.obtain();
        this.velocityTracker = velocityTracker2;
        this.firstMove = true;
        if (searchInitiated) {
            this.pullingDown = false;
        }
        // Search-direction overscroll gives state 1, which enables peeking and downward flings;
        // any other direction gives state 3, which enables the upward fling to open search.
        this.gestureState = ((searchInitiated ? 1 : 0) ^ 1) != 0 ? 3 : 1;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent event) {
        LauncherScreen searchPage = LauncherScreen.SEARCH;
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE) {
                this.tracking = true;
                if (this.gestureState == 1) {
                    if (this.firstMove) {
                        // The first MOVE only sets the baseline. With a peekOffset of 24 and
                        // y=100, the threshold becomes 124.
                        this.thresholdY = event.getY() + this.peekOffset;
                        this.firstMove = false;
                    } else if (this.pullingDown) {
                        // moved back up past the threshold: hide the peeked status bar again
                        if (event.getY() < this.thresholdY) {
                            this.statusBarController.post(HomeEvent.HIDE_STATUS_BAR);
                            this.thresholdY = event.getY() + this.peekOffset;
                            this.pullingDown = false;
                        }
                    } else if (event.getY() > this.thresholdY) {
                        if (this.launcher.getCurrentPage() != searchPage) {
                            this.statusBarController.post(HomeEvent.PEEK_STATUS_BAR);
                        }
                        // The threshold moves back below the finger. Continuing the example,
                        // peeking at y=130 sets it to 106, so hiding needs y<106 and re-peeking
                        // then needs y>124.
                        this.thresholdY = event.getY() - this.peekOffset;
                        this.pullingDown = true;
                    }
                }
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                // MOVE is never consumed, so the view still scrolls normally.
                return false;
            }
            if (action != MotionEvent.ACTION_CANCEL) {
                return false;
            }
        }
        // UP and CANCEL both end the gesture here. Any other action returned earlier without
        // touching state.
        this.rubberBand.pullOverscroll(0.0f);
        this.tracking = false;
        this.firstMove = false;
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            // The units of 1000 give pixels per second, the same units as minFlingVelocity.
            velocityTracker.computeCurrentVelocity(1000);
            float yVelocity = velocityTracker.getYVelocity(event.getPointerId(event.getActionIndex()));
            if (Math.abs(yVelocity) > this.minFlingVelocity) {
                float zero = 0;
                // Positive y velocity means a downward fling.
                if (yVelocity > zero && this.gestureState == 1) {
                    if (this.launcher.getCurrentPage() == searchPage
                            && this.preferences.getBoolean("dralalio.launcher.key.HOME_SEARCH", false)) {
                        // On the search page, with home search enabled, a downward fling closes
                        // search instead of opening the notification shade.
                        this.launcher.closeSearch();
                    } else {
                        Context context = this.context;
                        try {
                            // no public API expands the notification shade, so call StatusBarManager reflectively
                            Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel")
                                    .invoke(context.getSystemService("statusbar"));
                        } catch (Exception e) {
                            ExceptionLogger.logException(e, null, 1);
                        }
                    }
                } else if (yVelocity < zero && this.gestureState == 3
                        && this.launcher.getCurrentPage() == LauncherScreen.HOME
                        && this.preferences.getBoolean("dralalio.launcher.key.HOME_SEARCH", false)) {
                    this.launcher.openSearch();
                }
            }
            // The tracker is recycled and set to null so that the next overscroll can arm a new
            // gesture.
            velocityTracker.clear();
            velocityTracker.recycle();
            this.velocityTracker = null;
        }
        // Returns to idle so that MOVE events no longer peek the status bar until the next
        // overscroll.
        this.gestureState = 2;
        return false;
    }

    @Override
    public void onOverscrollReleased() {
    }
}

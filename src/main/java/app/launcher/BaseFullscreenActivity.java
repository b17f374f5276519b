/*
 * Keeps the window in immersive, laid-out-fullscreen mode and shows or hides the status bar by
 * switching the fullscreen system UI flag. onCreate writes the flags and registers the activity as
 * the decor view's visibility listener. Each visibility change records whether the bars show, then
 * launches or cancels the auto-hide coroutine held in job. It also slides the optional toolbar in
 * or out and passes the flags to every registered listener.
 */
package app.launcher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseFullscreenActivity extends BaseLauncherActivity implements View.OnSystemUiVisibilityChangeListener {
    
    public boolean barsVisible;
    
    public boolean autoHide = true;
    
    public View toolbar;
    
    public final List<View.OnSystemUiVisibilityChangeListener> visibilityListeners = new ArrayList<View.OnSystemUiVisibilityChangeListener>();
    
    public boolean animationDisabled;
    
    public kotlinx.coroutines.Job job;
    
    public static final Companion Companion = new Companion(null);
    
    // Default-arguments helper: bit 1 defaults addFlag to true, bit 2 defaults force to false.
    public static void updateSystemUiFlags$default(BaseFullscreenActivity activity, boolean addFlag, boolean force, int defaults, Object unused) {
        // For example, defaults 3 always calls updateSystemUiFlags(true, false), whatever values
        // were passed.
        activity.updateSystemUiFlags((defaults & 1) != 0 ? true : addFlag, (defaults & 2) != 0 ? false : force);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Forced, so the flags are written on creation even though barsVisible starts false.
        updateSystemUiFlags(autoHide, true);		
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
	}
    
    public int getExtraSystemUiFlags() {
		return 0;
	}
	
	public final void updateSystemUiFlags(boolean addFlag, boolean force) {
		// Acts only when a change is needed: addFlag true (hide) acts while barsVisible is true,
		// and addFlag false (show) acts while it is false.
		if (barsVisible == addFlag || force){
            View decorView = getWindow().getDecorView();
			int flags = decorView.getSystemUiVisibility();
			// The immersive, layout and subclass extra flags are kept set on every write; only the
			// fullscreen bit changes.
			flags |= (
				View.SYSTEM_UI_FLAG_IMMERSIVE |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				getExtraSystemUiFlags()
			);
			if(addFlag){
				flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			else{
				flags &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
            decorView.setSystemUiVisibility(flags);
        }
    }
	
	public final void cancelAutoHide() {
		kotlinx.coroutines.Job t = job;
		if (t != null) {
			CoroutineUtils.cancelJob(t, null, 1);
		}
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
        if (autoHide){	
			if(hasFocus){
				// Becomes updateSystemUiFlags(true, false): regaining focus hides bars that are
				// showing.
				updateSystemUiFlags$default(this, false, false, 3, null);
            }
            else{
                cancelAutoHide();
            }
        }
	}
	
	@Override
    public void onSystemUiVisibilityChange(int flags) {
        barsVisible = (flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (autoHide){
            if (barsVisible){
				// Cancels the earlier job first, so at most one pending coroutine is kept.
				cancelAutoHide();
				job = CoroutineUtils.launch(
					this,
					null,
					0,
					(scope, continuation) -> PendingResetCoroutineKt.pendingResetCoroutine(this, continuation),
					3,
					null
				);			
            }
            else{
                cancelAutoHide();
            }
        }
        else{
            if (!barsVisible){
                // Defaults 2 keeps addFlag false; with barsVisible false the call clears the
                // fullscreen bit and shows the bars again.
                updateSystemUiFlags$default(this, false, false, 2, null);
            }
        }    
        if ((toolbar != null) && !animationDisabled){
			ViewPropertyAnimator va = toolbar.animate().setDuration(800L);
            if (barsVisible){
				va.setInterpolator(Interpolators.fadeInInterpolator);
				va.y(0);
			}
			else{
				va.setInterpolator(Interpolators.fadeOutInterpolator);
				// Moves the toolbar up by its own height, off the top edge.
				va.y(-(float) toolbar.getHeight());
			}
        }
        // Listeners run after the activity's own handling and get the same flags.
        for(View.OnSystemUiVisibilityChangeListener listener : visibilityListeners){
            listener.onSystemUiVisibilityChange(flags);
        }		
    }	
	
	
	
    public static final class Companion {
        
        public Companion(DefaultConstructorMarker marker){
        } 
        
    }
	
}

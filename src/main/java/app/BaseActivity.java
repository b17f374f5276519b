/*
 * Gives each activity its own coroutine scope, which is cancelled in onDestroy after the
 * framework's teardown, and fetches the app's dependencies when the activity is created.
 */
package app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.CoroutineUtils;
import app.launcher.LauncherReceiverSetup;
import dralalio.launcher.core.LauncherApplication;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Base of the launcher's activities: a coroutine scope that lives as long as the activity, and
 * the app components, taken once the activity is created.
 */
public abstract class BaseActivity extends AppCompatActivity implements CoroutineScope {
    private final CoroutineScope scope = CoroutineUtils.newScope();
    public LauncherReceiverSetup dependencies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that fragments restored during that call can already read
        // dependencies.
        dependencies = LauncherApplication.from(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops every coroutine launched on this activity, because getCoroutineContext
        // exposes this same scope's context.
        CoroutineScopeKt.cancel(scope, null);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }
}

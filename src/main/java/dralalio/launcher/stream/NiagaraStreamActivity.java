/*
 * Stream activity whose creation always ends at once in an IllegalStateException, thrown before
 * any base-class setup runs.
 */
package dralalio.launcher.stream;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.launcher.BaseStreamActivity;

public final class NiagaraStreamActivity extends BaseStreamActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public void onCreate(Bundle bundle) {
        throw new IllegalStateException("Check failed.".toString());
    }
}

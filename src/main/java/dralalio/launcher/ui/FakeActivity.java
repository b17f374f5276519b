/*
 * An activity that adds nothing of its own to BaseActivity.
 */
package dralalio.launcher.ui;

import app.BaseActivity;

public final class FakeActivity extends BaseActivity {
}

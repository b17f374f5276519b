/*
 * Stand-in for Play Core's dialog wrapper activity (the library's manifest entry, not served
 * here): the review client turns it on before its first flow; it shows nothing and finishes.
 */
package com.google.android.play.core.common;

import android.app.Activity;
import android.os.Bundle;

public class PlayCoreDialogWrapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

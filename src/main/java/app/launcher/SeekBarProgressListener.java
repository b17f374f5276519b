/*
 * Passes a seek bar's value to a callback: with FALSE while the user drags, and with TRUE once on
 * release.
 */
package app.launcher;

import android.widget.SeekBar;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final ProgressCallback callback;

    public SeekBarProgressListener(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code are ignored; only user drags report.
        if (fromUser) {
            this.callback.onProgress(progress, Boolean.FALSE);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the final progress from the bar, since release has no progress argument.
        this.callback.onProgress(seekBar.getProgress(), Boolean.TRUE);
    }
}

/*
 * Updates a settings label from a seek bar. On each progress change it formats one of two string
 * resources, chosen by kind, with the progress plus a fixed offset. The label follows every
 * change, including ones made in code, because fromUser is not checked. Touch start and stop do
 * nothing.
 */
package app.events;

import android.widget.SeekBar;
import android.widget.TextView;

import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;

/**
 * Keeps a settings label on its seek bar: kind 0 the text size (12 + progress), otherwise the date
 * size (10 + progress).
 */
public final class FontSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final MainActivity activity;
    public final int kind;

    public FontSizeChangeListener(TextView label, MainActivity activity, int kind) {
        this.label = label;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (kind == 0) {
            // Progress 4 shows 16 here, or 14 in the date branch below.
            label.setText(activity.getString(R.string.settings_text_size, progress + 12));
        } else {
            label.setText(activity.getString(R.string.settings_date_size, progress + 10));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

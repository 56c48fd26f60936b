/*
 * Maps each opacity bar step to the pen's alpha and redraws the brush preview.
 */
package listener;

import android.widget.SeekBar;

import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

/**
 * The pen opacity bar: the last step is fully opaque, each step below it lighter.
 */
public final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final NoteFingerPaintActivity activity;

    public OpacitySeekListener(NoteFingerPaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Steps are spread over 0 to 255 with integer division: with a max of 9, step 9 gives
        // 255*10/10 = 255 and step 0 gives 255*1/10 = 25.
        activity.paint.setAlpha(255 * (progress + 1) / (seekBar.getMax() + 1));
        activity.brushPreview.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

package listener;

import android.widget.SeekBar;

import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

/**
 * The pen width bar: step n draws n + 1 pixels wide (step 7, the start, is the 8 px pen).
 */
public final class StrokeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final NoteFingerPaintActivity activity;

    public StrokeSeekListener(NoteFingerPaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        NoteFingerPaintActivity.applyStrokeWidth(activity, progress + 1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

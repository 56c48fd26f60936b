package app.fileviewer;

import android.view.View;
import android.widget.SeekBar;

import com.drabenia.android.brarinor.uc3.fileviewer.ImageViewerActivity;

import app.contact.ContactAndFileBoxTask;

public final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageViewerActivity activity;
    public int startProgress;

    public ZoomSeekBarListener(ImageViewerActivity imageViewerActivity) {
        this.activity = imageViewerActivity;
        this.startProgress = 0;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Rounds to the nearest multiple of 50, capped at 2. For example, 74 gives 1.98, so step
        // 1; 75 gives 2.0, so step 2; 150 gives 3.5, capped to 2.
        this.startProgress = Math.min(2, (int) (((float) seekBar.getProgress() / 50.0) + 0.5d));
    }

    // Snaps the bar to one of three steps and reloads only when the step changed
    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        ImageViewerActivity imageViewerActivity = this.activity;
        // While a load is in progress, the bar snaps back to its starting step and no task starts.
        if (imageViewerActivity.progressBar.getVisibility() == View.VISIBLE) {
            seekBar.setProgress(this.startProgress * 50);
            return;
        }
        int min = Math.min(2, (int) (((float) seekBar.getProgress() / 50.0) + 0.5d));
        // A task starts only when the step actually changed.
        if (min != this.startProgress) {
            new ContactAndFileBoxTask(imageViewerActivity, 3).execute(new Integer[] {Integer.valueOf(min)});
        }
        seekBar.setProgress(min * 50);
    }
}

/*
 * Timer task that redraws only the top of a MeldeniaView, from y 0 to its previewHeight across the
 * full width, using postInvalidate because it runs off the UI thread.
 */
package meldenia.view;

import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaView;

import java.util.TimerTask;

public final class MeldeniaRedrawTask extends TimerTask {

    public final MeldeniaView view;

    public MeldeniaRedrawTask(MeldeniaView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int zero = MeldeniaView.ZERO;
        MeldeniaView view = this.view;
        view.postInvalidate(0, 0, view.getWidth(), view.previewHeight);
    }
}

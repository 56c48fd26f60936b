/*
 * Timer task that asks a MeldeniaViewGif to redraw, using postInvalidate because timer tasks run
 * off the UI thread.
 */
package meldenia.view;

import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaViewGif;

import java.util.TimerTask;

public final class GifRedrawTask extends TimerTask {
    public final MeldeniaViewGif gifView;

    public GifRedrawTask(MeldeniaViewGif gifView) {
        this.gifView = gifView;
    }

    @Override
    public void run() {
        this.gifView.postInvalidate();
    }
}

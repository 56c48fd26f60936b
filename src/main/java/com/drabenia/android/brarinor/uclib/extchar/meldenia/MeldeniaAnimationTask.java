package com.drabenia.android.brarinor.uclib.extchar.meldenia;

import java.util.TimerTask;

/**
 * Frame tick of MeldeniaInReplyView: runs on the Timer thread, so it only asks for a redraw.
 */
public final class MeldeniaAnimationTask extends TimerTask {
    public final MeldeniaInReplyView view;

    public MeldeniaAnimationTask(MeldeniaInReplyView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.postInvalidate();
    }
}

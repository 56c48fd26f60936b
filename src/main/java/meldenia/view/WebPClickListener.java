/*
 * Click handler that toggles a MeldeniaWebPView. When detail is set and playing is true, it
 * reloads the view from detail through setMsgMeldeniaWebPView and clears playing. Otherwise it
 * starts the stored animatable, if there is one.
 */
package meldenia.view;

import android.view.View;

import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaWebPView;

public final class WebPClickListener implements View.OnClickListener {
    public final MeldeniaWebPView webPView;

    public WebPClickListener(MeldeniaWebPView webPView) {
        this.webPView = webPView;
    }

    @Override
    public void onClick(View view) {
        if (this.webPView.detail == null || !this.webPView.playing) {
            if (this.webPView.animatable != null) {
                this.webPView.animatable.start();
            }
        } else {
            this.webPView.setMsgMeldeniaWebPView(this.webPView.detail);
            this.webPView.playing = false;
        }
    }
}

/*
 * Click handler that asks MsgBombActivity to load the file image, passing true, but only when
 * viewerData has a mimeType. With a null mimeType the click does nothing.
 */
package app.fileviewer;

import android.view.View;

import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;

public final class MsgBombOptionsClickListener implements View.OnClickListener {
    public final MsgBombActivity activity;

    public MsgBombOptionsClickListener(MsgBombActivity msgBombActivity) {
        this.activity = msgBombActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MsgBombActivity msgBombActivity = this.activity;
        if (msgBombActivity.viewerData.mimeType != null) {
            msgBombActivity.loadFileImage(true);
        }
    }
}

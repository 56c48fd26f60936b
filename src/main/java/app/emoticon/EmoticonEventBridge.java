/*
 * Forwards delete-text and BrariNor emoticon events from the emoticon palette to the panel's
 * listener, cast to MeldeniaEmoticonListener; while the listener is null the events are dropped.
 */
package app.emoticon;

import app.meldenia.ui.BrariNorEmoticonCallback;
import app.msg.ui.MeldeniaEmoticonListener;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;

public final class EmoticonEventBridge implements BrariNorEmoticonCallback {
    public final MeldeniaPanelView presenter;

    public EmoticonEventBridge(MeldeniaPanelView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setEmoticonDeleteText() {
        // A non-null listener that is not a MeldeniaEmoticonListener makes the cast throw
        // ClassCastException.
        if (presenter.listener != null) {
            ((MeldeniaEmoticonListener) presenter.listener).onSetEmoticonDeleteText();
        }
    }

    @Override
    public void setBrariNorEmoticon(EmoticonManager.EmoticonData data) {
        if (presenter.listener != null) {
            ((MeldeniaEmoticonListener) presenter.listener).onSetBrariNorEmoticon(data);
        }
    }
}

package app.emoticon;

import android.view.View;

import app.meldenia.ui.CustomEmoticonCallback;
import app.msg.ui.MeldeniaEmoticonListener;

import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;

/**
 * Forwards custom emoticon events to the palette's listener. Events are dropped while the listener
 * is null, and a listener that is not an MeldeniaEmoticonListener makes the cast throw.
 */
public final class CustomEmoticonEventBridge implements CustomEmoticonCallback {
    public final MeldeniaPanelView presenter;

    public CustomEmoticonEventBridge(MeldeniaPanelView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCustomEmoticon(View view, CustomEmoticonData data) {
        if (presenter.listener != null) {
            ((MeldeniaEmoticonListener) presenter.listener).onPreviewCustomEmoticon(view, data);
        }
    }

    @Override
    public void setCustomEmoticon(CustomEmoticonData data) {
        if (presenter.listener != null) {
            ((MeldeniaEmoticonListener) presenter.listener).onSetCustomEmoticon(data);
        }
    }

    @Override
    public void setEmoticonDeleteText() {
        if (presenter.listener != null) {
            ((MeldeniaEmoticonListener) presenter.listener).onSetEmoticonDeleteText();
        }
    }
}

/*
 * Each pick from the panel follows the same pattern: change the input or the preview, then set
 * sendButton2 selected and call setSendMode(true). Backspace is the only event here that can turn
 * send mode off. Text inserts go through InsertTextRunnable on the UI thread, so when an event
 * arrives on another thread the button update can run before the text lands. Group meldenia
 * changes touch neither the input nor the send state.
 */
package app.msg.ui;

import android.app.Activity;
import android.view.View;

import app.emoticon.CustomEmoticonPresenter;
import app.emoticon.EmoticonEventListener;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.extchar.SpannableEditText;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

import app.log.LogConfig;

/**
 * Applies picks from the emoticon panel to the chat input: meldenia preview, custom emoticon tags,
 * standard emoticons and backspace.
 */
public final class MeldeniaEmoticonListener implements EmoticonEventListener {
    public final MsgListActivity activity;

    public MeldeniaEmoticonListener(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override // app.emoticon.EmoticonEventListener
    public void onPreviewCustomEmoticon(View view, CustomEmoticonData customEmoticonData) {
        MsgListActivity msgListActivity = this.activity;
        // The preview presenter is created on first use and kept in attachMenuHolder, so later
        // previews reuse it.
        if (msgListActivity.attachMenuHolder == null) {
            msgListActivity.attachMenuHolder = new CustomEmoticonPresenter((Activity) MsgListActivity.contextOf(msgListActivity));
        }
        msgListActivity.attachMenuHolder.showCustomEmotPreview((Activity) MsgListActivity.contextOf(msgListActivity), view, customEmoticonData);
    }

    @Override // app.emoticon.EmoticonEventListener
    public void onSetMeldenia(MeldeniaDetailData activiconDetailData) {
        MsgListActivity msgListActivity = this.activity;
        View view = msgListActivity.meldeniaPreviewLayout;
        // If the preview layout or the data is null, the preview step is skipped, but the send
        // button and send mode below are still switched on.
        if (view != null && activiconDetailData != null) {
            view.setVisibility(View.VISIBLE);
            msgListActivity.mMeldeniaPreview.setMeldeniaData(activiconDetailData);
            // With no M3 WebP image the static meldenia view is shown, otherwise the WebP view;
            // only one of the two is visible.
            if (activiconDetailData.meldeniaImgM3WebP == null || "".equals(activiconDetailData.meldeniaImgM3WebP)) {
                msgListActivity.meldeniaView.setMeldeniaData(activiconDetailData);
                msgListActivity.meldeniaView.setVisibility(View.VISIBLE);
                msgListActivity.meldeniaWebPView.setVisibility(View.GONE);
            } else {
                msgListActivity.meldeniaWebPView.setExtraMeldeniaWebPView(activiconDetailData);
                msgListActivity.meldeniaWebPView.setVisibility(View.VISIBLE);
                msgListActivity.meldeniaView.setVisibility(View.GONE);
            }
            // The close control is selected only when favoriteTime is positive; 0 or a negative
            // value leaves it unselected.
            msgListActivity.meldeniaPreviewClose.setSelected(activiconDetailData.favoriteTime > 0);
            msgListActivity.showhideMeldeniaPreview(true, 70L);
        }
        // Unlike the other handlers here, the second argument also requires isInputReady(), so it
        // is false whenever the input is not ready, even with the flag on.
        msgListActivity.sendButton2.setSelected(true, msgListActivity.isInputReady() && msgListActivity.isFlagOn(), msgListActivity.cautionMode, msgListActivity.mRoomInfo.isChatGptRoom || msgListActivity.belowBtn.isSelected());
        msgListActivity.setSendMode(true);
    }

    @Override // app.emoticon.EmoticonEventListener
    public void onSetCustomEmoticon(CustomEmoticonData customEmoticonData) {
        String tag = customEmoticonData.tag;
        MsgListActivity msgListActivity = this.activity;
        // Insertion is refused only when the field already holds more than 9 custom emoticons.
        // With 9 present the tag is added, making 10; the next pick shows the limit toast and
        // leaves the send state unchanged.
        if (EmoticonSpanManager.getInstance(MsgListActivity.contextOf(msgListActivity)).getCustomEmoticonCount(msgListActivity.editText.getText().toString()) > 9) {
            msgListActivity.showToast(com.drabenia.android.brarinor.R.string.msg_extchar_custemoticon_max);
            return;
        }
        // runOnUiThread runs the insert at once when called on the UI thread and posts it
        // otherwise.
        msgListActivity.runOnUiThread(new InsertTextRunnable(msgListActivity, tag));
        msgListActivity.sendButton2.setSelected(true, msgListActivity.isFlagOn(), msgListActivity.cautionMode, msgListActivity.mRoomInfo.isChatGptRoom || msgListActivity.belowBtn.isSelected());
        msgListActivity.setSendMode(true);
    }

    @Override // app.emoticon.EmoticonEventListener
    public void onSetEmoticonDeleteText() {
        MsgListActivity msgListActivity = this.activity;
        SpannableEditText spannableEditText = msgListActivity.editText;
        // A null input makes the delete a no-op.
        if (spannableEditText != null) {
            spannableEditText.setDeleteText();
            // Send mode turns off only when the field becomes empty and no meldenia preview is
            // showing.
            if (msgListActivity.editText.getText() != null && msgListActivity.editText.getText().length() == 0) {
                int i = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                if (!msgListActivity.isMeldeniaPreviewShowing()) {
                    msgListActivity.setSendMode(false);
                }
            }
        }
    }

    @Override // app.emoticon.EmoticonEventListener
    public void onSetGroupMeldenia() {
        int i = MsgListActivity.NOTI_TYPE_NON_BUDDY;
        // A group meldenia change only refreshes the new badge.
        this.activity.updateNewBadge();
    }

    @Override // app.emoticon.EmoticonEventListener
    public void onSetBrariNorEmoticon(EmoticonManager.EmoticonData emoticonData) {
        // Standard emoticons are inserted as their text with no count limit, unlike custom tags.
        String emoticonText = emoticonData.getEmoticonText();
        int i = MsgListActivity.NOTI_TYPE_NON_BUDDY;
        MsgListActivity msgListActivity = this.activity;
        msgListActivity.getClass();
        msgListActivity.runOnUiThread(new InsertTextRunnable(msgListActivity, emoticonText));
        msgListActivity.sendButton2.setSelected(true, msgListActivity.isFlagOn(), msgListActivity.cautionMode, msgListActivity.mRoomInfo.isChatGptRoom || msgListActivity.belowBtn.isSelected());
        msgListActivity.setSendMode(true);
    }
}

/*
 * Runs after each text change, posted by SearchInputWatcher, and keeps the send button and the
 * typing notice in step with the trimmed input. It first hides the once guide and the ChatGPT
 * guide. It then treats the activity's isEmojiMenuShown flag as the remembered "button active"
 * state. With the flag off, only non-blank text turns it on. With the flag on, blank text turns it
 * off unless a meldenia preview is showing. stopTypingInfo runs only when the flag goes from true
 * to false.
 */
package app.msg.ui;

import android.text.Editable;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class ButtonStateUpdater implements Runnable {
    public final Editable editable;
    public final SearchInputWatcher owner;

    public ButtonStateUpdater(SearchInputWatcher owner, Editable editable) {
        this.owner = owner;
        this.editable = editable;
    }

    @Override
    public void run() {
        this.owner.activity.hideOnceGuide(false);
        this.owner.activity.hideChatGptGuide();

        // When the flag is true, every branch below either keeps the button active by calling
        // startTypingInfo and selecting it, or clears the flag.
        if (this.owner.activity.isEmojiMenuShown) {
            // Empty input stays active while an meldenia preview is showing. Otherwise typing stops
            // and the flag clears.
            if (this.editable.toString().trim().length() == 0) {
                if(this.owner.activity.isMeldeniaPreviewShowing() == true) {
                    MsgListActivity.startTypingInfo(this.owner.activity);
                    // The fourth argument is true when the room is a ChatGPT room or belowBtn is
                    // selected.
                    this.owner.activity.sendButton2.setSelected(true, this.owner.activity.isFlagOn(),
                            this.owner.activity.cautionMode, this.owner.activity.mRoomInfo.isChatGptRoom ||
                                    this.owner.activity.belowBtn.isSelected());
                    this.owner.activity.isEmojiMenuShown = true;
                } else {
                    MsgListActivity.stopTypingInfo(this.owner.activity);
                    this.owner.activity.sendButton2.setSelected(false);
                    this.owner.activity.isEmojiMenuShown = false;
                }
            } else {
                MsgListActivity.startTypingInfo(this.owner.activity);
                this.owner.activity.sendButton2.setSelected(true, this.owner.activity.isFlagOn(),
                        this.owner.activity.cautionMode, this.owner.activity.mRoomInfo.isChatGptRoom ||
                                this.owner.activity.belowBtn.isSelected());
                this.owner.activity.isEmojiMenuShown = true;
            }

        } else {
            // With the flag off, blank text does nothing: "  " trims to length 0, so typing only
            // spaces never activates the button.
            if (this.editable.toString().trim().length() > 0) {
                MsgListActivity.startTypingInfo(this.owner.activity);
                this.owner.activity.sendButton2.setSelected(true, this.owner.activity.isFlagOn(),
                        this.owner.activity.cautionMode, this.owner.activity.mRoomInfo.isChatGptRoom ||
                                this.owner.activity.belowBtn.isSelected());
                this.owner.activity.isEmojiMenuShown = true;
            }
        }
    }
}

/*
 * Runnable posted by SelectButtonTextWatcher that toggles sendButton and the typing notice only
 * when the trimmed text crosses between blank and non-blank. It uses mIsFirstRequest as the
 * remembered "on" state. Blank text with the flag set stops typing and clears the flag, while
 * non-blank text with the flag clear starts typing and sets it. Every other combination, such as a
 * second character typed after the first, changes nothing.
 */
package app.msg.ui;

import android.text.Editable;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class SearchSelectUpdater implements Runnable {
    public final Editable editable;
    public final SelectButtonTextWatcher owner;

    public SearchSelectUpdater(SelectButtonTextWatcher owner, Editable editable) {
        this.owner = owner;
        this.editable = editable;
    }

    @Override
    public void run() {
        if (this.owner.activity.mIsFirstRequest) {
            if (this.editable.toString().trim().length() == 0) {
                MsgListActivity.stopTypingInfo(this.owner.activity);
                this.owner.activity.sendButton.setSelected(false);
                this.owner.activity.mIsFirstRequest = false;
            }
        } else {
            if (this.editable.toString().trim().length() > 0) {
                MsgListActivity.startTypingInfo(this.owner.activity);
                this.owner.activity.sendButton.setSelected(true);
                this.owner.activity.mIsFirstRequest = true;
            }
        }
    }
}

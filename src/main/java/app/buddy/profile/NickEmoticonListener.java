/*
 * Emoticon pallet callback for MyProfileNickEditActivity that edits the nickname field: a delete
 * event goes to setDeleteText, and a chosen emoticon replaces the current selection.
 */
package app.buddy.profile;

import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;

import app.emoticon.BrariNorEmoticonListener;

public final class NickEmoticonListener implements BrariNorEmoticonListener {
    private final MyProfileNickEditActivity activity;
    
    public NickEmoticonListener(MyProfileNickEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetBrariNorEmoticonDeleteText() {
        if (activity.nickEditText != null) {
            activity.nickEditText.setDeleteText();
        }
    }

    @Override
    public void onBrariNorEmoticonSelection(String emoticon) {
        int cursorPos = activity.nickEditText.getSelectionStart();
        // The selection start is saved in lastState before the edit; NickTextWatcher resets it to
        // -1 when it undoes an edit over 255 bytes.
        activity.lastState = cursorPos;
        int selectionEnd = activity.nickEditText.getSelectionEnd();
        
        activity.nickEditText.getText().replace(cursorPos, selectionEnd, emoticon);
        activity.nickEditText.replacehBrariNorEmoticon();
    }
}

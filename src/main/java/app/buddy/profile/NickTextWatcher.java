/*
 * Text watcher for the nickname field that enforces a 255-byte limit and keeps the save button and
 * byte-count label current. beforeTextChanged saves the previous text, and onTextChanged measures
 * the new text in bytes. afterTextChanged restores the previous text when the limit is passed. The
 * three methods share pendingNickName and pendingState on the activity.
 */
package app.buddy.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

public final class NickTextWatcher implements TextWatcher {
    private final MyProfileNickEditActivity activity;
    
    public NickTextWatcher(MyProfileNickEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // If the edit overshot 255 bytes, a short toast warns the user, and the text saved before
        // the change is put back with its emoticon spans.
        if (activity.pendingState > 255) {
            int cursorPos;
            Toast toast = Toast.makeText(
                MyProfileNickEditActivity.contextOf(activity),
                "해당 문자 또는 이모티콘을 입력하면 255 bytes 의 최대 문자열을 벗어나므로 입력이 불가능합니다.",
                0
            );
            toast.show();
            
            try {
                if (activity.pendingNickName != null) {
                    cursorPos = activity.nickEditText.getSelectionStart();
                    // diffLength is how many chars the edit added. For example, old text of 3
                    // chars and 10 chars after a paste gives 7, so a cursor at 10 goes back to 3.
                    int diffLength = editable.toString().length() - activity.pendingNickName.length();
                    
                    EmoticonSpanManager manager = EmoticonSpanManager.getInstance(
                        MyProfileNickEditActivity.contextOf(activity)
                    );
                    CharSequence emoticonSpan = manager.getBrariNorEmoticonSpannable(activity.pendingNickName);
                    
                    activity.nickEditText.setText(emoticonSpan);
                    activity.nickEditText.setSelection(cursorPos - diffLength);
                    
                    if (activity.lastState >= 0) {
                        activity.lastState = -1;
                    }
                } else {
                    activity.pendingNickName = editable.toString();
                }
            } catch (Exception e) {
                // 예외 무시
            }
        }
        
        try {
            String byteCount = activity.buildByteCountLabel();
            activity.byteCountText.setText(byteCount);
        } catch (Exception e) {
            // 예외 무시
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
        activity.pendingNickName = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Bytes come from getBytes() in the default charset, which is UTF-8 on Android, so a
        // Hangul syllable counts as 3: 85 syllables fit in 255 bytes, and 86 make 258.
        activity.pendingState = activity.nickEditText.getText().toString().getBytes().length;
        
        if (activity.pendingState > 0) {
            activity.saveButton.setVisibility(android.view.View.VISIBLE);
        } else {
            activity.saveButton.setVisibility(android.view.View.GONE);
        }
    }
}

/*
 * A Handler bound to the image-edit activity and a supplied looper. handleMessage only reads the
 * activity's static requestCode and changes no state, so a message posted here has no visible
 * effect.
 */
package emoticon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotImgEditActivity;

public final class EmotEditHandler extends Handler {
    public final CustomEmotImgEditActivity activity;

    public EmotEditHandler(CustomEmotImgEditActivity customEmotImgEditActivity, Looper looper) {
        super(looper);
        this.activity = customEmotImgEditActivity;
    }

    @Override
    public void handleMessage(Message message) {
        int i = CustomEmotImgEditActivity.requestCode;
    }
}

/*
 * A Handler on the given looper that acts as the upload timeout for the add-emoticon activity. Any
 * message it receives cancels the activity's in-flight HttpTask and shows the timeout dialog.
 */
package emoticon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.storage.HttpTask;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotAddActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EmotAddTimeoutHandler extends Handler {
    public final CustomEmotAddActivity activity;

    public EmotAddTimeoutHandler(CustomEmotAddActivity customEmotAddActivity, Looper looper) {
        super(looper);
        this.activity = customEmotAddActivity;
    }

    @Override
    public void handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        CustomEmotAddActivity customEmotAddActivity = this.activity;
        // With no connection in progress the message is ignored. cancel runs before the dialog is
        // shown, so the request is stopped first.
        if (customEmotAddActivity.mHttpConnection != null) {
            HttpTask httpTask = customEmotAddActivity.mHttpConnection;
            Intrinsics.checkNotNull(httpTask);
            httpTask.cancel();
            CustomEmotAddActivity.Companion.showTimeOutDialog(customEmotAddActivity);
        }
    }
}

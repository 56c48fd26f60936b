/*
 * Handler bound to the given Looper that calls PasswordActivity.resetInput for every message,
 * whatever its what value. Posting any message, delayed or not, clears the input on that looper's
 * thread.
 */
package app.contact2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabenia.android.brarinor.uc3.setting.PasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordRefreshHandler extends Handler {
    public final PasswordActivity activity;

    public PasswordRefreshHandler(PasswordActivity passwordActivity, Looper looper) {
        super(looper);
        this.activity = passwordActivity;
    }

    @Override
    public void handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        this.activity.resetInput();
    }
}

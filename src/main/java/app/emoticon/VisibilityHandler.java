package app.emoticon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Hides the view passed in msg.obj when what is 0.
 */
public final class VisibilityHandler extends Handler {
    public VisibilityHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ((View) msg.obj).setVisibility(View.GONE);
        }
    }
}

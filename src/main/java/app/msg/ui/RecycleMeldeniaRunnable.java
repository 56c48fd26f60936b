package app.msg.ui;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaView;

/**
 * Releases the meldenia bitmaps held by the list adapter and by the meldenia view.
 */
public final class RecycleMeldeniaRunnable implements Runnable {
    public final MsgListActivity activity;

    public RecycleMeldeniaRunnable(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i = MsgListActivity.NOTI_TYPE_NON_BUDDY;
        MsgListActivity msgListActivity = this.activity;
        msgListActivity.getClass();
        try {
            MsgListAdapter msgListAdapter = msgListActivity.msgListAdapter;
            if (msgListAdapter != null) {
                msgListAdapter.recycleMeldeniaBitmap();
            }
            MeldeniaView meldeniaView = msgListActivity.meldeniaView;
            if (meldeniaView != null) {
                meldeniaView.recycle();
                // The field is nulled after recycling, so later code must null-check meldeniaView.
                msgListActivity.meldeniaView = null;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}

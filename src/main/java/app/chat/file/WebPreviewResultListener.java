package app.chat.file;

import android.view.GestureDetector;
import app.log.AppLogger;
import app.log.LogConfig;
import app.msg.ui.WebPreviewAdapter;
import app.webinfo.WebInfo;
import app.webinfo.WebInfoResultListener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

/**
 * Applies a fetched preview to one pager page, but only if the result belongs to the message
 * sequence captured at construction.
 */
public final class WebPreviewResultListener
implements WebInfoResultListener {
    public final int urlCount;
    public final long msgSeq;
    public final MsgListActivity activity;
    public final View previewView;
    public final ViewPager pager;
    public final int position;

    public WebPreviewResultListener(int urlCount, long msgSeq, MsgListActivity msgListActivity, View view, ViewPager viewPager, int position) {
        this.urlCount = urlCount;
        this.msgSeq = msgSeq;
        this.activity = msgListActivity;
        this.previewView = view;
        this.pager = viewPager;
        this.position = position;
    }

    @Override
    public void onResult(String url, WebInfo webInfo, boolean fromCache) {
        ViewPager viewPager = this.pager;
        MsgListActivity msgListActivity = this.activity;
        WebInfo info;
        // When there are several URLs, a null result still yields a page built from the URL alone.
        // With a single URL, a null result ends here.
        if (webInfo == null && this.urlCount > 1) {
            // fall back to a bare preview built from the URL alone
            info = new WebInfo(null, this.msgSeq, url, null, null, null, url);
        } else {
            info = webInfo;
        }
        // A result carrying a different msgSeq is ignored. The fallback above always matches,
        // since it is built with this msgSeq.
        if (info == null || this.msgSeq != info.msgSeq) {
            return;
        }
        View view = this.previewView;
        int n = this.position;
        try {
            ((WebPreviewAdapter)viewPager.getAdapter()).setPreview(n, info);
            // Touch handling is attached and the view shown only while it is still
            // hidden and only if the result has a room id.
            if (view.getVisibility() == View.GONE && info.roomId != null) {
                try {
                    GestureDetector gestureHandler = new GestureDetector(msgListActivity, new WebUrlGestureListener(viewPager, msgListActivity));
                    viewPager.setOnTouchListener(new PreviewTouchListener(view, gestureHandler));
                }
                catch (Exception exception) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(exception);
                    }
                }
                view.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception exception2) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(exception2);
            }
        }
        // When fromCache is false, the list still scrolls to its end and the pager refreshes, even if the
        // update above threw.
        if (!fromCache) {
            msgListActivity.moveListEnd();
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }
}

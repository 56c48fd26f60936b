/*
 * Gesture listener for a web-link preview pager that reads the WebInfo of the current page from
 * its WebPreviewAdapter. A long press tags the pager with a new MsgData holding the URL and opens
 * the activity's context menu for it. A single tap opens the URL directly when the preview is a
 * sent one, when link alerts are off, or when the host is on the checked list. Otherwise it hands
 * the URL to MessageViewBinder.sListHelper if that is set.
 */
package app.chat.file;

import app.log.AppLogger;
import app.log.LogConfig;
import app.msg.ui.WebPreviewAdapter;
import app.prefs.MsgPreference;
import app.webinfo.WebInfo;
import app.util3.AndroidUtil;

import android.app.Activity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgDataBase;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import java.net.MalformedURLException;
import java.net.URL;

public final class WebUrlGestureListener
extends GestureDetector.SimpleOnGestureListener {
    public final ViewPager pager;
    public final MsgListActivity activity;

    public WebUrlGestureListener(ViewPager viewPager, MsgListActivity msgListActivity) {
        this.pager = viewPager;
        this.activity = msgListActivity;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("\uc2a4\uc640\uc774\ud504", "WebUrlPreview onLongPress....", motionEvent.getAction());
        }
        ViewPager viewPager = this.pager;
        // The adapter must be a WebPreviewAdapter. A page with no WebInfo ends the gesture with no
        // action.
        WebInfo webInfo = ((WebPreviewAdapter)viewPager.getAdapter()).getWebInfo(viewPager.getCurrentItem());
        if (webInfo == null) {
            return;
        }
        MsgDataBase msgData = new MsgData();
        // The tag is set before the menu opens, so anything reading the pager's tag during menu
        // creation sees this request type 2 message.
        msgData.setRequestType(2);
        msgData.setMessage(webInfo.url);
        viewPager.setTag(msgData);
        Activity owner = this.activity;
        if (owner != null) {
            // The pager is registered each time before opening, so the menu opens even if it was
            // not registered earlier.
            owner.registerForContextMenu(viewPager);
            owner.openContextMenu(viewPager);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("\uc2a4\uc640\uc774\ud504", "WebUrlPreview onSingleTapConfirmed....", motionEvent.getAction());
        }
        ViewPager viewPager = this.pager;
        WebPreviewAdapter adapter = (WebPreviewAdapter)viewPager.getAdapter();
        WebInfo webInfo = adapter.getWebInfo(viewPager.getCurrentItem());
        if (webInfo == null) {
            return false;
        }
        // Sent previews skip every alert check.
        boolean isSend = adapter.isSend();
        MsgListActivity owner = this.activity;
        if (isSend) {
            return AndroidUtil.executeUrl(owner, webInfo.url);
        }
        if (!MsgPreference.getInstance(owner).isShowUrlLinkAlert()) {
            return AndroidUtil.executeUrl(owner, webInfo.url);
        }
        String host;
        try {
            host = new URL(webInfo.url).getHost().replaceFirst("^www\\.", "");
        } catch (MalformedURLException e) {
            // An unparsable URL is compared whole against the checked hosts.
            host = webInfo.url;
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
        if (!TextUtils.isEmpty(host)) {
            // Host comparison ignores case, so "Example.com" matches a stored "example.com".
            for (String checkedHost : MsgPreference.getInstance(owner).getCheckLinkAlertSet()) {
                if (host.equalsIgnoreCase(checkedHost)) {
                    return AndroidUtil.executeUrl(owner, webInfo.url);
                }
            }
        }
        // With no list helper, the URL opens directly even though the alert setting is on.
        if (MessageViewBinder.sListHelper != null) {
            MessageViewBinder.sListHelper.onLinkClickListener(webInfo.url);
            // After handing the URL to the helper, the tap is reported as not handled.
            return false;
        }
        return AndroidUtil.executeUrl(owner, webInfo.url);
    }
}

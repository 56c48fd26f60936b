/*
 * Click listener that maps its type to one action on the sub web activity: reload with a delayed
 * network-layout refresh, back, forward, close, page reload, or one of two share actions. The
 * clicked view is never read, so one instance can be attached to any button.
 */
package app.ui.nate;

import android.view.View;

import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;


import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

/**
 * One listener class serves several buttons. type picks the action, and any value above 6 opens the
 * more menu.
 */
public final class SubWebClickListener implements View.OnClickListener {
    public final int type;
    public final NateSubWebActivity activity;

    public SubWebClickListener(NateSubWebActivity nateSubWebActivity, int type) {
        this.type = type;
        this.activity = nateSubWebActivity;
    }

    @Override
    public final void onClick(View view) {
        NateSubWebActivity nateSubWebActivity = this.activity;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(nateSubWebActivity, "this$0");
                // 네트워크가 연결되어 있으면 새로고침 후 지연하여 네트워크 레이아웃 갱신
                if (nateSubWebActivity.isNetworkConnected()) {
                    nateSubWebActivity.reload();
                    // The delay comes from getInterval, and the callback runs on the main
                    // dispatcher, so changeNetworkLayout(true) updates views on the UI thread
                    // after the reload has started.
                    nateSubWebActivity.timeDelay(nateSubWebActivity.getInterval(), Dispatchers.getMain(), new SubNetworkLayoutAction(nateSubWebActivity));
                }
                // With no network connection the click does nothing.
                return;
            case 1:
                nateSubWebActivity.goBack();
                return;
            case 2:
                nateSubWebActivity.goForward();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(nateSubWebActivity, "this$0");
                // The close button passes true, while SubWebViewClient passes false when
                // navigation reaches the main page.
                nateSubWebActivity.closeSelf(true);
                return;
            case 4:
                nateSubWebActivity.reloadPage();
                return;
            case 5:
                nateSubWebActivity.shareToMe();
                return;
            case 6:
                nateSubWebActivity.share();
                return;
            default:
                nateSubWebActivity.showMoreMenu();
                return;
        }
    }
}

package app.ui.nate;

import android.view.View;

import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;


import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

/**
 * One listener class serves several buttons. type picks the action, and any value above 6 runs the
 * title click.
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
                    // The layout switch runs after getInterval() through timeDelay. When offline,
                    // this click does nothing.
                    nateSubWebActivity.timeDelay(nateSubWebActivity.getInterval(), Dispatchers.getMain(), new SubNetworkLayoutAction(nateSubWebActivity));
                }
                return;
            case 1:
                NateSubWebActivity.onBackButtonClick(nateSubWebActivity);
                return;
            case 2:
                NateSubWebActivity.onForwardButtonClick(nateSubWebActivity);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(nateSubWebActivity, "this$0");
                // The close button passes true. The main-page redirect in SubWebViewClient passes
                // false.
                nateSubWebActivity.closeSelf(true);
                return;
            case 4:
                NateSubWebActivity.onRefreshButtonClick(nateSubWebActivity);
                return;
            case 5:
                NateSubWebActivity.onShareButtonClick(nateSubWebActivity);
                return;
            case 6:
                NateSubWebActivity.onMoreButtonClick(nateSubWebActivity);
                return;
            default:
                NateSubWebActivity.onTitleClick(nateSubWebActivity);
                return;
        }
    }
}

/*
 * Forwards a moim message-list request to BrariNorUCNavi.gotoMoimMsgList, using the activity's
 * mContext as the context.
 */
package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import app.file.share.BrariNorUCNavi;
import app.ui.nate.MoimMessageListener;
import kotlin.jvm.internal.Intrinsics;

public final class EllaVioMoimListener implements MoimMessageListener {
    public final EllaVioMainActivity activity;

    public EllaVioMoimListener(EllaVioMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoimMsgList(String token, String treeId, String moimId) {
        // A null argument throws before navigation, so nothing opens. The navigation call takes
        // treeId, moimId, token, an order that differs from this method's parameters.
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        BrariNorUCNavi.gotoMoimMsgList(this.activity.mContext, treeId, moimId, token);
    }
}

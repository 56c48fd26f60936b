/*
 * Asks for a one-time token for a tree's first moim, using the activity's view model and the tree
 * held in info. invoke only calls requestToken and returns Unit, so the object can be handed to
 * code that expects a no-argument Kotlin function.
 */
package app.ellavio;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import app.bridge.BridgeUrls;
import app.message.MsgRequestSender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

public final class EllaVioMoimTokenRequest extends kotlin.jvm.internal.Lambda<Unit> implements Function0<Unit> {
    public final EllaVioMainActivity activity;
    public final EllaVioInfo info;

    public EllaVioMoimTokenRequest(EllaVioMainActivity activity, EllaVioInfo info) {
        super(0);
        this.activity = activity;
        this.info = info;
    }

    @Override
    public Unit invoke() {
        requestToken();
        return Unit.INSTANCE;
    }

    public final void requestToken() {
        EllaVioMoimViewModel ellaVioViewModel = activity.getEllaVioViewModel();
        EllaVioInfo info = this.info;
        String treeId = info.treeId;
        // Throws at once if the tree id is null, before the view model is queried.
        Intrinsics.checkNotNullExpressionValue(treeId, "treeId");
        ArrayList<MoimInfo> moimListValueOnly = ellaVioViewModel.getMoimListValueOnly(treeId);
        // With no moim list, no request is sent and invoke still returns Unit.
        if (moimListValueOnly != null) {
            MsgRequestSender instance = MsgRequestSender.getInstance();
            String type = BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_1;
            String ellaVioId = info.treeId;
            // The list must hold at least one moim here, because get(0) on an empty but non-null
            // list throws; only the first moim's id is used.
            String moimId = moimListValueOnly.get(0).getMoimId();
            // The request goes through the shared sender with the fixed code "G255", an empty
            // third argument and the type-1 moim message type.
            instance.requestWB_GET_ONETIME_TOKEN(activity, "G255", "", type, ellaVioId, moimId);
        }
    }
}

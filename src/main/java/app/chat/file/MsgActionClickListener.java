/*
 * Click listener whose action is chosen by kind. Kind 0 handles an info-message footer: it
 * requests a one-time web token when the footer webview flag is "Y" and otherwise shows the deny
 * popup. Every other kind opens a member profile for the stored tree. All data comes from the
 * untyped slots set at construction.
 */
package app.chat.file;

import android.content.Context;
import android.view.View;

import app.bridge.BridgeUrls;
import app.message.MsgRequestSender;
import app.message.MsgUtil;
import app.file.share.BrariNorUCNavi;

import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.uc3.msg.data.MsgInfoData;

/**
 * What the slots hold depends on kind. Kind 0 expects owner to be MsgInfoData and value and extra
 * to be Strings. Any other kind expects value to be a EllaVioInfo and extra a MoimMemberInfo. A
 * mismatch throws ClassCastException on click.
 */
public final class MsgActionClickListener
implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Context context;
    public final Object value;
    public final Object extra;

    public MsgActionClickListener(Object owner, Context context, Object value, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                MoimMemberInfo memberInfo = (MoimMemberInfo)this.extra;
                EllaVioInfo roomInfo = (EllaVioInfo)this.value;
                String treeId;
                // A null room still opens the profile, using an empty tree id.
                if (roomInfo != null) {
                    treeId = roomInfo.treeId;
                } else {
                    treeId = "";
                }
                BrariNorUCNavi.popMemberProfile(this.context, treeId, memberInfo);
                break;
            }
            case 0: {
                MsgInfoData msgInfoData = (MsgInfoData)this.owner;
                String footWebview = msgInfoData.footWebview;
                String footParam = msgInfoData.footParam;
                String code = (String)this.value;
                // Only the exact string "Y" selects the webview path. Null, "N" or a lowercase "y"
                // all fall to the deny popup.
                if (footWebview != null && "Y".equals(footWebview)) {
                    // The code comes from the value slot and footParam from the message. Both are
                    // sent with the info-message webview bridge type.
                    MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(this.context, code, footParam, BridgeUrls.BR_TYPE_INFO_MSG_WEBVIEW);
                    // The break skips the deny popup, so exactly one of the two actions runs per
                    // click.
                    break;
                }
                // The extra slot is passed here as the second String.
                MsgUtil.popRequestInfoMsgDeny(this.context, code, (String)this.extra);
            }
        }
    }
}

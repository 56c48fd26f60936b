/*
 * Message-list holder for the sent-message info popup item, made of a BuddyStore helper over the
 * inflated view plus one background layout. createContentView stores the Context that renderByType
 * later uses, initViews binds the helper and the layout, and applyData passes the message to the
 * helper. setListener dereferences msgData, so applyData has to run before it. renderByType picks
 * a background and a timeout-text visibility from the type code, and setVibrateAnimation replays
 * four animations on the root view.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;
import com.drabenia.android.brarinor.R;

import app.buddy.db.BuddyStore;
import text.StringFormatter;

public final class SendInfoMsgHolder extends BaseMsgHolder {
    public BuddyStore balloonHelper;
    public LinearLayout infoLayout;
    public View rootView;
    public Context context;
    public MsgData msgData;

    @Override
    public void initViews(View anchorView) {
        balloonHelper = new BuddyStore(anchorView);
        infoLayout = anchorView.findViewById(R.id.send_info_layout);
    }

    /**
     * Does nothing; no font-size preference is applied to this item.
     */
    @Override
    public void applyTextSize() {

    }

    @Override
    public void applyData(MsgData msgData) {
        this.msgData = msgData;

        if (balloonHelper != null) {
            balloonHelper.updateSendMsgInfo(msgData);
        }
    }

    @Override
    public void setListener(Activity activity, MsgEventListener listener) {
        // Needs both applyData (which sets msgData) and initViews (which creates balloonHelper) to
        // have run.
        msgData.setOnMsgSendResultListener(listener);
        balloonHelper.setRetryListener(listener);
    }

    @Override
    public View createContentView(Context context, ViewGroup parent) {
        this.context = context;
        View anchor_item = LayoutInflater.from(context).inflate(R.layout.msg_activity_item_send_info_popup, parent, false);

        rootView = anchor_item;
        return anchor_item;
    }

    @Override
    public void renderByType(int type, MsgData msgData) {
        // Cases 16 and 256 share one background, and 1 and 257 share the other. Only 256 and 257
        // make the timeout text visible. Any other type leaves the views unchanged.
        switch(type) {
            case 16:
                StringFormatter.applyBackground(context, 2131232423, infoLayout);
                ((MsgItemSendMsgInfoLayout)(balloonHelper.context)).setMessageTimeountText(View.INVISIBLE);
                break;
            case 1:
                StringFormatter.applyBackground(context, 2131232422, infoLayout);
                ((MsgItemSendMsgInfoLayout)(balloonHelper.context)).setMessageTimeountText(View.INVISIBLE);
                break;
            case 256:
                StringFormatter.applyBackground(context, 2131232423, infoLayout);
                ((MsgItemSendMsgInfoLayout)(balloonHelper.context)).setMessageTimeountText(View.VISIBLE);
                break;
            case 257:
                StringFormatter.applyBackground(context, 2131232422, infoLayout);
                ((MsgItemSendMsgInfoLayout)(balloonHelper.context)).setMessageTimeountText(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setVibrateAnimation(Animation anim1, Animation anim2, Animation anim3, Animation anim4, boolean shouldAnimate) {
        // Animates only when shouldAnimate is true and createContentView has already produced the
        // root view.
        if (shouldAnimate) {
            if (rootView != null) playAnimationChain(rootView, anim1, anim2, anim3, anim4);
        }
    }

}

/*
 * Shows a notice row holding only the message text: createView inflates the notice layout and
 * keeps its TextView, and bindData copies the MsgData message into it.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public final class PlainTextMsgHolder implements MsgViewHolder {

    /**
     * Null until createView runs, so bindData must come after it.
     */
    public TextView messageText;// brarinor_message

    @Override// MsgViewHolder
    public void bindData(MsgData msgData, boolean isHeadDate, boolean isTailDate) {
        this.messageText.setText(msgData.getMessage());
    }

    @Override// MsgViewHolder
    public View createView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.msg_item_notice, parent, false);

        this.messageText = (TextView) view.findViewById(R.id.brarinor_message);
        return view;
    }

    @Override// MsgViewHolder
    public int getContentType() {
        // Reports -1 rather than a message content type.
        return -1;
    }

    /**
     * Render type, listener, name and animation calls are accepted and ignored, so this row gets
     * no click handling or motion.
     */
    @Override// MsgViewHolder
    public void renderByType(int type, MsgData msgData) {
    }

    @Override// MsgViewHolder
    public void setListener(Activity activity, MsgEventListener listener) {

    }

    @Override// MsgViewHolder
    public void setName(String name) {
    }

    @Override// MsgViewHolder
    public void setVibrateAnimation(Animation shake, Animation alpha1, Animation alpha2, Animation alpha3, boolean doShake) {

    }
}

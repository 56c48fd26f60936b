/*
 * Image-load callback that acts only on a successful load. It clears the message's snap data and
 * asks MsgRoomManager to drop the in-memory snap entry for this room and message sequence. A
 * failed load keeps both, and the view, holder and file object are never used.
 */
package app.chat.file;

import app.image.loader.ImageLoadCallback;
import app.message.MsgRoomManager;

import android.content.Context;
import android.widget.ImageView;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public final class SnapDataImageListener
implements ImageLoadCallback {
    public final Context context;
    public final String roomId;
    public final MsgData data;

    public SnapDataImageListener(Context context, String roomId, MsgData msgData) {
        this.context = context;
        this.roomId = roomId;
        this.data = msgData;
    }

    @Override
    public void onPostImageLoad(ImageView imageView, boolean isImageLoad, Object holder, Object fileDataObject) {
        if (isImageLoad) {
            MsgData msgData = this.data;
            // The message field is cleared first, then the room manager entry keyed by roomId and
            // getMsgSeq is removed.
            msgData.setWbmlSnapData(null);
            MsgRoomManager.getInstance(this.context).removeSnapDataInMemory(this.roomId, msgData.getMsgSeq());
        }
    }
}

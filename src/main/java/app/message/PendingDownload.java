/*
 * Message and room recorded for one download URL that is in progress.
 */
package app.message;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public final class PendingDownload {
   public MsgData msgData;
   public String roomID;
}

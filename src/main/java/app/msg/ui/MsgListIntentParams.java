/*
 * Holds launch parameters for the message list screen and builds the Intent that opens it.
 */
package app.msg.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import java.util.ArrayList;

public class MsgListIntentParams
{
    public boolean bFromNoti = false;

    public boolean bFromShortcut = false;

    public int bRoomIdNo = 0;
    public String bRoomId = "";

    public long bDbColumnSeq = 0;

    public boolean bIsSecretRoom = false;

    public String bSearchType = "";
    public String bSearchWord = "";
    /**
     * Defaults to -1, while the other numeric fields start at 0.
     */
    public long bMarkedLieSeq = -1;

    public boolean bIsAllMemberJoin = true;

    public String bTempPath = "";

    public String bDirecReplyMsg = "";

    public ArrayList<Buddy> buddyList = null;

    public MsgListIntentParams()
    {
    }

    /**
     * The Intent targets MsgListActivity with FLAG_ACTIVITY_CLEAR_TOP. If an instance already
     * exists in the task, it is brought forward and the activities above it are finished.
     */
    public Intent setMsgBundle(Context context, String by, String roomID, ArrayList<? extends BaseBuddy> buddyList,
                               String searchType, String searchWord, long markedLineSeq)
    {
        Intent intent = new Intent(context, MsgListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // RoomID is added only for a non-empty roomID, so a null or empty value leaves no RoomID
        // extra at all. The other five extras are always put, even when their values are null.
        if(!TextUtils.isEmpty(roomID))
        {
            intent.putExtra("RoomID", roomID);
        }
        intent.putParcelableArrayListExtra("Buddy", buddyList);
        intent.putExtra("SearchType", searchType);
        intent.putExtra("SearchWord", searchWord);
        intent.putExtra("LineSeq", markedLineSeq);
        intent.putExtra("by", by);
        return intent;
    }

}

/*
 * Pager item that adds time, intent and moimId to NotiInfo. The constructor leaves these three
 * fields null until a caller assigns them.
 */
package app.noti.ui;

import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;

public final class NotiListItem
    extends NotiInfo
{
    public String time ;
    public Intent intent ;
    public String moimId ;
    
    public NotiListItem(Context context, int roomType, int notiType, boolean sankey2,
            String senderName, String senderCmn, String roomId, String roomName,
            int second, String contents, MeldeniaDetailData meldeniaDetailData)
    {
        // Every argument is passed straight to NotiInfo.
        super( context, roomType, notiType, sankey2, senderName, senderCmn, roomId, roomName, second, contents, meldeniaDetailData ) ;
    }
}

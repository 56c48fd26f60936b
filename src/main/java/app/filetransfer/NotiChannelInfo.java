/*
 * Holds a context and a notification channel id. The id is either passed in directly or read from
 * one of three string resources, chosen by an int type.
 */
package app.filetransfer;

import android.content.Context;

public class NotiChannelInfo
{
    public Context context;
    public String mNotiChannelId = null;

    public String getNotiChannelId() {return mNotiChannelId;}

    public NotiChannelInfo(Context context, String notiChannelId)
    {
        this.context = context;
        mNotiChannelId = notiChannelId;
    }

    public NotiChannelInfo(Context context, int noti_type)
    {
        this.context = context;

        // Types other than 15 and 9 fall to the same resource id that
        // getRequestPermissionNotification in NotificationBuilderBase uses for its channel.
        if(noti_type == 15)
        {
            mNotiChannelId = context.getString(2131951773);
        }
        else if(noti_type == 9)
        {
            mNotiChannelId = context.getString(2131951770);
        }
        else
        {
            mNotiChannelId = context.getString(2131951779);
        }

    }
}

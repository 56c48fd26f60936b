/*
 * Bundles one MsgReplyData with a list of MsgMentionData and passes both through a Parcel, the
 * reply as a nested Parcelable and the mentions as a typed list.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class MsgReplyMentionData implements Parcelable
{
    /**
     * Both fields start non-null, but the two-argument constructor stores whatever it is given,
     * including null.
     */
    public MsgReplyData          replyData   = new MsgReplyData();

    public ArrayList<MsgMentionData> mentionData = new ArrayList<MsgMentionData>();

    public MsgReplyMentionData()
    {

    }

    private void readFromParcel(Parcel source)
    {
        // readParcelable first reads the class written by writeParcelable, so a class loader is
        // supplied, and a null reply reads back as null. mentionData is already an empty list,
        // because field initializers run before the constructor calls this.
        replyData = (MsgReplyData) source.readParcelable(MsgReplyData.class.getClassLoader());
        source.readTypedList(mentionData, MsgMentionData.CREATOR);
    }

    /**
     * Returns the reply's text, or "" when replyData is null or its text is null or empty.
     */
    public String getOriginMessage()
    {
        if (replyData != null)
        {
            if (!TextUtils.isEmpty(replyData.orgMessage))
            {
                return replyData.orgMessage;
            }
        }
        return "";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(replyData, flags);
        dest.writeTypedList(mentionData);
    }

    public static final Creator<MsgReplyMentionData> CREATOR      = new Creator<MsgReplyMentionData>()
                                                                  {
                                                                      @Override
                                                                      public MsgReplyMentionData createFromParcel(Parcel source)
        {
            return new MsgReplyMentionData(source);
        }

        @Override
        public MsgReplyMentionData[] newArray(int size)
        {
            return new MsgReplyMentionData[size];
        }                                                          };

    public MsgReplyMentionData(Parcel source)
    {
        readFromParcel(source);
    }

    public MsgReplyMentionData(MsgReplyData replyData, ArrayList<MsgMentionData> mentionData)
    {
        this.replyData = replyData;
        this.mentionData = mentionData;
    }
}

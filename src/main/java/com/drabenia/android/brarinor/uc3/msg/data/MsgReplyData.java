/*
 * Holds a message's id, cmn, name, line sequence, text, MIME type and ct type as org-prefixed
 * fields, and passes them in a Parcel through CREATOR. It has the same field set and Parcel order
 * as the Gson-annotated reply record in this package, but no JSON key mapping.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgReplyData implements Parcelable
{

    public String   orgId       = "";

    public String   orgCmn      = "";

    public String   orgName     = "";

    /**
     * -1 and the empty strings are what the no-argument constructor leaves in place.
     */
    public long   orgLineSeq   = -1;

    public String   orgMessage = "";

    public String orgMimeType = "";


    public String orgCtType   =  "";

    public MsgReplyData()
    {

    }

    /**
     * Must stay in step with writeToParcel: six strings, then orgLineSeq last. A mismatch misreads
     * every later field.
     */
    private void readFromParcel(Parcel source)
    {
        orgId = source.readString();
        orgCmn = source.readString();
        orgName = source.readString();
        orgMessage = source.readString();
        orgMimeType = source.readString();
        orgCtType  = source.readString();
        orgLineSeq = source.readLong();
    }

    public long getOriginLineSeq()
    {
       return orgLineSeq;
    }

    public String getOriginMessage()
    {
        return orgMessage;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(orgId);
        dest.writeString(orgCmn);
        dest.writeString(orgName);
        dest.writeString(orgMessage);
        dest.writeString(orgMimeType);
        dest.writeString(orgCtType);
        dest.writeLong(orgLineSeq);
    }

    public static final Creator<MsgReplyData> CREATOR       = new Creator<MsgReplyData>()
                                                                   {
                                                                       @Override
                                                                       public MsgReplyData createFromParcel(Parcel source)
        {
            return new MsgReplyData(source);
        }

        @Override
        public MsgReplyData[] newArray(int size)
        {
            return new MsgReplyData[size];
        }                                                           };

    public MsgReplyData(Parcel source)
    {
        readFromParcel(source);
    }

    /**
     * The parameter order follows the Parcel order, with orgLineSeq last.
     */
    public MsgReplyData(String orgId, String orgCmn, String orgName, String orgMessage, String orgMimeType, String orgCtType, long orgLineSeq)
    {
        this.orgId = orgId;
        this.orgCmn = orgCmn;
        this.orgName = orgName;
        this.orgMessage = orgMessage;
        this.orgMimeType = orgMimeType;
        this.orgCtType = orgCtType;
        this.orgLineSeq = orgLineSeq;
    }
}

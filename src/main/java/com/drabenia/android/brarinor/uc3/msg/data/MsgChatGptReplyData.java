/*
 * Holds a reply record with id, cmn, name, line sequence, message text, MIME type and ct type.
 * Gson fills it from the JSON keys named in @SerializedName, and Android passes it in a Parcel
 * through CREATOR, which calls the Parcel constructor.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MsgChatGptReplyData implements Parcelable
{

    @SerializedName("id")
    public String   id       = "";

    @SerializedName("cmn")
    public String   cmn      = "";

    @SerializedName("name")
    public String   name     = "";

    @SerializedName("line_seq")
    public long   line_seq   = -1;

    @SerializedName("message")
    public String   message = "";

    @SerializedName("mime_type")
    public String mime_type = "";


    @SerializedName("ct_type")
    public String ct_type   =  "";

    /**
     * Gson builds the object through this no-argument constructor, so fields absent from the JSON
     * keep their defaults: empty strings, and -1 for line_seq.
     */
    public MsgChatGptReplyData()
    {

    }

    /**
     * Reads in exactly the order writeToParcel writes: the six strings, then line_seq last, which
     * is not the declaration order. Changing one side alone misreads every later field.
     */
    private void readFromParcel(Parcel source)
    {
        id = source.readString();
        cmn = source.readString();
        name = source.readString();
        message = source.readString();
        mime_type = source.readString();
        ct_type  = source.readString();
        line_seq = source.readLong();
    }

    public long getOriginLineSeq()
    {
       return line_seq;
    }

    public String getOriginMessage()
    {
        return message;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(cmn);
        dest.writeString(name);
        dest.writeString(message);
        dest.writeString(mime_type);
        dest.writeString(ct_type);
        dest.writeLong(line_seq);
    }

    public static final Creator<MsgChatGptReplyData> CREATOR       = new Creator<MsgChatGptReplyData>()
                                                                   {
                                                                       @Override
                                                                       public MsgChatGptReplyData createFromParcel(Parcel source)
        {
            return new MsgChatGptReplyData(source);
        }

        @Override
        public MsgChatGptReplyData[] newArray(int size)
        {
            return new MsgChatGptReplyData[size];
        }                                                           };

    public MsgChatGptReplyData(Parcel source)
    {
        readFromParcel(source);
    }

    /**
     * Sets all seven fields; line_seq comes last, matching the Parcel order.
     */
    public MsgChatGptReplyData(String id, String cmn, String name, String message, String mime_type, String ct_type, long line_seq)
    {
        this.id = id;
        this.cmn = cmn;
        this.name = name;
        this.message = message;
        this.mime_type = mime_type;
        this.ct_type = ct_type;
        this.line_seq = line_seq;
    }
}

/*
 * Represents one new message in a tree, with its sender, type, content and creation time, and
 * passes it between components as a Parcel. The Context constructor also derives treeDate, a
 * display date string, by handing createDate to MsgUtil. getContent returns the content with a
 * prefix when the message is a comment. The parcel holds seven fields: a long, five strings, then
 * a long.
 */
package com.drabenia.android.brarinor.lib.data.tree;

import app.message.MsgUtil;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class EllaVioNewMsg implements Parcelable
{
    /**
     * These are the type strings compared against contentType, and only MSG_TYPE_COMMENT changes
     * what getContent returns.
     */
    public static final String MSG_TYPE_COMMENT = "comment";
    public static final String MSG_TYPE_TEXT = "text";
    public static final String MSG_TYPE_POST = "post";
    public static final String MSG_TYPE_FILE = "file";
    public static final String COMMENT_INDICATOR = "[댓글] ";
    public long moimId = -1;
    public String treeId = null;
    public String treeName = null;
    public String senderName = null;
    public String contentType = null;
    public String content = null;
    public long createDate = -1;

    /**
     * Computed once by the Context constructor from createDate.
     */
    public String treeDate = null;

    public EllaVioNewMsg(Context context, long moimId, String treeId, String treeName, String senderName,
            String contentType, String content, long createDate)
    {
        this.moimId = moimId;
        this.treeId = treeId;
        this.treeName = treeName;
        this.senderName = senderName;
        this.contentType = contentType;
        this.content = content;
        this.createDate = createDate;

        // treeDate 생성
        // createDate 로 부터 날짜 표시 생성
        String convertedDate =
                MsgUtil.getDisplayLastDate(context, MsgUtil.getMsgLocalDate(context, createDate));
        treeDate = convertedDate;

    }

    /**
     * The comparison ignores case, so "Comment" or "COMMENT" also gets COMMENT_INDICATOR. For
     * example, contentType "comment" with content "hi" yields the indicator followed by "hi".
     * Every other type returns content unchanged, including a null content.
     */
    public String getContent()
    {
        if (contentType.equalsIgnoreCase(MSG_TYPE_COMMENT))
        {
            return COMMENT_INDICATOR + content;
        }
        else
        {
            return content;
        }

    }

    /**
     * Reads in writeToParcel's order: a long, five strings, then a long.
     */
    public EllaVioNewMsg(Parcel in)
    {
        moimId = in.readLong();
        treeId = in.readString();
        treeName = in.readString();
        senderName = in.readString();
        contentType = in.readString();
        content = in.readString();
        createDate = in.readLong();

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag)
    {
        dest.writeLong(moimId);
        dest.writeString(treeId);
        dest.writeString(treeName);
        dest.writeString(senderName);
        dest.writeString(contentType);
        dest.writeString(content);
        dest.writeLong(createDate);
    }

    public final static Parcelable.Creator<EllaVioNewMsg> CREATOR = new Parcelable.Creator<EllaVioNewMsg>()
    {

        @Override
        public EllaVioNewMsg createFromParcel(Parcel in)
        {
            EllaVioNewMsg newContent = new EllaVioNewMsg(in);
            return newContent;
        }

        @Override
        public EllaVioNewMsg[] newArray(int size)
        {
            return new EllaVioNewMsg[size];
        }

    };

}

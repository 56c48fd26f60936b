/*
 * Carries one share request between components as a Parcelable: a type string, text, a single Uri
 * or a Uri list, and two MsgFileData values. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them.
 */
package com.drabenia.android.brarinor.uc3.share.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import java.util.ArrayList;

import app.share.ShareDataCreator;

public class ShareData implements Parcelable {

    //전달받은 데이터 중 text 용
    public static final String BRARINOR_SHARE_MIME_TYPE_TEXT = "text/x-brarinor-text";
    public static final String BRARINOR_SHARE_MIME_TYPE_INFO = "text/x-brarinor-info";
    //전달받은 데이터 중 이미지 및 파일 전송 용
    public static final String BRARINOR_SHARE_MIME_TYPE_FILE = "text/x-brarinor-file";
    public static final String BRARINOR_SHARE_MIME_TYPE_TREND = "text/x-brarinor-trend";

    /**
     * Building instances from a Parcel is handed to ShareDataCreator.
     */
    public static final Parcelable.Creator<ShareData> CREATOR = new ShareDataCreator();

    public String shareType;
    /**
     * Empty when built from a type, but it becomes null if a null was written to the Parcel.
     */
    public String shareText = "";
    public Uri shareUri = null;
    public ArrayList<Uri> shareUriList = null;

    public MsgFileData shareFileData = null;
    public MsgFileData forwardFileData = null;

    public ShareData(String type) {
        shareType = type;
    }

    /**
     * The order is type, text, Uri, Uri list, file data, forward data; changing it on only one
     * side misreads every later field.
     */
    public ShareData(Parcel in) {
        shareType = in.readString();
        shareText = in.readString();
        shareUri = in.readParcelable(Uri.class.getClassLoader());
        shareUriList = in.readArrayList(ArrayList.class.getClassLoader());

        shareFileData = in.readParcelable(MsgFileData.class.getClassLoader());
        forwardFileData = in.readParcelable(MsgFileData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareType);
        dest.writeString(shareText);
        dest.writeParcelable(shareUri, flags);
        // writeList records a null list, so readArrayList restores null rather than an empty list.
        dest.writeList(shareUriList);

        dest.writeParcelable(shareFileData, flags);
        dest.writeParcelable(forwardFileData, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

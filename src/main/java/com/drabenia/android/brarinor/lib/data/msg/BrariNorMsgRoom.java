/*
 * Holds the state of one chat room, such as flags, read positions, unread count, joiners and the
 * last line shown, and carries it between Android components as a Parcelable. Yes/no flags are
 * strings with "N" or "Y" defaults rather than booleans. setJoinerList parses the raw joiner
 * string into joinerList and joinerCmns, and setLastFrom splits the last sender into three fields;
 * neither runs while unparcelling. joinerList is not parceled, so an unparcelled room has an empty
 * list even when joiners holds entries.
 */
package com.drabenia.android.brarinor.lib.data.msg;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

public class BrariNorMsgRoom implements Parcelable {
    // Field
    public String             rid                     = null;
    public long               updateTimeUTCSecond     = -1L;
    public String             subject                 = null;
    /**
     * Flag strings default to "N" except isOpenStr, which defaults to "Y".
     */
    public String             isImgStr                = "N";
    public String             imgTimestamp            = "";
    public String             isFavoriteStr           = "N";
    public String             isCautionStr            = "N";
    public String             isGroupStr              = "N";
    public String             isOpenStr               = "Y";
    public String             isEmptyStr              = "N";
    public String             isBlockStr              = "N";
    public String             isDelStr                = "N";
    public String             isAttachedStr           = "N";
    public int                unreadCount             = 0;
    public long               readLineSeq             = -1L;
    public long               readTimeUTCSecond       = -1L;
    public String             isBoardStr              = "N";
    public long               boardSeq                = -1L;
    public String             joiners                 = "";
    public String             joinerCmns              = "";
    /**
     * Starts empty rather than null; setJoinerList replaces it with a new list, or clears it in
     * place for blank input.
     */
    public ArrayList<JoinerInfo> joinerList              = new ArrayList<JoinerInfo>();
    public String             encryptedRoomSecret     = null;
    public long               lastLineSeq             = -1L;
    public String             lastFromCMN             = null;
    public String             lastFromID              = null;
    public String             lastFromName            = null;
    public long               lastLineTimeUTCSecond   = -1L;
    public String             lastMsgType             = null;
    public String             lastLineContentType     = null;
    public String             lastLineTitle           = null;
    
    public int                mFileType               = 0; 
    public String             mMimeType               = null;

    public static final String MSGROOM_PREF_SINGLE              = "O";
    public static final String MSGROOM_PREF_GROUP               = "Z";
    public static final String MSGROOM_PREF_SYSTEM              = "N";
    public static final String MSGROOM_PREF_SELF                = "S";
    public static final String MSGROOM_PREF_SINGLE_ENC          = "A";
    public static final String MSGROOM_PREF_GROUP_ENC           = "B";
    public static final String MSGROOM_PREF_SELF_ENC            = "C";

    public BrariNorMsgRoom() {
    }

    /**
     * Splits joiners on ';' and each entry on ':', keeping entries with at least cmn and id;
     * "c1:i1:n1;c2;c3:i3" gives JoinerInfo for c1 and c3 and joinerCmns "c1;c3". The raw string is
     * stored unchanged in joiners even when entries are skipped.
     */
    public void setJoinerList(Context context, String joiners) {
        // Blank input resets all three joiner fields; because the list is cleared in place, any
        // holder of the old list sees it emptied.
        if (StringUtil.isNullOrBlank(joiners)) {
            this.joiners = "";
            this.joinerCmns = "";
            this.joinerList.clear();
            return;
        }
        String[] joinerInfos = joiners.split(";");
        ArrayList<JoinerInfo> joinerList = new ArrayList<JoinerInfo>();
        String joinerCmns = "";
        for (String joinerInfo : joinerInfos) {
            try {
                String[] joinerData = joinerInfo.split(":");
                // An entry without an id is skipped before its cmn is appended, so it never
                // reaches joinerCmns.
                if( null == joinerData || joinerData.length <= 1 ) continue;
                JoinerInfo join = new JoinerInfo();
                join.cmn = joinerData[0];
                joinerCmns += joinerData[0] + ";";
                join.id = joinerData[1];
                try{
	                // With only two parts the name stays null.
	                if( joinerData.length > 2 ){
	                    join.name = joinerData[2];
	                }
                } catch( Exception e ){
                	join.name = "";
                }
                joinerList.add(join);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
        this.joiners = joiners;
        // Trims the single trailing ';' left by the loop, so "c1;c3;" becomes "c1;c3"; if no entry
        // was kept it stays "".
        this.joinerCmns = (joinerCmns == null || joinerCmns.endsWith(";") == false) ? joinerCmns : joinerCmns.substring(0, joinerCmns.length() - 1);
        // Assigns a new list instead of clearing the old one, unlike the blank case above.
        this.joinerList = joinerList;
    }

    /**
     * Splits cmn:id:name into the three lastFrom fields and sets any missing part to null, so
     * "c1:i1" leaves lastFromName null. Input flagged blank changes nothing and keeps the previous
     * values.
     */
    public void setLastFrom(String lastFrom) {
        if (!StringUtil.isNullOrBlank(lastFrom)) {
            String[] lastFromUser = lastFrom.split(":");
            this.lastFromCMN = (lastFromUser != null && lastFromUser.length > 0) ? lastFromUser[0] : null;
            this.lastFromID = (lastFromUser != null && lastFromUser.length > 1) ? lastFromUser[1] : null;
            this.lastFromName = (lastFromUser != null && lastFromUser.length > 2) ? lastFromUser[2] : null;
        }
    }

    /**
     * Non-static inner class, so each instance is tied to a BrariNorMsgRoom; it has no parsing of
     * its own and is separate from BrariNorMsgFileData.JoinerInfo.
     */
    public class JoinerInfo {
        public String cmn;
        public String id;
        public String name;
    }

    /**
     * Builds a one-line summary of a subset of fields; on any exception it logs only when
     * LogConfig.LOG_ENABLE is set and returns "".
     */
    @Override
    public String toString() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("MessageRoom [rid=");
            sb.append(rid);
            sb.append(", updateTimeUTCSecond=");
            sb.append(updateTimeUTCSecond);
            sb.append(", subject=");
            sb.append(subject);
            sb.append(", isGroupStr=");
            sb.append(isGroupStr);
            sb.append(", isOpenStr=");
            sb.append(isOpenStr);
            sb.append(", isEmptyStr=");
            sb.append(isEmptyStr);
            sb.append(", isBlockStr=");
            sb.append(isBlockStr);
            sb.append(", isDelStr=");
            sb.append(isDelStr);
            sb.append(", isFavoriteStr=");
            sb.append(isFavoriteStr);
            sb.append(", isCautionStr=");
            sb.append(isCautionStr);
            sb.append(", isAttachedStr=");
            sb.append(isAttachedStr);
            sb.append(", joiners=");
            sb.append(joiners);
            sb.append(", readLineSeq=");
            sb.append(readLineSeq);
            sb.append(", readTimeUTCSecond=");
            sb.append(readTimeUTCSecond);
            sb.append(", unreadCount=");
            sb.append(unreadCount);
            sb.append(", isBoardStr=");
            sb.append(isBoardStr);
            sb.append(", boardSeq=");
            sb.append(boardSeq);
            sb.append(", lastLineSeq=");
            sb.append(lastLineSeq);
            sb.append(", lastLineTimeUTCSecond=");
            sb.append(lastLineTimeUTCSecond);
            sb.append(", lastLineTitle=");
            sb.append(lastLineTitle);
            sb.append(", lastLineContentType=");
            sb.append(lastLineContentType);
            sb.append(", lastFromID=");
            sb.append(lastFromID);
            sb.append(", lastFromCMN=");
            sb.append(lastFromCMN);
            sb.append(", lastFromName=");
            sb.append(lastFromName);
            sb.append("]");
            return sb.toString();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return "";
        }
    }

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Values are written as they are, and the reader assigns them straight to fields without the
	 * setters, so joinerCmns and the lastFrom fields come back exactly as stored rather than
	 * derived again.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(rid);
    	dest.writeLong(updateTimeUTCSecond);
    	dest.writeString(subject);
    	dest.writeString(isImgStr);
    	dest.writeString(imgTimestamp);
    	dest.writeString(isFavoriteStr);
    	dest.writeString(isCautionStr);
    	dest.writeString(isGroupStr);
    	dest.writeString(isOpenStr);
    	dest.writeString(isEmptyStr);
    	dest.writeString(isBlockStr);
    	dest.writeString(isDelStr);
    	dest.writeString(isAttachedStr);

    	dest.writeLong(readLineSeq);
    	dest.writeLong(readTimeUTCSecond);
    	dest.writeInt(unreadCount);
    	dest.writeString(isBoardStr);
    	dest.writeLong(boardSeq);
    	dest.writeString(joiners);
    	dest.writeString(joinerCmns);
    	dest.writeString(encryptedRoomSecret);
    	dest.writeLong(lastLineSeq);
    	dest.writeString(lastFromCMN);
    	dest.writeString(lastFromID);
    	dest.writeString(lastFromName);
    	dest.writeLong(lastLineTimeUTCSecond);
    	dest.writeString(lastMsgType);
    	dest.writeString(lastLineContentType);
    	dest.writeString(lastLineTitle);
    	
    	dest.writeInt(mFileType);
    	dest.writeString(mMimeType);
	}

    public static final Parcelable.Creator<BrariNorMsgRoom> CREATOR = new Parcelable.Creator<BrariNorMsgRoom>() {
        @Override
        public BrariNorMsgRoom createFromParcel(Parcel in) {
            return new BrariNorMsgRoom(in);
        }

        @Override
        public BrariNorMsgRoom[] newArray(int size) {
            return new BrariNorMsgRoom[size];
        }
    };

    /**
     * Each read overwrites the field default, so a flag written as null, such as isOpenStr, comes
     * back null rather than "Y".
     */
    public BrariNorMsgRoom(Parcel in) {
    	rid = in.readString();
    	updateTimeUTCSecond = in.readLong();
    	subject = in.readString();
    	isImgStr = in.readString();
    	imgTimestamp = in.readString();
    	isFavoriteStr = in.readString();
    	isCautionStr = in.readString();
    	isGroupStr = in.readString();
    	isOpenStr = in.readString();
    	isEmptyStr = in.readString();
    	isBlockStr = in.readString();
    	isDelStr = in.readString();
    	isAttachedStr = in.readString();
    	readLineSeq = in.readLong();
    	readTimeUTCSecond = in.readLong();
    	unreadCount = in.readInt();
    	isBoardStr = in.readString();
    	boardSeq = in.readLong();
    	joiners = in.readString();
    	joinerCmns = in.readString();
    	encryptedRoomSecret = in.readString();
    	lastLineSeq = in.readLong();
    	lastFromCMN = in.readString();
    	lastFromID = in.readString();
    	lastFromName = in.readString();
    	lastLineTimeUTCSecond = in.readLong();
    	lastMsgType = in.readString();
    	lastLineContentType = in.readString();
    	lastLineTitle = in.readString();
    	
    	mFileType = in.readInt();
    	mMimeType = in.readString();
    }
}

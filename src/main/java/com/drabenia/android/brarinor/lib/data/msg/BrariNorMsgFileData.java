/*
 * Holds the metadata of one file attachment in a chat message, from room and sender details
 * through URLs, sizes and image dimensions, and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor walk the fields in one fixed order, so a
 * field added, removed or moved must change in both at once. Enum fields travel as their string
 * codes and come back through the setters, which look the codes up in BrariNorMsgProperties.
 * Joiners travel as one string of cmn:id:name entries separated by semicolons, built by
 * JoinerInfo.toString and parsed back by setJoinerInfo and the JoinerInfo string constructor.
 */
package com.drabenia.android.brarinor.lib.data.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties.MESSAGE_CONTENT_TYPE;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties.MESSAGE_EVENT_TYPE;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties.MESSAGE_FILE_TYPE;

import app.async.StringUtil;

import java.util.ArrayList;

public class BrariNorMsgFileData implements Parcelable {
    // field
    public String                                    roomID                       = null;
    public long                                      lineSeq                      = -1L;
    public int                                       attactNo                     = -1;
    public String                                    fileKey                      = null;
    public String                                    filePath                     = "";
    public long                                      createTimeUTCSecond          = -1L;
    public long                                      expiredTimeUTCSecond         = -1L;
    public boolean                                   isValid                      = false;
    public boolean                                   isMySended                   = false;
    public String                                    senderID                     = null;
    public String                                    senderCMN                    = null;
    /**
     * Null until setJoinerInfo runs; after that it is a list, empty rather than null when the
     * input string is blank.
     */
    public ArrayList<JoinerInfo>                     joiner                       = null;
    /**
     * Starts as FILE, but setContentType can replace it with null when the code is null or
     * unknown.
     */
    public MESSAGE_CONTENT_TYPE                      contentType                  = MESSAGE_CONTENT_TYPE.FILE;
    public String                                    sourceContent                = null;
    public MESSAGE_FILE_TYPE                         fileType                     = null;
    public String                                    mimeType                     = null;
    public String                                    orgURL                       = null;
    public String                                    thumbnailURL                 = null;
    public String                                    hrefURL                      = null;
    public boolean                                   isNeedParam                  = false;
    /**
     * Not written to the parcel, so a copy made by the Parcel constructor always holds true here.
     */
    public boolean                                   isForwardable                = true;
    public long                                      fileSize                     = 0L;
    public long                                      duration                     = 0L;
    public String                                    fileName                     = null;
    public String                                    title                        = null;
    public MESSAGE_EVENT_TYPE                        eventType                    = null;
    public String                                    version                      = null;
    public String                                    serviceProvider              = null;
    public String[]                                  serviceInfo                  = null;
    public boolean                                   isDelStr                     = false;
    public int                                       hashSize                     = 0;
    public String                                    hashValue                    = null;
    public int                                       mImageOrgWidth               = 0;
    public int                                       mImageOrgHeight              = 0;
    public int                                       mImageThumbWidth             = 0;
    public int                                       mImageThumbHeight            = 0;
    public int                                       mImageViewWidth              = 0;
    public int                                       mImageViewHeight             = 0;
    public String                                    mImageThumbType              = "";
    public String                                    mImageThumbUrl               = "";

    public BrariNorMsgFileData() {
    }

    /**
     * Looks the code up via getMessageContentType, where matching is exact and case-sensitive:
     * "file" gives FILE, while "File" or null gives null.
     */
    public void setContentType(String contentType) {
        this.contentType = BrariNorMsgProperties.getMessageContentType(contentType);
    }

    /**
     * A code that StringUtil.isNullOrBlank flags becomes NEW_MESSAGE and an unknown code becomes
     * null, so "R" gives REPLY_MESSAGE and "r" gives null.
     */
    public void setEventType(String eventType) {
        this.eventType = BrariNorMsgProperties.getMessageEventType(eventType);
    }

    /**
     * A code that StringUtil.isNullOrBlank flags becomes NORMAL and an unknown one null, so
     * "voice" gives VOICE and "audio" gives null.
     */
    public void setFileType(String fileType) {
        this.fileType = BrariNorMsgProperties.getMessageFileType(fileType);
    }

    /**
     * Replaces joiner with a fresh list holding one JoinerInfo per semicolon-separated entry;
     * "c1:i1:n1;c2:i2" gives two entries, the second with a null name. String.split drops trailing
     * empty pieces, so the trailing semicolon left by writeToParcel adds no entry, while an empty
     * piece in the middle, as in "a;;b", still adds a JoinerInfo.
     */
    public void setJoinerInfo(String joinerInfo) {
        ArrayList<BrariNorMsgFileData.JoinerInfo> jInfo = new ArrayList<BrariNorMsgFileData.JoinerInfo>();

        if (!StringUtil.isNullOrBlank(joinerInfo)) {
            String[] jInfos = joinerInfo.split(";");
            for (String ji : jInfos) {
                jInfo.add(new JoinerInfo(ji));
            }
        }

        this.joiner = jInfo;
    }

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes positionally with no field tags, in the exact order the Parcel constructor reads; a
	 * mismatch shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomID);
		dest.writeLong(lineSeq);
		dest.writeInt(attactNo);
		dest.writeString(fileKey);
		dest.writeString(filePath);
		dest.writeLong(createTimeUTCSecond);
		dest.writeLong(expiredTimeUTCSecond);
		dest.writeString(senderID);
		dest.writeString(senderCMN);

		// Each joiner becomes its toString plus ';', for example "c1:i1:n1;c2:i2:;"; a null list
		// writes "", which reads back as an empty list.
		StringBuilder stringBuilder = new StringBuilder();
		if (joiner != null) {
			for (JoinerInfo mInfo : joiner) {
				stringBuilder.append(mInfo.toString()).append(";");
			}
		}

		dest.writeString(stringBuilder.toString());
		// contentType, fileType and eventType are written as their toString(), or null when unset.
		dest.writeString(contentType == null ? null : contentType.toString());
		dest.writeString(sourceContent);
		dest.writeString(fileType == null ? null : fileType.toString());
		dest.writeString(mimeType);
		dest.writeString(orgURL);
		dest.writeString(thumbnailURL);
		dest.writeString(hrefURL);
		dest.writeLong(fileSize);
		dest.writeLong(duration);
		dest.writeString(fileName);
		dest.writeString(title);
		dest.writeString(eventType == null ? null : eventType.toString());
		dest.writeString(version);
		dest.writeString(serviceProvider);
		// The reader takes serviceInfo at whatever length was written.
		dest.writeStringArray(serviceInfo);
		// The four flags go out as one array, and the reader fills a four-slot array in the same
		// order, so a new flag needs a slot on both sides.
		boolean[] bArr = { isValid, isMySended, isNeedParam, isDelStr };
		dest.writeBooleanArray(bArr);
		dest.writeInt(hashSize);
		dest.writeString(hashValue);

		dest.writeInt(mImageOrgWidth);
		dest.writeInt(mImageOrgHeight);
		dest.writeInt(mImageThumbWidth);
		dest.writeInt(mImageThumbHeight);
		dest.writeInt(mImageViewWidth);
		dest.writeInt(mImageViewHeight);
		dest.writeString(mImageThumbType);
		dest.writeString(mImageThumbUrl);
	}

    /**
     * createFromParcel delegates to the Parcel constructor, so it depends on the same field order.
     */
    public static final Parcelable.Creator<BrariNorMsgFileData> CREATOR = new Parcelable.Creator<BrariNorMsgFileData>() {
        @Override
        public BrariNorMsgFileData createFromParcel(Parcel in) {
            return new BrariNorMsgFileData(in);
        }

        @Override
        public BrariNorMsgFileData[] newArray(int size) {
            return new BrariNorMsgFileData[size];
        }
    };

    /**
     * The joiner string and the three enum codes pass back through the setters, so a null fileType
     * or eventType written as null can come back as NORMAL or NEW_MESSAGE, depending on
     * StringUtil.isNullOrBlank.
     */
    public BrariNorMsgFileData(Parcel in) {
        this.roomID = in.readString();
        this.lineSeq = in.readLong();
        this.attactNo = in.readInt();
        this.fileKey = in.readString();
        this.filePath = in.readString();
        this.createTimeUTCSecond = in.readLong();
        this.expiredTimeUTCSecond = in.readLong();
        this.senderID = in.readString();
        this.senderCMN = in.readString();
        setJoinerInfo(in.readString());
        this.setContentType(in.readString());
        this.sourceContent = in.readString();
        this.setFileType(in.readString());
        this.mimeType = in.readString();
        this.orgURL = in.readString();
        this.thumbnailURL = in.readString();
        this.hrefURL = in.readString();
        this.fileSize = in.readLong();
        this.duration = in.readLong();
        this.fileName = in.readString();
        this.title = in.readString();
        this.setEventType(in.readString());
        this.version = in.readString();
        this.serviceProvider = in.readString();
        this.serviceInfo = new String[2];
        // A null serviceInfo in the parcel keeps the preallocated two-element array.
        try {
            // If reading the array throws, the exception is dropped and the two-element default
            // stays in place.
            String[] info = in.createStringArray();
            if (info != null) {
                this.serviceInfo = info;
            }
        } catch (Exception e) {
        }
        boolean[] flags = new boolean[4];
        in.readBooleanArray(flags);
        this.isValid = flags[0];
        this.isMySended = flags[1];
        this.isNeedParam = flags[2];
        this.isDelStr = flags[3];
        this.hashSize = in.readInt();
        this.hashValue = in.readString();
        this.mImageOrgWidth = in.readInt();
        this.mImageOrgHeight = in.readInt();
        this.mImageThumbWidth = in.readInt();
        this.mImageThumbHeight = in.readInt();
        this.mImageViewWidth = in.readInt();
        this.mImageViewHeight = in.readInt();
        this.mImageThumbType = in.readString();
        this.mImageThumbUrl = in.readString();
    }

    /**
     * One joiner, filled from or formatted as a cmn:id:name string.
     */
    public static class JoinerInfo {
        public String cmn;
        public String id;
        public String name;

        public JoinerInfo() {
        }

        /**
         * Splits on ':' and fills cmn, id and name in that order from the pieces present; "c1:i1"
         * leaves name null, pieces after the third are ignored, and a flagged blank input leaves
         * all three null.
         */
        public JoinerInfo(String strInfo) {
            if (!StringUtil.isNullOrBlank(strInfo)) {
                String[] strs = strInfo.split(":");
                if (strs != null) {
                    if (strs.length >= 1) {
                        this.cmn = strs[0];
                    }
                    if (strs.length >= 2) {
                        this.id = strs[1];
                    }
                    if (strs.length >= 3) {
                        this.name = strs[2];
                    }
                }
            }
        }

        /**
         * Always emits two colons and writes nothing for a blank part, so cmn "c1", id null and
         * name "n" give "c1::n"; parsing that back yields id "" rather than null.
         */
        @Override
        public String toString() {
            StringBuilder strBuilder = new StringBuilder();
            if (!StringUtil.isNullOrBlank(cmn)) {
                strBuilder.append(cmn);
            }
            strBuilder.append(":");
            if (!StringUtil.isNullOrBlank(id)) {
                strBuilder.append(id);
            }
            strBuilder.append(":");
            if (!StringUtil.isNullOrBlank(name)) {
                strBuilder.append(name);
            }
            return strBuilder.toString();
        }

    }
}

/*
 * Holds the metadata of one file for a viewer screen, filled from either a chat message (MsgData
 * with its MsgFileData) or a file box entry (FileBoxData) and then passed between Android
 * components as a Parcelable. Both setViewerData overloads copy sender, sequence, date and file
 * fields, then build a local download path and a cache path from the file name and MIME type.
 * writeToParcel and the Parcel constructor must keep exactly the same field order and types, or
 * every later field is read wrong. Fields such as filePath, mimeType, fileKey and the image sizes
 * are inherited from FileData.
 */
package com.drabenia.android.brarinor.uc3.fileviewer.data;

import app.async.NumberUtils;
import app.async.StringUtil;
import app.download.FileData;
import app.download.FileTransferManager;
import app.fileviewer2.ViewerDataCreator;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUtils;
import app.message.MsgUtil;
import app.storage.BrariNorPaths;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;

import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import java.util.ArrayList;

public class ViewerData extends FileData implements Parcelable, Cloneable {

    /**
     * Android's Parcelable contract needs a public static CREATOR; here it is a ViewerDataCreator
     * instance.
     */
    public static final Parcelable.Creator<ViewerData> CREATOR = new ViewerDataCreator();

    public String fileName = "";
    public long fileSize = 0L;
    public long duration = 0L;
    public long expiredTime = 0L;
    public String fileOriginalUrl = "";
    public boolean isNeedParam = false;
    /**
     * Defaults to true, yet initViewerData resets it to false, so a reset object differs from a
     * freshly built one here.
     */
    public boolean isForwardable = true;

    public int attachNo = 1;

    /**
     * Neither setViewerData overload assigns this, so it keeps 256 unless a caller sets it
     * directly; it is still written to and read from the parcel.
     */
    public int fileTransType = 256;

    public String roomID = "";
    public String senderID = "";
    public String senderCmn = "";

    public String receiverIDs = "";
    public int reqType = 2;
    public int fileId = -1;
    /**
     * Kept beside the numeric msgSeqValue; set both through setMsgSeq so they stay in step.
     */
    public String msgSeq = String.valueOf("0");
    public long msgSeqValue = 0;
    public String msgDate = "";
    public boolean isSecretMsg = false;
    public int msgContentType = -1;
    public String bundleFileName = "";
    public long bundleFileSize = -1;

    /**
     * This list, isMultiDownloading, bundleImageCount, filePathList, fileUploadPath and
     * fileDownloadPath are not written to the parcel, so an unparceled copy has their default
     * values.
     */
    public ArrayList<ViewerData> bundleImageList = null;
    public boolean isMultiDownloading = false;
    public int bundleImageCount = 0;

    public ArrayList<String> filePathList = new ArrayList<>();

    public String fileLocalPath = "";
    public String fileCachePath = "";
    public String fileUploadPath = "";
    public String fileDownloadPath = "";

    public long utcTime = 0;
    /**
     * Not parceled, so it is null after unparceling and notifyProgiressBar then does nothing.
     */
    public FileTransferManager mFileTranslator = null;

    public ViewerData() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getAttachNo() {
        return attachNo;
    }

    @Override
    public String getCacheFilePath() {
        return fileCachePath;
    }

    public String getDownloadFilePath() {
        return fileDownloadPath;
    }

    /**
     * Takes the text after the last dot and lowercases it, e.g. "Photo.JPG" gives "jpg". With no
     * dot, lastIndexOf returns -1, so the substring starts at 0 and "README" gives "readme"; a
     * trailing dot as in "a." gives "".
     */
    public String getFileExtension() {
        if (!TextUtils.isEmpty(fileName)) {
            try {
                String ex = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
                return ex;
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public String getFileUri() {
        return fileUri;
    }

    @Override
    public String getLocalFilePath() {
        return fileLocalPath;
    }

    /**
     * Computes the type only while mimeType is empty and stores it in the field, so later calls
     * reuse it. An extension MimeTypeMap does not know yields null, which stays empty and is
     * looked up again on the next call; exceptions are swallowed and the current value is
     * returned.
     */
    @Override
    public String getMimeType() {
        try {
            if (TextUtils.isEmpty(mimeType)) {
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                String ext = getFileExtension();
                if (ext != null && ext.equals("mkv"))
                    mimeType = "video/x-matroska";
                else
                    mimeType = mimeTypeMap.getMimeTypeFromExtension(ext);
            }
        } catch (Exception e) {
        }
        return mimeType;
    }

    public long getMsgSeq() {
        return msgSeqValue;
    }

    public long getUTCTime() {
        return utcTime;
    }

    public String getUploadFilePath() {
        return fileUploadPath;
    }

    /**
     * Clears sender, time and file fields and sets image sizes to -1, but leaves roomID, msgSeq,
     * reqType, fileId, fileType, mimeType, attachNo and the bundle fields untouched.
     */
    public void initViewerData() {
        senderID = "";
        senderCmn = "";
        utcTime = 0;
        msgDate = "";
        filePath = "";
        fileName = "";
        fileSize = 0L;
        duration = 0L;
        expiredTime = 0L;
        fileKey = "";
        hashSize = 0;
        hashValue = "";
        fileLocalPath = "";
        fileCachePath = "";
        fileOriginalUrl = "";
        isNeedParam = false;
        fileThumbOldUrl = "";
        fileThumbNewUrl = "";
        mImageOrgWidth = -1;
        mImageOrgHeight = -1;
        mImageThumbWidth = -1;
        mImageThumbHeight = -1;
        mImageViewWidth = -1;
        mImageViewHeight = -1;
        isForwardable = false;
    }

    public void notifyProgiressBar(ProgressBar progiressBar) {
        if (mFileTranslator != null) {
            mFileTranslator.notifyProgressBar(progiressBar);
        }
    }

    public void setCacheFilePath(String filePath) {
        fileCachePath = filePath;
    }

    public void setDownloadFilePath(String filePath) {
        fileDownloadPath = filePath;
    }

    public void setFilePath(String evtfilepath) {
        filePath = evtfilepath;
    }

    public void setLocalFilePath(String localPath) {
        fileLocalPath = localPath;
    }

    /**
     * "42" sets msgSeq to "42" and msgSeqValue to 42; "abc" or null stores the text but leaves
     * msgSeqValue at its previous value and only logs the parse error when logging is on.
     */
    public void setMsgSeq(String seq) {
        msgSeq = seq;
        try {
            msgSeqValue = Long.parseLong(seq);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }


    /**
     * A null or blank string leaves utcTime unchanged; non-numeric text throws
     * NumberFormatException to the caller, since nothing here catches it.
     */
    public void setUTCTime(String utcTime) {
        if (!StringUtil.isNullOrBlank(utcTime)) {
            this.utcTime = Long.parseLong(utcTime);
        }
    }

    public void setUploadFilePath(String filePath) {
        this.fileUploadPath = filePath;
    }

    /**
     * Returns before touching any field when the message carries no file data. isSecretMsg, fileId
     * and attachNo are not set here and keep their prior values, while isEncryptedFile is copied,
     * unlike the FileBoxData overload.
     */
    public void setViewerData(String roomID, MsgData data) {
        MsgFileData fileData = data.getFileData();
        if (fileData == null) {
            return;
        }
        this.roomID = roomID;

        // setMsgSeq already handles bad numbers; this try also covers failures while reading the
        // sequence from the message.
        try {
            setMsgSeq(String.valueOf(data.getMsgSeq()));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
        reqType = data.getRequestType();
        senderID = data.getSenderID();
        senderCmn = data.getSenderCMN();
        // The message's time goes through String.valueOf and setUTCTime, so a blank value leaves
        // the old utcTime in place.
        setUTCTime(String.valueOf(data.getUTCTime()));
        msgDate = data.getDate();
        fileType = fileData.getFileType();
        filePath = fileData.getFilePath();
        fileName = fileData.getFileName();
        mimeType = fileData.getMimeType();
        fileSize = fileData.getFileSize();
        duration = fileData.getDuration();
        expiredTime = fileData.getExpireTime();
        fileKey = fileData.getFileKey();
        hashSize = fileData.getHashSize();
        hashValue = fileData.getHashValue();
        // Both paths come from the source's name and type, not the fields just set: the download
        // directory depends on name and MIME type, the cache directory does not, and the name is
        // passed through FileUtils.getReplaceFileName in both.
        fileLocalPath = BrariNorPaths.getDownloadDirectory(fileData.getFileName(), fileData.getMimeType()) + FileUtils.getReplaceFileName(fileData.getFileName());
        fileCachePath = BrariNorPaths.getDownloadCacheDirectory() + FileUtils.getReplaceFileName(fileData.getFileName());
        fileOriginalUrl = fileData.getFileOriginalUrl();
        isNeedParam = fileData.isNeedParam;
        fileThumbOldUrl = fileData.getFileThumbOldUrl();
        fileThumbNewUrl = fileData.fileThumbNewUrl;
        mImageThumbType = fileData.mImageThumbType;
        mImageOrgWidth = fileData.mImageOrgWidth;
        mImageOrgHeight = fileData.mImageOrgHeight;
        mImageThumbWidth = fileData.mImageThumbWidth;
        mImageThumbHeight = fileData.mImageThumbHeight;
        mImageViewWidth = fileData.mImageViewWidth;
        mImageViewHeight = fileData.mImageViewHeight;
        isEncryptedFile = fileData.isEncryptedFile();
        isForwardable = fileData.isForwardable();
        msgContentType = data.getContentType();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(roomID);
        dest.writeBooleanArray(new boolean[]{isSecretMsg});
        dest.writeString(msgSeq);
        dest.writeLong(msgSeqValue);
        dest.writeInt(fileId);
        dest.writeInt(reqType);
        dest.writeString(senderID);
        dest.writeString(senderCmn);
        dest.writeString(receiverIDs);
        dest.writeLong(utcTime);
        dest.writeString(msgDate);

        dest.writeInt(fileType);
        dest.writeInt(fileTransType);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeString(mimeType);
        dest.writeLong(fileSize);
        dest.writeLong(duration);
        dest.writeLong(expiredTime);
        dest.writeString(fileKey);
        dest.writeInt(hashSize);
        dest.writeString(hashValue);
        dest.writeString(fileLocalPath);
        dest.writeString(fileCachePath);
        dest.writeString(fileOriginalUrl);
        dest.writeBooleanArray(new boolean[]{isNeedParam});
        dest.writeString(fileThumbOldUrl);
        dest.writeString(fileThumbNewUrl);
        dest.writeString(mImageThumbType);

        dest.writeInt(mImageOrgWidth);
        dest.writeInt(mImageOrgHeight);
        dest.writeInt(mImageThumbWidth);
        dest.writeInt(mImageThumbHeight);
        dest.writeInt(mImageViewWidth);
        dest.writeInt(mImageViewHeight);
        dest.writeBooleanArray(new boolean[]{isEncryptedFile});
        dest.writeBooleanArray(new boolean[]{isForwardable});
        dest.writeInt(attachNo);
        dest.writeInt(msgContentType);
        dest.writeString(bundleFileName);
        // bundleFileName and bundleFileSize are written but set by neither setViewerData overload,
        // so they carry whatever the caller assigned.
        dest.writeLong(bundleFileSize);

    }

    // Reads fields in the same order writeToParcel writes them
    public ViewerData(Parcel in) {
        roomID = in.readString();
        // One array is reused for all four booleans; each readBooleanArray overwrites b[0] before
        // it is copied to its field.
        boolean[] b = new boolean[1];
        in.readBooleanArray(b);
        isSecretMsg = b[0];
        msgSeq = in.readString();
        msgSeqValue = in.readLong();
        fileId = in.readInt();
        reqType = in.readInt();
        senderID = in.readString();
        senderCmn = in.readString();
        receiverIDs = in.readString();
        utcTime = in.readLong();
        msgDate = in.readString();
        fileType = in.readInt();
        fileTransType = in.readInt();
        filePath = in.readString();
        fileName = in.readString();
        mimeType = in.readString();
        fileSize = in.readLong();
        duration = in.readLong();
        expiredTime = in.readLong();
        fileKey = in.readString();
        hashSize = in.readInt();
        hashValue = in.readString();
        fileLocalPath = in.readString();
        fileCachePath = in.readString();
        fileOriginalUrl = in.readString();
        in.readBooleanArray(b);
        isNeedParam = b[0];
        fileThumbOldUrl = in.readString();
        fileThumbNewUrl = in.readString();
        mImageThumbType = in.readString();

        mImageOrgWidth = in.readInt();
        mImageOrgHeight = in.readInt();
        mImageThumbWidth = in.readInt();
        mImageThumbHeight = in.readInt();
        mImageViewWidth = in.readInt();
        mImageViewHeight = in.readInt();
        in.readBooleanArray(b);
        isEncryptedFile = b[0];
        in.readBooleanArray(b);
        isForwardable = b[0];
        attachNo = in.readInt();
        msgContentType = in.readInt();
        bundleFileName = in.readString();
        bundleFileSize = in.readLong();
    }

    /**
     * Unlike the message overload, this one derives isSecretMsg from the room ID, takes the sender
     * from buddyIDs, clears senderCmn and leaves utcTime and isEncryptedFile unchanged.
     */
    public void setViewerData(FileBoxData data) {
        roomID = data.roomId;
        isSecretMsg = MsgUtil.isSecretRoom(roomID);

        try {
            setMsgSeq(String.valueOf(data.lineSeq));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
        fileId = data.getId();
        reqType = data.reqType;
        senderID = data.buddyIDs;
        senderCmn = "";
        msgDate = data.getFileDate();
        fileType = data.getFileType();
        filePath = data.getFilePath();
        fileName = data.getFileName();
        mimeType = data.getMimeType();
        fileSize = data.getFileSize();
        // Duration and expiry arrive from the file box entry and are converted with
        // NumberUtils.toLong, with 0 given as the fallback value.
        duration = NumberUtils.toLong(data.getDuration(), 0L);
        expiredTime = NumberUtils.toLong(data.getExpiredTime(), 0L);
        fileKey = data.fileKey;
        hashSize = data.hashSize;
        hashValue = data.hashValue;
        fileLocalPath = BrariNorPaths.getDownloadDirectory(data.getFileName(), data.getMimeType()) + FileUtils.getReplaceFileName(data.getFileName());
        fileCachePath = BrariNorPaths.getDownloadCacheDirectory() + FileUtils.getReplaceFileName(data.getFileName());
        fileOriginalUrl = data.getFileOriginalUrl();
        isNeedParam = data.isNeedParam;
        fileThumbOldUrl = data.getFileThumbnailUrl();
        fileThumbNewUrl = data.fileThumbNewUrl;
        mImageThumbType = data.mImageThumbType;
        mImageOrgWidth = data.mImageOrgWidth;
        mImageOrgHeight = data.mImageOrgHeight;
        mImageThumbWidth = data.mImageThumbWidth;
        mImageThumbHeight = data.mImageThumbHeight;
        mImageViewWidth = data.mImageViewWidth;
        mImageViewHeight = data.mImageViewHeight;
        isForwardable = data.isForwardable;

        // attachNo and the content type are set only by this overload's copy of the file box
        // fields; the message overload leaves attachNo as it was.
        attachNo = data.attachNo;
        msgContentType = data.contentType;

    }

    @Override
    public int describeContents() {
        return 0;
    }

}

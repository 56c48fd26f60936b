/*
 * Holds one file box row and moves it between components as a Parcelable. The long constructor
 * sets the columns. The Parcel constructor feeds it values in the order writeToParcel writes them,
 * then reads duration and contentType, which the long constructor does not take. Getters hand the
 * stored values to FileData callers, while getFileSize and the two path methods derive their
 * results instead of returning a field. compareTo orders rows by attachNo alone, and clone defers
 * to the superclass's clone.
 */
package com.drabenia.android.brarinor.uc3.filebox.data;

import app.async.NumberUtils;
import app.download.FileData;
import app.message.FileUtils;
import app.storage.BrariNorPaths;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the file box table (FileBoxDatabase): a file sent or received in a room, with the
 * values the file box lists, sorts and opens it by. Rows of one message sort by attachNo.
 */
public class FileBoxData extends FileData implements Parcelable, Cloneable, Comparable<FileBoxData> {

    /**
     * Lets Android rebuild single instances and arrays from a Parcel, and createFromParcel goes
     * through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<FileBoxData> CREATOR = new Parcelable.Creator<FileBoxData>() {
        @Override
        public FileBoxData createFromParcel(Parcel in) {
            return new FileBoxData(in);
        }

        @Override
        public FileBoxData[] newArray(int size) {
            return new FileBoxData[size];
        }
    };

    public int id = -1;
    /** 1 sent, 2 received. */
    public int reqType = 2;
    public String buddyIDs = "";
    public String fileDate = "";
    public String fileSize = "";
    public String fileName = "";
    public String duration = "";
    public String expiredTime = "";
    public String fileOriginalUrl = "";
    public String roomId = "";
    public long lineSeq = 0;
    /**
     * compareTo sorts on this value alone, so two rows with equal attachNo compare as 0 however
     * much else differs.
     */
    public int attachNo = 1;
    public String category = "";
    public String tcloudSvc = "";
    public boolean isNeedParam = false;
    public boolean isForwardable = true;
    /**
     * The long constructor does not take this value, so a row built with it keeps -1 until the
     * field is assigned directly or the row comes from a Parcel.
     */
    public int contentType = -1;
    /** Name and total size shown for a message's bundle of files (contentType 84). */
    public String bundleFileName = "";
    /**
     * bundleFileName, bundleFileSize and isSelected are never written to the Parcel, so an
     * unparcelled copy has them back at their defaults.
     */
    public long bundleFileSize = 0;
    /** Checked in the file box's edit mode. */
    public boolean isSelected = false;

    public FileBoxData() {
    }

    /**
     * Sets every column except duration and contentType, including the fields inherited from
     * FileData such as mimeType, filePath, fileKey, the hash and the image sizes. Its argument
     * order is exactly the read order of the Parcel constructor.
     */
    public FileBoxData(int id, int reqType, String buddyIDs, String fileDate, String mimeType, String fileSize,
                       String fileName, String filePath, String fileKey, int fileType, String expiredTime,
                       String fileOriginalUrl, String fileThumbOldUrl, String roomId, long lineSeq, int attachNo,
                       String category, String tcloudSvc, boolean isNeedParam, boolean isForwardable, int hashSize,
                       String hashValue, int orgWidth, int orgHeight, int thumbWidth, int thumbHeight, int viewWidth,
                       int viewHeight, String thumbType, String fileThumbNewUrl) {
        this.id = id;
        this.reqType = reqType;
        this.buddyIDs = buddyIDs;
        this.fileDate = fileDate;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileKey = fileKey;
        this.fileType = fileType;
        this.expiredTime = expiredTime;
        this.fileOriginalUrl = fileOriginalUrl;
        this.fileThumbOldUrl = fileThumbOldUrl;
        this.roomId = roomId;
        this.lineSeq = lineSeq;
        this.attachNo = attachNo;
        this.category = category;
        this.tcloudSvc = tcloudSvc;
        this.isNeedParam = isNeedParam;
        this.isForwardable = isForwardable;
        this.hashSize = hashSize;
        this.hashValue = hashValue;
        this.mImageOrgWidth = orgWidth;
        this.mImageOrgHeight = orgHeight;
        this.mImageThumbWidth = thumbWidth;
        this.mImageThumbHeight = thumbHeight;
        this.mImageViewWidth = viewWidth;
        this.mImageViewHeight = viewHeight;
        this.mImageThumbType = thumbType;
        this.fileThumbNewUrl = fileThumbNewUrl;
    }

    protected FileBoxData(Parcel in) {
        // Java evaluates arguments left to right, so these reads follow the order writeToParcel
        // writes id through fileThumbNewUrl. Each of the two boolean ints gives true only when it
        // is 1.
        this(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readInt(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readLong(), in.readInt(), in.readString(), in.readString(),
                in.readInt() == 1, in.readInt() == 1, in.readInt(), in.readString(), in.readInt(), in.readInt(),
                in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString());
        // These are read after the constructor call because writeToParcel puts duration and
        // contentType last, and reading them earlier would shift every later field.
        duration = in.readString();
        contentType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(reqType);
        dest.writeString(buddyIDs);
        dest.writeString(fileDate);
        dest.writeString(mimeType);
        dest.writeString(fileSize);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(fileKey);
        dest.writeInt(fileType);
        dest.writeString(expiredTime);
        dest.writeString(fileOriginalUrl);
        dest.writeString(fileThumbOldUrl);
        dest.writeString(roomId);
        dest.writeLong(lineSeq);
        dest.writeInt(attachNo);
        dest.writeString(category);
        dest.writeString(tcloudSvc);
        dest.writeInt(isNeedParam ? 1 : 0);
        dest.writeInt(isForwardable ? 1 : 0);
        dest.writeInt(hashSize);
        dest.writeString(hashValue);
        dest.writeInt(mImageOrgWidth);
        dest.writeInt(mImageOrgHeight);
        dest.writeInt(mImageThumbWidth);
        dest.writeInt(mImageThumbHeight);
        dest.writeInt(mImageViewWidth);
        dest.writeInt(mImageViewHeight);
        dest.writeString(mImageThumbType);
        dest.writeString(fileThumbNewUrl);
        // Written last, to match the two reads that follow this(...) in the Parcel constructor.
        dest.writeString(duration);
        dest.writeInt(contentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int compareTo(FileBoxData other) {
        // Integer.compare avoids the overflow a subtraction could hit. For example, attachNo 2
        // against 3 gives a negative result, so attachNo 2 sorts first.
        return Integer.compare(attachNo, other.attachNo);
    }

    public boolean isChecked() {
        return isSelected;
    }

    public void setChecked(boolean checked) {
        isSelected = checked;
    }

    public int getId() {
        return id;
    }

    public String getFileDate() {
        return fileDate;
    }

    public int getFileType() {
        return fileType;
    }

    public String getDuration() {
        return duration;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getFileOriginalUrl() {
        return fileOriginalUrl;
    }

    public String getFileThumbnailUrl() {
        return fileThumbOldUrl;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public long getFileSize() {
        // fileSize is stored as text and converted through NumberUtils.toLong with 0L supplied as
        // the fallback, so "2048" gives 2048.
        return NumberUtils.toLong(fileSize, 0L);
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getFileUri() {
        return fileUri;
    }

    @Override
    public String getCacheFilePath() {
        // The directory string is joined directly to the name that FileUtils.getReplaceFileName
        // returns, so any path separator has to come from the directory string itself.
        return BrariNorPaths.getDownloadCacheDirectory() + FileUtils.getReplaceFileName(fileName);
    }

    @Override
    public String getLocalFilePath() {
        // Unlike the cache path, the directory here depends on both fileName and mimeType, so the
        // same name can resolve to different folders for different MIME types.
        return BrariNorPaths.getDownloadDirectory(fileName, mimeType) + FileUtils.getReplaceFileName(fileName);
    }
}

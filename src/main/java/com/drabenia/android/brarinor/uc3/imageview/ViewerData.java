/*
 * A Parcelable record of metadata for one viewer item: sizes, timestamps, URLs, dimensions, flags
 * and text. It can also hold a FileTransfer. The parcel constructor first applies the defaults
 * through this(), then reads every field in exactly the order writeToParcel writes them. The
 * transfer is never written, so an unparcelled copy has a null transfer and attachProgress does
 * nothing on it.
 */
package com.drabenia.android.brarinor.uc3.imageview;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ProgressBar;

import com.drabenia.android.brarinor.uc3.filebox.data.FileTransfer;
import app.async.StringUtil;

public class ViewerData implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ViewerDataCreator();

	public long fileSize;
	public long timestamp;

	public String thumbnailPath;
	public int sortOrder;

	public String title;
	public String description;

	public boolean isFavorite;
	public boolean isLocked;

	public String ownerId;

	public String folderId;
	public int uploadState;
	public int viewMode;

	public String thumbUrl;
	public String fullUrl;
	public int orientation;
	public String mimeType;

	public String author;
	public String category;
	public String tag;
	public long modifiedAt;
	public String extension;
	public long createdAt;
	public int thumbSize;
	public String source;

	public boolean isEncrypted;
	public boolean isVisible;

	public String location;
	public String shareUrl;
	public int downloadCount;

	public int widthPx;
	public int heightPx;
	public int rotation;
	public int thumbWidth;
	public int thumbHeight;
	public int codecId;

	public String caption;
	public String summary;

	public FileTransfer transfer;

	/**
	 * Unknown dimensions, rotation and codec start at -1, folderId starts at "0", and shareUrl is
	 * the only string that starts as null.
	 */
	public ViewerData() {
		this.fileSize = 0L;
		this.timestamp = 0L;

		this.thumbnailPath = "";
		this.sortOrder = 1;

		this.title = "";
		this.description = "";

		this.isFavorite = false;
		this.isLocked = false;

		this.ownerId = "";

		this.folderId = "0";
		this.uploadState = -1;
		this.viewMode = 2;

		this.thumbUrl = "";
		this.fullUrl = "";
		this.orientation = 1;
		this.mimeType = "";

		this.author = "";
		this.category = "";
		this.tag = "";
		this.modifiedAt = 0L;
		this.extension = "";
		this.createdAt = 0L;
		this.thumbSize = 256;
		this.source = "";

		this.isEncrypted = false;
		this.isVisible = true;

		this.location = "";
		this.shareUrl = null;
		this.downloadCount = 0;

		this.widthPx = -1;
		this.heightPx = -1;
		this.rotation = -1;
		this.thumbWidth = -1;
		this.thumbHeight = -1;
		this.codecId = -1;

		this.caption = "";
		this.summary = "";

		this.transfer = null;
	}

	/**
	 * Any field not read here keeps its default from this(), and the transfer stays null.
	 */
	public ViewerData(Parcel parcel) {
		this();

		this.folderId = parcel.readString();
		this.uploadState = parcel.readInt();
		this.viewMode = parcel.readInt();
		this.orientation = parcel.readInt();
		this.thumbSize = parcel.readInt();

		this.author = parcel.readString();
		this.source = parcel.readString();
		this.mimeType = parcel.readString();
		this.extension = parcel.readString();
		this.modifiedAt = parcel.readLong();
		this.thumbUrl = parcel.readString();
		this.fullUrl = parcel.readString();
		this.createdAt = parcel.readLong();
		this.category = parcel.readString();
		this.tag = parcel.readString();
		this.title = parcel.readString();
		this.description = parcel.readString();
		this.location = parcel.readString();
		this.ownerId = parcel.readString();

		this.thumbnailPath = parcel.readString();
		this.sortOrder = parcel.readInt();
		this.fileSize = parcel.readLong();
		this.timestamp = parcel.readLong();
		// Reads both flags from one two-element array, visible first and encrypted second, to
		// match the first array that writeToParcel writes.
		boolean[] dummy = new boolean[2];
		parcel.readBooleanArray(dummy);
		this.isVisible = dummy[0];
		this.isEncrypted = dummy[1];
		this.downloadCount = parcel.readInt();
		this.shareUrl = parcel.readString();

		// The favorite and locked flags were written as two separate one-element arrays, so they
		// are read back one by one with an array of matching length.
		dummy = new boolean[1];
		parcel.readBooleanArray(dummy);
		this.isFavorite = dummy[0];

		parcel.readBooleanArray(dummy);
		this.isLocked = dummy[0];

		this.widthPx = parcel.readInt();
		this.heightPx = parcel.readInt();
		this.rotation = parcel.readInt();
		this.thumbWidth = parcel.readInt();
		this.thumbHeight = parcel.readInt();
		this.codecId = parcel.readInt();
		this.caption = parcel.readString();
		this.summary = parcel.readString();
	}

	/**
	 * Leaves the size as it is when StringUtil.isEmpty reports the text as empty. Otherwise
	 * Long.parseLong converts it, so "2048" gives 2048 and text that is not a number throws
	 * NumberFormatException.
	 */
	public final void setFileSize(final String size) {
		if ((StringUtil.isEmpty(size)) == false) {
			this.fileSize = Long.parseLong(size);
		}
	}

	/**
	 * Works like setFileSize: empty text keeps the old timestamp, and text that is not a number
	 * throws NumberFormatException.
	 */
	public final void setTimestamp(final String time) {
		if ((StringUtil.isEmpty(time)) == false) {
			this.timestamp = Long.parseLong(time);
		}
	}

	/**
	 * Does nothing when there is no transfer, which is always the case for objects read from a
	 * parcel.
	 */
	public final void attachProgress(final ProgressBar progress) {
		if (this.transfer != null) {
			this.transfer.attachProgressBar(progress);
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is a contract with the parcel constructor. A new field must be written and
	 * read at the same position in both, or every later value is read into the wrong field.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.folderId);
		dest.writeInt(this.uploadState);
		dest.writeInt(this.viewMode);
		dest.writeInt(this.orientation);
		dest.writeInt(this.thumbSize);

		dest.writeString(this.author);
		dest.writeString(this.source);
		dest.writeString(this.mimeType);
		dest.writeString(this.extension);
		dest.writeLong(this.modifiedAt);
		dest.writeString(this.thumbUrl);
		dest.writeString(this.fullUrl);
		dest.writeLong(this.createdAt);
		dest.writeString(this.category);
		dest.writeString(this.tag);
		dest.writeString(this.title);
		dest.writeString(this.description);
		dest.writeString(this.location);
		dest.writeString(this.ownerId);

		dest.writeString(this.thumbnailPath);
		dest.writeInt(this.sortOrder);
		dest.writeLong(this.fileSize);
		dest.writeLong(this.timestamp);
		dest.writeBooleanArray(new boolean[] { this.isVisible, this.isEncrypted });
		dest.writeInt(this.downloadCount);
		dest.writeString(this.shareUrl);
		dest.writeBooleanArray(new boolean[] { this.isFavorite });
		dest.writeBooleanArray(new boolean[] { this.isLocked });

		dest.writeInt(this.widthPx);
		dest.writeInt(this.heightPx);
		dest.writeInt(this.rotation);
		dest.writeInt(this.thumbWidth);
		dest.writeInt(this.thumbHeight);
		dest.writeInt(this.codecId);
		dest.writeString(this.caption);
		dest.writeString(this.summary);
	}
}

/*
 * A Parcelable record for one image in the list viewer. The public constructor works out fileName
 * from the path and marks the image as selected. The parcel constructor reads the fields in the
 * same order writeToParcel writes them, with the selection flag stored as a one-element boolean
 * array.
 */
package com.drabenia.android.brarinor.uc3.imageview;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageListViewerData implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ImageListViewerDataCreator();

	public int position;
	public long id;
	public String path;
	public String fileName;
	public long fileSize;
	public boolean selected;

	/**
	 * The byte argument is ignored; this constructor only opens the private parcel constructor to
	 * ImageListViewerDataCreator and others in the package.
	 */
	ImageListViewerData(Parcel p_Parcel, byte unused) {
		this(p_Parcel);
	}

	public ImageListViewerData(int position, long id, String path, long fileSize) {
		this.fileName = "";
		this.fileSize = 0L;
		this.selected = true;

		this.position = position;
		this.id = id;
		this.path = path;

		this.fileName = getFileName(this.path);
		this.fileSize = fileSize;
	}

	private ImageListViewerData(Parcel p_Parcel) {
		this.fileName = "";
		this.fileSize = 0L;
		this.selected = true;

		this.position = p_Parcel.readInt();
		this.id = p_Parcel.readLong();
		this.path = p_Parcel.readString();
		this.fileName = p_Parcel.readString();
		this.fileSize = p_Parcel.readLong();

		boolean[] PB = new boolean[1];
		p_Parcel.readBooleanArray(PB);

		this.selected = PB[0];
	}

	/**
	 * Takes the text after the last slash, so "/a/b.jpg" gives "b.jpg". A path with no slash gives
	 * lastIndexOf -1, so the whole string is kept. A null path throws inside the try, and "" is
	 * returned.
	 */
	private static String getFileName(String path) {
		String name = "";
		try {
			name = path.substring(path.lastIndexOf("/") + 1);
		} catch (Exception e) {
		}

		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p_Parcel, int flags) {
		p_Parcel.writeInt(this.position);
		p_Parcel.writeLong(this.id);
		p_Parcel.writeString(this.path);
		p_Parcel.writeString(this.fileName);
		p_Parcel.writeLong(this.fileSize);
		// Writes the flag as a one-element array, which the parcel constructor must read back with
		// an array of the same length.
		p_Parcel.writeBooleanArray(new boolean[] { this.selected });
	}

}

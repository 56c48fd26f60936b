/*
 * Holds one gallery image's id, path, size, grid position and selection order. It flattens itself
 * into a Parcel so it can travel in an Intent, and the CREATOR object rebuilds instances from a
 * Parcel.
 */
package com.drabenia.android.brarinor.uclib.image.gallery;

import app.gallery.GalleryItemCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryItemData implements Parcelable
{
	public static final Creator<GalleryItemData> CREATOR = new GalleryItemCreator();
    
	public long id;                     // 고유번호
	public String path;                 // 이미지 경로
	public long size;                   // 이미지 사이즈
    public int position;
    public int sequence;                // 이미지를 선택한 순서
	
	/**
	 * Starts position and sequence at -1, the same marker the list screen writes back into
	 * sequence when it clears the selection order.
	 */
	public GalleryItemData(long i, String p, long s)
	{
		this.id = i;
		this.path = p;
		this.size = s;
		this.position = -1;
		this.sequence = -1;
	}   // GalleryItemData()
	
	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes id, path, size and position in this order, so whatever reads the Parcel must read
		// them in the same order.
		dest.writeLong(this.id);
		dest.writeString(this.path);
		dest.writeLong(this.size);
        dest.writeInt(this.position);
	}   // writeToParcel()

	public GalleryItemData()
	{
	}   // GalleryItemData()
	
}   // class GalleryItemData

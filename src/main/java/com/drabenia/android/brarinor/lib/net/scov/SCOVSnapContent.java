/*
 * Holds one image as a byte array and converts it to and from JSON {"ct":[{"img":...}]}, where the
 * bytes are turned into text by BinaryTextCodec. setJSON takes the image from each ct element in
 * turn, so the last one wins. Parceling writes an explicit length followed by the bytes.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.AppLogger;

import app.crypto2.BinaryTextCodec;

import scov.SnapContentCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCOVSnapContent extends SCOVContent{

	public static final Parcelable.Creator<SCOVSnapContent> CREATOR = new SnapContentCreator();
	
	public byte[] snapData = null;
	
	public SCOVSnapContent() {
	}
	
    @Override
	public String getJSON() {
    	// With no bytes, null is returned instead of JSON with an empty image.
    	if(snapData == null || snapData.length == 0) {
    		return null;
    	}
    	
    	JSONObject obj = new JSONObject();
    	try {
			obj.put("img", BinaryTextCodec.encode(snapData));
		} catch (JSONException e) {
			return null;
		}

    	JSONArray array = new JSONArray();
		array.put(obj);
		
		JSONObject result = new JSONObject();
		try {
			result.put("ct", array);
		} catch (JSONException e) {
			return null;
		}

		return result.toString();
	}

	public byte[] getSnapData() {
		return snapData;
	}
	
	public void setSnapData(byte[] data) {
		this.snapData = data;
	}

	@Override
	public void setJSON(String text) {
		if(text != null && text.length() > 0)
		{
			try
			{
				JSONObject parseString = new JSONObject(text);
				JSONArray array = parseString.getJSONArray("ct");
				// Each element overwrites snapData, so with several elements only the last image
				// is kept.
				for(int i = 0; i < array.length(); i++)
				{
					JSONObject data = array.getJSONObject(i);
					
					String content = data.getString("img");
					if(content != null) {
						this.snapData = BinaryTextCodec.decode(content);
					}
				}
			} catch(JSONException e) {
                AppLogger.logException(e);
			}
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// A null array is parceled as zero-length, so it comes back as an empty array rather than
		// null.
		byte[] data = this.snapData != null ? this.snapData : new byte[0];
		dest.writeInt(data.length);
		dest.writeByteArray(data);
	}
	
	// Parcelable 
	public SCOVSnapContent(Parcel in) {
		// The length written first is used to size the array, because readByteArray needs a
		// destination of exactly the written length.
		int len = in.readInt();
		this.snapData = new byte[len];
		in.readByteArray(this.snapData);
	}
}

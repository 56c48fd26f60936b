/*
 * Holds a list of MsgMentionData entries and converts it to and from JSON of the form
 * {"ct":[{"type","offset","length","cmn"}]}. getJSON either serializes every entry or returns null
 * on the first JSONException. setJSON appends entries and stops at the first malformed one.
 * SCOVReplyMentionContent.mentionListToJson writes the same four keys. Parceling carries only the
 * list.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drabenia.android.brarinor.uc3.msg.data.MsgMentionData;

import app.log.AppLogger;

import app.net.PacketUtil;

import java.util.ArrayList;

import scov.MentionContentCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCOVMentionContent extends SCOVContent {
	
	public static final Parcelable.Creator<SCOVMentionContent> CREATOR = new MentionContentCreator();
	
	public ArrayList<MsgMentionData> mentionDataList;
	
	public SCOVMentionContent() {
		super();		
		this.mentionDataList = new ArrayList<MsgMentionData>();
	}

	/**
	 * Returns the live field, not a copy, so changes made by a caller affect this content.
	 */
	public ArrayList<MsgMentionData> getMsgMentionDataList() {
		return mentionDataList;
	}
	
	public void addMentionData(MsgMentionData data) {
		if(data != null) {
			this.mentionDataList.add(data);
		}
	}
	
    @Override
	public String getJSON() {
		JSONArray array = new JSONArray();
		for(MsgMentionData data : this.mentionDataList) {
			// Any JSONException makes the whole result null rather than a partial array.
			try {
				JSONObject content = new JSONObject();
				
				content.put("type", data.type);
				content.put("offset", data.offset);
				content.put("length", data.length);
				content.put("cmn", data.cmn);
				array.put(content);
			} catch (JSONException e) {
				return null;
			}
		}
		
		JSONObject result = new JSONObject();
		try {
			result.put("ct", array);
		} catch (JSONException e) {
			return null;
		}
		
		return result.toString();
	}

	public MsgMentionData getMsgMentionData(int pos) {
		// Returns null when pos is at or past the end; a negative pos throws from get.
		if(this.mentionDataList.size() <= pos) {
			return null;
		}
		return this.mentionDataList.get(pos);
	}
	
	@Override
	public void setJSON(String text) {
		if(TextUtils.isEmpty(text))	{
			return;
		}
		
		try
		{
			JSONObject parseString = new JSONObject(text);
			JSONArray array = parseString.getJSONArray("ct");
			for(int i = 0; i < array.length(); i++)
			{
				JSONObject data = array.getJSONObject(i);
				
				MsgMentionData mentionData = new MsgMentionData();
				// type, offset and length are required, so a missing one throws and ends the loop;
				// entries added before it are kept, and cmn defaults to an empty string.
				mentionData.type = PacketUtil.packetDecoding(data.getString("type"));
				mentionData.offset = data.getInt("offset");
				mentionData.length = data.getInt("length");
				mentionData.cmn = PacketUtil.packetDecoding(data.optString("cmn"));
				
				mentionDataList.add(mentionData);
			}
		}
		catch(JSONException e) {
            AppLogger.logException(e);
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeTypedList(this.mentionDataList);
	}
	
	// Parcelable 
	public SCOVMentionContent(Parcel in) {
		this.mentionDataList = new ArrayList<MsgMentionData>();
		// Reads back the typed list written by writeToParcel.
		in.readTypedList(this.mentionDataList, MsgMentionData.CREATOR);
	}
}

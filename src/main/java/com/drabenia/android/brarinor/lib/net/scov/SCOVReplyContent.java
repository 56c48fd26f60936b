/*
 * Holds a list of MsgReplyData entries and converts it to and from JSON {"ct":[...]}. Each entry
 * maps to one object through setReplyData and back through getReplyData. Both helpers turn a
 * JSONException into a plain Exception after optional logging. SCOVReplyMentionContent also calls
 * these helpers through a new instance. setJSON skips malformed entries one by one, while getJSON
 * returns null if any entry fails.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drabenia.android.brarinor.uc3.msg.data.MsgReplyData;

import app.log.AppLogger;
import app.log.LogConfig;

import app.net.PacketUtil;

import java.util.ArrayList;

import scov.ReplyContentCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCOVReplyContent extends SCOVContent{

	public static final Parcelable.Creator<SCOVReplyContent> CREATOR = new ReplyContentCreator();
	
	public ArrayList<MsgReplyData> replyDataList;
	
	
	public SCOVReplyContent() {
		super();		
		this.replyDataList = new ArrayList<MsgReplyData>();
	}
	
	public void addReplyData(MsgReplyData data) {
		if(data != null) {
			this.replyDataList.add(data);
		}
	}
	
    @Override
    public String getJSON() {
		JSONArray array = new JSONArray();
		for (MsgReplyData data : replyDataList) {
			try {
				// If setReplyData throws for any entry, the whole serialization returns null.
				array.put(setReplyData(data));
			} catch (Exception e) {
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
    
	public MsgReplyData getMsgReplyData(int pos) {
		if(this.replyDataList.size() <= pos) {
			return null;
		}
		return this.replyDataList.get(pos);
	}

    /**
     * Requires id, cmn and line_seq; a missing one throws a plain Exception with no message or
     * cause. name, message, mime_type and ct_type fall back to optString defaults.
     */
    public MsgReplyData getReplyData(JSONObject data) throws Exception {
		MsgReplyData replyData = new MsgReplyData();
		
		try {
			replyData.orgId = data.getString("id");
			replyData.orgCmn = PacketUtil.packetDecoding(data.getString("cmn"));
			replyData.orgName = PacketUtil.packetDecoding(data.optString("name"));
			// line_seq is read as a long and is not passed through packetDecoding, unlike the text
			// fields.
			replyData.orgLineSeq = data.getLong("line_seq");
			replyData.orgMessage = PacketUtil.packetDecoding(data.optString("message"));
			replyData.orgMimeType = PacketUtil.packetDecoding(data.optString("mime_type"));
			replyData.orgCtType = PacketUtil.packetDecoding(data.optString("ct_type"));
		} catch (JSONException e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			throw new Exception();
		}
		
    	return replyData;
    }
    
	/**
	 * Writes the same seven keys that getReplyData reads, with line_seq as a number.
	 */
	public JSONObject setReplyData(MsgReplyData data) throws Exception {
		
		JSONObject replyData = new JSONObject();
		
		try {
			replyData.put("id",		data.orgId);
			replyData.put("cmn",		data.orgCmn);
			replyData.put("name",		data.orgName);
			
			replyData.put("message",	data.orgMessage);
			replyData.put("mime_type",data.orgMimeType);
			replyData.put("ct_type",	data.orgCtType);
			
			replyData.put("line_seq", data.orgLineSeq);
		} catch (JSONException e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			throw new Exception();
		}
		
		return replyData;
	}

	@Override
	public void setJSON(String text) {
		
		if(TextUtils.isEmpty(text)) {
			return;
		}
		
		try
		{
			JSONObject parseString = new JSONObject(text);
			JSONArray array = parseString.getJSONArray("ct");
			for(int i = 0; i < array.length(); i++)
			{
				// The per-entry try skips a bad entry and keeps parsing the rest, so one malformed
				// reply does not drop later ones.
				try {
					MsgReplyData replyData = getReplyData(array.getJSONObject(i));
					this.replyDataList.add(replyData);
				} catch (Exception e) {
					AppLogger.logException(e);
				}
			}
		} catch(Exception e) {
			AppLogger.logException(e);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeTypedList(this.replyDataList);
	}

	// Parcelable 
	public SCOVReplyContent(Parcel in) {
		this.replyDataList = new ArrayList<MsgReplyData>();
		// Reads back the typed list written by writeToParcel.
		in.readTypedList(this.replyDataList, MsgReplyData.CREATOR);
	}
}

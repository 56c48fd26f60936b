/*
 * Holds entries that pair a reply (MsgReplyData) with an optional list of mentions
 * (MsgMentionData). Each entry is serialized as the reply object produced by
 * SCOVReplyContent.setReplyData, plus a "mention" key holding {"ct":[...]} built by
 * mentionListToJson. setJSON reverses this with SCOVReplyContent.getReplyData and passes the
 * nested mention JSON to SCOVContentParser. A bad entry is logged and skipped while parsing, but
 * makes getJSON return null. Parceling carries the entry list as a typed list.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;

import scov.SCOVContentParser;
import com.drabenia.android.brarinor.uc3.msg.data.MsgMentionData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgReplyData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgReplyMentionData;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

import scov.ReplyMentionContentCreator;
import scov.SCOVContentParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCOVReplyMentionContent extends SCOVContent {

	public static final Parcelable.Creator<SCOVReplyMentionContent> CREATOR = new ReplyMentionContentCreator();
	
	public ArrayList<MsgReplyMentionData> replyMentionDataList;
	
	
	public SCOVReplyMentionContent() {
		super();		
		this.replyMentionDataList = new ArrayList<MsgReplyMentionData>();
	}

	/**
	 * Wraps the pair in one MsgReplyMentionData; the list is created here if the public field was
	 * set to null.
	 */
	public void addReplyMentionData(MsgReplyData rpldata, ArrayList<MsgMentionData> mntdata) {
		MsgReplyMentionData replyMentionData = new MsgReplyMentionData(rpldata, mntdata);
		
		if(replyMentionDataList == null) {
			replyMentionDataList = new ArrayList<MsgReplyMentionData>();
		}
		
		this.replyMentionDataList.add(replyMentionData);
	}
	
    @Override
    public String getJSON() {
		JSONArray array = new JSONArray();
		for (MsgReplyMentionData replyMtnData : replyMentionDataList) {
			try {
				MsgReplyData replyData = replyMtnData.replyData;
				ArrayList<MsgMentionData> mentionData = replyMtnData.mentionData;
				
				JSONObject replyJSON = new JSONObject();
				// A null reply, or a reply that setReplyData rejects, leaves replyJSON as the
				// empty object created above, so the entry can still carry its mentions.
				if(replyData != null) {
					try {
						replyJSON = new SCOVReplyContent().setReplyData(replyData);
					} catch (Exception e) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.logException(e);
						}
					}
				}
				
				// The nested form looks like
				// {"id":...,"cmn":...,"line_seq":7,"mention":{"ct":[{"type":...,"offset":3,"length":5,"cmn":...}]}}.
				if(mentionData != null)
				{
					try {
						JSONObject mentionObject = mentionListToJson(mentionData);
						replyJSON.put("mention", mentionObject);
					} catch (JSONException e) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.logException(e);
						}
					}					
				}
				array.put(replyJSON);
				
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
				return null;
			}
		}
		
		JSONObject result = new JSONObject();
		try {
			result.put("ct", array);
		} catch (JSONException e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			return null;
		}
		
		return result.toString();
    }
    
	public MsgReplyMentionData getMsgReplyMentionData(int pos) {
		if(this.replyMentionDataList.size() <= pos) {
			return null;
		}
		return this.replyMentionDataList.get(pos);
	}
	
	/**
	 * Returns null if any mention fails to serialize; a null list throws NullPointerException from
	 * the loop.
	 */
	public static JSONObject mentionListToJson(ArrayList<MsgMentionData> mentionList)
	{
		JSONArray array = new JSONArray();
		for(MsgMentionData data : mentionList) {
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
		
		return result;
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
				try {
					JSONObject obj = array.getJSONObject(i);					
					MsgReplyMentionData rpldata = new MsgReplyMentionData();
					// getReplyData throws when id, cmn or line_seq is missing, so the inner catch
					// skips this entry.
					rpldata.replyData = new SCOVReplyContent().getReplyData(obj);
					
					// When mention holds an object, optString returns its JSON text, which is then
					// parsed again as mention content; an absent key yields an empty string.
					String mentionStr = obj.optString("mention");
					ArrayList<MsgMentionData> mentionList = null;
					if(!TextUtils.isEmpty(mentionStr)) {
						if (!TextUtils.isEmpty(mentionStr)) {

                        	// The parser result is cast to SCOVMentionContent, so a different
                        	// content type throws ClassCastException and the entry is skipped.
                        	SCOVContent mentionContent = SCOVContentParser.getSCOVContent(BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.WBML_MENTION.toString(), mentionStr);

                        	if(mentionContent != null) {
                        		mentionList = ((SCOVMentionContent) mentionContent).mentionDataList;
                        	}
                        }
						
					}
					// Without a parsed mention list, mentionData keeps whatever the no-argument
					// MsgReplyMentionData constructor left there.
					if(mentionList != null) {
						rpldata.mentionData = mentionList;
					}
					
					this.replyMentionDataList.add(rpldata);
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logException(e);
					}
				}
			}
		} catch(JSONException e) {
			if (LogConfig.LOG_ENABLE) {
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
		dest.writeTypedList(this.replyMentionDataList);
	}

	// Parcelable 
	public SCOVReplyMentionContent(Parcel in) {
		this.replyMentionDataList = new ArrayList<MsgReplyMentionData>();
		// Reads back the typed list written by writeToParcel.
		in.readTypedList(this.replyMentionDataList, MsgReplyMentionData.CREATOR);
	}
}

/*
 * Holds a list of MsgVoteData entries and converts it to and from JSON {"ct":[...]}. Each entry
 * has top-level ver and share_mesg keys plus nested info, notice and result objects. getJSON
 * writes every field and lets any JSONException propagate. setJSON appends entries and runs every
 * text field through PacketUtil.packetDecoding. Parceling carries only the list.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drabenia.android.brarinor.uc3.msg.data.MsgVoteData;

import app.log.AppLogger;

import app.net.PacketUtil;

import java.util.ArrayList;

import scov.VoteContentCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCOVVoteContent extends SCOVContent {
	
	public static final Parcelable.Creator<SCOVVoteContent> CREATOR = new VoteContentCreator();
	
	public ArrayList<MsgVoteData> voteDataList;
	
	public SCOVVoteContent() {
		super();
		this.voteDataList = new ArrayList<MsgVoteData>();
	}
	
    @Override
    public String getJSON() throws JSONException
    {
    	JSONArray array = new JSONArray();
		for(MsgVoteData data : this.voteDataList) {
			JSONObject content = new JSONObject();
			JSONObject info = new JSONObject();
			info.put("title", data.infoTitle);
			info.put("vote_id", data.infoVoteId);
			info.put("vote_type", data.infoVoteType);
			info.put("end_yn", data.infoEndYn);
			
			JSONObject notice = new JSONObject();
			notice.put("sender_name", data.noticeSendeName);
			notice.put("mesg", data.noticeMesg);
			
			// This result is the per-vote result object; the outer {"ct":...} wrapper below is a
			// separate variable in a different scope.
			JSONObject result = new JSONObject();
			result.put("joint_yn", data.resultJointYn);
			result.put("title", data.resultTitle);

			content.put("ver", data.ver);
			content.put("share_mesg", data.shareMesg);
			content.put("info", info);
			content.put("notice", notice);
			content.put("result", result);

			array.put(content);
		}
    	
		JSONObject result = new JSONObject();
		result.put("ct", array);
		
		return result.toString();
	}

	@Override
	public void setJSON(String text) {
		// Empty or null text leaves the list unchanged.
		if(TextUtils.isEmpty(text))
		{
			return;
		}
		
		try
		{
			JSONObject parseString = new JSONObject(text);
			JSONArray array = parseString.getJSONArray("ct");
			for(int i = 0; i < array.length(); i++)
			{
				JSONObject data = array.getJSONObject(i);
				
				MsgVoteData vote = new MsgVoteData();
				vote.ver = PacketUtil.packetDecoding(data.optString("ver"));
				vote.shareMesg = PacketUtil.packetDecoding(data.optString("share_mesg"));
				
				// getJSONObject throws JSONException when info or notice is missing, which ends
				// the whole parse. Entries added before that point stay in the list.
				JSONObject info = data.getJSONObject("info");
				if(info != null)
				{
					vote.infoTitle = PacketUtil.packetDecoding(info.optString("title"));
					vote.infoVoteId = PacketUtil.packetDecoding(info.optString("vote_id"));
					vote.infoVoteType = PacketUtil.packetDecoding(info.optString("vote_type"));
					vote.infoEndYn = PacketUtil.packetDecoding(info.optString("end_yn"));
				}
				
				JSONObject notice = data.getJSONObject("notice");
				if(notice != null)
				{
					vote.noticeSendeName = PacketUtil.packetDecoding(notice.optString("sender_name"));
					vote.noticeMesg = PacketUtil.packetDecoding(notice.optString("mesg"));
				}
				

				// result is optional; when it is absent, resultJointYn and resultTitle keep
				// MsgVoteData's defaults.
				JSONObject result = data.optJSONObject("result");
				if(result != null)
				{
					vote.resultJointYn = PacketUtil.packetDecoding(result.optString("joint_yn"));
					vote.resultTitle = PacketUtil.packetDecoding(result.optString("title"));
				}
				
				voteDataList.add(vote);
			}
			
		} catch(JSONException e) {
            AppLogger.logException(e);
		}
	}
	
	@Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeTypedList(this.voteDataList);
	}
	
	// Parcelable 
	public SCOVVoteContent(Parcel in) {
		this.voteDataList = new ArrayList<MsgVoteData>();
		// Reads back the typed list written by writeToParcel.
		in.readTypedList(this.voteDataList, MsgVoteData.CREATOR);
	}
}

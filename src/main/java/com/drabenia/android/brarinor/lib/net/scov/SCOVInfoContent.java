/*
 * Holds a list of MsgInfoData items and converts it to and from JSON of the form {"ct":[...]},
 * with one object per item and nested "foot" and "app" objects. getJSON writes every item.
 * getContentStr calls getJSON while the first item's memo is cleared, so that memo is left out.
 * setJSON appends parsed items and runs most text fields through PacketUtil.packetDecoding.
 * Parceling writes and reads only the list, as a typed list.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.uc3.msg.data.MsgInfoAppLink;
import com.drabenia.android.brarinor.uc3.msg.data.MsgInfoData;

import app.log.AppLogger;

import app.net.PacketUtil;

import java.util.ArrayList;

import scov.InfoContentCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCOVInfoContent extends SCOVContent{

	/**
	 * Parcelable factory; unmarshalling goes through the Parcel constructor at the end of this
	 * class.
	 */
	public static final Parcelable.Creator<SCOVInfoContent> CREATOR = new InfoContentCreator();

	public ArrayList<MsgInfoData> infoDataList;
	
	public SCOVInfoContent() {
		super();
		this.infoDataList = new ArrayList<MsgInfoData>();
	}
	
	/**
	 * Null items are dropped, so this method never adds a null entry to the list.
	 */
	public void addMsgInfoData(MsgInfoData data) {
		if(data != null) {
			this.infoDataList.add(data);
		}
	}
	
	/**
	 * 첫 항목의 memo를 제외하고 JSON 문자열을 만든다.
	 */
	public String getContentStr() throws JSONException {
		// With no items, null is returned instead of JSON with an empty ct array.
		if(this.infoDataList.isEmpty()) {
			return null;
		}
		
		// The memo is cleared only while getJSON runs and is restored afterwards; if getJSON
		// throws, the restore is skipped and the first item's memo stays null.
		MsgInfoData info = this.infoDataList.get(0);
		String memo = info.memo;
		info.memo = null;
		
		String strcontent = getJSON();
		
		info.memo = memo;
		
		return strcontent;
	}
	
	@Override
    public String getJSON() throws JSONException {
		JSONArray array = new JSONArray();
		for(MsgInfoData data : this.infoDataList) {
			JSONObject content = new JSONObject();
			
			content.put("type", data.infoType);
			content.put("url.org", data.infoOriginalUrl);
			content.put("title", data.infoTitle);
			content.put("desc", data.infoDesc);
			content.put("url.src", data.srcLink);
			content.put("url.th", data.infoThumbmail);
			content.put("desc.src", data.srcTxt);
			content.put("ver", data.infoVer);
			
			JSONObject foot = new JSONObject();
			foot.put("code", data.footCode);
			foot.put("desc", data.footDesc);
			foot.put("webview", data.footWebview);
			foot.put("param", data.footParam);
			content.put("foot", foot);
			
			JSONObject app = new JSONObject();
			app.put("id", data.appId);
			app.put("ver", data.appVer);
			app.put("name", data.appName);
			app.put("list", data.appList);
			content.put("app", app);
			// putOpt adds no key when memo is null, which is how getContentStr leaves the first
			// memo out; the other keys use put.
			content.putOpt("memo", data.memo);
			array.put(content);
		}
		
		JSONObject result = new JSONObject();
		result.put("ct", array);
		
		return result.toString();
	}
	
	/**
	 * Returns null when pos is at or past the end; a negative pos reaches get and throws
	 * IndexOutOfBoundsException.
	 */
	public MsgInfoData getMsgInfoData(int pos) {
		if(this.infoDataList.size() <= pos) {
			return null;
		}
		return this.infoDataList.get(pos);
	}

	@Override
	public void setJSON(String text) {
		// Parsed items are appended, so calling this on a non-empty instance keeps the existing
		// items.
		if(text != null && text.length() > 0) {
			try {
				JSONObject parseString = new JSONObject(text);
				// A missing ct array, or a missing url.org or title in any item, throws
				// JSONException. The exception is only logged, and items parsed before it stay in
				// the list. The type and ver keys written by getJSON are not read back here.
				JSONArray array = parseString.getJSONArray("ct");
				for(int i=0;i<array.length();i++) {
					JSONObject data = array.getJSONObject(i);
					
					MsgInfoData content = new MsgInfoData();
					content.infoOriginalUrl = data.getString("url.org");
					content.infoTitle = PacketUtil.packetDecoding(data.getString("title"));	
					content.infoDesc = PacketUtil.packetDecoding(data.optString("desc"));
					content.srcLink = data.optString("url.src");
					content.infoThumbmail = data.optString("url.th");
					content.srcTxt = PacketUtil.packetDecoding(data.optString("desc.src"));
					
					JSONObject foot = data.optJSONObject("foot");
					if(foot != null) {
						content.footCode = PacketUtil.packetDecoding(foot.optString("code"));
						content.footDesc = PacketUtil.packetDecoding(foot.optString("desc"));
						content.footWebview = PacketUtil.packetDecoding(foot.optString("webview"));
						content.footParam = PacketUtil.packetDecoding(foot.optString("param"));
					}
					
					JSONObject app = data.optJSONObject("app");
					if(app != null) {
						content.appId = app.optString("id");
						content.appVer = app.optString("ver");
						content.appName = PacketUtil.packetDecoding(app.optString("name"));
						content.appList = app.optString("list");
						
						// The execute and install URLs are derived from the raw app list string
						// through MsgInfoAppLink.
						MsgInfoAppLink appLink = new MsgInfoAppLink(content.appList);
						content.appExecuteUrl = appLink.getExecuteUrl();
						content.appInstallUrl = appLink.getInstallUrl();
					}
					
					// optString returns a string even when memo is absent, so a parsed item's memo
					// is never null.
					content.memo = data.optString("memo");
					
					infoDataList.add(content);
				}
			} catch (JSONException e) {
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
		dest.writeTypedList(this.infoDataList);
	}

	// Parcelable 
	public SCOVInfoContent(Parcel in) {
		this.infoDataList = new ArrayList<MsgInfoData>();
		// Reads the same typed list that writeToParcel wrote, so the two must stay in step.
		in.readTypedList(this.infoDataList, MsgInfoData.CREATOR);
	}
}

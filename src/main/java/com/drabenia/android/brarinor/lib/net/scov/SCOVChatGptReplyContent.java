/*
 * Holds a list of MsgChatGptReplyData replies, parsed from and written to a JSON object whose "ct"
 * array has one object per reply. setJSON maps each element with a Gson instance that is created
 * on first use and then reused, while getJSON builds each element by hand through setReplyData.
 * Parsing skips bad elements one at a time, but writing returns null as soon as any element fails.
 * Only the list goes into the Parcel.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.AppLogger;
import app.log.LogConfig;

import com.google.gson.Gson;
import com.drabenia.android.brarinor.uc3.msg.data.MsgChatGptReplyData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scov.ChatGptReplyContentCreator;

public class SCOVChatGptReplyContent extends SCOVContent {

    public ArrayList<MsgChatGptReplyData> replyDataList = new ArrayList<MsgChatGptReplyData>();
    /**
     * Created lazily by getReplyData and not parcelled, so a rebuilt object creates its own on its
     * first parse.
     */
    public Gson gson = null;

    public SCOVChatGptReplyContent() {
    }

    public void addReplyData(MsgChatGptReplyData replyData) {
        if (replyData != null) {
            replyDataList.add(replyData);
        }
    }

    public String getChatGptName(){
        // The name of the first reply stands for the whole list; an empty list gives "".
        if (replyDataList != null && replyDataList.size() > 0) {
            return replyDataList.get(0).name;
        }
        return "";
    }

    @Override
    public void setJSON(String contentJSON) {
        if(TextUtils.isEmpty(contentJSON)){
            return;
        }

        try {
            JSONObject contentsJSONObj = new JSONObject(contentJSON);
            // A missing "ct" array is logged and adds nothing; entries are appended to any already
            // in the list.
            JSONArray contentsArray = contentsJSONObj.getJSONArray("ct");

            for(int i=0; i<contentsArray.length(); i++) {
                try {
                    // An element that Gson cannot map is logged and skipped, and later elements
                    // are still parsed.
                    MsgChatGptReplyData gptData = getReplyData(contentsArray.getJSONObject(i));
                    replyDataList.add(gptData);
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }

        } catch(Exception e){
            AppLogger.logException(e);
        }
    }

    @Override
    public String getJSON() {
        String contentJSON = null;
        JSONArray replyArray = new JSONArray();
        for( MsgChatGptReplyData replyData : replyDataList ) {
            try {
                replyArray.put(setReplyData(replyData));
            } catch (Exception e) {
                // One failing reply discards the whole output rather than producing a partial
                // list.
                return null;
            }
        }

        JSONObject replyJSON = new JSONObject();
        try {
            replyJSON.put("ct", replyArray);
        } catch (JSONException e) {
            return null;
        }

        contentJSON = replyJSON.toString();
        return contentJSON;
    }

    public MsgChatGptReplyData getReplyData(JSONObject jsonObject) throws Exception {
        MsgChatGptReplyData replyData = new MsgChatGptReplyData();
        try {
            if(gson == null){
                gson = new Gson();
            }

            replyData = gson.fromJson(jsonObject.toString(), MsgChatGptReplyData.class);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE)
                AppLogger.logException(e);

            // The original cause is only logged, and only when logging is enabled; callers see a
            // plain Exception with no message.
            throw new Exception();
        }
        return replyData;
    }

    public JSONObject setReplyData(MsgChatGptReplyData replyData) throws Exception {
        JSONObject contentJSON = new JSONObject();
        try {
            contentJSON.put("id", replyData.id);
            contentJSON.put("cmn", replyData.cmn);
            contentJSON.put("name", replyData.name);
            contentJSON.put("message", replyData.message);
            contentJSON.put("mime_type", replyData.mime_type);
            contentJSON.put("ct_type", replyData.ct_type);
            contentJSON.put("line_seq", replyData.line_seq);
        } catch (JSONException e) {
            if(LogConfig.LOG_ENABLE)
                AppLogger.logException(e);

            throw new Exception();
        }

        return contentJSON;
    }

    public MsgChatGptReplyData getMsgReplyData(int pos){
        // Any index at or past the end gives null; a negative index reaches ArrayList.get and
        // throws.
        if(replyDataList.size() <= pos){
            return null;
        } else {
            return replyDataList.get(pos);
        }
    }

    public ArrayList<MsgChatGptReplyData> getMsgReplyData(){
        // Returns the live list, so a caller's changes affect this content and its next getJSON.
        return replyDataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(replyDataList);
    }

    public static final Parcelable.Creator<SCOVChatGptReplyContent> CREATOR = new ChatGptReplyContentCreator();

    public SCOVChatGptReplyContent(Parcel source) {
        replyDataList = new ArrayList<MsgChatGptReplyData>();
        source.readTypedList(replyDataList, MsgChatGptReplyData.CREATOR);
    }

}

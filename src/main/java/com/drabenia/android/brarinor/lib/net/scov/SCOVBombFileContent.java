/*
 * Parses message content JSON into a bomb text and a list of BrariNorMsgFileData entries, and
 * turns them back into JSON or into a Parcel. setJSON fills bombMsg and appends one entry per
 * object in the "ct" array, or reads the whole object as one entry when that array is absent.
 * getJSON rebuilds a "bomb" object and a "ct" array from the same fields, writing numbers as
 * strings. The Parcel constructor must read fields in the order writeToParcel writes them.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import app.async.NumberUtils;
import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MimeTypes;
import app.net.PacketUtil;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scov.BombFileContentCreator;

public class SCOVBombFileContent extends SCOVContent {

    /**
     * Empty rather than null by default; setJSON resets it to empty when the "bomb" object or its
     * "txt" is missing, and getJSON leaves "bomb" out when it is blank.
     */
    public String bombMsg = "";
    /**
     * setJSON appends to this list and never clears it, so parsing twice into the same object
     * keeps both sets of entries.
     */
    public ArrayList<BrariNorMsgFileData> fileDataList = new ArrayList<BrariNorMsgFileData>();

    public SCOVBombFileContent() {
    }

    public String getBombMsg() {
        return bombMsg;
    }

    @Override
    public void setJSON(String contentJSON) {
        if (contentJSON != null && contentJSON.length() > 0) {
            try {
                JSONObject jObj = new JSONObject(contentJSON);

                // The inner catch keeps a missing bomb from stopping the file entries from being
                // parsed.
                try {
                    JSONObject bombObj = jObj.getJSONObject("bomb");
                    bombMsg = bombObj.getString("txt");
                } catch (JSONException e) {
                    bombMsg = "";
                }

                // a single file object may come without the "ct" array
                JSONArray jArr = jObj.optJSONArray("ct");
                // In that case the bomb object, if present, is on the same object that is then
                // parsed as the file entry.
                if (jArr == null) {
                    JSONArray newArray = new JSONArray();
                    newArray.put(jObj);
                    jArr = newArray;
                }
                for (int i = 0; i < jArr.length(); i++) {
                    // A missing "name", "url.dn" or "expire", or a non-object element, throws
                    // JSONException to the outer catch, which ends the loop; entries added before
                    // it stay in the list.
                    JSONObject fileObj = jArr.getJSONObject(i);

                    BrariNorMsgFileData fileData = new BrariNorMsgFileData();
                    fileData.fileKey = fileObj.optString("key");
                    fileData.setFileType(fileObj.optString("type"));
                    fileData.setEventType(fileObj.optString("event"));
                    fileData.fileName = fileObj.getString("name");
                    // The MIME type is looked up from the file name rather than read from JSON,
                    // even though getJSON writes a "mime" key.
                    fileData.mimeType = MimeTypes.getMimeTypeByPath(fileData.fileName);
                    // A missing or non-numeric size falls back to the 0 default; for example,
                    // "size":"abc" gives fileSize 0.
                    fileData.fileSize = NumberUtils.toLong(fileObj.optString("size"), 0L);
                    fileData.duration = NumberUtils.toLong(fileObj.optString("duration"), 0L);
                    fileData.hrefURL = fileObj.optString("url.href");
                    fileData.orgURL = fileObj.getString("url.dn");
                    // The thumbnail URL is passed through PacketUtil.packetDecoding on read, while
                    // getJSON writes thumbnailURL back as stored.
                    fileData.thumbnailURL = PacketUtil.packetDecoding(fileObj.optString("url.th"));
                    fileData.isNeedParam = "Y".equals(fileObj.optString("param"));
                    fileData.version = fileObj.optString("ver");
                    // Unlike size, expire has no default: a non-numeric value raises
                    // NumberFormatException, which the JSONException catch below does not handle,
                    // so it leaves setJSON.
                    fileData.expiredTimeUTCSecond = Long.parseLong(fileObj.getString("expire"));
                    fileData.serviceProvider = fileObj.optString("svc");

                    JSONObject serviceObj = fileObj.optJSONObject("svc.info");
                    if (serviceObj != null) {
                        // Any value other than "N", including a missing one, makes the file
                        // forwardable; without "svc.info" the field keeps its initial value.
                        fileData.isForwardable = !"N".equals(serviceObj.optString("forwardable"));
                    }

                    JSONObject hashObj = fileObj.optJSONObject("hash");
                    if (hashObj != null) {
                        try {
                            // A missing or non-numeric hash size leaves hashSize unchanged, since
                            // optString gives "" and parseInt("") throws.
                            fileData.hashSize = Integer.parseInt(hashObj.optString("size"));
                        } catch (NumberFormatException e) {
                            // nothing to do
                        }
                        fileData.hashValue = hashObj.optString("value");
                    }

                    try {
                        JSONObject imageObj = fileObj.optJSONObject("image");
                        if(imageObj != null) {
                            // optInt also accepts the numeric strings getJSON writes, so
                            // "org_width":"640" gives 640; an absent key gives 0.
                            fileData.mImageOrgWidth = imageObj.optInt("org_width");
                            fileData.mImageOrgHeight = imageObj.optInt("org_height");
                            fileData.mImageThumbWidth = imageObj.optInt("thumb_width");
                            fileData.mImageThumbHeight = imageObj.optInt("thumb_height");
                            fileData.mImageViewWidth = imageObj.optInt("view_width");
                            fileData.mImageViewHeight = imageObj.optInt("view_height");
                            fileData.mImageThumbType = imageObj.optString("thumb_type");
                            fileData.mImageThumbUrl = imageObj.optString("thumb_url");
                        }
                    } catch (Exception e) {
                        if(LogConfig.LOG_ENABLE)
                            AppLogger.logException(e);
                    }

                    // Every entry keeps the full input string, not just its own array element.
                    fileData.sourceContent = contentJSON;

                    fileDataList.add(fileData);
                }
            } catch (JSONException e) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public String getJSON() throws JSONException {
        JSONObject contentJSONObject = new JSONObject();
        // Blank text omits the "bomb" key entirely, which setJSON reads back as an empty bombMsg.
        if (!StringUtil.isNullOrBlank(bombMsg)) {
            JSONObject bombObj = new JSONObject();
            bombObj.put("txt", bombMsg);
            contentJSONObject.put("bomb", bombObj);
        }

        JSONArray fileArray = new JSONArray();
        for (BrariNorMsgFileData fileData : fileDataList) {
            JSONObject jObj = new JSONObject();
            jObj.putOpt("key", fileData.fileKey);
            jObj.put("type", fileData.fileType.toString());
            jObj.put("event", fileData.eventType.toString());
            jObj.put("name", fileData.fileName);
            jObj.put("mime", fileData.mimeType);
            // Numbers are written as strings, matching the string-based parsing in setJSON; for
            // example, fileSize 2048 becomes "size":"2048".
            jObj.put("size", String.valueOf(fileData.fileSize));
            jObj.put("duration", String.valueOf(fileData.duration));
            jObj.put("url.href", fileData.hrefURL);
            jObj.put("url.dn", fileData.orgURL);
            jObj.put("url.th", fileData.thumbnailURL);
            jObj.put("param", fileData.isNeedParam ? "Y" : "N");
            jObj.put("ver", fileData.version);
            jObj.put("expire", String.valueOf(fileData.expiredTimeUTCSecond));
            jObj.put("svc", fileData.serviceProvider);
            // The hash block is written only when it has a value and a positive size, so hashSize
            // 0 drops it.
            if (fileData.hashValue != null && fileData.hashSize > 0) {
                JSONObject hashObj = new JSONObject();
                hashObj.put("size", String.valueOf(fileData.hashSize));
                hashObj.put("value", fileData.hashValue);
                jObj.put("hash", hashObj);
            }

            try {
                JSONObject imageObj = new JSONObject();
                // Image sizes are written only when both original dimensions are positive;
                // otherwise an empty "image" object is still added, and setJSON then reads all six
                // sizes as 0.
                if (fileData.mImageOrgWidth > 0 && fileData.mImageOrgHeight > 0) {
                    imageObj.put("org_width", String.valueOf(fileData.mImageOrgWidth));
                    imageObj.put("org_height", String.valueOf(fileData.mImageOrgHeight));
                    imageObj.put("thumb_width", String.valueOf(fileData.mImageThumbWidth));
                    imageObj.put("thumb_height", String.valueOf(fileData.mImageThumbHeight));
                    imageObj.put("view_width", String.valueOf(fileData.mImageViewWidth));
                    imageObj.put("view_height", String.valueOf(fileData.mImageViewHeight));
                    imageObj.put("thumb_type", fileData.mImageThumbType);
                    imageObj.put("thumb_url", fileData.mImageThumbUrl);
                }
                jObj.put("image", imageObj);
            } catch (Exception e) {
                if(LogConfig.LOG_ENABLE)
                    AppLogger.logException(e);
            }

            fileArray.put(jObj);
        }
        // The "ct" key is always written, even for an empty list, so setJSON takes the array path
        // rather than the single-object fallback.
        contentJSONObject.put("ct", fileArray);
        String contentJSON = contentJSONObject.toString();

        return contentJSON;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // bombMsg is written first, then fileDataList.
        dest.writeString(bombMsg);
        dest.writeTypedList(fileDataList);
    }

    public static final Parcelable.Creator<SCOVBombFileContent> CREATOR = new BombFileContentCreator();

    public SCOVBombFileContent(Parcel source) {
        bombMsg = source.readString();
        fileDataList = new ArrayList<BrariNorMsgFileData>();
        // A fresh list replaces the field initializer, and readTypedList fills it with elements
        // rebuilt by BrariNorMsgFileData.CREATOR.
        source.readTypedList(fileDataList, BrariNorMsgFileData.CREATOR);
    }

}

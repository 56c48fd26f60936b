/*
 * Turns each element of the "ct" array into a MeldeniaDetailData, passes it through
 * MeldeniaUtils.validDataCheck, then appends it to the list; getJSON writes the same keys back
 * from the list. Required keys are read with getString and optional ones with optString, so absent
 * optional text becomes "" and absent optional numbers keep their initial values. The Parcel form
 * carries only the list, element by element through MeldeniaDetailData.CREATOR.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import meldenia.view.MeldeniaUtils;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.AppLogger;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scov.MeldeniaContentCreator;

/**
 * Holds meldenia entries, read from and written to a JSON object whose "ct" array has one object
 * per entry.
 */
public class SCOVMeldeniaContent extends SCOVContent {

    /**
     * setJSON appends to this list without clearing it, and addMeldeniaData adds one entry while
     * ignoring null.
     */
    public ArrayList<MeldeniaDetailData> meldeniaDataList = new ArrayList<MeldeniaDetailData>();

    public SCOVMeldeniaContent() {
    }

    public void addMeldeniaData(MeldeniaDetailData meldeniaData) {
        if (meldeniaData != null) {
            meldeniaDataList.add(meldeniaData);
        }
    }

    @Override
    public void setJSON(String contentJSON) {
        // Null or empty input leaves the list unchanged.
        if (contentJSON != null && contentJSON.length() > 0) {
            try {
                JSONObject jObj = new JSONObject(contentJSON);
                // A missing "ct", a non-object element, or a missing "seq.prdt" or "index" throws
                // JSONException, which stops the loop; entries already added stay in the list.
                JSONArray jArr = jObj.getJSONArray("ct");
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject meldeniaObj = jArr.getJSONObject(i);
                    MeldeniaDetailData meldeniaData = new MeldeniaDetailData();
                    meldeniaData.productSeq = meldeniaObj.getString("seq.prdt");
                    meldeniaData.storeSeq = meldeniaObj.optString("seq.stre");
                    // "index" must hold an integer string; a non-numeric value raises
                    // NumberFormatException, which the JSONException catch does not handle.
                    meldeniaData.meldeniaNo = Integer.parseInt(meldeniaObj.getString("index"));
                    meldeniaData.meldeniaImgM = meldeniaObj.optString("url.multi");
                    meldeniaData.meldeniaImgF = meldeniaObj.optString("url.single");
                    meldeniaData.meldeniaImgM2 = meldeniaObj.optString("url.multi2");
                    meldeniaData.meldeniaImgF2 = meldeniaObj.optString("url.single2");
                    try {
                        // A missing width gives "" from optString, parseInt throws, and
                        // meldeniaImgWidth keeps its initial value, while "width":"120" gives 120;
                        // the same holds for height, frame and the "3" variants below.
                        meldeniaData.meldeniaImgWidth = Integer.parseInt(meldeniaObj.optString("width"));
                    } catch (NumberFormatException e) {
                        // nothing to do
                    }
                    try {
                        meldeniaData.meldeniaImgHeight = Integer.parseInt(meldeniaObj.optString("height"));
                    } catch (NumberFormatException e) {
                        // nothing to do
                    }
                    try {
                        meldeniaData.meldeniaImgFrame = Integer.parseInt(meldeniaObj.optString("frame"));
                    } catch (NumberFormatException e) {
                        // nothing to do
                    }
                    meldeniaData.meldeniaNm = meldeniaObj.optString("name");
                    meldeniaData.domain3 = meldeniaObj.optString("domain3");
                    meldeniaData.meldeniaImgM3 = meldeniaObj.optString("url.multi3");
                    meldeniaData.meldeniaImgM3WebP = meldeniaObj.optString("url.multi3.webp");
                    meldeniaData.meldeniaImgF3 = meldeniaObj.optString("url.single3");
                    try {
                        meldeniaData.meldeniaImgWidth3 = Integer.parseInt(meldeniaObj.optString("width3"));
                    } catch (NumberFormatException e) {
                        // nothing to do
                    }
                    try {
                        meldeniaData.meldeniaImgHeight3 = Integer.parseInt(meldeniaObj.optString("height3"));
                    } catch (NumberFormatException e) {
                        // nothing to do
                    }
                    try {
                        meldeniaData.meldeniaImgFrame3 = Integer.parseInt(meldeniaObj.optString("frame3"));
                    } catch (NumberFormatException e) {
                        // nothing to do
                    }
                    // Delays are kept as text, unlike width, height and frame, and getJSON writes
                    // them back unchanged.
                    meldeniaData.meldeniaImgDelay = meldeniaObj.optString("delay");
                    meldeniaData.meldeniaImgDelay3 = meldeniaObj.optString("delay3");

                    // Runs after every field is filled, so the check sees the complete entry
                    // before it enters the list.
                    MeldeniaUtils.validDataCheck(meldeniaData);

                    meldeniaDataList.add(meldeniaData);
                }
            } catch (JSONException e) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public String getJSON() throws JSONException {
        // Numbers go out as strings, matching what setJSON parses. For example, meldeniaNo 12 is
        // written as "index":"12".
        JSONArray actionArray = new JSONArray();
        for (MeldeniaDetailData meldeniaData : meldeniaDataList) {
            JSONObject jObj = new JSONObject();
            // In org.json, put with a null value drops the key, so a null text field is left out
            // and optString reads it back as ""; a null productSeq would instead make setJSON stop
            // at that entry, because it is required there.
            jObj.put("seq.prdt", meldeniaData.productSeq);
            jObj.put("seq.stre", meldeniaData.storeSeq);
            jObj.put("index", String.valueOf(meldeniaData.meldeniaNo));
            jObj.put("url.multi", meldeniaData.meldeniaImgM);
            jObj.put("url.single", meldeniaData.meldeniaImgF);
            jObj.put("url.multi2", meldeniaData.meldeniaImgM2);
            jObj.put("url.single2", meldeniaData.meldeniaImgF2);
            // Zero values are still written, for example "width":"0", and are read back as 0
            // rather than skipped.
            jObj.put("width", String.valueOf(meldeniaData.meldeniaImgWidth));
            jObj.put("height", String.valueOf(meldeniaData.meldeniaImgHeight));
            jObj.put("frame", String.valueOf(meldeniaData.meldeniaImgFrame));
            jObj.put("name", meldeniaData.meldeniaNm);
            jObj.put("domain3", meldeniaData.domain3);
            jObj.put("url.multi3", meldeniaData.meldeniaImgM3);
            jObj.put("url.multi3.webp", meldeniaData.meldeniaImgM3WebP);
            jObj.put("url.single3", meldeniaData.meldeniaImgF3);
            jObj.put("width3", String.valueOf(meldeniaData.meldeniaImgWidth3));
            jObj.put("height3", String.valueOf(meldeniaData.meldeniaImgHeight3));
            jObj.put("frame3", String.valueOf(meldeniaData.meldeniaImgFrame3));
            jObj.put("delay", meldeniaData.meldeniaImgDelay);
            jObj.put("delay3", meldeniaData.meldeniaImgDelay3);

            actionArray.put(jObj);
        }
        JSONObject actionObj = new JSONObject();
        // The "ct" key is always present, even for an empty list, so setJSON on this output adds
        // nothing and does not fail.
        actionObj.put("ct", actionArray);
        return actionObj.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the list is parcelled; the Parcel constructor rebuilds it with
        // MeldeniaDetailData.CREATOR, so both sides depend on that class reading its fields in the
        // order it writes them.
        dest.writeTypedList(meldeniaDataList);
    }

    public static final Parcelable.Creator<SCOVMeldeniaContent> CREATOR = new MeldeniaContentCreator();

    public SCOVMeldeniaContent(Parcel source) {
        meldeniaDataList = new ArrayList<MeldeniaDetailData>();
        source.readTypedList(meldeniaDataList, MeldeniaDetailData.CREATOR);
    }

}

/*
 * Converts a list of file attachment records to and from JSON text of the form {"ct":[...]} and
 * carries that list across Android Parcels. getJSON writes one array element per record. A record
 * with a non-empty filePath becomes just {"filepath":...}, and any other record becomes a full
 * descriptor with key, type, event, URLs, size, expiry, an optional hash object and an image
 * object. setJSON reads the same shape back, also accepts a bare single object, and appends
 * records to fileDataList rather than replacing it. writeToParcel and the Parcel constructor move
 * the list as one typed list and must stay in step.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import app.message.MimeTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

import app.async.NumberUtils;
import app.net.PacketUtil;
import app.parcel.SCOVFileContentCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCOVFileContent extends SCOVContent
{
	/**
	 * Shared by every conversion: both constructors create it empty, setJSON appends to it, and
	 * getJSON and writeToParcel read it as it stands.
	 */
	public ArrayList<BrariNorMsgFileData> fileDataList = null;

	public SCOVFileContent()
	{
		fileDataList = new ArrayList<BrariNorMsgFileData>();
	}

	@Override
	public String getJSON() throws JSONException
	{
		JSONArray jsonSearchArray = new JSONArray();
		JSONObject jsonObject = null;
		for (BrariNorMsgFileData fileData : fileDataList)
		{
			jsonObject = new JSONObject();

			// filePath is dereferenced directly, so each record must have a non-null filePath; a
			// non-empty one marks a local path entry that carries nothing else.
			if (!fileData.filePath.isEmpty())
			{
				jsonObject.put("filepath", fileData.filePath);
				jsonSearchArray.put(jsonObject);
			}
			else
			{
				// putOpt leaves the key out when fileKey is null, whereas fileType and eventType
				// are converted with toString and so must be set.
				jsonObject.putOpt("key", fileData.fileKey);
				jsonObject.put("type", fileData.fileType.toString());
				jsonObject.put("event", fileData.eventType.toString());
				jsonObject.put("name", fileData.fileName);
				jsonObject.put("mime", fileData.mimeType);
				// Numbers go out as strings, for example a fileSize of 2048 becomes "2048", and
				// setJSON reads them back from strings.
				jsonObject.put("size", String.valueOf(fileData.fileSize));
				jsonObject.put("duration", String.valueOf(fileData.duration));
				jsonObject.put("url.href", fileData.hrefURL);
				jsonObject.put("url.dn", fileData.orgURL);
				jsonObject.put("url.th", fileData.thumbnailURL);
				jsonObject.put("param", (fileData.isNeedParam == true) ? "Y" : "N");
				jsonObject.put("ver", fileData.version);
				jsonObject.put("expire", String.valueOf(fileData.expiredTimeUTCSecond));
				jsonObject.put("svc", fileData.serviceProvider);
				// The hash object is written only when a value exists and the size is positive; a
				// hashSize of 0 omits it entirely.
				if (fileData.hashValue != null && fileData.hashSize > 0)
				{
					JSONObject jsonHashObject = new JSONObject();
					jsonHashObject.put("size", String.valueOf(fileData.hashSize));
					jsonHashObject.put("value", fileData.hashValue);
					jsonObject.put("hash", jsonHashObject);
				}

				// The image block has its own guard, so a failure while filling it is only logged
				// and the record is still appended below.
				try
				{
					JSONObject imageObject = new JSONObject();

					if (fileData.mImageOrgWidth > 0 && fileData.mImageOrgHeight > 0)
					{
						imageObject.put("org_width", String.valueOf(fileData.mImageOrgWidth));
						imageObject.put("org_height", String.valueOf(fileData.mImageOrgHeight));
						imageObject.put("thumb_width", String.valueOf(fileData.mImageThumbWidth));
						imageObject.put("thumb_height", String.valueOf(fileData.mImageThumbHeight));
						imageObject.put("view_width", String.valueOf(fileData.mImageViewWidth));
						imageObject.put("view_height", String.valueOf(fileData.mImageViewHeight));
						imageObject.put("thumb_type", fileData.mImageThumbType);
						imageObject.put("thumb_url", fileData.mImageThumbUrl);
					}
					// "image" is present even when dimensions are unknown; if either original
					// width or height is 0 or less, it is an empty object.
					jsonObject.put("image", imageObject);
				}
				catch (Exception e)
				{
					if (LogConfig.LOG_ENABLE)
					{
						AppLogger.e(e);
					}
				}
				jsonSearchArray.put(jsonObject);
			}

		}
		// The array is wrapped under "ct", the key setJSON looks for first.
		jsonObject = new JSONObject();
		jsonObject.put("ct", jsonSearchArray);
		return jsonObject.toString();
	}

	@Override
	public void setJSON(String jsonString)
	{
		// Null or empty input leaves fileDataList untouched.
		if (jsonString != null && jsonString.length() > 0)
		{
			try
			{
				JSONObject jObject = null;
				JSONArray jArray = null;

				jObject = new JSONObject(jsonString);

				// A single object without a "ct" array is treated as one entry
				jArray = jObject.optJSONArray("ct");
				if (jArray == null)
				{
					jArray = new JSONArray();
					jArray.put(jObject);
				}

				BrariNorMsgFileData fileData = null;
				for (int i = 0; i < jArray.length(); i++)
				{
					jObject = jArray.getJSONObject(i);

					fileData = new BrariNorMsgFileData();
					String filePath = jObject.optString("filepath");
					if (!filePath.isEmpty())
					{
						fileData.filePath = jObject.optString("filepath");
						// Every record keeps the complete input string as sourceContent, not just
						// its own array element.
						fileData.sourceContent = jsonString;
						fileDataList.add(fileData);
					}
					else
					{
						fileData.fileKey = jObject.optString("key");
						fileData.setFileType(jObject.optString("type"));
						fileData.setEventType(jObject.optString("event"));
						// name, url.dn and expire are read with getString, so a missing one throws
						// JSONException. The outer catch logs it and stops, and records already
						// added stay in the list.
						fileData.fileName = jObject.getString("name");
						// mimeType is recomputed from the file name, so the mime value written by
						// getJSON is not read back.
						fileData.mimeType = MimeTypes.getMimeTypeByPath(jObject.getString("name"));
						fileData.fileSize = NumberUtils.toLong(jObject.optString("size"), 0);
						fileData.duration = NumberUtils.toLong(jObject.optString("duration"), 0);
						fileData.hrefURL = jObject.optString("url.href");
						fileData.orgURL = jObject.getString("url.dn");
						fileData.thumbnailURL = PacketUtil.packetDecoding(jObject.optString("url.th"));
						fileData.isNeedParam = "Y".equals(jObject.optString("param")) ? true : false;
						fileData.version = jObject.optString("ver");
						fileData.expiredTimeUTCSecond = Long.parseLong(jObject.getString("expire"));
						fileData.serviceProvider = jObject.optString("svc");
						JSONObject jsonObject = jObject.optJSONObject("svc.info");
						if (jsonObject != null)
						{
							// Only an explicit "N" turns forwarding off; a missing forwardable key
							// yields optString's empty string and so true. When svc.info is
							// absent, isForwardable keeps its initial value.
							fileData.isForwardable = String.valueOf("N").equals(jsonObject.optString("forwardable")) ? false : true;
						}

						JSONObject jsonHashObject = jObject.optJSONObject("hash");
						if (jsonHashObject != null)
						{
							try
							{
								// A missing or non-numeric size throws NumberFormatException,
								// which is swallowed, so hashSize keeps its initial value while
								// the hash value is still read.
								fileData.hashSize = Integer.parseInt(jsonHashObject.optString("size"));
							}
							catch (NumberFormatException e)
							{
							}
							fileData.hashValue = jsonHashObject.optString("value");
						}

						try
						{
							JSONObject imageObject = jObject.optJSONObject("image");

							if (imageObject != null)
							{
								// optInt gives 0 for a missing dimension, which getJSON then
								// treats as no image data.
								fileData.mImageOrgWidth = imageObject.optInt("org_width");
								fileData.mImageOrgHeight = imageObject.optInt("org_height");
								fileData.mImageThumbWidth = imageObject.optInt("thumb_width");
								fileData.mImageThumbHeight = imageObject.optInt("thumb_height");
								fileData.mImageViewWidth = imageObject.optInt("view_width");
								fileData.mImageViewHeight = imageObject.optInt("view_height");
								fileData.mImageThumbType = imageObject.optString("thumb_type");
								fileData.mImageThumbUrl = PacketUtil.packetDecoding(imageObject.optString("thumb_url"));
							}
						}
						catch (Exception e)
						{
							if (LogConfig.LOG_ENABLE)
							{
								AppLogger.e(e);
							}
						}
						fileData.sourceContent = jsonString;

						fileDataList.add(fileData);
					}
				}
			}
			catch (JSONException e)
			{
				AppLogger.e(e);
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Written as one typed list; the Parcel constructor must read it back with readTypedList
		// and the same element CREATOR.
		dest.writeTypedList(fileDataList);
	}

	@Override
	public int describeContents()
	{
		// No file descriptors are placed in the parcel.
		return 0;
	}


	/* Parcelable implementation  */
	public SCOVFileContent(Parcel in)
	{
		fileDataList = new ArrayList<BrariNorMsgFileData>();
		in.readTypedList(fileDataList, BrariNorMsgFileData.CREATOR);
	}

	public static final Parcelable.Creator<SCOVFileContent> CREATOR = new SCOVFileContentCreator();
}

/*
 * Holds the metadata of one uploaded file and passes it between Android components as a
 * Parcelable. That metadata covers keys, name, MIME type, size, expiry, hash, URLs and image
 * sizes. The JSON constructor parses the server response through SCOVFileContent and copies the
 * first file entry's values into these fields. It also keeps the raw JSON and a wrapped copy. The
 * parcel constructor calls readFromParcel, which must read in the exact order writeToParcel
 * writes. setForwardFileInfo works apart from this object's fields: it copies file details between
 * two MsgFileData objects to prepare a forwarded message.
 */
package com.drabenia.android.brarinor.lib.net.http;

import text.StringFormatter;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;
import com.drabenia.android.brarinor.lib.net.scov.SCOVFileContent;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import app.log.AppLogger;
import app.log.LogConfig;

import app.storage.FileUploadResultDataCreator;

import app.async.DateUtil;
import app.async.NumberUtils;

public class FileUploadResultData implements Parcelable
{
	private static final String CLASSNAME = "FileUploadResultData";
	
	public static final Creator<FileUploadResultData> CREATOR = new FileUploadResultDataCreator();
	
	/**
	 * multiUploadIndex and filePath are not part of the parcel format, so an instance rebuilt from
	 * a parcel holds 0 and "" here.
	 */
	public int multiUploadIndex = 0;
	public String filePath = "";
	/**
	 * linkData holds the response wrapped in a {"ct" : [...]} object; linkDataOrg holds the
	 * response exactly as received.
	 */
	public String linkData = null;
	public String linkDataOrg = null;
	// 1
	public String fileType;
	public String fileKey;
	// 001.jpg
	public String name;
	public String mime;
	// 30053
	public String fsize;
	// 20
	public String duration;
	// 2551737424
	public String expire;
	
	public String hashValue = null;
	
	public int hashSize = 0;

	/**
	 * Set only through setDbColumnSeq; neither the JSON constructor nor the parcel format fills
	 * it.
	 */
	public String dbColumnSeq;
	
	public String dn;
	/**
	 * thimg comes from the entry's thumbnailURL and is logged as the old thumbnail URL;
	 * fileThumbNewUrl comes from mImageThumbUrl.
	 */
	public String thimg;
	public String fileThumbNewUrl = "";
	// PNG
	public String mImageThumbType = "";
	// image size, 2048 x 1300
	public int mImageOrgWidth = 0;
	public int mImageOrgHeight = 0;
	// scaled thumbnail size, 120 x 120 or 64 x 64
	public int mImageThumbWidth = 0;
	public int mImageThumbHeight = 0;
	// adjusted image view size, 120 x 120 or 64 x 64
	public int mImageViewWidth = 0;
	public int mImageViewHeight = 0;
	
	public boolean forwardable = true;

	public boolean needParam = false;
	public String svc;
	/**
	 * Always null after the JSON constructor; only setAddparam or a parcel fills it.
	 */
	public String addparam;
	
	public FileUploadResultData()
	{
		
	}
	
	public FileUploadResultData(Parcel source)
	{
		readFromParcel(source);
	}
	
	/**
	 * JSON 결과 데이터를 저장하는 생성자.
	 * 
	 * @param resultString
	 *            JSON 서버 결과 메시지
	 * @param operation
	 *            파일 업로드 동작
	 */
	public FileUploadResultData(String resultString, String operation)
	{
		// setJSON parses the response and fills fileDataList.
		SCOVFileContent content = new SCOVFileContent();
		content.setJSON(resultString);

		// Only the first entry is used, so the response must yield at least one entry.
		BrariNorMsgFileData fileData = content.fileDataList.get(0);
		String orgURL = fileData.orgURL;
		String mimeType = fileData.mimeType;
		// For example, a fileSize of 30053 becomes the string "30053".
		String fileSize = String.valueOf(fileData.fileSize);
		String duration = String.valueOf(fileData.duration);
		String fileName = fileData.fileName;
		String thumbnailURL = fileData.thumbnailURL;
		String expire = String.valueOf(fileData.expiredTimeUTCSecond);
		// fileType must be non-null here, because toString is called on it directly.
		String fileType = fileData.fileType.toString();
		String serviceProvider = fileData.serviceProvider;
		String fileKey = fileData.fileKey;
		boolean isForwardable = fileData.isForwardable;
		boolean isNeedParam = fileData.isNeedParam;
		int hashSize = fileData.hashSize;
		String hashValue = fileData.hashValue;
		int mImageOrgWidth = fileData.mImageOrgWidth;
		int mImageOrgHeight = fileData.mImageOrgHeight;
		int mImageThumbWidth = fileData.mImageThumbWidth;
		int mImageThumbHeight = fileData.mImageThumbHeight;
		int mImageViewWidth = fileData.mImageViewWidth;
		int mImageViewHeight = fileData.mImageViewHeight;
		String mImageThumbType = fileData.mImageThumbType;
		String mImageThumbUrl = fileData.mImageThumbUrl;

		// For a response {"a":1}, linkData becomes {"ct" : [{"a":1}] }.
		linkData = StringFormatter.concat("{\"ct\" : [", resultString, "] }");
		this.linkDataOrg = resultString;
		this.fileType = fileType;
		this.name = fileName;
		this.mime = mimeType;
		this.fsize = fileSize;
		this.duration = duration;
		this.expire = expire;
		this.fileKey = fileKey;
		this.hashSize = hashSize;
		this.hashValue = hashValue;
		this.dn = orgURL;
		this.thimg = thumbnailURL;
		this.mImageThumbType = mImageThumbType;
		this.mImageOrgWidth = mImageOrgWidth;
		this.mImageOrgHeight = mImageOrgHeight;
		this.mImageThumbWidth = mImageThumbWidth;
		this.mImageThumbHeight = mImageThumbHeight;
		this.mImageViewWidth = mImageViewWidth;
		this.mImageViewHeight = mImageViewHeight;
		this.fileThumbNewUrl = mImageThumbUrl;
		this.forwardable = isForwardable;
		this.needParam = isNeedParam;
		this.svc = serviceProvider;
		this.addparam = null;

		// The log converts expire through NumberUtils.toLong with a 0 fallback, then multiplies it
		// by 1000 to get milliseconds.
		if (LogConfig.LOG_ENABLE)
		{
			AppLogger.logDebug(CLASSNAME, operation, "...name=", this.getName(), ", mime=", this.getMime(), ", size=", this.getFsize(), ", duration=", this.getDuration(), ", filetype=", this.getFileType(), ", expire=" + this.getExpire(), " (", DateUtil.getSimpleDisplayDateTime(NumberUtils.toLong(this.getExpire(), 0L) * 1000L), ")");
			AppLogger.logInfo(CLASSNAME, operation, "...fileKey=", fileKey);
			AppLogger.logInfo(CLASSNAME, operation, "...oldThumbUrl=", thimg);
			AppLogger.logInfo(CLASSNAME, operation, "...newThumbUrl=", fileThumbNewUrl);
			AppLogger.logInfo(CLASSNAME, operation, "...viewWidth=", this.mImageViewWidth, ", viewHeight=", this.mImageViewHeight);
			AppLogger.logInfo(CLASSNAME, operation, "...thumbWidth=", this.mImageThumbWidth, ", thumbHeight=", this.mImageThumbHeight);
			AppLogger.logErrorValues(CLASSNAME, operation, "...DbColumnSeq=", this.getDbColumnSeq());
		}
	}
	
	public String getDbColumnSeq()
	{
		return dbColumnSeq;
	}
	
	public String getDn()
	{
		return dn;
	}
	
	public String getDuration()
	{
		return duration;
	}
	
	public String getExpire()
	{
		return expire;
	}
	
	public String getFileKey()
	{
		return fileKey;
	}
	
	public String getFilePath()
	{
		return filePath;
	}
	
	public String getFileType()
	{
		return fileType;
	}
	
	public String getFsize()
	{
		return fsize;
	}
	
	public int getHashSize()
	{
		return hashSize;
	}

	public String getHashValue()
	{
		return hashValue;
	}
	
	public String getLinkData()
	{
		return linkData;
	}
	
	public String getLinkDataOrg()
	{
		return linkDataOrg;
	}
	
	public String getMime()
	{
		return mime;
	}
	
	public int getMultiUploadIndex()
	{
		return multiUploadIndex;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getSvc()
	{
		return svc;
	}

	public String getThimg()
	{
		return thimg;
	}
	
	public boolean isForwardable()
	{
		return forwardable;
	}
	
	public boolean isNeedParam()
	{
		return needParam;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Any field added to writeToParcel must be read here at the same position, or every later
	 * value shifts.
	 */
	public void readFromParcel(Parcel source)
	{
		this.linkData = source.readString();
		this.fileType = source.readString();
		this.name = source.readString();
		this.mime = source.readString();
		this.fsize = source.readString();
		this.duration = source.readString();
		this.expire = source.readString();
		this.fileKey = source.readString();
		hashSize = source.readInt();
		hashValue = source.readString();
		this.dn = source.readString();
		this.thimg = source.readString();
		this.fileThumbNewUrl = source.readString();
		this.mImageThumbType = source.readString();
		this.mImageOrgWidth = source.readInt();
		this.mImageOrgHeight = source.readInt();
		this.mImageThumbWidth = source.readInt();
		this.mImageThumbHeight = source.readInt();
		this.mImageViewWidth = source.readInt();
		this.mImageViewHeight = source.readInt();
		// A boolean is true only when the int is exactly 1, matching the 1/0 that writeToParcel
		// writes.
		this.forwardable = (source.readInt() == 1);
		this.needParam = (source.readInt() == 1);
		this.svc = source.readString();
		this.addparam = source.readString();
	}
	
	public void setAddparam(String addparam)
	{
		this.addparam = addparam;
	}
	
	public void setDbColumnSeq(String dbColumnSeq)
	{
		this.dbColumnSeq = dbColumnSeq;
	}
	
	public void setDn(String dn)
	{
		this.dn = dn;
	}
	
	public void setDuration(String duration)
	{
		this.duration = duration;
	}
	
	public void setExpire(String expire)
	{
		this.expire = expire;
	}
	
	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}
	
	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	/**
	 * Copies from forwardMsgFileData into msgFileData and leaves this object untouched. Thumbnail
	 * URLs, file type and expire time are not copied, so the log shows msgFileData's own values
	 * for them.
	 */
	public void setForwardFileInfo(MsgFileData msgFileData, MsgFileData forwardMsgFileData)
	{
		msgFileData.setFileName(forwardMsgFileData.getFileName());
		msgFileData.setMimeType(forwardMsgFileData.getMimeType());
		msgFileData.setFileSize(forwardMsgFileData.getFileSize());
		msgFileData.setDuration(forwardMsgFileData.getDuration());
		msgFileData.setFileKey(forwardMsgFileData.getFileKey());
		msgFileData.setHashValue(forwardMsgFileData.getHashValue());
		msgFileData.setHashSize(forwardMsgFileData.getHashSize());
		msgFileData.mImageOrgWidth = forwardMsgFileData.mImageOrgWidth;
		msgFileData.mImageOrgHeight = forwardMsgFileData.mImageOrgHeight;
		msgFileData.mImageThumbWidth = forwardMsgFileData.mImageThumbWidth;
		msgFileData.mImageThumbHeight = forwardMsgFileData.mImageThumbHeight;
		msgFileData.mImageViewWidth = forwardMsgFileData.mImageViewWidth;
		msgFileData.mImageViewHeight = forwardMsgFileData.mImageViewHeight;
		msgFileData.isForwardable = forwardMsgFileData.isForwardable();
		// 전달(forward) 전송 타입
		msgFileData.setFileTransType(261);
		
		if (LogConfig.LOG_ENABLE)
		{
			AppLogger.logDebug(CLASSNAME, "FORWARD 준비", "...name=", msgFileData.getFileName(), ", mime=", msgFileData.getMimeType(), ", size=", msgFileData.getFileSize(), ", duration=", msgFileData.getDuration(), ", filetype=", msgFileData.getFileType(), ", expire=" + msgFileData.getExpireTime(), " (", DateUtil.getSimpleDisplayDateTime(msgFileData.getExpireTime() * 1000L), ")");
			AppLogger.logInfo(CLASSNAME, "FORWARD 준비", "...fileKey=", msgFileData.getFileKey());
			AppLogger.logInfo(CLASSNAME, "FORWARD 준비", "...oldThumbUrl=", msgFileData.fileThumbOldUrl);
			AppLogger.logInfo(CLASSNAME, "FORWARD 준비", "...newThumbUrl=", msgFileData.fileThumbNewUrl);
			AppLogger.logInfo(CLASSNAME, "FORWARD 준비", "...viewWidth=", msgFileData.mImageViewWidth, ", viewHeight=", msgFileData.mImageViewHeight);
			AppLogger.logInfo(CLASSNAME, "FORWARD 준비", "...thumbWidth=", msgFileData.mImageThumbWidth, ", thumbHeight=", msgFileData.mImageThumbHeight);
		}
	}
	
	public void setFsize(String fsize)
	{
		this.fsize = fsize;
	}
	
	public void setMime(String mime)
	{
		this.mime = mime;
	}
	
	public void setMultiUploadIndex(int multiUploadIndex)
	{
		this.multiUploadIndex = multiUploadIndex;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setSvc(String svc)
	{
		this.svc = svc;
	}

	public void setThimg(String thimg)
	{
		this.thimg = thimg;
	}
	
	/**
	 * flags is ignored. Booleans go out as ints 1 or 0 so readFromParcel can test for 1.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.linkData);
		dest.writeString(this.fileType);
		dest.writeString(this.name);
		dest.writeString(this.mime);
		dest.writeString(this.fsize);
		dest.writeString(this.duration);
		dest.writeString(this.expire);
		dest.writeString(this.fileKey);
		dest.writeInt(hashSize);
		dest.writeString(hashValue);
		dest.writeString(this.dn);
		dest.writeString(this.thimg);
		dest.writeString(this.fileThumbNewUrl);
		dest.writeString(this.mImageThumbType);
		dest.writeInt(this.mImageOrgWidth);
		dest.writeInt(this.mImageOrgHeight);
		dest.writeInt(this.mImageThumbWidth);
		dest.writeInt(this.mImageThumbHeight);
		dest.writeInt(this.mImageViewWidth);
		dest.writeInt(this.mImageViewHeight);
		dest.writeInt((this.forwardable ? 1 : 0));
		dest.writeInt((this.needParam ? 1 : 0));
		dest.writeString(this.svc);
		dest.writeString(this.addparam);
	}
	
}

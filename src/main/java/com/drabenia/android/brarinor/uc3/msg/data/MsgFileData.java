/*
 * Holds the metadata and transfer state of one file attached to a message, and lets it travel
 * between Android components as a Parcelable. Four public constructors build it from raw values,
 * from a FileBoxData entry, from a BrariNorMsgFileData, or empty. Each of them first resets the
 * fields declared here to the same defaults, then copies what its source offers. The MIME type,
 * cached extension and sanitized destination name are derived from one another, so the file name
 * has to be set before the extension and the MIME type. Transfer progress is a single int state
 * from the FILE_DATA_REQ range paired with an isSending flag, and checkExistFileData picks a free
 * local name by recursion.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import text.StringFormatter;

import app.download.FileData;
import app.download.FileTransferManager;

import app.message.FileUtils;
import app.message.MimeTypes;
import app.message.MsgUtil;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

import app.log.AppLogger;
import app.log.LogConfig;

import app.storage.BrariNorPaths;

import java.io.File;

import app.async.NumberUtils;

public class MsgFileData extends FileData implements Parcelable, Cloneable {

	/**
	 * Transfer states kept in fileTransType occupy 256 to 264, apart from the 1-to-6 group codes
	 * and 1-to-3 type codes below; getDebugFileTrans maps each one to its constant name.
	 */
	public static final int FILE_DATA_REQ_NONE = 256;
	public static final int FILE_DATA_REQ_COMPLETE = 257;
	public static final int FILE_DATA_REQ_FAILED = 258;
	public static final int FILE_DATA_REQ_WAITING = 259;
	public static final int FILE_DATA_REQ_SENDING = 260;
	public static final int FILE_DATA_REQ_FORWORDING = 261;
	public static final int FILE_DATA_REQ_DECODING = 262;
	public static final int FILE_DATA_REQ_ENCODING = 263;
	public static final int FILE_DATA_REQ_COMPRESSING = 264;
	
	/**
	 * Group codes stored in mFileGroup; every constructor starts at FILE_GROUP_FILE, and only
	 * setFileGroup or unparcelling changes it.
	 */
	public static final int FILE_GROUP_FILE = 1;
	public static final int FILE_GROUP_IMAGE = 2;
	public static final int FILE_GROUP_VIDEO = 3;
	public static final int FILE_GROUP_TEXT = 4;
	public static final int FILE_GROUP_NONE = 5;
	
	public static final int FILE_GROUP_VCARD = 6;
	
	/**
	 * Numeric file types that getFileTypeValue returns for the names FILE_TYPE_NAME_HAND and
	 * FILE_TYPE_NAME_VOICE, with FILE_TYPE_NORMAL for anything else.
	 */
	public static final int FILE_TYPE_NORMAL = 1;
	public static final int FILE_TYPE_HAND = 2;
	public static final int FILE_TYPE_VOICE = 3;
	
	public static final String FILE_REPLY_TYPE_FILE_STR = "normal";
	public static final String FILE_REPLY_TYPE_IMAGE_STR = "image";
	public static final String FILE_REPLY_TYPE_VIDEO_STR = "video";
	public static final String FILE_REPLY_TYPE_VCARD_STR = "vcard";
	public static final String FILE_REPLY_TYPE_VOICE_STR = "voice";
	public static final String FILE_TYPE_NAME_NORMAL = "normal";
	public static final String FILE_TYPE_NAME_HAND = "hand";
	public static final String FILE_TYPE_NAME_VOICE = "voice";

	/**
	 * Public and non-final, so any code can change it for every instance at once.
	 */
	public static int IMAGE_THUMB_SIZE = 100;

	/**
	 * Copied from the source; the FileBoxData constructor parses it from text, with 0 as the
	 * fallback.
	 */
	public long fileSize;
	public long duration;
	/**
	 * The BrariNorMsgFileData constructor copies a UTC seconds field into this; the FileBoxData
	 * constructor falls back to -1, and the others default to 0.
	 */
	public long expiredTime;
	/**
	 * Download URL, taken from downloadUrl, data.fileOriginalUrl or data.orgURL depending on the
	 * constructor.
	 */
	private String fileOriginalUrl;
	public boolean isNeedParam;
	public boolean isForwardable;

	// 파일 그룹
	private int mFileGroup;

	// 파일 전송 상태
	private int fileTransType;
	/**
	 * Sanitized form of fileName from FileUtils.getReplaceFileName; setFileName refreshes it only
	 * for non-null names, and getFileExtension passes it along when mFileExt is empty.
	 */
	private String mDestFileName;
	/**
	 * Cached extension; an empty value makes getFileExtension derive one from the names on each
	 * call.
	 */
	private String mFileExt;
	public String fileName = null;
	private boolean isSecretMsg;
	public String tempEncryptedFilePath;
	private int mVoiceFileDuration;
	private boolean mVoiceFilePlayStatus;
	private boolean mVoiceFilePlaying;
	private String mVoiceFilePlaytime;
	/**
	 * Earlier content path for voice playback, set through setBeforeVoiceFilePath and written to
	 * the parcel.
	 */
	private String mBeforeFilePath;

	/**
	 * Defaults to -1; only the raw-value constructor and setFileQuality change it, and it is not
	 * written to the parcel.
	 */
	public int imageQuality;

	// 파일을 삭제할 지 여부
	private boolean mIsFileDelete;

	// 여러개의 이미지를 전송했을 경우 몇번째 이미지인지 체크하는 변수
	public int multiFileIndex;
	public boolean isMultiFileUploadCancel;

	public String bundleFileName;
	public long bundleFileSize;

	/**
	 * Next suffix number for checkExistFileData. It lives on the instance that runs the check, not
	 * on the data being renamed, so it carries over between recursive calls and is reset to 1 once
	 * a free name is found.
	 */
	private int count;

	/**
	 * Raised by setFileTransStart and cleared by any setFileTransType call with a state other than
	 * FILE_DATA_REQ_SENDING.
	 */
	public boolean isSending;

	/**
	 * Optional transfer helper; it is null after every constructor, and notifyProgressBar does
	 * nothing while it stays null.
	 */
	public FileTransferManager mFileTranslator;

	/**
	 * Builds the object from raw message values. fileName must be assigned before setFileExtension
	 * and setMimeType, because an empty mimeType is then derived from the extension, which comes
	 * from mFileExt or from the name.
	 */
	public MsgFileData(String downloadUrl, String mimeType, long fileSize, long duration, String fileName, String filePath, long expiredTime, String thumbUrl, String fileUri,
			int fileType, String fileKey, boolean isForwardable, boolean isNeedParam, int hashSize, String hashValue, String isEncryptedFile, boolean isSecretMsg,
			int quality, int imageWidth, int imageHeight, int thumbWidth, int thumbHeight, int viewWidth, int viewHeight, String thumbType, String thumbNewUrl) {
		super();
		this.fileSize = 0;
		this.duration = 0;
		this.expiredTime = 0;
		fileOriginalUrl = null;

		this.isNeedParam = false;
		this.isForwardable = true;

		mFileGroup = FILE_GROUP_FILE;
		fileTransType = FILE_DATA_REQ_NONE;

		mDestFileName = null;
		mFileExt = "";
		this.isSecretMsg = false;
		tempEncryptedFilePath = null;

		mVoiceFileDuration = 0;
		mVoiceFilePlayStatus = false;
		mVoiceFilePlaying = false;
		mVoiceFilePlaytime = null;
		mBeforeFilePath = null;

		imageQuality = -1;

		mIsFileDelete = false;

		multiFileIndex = 0;
		isMultiFileUploadCancel = false;
		bundleFileName = null;
		bundleFileSize = 0;

		isSending = false;
		mFileTranslator = null;

		// File Name 중복처리
		count = 1;

		this.fileType = fileType;
		this.filePath = filePath;
		this.fileName = fileName;
		mDestFileName = FileUtils.getReplaceFileName(this.fileName);

		this.mimeType = mimeType;
		// The extension is cached first, so that setMimeType can derive the type through
		// getMimeType when mimeType is null or empty.
		setFileExtension(fileName);
		setMimeType(mimeType);

		this.fileSize = fileSize;
		this.duration = duration;
		this.expiredTime = expiredTime;
		this.fileKey = fileKey;
		this.hashSize = hashSize;
		this.hashValue = hashValue;
		fileOriginalUrl = downloadUrl;
		this.isNeedParam = isNeedParam;
		fileThumbOldUrl = thumbUrl;
		fileThumbNewUrl = thumbNewUrl;
		
		mImageThumbType = thumbType;
		mImageOrgWidth = imageWidth;
		mImageOrgHeight = imageHeight;
		mImageThumbWidth = thumbWidth;
		mImageThumbHeight = thumbHeight;
		mImageViewWidth = viewWidth;
		mImageViewHeight = viewHeight;

		this.isForwardable = isForwardable;
		// Only the exact string "Y" counts as encrypted; "y", null or any other value gives false.
		this.isEncryptedFile = "Y".equals(isEncryptedFile);
		this.isSecretMsg = isSecretMsg;
		this.fileUri = fileUri;

		imageQuality = quality;

	}

	/**
	 * Copies a FileBoxData entry whose numeric fields arrive as text and are parsed with
	 * fallbacks. setFileExtension is not called here and mDestFileName stays null, so
	 * getFileExtension later works from fileName with a null destination name.
	 */
	public MsgFileData(FileBoxData data) {
		super();
		fileSize = 0;
		this.duration = 0;
		this.expiredTime = 0;
		fileOriginalUrl = null;

		isNeedParam = false;
		isForwardable = true;

		mFileGroup = FILE_GROUP_FILE;
		fileTransType = FILE_DATA_REQ_NONE;

		mDestFileName = null;
		mFileExt = "";
		isSecretMsg = false;
		tempEncryptedFilePath = null;

		mVoiceFileDuration = 0;
		mVoiceFilePlayStatus = false;
		mVoiceFilePlaying = false;
		mVoiceFilePlaytime = null;
		mBeforeFilePath = null;

		imageQuality = -1;

		mIsFileDelete = false;

		multiFileIndex = 0;
		isMultiFileUploadCancel = false;
		bundleFileName = null;
		bundleFileSize = 0;

		isSending = false;
		mFileTranslator = null;

		// File Name 중복처리
		count = 1;

		fileType = data.fileType;
		filePath = data.filePath;
		this.fileName = data.fileName;

		setMimeType(data.mimeType);
		fileSize = NumberUtils.toLong(data.fileSize, 0);
		duration = NumberUtils.toLong(data.duration, 0);
		// The fallback passed here is -1, unlike the 0 default that every constructor sets first.
		expiredTime = NumberUtils.toLong(data.expiredTime, -1);
		fileKey = data.fileKey;
		hashSize = data.hashSize;
		hashValue = data.hashValue;
		fileOriginalUrl = data.fileOriginalUrl;
		isNeedParam = data.isNeedParam;
		fileThumbOldUrl = data.fileThumbOldUrl;
		fileThumbNewUrl = data.fileThumbNewUrl;
		
		mImageThumbType = data.mImageThumbType;
		mImageOrgWidth = data.mImageOrgWidth;
		mImageOrgHeight = data.mImageOrgHeight;
		mImageThumbWidth = data.mImageThumbWidth;
		mImageThumbHeight = data.mImageThumbHeight;
		mImageViewWidth = data.mImageViewWidth;
		mImageViewHeight = data.mImageViewHeight;

		isForwardable = data.isForwardable;
	
	}
	
	/**
	 * Converts a BrariNorMsgFileData. The old thumbnail URL is computed by
	 * FileUtils.getThumbOldUrl from the whole source, the new one is copied from mImageThumbUrl,
	 * and the secret flag comes from the room ID rather than from a field of the file.
	 */
	public MsgFileData(BrariNorMsgFileData data) {
		super();
		fileSize = 0;
		this.duration = 0;
		this.expiredTime = 0;
		fileOriginalUrl = null;

		isNeedParam = false;
		isForwardable = true;

		mFileGroup = FILE_GROUP_FILE;
		fileTransType = FILE_DATA_REQ_NONE;

		mDestFileName = null;
		mFileExt = "";
		isSecretMsg = false;
		tempEncryptedFilePath = null;

		mVoiceFileDuration = 0;
		mVoiceFilePlayStatus = false;
		mVoiceFilePlaying = false;
		mVoiceFilePlaytime = null;
		mBeforeFilePath = null;

		imageQuality = -1;

		mIsFileDelete = false;

		multiFileIndex = 0;
		isMultiFileUploadCancel = false;
		bundleFileName = null;
		bundleFileSize = 0;

		isSending = false;
		mFileTranslator = null;

		// File Name 중복처리
		count = 1;
		//convertOldThumbUrl here
		String thumbOldUrl = FileUtils.getThumbOldUrl(data);
		String thumbNewUrl = data.mImageThumbUrl;
		
		fileContent = data.sourceContent;
		
		// Without a source file type, the field keeps whatever the superclass constructor left;
		// otherwise the text is mapped to 1, 2 or 3 by getFileTypeValue.
		if(data.fileType != null)
		{
			fileType = getFileTypeValue(data.fileType.toString());
		}
		this.fileName = data.fileName;
		mDestFileName = FileUtils.getReplaceFileName(this.fileName);

		setFileExtension(data.fileName);
		// Runs after setFileExtension so that a missing MIME type can be derived from the
		// extension.
		setMimeType(data.mimeType);
		fileSize = data.fileSize;
		duration = data.duration;
		expiredTime = data.expiredTimeUTCSecond;
		fileKey = data.fileKey;
		hashSize = data.hashSize;
		hashValue = data.hashValue;
		fileOriginalUrl = data.orgURL;
		isNeedParam = data.isNeedParam;
		fileThumbOldUrl = thumbOldUrl;
		fileThumbNewUrl = thumbNewUrl;
		
		
		mImageThumbType = data.mImageThumbType;
		mImageOrgWidth = data.mImageOrgWidth;
		mImageOrgHeight = data.mImageOrgHeight;
		mImageThumbWidth = data.mImageThumbWidth;
		mImageThumbHeight = data.mImageThumbHeight;
		mImageViewWidth = data.mImageViewWidth;
		mImageViewHeight = data.mImageViewHeight;

		isForwardable = data.isForwardable;

		isSecretMsg = MsgUtil.isSecretRoom(data.roomID);

	}

	/**
	 * Empty instance with the shared defaults, filled in afterwards through the setters.
	 */
	public MsgFileData() {
		fileName = null;
		fileSize = 0;
		this.duration = 0;
		this.expiredTime = 0;
		fileOriginalUrl = null;

		isNeedParam = false;
		isForwardable = true;

		mFileGroup = FILE_GROUP_FILE;
		fileTransType = FILE_DATA_REQ_NONE;

		mDestFileName = null;
		mFileExt = "";
		isSecretMsg = false;
		tempEncryptedFilePath = null;

		mVoiceFileDuration = 0;
		mVoiceFilePlayStatus = false;
		mVoiceFilePlaying = false;
		mVoiceFilePlaytime = null;
		mBeforeFilePath = null;

		imageQuality = -1;

		mIsFileDelete = false;

		multiFileIndex = 0;
		isMultiFileUploadCancel = false;
		bundleFileName = null;
		bundleFileSize = 0;

		isSending = false;
		mFileTranslator = null;

		// File Name 중복처리
		count = 1;
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Android calls this to rebuild instances from a parcel through the private Parcel
	 * constructor.
	 */
	public static final Creator<MsgFileData> CREATOR = new Creator<MsgFileData>() {
		public MsgFileData createFromParcel(Parcel in) {
			return new MsgFileData(in);
		}

		public MsgFileData[] newArray(int size) {
			return new MsgFileData[size];
		}
	};

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
	 * reordering a field on one side only shifts every later read.
	 */
	private MsgFileData(Parcel in) {
		fileName = null;
		fileSize = 0;
		this.duration = 0;
		this.expiredTime = 0;
		fileOriginalUrl = null;

		isNeedParam = false;
		isForwardable = true;

		mFileGroup = FILE_GROUP_FILE;
		fileTransType = FILE_DATA_REQ_NONE;

		mDestFileName = null;
		mFileExt = "";
		isSecretMsg = false;
		tempEncryptedFilePath = null;

		mVoiceFileDuration = 0;
		mVoiceFilePlayStatus = false;
		mVoiceFilePlaying = false;
		mVoiceFilePlaytime = null;
		mBeforeFilePath = null;

		imageQuality = -1;

		mIsFileDelete = false;

		multiFileIndex = 0;
		isMultiFileUploadCancel = false;
		bundleFileName = null;
		bundleFileSize = 0;

		isSending = false;
		mFileTranslator = null;

		// File Name 중복처리
		count = 1;

		// One slot is reused for every boolean; Parcel.readBooleanArray requires the array length
		// to match the written length, which is 1 throughout.
		boolean[] tempBool = new boolean[1];
		mFileGroup = in.readInt();
		fileTransType = in.readInt();
		fileContent = in.readString();
		fileType = in.readInt();
		filePath = in.readString();
		fileName = in.readString();
		mDestFileName = in.readString();
		mFileExt = in.readString();
		mimeType = in.readString();
		fileSize = in.readLong();
		duration = in.readLong();
		expiredTime = in.readLong();
		fileKey = in.readString();
		hashSize = in.readInt();
		hashValue = in.readString();
		fileOriginalUrl = in.readString();
		fileThumbOldUrl = in.readString();
		fileThumbNewUrl = in.readString();
		mImageThumbType = in.readString();
		mImageOrgWidth = in.readInt();
		mImageOrgHeight = in.readInt();
		mImageThumbWidth = in.readInt();
		mImageThumbHeight = in.readInt();
		mImageViewWidth = in.readInt();
		mImageViewHeight = in.readInt();
		in.readBooleanArray(tempBool);
		isForwardable = tempBool[0];
		tempEncryptedFilePath = in.readString();
		in.readBooleanArray(tempBool);
		isEncryptedFile = tempBool[0];
		in.readBooleanArray(tempBool);
		isSecretMsg = tempBool[0];
		in.readBooleanArray(tempBool);
		mIsFileDelete = tempBool[0];
		mVoiceFileDuration = in.readInt();
		in.readBooleanArray(tempBool);
		mVoiceFilePlayStatus = tempBool[0];
		in.readBooleanArray(tempBool);
		mVoiceFilePlaying = tempBool[0];
		mVoiceFilePlaytime = in.readString();
		mBeforeFilePath = in.readString();
	}

	/**
	 * Fields such as fileUri, imageQuality, isNeedParam, the multi-file and bundle fields,
	 * isSending, mFileTranslator and count are not written, so the rebuilt copy gets their
	 * constructor defaults.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mFileGroup);
		out.writeInt(fileTransType);
		out.writeString(fileContent);
		out.writeInt(fileType);
		out.writeString(filePath);
		out.writeString(fileName);
		out.writeString(mDestFileName);
		out.writeString(mFileExt);
		out.writeString(mimeType);
		out.writeLong(fileSize);
		out.writeLong(duration);
		out.writeLong(expiredTime);
		out.writeString(fileKey);
		out.writeInt(hashSize);
		out.writeString(hashValue);
		out.writeString(fileOriginalUrl);
		out.writeString(fileThumbOldUrl);
		out.writeString(fileThumbNewUrl);
		out.writeString(mImageThumbType);
		out.writeInt(mImageOrgWidth);
		out.writeInt(mImageOrgHeight);
		out.writeInt(mImageThumbWidth);
		out.writeInt(mImageThumbHeight);
		out.writeInt(mImageViewWidth);
		out.writeInt(mImageViewHeight);
		// Each boolean goes out as a one-element array to pair with readBooleanArray in the
		// reading constructor.
		out.writeBooleanArray(new boolean[] { isForwardable });
		out.writeString(tempEncryptedFilePath);
		out.writeBooleanArray(new boolean[]{isEncryptedFile});
		out.writeBooleanArray(new boolean[] { isSecretMsg });
		out.writeBooleanArray(new boolean[] { mIsFileDelete });
		out.writeInt(mVoiceFileDuration);
		out.writeBooleanArray(new boolean[] { mVoiceFilePlayStatus });
		out.writeBooleanArray(new boolean[] { mVoiceFilePlaying });
		out.writeString(mVoiceFilePlaytime);
		out.writeString(mBeforeFilePath);

	}

	public void setFileType(int fileType){
		this.fileType = fileType;
	}
	
	public void setFilePath(String filePath){
		this.filePath = filePath;
	}

	/**
	 * A null name is stored, but the previous mDestFileName is left in place.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
		if (this.fileName != null) {
			mDestFileName = FileUtils.getReplaceFileName(this.fileName);
		}
	}

	/**
	 * Any exception from the inherited getFileExtension(String) leaves an empty extension, so
	 * getFileExtension() falls back to the names.
	 */
	public void setFileExtension(String fileName) {
		try {
			mFileExt = getFileExtension(fileName);
		} catch (Exception e) {
			mFileExt = "";
		}
	}

	/**
	 * A null or empty type is replaced by the one getMimeType derives; because this.mimeType is
	 * already empty at that point, the derivation branch in getMimeType runs.
	 */
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
		if (mimeType == null || "".equals(mimeType)) {
			this.mimeType = getMimeType();
		}
	}

	public void setFileSize(long fileSize){
		this.fileSize = fileSize;
	}
	
	public void setFileUri(String fileUri){
		this.fileUri = fileUri;
	}
	
	public void setFileQuality(int quality) {
		this.imageQuality = quality;
	}

	/**
	 * Derives and caches the type only when mimeType is empty, passing that empty value along with
	 * the extension to MimeTypes.getMimeTypeExt. Once set, the stored type is returned unchanged,
	 * even if the name changes later.
	 */
	public String getMimeType() {
		if (TextUtils.isEmpty(mimeType)) {
			mimeType = MimeTypes.getMimeTypeExt(mimeType, getFileExtension());
		}
		return mimeType;
	}

	/**
	 * Joins the download directory, which depends on both the name and the MIME type, with the
	 * sanitized name by plain concatenation, so the directory string must supply any separator.
	 */
	public String getLocalFilePath() {
		String fileDir = BrariNorPaths.getDownloadDirectory(fileName, mimeType);

		String filePath = fileDir + FileUtils.getReplaceFileName(fileName);
		return filePath;
	}

	/**
	 * Same join as getLocalFilePath, but in the cache directory, which does not depend on the MIME
	 * type.
	 */
	public String getCacheFilePath() {
		String fileDir = BrariNorPaths.getDownloadCacheDirectory();

		String filePath = fileDir + FileUtils.getReplaceFileName(fileName);

		return filePath;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getExpireTime() {
		return expiredTime;
	}

	/**
	 * The file name serves as the text shown for the message.
	 */
	public String getDisplayMessage() {
		return this.getFileName();
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Returns the cached extension when present; otherwise it asks the inherited helper with both
	 * the original and the sanitized names, without caching the result.
	 */
	public String getFileExtension() {
		if (!TextUtils.isEmpty(mFileExt)) {
			return mFileExt;
		} else {
			return getFileExtensionFromFileName(fileName, mDestFileName);
		}
	}

	public long getFileSize() {
		return fileSize;
	}

	public int getFileType() {
		return fileType;
	}

	public int getFileGroup() {
		return mFileGroup;
	}

	public int getFileTransType() {
		return fileTransType;
	}

	public String getFileThumbOldUrl() {
		return fileThumbOldUrl;
	}

	public String getFileOriginalUrl() {
		return fileOriginalUrl;
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	public String getFileUri() {
		return fileUri;
	}
	
	public void setVoiceFileDuration(int time) {
		mVoiceFileDuration = time;
	}
	
	public void setVoiceFilePlaying(boolean playing) {
		mVoiceFilePlaying = playing;
	}
	
	public boolean getVoiceFilePlaying() {
		return mVoiceFilePlaying;
	}
	
	public void setVoiceFilePlaytime(String remainTime) {
		mVoiceFilePlaytime = remainTime;
	}
	
	public String getVoiceFilePlaytime() {
		return mVoiceFilePlaytime;
	}
	
	public String getBeforeVoiceFilePath() {
		return mBeforeFilePath;
	}
	
	public void setBeforeVoiceFilePath(String contentPath) {
		mBeforeFilePath = contentPath;
	}
	
	public int getVoiceFileDuration() {
		return mVoiceFileDuration;
	}
	
	public void setVoiceFilePlayStatus(boolean result) {
		mVoiceFilePlayStatus = result;
	}
	
	public boolean getVoiceFilePlayStatus() {
		return mVoiceFilePlayStatus;
	}

	public void setFileGroup(int fileGroup) {
		mFileGroup = fileGroup;
	}

	public void setFileDelete(boolean isDelete) {
		mIsFileDelete = isDelete;
	}

	public boolean isFileDelete() {
		return mIsFileDelete;
	}

	/**
	 * Any value outside 256 to 264 yields an empty string.
	 */
	public String getDebugFileTrans() {
		String text = "";
		switch (getFileTransType()) {
		case MsgFileData.FILE_DATA_REQ_NONE:
			text = "FILE_DATA_REQ_NONE";
			break;
		case MsgFileData.FILE_DATA_REQ_COMPLETE:
			text = "FILE_DATA_REQ_COMPLETE";
			break;
		case MsgFileData.FILE_DATA_REQ_FAILED:
			text = "FILE_DATA_REQ_FAILED";
			break;
		case MsgFileData.FILE_DATA_REQ_WAITING:
			text = "FILE_DATA_REQ_WAITING";
			break;
		case MsgFileData.FILE_DATA_REQ_SENDING:
			text = "FILE_DATA_REQ_SENDING";
			break;
		case MsgFileData.FILE_DATA_REQ_FORWORDING:
			text = "FILE_DATA_REQ_FORWORDING";
			break;
		case MsgFileData.FILE_DATA_REQ_DECODING:
			text = "FILE_DATA_REQ_DECODING";
			break;
		case MsgFileData.FILE_DATA_REQ_ENCODING:
			text = "FILE_DATA_REQ_ENCODING";
			break;
		case MsgFileData.FILE_DATA_REQ_COMPRESSING:
			text = "FILE_DATA_REQ_COMPRESSING";
			break;
		}

		return text;
	}

	public String getTempEncryptedFilePath() {
		return tempEncryptedFilePath;
	}

	public void setTempEncryptedFilePath(String tempEncryptedFilePath) {
		this.tempEncryptedFilePath = tempEncryptedFilePath;
	}

	/**
	 * Only raises isSending and leaves fileTransType untouched; the next setFileTransType call
	 * with a non-sending state clears the flag again.
	 */
	public void setFileTransStart() {
		isSending = true;
	}

	public boolean isForwardable() {
		return isForwardable;
	}

	/**
	 * Going through setFileTransType means isSending is cleared as well.
	 */
	public void initFileTransType() {
		setFileTransType(MsgFileData.FILE_DATA_REQ_NONE);
	}
	
	/**
	 * Setting FILE_DATA_REQ_SENDING leaves isSending as it was; it does not raise the flag.
	 */
	public void setFileTransType(int transType) {
		fileTransType = transType;

		/* 전송시작체크 */
		if (fileTransType != MsgFileData.FILE_DATA_REQ_SENDING) {
			isSending = false;
		}
	}
	
	public void setFileOriginalUrl(String url){
		fileOriginalUrl = url;
	}

	/**
	 * True exactly when the inherited isImageData or isVideoData reports so.
	 */
	public boolean checkUploadThumbData() {
		boolean isThumb = false;
		if(isImageData() || isVideoData()){
			isThumb = true;
		}
		return isThumb;
	}

	/**
	 * Tests the given state, not this instance's fileTransType; SENDING and WAITING count, and
	 * every other value does not.
	 */
	public boolean isSendWaiting(int state) {
		return (state == FILE_DATA_REQ_SENDING) || (state == FILE_DATA_REQ_WAITING);
	}

	public boolean isSecretMsg() {
		return isSecretMsg;
	}

	/**
	 * Renames data in place until no file of that name exists in the download directory, or, for
	 * images, in the download cache. For example, if "a.jpg" exists it becomes "a (1).jpg". If
	 * that also exists, the " (1)" suffix is parsed and the name becomes "a (2).jpg", and so on.
	 * A name without a dot has no extension, so "notes" becomes "notes (1)".
	 */
	public MsgFileData checkExistFileData(MsgFileData data) {
		// Checks the same directory and sanitized name that getLocalFilePath would produce for
		// this data.
		String saveDir = BrariNorPaths.getDownloadDirectory(data.getFileName(), data.getMimeType());
		File f = new File(saveDir + FileUtils.getReplaceFileName(data.getFileName()));
		boolean isCacheImage = false;
		// Only image data also treats a same-named file in the download cache as taken; the cache
		// path here uses the name without getReplaceFileName.
		if (data.getMimeType() != null && data.isImageData()) {
			// Cache 이미지 확인
			String cacheFilePath = BrariNorPaths.getDownloadCacheDirectory() + data.getFileName();
			File fCache = new File(cacheFilePath);

			if (fCache.exists()) {
				isCacheImage = true;
			}
		}

		if (f.exists() || isCacheImage) {
			// 확장자 체크
			String fileName = data.getFileName();
			// Example: "a (2).jpg" gives dot 5 and name "a (2)", then temp "2" and tempCount 2, so
			// name becomes "a" and count becomes 3, producing "a (3).jpg".
			int dot = fileName.lastIndexOf(".");
			String name = dot < 0 ? fileName : fileName.substring(0, dot);
			if (name.contains(" (")) {
				// Takes the text between " (" and the last character. If that text does not parse
				// to a positive number, the whole name is kept, so "a (x).jpg" becomes "a (x)
				// (1).jpg" when count is 1.
				String temp = name.substring(name.lastIndexOf(" (") + 2, name.length() - 1);
				int tempCount = NumberUtils.toInteger(temp, -1);
				if (tempCount > 0) {
					name = fileName.substring(0, fileName.lastIndexOf(" ("));
					count = tempCount + 1;
				}
			}
			// The extension keeps its leading dot, so it is appended as is.
			String extension = dot < 0 ? "" : fileName.substring(dot, fileName.length());
			data.setFileName(StringFormatter.builderOf(name, " (").append(String.valueOf(count)).append(")").append(extension).toString());
			// Recurses on the renamed data until no clash remains; the return value is ignored
			// because data is changed in place, and every level returns the same object.
			checkExistFileData(data); // 중복테스트
		} else {
			// Reset so that the next check on this instance starts from 1 again.
			count = 1;
		}
		return data;
	}
	
	public void notifyProgressBar(ProgressBar progressbar) {
		if(mFileTranslator != null) {
			mFileTranslator.notifyProgressBar(progressbar);
		}
	}

	/**
	 * Returns the copy made by super.clone() typed as Object, so callers must cast it to
	 * MsgFileData.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Any exception while building the text is logged only when logging is enabled, and the method
	 * then returns an empty string.
	 */
	public String toString() {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("MsgFileData{");
			sb.append("mFileGroup=").append(mFileGroup);
			sb.append(", fileType=").append(fileType);
			sb.append(", mimeType='").append(mimeType).append('\'');
			sb.append(", fileSize=").append(fileSize);
			sb.append(", duration=").append(duration);
			sb.append(", fileName='").append(fileName).append('\'');
			sb.append(", expiredTime=").append(expiredTime);
			sb.append(", fileKey='").append(fileKey).append('\'');
			sb.append(", hashValue='").append(hashValue).append('\'');
			sb.append(", hashSize=").append(hashSize);
			sb.append(", fileOriginalUrl='").append(fileOriginalUrl).append('\'');
			sb.append(", fileThumbOldUrl='").append(fileThumbOldUrl).append('\'');
			sb.append(", fileThumbNewUrl='").append(fileThumbNewUrl).append('\'');
			sb.append(", fileTransType=").append(fileTransType);
			sb.append(", filePath='").append(filePath).append('\'');
			sb.append(", mFileExt='").append(mFileExt).append('\'');
			sb.append(", mDestFileName='").append(mDestFileName).append('\'');
			sb.append(", tempEncryptedFilePath='").append(tempEncryptedFilePath).append('\'');
			sb.append(", mIsFileDelete=").append(mIsFileDelete);
			sb.append(", isNeedParam=").append(isNeedParam);
			sb.append(", isForwardable=").append(isForwardable);
			sb.append(", fileContent='").append(fileContent).append('\'');
			sb.append(", isEncryptedFile=").append(isEncryptedFile);
			sb.append(", isSecretMsg=").append(isSecretMsg);
			sb.append(", mVoiceFileDuration=").append(mVoiceFileDuration);
			sb.append(", mVoiceFilePlayStatus=").append(mVoiceFilePlayStatus);
			sb.append(", mVoiceFilePlaying=").append(mVoiceFilePlaying);
			sb.append(", mVoiceFilePlaytime='").append(mVoiceFilePlaytime).append('\'');
			sb.append(", mBeforeFilePath='").append(mBeforeFilePath).append('\'');
			sb.append(", mImageOrgWidth=").append(mImageOrgWidth);
			sb.append(", mImageOrgHeight=").append(mImageOrgHeight);
			sb.append(", mImageThumbWidth=").append(mImageThumbWidth);
			sb.append(", mImageThumbHeight=").append(mImageThumbHeight);
			sb.append(", mImageThumbType='").append(mImageThumbType).append('\'');
			sb.append(", mFileTranslator=").append(mFileTranslator);
			sb.append(", count=").append(count);
			sb.append('}');
			return sb.toString();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) { if(LogConfig.LOG_ENABLE)AppLogger.logException(e); }
		}
		return "";
	}

	/**
	 * Matches case-insensitively: "HAND" or "hand" give 2, "Voice" gives 3, and null, empty,
	 * "normal" or any other text give 1.
	 */
	public int getFileTypeValue(String fileTypeName) {
		if (fileTypeName != null && !"".equals(fileTypeName)) {
			if (fileTypeName.equalsIgnoreCase(MsgFileData.FILE_TYPE_NAME_HAND)) {
				return MsgFileData.FILE_TYPE_HAND;
			} else if (fileTypeName.equalsIgnoreCase(MsgFileData.FILE_TYPE_NAME_VOICE)) {
				return MsgFileData.FILE_TYPE_VOICE;
			}
		}
		return MsgFileData.FILE_TYPE_NORMAL;
	}
	
}

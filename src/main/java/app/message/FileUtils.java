package app.message;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.download.FileData;
import app.log.AppLogger;
import app.log.LogConfig;
import app.media.MediaUriUtils;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import java.io.File;

/**
 * FileUtils.java
 * <pre>
 * 파일관련 유틸리티 클래스
 * </pre>
 */
public class FileUtils
{
	/**
	 * 3 × 1024 × 1024 = 3145728 bytes.
	 */
	public static final int hashMaxSize = 3 * 1024 * 1024;
	public static final FileHelper fileHasher = new FileHelper();

	/**
	 * 전송가능한 파일의 최대 크기를 리턴한다.
	 *
	 * @return 전송가능한파일(long)
	 *			800 MB=800 * 1024 * 1024
	 */
	public static long getFileSendMaxSize() {
		// 838860800 = 800 × 1024 × 1024. Keep it in step with getFileSendMaxSizeByteToMB.
		return 838860800L;
	}

	public static long getFileSendMaxSizeByteToMB() {
		return 800;
	}

	/**
	 * 전송가능한 파일의 확인 기준 크기를 리턴한다.
	 *
	 * @return 전송가능한파일(long)
	 *			5 MB
	 */
	public static long getFileSendCheckSize() {
		// 5242880 = 5 × 1024 × 1024.
		return 5242880L;
	}

	/**
	 * 전송가능한 파일속성(미디어서버 동영상 썸네일URL 생선가능여부)
	 *
	 * @return 전송가능한파일(long)
	 *			30 MB
	 */
	public static long getFileSendThumbLimitSize() {
		// 31457280 = 30 × 1024 × 1024. Videos at or above this size get no thumbnail.
		return 31457280L;
	}

	public static boolean isFileExist(String filePath, long fileSize) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		try {
			File file = new File(filePath);
			if (file.exists()) {
				// A fileSize of 0 or less means existence alone is enough. Otherwise the file must
				// be at least that long, and a longer file still counts.
				if (fileSize <= 0 || file.length() >= fileSize) {
					return true;
				}
			}
		} catch (Exception e) {}
		return false;
	}

	public static boolean isFileExist(MsgFileData msgFile) {
		if (msgFile == null || TextUtils.isEmpty(msgFile.getFilePath())) {
			return false;
		}
		return isFileExist(msgFile.getFilePath(), -1L);
	}

	public static boolean isFileExist(ViewerData viewerData) {
		if (viewerData == null) {
			return false;
		}
		boolean isFilePathExist = isFileExist(viewerData.filePath, -1L);
		boolean isLocalFileExsit = isFileExist(viewerData.fileLocalPath, -1L);

		if (MimeTypes.isImageMimeType(viewerData.mimeType)) {
			boolean isCacheFileExsit = isFileExist(viewerData.fileCachePath, -1L);

			return (isFilePathExist || isLocalFileExsit || isCacheFileExsit);


		} else {
			return (isFilePathExist || isLocalFileExsit);
		}
	}

	public static boolean isExpired(ViewerData viewerData) {
		long expiredTime = viewerData.expiredTime;

		long curTime = System.currentTimeMillis() / 1000;
		// The expiry is in seconds and is compared with the current time in seconds. A value of 0
		// or below always counts as expired, and a null viewerData throws.
		if (expiredTime <= 0 || expiredTime <= curTime) {
			return true;
		}
		return false;
	}

	public static boolean isReloadFile(String filePath, long fileSize) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		try {
			File file = new File(filePath);
			if (file.exists()) {
				// This returns true only for an existing file shorter than the known size. A
				// missing file, or an unknown size of 0 or less, gives false.
				if (fileSize > 0 && file.length() < fileSize) {
					return true;
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return false;
	}

	/**
	 * 해당 파일이 존재하는 경우 로컬 경로를 제공
	 * 복호화파일, 암호화파일, 캐시파일 순서로 확인
	 * @return
	 */
	public static String getExistFilePath(FileData fileData) {
		if (fileData == null) {
			return null;
		}
		String mimeType = fileData.getMimeType();

		String decryptFile = fileData.getFilePath();		// 복호화파일
		String cryptFile = fileData.getLocalFilePath();	// 암호화파일
		String cache = fileData.getCacheFilePath();		// 캐시파일
		long fileSize = fileData.getFileSize();

		return chooseExistingPath(mimeType, decryptFile, cryptFile, cache, fileSize);
	}

	public static String getExistFilePath6(FileData fileData, boolean ignoreFileSize) {
		if (fileData == null) {
			return null;
		}
		String mimeType = fileData.getMimeType();

		String decryptFile = fileData.getFilePath();		// 복호화파일
		String cryptFile = fileData.getLocalFilePath();		// 암호화파일
		String cache = fileData.getCacheFilePath();			// 캐시파일
		long fileSize = fileData.getFileSize();

		if (ignoreFileSize) {
			// This allows a file up to 8096 bytes shorter than the recorded size. For example,
			// 10000 recorded needs at least 1904 bytes on disk. A recorded size under 8097 ends at
			// 0 or below, which turns off the length check.
			fileSize -= 8096;
		}

		return chooseExistingPath(mimeType, decryptFile, cryptFile, cache, fileSize);
	}

	public static String getExistFilePath2(ViewerData viewerData) {
		if (viewerData == null) {
			return null;
		}
		String mimeType = viewerData.getMimeType();

		String filePath = viewerData.getFilePath();				// 복호화파일
		String fileLocalPath = viewerData.getLocalFilePath();		// 암호화파일
		String cache = viewerData.getCacheFilePath();				// 캐시파일

		return chooseExistingPath(mimeType, filePath, fileLocalPath, cache, -1L);
	}

	public static String getExistFilePath3(FileData fileData) {
		if (fileData == null) {
			return null;
		}
		String mimeType = fileData.getMimeType();

		String decryptFile = fileData.getLocalFilePath();		// 복호화파일
		String cryptFile = fileData.getLocalFilePath();		// 암호화파일
		String cache = "";				// 캐시파일
		long fileSize = fileData.getFileSize();

		return chooseExistingPath(mimeType, decryptFile, cryptFile, cache, fileSize);
	}

	/**
	 * 해당 이미지 파일이 존재하는 경우 로컬 경로를 제공한다. 캐쉬파일도 확인
	 * 암호화해제파일, 암호화파일, 다운로드파일, 업로드파일, 캐시파일순서로 우선셋팅
	 * @param viewerData
	 * @return
	 */
	public static String getExistFilePath5(ViewerData viewerData) {
		if (viewerData == null) {
			return null;
		}
		String mimeType = viewerData.getMimeType();

		String filePath = viewerData.getFilePath();				// 복호화파일
		String fileLocalPath = viewerData.getLocalFilePath();		// 암호화파일
		String cache = viewerData.getCacheFilePath();					// 썸네일 lru 캐시
		String downloadPath = viewerData.getDownloadFilePath();		// 다운로드목적으로 사용하는 원본파일의 경로
		String uploadPath = viewerData.getUploadFilePath();			// 업로드시 사용한 원본파일의 위치

		String existPath = null;

		// Each later hit overwrites the earlier one, so the priority is upload path, then download
		// path, then local path, then file path. The thumbnail cache is used only when none of
		// them exists and the file is an image.
		try {
			if (isFileExist(filePath, -1L)) {
				existPath = filePath;
			}
			if (isFileExist(fileLocalPath, -1L)) {
				existPath = fileLocalPath;
			}
			if (isFileExist(fileLocalPath, -1L)) {
				existPath = fileLocalPath;
			}
			if (isFileExist(downloadPath, -1L)) {
				existPath = downloadPath;
			}
			if (isFileExist(uploadPath, -1L)) {
				existPath = uploadPath;
			}
			if (existPath == null) {
				if ((MimeTypes.isImageMimeType(mimeType)) && isFileExist(cache, -1L)) {
					return cache;
				}
			}
		} catch (Exception e) {}

		return existPath;
	};

	/**
	 * 해당 이미지 파일이 존재하는 경우 로컬 경로를 제공
	 * 원본이미지 파일(다운로드목적)우선확인
	 * @param viewerData
	 * @return
	 */
	public static String getDownloadedOrgImageFilePath(ViewerData viewerData) {
		try {
			// This returns "" rather than null when nothing exists. A null viewerData also ends
			// here as "".
			String file = viewerData.fileLocalPath;
			if(isFileExist(file, -1L)) {
				return file;
			}else {
				file = viewerData.fileCachePath;
				if(isFileExist(file, -1L)) {
					return file;
				}
			}
		}catch(Exception e) {}
		return "";
	}

	/**
	 * 다운로드 기능으로 생성된 파일이 실제로 존재하는 경우(삭제된파일을 클릭한경우)에 사용
	 * 삭제를 위해사용함으로 복호화파일, 암호화파일만 해당
	 * @param viewerData
	 * @return
	 */
	public static String getOrgFilePathForDelete(ViewerData viewerData) {
		try {
			// The decrypted file is checked before the encrypted one. The cache is never returned,
			// because only these two are meant for deletion.
			String file = viewerData.filePath;
			if(isFileExist(file, -1L)) {
				return file;
			}else {
				file = viewerData.fileLocalPath;
				if(isFileExist(file, -1L)) {
					return file;
				}
			}
		}catch(Exception e) {}
		return "";
	}

	public static boolean isExistSameFile(Context context, String roomId, FileData fileData) {
		boolean exist = false;

		if (fileData == null || TextUtils.isEmpty(fileData.getFilePath())) {
			return false;
		}

		try {
			int hashSize = fileData.getHashSize();
			if (MsgUtil.isSecretRoom(roomId) && !fileData.isEncryptedFile()) {
				hashSize = 0;
			}
			String filePath = fileData.getFilePath();
			long totalSize = fileData.getFileSize();
			File file = new File(filePath);
			boolean sameSize = false;
			// The size must match exactly. In a secret room an unencrypted file gets hashSize 0,
			// so only this size comparison decides the result.
			if (file.exists() && totalSize == file.length()) {
				sameSize = true;
			}
			// 해시 체크가 필요한 경우에만 체크
			if (sameSize && hashSize > 0) {
				exist = getFileHash(context, filePath, fileData.getHashSize()).equals(fileData.getHashValue());
			} else {
				exist = sameSize;
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}

		return exist;
	}

	public static boolean isExistSameFile(Context context, String filePath, FileBoxData fileBoxData) {
		boolean exist = false;

		if (fileBoxData != null && !TextUtils.isEmpty(filePath)) {
			try {
				fileBoxData.getFileSize();
				if (new File(filePath).exists()) {
					String roomId = fileBoxData.roomId;
					int hashSize = fileBoxData.hashSize;			//파일해시크기
					String strHash = fileBoxData.hashValue;	//파일해시값
					boolean isEncryptedFile = fileBoxData.isEncryptedFile;

					// In a secret room an unencrypted file counts as the same file once it exists,
					// with no size or hash comparison.
					if (MsgUtil.isSecretRoom(roomId) && !isEncryptedFile) {
						exist = true;
					} else {
						exist = getFileHash(context, filePath, hashSize).equals(strHash);
					}
				}
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
			}
		}

		return exist;
	}

	public static boolean isExistSameFile2(Context context, String filePath, ViewerData viewerData) {
		return isValidFile(context, filePath, viewerData);
	}

	public static boolean existsLocally(ViewerData viewerData) {
		try {
			// 파일 경로 확인
			String filePath = viewerData.filePath;
			String fileLocalPath = viewerData.fileLocalPath;

			// When filePath is non-empty, only that path is checked, and fileLocalPath is ignored
			// even if filePath is missing.
			if (filePath != null && !filePath.isEmpty()) {
				return new File(filePath).exists();
			} else if (fileLocalPath != null && !fileLocalPath.isEmpty()) {
				return new File(fileLocalPath).exists();
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return false;
	}

	// 해시 확인에 실패하면 로컬 파일 존재 여부로 확인
	public static boolean isExistSameFile3(Context context, String filePath, ViewerData viewerData) {
		boolean result = isValidFile(context, filePath, viewerData);
		if(!result) {
			result = existsLocally(viewerData);
		}
		return result;
	}

	// 로컬 파일의 크기가 원본보다 작으면 다시 받음 (보안채팅방의 암호화되지 않은 파일은 크기 오차를 허용)
	public static boolean isExistSameFile4(Context context, String filePath, ViewerData viewerData) {
		boolean result = isValidFile(context, filePath, viewerData);
		if(!result) {
			result = existsLocally(viewerData);
		}

		// This marks the file as stale only when it exists and is shorter than the recorded size.
		boolean isExpired = isReloadFile(filePath, viewerData.fileSize);
		try {
			String roomId = viewerData.roomID;
			boolean isEncryptedFile = viewerData.isEncryptedFile;

			if (MsgUtil.isSecretRoom(roomId) && !isEncryptedFile) {
				if (filePath != null && !filePath.isEmpty()) {
					long fileSize = new File(filePath).length();
					long orgFileSize = viewerData.fileSize;
					// In a secret room an unencrypted file may differ from the recorded size by up
					// to 8096 bytes in either direction and still not be reloaded.
					if (Math.abs(fileSize - orgFileSize) <= 8096) {
						isExpired = false;
					}
				}
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}

		// The file must pass the hash check or the existence check, and it must also not be stale.
		if (result && !isExpired) {
			return true;
		}
		return false;

	}

	/**
	 * 파일 해시 유효성체크
	 * @param context
	 * @param filePath		저장파일명
	 * @param viewerData	파일정보
	 * @return
	 */
	public static boolean isValidFile(Context context, String filePath, ViewerData viewerData) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		try {
			long totalSize = viewerData.getFileSize();
			File file = new File(filePath);
			if (!file.exists()) {
				return false;
			}
			String roomId = viewerData.roomID;
			int hashSize = viewerData.hashSize;			//파일해시크기
			String strHash = viewerData.hashValue;	//파일해시값
			boolean isEncryptedFile = viewerData.isEncryptedFile;

			// In a secret room an unencrypted file passes on existence alone, with no size or hash
			// check.
			if (MsgUtil.isSecretRoom(roomId) && !isEncryptedFile) {
				return true;
			} else {
				// 파일 크기의 유효성은 항상 체크
				if (file.length() > totalSize) {
					return false;
				}

				//파일해시크기가 전체 파일용량 보다 큰 경우
				if (totalSize < hashSize) {
					return false;
				}

				// 큰 이미지 파일의 경우 파일의 사이즈만 체크
				if (viewerData.isImageData()) {
					// Images of 5 MiB or more skip the hash and are accepted once the size checks
					// pass.
					if(totalSize >= FileUtils.getFileSendCheckSize()) {
						return true;
					}
				}

				//파일해시값
				String fileHash = "";

				//파일해시값확인
				fileHash = FileUtils.getFileHash(context, filePath, hashSize);
				// A null stored hash never matches, so the file is reported invalid. A null
				// viewerData throws inside the try and also ends as false.
				if(fileHash.equals(strHash)){
					return true;
				}

			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return false;
	}

	/**
	 * 복호화파일, 암호화파일 순서로 확인하고 없으면 이미지인 경우 캐시파일 확인
	 * @return
	 */
	public static String chooseExistingPath(String mimeType,
										   String decryptFile,
										   String cryptFile,
										   String cache,
										   long fileSize) {

		String existPath = null;
		try {
			if (isFileExist(decryptFile, fileSize)) {
				existPath = decryptFile;
			}
			// Both checks always run, so the encrypted path wins when both files exist. The cache
			// is tried only when neither exists and the MIME type is an image. A fileSize of 0 or
			// less turns off the length check.
			if (isFileExist(cryptFile, fileSize)) {
				existPath = cryptFile;
			}
			if (existPath == null) {
				if ((MimeTypes.isImageMimeType(mimeType)) && isFileExist(cache, fileSize)) {
					return cache;
				}
			}
		} catch (Exception e) {}

		return existPath;
	}

	public static boolean hasFilePathInfo(MsgFileData columnFileData) {
		if (columnFileData == null) {
			return false;
		}
		if(!TextUtils.isEmpty(columnFileData.getFilePath())) {
			return true;
		}
		return false;
	}

	/**
	 * 다운로드에 필요한 파일키와 원본 URL이 있는지 확인한다.
	 * @param viewerData
	 * @return
	 */
	public static boolean isAvailableDownInfo(ViewerData viewerData) {
		if (viewerData == null) {
			return false;
		}
		return !TextUtils.isEmpty(viewerData.fileKey) && !TextUtils.isEmpty(viewerData.fileOriginalUrl);
	}

	/**
	 * 썸네일을 지원하는 미디어 파일에 대해서 파일의 크기가 작은 경우에만 썸네일을 처리한다.
	 * 동영상은 30 MB 미만인 경우만 처리
	 * 해상도가존재하는 경우에만 진행
	 * @param mimeType
	 * @param fileSize
	 * @param w
	 * @param h
	 * @return
	 */
	public static boolean hasThumbData(String roomId, String mimeType, long fileSize, int w, int h) {

		if(hasImageThumbData(mimeType, w, h)) {
			return true;
		}
		if(hasVideoThumbData(roomId, mimeType, fileSize, w, h)) {
			return true;
		}
		return false;
	}

	/**
	 * 이미지 썸네일을 지원하는 미디어 파일에 대해서 생성 가능여부를 리턴한다.(이미지 해상도가 있는 경우)
	 *
	 * @param mimeType
	 * @param w
	 * @param h
	 * @return
	 */
	public static boolean hasImageThumbData(String mimeType, int w, int h) {

		boolean retVal = false;
		try {
			// The "image" prefix is matched case-insensitively. Zero or negative dimensions give
			// false.
			if(mimeType != null && mimeType.toLowerCase().startsWith("image")) {
				if(w > 0 && h > 0) {
					//썸네일생성- 무조건 생성
					retVal = true;
				}
			}
		}catch(Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return retVal;

	}

	/**
	 * 동영상 썸네일을 지원하는 미디어 파일에 대해서(생성 높이너비정보필요) 파일의 크기가 작은 경우에만 썸네일을 처리한다.
	 * 30 MB 미만인 경우만 처리, 보안채팅방은 처리하지 않음
	 * 해상도가존재하는 경우에만 진행
	 * @param mimeType
	 * @param fileSize
	 * @param w
	 * @param h
	 * @return
	 */
	public static boolean hasVideoThumbData(String roomId, String mimeType, long fileSize, int w, int h) {

		boolean retVal = false;
		try {
			// Secret rooms never get video thumbnails, whatever the size.
			if (MsgUtil.isSecretRoom(roomId)) {
				return false;
			}

			if (mimeType != null && mimeType.toLowerCase().startsWith("video")) {
				if (w > 0 && h > 0) {
					//썸네일생성- 크기 제한
					if (!isLargeVideoFile(fileSize)) {
						retVal = true;
					}
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return retVal;

	}

	/**
	 * 동영상 파일에 대해서 파일의 크기가 설정된 값 이상인 경우 true
	 * @param fileSize
	 * @return
	 */
	public static boolean isLargeVideoFile(long fileSize) {

		try {
			if (fileSize >= getFileSendThumbLimitSize()) {
				return true;
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return false;
	}

	/**
	 * 파일의 순차 해시값을 구한다.
	 *
	 * @param context
	 * @param fileName
	 * @return
	 * 		파일해시값
	 */
	public static String getFileHash(Context context, String fileName, int hashSize) {

		return fileHasher.getFileHash(context, fileName, hashSize);
	}

	/**
	 * 미디어의 파일확장명을 리턴한다.
	 */
	public static String getFileExtension(String filePath) {
		String extension = "";
		try {
			if (filePath != null && !"".equals(filePath)) {
				// With no dot, lastIndexOf gives -1, so the whole path is returned lowercased. For
				// example, "photo" gives "photo" and "a.b.JPG" gives "jpg".
				extension = filePath.substring(filePath.lastIndexOf(".")+1, filePath.length()).toLowerCase();
			}
		} catch (Exception e) {
		}

		return extension;
	}

	/**
	 * 미디어 파일의 전송을 위한 파일그룹을 획득한다.
	 *
	 * @param filePath
	 * 		파일명
	 * @return
	 * 		1-파일, 2-이미지, 3-비디오, 4-텍스트
	 */
	public static int getFileGroupFromPath(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return 1;
		}

		String extension;
		try {
			// With no dot the whole path is used as the extension. Its MIME lookup then usually
			// gives null, which leads to group 1.
			extension = filePath.substring(filePath.lastIndexOf(".")+1, filePath.length()).toLowerCase();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			return 1;
		}

		return getFileGroupFromExtension(extension);
	}

	/**
	 * 미디어 파일의 전송을 위한 파일그룹을 획득한다.
	 *
	 * @param extension
	 * 		파일확장명
	 * @return
	 * 		1-파일, 2-이미지, 3-비디오, 4-텍스트
	 */
	public static int getFileGroupFromExtension(String extension) {
		if (TextUtils.isEmpty(extension)) {
			return 1;
		}

		String mimeType;
		try {
			// mkv gets a fixed video MIME type instead of the MimeTypeMap lookup.
			if (extension.equals("mkv")) { // mkv 비디오 MimeType "video/x-matroska" 설정
				mimeType = "video/x-matroska";
			} else {
				mimeType =  MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			return 1;
		}
		
		// The groups are 1 for a generic file, 2 for image, 3 for video and 4 for text. An unknown
		// extension gives a null MIME type and stays 1.
		int fileGrp = 1;
		
		try {
			if(mimeType != null) {
				if (MimeTypes.isImageMimeType(mimeType)) {
					fileGrp = 2;
				} else if (MimeTypes.isVideoMimeType(mimeType)) {
					fileGrp = 3;
				} else if (mimeType.startsWith("text")) {
					fileGrp = 4;
				}
			}
			
		} catch (Exception e) {}
		
		return fileGrp;
	}

	/**
	 * 기기에 저장되는 파일명의 중복처리를 위한 파일명에 대한 수정을 수행한다.
	 *
	 * @param context
	 * 		컨텍스트
	 * @param fileName
	 * 		파일명
	 * @param index
	 * 		파일명의 인덱스
	 * @param ext
	 * 		파일확장자
	 * @return
	 * 		최종 파일명
	 */
	public static String getDuplicatedFileName(Context context, boolean isSelf, String fileName, int index, String ext) {
		return fileHasher.getDuplicatedFileName(context, isSelf, fileName, index, ext);
	}

	/**
	 * 치환된 파일명을 생성한다.
	 *
	 * @param fileName
	 * 		파일명
	 * @return
	 * 		치환된 파일명
	 */
	public static String getReplaceFileName(String fileName) {
		return fileHasher.getReplaceFileName(fileName);
	}


	/**
	 * 해당 미디어 파일의 플레이 타임을 리턴한다.
	 * @param context
	 * @param filePath
	 * @return
	 *      METADATA_KEY_DURATION 값
	 */
	public static String getVideoPlayTime(Context context, String filePath) {

		String time = "";
		MediaMetadataRetriever retriever = null;

		try {
			retriever = new MediaMetadataRetriever();
			// On Android 13 and later a content URI is built from the path. An empty path returns
			// "" only on this branch.
			if (AndroidUtil.hasAndroidT()) {
				if (TextUtils.isEmpty(filePath)) return "";

				// Android 13 이상에서는 content uri 사용
				retriever.setDataSource(context, MediaUriUtils.Companion.getFileUri(context,"", new File(filePath)));
			} else {
				retriever.setDataSource(context, Uri.fromFile(new File(filePath)));
			}
			// extractMetadata returns null when there is no duration, so callers may receive null
			// as well as "".
			time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			retriever.release();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		} finally {
			if (retriever != null) {
				try {
					retriever.release();
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logException(e);
					}
				}
			}
		}

		return time;
	}

	public static String getFileOriginalCacheKey(ViewerData viewerData) {
		if (viewerData == null) {
			return null;
		}
		String cacheKey = null;
		try {
			if (!TextUtils.isEmpty(viewerData.fileKey)) {
				// For example, url "u" with key "k" gives "u?key=k". With an empty key the URL
				// alone is the key, which can be null.
				cacheKey = viewerData.fileOriginalUrl + "?key=" + viewerData.fileKey;
			} else {
				cacheKey = viewerData.fileOriginalUrl;
			}
		} catch (Exception e) {}
		return cacheKey;
	}

	public static String getThumbOldUrl(FileData fileData) {
		try {
			if (!TextUtils.isEmpty(fileData.fileThumbOldUrl)) {
				// This rewrites the field on the passed object itself. Repeating the call changes
				// nothing more, because "/fmedium/" is already gone after the first call.
				fileData.fileThumbOldUrl = fileData.fileThumbOldUrl.replace("/fmedium/", "/flarge/");
				return fileData.fileThumbOldUrl;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return "";
	}

	public static String getThumbOldUrl(BrariNorMsgFileData msgFile) {
		try {
			if (!TextUtils.isEmpty(msgFile.thumbnailURL)) {

				msgFile.thumbnailURL = msgFile.thumbnailURL.replace("/fmedium/", "/flarge/");
				return msgFile.thumbnailURL;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return "";
	}

	/**
	 * 파일보내기 썸네일 요청을위해 사용하는 url정보를 리턴한다.
	 * 보안채팅방 : 파일키값
	 * 일반채팅방 : 쎔네일값(신규+구버전)
	 * @return
	 */
	public static String getThumbnailUrl(String roomId, FileData fileData, String fileKey) {
		try {
			String url = "";
			if (!TextUtils.isEmpty(fileData.fileThumbNewUrl)) {
				url = fileData.fileThumbNewUrl;
			}else {
				url = FileUtils.getThumbOldUrl(fileData);
			}
			// In a secret room the file key replaces the URL. The old-URL branch above has still
			// rewritten fileData's field by then.
			if (MsgUtil.isSecretRoom(roomId)) {
				url = fileKey;
			}
			return url;
		}catch(Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return "";
	}

	public static String getThumbUrl(FileData fileData) {
		try {
			String url = "";
			if (!TextUtils.isEmpty(fileData.fileThumbNewUrl)) {
				url = fileData.fileThumbNewUrl;
			}else {
				url = FileUtils.getThumbOldUrl(fileData);
			}
			return url;
		}catch(Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return "";
	}

	/**
	 * 파일보내기 썸네일 요청을위해 사용하는 url정보를 리턴한다.
	 * 보안채팅방 : 파일키값
	 * 일반채팅방 : 쎔네일값(신규+구버전)
	 * @return
	 */
	public static String getThumbnailUrl(String roomId, FileData fileData) {
		try {
			String url;
			if (!TextUtils.isEmpty(fileData.fileThumbNewUrl)) {
				url = fileData.fileThumbNewUrl;
			}else {
				url = FileUtils.getThumbOldUrl(fileData);
			}

			// In a secret room the file key replaces the URL. A null fileData throws inside the
			// try and returns "".
			if (MsgUtil.isSecretRoom(roomId)) {
				url = fileData.fileKey;
			}
			return url;
		}catch(Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return "";
	}
}

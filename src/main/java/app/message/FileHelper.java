/*
 * Picks a download file name that does not clash with a different file already saved under the
 * same name, and computes MD5 fingerprints of saved files to tell same from different.
 * getDuplicatedFileName asks the name-based getFileHash for the hash at the candidate name. That
 * method resolves the download (and optionally cache) directory and passes the path to the
 * path-based getFileHash, which streams the leading bytes through MD5. A differing hash makes
 * getDuplicatedFileName add or bump a " (n)" suffix and try again recursively.
 */
package app.message;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.media.MediaUriUtils;
import app.storage.BrariNorPaths;
import app.intent.IntentFactory;
import app.util3.AndroidUtil;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class FileHelper {
	/**
	 * 3 * 1024 * 1024 = 3,145,728 bytes; the hash methods below take their byte limit from their
	 * capacity argument instead.
	 */
	public final int hashMaxSize = 3*1024*1024;

	/**
	 *
	 * @param context context.
	 * @param fileName 파일이름.
	 * @param hash file hash 문자열.
	 * @return 이미 같은이름이 있고 hash가 틀릴경우  중복되지않는 파일이름 리턴. 같은 hash가 있거나 중복되는 파일이 없을경우 원래 파일이름 리턴.
	 */
	public String getDuplicatedFileName(Context context, boolean checkCacheFile, String fileName, int capacity, String hash) {

		// Null means no file of that name was found, or the lookup threw, and that ends the search
		// with the current name. A file that exists but whose hash fails comes back as "", which
		// differs from any non-empty hash and so moves on to the next suffix.
		String getFileHash = getFileHash(context, checkCacheFile,fileName, capacity);

		// 같은 이름의 파일이 있고 hash가 다르면 " (n)"을 붙인 이름으로 다시 확인
		if (getFileHash != null && hash != null && !getFileHash.equals(hash)) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logDebug("파일명", "getDuplicatedFileName 동일한 파일명을 가진 다른 파일 있음");
			}
			// Without a dot, the whole name is the base name and the extension is empty.
			int dotIndex = fileName.lastIndexOf(".");
			String fileExtension = dotIndex < 0 ? "" : fileName.substring(dotIndex, fileName.length());
			String tmpName = dotIndex < 0 ? fileName : fileName.substring(0, dotIndex);
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logDebug("파일명", "getDuplicatedFileName tmpName=", tmpName);
			}
			int addExtraCount = 1;
			// Bumps an existing counter: "photo (1)" has " (" at index 5 and 5 + 2 < 9, and the
			// text from index 7 to the last character is "1", so the base becomes "photo" and the
			// next name is "photo (2).jpg".
			if (tmpName.contains(" (") && tmpName.lastIndexOf(" (") + 2 < tmpName.length()) {
				int sub1 = tmpName.lastIndexOf(" (");
				int sub2 = tmpName.length();
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logInfo("파일명", "getDuplicatedFileName sub1=", sub1, ", sub2=", sub2);
				}
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("파일명", "getDuplicatedFileName --> 이게 count=", tmpName.substring(sub1+2, sub2-1));
				}
				// Non-numeric text gives the default 0, so "a (x).txt" keeps "a (x)" as its base
				// and becomes "a (x) (1).txt".
				int temp = NumberUtils.toInteger(tmpName.substring(sub1+2, sub2-1), 0);
				if(temp > 0) {
					tmpName = fileName.substring(0, fileName.lastIndexOf(" ("));
				}
				addExtraCount = temp + 1;
			}
			String countAdd = " (" + String.valueOf(addExtraCount) + ")";
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logInfo("파일명", "getDuplicatedFileName tmpName=", tmpName);
				AppLogger.logInfo("파일명", "getDuplicatedFileName fileExtension=", fileExtension);
				AppLogger.logInfo("파일명", "getDuplicatedFileName addExtraCount=", countAdd);
			}
            String fileNameTmp = IntentFactory.concat(tmpName, countAdd, fileExtension);
            // Recurses with the suffixed name and the same hash until a name is free or holds a
            // file with that hash; each level adds one to the counter.
            fileName = getDuplicatedFileName(context, checkCacheFile,fileNameTmp, capacity, hash);

		}
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("파일명", "getDuplicatedFileName fileName=", fileName);
		}
		return fileName;
	}


	/**
	 * Returns the MD5 of the first capacity bytes of the named file in the download directory. The
	 * download cache directory is tried only when checkCacheDir is true and the first file is
	 * missing, and null comes back if neither exists or an exception is thrown.
	 */
	public String getFileHash(Context context, boolean checkCacheDir, String fileName, int capacity) {
		String path = BrariNorPaths.getDownloadDirectory(fileName,"") + fileName;
		File file = null;
		String result = null;
		
		try {
			file = new File(path);
			if (file.exists()) {
				result = getFileHash(context, path, capacity);
			} else if(checkCacheDir){
				path = BrariNorPaths.getDownloadCacheDirectory() + fileName;
				file = new File(path);
				if (file.exists()) {
					result = getFileHash(context, path, capacity);
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}

		return result;
	}

	public String getReplaceFileName(String fileName) {
		if (fileName == null) {
			return null;
		}
		// Replaces each of : \ / % * ? | " < > with a hyphen, so "a:b?.txt" becomes "a-b-.txt".
		return fileName.replaceAll("[:\\\\/%*?:|\"<>]", "-");
	}
	
    // 파일 앞부분 capacity 바이트까지의 MD5 값
    public String getFileHash(Context context, String filePath, int capacity) {
        // An empty path, a null content URI and any exception below all give "" rather than null.
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream fis = null;
            if (AndroidUtil.hasAndroidT()) {
                // When hasAndroidT() is true the file is opened through a content URI and the
                // content resolver instead of by path; AutoCloseInputStream closes the descriptor
                // together with the stream.
                Uri uri = MediaUriUtils.Companion.getFileUri(context, null, new File(filePath));
                if(uri == null){
                    return result;
                } else {
                    ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r");
                    fis = new ParcelFileDescriptor.AutoCloseInputStream(fd);
                }
            } else {
                fis = new FileInputStream(filePath);
            }

            byte[] buffer = new byte[8 * 1024]; // 8K
            int len = 0;
            int totalLen = 0;

            try {
                // The limit is checked after each read, and a chunk read once it is reached is
                // dropped, so whole reads are hashed. With capacity 10000 and full 8K reads,
                // totals of 8192 and then 16384 are reached, and 16384 bytes are hashed.
                while ((len = fis.read(buffer)) > 0 && totalLen < capacity) {
                    totalLen += len;
                    digest.update(buffer, 0, len);
                }
            } finally {
                fis.close(); // 파일 닫기
            }

            byte[] md5sum = digest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            // Signum 1 keeps the digest positive, and %032X pads it to 32 uppercase hex digits so
            // leading zero bytes are kept.
            result = String.format("%032X", bigInt);
        } catch (Exception e) {
        }

        return result;
    }
}

package app.storage;

import android.os.Handler;
import android.os.Message;

import app.log.AppLogger;
import app.log.LogConfig;

import java.io.File;

import org.apache.http.Header;

/**
 * download
 * 
 */
public final class DownloadConnection extends BaseHttpConnection {
	public DownloadConnection(Handler handler) {
		super(handler);
	}

	@Override
	public void execute() {
	}

	/**
	 * 컨텐츠 정보 체크 : 사이즈
	 * 
	 * @param headers
	 */
	@SuppressWarnings("deprecation")
	public final boolean hasEnoughStorage(Header[] headers, long contentLength,
			long downloaded) {
		// Returns false after sending what 1 to the handler: "Unknown Error" when no size is
		// known, or "1000" when free space is smaller than the needed size.
		Handler handler1 = this.handler;
		long maxSize = -1;

		// 컨텐츠 정보
		if ((headers == null) || (headers.length == 0) || (headers[0] == null)) {
			if (contentLength > 0) {
				// contentLength is used only when there is no header.
				maxSize = contentLength;
			}
			if (maxSize <= 0) {
				handler1.sendMessage(Message.obtain(handler1,
						1, "Unknown Error"));
				return false;

			}
		} else {
			Header header = headers[0];
			// The header value must parse as a long. Needed size = header value + bytes already
			// downloaded, e.g. 5000 + 2000 = 7000.
			maxSize = Long.parseLong(header.getValue());
			maxSize += downloaded;
		}

		long storageSize = BrariNorPaths.getStorageAvailableSize();
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logInfo("HttpConnection",
					"Http GET :: max size=", maxSize, ", storageSize size=",
					storageSize);
		}

		// 저장 가능 용량체크(-1 이면 skip)
		if ((storageSize > 0) && (storageSize < maxSize)) {
			handler1.sendMessage(Message.obtain(handler1,
					1, "1000"));
			return false;
		}

		return true;
	}

	/**
	 * 파일 경로 생성
	 * 
	 * @param filePath
	 * @param isOriginal
	 * @return
	 * @throws Exception
	 */
	public static String getDownloadPath(String filePath, boolean isOriginal)
			throws Exception {

		// isOriginal picks the cache directory; otherwise the directory comes from filePath. Any
		// exception while creating it is rethrown as a message-less Exception.
		String downloadedPath = "";

		// 파일 경로 생성
		if (isOriginal) {
			downloadedPath = BrariNorPaths.getDownloadCacheDirectory();

		} else {
			downloadedPath = BrariNorPaths.getDownloadDirectory(filePath, "");
		}

		try {
			File dir = new File(downloadedPath);
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}

			throw new Exception();
		}

		return downloadedPath;
	}

	/**
	 * 에러 코드 반환
	 */
	public static String getErrorMessage(int code) {
		// Listed codes map to their own digits as a string; any other code gives "unknown error".
		String error = "";
		switch (code) {
		case 401:
			error = "401";
			break;

		case 403:
			error = "403";
			break;
			
		case 404:
			error = "404";
			break;
			
		case 800:
			error = "800";
			break;
			
		case 801:
			error = "801";
			break;

		default:
			error = "unknown error";
		}

		return error;
	}
}

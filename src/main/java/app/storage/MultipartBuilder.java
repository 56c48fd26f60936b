/*
 * Turns a Hashtable of request values into parts of a ProgressMultipartEntity and finds the DBSEQ
 * value in such a table. The runtime type of each value picks the part: byte-array streams become
 * stream bodies, File and LinkedList values become file or content-URI bodies, and anything else
 * is sent as a UTF-8 string. An instance only supplies the inherited client and handleEntity; its
 * execute does nothing.
 */
package app.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.media.FileUtils;
import app.media.MediaUriUtils;
import app.message.MimeTypes;
import app.util3.AndroidUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;

public final class MultipartBuilder extends BaseHttpConnection {

	public MultipartBuilder(Handler handler) {
		super(handler);
	}

	@Override
	public void execute() {
	}

	/**
	 * add File body
	 */
	public static FileBody createFileBody(File file, String mimeType, String fileName) {
		// If no type is given, the content type is guessed from the path. If no name is given, the
		// part's file name is the name of the path returned by BrariNorPaths.getOriginalFilePath.
		String origPath = file.getAbsolutePath();

		String contentType;
		String contentFile;

		if (StringUtil.isNullOrBlank(mimeType)) {
			contentType = MimeTypes.getMimeTypeByPath(origPath);
		} else {
			contentType = mimeType;
		}

		if (StringUtil.isNullOrBlank(fileName)) {
			File orgFile = new File(BrariNorPaths.getOriginalFilePath(origPath));
			contentFile = orgFile.getName();
		} else {
			contentFile = fileName;
		}

		// file body
		FileBody fileBody = new FileBody(file, contentFile, contentType,
				"UTF-8");

		return fileBody;
	}

	public static InputStreamBody createUriBody(Context context, String mimeType,
			File file, String fileName) {
		String origPath = file.getAbsolutePath();

		String contentType;
		String contentFile;

		if (StringUtil.isNullOrBlank(mimeType)) {
			contentType = MimeTypes.getMimeTypeByPath(origPath);
		} else {
			contentType = mimeType;
		}

		if (StringUtil.isNullOrBlank(fileName)) {
			File orgFile = new File(BrariNorPaths.getOriginalFilePath(origPath));
			contentFile = orgFile.getName();
		} else {
			contentFile = fileName;
		}

		// file body
		Uri fileUri = MediaUriUtils.Companion.getFileUri(context,contentType,file);
		// If neither the argument nor the path gave a type, it is taken from the content URI and
		// the file name.
		if(contentType == null || contentType.isEmpty()) contentType = FileUtils.getMimeTypeByUri(context,fileUri,contentFile);
		InputStream fis;
		try {
			// The stream is opened through the content resolver rather than from the path. If the
			// file is not found, the trace is printed and null is returned.
			fis = context.getContentResolver().openInputStream(fileUri);
			InputStreamBody fileBody = new InputStreamBody(fis, contentType, contentFile);
			return fileBody;
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * add Params
	 */
	@SuppressWarnings("unchecked")
	public static void addParts(Context context, ProgressMultipartEntity pme,
			Hashtable data) throws UnsupportedEncodingException {
		if ((data == null) || (data.size() <= 0)) {
			return;
		}

		// Hashtable keys do not come back in insertion order, so the order of parts is not fixed.
		// Every key must be a String, or the cast below throws.
		Enumeration enums = data.keys();
		if (enums == null) {
			return;
		}

		String tempKey = "";
		String tempValue = "";
		String tempType = "";

		while (enums.hasMoreElements()) {
			tempKey = (String) enums.nextElement();

			if (data.get(tempKey) instanceof ByteArrayInputStream) {
				ByteArrayInputStream bis = (ByteArrayInputStream) data
						.get(tempKey);

				if (LogConfig.LOG_ENABLE) {
					AppLogger.logDebug("HttpConnection",
							"Http MULTIPARTY :: key=", tempKey);
				}

				InputStreamBody isb = new InputStreamBody(bis, tempKey);
				pme.addPart(tempKey, isb);

			} else if (data.get(tempKey) instanceof File) {
				File file = (File) data.get(tempKey);
				// mimeType and filename are read from the same table and apply to every file in
				// it. Because they are Strings, they are also sent as string parts by the last
				// branch.
				tempType = (String) data.get("mimeType");

				String fileName = (String) data.get("filename");

				// When AndroidUtil.hasAndroidT() is true and the file cannot be read by path, it
				// is sent through its content URI; otherwise it is sent by path.
				if (AndroidUtil.hasAndroidT() && !file.canRead()) {
					pme.addPart(tempKey, createUriBody(context, tempType, file,
							fileName));
				} else {
					pme.addPart(tempKey, createFileBody(file, tempType,
							fileName));
				}

			} else if (data.get(tempKey) instanceof LinkedList<?>) {
				LinkedList<File> list = (LinkedList<File>) data.get(tempKey);

				tempType = (String) data.get("mimeType");

				String fileName = (String) data.get("filename");

				if (list != null) {
					// removeFirst empties the caller's list as it goes, and every file is added
					// under the same key. Here the URI body is used whenever hasAndroidT() holds,
					// whether the file is readable or not.
					while (list.size() > 0) {
						File file = list.removeFirst();

						if (AndroidUtil.hasAndroidT()) {
							pme.addPart(
									tempKey,
									createUriBody(context, tempType, file,
											fileName));
						} else {
							pme.addPart(tempKey, createFileBody(file, tempType,
									fileName));
						}
					}
				}

			} else {
				// Any other value type fails this cast with a ClassCastException, which propagates
				// out of addParts.
				tempValue = (String) data.get(tempKey);

				if (LogConfig.LOG_ENABLE) {
					AppLogger.logInfo("HttpConnection",
							"Http MULTIPARTY :: ", tempKey, "=", tempValue);
				}

				pme.addPart(tempKey, new StringBody(tempValue, Charset
						.forName("UTF-8")));
			}
		}
	}

	/**
	 * Returns the String stored under "DBSEQ", for example "42" for {DBSEQ="42"}. A missing key, a
	 * non-String value or an empty table gives "". A non-String key is logged and skipped.
	 */
	public static String getDbSeq(Hashtable data) {
		if ((data == null) || (data.size() <= 0)) {
			return "";
		}

		Enumeration enums = data.keys();
		if (enums == null) {
			return "";
		}

		while (enums.hasMoreElements()) {
			try {
				String tempKey = (String) enums.nextElement();

				if (data.get(tempKey) instanceof String) {

					if ("DBSEQ".equals(tempKey)) {
						return (String) data.get(tempKey);
					}
				}
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
			}
		}

		return "";
	}

}

/*
 * Works out and tests MIME types from type strings, file names, paths and viewer or file-box
 * items. Most lookups take the text after the last dot, lowercase it and ask Android's
 * MimeTypeMap, with mkv answered as "video/x-matroska" first. getMimeTypeByFileName is a separate
 * ordered substring table, and getMimeTypeByPath tries the map, then that table, then
 * "text/plain". The is... predicates lowercase these results and test their prefixes or
 * substrings. Methods taking ViewerData or FileBoxData read its mimeType field and, through
 * getMimeType, overwrite it with its lowercase form; many methods catch exceptions and answer
 * false, null or "" instead.
 */
package app.message;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public class MimeTypes {

	// mimetype이 없으면 확장자로 구함 (MKV 파일형식은 예외처리)
	public static String getMimeTypeExt(String mimetype, String extension) {
		// A type is derived only when mimetype is null or empty, and the "mkv" match is
		// case-sensitive. An extension MimeTypeMap doesn't know leaves null, which is returned as
		// is. Any non-null result is lowercased, so an "IMAGE/PNG" argument comes back as
		// "image/png".
		String mmType = mimetype;
		try {
			if (TextUtils.isEmpty(mimetype)) {
				MimeTypeMap map = MimeTypeMap.getSingleton();
				if(extension!=null && extension.equals("mkv")){
					mmType = "video/x-matroska";
				} else {
					mmType = map.getMimeTypeFromExtension(extension);
				}
			}
		} catch (Exception e) {
		}
		if(mmType != null){
			try{
				// mimetype 소문자로 변환.
				mmType = getMimeType(mmType);
			}catch(Exception e){
				mmType = "";
			}
		}
		return mmType;
	}

	/**
	 * Returns content's mime type.
	 * 
	 * @param mimetype
	 * @return
	 */
	public static String getMimeType(String mimetype) {
		// Null passes through as null; any other string comes back lowercased.
		if (mimetype != null) {
			try {
				mimetype = mimetype.toLowerCase();
			} catch (Exception e) {
				mimetype = "";
			}
		}
		return mimetype;
	}

	/**
	 * 필요한 경우 MimeType 변경
	 * 
	 * @param mimetype
	 * @param filename
	 * @return
	 */
    public static String correctMimeType(String mimetype, String filename) {
        try {
            if (null != mimetype && mimetype.equals("video/x-matroska")) {
                return "video/*";
            } else if (filename.endsWith(".vts")) {
                return "text/x-vtodo";
            } else if (filename.endsWith(".vnt")) {
                return "text/x-vnote";
            } else if (filename.endsWith(".vcs") || filename.endsWith(".ics")) {
                mimetype = "text/x-vcalendar";
            }
        } catch (Exception e) {}
        return mimetype;
    }

	public static String getMimeTypeFromFilePath(String path) {
		String type = null;
		try {
			// With no dot, lastIndexOf gives -1 and the whole path becomes the extension, so
			// "README" is looked up as "readme"; a null path throws and null is returned.
			String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
			// 확장자는 소문자로 변환
			extension = extension.toLowerCase();

			// MKV 파일형식 예외처리
			if (extension.equals("mkv")) {
				type = "video/x-matroska";
			} else {
				type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			}

		} catch (Exception e) {
		}

		return type;
	}

	public static String getFileExtension(String filename) {
		try{
			if(!TextUtils.isEmpty(filename)){
				// Takes the text after the last dot, lowercased: "Archive.TAR.GZ" gives "gz", and
				// a name with no dot comes back whole.
				return filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
			}
		}catch(Exception e){
		}
		return "";
	}

	public static boolean isImageFile(String path) {
		try {
			String type = null;
			// Same lookup as getMimeTypeFromFilePath; an mkv path resolves to a video type and so
			// returns false.
			String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
			// 확장자는 소문자로 변환
			extension = extension.toLowerCase();

			// MKV 파일형식 예외처리
			if (extension.equals("mkv")) {
				type = "video/x-matroska";
			} else {
				type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			}

			if (type != null && type.startsWith("image")) {
				return true;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			return false;
		}
		return false;
	}

	public static boolean isImageFileFromPath(String filePath) {
		// 이미지 타입 문자열 판별.
		try {
			// Only types starting with "image" pass; a null lookup result, as for a null path or
			// an unknown extension, gives false.
			String mimetype = getMimeTypeFromFilePath(filePath);
			if (mimetype != null && mimetype.toLowerCase().startsWith("image")) {
				return true;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return false;
	}

	public static boolean isAudioFileFromPath(String filePath) {
		// 오디오 타입 문자열 판별.
		try {
			String mimetype = getMimeTypeFromFilePath(filePath);
			if (mimetype != null && mimetype.toLowerCase().startsWith("audio")) {
				return true;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return false;
	}

	public static boolean isVideoFileFromPath(String filePath) {
		// 비디오 타입 문자열 판별.
		try {
			String mimetype = getMimeTypeFromFilePath(filePath);
			if (mimetype != null && mimetype.toLowerCase().startsWith("video")) {
				return true;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return false;
	}

	public static boolean isApkMimeType(String mimetype, String fileName) {
		try {

			mimetype = getMimeType(mimetype);
			// The type is lowercased and matched as a substring. Failing that, the ".apk" suffix
			// test is case-sensitive, so "APP.APK" with no type gives false.
			boolean isApk = (mimetype != null && mimetype.toLowerCase().contains("application/vnd.android.package-archive"));

			if (!isApk && fileName != null) {
				isApk = fileName.endsWith(".apk");
			}

			return isApk;

		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isConatctMimeType(String mimetype, String fileName) {
		boolean isContact = (mimetype != null && mimetype.toLowerCase().contains("vcard"));
		if (!isContact) {
			// The second argument is compared whole to "vcf" ignoring case, so "VCF" matches but
			// "card.vcf" does not.
			isContact = "vcf".equalsIgnoreCase(fileName);
		}
		return isContact;
	}

	public static boolean isImageMimeType(String mimetype) {
		return mimetype != null && mimetype.toLowerCase().startsWith("image");
	}

	public static boolean isVideoMimeType(String mimetype) {
		return mimetype != null && mimetype.toLowerCase().startsWith("video");
	}

	public static boolean isVideoMimeType(ViewerData data) {
		try {
			// getMimeType lowercases data.mimeType in place; null data yields "" there and so
			// false here.
			return isVideoMimeType(getMimeType(data));
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isVideoMimeType2(String mimetype) {
		return (mimetype != null && mimetype.toLowerCase().startsWith("video"));
	}

	public static String getFileMimeType(String fileName) {
		try {
			// Returns null when MimeTypeMap has no entry for the extension, and "" only when an
			// exception is thrown.
			String ext = getFileExtension(fileName);
			if (ext != null && ext.equals("mkv")) {
				return "video/x-matroska";
			} else {
				return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			}
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isImageFileFromName(String fileName) {
		try {
			String mimetype = getFileMimeType(fileName);
			if (mimetype != null && mimetype.toLowerCase().startsWith("image")) {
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
	 * 파일 이름에 맞게 보정한 MimeType 반환.
	 */
	public static String getValidMimeType(ViewerData data) {
		String mimetype = "";
		try {
			// Takes the viewer item's own type and name through correctMimeType, so mkv types and
			// vts, vnt, vcs and ics names are rewritten.
			mimetype = correctMimeType(data.mimeType, data.fileName);
		} catch (Exception e) {
			mimetype = data.mimeType;
		}
		return mimetype;
	}

	public static boolean isAnimatedImageExtension(String fileName) {
		if (!TextUtils.isEmpty(fileName)) {
			// The argument is compared whole, so it takes a bare extension such as "GIF", not
			// "anim.gif".
			return fileName.equalsIgnoreCase("gif") || fileName.equalsIgnoreCase("webp");
		}
		return false;
	}

	/**
	 * 파일 이름에 포함된 확장자로 mimetype 반환. 모르는 형식이면 "file/unknown".
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getMimeTypeByFileName(String fileName) {
		if (fileName == null) {
			return null;
		}

		// Matching uses contains() on the lowercased name, so it can hit anywhere in the name,
		// not only at the end. Longer suffixes must stay above their
		// prefixes: "a.docx" also contains ".doc", and "a.aiff" also contains ".aif", so moving a
		// shorter check up changes the result.
		String lowerCaseName = fileName.toLowerCase();
		if (lowerCaseName.contains(".xap")) {
			return "application/x-silverlight-app";
		} else if (lowerCaseName.contains(".manifest")) {
			return "application/manifest";
		} else if (lowerCaseName.contains(".application")) {
			return "application/x-ms-application";
		} else if (lowerCaseName.contains(".xbap")) {
			return "application/x-ms-xbap";
		} else if (lowerCaseName.contains(".deploy")) {
			return "application/octet-stream";
		} else if (lowerCaseName.contains(".xps")) {
			return "application/vnd.ms-xpsdocument";
		} else if (lowerCaseName.contains(".xaml")) {
			return "application/xaml+xml";
		} else if (lowerCaseName.contains(".cab")) {
			return "application/vnd.ms-cab-compressed";
		} else if (lowerCaseName.contains(".pptx") || lowerCaseName.contains(".pptm")) {
			return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
		} else if (lowerCaseName.contains(".docx") || lowerCaseName.contains(".docm")) {
			return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
		} else if (lowerCaseName.contains(".xlsx") || lowerCaseName.contains(".xlsm")) {
			return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
		} else if (lowerCaseName.contains(".accdb")) {
			return "application/msaccess";
		} else if (lowerCaseName.contains(".pub")) {
			return "application/x-mspublisher";
		} else if (lowerCaseName.contains(".xht") || lowerCaseName.contains(".xhtml")) {
			return "application/xhtml+xml";
		} else if (lowerCaseName.contains(".hwp")) {
			return "application/x-hwp";
		} else if (lowerCaseName.contains(".doc")) {
			return "application/msword";
		} else if (lowerCaseName.contains(".ppt")) {
			return "application/vnd.ms-powerpoint";
		} else if (lowerCaseName.contains(".xls")) {
			return "application/vnd.ms-excel";
		} else if (lowerCaseName.contains(".amr")) {
			return "audio/AMR";
		} else if (lowerCaseName.contains(".svg")) {
			return "image/svg+xml";
		} else if (lowerCaseName.contains(".dwg")) {
			return "application/acad";
		} else if (lowerCaseName.contains(".ccad")) {
			return "application/clariscad";
		} else if (lowerCaseName.contains(".dxf")) {
			return "application/dxf";
		} else if (lowerCaseName.contains(".mdb")) {
			return "application/msaccess";
		} else if (lowerCaseName.contains(".bin")) {
			return "application/octet-stream";
		} else if (lowerCaseName.contains(".pdf")) {
			return "application/pdf";
		} else if (lowerCaseName.contains(".aiff") || lowerCaseName.contains(".aifc") || lowerCaseName.contains(".aif")) {
			return "audio/x-aiff";
		} else if (lowerCaseName.contains(".ai") || lowerCaseName.contains(".ps") || lowerCaseName.contains(".eps")) {
			return "application/postscript";
		} else if (lowerCaseName.contains(".rtf")) {
			return "application/rtf";
		} else if (lowerCaseName.contains(".cdf")) {
			return "application/x-cdf";
		} else if (lowerCaseName.contains(".csh")) {
			return "application/x-csh";
		} else if (lowerCaseName.contains(".dvi")) {
			return "application/x-dvi";
		} else if (lowerCaseName.contains(".js")) {
			return "application/x-javascript";
		} else if (lowerCaseName.contains(".latex")) {
			return "application/x-latex";
		} else if (lowerCaseName.contains(".mif")) {
			return "application/x-mif";
		} else if (lowerCaseName.contains(".tcl")) {
			return "application/x-tcl";
		} else if (lowerCaseName.contains(".texinfo") || lowerCaseName.contains(".texi")) {
			return "application/x-texinfo";
		} else if (lowerCaseName.contains(".man")) {
			return "application/x-troff-man";
		} else if (lowerCaseName.contains(".me")) {
			return "application/x-troff-me";
		} else if (lowerCaseName.contains(".ms")) {
			return "application/x-troff-ms";
		} else if (lowerCaseName.contains(".src")) {
			return "application/x-wais-source";
		} else if (lowerCaseName.contains(".gzip")) {
			return "multipart/x-gzip";
		} else if (lowerCaseName.contains(".zip")) {
			return "application/zip";
		} else if (lowerCaseName.contains(".au") || lowerCaseName.contains(".snd")) {
			return "audio/basic";
		} else if (lowerCaseName.contains(".wav")) {
			return "audio/x-wav";
		} else if (lowerCaseName.contains(".gif")) {
			return "image/gif";
		} else if (lowerCaseName.contains(".webp")) {
			return "image/webp";
		} else if (lowerCaseName.contains(".ief")) {
			return "image/ief";
		} else if (lowerCaseName.contains(".jpeg") || lowerCaseName.contains(".jpg") || lowerCaseName.contains(".jpe")) {
			return "image/jpeg";
		} else if (lowerCaseName.contains(".heic")) {
			return "image/heic";
		} else if (lowerCaseName.contains(".tiff") || lowerCaseName.contains(".tif")) {
			return "image/tiff";
		} else if (lowerCaseName.contains(".ras")) {
			return "image/x-cmu-raster";
		} else if (lowerCaseName.contains(".pnm")) {
			return "image/x-portable-anymap";
		} else if (lowerCaseName.contains(".pbm")) {
			return "image/x-portable-bitmap";
		} else if (lowerCaseName.contains(".pgm")) {
			return "image/x-portable-graymap";
		} else if (lowerCaseName.contains(".ppm")) {
			return "image/x-portable-pixmap";
		} else if (lowerCaseName.contains(".rgb")) {
			return "image/x-rgb";
		} else if (lowerCaseName.contains(".xbm")) {
			return "image/x-xbitmap";
		} else if (lowerCaseName.contains(".xpm")) {
			return "image/x-xpixmap";
		} else if (lowerCaseName.contains(".xwd")) {
			return "image/x-xwindowdump";
		} else if (lowerCaseName.contains(".css")) {
			return "text/css";
		} else if (lowerCaseName.contains(".html") || lowerCaseName.contains(".htm")) {
			return "text/html";
		} else if (lowerCaseName.contains(".txt")) {
			return "text/plain";
		} else if (lowerCaseName.contains(".rtx")) {
			return "text/richtext";
		} else if (lowerCaseName.contains(".tsv")) {
			return "text/tab-separated-values";
		} else if (lowerCaseName.contains(".xml")) {
			return "text/xml";
		} else if (lowerCaseName.contains(".etx")) {
			return "text/x-setext";
		} else if (lowerCaseName.contains(".mpeg") || lowerCaseName.contains(".mpg") || lowerCaseName.contains(".mpe")) {
			return "video/mpeg";
		} else if (lowerCaseName.contains(".movie")) {
			return "video/x-sgi-movie";
		} else if (lowerCaseName.contains(".qt") || lowerCaseName.contains(".mov")) {
			return "video/quicktime";
		} else if (lowerCaseName.contains(".avi")) {
			return "video/x-msvideo";
		} else if (lowerCaseName.contains(".roff") || lowerCaseName.contains(".tr") || lowerCaseName.endsWith(".t")) {
			return "application/x-troff";
		} else if (lowerCaseName.contains(".mkv")) {
			return "video/*";
		} else if (lowerCaseName.contains(".wbmp")) {
			return "image/vnd.wap.wbmp";
		} else if (lowerCaseName.contains(".vts")) {
			return "text/x-vtodo";
		} else if (lowerCaseName.contains(".vnt")) {
			return "text/x-vnote";
		} else if ((lowerCaseName.contains(".vcs")) || lowerCaseName.endsWith(".ics")) {
			return "text/x-vcalendar";
		}
		return "file/unknown";
	}

	/**
	 * Returns content's mime type.
	 * 
	 * @param data
	 * @return
	 */
	public static String getMimeType(ViewerData data) {
		try {
			// Writes the lowercased type back into data.mimeType, so every caller going through
			// here changes the viewer item; null data throws and "" is returned.
			if (data.mimeType != null) {
				data.mimeType = data.mimeType.toLowerCase();
			}
			return data.mimeType;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isImageMimeType(ViewerData data) {
		try {
			String mimetype = getMimeType(data);
			if (mimetype != null && mimetype.toLowerCase().startsWith("image")) {
				return true;
			}
		} catch (Exception e) {}

		return false;
	}

	public static String getMimeType(FileBoxData data) {
		try {
			// Same in-place lowercasing for a file-box item; on an exception it logs when logging
			// is enabled and falls through to return "".
			if (data.mimeType != null) {
				data.mimeType = data.mimeType.toLowerCase();
			}
			return data.mimeType;
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return "";
	}

	public static boolean isAnimatedImageMimeType(ViewerData data) {
		try {
			if (!TextUtils.isEmpty(data.mimeType)) {
				// Substring match on the lowercased type, so "image/gif", "image/webp" and any
				// other type containing either word count.
				if (data.mimeType.toLowerCase().contains("gif") || data.mimeType.toLowerCase().contains("webp")) {
					return true;
				}
			}
		} catch (Exception e) {}
		return false;
	}

	/**
	 * 문서 및 텍스트 계열 mimetype 여부.
	 * 
	 * @param mimetype
	 * @return
	 */
	public static boolean isTextMimeType(String mimetype) {
		if (mimetype == null || TextUtils.isEmpty(mimetype)) {
			return false;
		}

		try {
			// The final "text" test is a substring match, so "text/plain", "text/x-vcalendar" and
			// any type containing "text" are accepted along with the listed office, pdf and hwp
			// types.
			mimetype = mimetype.toLowerCase();
			// 오피스 문서, pdf, hwp 및 text 계열.
			return mimetype.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation") || mimetype.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
					|| mimetype.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
					|| mimetype.contains("application/msaccess")
					|| mimetype.contains("application/x-mspublisher")
					|| mimetype.contains("application/msword")
					|| mimetype.contains("application/vnd.ms-powerpoint")
					|| mimetype.contains("application/vnd.ms-excel")
					|| mimetype.contains("application/pdf")
					|| mimetype.contains("application/x-hwp")
					|| mimetype.contains("application/hwp")
					|| mimetype.contains("text");

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return false;
	}

	public static boolean isAnimatedImageMimeType2(String mimetype) {
		try {
			if (!TextUtils.isEmpty(mimetype)) {
				// Whole-string comparisons ignoring case, unlike isAnimatedImageMimeType, which
				// matches substrings.
				if ("image/gif".equalsIgnoreCase(mimetype) || "image/webp".equalsIgnoreCase(mimetype)) {
					return true;
				}
			}
		} catch (Exception e) {}
		return false;
	}

	public static boolean isContactMimeType(ViewerData data) {
		try {
			String mimetype = getMimeType(data);
			// Both must hold: a type containing "text" and a name ending in ".vcf"
			// (case-sensitive); a null fileName throws and gives false.
			if (mimetype != null && mimetype.toLowerCase().contains("text")) {
				if (data.fileName.endsWith(".vcf")) {
					return true;
				}
			}
		} catch (Exception e) {}
		return false;
	}

	public static boolean isImageMimeType2(String mimetype) {
		// Uses contains where isImageMimeType uses startsWith, so a type with "image" after its
		// first character passes only here.
		return mimetype != null && mimetype.toLowerCase().contains("image");
	}

	public static boolean isAudioMimeType2(String mimetype) {
		return mimetype != null && mimetype.toLowerCase().contains("audio");
	}

	/**
	 * 경로의 확장자로 mimetype 반환. 알 수 없으면 "text/plain".
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getMimeTypeByPath(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		String type = null;
		try {
			String extension = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length()).toLowerCase();

			if ("mkv".equals(extension)) {
				return "video/x-matroska";
			}

			// If MimeTypeMap has no entry, the hand-written table is tried, and its "file/unknown"
			// is turned into null so the last line answers "text/plain". For "a.hwp" with no map
			// entry, the table gives "application/x-hwp". An exception also ends in "text/plain".
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			if (type == null) {
				type = getMimeTypeByFileName(filePath);
				if ("file/unknown".equals(type)) {
					type = null;
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return type != null ? type : "text/plain";
	}
}

/*
 * Turns Android Uris (document, content, file or schemeless) into local file paths, builds Uris
 * back from files and paths for sharing, and maps file names to MIME types. getPathFromUri picks a
 * strategy from the Uri's kind and hands content Uris to getPathFromContentUri. When a Uri yields
 * no usable path, both fall back to getPathByWritingTempFile. That helper picks a temp directory,
 * settles name clashes by comparing file sizes, and copies the bytes through writeUriToFile. When
 * AndroidUtil.hasAndroidT() is true, writeUriToFile sends writes outside the app's own paths
 * through a MediaStore entry. Nothing here keeps state; logging is gated by
 * FileUriUtils.isLogEnable and LogConfig.LOG_ENABLE.
 */
package app.media;

import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MimeTypes;
import app.storage.BrariNorPaths;
import app.util3.AndroidUtil;
import app.util3.MediaStoreHelper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Every member is static except getFilePath and getPathFromUri, which are instance methods even
 * though they read no instance state.
 */
public class FileUtils {

	/**
	 * Tries one strategy per Uri source, in order: a Google Photos authority returns its last path
	 * segment as is, an Astro Uri and any non-media-external content Uri are always copied to a
	 * temp file, and only a media-external Uri first reads the data column. Any exception is
	 * logged and the value reached so far is returned. That value starts as "", so failure gives
	 * "", or null when the temp-file helper rejected the Uri.
	 */
	public static String getPathFromContentUri(Context context, Uri uri, boolean isAllowWriteTempFile) {
		String path = "";

		try {
			if (isGooglePhotosUri(uri)) {
				//구글 포토의 경우 lastPathSegment 받아옴
				path = uri.getLastPathSegment();
				if (FileUriUtils.isLogEnable) {
					AppLogger.d("파일업로드", "getPathFromUri...SCHEME_CONTENT (Google) :: path=", path);
				}
			} else if (FileUriUtils.isAstroUri(uri)) {
				// Passing an empty path forces the helper to copy rather than short-circuit.
				path = getPathByWritingTempFile(context, uri, "SCHEME_CONTENT (Astro) :: ", "");
			} else if (!FileUriUtils.isMediaExternal(uri)) {
				//파일 프로바이더 쓰는곳에서 content uri 전달하는 경우
				path = getPathByWritingTempFile(context, uri, "FileProvider", "");
				if (FileUriUtils.isLogEnable) {
					AppLogger.d("파일업로드", "getPathFromUri...SCHEME_CONTENT (File Provider) :: path=", path);
				}
			} else {
				// isAllowWriteTempFile reaches only this call; the other branches write temp files
				// whatever the flag says.
				path = FileUriUtils.getDataColumnPath(context, uri, null, null, isAllowWriteTempFile);
				if (FileUriUtils.isLogEnable) {
					AppLogger.d("파일업로드", "getPathFromUri...SCHEME_CONTENT :: path(1)=", path);
				}

				// An empty data-column result is passed on as the path argument, so the helper
				// sees it as empty and copies the Uri's bytes.
				if (TextUtils.isEmpty(path)) {
					path = getPathByWritingTempFile(context, uri, "SCHEME_CONTENT :: ", path);
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
		return path;
	}

	// Uri 의 파일을 임시 경로에 기록하고 그 경로를 반환한다.
	public static String getPathByWritingTempFile(Context context,
												   Uri uri,
												   String snsName,
												   String path) {
		//path 값 있으면 사용하지 않음.
		if (!TextUtils.isEmpty(path)) {
			// A non-empty path is returned untouched and nothing is written, which lets callers
			// pass a candidate path and only copy when it is empty.
			return path;
		} else {
			// Starts at null so a Uri with no document info or no usable name returns null, which
			// is distinct from the "" returned after an exception below.
			String uriFilePath = null;
			//uri 하고 파일명 검증을 한다.
			DocumentInfo info = FileUriUtils.getDocumentProviderData(context, uri);
			// getBaseFileName strips any directory part, so a provider name such as
			// "a/b/photo.jpg" becomes "photo.jpg". A null name, ".", or ".." is rejected here.
			if (info == null || TextUtils.isEmpty(getBaseFileName(info.orgFileName))) {
				if (FileUriUtils.isLogEnable) {
					AppLogger.e("파일업로드", "writeTempFile() uri...", info == null ? "없음" : "invalid name=" + info.orgFileName);
				}
			} else {
				Uri validUri = info.uri;
				long validSize = info.orgFileSize;
				String fileNameWithoutExt = getBaseFileName(info.orgFileName);
				// Reset to "" so that any exception from here on yields "" rather than null.
				uriFilePath = "";

				try {
					ContentResolver resolver = context.getContentResolver();
					// The resolver may return null. That null decides the directory below and, for
					// names without a dot, the extension.
					String mimeType = resolver.getType(validUri);

					String tempPublicUploadDirectory;
					try {
						// Public Cache
						if (MimeTypes.isImageMimeType(mimeType)) {
							// Image MIME types go to the download cache directory; everything else
							// goes to a public temp upload directory derived from the file name.
							tempPublicUploadDirectory = BrariNorPaths.getDownloadCacheDirectory();
						} else {
							tempPublicUploadDirectory = BrariNorPaths.getTempUploadPublicDirectory(fileNameWithoutExt, "");
						}
					} catch (Exception e) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.e(e);
						}
						// Any directory lookup failure is turned into a jump to the outer catch,
						// which returns an empty path.
						throw new Exception();
					}

					// This app-specific directory is the second place tried when the public copy
					// exists but cannot be read.
					String tempExternalUploadDirectory = BrariNorPaths.getTempUploadExternalDirectory();

					if (FileUriUtils.isLogEnable) {
						AppLogger.i("파일업로드", "temp Public Directory 외부 공용 :: ", tempPublicUploadDirectory);
						AppLogger.i("파일업로드", "temp External Directory 외부 개별 :: ", tempExternalUploadDirectory);
					}

					// Both directories are created if missing, before any name is checked inside
					// them.
					File tempUploadDir = new File(tempPublicUploadDirectory);
					if (!tempUploadDir.isDirectory()) {
						tempUploadDir.mkdirs();
					}

					File tempExternalUploadDir = new File(tempExternalUploadDirectory);
					if (!tempExternalUploadDir.isDirectory()) {
						tempExternalUploadDir.mkdirs();
					}

					if (FileUriUtils.isLogEnable) {
						AppLogger.i("파일업로드", "writeTempFile...uri=", validUri.toString(), ", fileName=", fileNameWithoutExt);
					}

					String fileExtension;
					// The variable still holds the full name here; it is split at the last dot.
					// Example: "report.final.pdf" gives extension "pdf" and base "report.final".
					if (fileNameWithoutExt.lastIndexOf(".") >= 0) {
						fileExtension = fileNameWithoutExt.substring(fileNameWithoutExt.lastIndexOf(".") + 1, fileNameWithoutExt.length());
						fileNameWithoutExt = fileNameWithoutExt.substring(0, fileNameWithoutExt.lastIndexOf("."));
					} else {
						// With no dot the extension comes from the MIME type, for example
						// "image/jpeg" maps to "jpg". An unknown or null type leaves it null, and
						// the method then returns null.
						fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
					}

					if (fileExtension != null) {
						String fileNameWithExt = fileNameWithoutExt + "." + fileExtension;

						int fileIndex = 1;
						while (true) {
							// Plain concatenation with no separator added, so the directory string
							// must already end with one.
							uriFilePath = tempPublicUploadDirectory + fileNameWithExt;

							File exportFile = new File(uriFilePath);
							if (FileUriUtils.isLogEnable) {
								AppLogger.i("파일업로드", exportFile.canRead() + "   writeTempFile...동일한 경로에 해당 파일명 있나...filePath=", uriFilePath);
							}

							// Each pass either breaks or changes the candidate name or directory.
							// Example: source is 20 bytes and "photo.jpg" exists with 10 bytes, so
							// the next try is "photo(1).jpg", then "photo(2).jpg", until a free
							// name or a same-size file turns up.
							if (exportFile.exists()) {
								/*
								 * 동일한 경로 동일한 파일명이 존재하는 경우
								 *  1) 상대도 동일한 경로이면서 같은 파일명인 경우 사이즈가 같은 경우면 이어 받기 가능성
								 *  2) 이전에 받은 파일이 현재 받은 파일이랑 다를수 있기 때문에 파일명 변경의 필요.
								 */
								if (exportFile.length() != validSize) {
									//다른 파일명에 대한 경우
									// => 파일명 변경 : 기존 파일명(중복회차).파일 확장자
									fileNameWithExt = fileNameWithoutExt + "(" + fileIndex++ + ")." + fileExtension;
									if (FileUriUtils.isLogEnable) {
										AppLogger.i("파일업로드", "writeTempFile...동일한 이름의 파일인데 사이즈가 달라서 다른 파일이므로 파일명 변경 fileName=", fileNameWithExt);
									}
								} else {
									//동일 파일명 && 사이즈
									//해당 파일명은 같지만 읽을수 있는 파일이 public에 있으면 그 파일을 쓰도록 한다.
									if (exportFile.canRead()) {
										// A readable file with the same name and size is reused as
										// the result without copying again.
										break;
									} else {
										// After the switch below, the public and external
										// directory strings are equal. A second same-size
										// unreadable hit therefore ends the loop and returns that
										// unreadable path.
										if (tempPublicUploadDirectory.equals(tempExternalUploadDirectory)) {
											if (FileUriUtils.isLogEnable) {
												AppLogger.i("파일업로드", "writeTempFile...앱공간 역시 동일한 이름 && 동일한 사이즈 파일 존재 !!!!!!! fileName=", fileNameWithExt);
											}
											break;
										} else {
											if (FileUriUtils.isLogEnable) {
												AppLogger.i("파일업로드", "writeTempFile...동일한 이름 && 동일한 사이즈 파일 존재 !!!!!!! fileName=", fileNameWithExt);
											}
											// Retries the same name in the app-specific directory.
											// Bumping fileIndex means a later rename there starts
											// at a higher suffix, for example "(2)" instead of
											// "(1)".
											tempPublicUploadDirectory = tempExternalUploadDirectory;
											fileIndex++;
										}
									}
								}
							} else {
								// 같은 폴더에 해당 파일 없어서 write
								if (FileUriUtils.isLogEnable) {
									AppLogger.i("파일업로드", "writeTempFile...동일한 이름의 파일 없어서 write filePath=", uriFilePath);
								}
								// writeUriToFile rethrows failures as RuntimeException, which the
								// outer catch turns into an empty path.
								writeUriToFile(context, validUri, uriFilePath);
								break;
							}
						}
					} else {
						// No extension could be found from the name or the MIME type, so no temp
						// file is made and null is returned.
						uriFilePath = null;
					}

				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.e("파일업로드", "writeTempFile...error...", e.getMessage());
						AppLogger.e(e);
					}
					// Any failure in the copy section, including directory lookup, yields "", so
					// callers can tell it apart from the null for invalid documents.
					uriFilePath = "";
				}
			}

			if (FileUriUtils.isLogEnable) {
				AppLogger.d("파일업로드", "[WRITE] getDocumentProviderPathWithWrite...", snsName, "...filePath=", uriFilePath);
			}
			return uriFilePath;
		}
	}

	//도우미 함수 ---------------------------------------------------------------------------------------------------------------------------------------
	private static String getBaseFileName(String name) {
		// Reduces a name to its last path element so provider names cannot point into other
		// directories. Null stays null, and "." or ".." become "" so the caller rejects them.
		if (name == null) {
			return null;
		}
		String baseName = new File(name).getName();
		if (".".equals(baseName) || "..".equals(baseName)) {
			return "";
		}
		return baseName;
	}

	/**
	 * Dumps each Uri component only when upload logging is on, to show which branch of
	 * getPathFromUri applies.
	 */
	public static void logUri(Uri uri) {
		if (FileUriUtils.isLogEnable) {
			AppLogger.i("파일업로드", "Uri===========================================");
			AppLogger.i("파일업로드", "Uri=", uri.toString());
			AppLogger.i("파일업로드", "Uri.scheme=", uri.getScheme());
			AppLogger.i("파일업로드", "Uri.authority=", uri.getAuthority());
			AppLogger.i("파일업로드", "Uri.getLastPathSegment=", uri.getLastPathSegment());
			AppLogger.i("파일업로드", "Uri.getPath=", uri.getPath());
			AppLogger.i("파일업로드", "Uri.getEncodedPath=", uri.getEncodedPath());
		}
	}

	/**
	 * 복사 구현
	 */
	public static boolean copyFile(Context context, Uri uri, String destinationPath) {
		// Copies all bytes with a 100 KiB buffer and returns false on any exception, true
		// otherwise.
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			out = new FileOutputStream(destinationPath);
			byte[] buf = new byte[100 * 1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e.getMessage());
			}
			return false;
		} finally {
			// Each close sits in its own try, so a null stream left by a failed open throws there
			// and is swallowed.
			try {
				in.close();
			} catch (Exception e) {
			}
			try {
				out.close();
			} catch (Exception e) {
			}
		}

		return true;
	}

	/**
	 * 복사 구현
	 */
	public static void writeUriToFile(Context context, Uri uri, String destinationPath) {
		// Copies a Uri's bytes to destinationPath. On AndroidUtil.hasAndroidT(), a destination
		// outside the app's package paths is written into a new MediaStore entry named after the
		// file instead. Failures are logged and rethrown as RuntimeException; both streams are
		// still closed.
		InputStream in = null;
		OutputStream out = null;
		Uri fileUri = null;
		try {
			// A path containing the package name counts as app-owned and is written directly. Any
			// other path is routed to the video, audio or download collection based on its
			// extension.
			if (AndroidUtil.hasAndroidT() && !destinationPath.contains(context.getPackageName())) {
				File file = new File(destinationPath);
				if (MimeTypes.isVideoFileFromPath(destinationPath)) {
					//동영상 처리
					fileUri = MediaStoreHelper.addVideoToMediaStore(context, file.getName(), "");
				} else if (MimeTypes.isAudioFileFromPath(destinationPath)) {
					//오디오 처리
					fileUri = MediaStoreHelper.addAudioToMediaStore(context, file.getName(), "");
				} else {
					// 그외 다운로드 처리
					fileUri = MediaStoreHelper.addDownloadToMediaStore(context, file.getName(), "");
				}
				out = (FileOutputStream) context.getContentResolver().openOutputStream(fileUri);
			} else {
				out = new FileOutputStream(destinationPath);
			}


			in = context.getContentResolver().openInputStream(uri);

			byte[] buffer = new byte[1024 * 8];
			int n;

			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}

			// fileUri is set only on the MediaStore branch, so the finish call happens only there.
			// It repeats the same classification as above so the matching collection is finished,
			// and only after the full copy; an exception skips it.
			if (AndroidUtil.hasAndroidT() && fileUri != null) {
				if (MimeTypes.isVideoFileFromPath(destinationPath)) {
					//동영상 처리
					MediaStoreHelper.finishVideoToMediaStore(context, fileUri);
				} else if (MimeTypes.isAudioFileFromPath(destinationPath)) {
					//오디오 처리
					MediaStoreHelper.finishAudioToMediaStore(context, fileUri);
				} else {
					// 그외 다운로드 처리
					MediaStoreHelper.finishDownloadToMediaStore(context, fileUri);
				}
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
			throw new RuntimeException(e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.e(e);
				}
			}

			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.e(e);
				}
			}
		}
	}

	/**
	 * Lowercases the name so matching ignores case; the first matching branch wins. An empty or
	 * null name returns "", and unmatched names get "file/unknown".
	 */
	public static String getMimeTypeByFileName(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return "";
		}

		fileName = fileName.toLowerCase();

		String contentTypeForYellowPage = "";
		if (fileName.endsWith(".apk")) {
			contentTypeForYellowPage = "application/vnd.android.package-archive";
		} else if (fileName.endsWith(".eml")) {
			contentTypeForYellowPage = "message/rfc822";
		} else if (fileName.endsWith(".xap")) {
			contentTypeForYellowPage = "application/x-silverlight-app";
		} else if (fileName.endsWith(".manifest")) {
			contentTypeForYellowPage = "application/manifest";
		} else if (fileName.endsWith(".application")) {
			contentTypeForYellowPage = "application/x-ms-application";
		} else if (fileName.endsWith(".xbap")) {
			contentTypeForYellowPage = "application/x-ms-xbap";
		} else if (fileName.endsWith(".deploy")) {
			contentTypeForYellowPage = "application/octet-stream";
		} else if (fileName.endsWith(".xps")) {
			contentTypeForYellowPage = "application/vnd.ms-xpsdocument";
		} else if (fileName.endsWith(".xaml")) {
			contentTypeForYellowPage = "application/xaml+xml";
		} else if (fileName.endsWith(".cab")) {
			contentTypeForYellowPage = "application/vnd.ms-cab-compressed";
		} else if (fileName.endsWith(".pptx") || fileName.endsWith(".pptm")) {
			contentTypeForYellowPage = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
		} else if (fileName.endsWith(".docx") || fileName.endsWith(".docm")) {
			contentTypeForYellowPage = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
		} else if (fileName.endsWith(".xlsx") || fileName.endsWith(".xlsm")) {
			contentTypeForYellowPage = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
		} else if (fileName.endsWith(".accdb") || fileName.endsWith(".mdb")) {
			contentTypeForYellowPage = "application/msaccess"; //$NON-NLS-1$
		} else if (fileName.endsWith(".pub")) {
			contentTypeForYellowPage = "application/x-mspublisher"; //$NON-NLS-1$
		} else if (fileName.endsWith(".xht") || fileName.endsWith(".xhtml")) {
			contentTypeForYellowPage = "application/xhtml+xml"; //$NON-NLS-1$
		} else if (fileName.endsWith(".hwp")) {
			contentTypeForYellowPage = "application/x-hwp"; //$NON-NLS-1$
		} else if (fileName.endsWith(".doc")) {
			contentTypeForYellowPage = "application/msword"; //$NON-NLS-1$
		} else if (fileName.endsWith(".ppt")) {
			contentTypeForYellowPage = "application/vnd.ms-powerpoint"; //$NON-NLS-1$
		} else if (fileName.endsWith(".xls")) {
			contentTypeForYellowPage = "application/vnd.ms-excel"; //$NON-NLS-1$
		} else if (fileName.endsWith(".amr")) {
			contentTypeForYellowPage = "audio/AMR"; //$NON-NLS-1$
		} else if (fileName.endsWith(".svg")) {
			contentTypeForYellowPage = "image/svg+xml"; //$NON-NLS-1$
		} else if (fileName.endsWith(".dwg")) {
			contentTypeForYellowPage = "application/acad"; //$NON-NLS-1$
		} else if (fileName.endsWith(".ccad")) {
			contentTypeForYellowPage = "application/clariscad";
		} else if (fileName.endsWith(".dxf")) {
			contentTypeForYellowPage = "application/dxf"; //$NON-NLS-1$
		} else if (fileName.endsWith(".bin")) {
			contentTypeForYellowPage = "application/octet-stream"; //$NON-NLS-1$
		} else if (fileName.endsWith(".pdf")) {
			contentTypeForYellowPage = "application/pdf"; //$NON-NLS-1$
		} else if (fileName.endsWith(".aiff") || fileName.endsWith(".aifc") || fileName.endsWith(".aif")) {
			contentTypeForYellowPage = "audio/x-aiff"; //$NON-NLS-1$
		} else if (fileName.endsWith(".ai") || fileName.endsWith(".ps") || fileName.endsWith(".eps")) {
			contentTypeForYellowPage = "application/postscript"; //$NON-NLS-1$
		} else if (fileName.endsWith(".rtf")) {
			contentTypeForYellowPage = "application/rtf"; //$NON-NLS-1$
		} else if (fileName.endsWith(".cdf")) {
			contentTypeForYellowPage = "application/x-cdf"; //$NON-NLS-1$
		} else if (fileName.endsWith(".csh")) {
			contentTypeForYellowPage = "application/x-csh"; //$NON-NLS-1$
		} else if (fileName.endsWith(".dvi")) {
			contentTypeForYellowPage = "application/x-dvi"; //$NON-NLS-1$
		} else if (fileName.endsWith(".js")) {
			contentTypeForYellowPage = "application/x-javascript"; //$NON-NLS-1$
		} else if (fileName.endsWith(".latex")) {
			contentTypeForYellowPage = "application/x-latex"; //$NON-NLS-1$
		} else if (fileName.endsWith(".mif")) {
			contentTypeForYellowPage = "application/x-mif"; //$NON-NLS-1$
		} else if (fileName.endsWith(".tcl")) {
			contentTypeForYellowPage = "application/x-tcl"; //$NON-NLS-1$
		} else if (fileName.endsWith(".texinfo") || fileName.endsWith(".texi")) {
			contentTypeForYellowPage = "application/x-texinfo"; //$NON-NLS-1$
		} else if (fileName.endsWith(".man")) {
			contentTypeForYellowPage = "application/x-troff-man"; //$NON-NLS-1$
		} else if (fileName.endsWith(".me")) {
			contentTypeForYellowPage = "application/x-troff-me"; //$NON-NLS-1$
		} else if (fileName.endsWith(".ms")) {
			contentTypeForYellowPage = "application/x-troff-ms"; //$NON-NLS-1$
		} else if (fileName.endsWith(".src")) {
			contentTypeForYellowPage = "application/x-wais-source"; //$NON-NLS-1$
		} else if (fileName.endsWith(".zip")) {
			contentTypeForYellowPage = "application/zip"; //$NON-NLS-1$
		} else if (fileName.endsWith(".gzip")) {
			contentTypeForYellowPage = "multipart/x-gzip"; //$NON-NLS-1$
		} else if (fileName.endsWith(".au") || fileName.endsWith(".snd")) {
			contentTypeForYellowPage = "audio/basic"; //$NON-NLS-1$
		} else if (fileName.endsWith(".wav")) {
			contentTypeForYellowPage = "audio/x-wav"; //$NON-NLS-1$
		} else if (fileName.endsWith(".gif")) {
			contentTypeForYellowPage = "image/gif"; //$NON-NLS-1$
		} else if (fileName.endsWith(".webp")) {
			contentTypeForYellowPage = "image/webp"; //$NON-NLS-1$
		} else if (fileName.endsWith(".ief")) {
			contentTypeForYellowPage = "image/ief"; //$NON-NLS-1$
		} else if (fileName.endsWith(".jpeg") || fileName.endsWith(".jpg") || fileName.endsWith(".jpe")) {
			contentTypeForYellowPage = "image/jpeg"; //$NON-NLS-1$
		} else if (fileName.contains(".heic")) {
			contentTypeForYellowPage = "image/heic";
		} else if (fileName.endsWith(".tiff") || fileName.endsWith(".tif")) {
			contentTypeForYellowPage = "image/tiff"; //$NON-NLS-1$
		} else if (fileName.endsWith(".ras")) {
			contentTypeForYellowPage = "image/x-cmu-raster"; //$NON-NLS-1$
		} else if (fileName.endsWith(".pnm")) {
			contentTypeForYellowPage = "image/x-portable-anymap"; //$NON-NLS-1$
		} else if (fileName.endsWith(".pbm")) {
			contentTypeForYellowPage = "image/x-portable-bitmap"; //$NON-NLS-1$
		} else if (fileName.endsWith(".pgm")) {
			contentTypeForYellowPage = "image/x-portable-graymap"; //$NON-NLS-1$
		} else if (fileName.endsWith(".ppm")) {
			contentTypeForYellowPage = "image/x-portable-pixmap"; //$NON-NLS-1$
		} else if (fileName.endsWith(".rgb")) {
			contentTypeForYellowPage = "image/x-rgb"; //$NON-NLS-1$
		} else if (fileName.endsWith(".xbm")) {
			contentTypeForYellowPage = "image/x-xbitmap"; //$NON-NLS-1$
		} else if (fileName.endsWith(".xpm")) {
			contentTypeForYellowPage = "image/x-xpixmap"; //$NON-NLS-1$
		} else if (fileName.endsWith(".xwd")) {
			contentTypeForYellowPage = "image/x-xwindowdump"; //$NON-NLS-1$
		} else if (fileName.endsWith(".css")) {
			contentTypeForYellowPage = "text/css"; //$NON-NLS-1$
		} else if (fileName.endsWith(".html") || fileName.endsWith(".htm")) {
			contentTypeForYellowPage = "text/html"; //$NON-NLS-1$
		} else if (fileName.endsWith(".txt")) {
			contentTypeForYellowPage = "text/plain"; //$NON-NLS-1$
		} else if (fileName.endsWith(".rtx")) {
			contentTypeForYellowPage = "text/richtext"; //$NON-NLS-1$
		} else if (fileName.endsWith(".tsv")) {
			contentTypeForYellowPage = "text/tab-separated-values"; //$NON-NLS-1$
		} else if (fileName.endsWith(".xml")) {
			contentTypeForYellowPage = "text/xml"; //$NON-NLS-1$
		} else if (fileName.endsWith(".etx")) {
			contentTypeForYellowPage = "text/x-setext"; //$NON-NLS-1$
		} else if (fileName.endsWith(".mpeg") || fileName.endsWith(".mpg") || fileName.endsWith(".mpe")) {
			contentTypeForYellowPage = "video/mpeg"; //$NON-NLS-1$
		} else if (fileName.endsWith(".movie")) {
			contentTypeForYellowPage = "video/x-sgi-movie"; //$NON-NLS-1$
		} else if (fileName.endsWith(".qt") || fileName.endsWith(".mov")) {
			contentTypeForYellowPage = "video/quicktime"; //$NON-NLS-1$
		} else if (fileName.endsWith(".avi")) {
			contentTypeForYellowPage = "video/x-msvideo"; //$NON-NLS-1$
		} else if (fileName.endsWith(".roff") || fileName.endsWith(".tr") || fileName.endsWith(".t")) {
			contentTypeForYellowPage = "application/x-troff"; //$NON-NLS-1$
		} else if (fileName.endsWith(".mkv")) {
			contentTypeForYellowPage = "video/*"; //$NON-NLS-1$
		} else if (fileName.endsWith(".wbmp")) {
			contentTypeForYellowPage = "image/vnd.wap.wbmp"; //$NON-NLS-1$
		} else if (fileName.endsWith(".vts")) {
			contentTypeForYellowPage = "text/x-vtodo"; //$NON-NLS-1$
		} else if (fileName.endsWith(".vnt")) {
			contentTypeForYellowPage = "text/x-vnote";
		} else if (fileName.endsWith(".vcs") || fileName.endsWith(".ics")) {
			contentTypeForYellowPage = "text/x-vcalendar"; //$NON-NLS-1$
		} else {
			contentTypeForYellowPage = "file/unknown"; //$NON-NLS-1$
		}
		return contentTypeForYellowPage;
	}

	/**
	 * Uri 정보로 파일의 MimeType 을 구하기
	 *
	 * @return String
	 */
	public static String getMimeTypeByUri(Context context, Uri uri, String fileName) {
		// Tries the resolver type (only for a non-null Uri), then a guess from the name, then the
		// local table in finally. Since the table never returns null, the result is never null; at
		// worst it is "".
		String mimeType = "";
		try {
			if (uri != null) {
				mimeType = context.getContentResolver().getType(uri);
			}
			if (TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(fileName)) {
				mimeType = URLConnection.guessContentTypeFromName(fileName);
			}
		} catch (Exception e) {
			if (TextUtils.isEmpty(mimeType)) {
				// The return value is computed here, before finally runs, so the finally step
				// cannot change it.
				return getMimeTypeByFileName(fileName);
			}
		} finally {
			if (TextUtils.isEmpty(mimeType)) {
				mimeType = getMimeTypeByFileName(fileName);
			}
		}
		return mimeType;
	}


	/**
	 * From Nougat on this needs a FileProvider with the authority package name + ".provider" that
	 * covers the file. Otherwise the call throws and null is returned; older versions get a file
	 * Uri. The debug log is not gated by the log flags.
	 */
	public static Uri getUriFromFile(Context context, File file) {
		Uri uri = null;
		try {
			AppLogger.d("파일업로드", "getUriFromFile = ", file.getAbsolutePath());

			if (AndroidUtil.hasNougat()) {
				uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".provider", file);
			} else {
				uri = Uri.fromFile(file);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
			uri = null;
		}
		return uri;
	}

	/**
	 * 특정 파일과 앱을 공유할때 사용하는 권한 관련 uri 를 얻는다.
	 *
	 * @param context
	 * @param file
	 * @return Uri
	 */
	public static Uri getUriFromFileForShare(Context context, File file) {
		// With AndroidUtil.hasAndroidT() the Uri comes from MediaUriUtils. The Nougat, Marshmallow
		// and older branches all make the same FileProvider call, and any exception gives null.
		Uri uri = null;
		try {
			if (AndroidUtil.hasAndroidT()) {
				uri = MediaUriUtils.Companion.getFileUri(context, "", file);
			} else if (AndroidUtil.hasNougat()) {
				uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".provider", file);
			} else if (AndroidUtil.hasMarshmallow()) {
				uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".provider", file);
			} else {
				uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".provider", file);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
			uri = null;
		}
		return uri;
	}

	/**
	 * Looks up the path only in the external images collection, so non-image files usually give
	 * null. The Audio DATA constant names the same "_data" column used by images, and the first
	 * matching row's id is appended to the images Uri.
	 */
	public static Uri getUriFromPath(Context context, String filePath) {
		Uri uri = null;
		if (filePath != null && !TextUtils.isEmpty(filePath)) {
			try {
				ContentResolver cr = context.getContentResolver();
				Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				String selection = MediaStore.Audio.Media.DATA + " = ?";
				Cursor cursor = cr.query(externalContentUri, null, selection, new String[]{filePath}, null);
				if (cursor != null) {
					try {
						if (cursor.moveToNext()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							uri = ContentUris.withAppendedId(externalContentUri, id);
						}
					} finally {
						cursor.close();
					}
				}
			} catch (Exception e) {
				uri = null;
			}
		}
		return uri;
	}

	/**
	 * Prefers a MediaStore Uri, then a file-based one. A null path makes new File throw, which is
	 * caught and returns null.
	 */
	public static Uri getUriFromPathOrFile(Context context, String path) {
		try {
			Uri contentUri = getUriFromPath(context, path);
			if (contentUri == null) {
				contentUri = getUriFromFile(context, new File(path));
			}
			return contentUri;
		} catch (Exception e) {
			return null;
		}
	}


	/**
	 * DownloadsProvider 제공하는 파일 여부.
	 *
	 * @return boolean
	 */
	public static boolean isDownloadsDocument(Uri uri) {
		// A null authority gives false, because equals is called on the literal.
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	/**
	 * Document 여부
	 * <p>
	 * ExternalStorageProvider 가 제공하는 파일 여부.
	 *
	 * @return boolean
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	/**
	 * Google Photos 제공 파일여부.
	 *
	 * @return Google Photos 제공 여부.
	 */
	public static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}

	/**
	 * MediaProvider 제공하는 파일 여부.
	 *
	 * @return boolean
	 */
	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * Resolves a path by provider. Primary external-storage documents map straight to a path;
	 * download documents are copied to the cache; media documents are rewritten to a collection
	 * query by id. Everything else falls through to a DATA column query for content Uris, or the
	 * raw path for file Uris. Otherwise it returns null.
	 */
	public String getFilePath(Context context, Uri uri) {
		String selection = null;
		String[] selectionArgs = null;

		if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {

			if (isExternalStorageDocument(uri)) {
				// The document ID has the form "primary:Download/a.pdf". Only the primary volume
				// is resolved, under the primary external storage directory. Other volumes are
				// not mapped to a path here.
				String[] split = DocumentsContract.getDocumentId(uri).split(":");
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}

			} else if (isDownloadsDocument(uri)) {
				try {
					Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
					if (cursor != null) {
						String displayName;
						try {
							int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
							// If the cursor has no row or no display name column, getString
							// throws; the outer catch logs it and the generic query below runs
							// instead.
							cursor.moveToFirst();
							displayName = getBaseFileName(cursor.getString(nameIndex));
						} finally {
							cursor.close();
						}
						// The document is copied to a cache path named after its display name. A
						// failed copy falls through to the query below.
						String cachePath = context.getCacheDir().getAbsolutePath() + File.separator + displayName;
						// The cache file is overwritten when a file with the same display name
						// already exists.
						if (copyFile(context, uri, cachePath)) {
							return cachePath;
						}
					}
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.e(e.getMessage());
					}
				}
			} else if (isMediaDocument(uri)) {
				String[] split = DocumentsContract.getDocumentId(uri).split(":");
				String type = split[0];

				// Any other type prefix keeps the original document Uri, but the _id selection set
				// below still applies to it.
				if ("image".equals(type)) {
					uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				selection = "_id=?";
				// Example: document id "image:42" queries the images collection with _id = 42.
				selectionArgs = new String[]{split[1]};
			}
		}

		if ("content".equalsIgnoreCase(uri.getScheme())) {
			if (isGooglePhotosUri(uri)) {
				return uri.getLastPathSegment();
			}

			String[] projection = {MediaStore.Images.Media.DATA};
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
				// A missing DATA column or a null cursor throws; the exception is printed and the
				// method ends with null.
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}

	/**
	 * Uri 로부터 파일 경로를 구한다. 경로를 구할수 없으면 임시 파일을 생성하여 그 경로를 반환한다.
	 *
	 * @param isAllowTempFile 임시 저장 허용 여부.
	 * @return String
	 */
	public String getPathFromUri(Context context, Uri uri, boolean isAllowTempFile) {
		// A null Uri returns null. For document Uris the temp copy is made regardless of
		// isAllowTempFile, which only reaches the content and schemeless branches.
		if (uri == null) return null;
		String result = "";
		if (FileUriUtils.isLogEnable) {
			AppLogger.d("파일업로드", "getPathFromUri... ", uri, " / ", uri.getPath());
		}
		try {
			logUri(uri);
			if (FileUriUtils.isDocumentUri(context, uri)) {
				if (TextUtils.isEmpty(result)) {
					if (AndroidUtil.hasAndroidT()) {
						// 안드로이드 T 이상 경우에는 우선 MediaColumns.DATA 로 파일 정보에 접근가능한지 체크 후 최종 path 값 확정.
						result = FileUriUtils.getMediaProviderPath(context, uri);
					}
					// 빈값이면 임시파일 생성하여 해당 임시파일 경로 리턴한다.
					if (TextUtils.isEmpty(result)) {
						result = getPathByWritingTempFile(context, uri, "DocumentProvider", result);
					} else {
						// A DATA path that exists in the provider but not on disk as seen by this
						// app is replaced by a temp copy.
						if (!new File(result).exists()) {
							result = getPathByWritingTempFile(context, uri, "DocumentProvider", "");
						}
					}
				}
			} else if (FileUriUtils.isContentUri(uri)) {
				result = getPathFromContentUri(context, uri, isAllowTempFile);
			} else if (FileUriUtils.isFileUri(uri)) {
				result = uri.getPath();
				if (FileUriUtils.isLogEnable) {
					AppLogger.d("파일업로드", "getPathFromUri...SCHEME_FILE :: path=", result);
				}
			} else { // no scheme => 정상 데이터가 아닌 넘어온 상태 : 컨텐츠로 판단하고 실행.
				result = FileUriUtils.getDataColumnPath(context, uri, null, null, isAllowTempFile);
				if (FileUriUtils.isLogEnable) {
					AppLogger.d("파일업로드", "getPathFromUri...NO SCHEME :: path(1)=", result);
				}
				if (TextUtils.isEmpty(result)) {
					// Used only when the data column gave nothing.
					result = FileUriUtils.getUriPath(uri, isAllowTempFile);
					if (FileUriUtils.isLogEnable) {
						AppLogger.d("파일업로드", "getPathFromUri...NO SCHEME :: path(2)=", result);
					}
				}
			}

			// Because the result is non-empty, the helper returns it unchanged and nothing is
			// downloaded.
			if (result != null && result.startsWith("http")) {
				// http 경로는 그대로 사용한다.
				result = getPathByWritingTempFile(context, uri, "HTTP", result);
			}

		} catch (Exception e) {
			// On an exception, whatever result held before it, "" if nothing was assigned yet, is
			// returned.
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e("파일업로드", e.getMessage());
				AppLogger.e(e);
			}
		}

		return result;
	}

}

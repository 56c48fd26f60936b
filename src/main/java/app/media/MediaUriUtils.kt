package app.media

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.provider.MediaStore
import android.text.TextUtils
import app.message.MimeTypes
import app.storage.BrariNorPaths
import app.util3.AndroidUtil
import java.io.File
import java.util.Locale

class MediaUriUtils {

	companion object {

		/**
		 * Returns null when context or file is null. Any exception inside the main block is
		 * printed and whatever uri had been set by then is returned, which may be null.
		 */
		fun getFileUri(context: Context?, mimeType: String?, file: File?): Uri? {
			if (context == null) return null
			if (file == null) return null

			var uri: Uri? = null

			val path: String = file.absolutePath

			var newMimeType: String? = mimeType
			// An empty or null mimeType is replaced by a guess made from the file path, and that
			// guess drives only the MediaStore branch.
			if (TextUtils.isEmpty(newMimeType)) {
				newMimeType = MimeTypes.getMimeTypeByPath(file.absolutePath)
			}

			try {
				// 앱 저장소 경로에 있는 파일의 경우
				if (path.contains(BrariNorPaths.brariNorStoragePath) || path.contains(BrariNorPaths.brariNorFilesPath)) {
					uri = FileUtils.getUriFromPath(context, path)
				} else if (path.contains(context.cacheDir.absolutePath)) {
					uri = FileUtils.getUriFromPath(context, path)
				} else if (path.contains(context.filesDir.absolutePath)) {
					uri = FileUtils.getUriFromPath(context, path)
				} else if (context.externalCacheDir?.let { path.contains(it.absolutePath) } == true) {
					uri = FileUtils.getUriFromPath(context, path)
				} else if (path.contains(context.packageName)) {
					// 앱 패키지 경로 하위에 저장된 파일
					uri = FileUtils.getUriFromPath(context, path)
				} else {
					// 미디어 갤러리에 저장된 파일의 경우
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
						uri = Uri.fromFile(file)
					} else {

						// For example, "Image/JPEG" becomes IMAGE and is searched in the images
						// table. "application/pdf" becomes TEXT and reaches the final else, which
						// searches the generic files table.
						var mediaType: String = getMediaType(newMimeType!!)
						if (TextUtils.isEmpty(mediaType)) {
							mediaType = "*/*"
						}

						uri = if (mediaType == BadgeNotifier.IMAGE) {
							findImageUri(context, file)
						} else if (mediaType == BadgeNotifier.VIDEO) {
							findVideoUri(context, file)
						} else if (mediaType == BadgeNotifier.AUDIO) {
							findAudioUri(context, file)
						} else if (mediaType == BadgeNotifier.file) {
							findFileUri(context, file)
						} else {
							findFileUri(context, file)
						}
					}
				}

				// A null here means the path branch or the MediaStore search found nothing, so a
				// second route through FileUtils is tried.
				if (uri == null) {
					uri = FileUtils.getUriFromFile(context, file)
				}

				if (uri == null) {
					// 누가버전부터는 file:// 로 공유 못함
					if (AndroidUtil.hasNougat()) {
						try {
							// FileUriExposedException
							val m = StrictMode::class.java.getDeclaredMethod("disableDeathOnFileUriExposure")
							m.invoke(null)
						} catch (e: Exception) {
						}
					}

					// use file
					uri = Uri.parse("file://" + file.absolutePath)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}

			return uri
		}

		fun getMediaType(mimeType: String): String {
			// Only the part before the first slash is compared, in lowercase. Any type that is not
			// image, video, audio or "*" is treated as TEXT.
			return when (mimeType.lowercase(Locale.getDefault()).split("/").toTypedArray()[0]) {
				"image" -> {
					return BadgeNotifier.IMAGE
				}
				"video" -> {
					return BadgeNotifier.VIDEO
				}
				"audio" -> {
					return BadgeNotifier.AUDIO
				}
				"text" -> {
					return BadgeNotifier.TEXT
				}
				"*" ->{
					return BadgeNotifier.file
				}
				else -> {
					return BadgeNotifier.TEXT
				}
			}
		}

		/**
		 * 미디어에 등록 된 파일 중 주어진 path와 일치하는 uri를 찾아 반환
		 */
		fun findImageUri(context: Context, file: File): Uri? {
			// The query matches rows whose DATA column equals the absolute path exactly and
			// projects only _ID.
			val contentResolver = context.contentResolver
			val selection = MediaStore.Images.Media.DATA + "=? "
			val selectionArgs = arrayOf(file.absolutePath)
			val cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), selection, selectionArgs, null)
			var uri: Uri? = null
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					val imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
					uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "$imageId")
				}
				cursor.close()
			}
			return uri
		}

		fun findVideoUri(context: Context, file: File): Uri? {
			val contentResolver = context.contentResolver
			val selection = MediaStore.Video.Media.DATA + "=? "
			val selectionArgs = arrayOf(file.absolutePath)
			val cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.Media._ID), selection, selectionArgs, null)

			var uri: Uri? = null
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					val imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
					uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "$imageId")
				}
				cursor.close()
			}

			return uri
		}

		fun findAudioUri(context: Context, file: File): Uri? {
			val contentResolver = context.contentResolver
			val selection = MediaStore.Audio.Media.DATA + "=? "
			val selectionArgs = arrayOf(file.absolutePath)
			val cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Audio.Media._ID), selection, selectionArgs, null)

			var uri: Uri? = null
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					val imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
					uri = Uri.withAppendedPath(Uri.parse("content://media/external/audio/media"), "$imageId")
				}
				cursor.close()
			}

			return uri
		}

		fun findFileUri(context: Context, file: File): Uri? {
			val contentResolver = context.contentResolver
			val selection = MediaStore.Files.FileColumns.DATA + "=? "
			val selectionArgs = arrayOf(file.absolutePath)


			val projection = arrayOf(MediaStore.Files.FileColumns._ID)
			// Searches the generic external files table, which is used for media types without a
			// dedicated table.
			val cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, null)

			var uri: Uri? = null
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					val imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))

					// Here the Uri is built by MediaStore.Files.getContentUri from the volume name
					// and the id, not from a hand-written base string.
					uri = MediaStore.Files.getContentUri("external", imageId.toLong())
				}
				cursor.close()
			}

			return uri
		}
	}
}

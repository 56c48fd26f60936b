package web.download

import android.net.Uri

/**
 * Names for files downloaded from web pages.
 */
object DownloadFileHelper {
    /**
     * The name a download is saved under: the last path segment of its address.
     */
    fun getWriteFilename(fileUrl: String): String? {
        return Uri.parse(fileUrl).lastPathSegment
    }
}

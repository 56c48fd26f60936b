/*
 * Describes a message attachment in the abstract. Subclasses supply name, size, MIME type and
 * paths, while the base class holds server metadata such as key, hash, thumbnail URLs and image
 * dimensions. Classification checks read getMimeType() and, for contacts, the file name extension.
 * Local-path lookups try a known path first, then fall back to files that must already exist in
 * the download cache or download directory. Most methods catch any exception, log it only when
 * logging is enabled, and return false or an empty value so callers keep going.
 */
package app.download;

import android.text.TextUtils;

import java.io.File;

import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUtils;
import app.storage.BrariNorPaths;

public abstract class FileData {
    public String mimeType = "";
    public String fileKey = "";
    public int hashSize = 0;
    public String hashValue = null;
    public String fileContent = null;
    public String fileThumbOldUrl = "";
    public String fileThumbNewUrl = "";
    public String mImageThumbType = "";
    public int mImageOrgWidth = 0;
    public int mImageOrgHeight = 0;
    public int mImageThumbWidth = 0;
    public int mImageThumbHeight = 0;
    public int mImageViewWidth = 0;
    public int mImageViewHeight = 0;
    /**
     * Defaults to 1. isVoiceFile treats the value 3 as a voice file.
     */
    public int fileType = 1;
    public String filePath = null;
    public String fileUri = null;
    public boolean isEncryptedFile = false;

    /**
     * Memo for getOriginalImageFilePath. An empty value here means nothing was found, and the
     * search is repeated on the next call.
     */
    private String mImageOriginalFilePath = null;

    public abstract String getFileName();

    public abstract long getFileSize();

    public abstract String getMimeType();

    public abstract String getFilePath();

    public abstract String getFileUri();

    public abstract String getCacheFilePath();

    public abstract String getLocalFilePath();

    public void setEncryptedFile(boolean isEncrypted) {
        isEncryptedFile = isEncrypted;
    }

    public boolean isEncryptedFile() {
        return isEncryptedFile;
    }

    /**
     * Gives one of three shapes. It returns a path, or null when an image has no path and no
     * cached copy, or "" for other MIME types or on exception. For video, getFilePath() is
     * returned as is, with no existence check, even if null.
     */
    public String getOrigialLocalFilePath() {
        try {
            if (isVideoData()) {
                return getFilePath();
            } else if (isImageData()) {
                String filePath = getFilePath();
                if (TextUtils.isEmpty(filePath)) {
                    // The fallback cache path is built from the sanitized file name and is
                    // returned only if that file exists.
                    filePath = BrariNorPaths.getDownloadCacheDirectory() + FileUtils.getReplaceFileName(getFileName());
                    if (new File(filePath).exists()) {
                        return filePath;
                    } else {
                        return null;
                    }
                } else {
                    return filePath;
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return "";
    }

    public boolean isImageData() {
        try {
            String mimeType = getMimeType();
            // Case-insensitive prefix test: "Image/PNG" is lowercased to "image/png" and matches.
            // A null MIME type yields false.
            if (mimeType != null && mimeType.toLowerCase().startsWith("image")) {
                return true;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return false;
    }

    public boolean isVideoData() {
        try {
            String mimeType = getMimeType();
            if (mimeType != null && mimeType.toLowerCase().startsWith("video")) {
                return true;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return false;
    }

    public boolean hasImageThumbData() {
        try {
            return FileUtils.hasImageThumbData(getMimeType(), mImageOrgWidth, mImageOrgHeight);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return false;
    }

    /**
     * Counts as a contact if the MIME type contains "vcard" anywhere or the name's extension is
     * vcf in any case. For example, "card.VCF" sent as "application/octet-stream" matches through
     * the extension.
     */
    public boolean isConatctData() {
        try {
            String mimeType = getMimeType();
            if (mimeType != null) {
                String lowerMimeType = mimeType.toLowerCase();
                if (lowerMimeType.contains("vcard")) {
                    return true;
                }
            }
            // An empty second name is passed, so only getFileName() can supply the extension.
            String extension = getFileExtensionFromFileName(getFileName(), "");
            if ("vcf".equalsIgnoreCase(extension)) {
                return true;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return false;
    }

    public boolean hasVideoThumbData(String filePath) {
        try {
            return FileUtils.hasVideoThumbData(filePath, getMimeType(), getFileSize(), mImageOrgWidth, mImageOrgHeight);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return false;
    }

    /**
     * Three-step lookup whose result is memoized, each step using the sanitized file name. First
     * it tries a path derived from the filePath field, kept without an existence check. Next it
     * tries the download cache, then the download directory chosen from the name and the mimeType
     * field (not getMimeType()). The last two are kept only if the file exists.
     */
    public String getOriginalImageFilePath() {
        try {
            if (TextUtils.isEmpty(mImageOriginalFilePath)) {
                if (!TextUtils.isEmpty(filePath)) {
                    mImageOriginalFilePath = BrariNorPaths.getOriginalFilePath(filePath);
                }
            }

            if (TextUtils.isEmpty(mImageOriginalFilePath)) {
                mImageOriginalFilePath = BrariNorPaths.getDownloadCacheDirectory() + FileUtils.getReplaceFileName(getFileName());
                File originalFile = new File(mImageOriginalFilePath);
                if (!originalFile.exists()) {
                    mImageOriginalFilePath = null;
                }
            }

            if (TextUtils.isEmpty(mImageOriginalFilePath)) {
                mImageOriginalFilePath = BrariNorPaths.getDownloadDirectory(getFileName(), mimeType) + FileUtils.getReplaceFileName(getFileName());
                File fileOriginal = new File(mImageOriginalFilePath);
                if (!fileOriginal.exists()) {
                    mImageOriginalFilePath = null;
                }
            }

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        // Turns null into "" so callers never receive null. Because "" counts as empty, the next
        // call searches again.
        if (mImageOriginalFilePath == null) {
            mImageOriginalFilePath = "";
        }
        return mImageOriginalFilePath;
    }

    /**
     * Returns the text after the last dot, lowercased. "photo.JPG" gives "jpg", "archive.tar.gz"
     * gives "gz" and "a." gives "". With no dot, lastIndexOf returns -1, so the whole name comes
     * back, e.g. "README" gives "readme". Null or empty input gives "".
     */
    public String getFileExtension(String fileName) {
        String fileExtension = "";
        try {
            if (!TextUtils.isEmpty(fileName)) {
                fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
            }
        } catch (Exception e) {
        }
        return fileExtension;
    }

    /**
     * The second name is used only when the first yields "", as for a null or empty name or one
     * ending in a dot.
     */
    public String getFileExtensionFromFileName(String originalFileName, String decryptedFileName) {
        String fileExtension = getFileExtension(originalFileName);

        if (!TextUtils.isEmpty(fileExtension)) {
            return fileExtension;
        }

        fileExtension = getFileExtension(decryptedFileName);

        if (fileExtension == null) {
            fileExtension = "";
        }

        return fileExtension;
    }

    /**
     * Unlike the neighbouring checks, this has no try/catch, so exceptions from getMimeType,
     * getFileSize or FileUtils reach the caller.
     */
    public boolean hasThumbData(String filePath) {
        return FileUtils.hasThumbData(filePath, getMimeType(), getFileSize(), mImageOrgWidth, mImageOrgHeight);
    }

    public String getFileKey() {
        return fileKey;
    }

    public int getHashSize() {
        return hashSize;
    }

    public String getHashValue() {
        return hashValue;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setHashSize(int hashSize) {
        this.hashSize = hashSize;
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public boolean isVoiceFile() {
        if (fileType == 3) {
            return true;
        }
        return false;
    }

    public String getLegacyOrgFilePath(String fileName) {
        return BrariNorPaths.getLegacyOrgFilePath() + FileUtils.getReplaceFileName(fileName);
    }

    public String getLegacyOrgTempFilePath(String fileName) {
        return BrariNorPaths.getLegacyOrgTempFilePath() + FileUtils.getReplaceFileName(fileName);
    }

    /**
     * hashCode can be negative, so the file name may start with a minus sign, for example
     * "-12345". It throws if fileThumbNewUrl has been set to null.
     */
    public String getLegacyThumbFilePath() {
        return BrariNorPaths.getLegacyThumbFilePath() + fileThumbNewUrl.hashCode();
    }

}

/*
 * Drives the file viewer's open, save and download actions for ViewerData items and reports
 * results to the view callbacks and the in-memory original cache. When the file is found locally,
 * openFile and openContactVcard act on it directly. Otherwise they check expiry and fall through
 * to saveFile. saveFile either shows the already-exists dialog, copies a cached image into user
 * storage, or hands the item to downloadFile, which starts FileTransManager and shows progress.
 * checkSaveFileAll does the same for every item of a bundle. downloadOriginalImage and
 * loadOriginalImage show originals from the MESSAGE_ORG cache or through Glide. keyBytes and
 * viewMode from the constructor are forwarded to both download requests this class makes.
 */
package app.download;

import app.message.MsgUtil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.contact.VcardHelper;
import app.crypto2.CryptoUtil;
import app.fileviewer.AnimatedImageCallback;
import app.fileviewer.ImageViewerViewHolder;
import app.fileviewer2.FileTransManager;
import app.fileviewer2.FileTransViewListener;
import app.fileviewer2.FileViewerHelper;
import app.fileviewer2.LocalLoadCallback;
import app.fileviewer2.LocalLoader;
import app.image.cache.CacheType;
import app.log.AppLogger;
import app.log.LogConfig;
import app.media.MediaUriUtils;
import app.message.FileUtils;
import app.message.MimeTypes;
import app.message.MsgRoomManager;
import app.notification.MsgNotiManager;
import app.storage.BrariNorPaths;
import app.util3.AndroidUtil;
import app.util3.CompatUtils;
import app.util3.MediaStoreHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * All fields are set once in the constructor. The view callback is cast to AnimatedImageCallback
 * wherever progress or images are reported, so whatever is passed as the view must also implement
 * that interface.
 */
public class FileViewerPresenter {

    public final Context context;
    /**
     * Forwarded to FileTransManager and updateLocalFileData. Mode 4 adds a download-info check
     * before fetching originals, skips room updates for secret files, and makes loadOriginalImage
     * do nothing.
     */
    public final int viewMode;
    /**
     * Only handed on to each FileTransManager.downloadOriginalFile call; no code here reads its
     * contents.
     */
    public final byte[] keyBytes;
    /**
     * Shows the already-exists dialog and runs the APK warning check before non-image files are
     * opened.
     */
    public final FileWarningDialog dialogs;
    /**
     * May be null; every use is null-guarded and cast to AnimatedImageCallback first.
     */
    public final FileViewCallback view;
    /**
     * Passed through to LocalLoader.getViewerImageCache when downloadOriginalImage looks up a
     * present original.
     */
    public final LocalLoadCallback cache;
    /**
     * May be null. After saveFile copies a cached image locally, it is told the new local path and
     * transfer type.
     */
    public final FileTransViewListener fileListener;

    public FileViewerPresenter(Context context, int viewMode, byte[] keyBytes, FileViewCallback fileViewCallback, LocalLoadCallback viewerCallback, FileTransViewListener transViewListener) {
        this.context = context;
        this.viewMode = viewMode;
        this.keyBytes = keyBytes;
        this.dialogs = new FileWarningDialog();
        this.view = fileViewCallback;
        this.cache = viewerCallback;
        this.fileListener = transViewListener;
    }

    /**
     * Returns null when either argument is null or ActivityNotFoundException is thrown while
     * building. Otherwise it wraps the file's URI in a view intent. Below Android T the URI comes
     * from app.media.FileUtils; from T on it comes from MediaUriUtils, which also receives the
     * MIME type.
     */
    public static Intent createViewIntent(Context context, File file, String mimeType) {
        if (mimeType == null || file == null) {
            return null;
        }
        try {
            Uri fileUri;
            if (!AndroidUtil.hasAndroidT()) {
                fileUri = app.media.FileUtils.getUriFromFile(context, file);
            } else {
                fileUri = MediaUriUtils.Companion.getFileUri(context, mimeType, file);
            }

            try {
                if (MimeTypes.isVideoMimeType(mimeType)) {
                    mimeType = "video/*";
                } else if (mimeType.toLowerCase().startsWith("audio")) {
                    mimeType = "audio/*";
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }

            return AndroidUtil.getActionViewIntent(fileUri, mimeType);
        } catch (ActivityNotFoundException e) {
            return null;
        }
    }

    /**
     * Reports whether a cache copy exists. With legacy storage error support on, fileCachePath is
     * tried first; if it is missing, the legacy temporary original named after the file is tried.
     * Otherwise only fileCachePath counts. Example: cache path missing but legacy temp file
     * present gives true. A null argument yields true, because every check is guarded by
     * instanceof.
     */
    public static boolean isFileCached(ViewerData viewerData) {

        boolean cacheFileCheck = true;
        if (MediaStoreHelper.isLegacyStorageErrorSupport()) {
            if (viewerData instanceof ViewerData) {
                if (!FileUtils.isFileExist(viewerData.fileCachePath, -1L)) {
                    cacheFileCheck = false;
                }
            }
            // Reset to true so the legacy temp path check alone decides the result.
            if (!cacheFileCheck) {
                cacheFileCheck = true;
                if (viewerData instanceof ViewerData) {
                    if (!FileUtils.isFileExist(viewerData.getLegacyOrgTempFilePath(viewerData.getFileName()), -1L)) {
                        cacheFileCheck = false;
                    }
                }
            }
        } else if (viewerData instanceof ViewerData) {
            cacheFileCheck = FileUtils.isFileExist(viewerData.fileCachePath, -1L);
        }
        return cacheFileCheck;
    }

    /**
     * A null item toasts the file error. When the helper confirms the local file, a viewer is
     * tried with the validated MIME type, then with one derived from the file name, and a toast
     * follows if neither starts. When the file is not local, an expired item toasts and a live one
     * goes to saveFile.
     */
    public final void openFile(Context context, int position, ViewerData data) {
        boolean startActivity = false;
        if (data == null) {
            Toast.makeText(context, R.string.file_view_hmsg_alert_file_error, Toast.LENGTH_SHORT).show();
            return;
        }
        String filePath = FileUtils.getExistFilePath(data);
        if (FileUtils.isExistSameFile2(context, filePath, data)) {
            File file = new File(filePath);

            String mimeType = MimeTypes.getValidMimeType(data);
            try {
                Intent intent = createViewIntent(context, file, mimeType);
                if (intent != null) {
                    // NEW_TASK allows starting from a context that is not an activity. SINGLE_TOP
                    // reuses the target activity if it is already on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                    startActivity = true;
                }
            } catch (ActivityNotFoundException ignore) {
            }

            // Fallback: the type derived from the file name may differ from the validated stored
            // type and resolve a viewer where the first did not.
            if (!startActivity) {
                String defaultMimeType = MimeTypes.getMimeTypeByFileName(data.fileName);
                try {
                    Intent intent = createViewIntent(context, file, defaultMimeType);
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                        // Returns here because startActivity is not set on this path, and the
                        // no-viewer toast below must be skipped.
                        return;
                    }
                } catch (ActivityNotFoundException ignore) {
                }
            }

            // Reached when both attempts threw, or both produced a null intent.
            if (!startActivity) Toast.makeText(context, R.string.file_view_hmsg_alert_no_viewer_app, Toast.LENGTH_SHORT).show();

        } else {
            if (!isNotExpired(data)) {
                Toast.makeText(context, R.string.file_view_hm_error_file_expired2, Toast.LENGTH_SHORT).show();
                return;
            }

            saveFile(context, position, data);
        }
    }

    /**
     * Stores a decoded original in MESSAGE_ORG under the original cache key. removeLocalCacheImage
     * and the lookups in downloadOriginalImage and loadOriginalImage use the same key.
     */
    public void addOriginalImageCache(ViewerData data, Bitmap resource) {
        String filePath = FileUtils.getFileOriginalCacheKey(data);

        LocalLoader.getInstance(context).addViewerImageCache(CacheType.MESSAGE_ORG, filePath, resource);
    }

    /**
     * Only video items whose local file the helper confirms are passed on, and autoStartFileViewer
     * launches only when exactly one app handles them.
     */
    public void autoPlayVideo(Context context, ViewerData data) {

        if (data.isVideoData()) {
            String filePath = FileUtils.getExistFilePath(data);
            if (FileUtils.isExistSameFile2(context, filePath, data)) {
                autoStartFileViewer(context, new File(filePath), MimeTypes.getValidMimeType(data));
            }
        }
    }

    /**
     * Launches only when exactly one activity resolves the intent, so no chooser appears. Zero or
     * several matches, a null intent, or any exception (which is logged) return false. The query
     * uses the presenter's own context, while the launch uses the argument.
     */
    public boolean autoStartFileViewer(Context context, File file, String mimeType) {
        try {
            Intent intent = createViewIntent(context, file, mimeType);
            if (intent == null) return false;

            // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
            // what startActivity resolves against.
            List<ResolveInfo> appList = CompatUtils.INSTANCE.queryIntentCompatActivities(this.context, intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (appList != null && appList.size() == 1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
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
     * Imports a locally present vCard as a contact. From Android T a file URI is built and passed
     * along; below T it stays null. Missing files follow the same expiry check and saveFile path
     * as openFile. Any exception is only logged.
     */
    public final void openContactVcard(Context context, int position, ViewerData data) {

        if (data == null) {
            Toast.makeText(context, R.string.file_view_hmsg_alert_file_error, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            String filePath = FileUtils.getExistFilePath(data);

            if (FileUtils.isExistSameFile2(context, filePath, data)) {
                File file = new File(filePath);

                if (file.exists()) {
                    Uri fileUri = null;
                    if (AndroidUtil.hasAndroidT()) {
                        fileUri = MediaUriUtils.Companion.getFileUri(context, "", file);
                    }
                    VcardHelper.saveContactFromVcard(context, filePath, fileUri);
                    return;
                }
            }

            if (!isNotExpired(data)) {
                Toast.makeText(context, R.string.file_view_hm_error_file_expired2, Toast.LENGTH_SHORT).show();
                return;
            }

            saveFile(context, position, data);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Starts one original download and then asks the view to show progress for the position. It
     * stops early when there is no network or when mFileTranslator shows a transfer already
     * attached to this item. isZoomable is forwarded to the request.
     */
    public final void downloadFile(Context context, ViewerData viewerData, int position, boolean isZoomable) {
        if (!AndroidUtil.isNetworkConnected(context)) {
            Toast.makeText(context, R.string.file_view_hm_toast_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }

        //그룹코드 체크, 이미 전송중인 경우 종료
        if (viewerData.mFileTranslator != null) {
            return;
        }

        FileTransManager manager = FileTransManager.getInstance();
        // Passes null as the progress view, unlike checkSaveFileAll, which hands over the holder's
        // progress bar.
        manager.downloadOriginalFile(context, viewerData, keyBytes, null, position, viewMode, isZoomable, false, false, false, false);

        if (view != null) {
            AnimatedImageCallback v = (AnimatedImageCallback) view;
            v.viewDownloadProgress2(position);
        }

    }

    /**
     * Collects the bundle items that still need downloading. Items whose original already exists
     * are skipped, and so are all items when storage is unmounted. Non-images are always added. A
     * cached image is added only when isCheckCopy is true and copying its cache to storage fails;
     * with isCheckCopy false it is neither copied nor added. Example: a bundle of a saved image, a
     * cached image that copies fine, and a video yields a list holding only the video.
     */
    public ArrayList<ViewerData> checkNeedToDownloadFileDatas(Context context, ViewerData viewerData, int position, boolean isCheckCopy) {

        ArrayList<ViewerData> needToDownloadDatas = new ArrayList<>();

        for (int i = 0; i < viewerData.bundleImageList.size(); i++) {
            ViewerData curData = viewerData.bundleImageList.get(i);
            boolean isOrgFileExist = false;

            if (MediaStoreHelper.isLegacyStorageErrorSupport()) {
                isOrgFileExist = isOrgFileExistForSave(curData) || isOrgLegacyFileExistForSave(curData);
            } else {
                isOrgFileExist = isOrgFileExistForSave(curData);
            }

            if (isOrgFileExist) {
                continue;
            }

            // With storage unmounted the item is skipped rather than queued, so it is neither
            // copied nor downloaded.
            if (!BrariNorPaths.isStorageMounted()) {
                continue;
            }

            if (MimeTypes.isImageMimeType(curData)) {
                if (isFileCached(curData)) {
                    if (isCheckCopy) {

                        // IS_LEGACY_SUPPORT chooses a direct file copy plus media scan; otherwise
                        // the image is written through MediaStore.
                        boolean copyResult = MediaStoreHelper.IS_LEGACY_SUPPORT ? copyCacheToLocalLegacy(context, curData) : copyCacheToLocal(context, curData);

                        if (copyResult) {
                            // After a successful copy the cache copy is redundant, so it is
                            // deleted.
                            FileViewerHelper.deleteFile(curData.getCacheFilePath());
                        }

                        if (!copyResult) {
                            needToDownloadDatas.add(curData);
                        }
                    }
                } else {
                    needToDownloadDatas.add(curData);
                }

            } else {
                needToDownloadDatas.add(curData);
            }
        }

        return needToDownloadDatas;
    }

    /**
     * Null guard that shows the download error toast, since saveFile reads mFileTranslator from
     * its argument at once.
     */
    public void checkSaveFile(Context context, int position, ViewerData data) {

        if (data == null) {
            Toast.makeText(context, R.string.file_view_hmsg_alert_file_download_error, Toast.LENGTH_SHORT).show();
            return;
        }
        saveFile(context, position, data);
    }

    /**
     * Saves every item of a bundle and returns true once every pending download has been
     * requested. It returns false when the item is null, when nothing needs downloading (showing
     * the exists dialog), when any pending item is already transferring, or when the network drops
     * mid-loop. When isDownload is false, cached images are copied first and downloads are marked
     * zoomable.
     */
    public boolean checkSaveFileAll(Context context, int position, int firstPosition, ViewerData viewerData, ImageViewerViewHolder holder, boolean isDownload) {

        if (viewerData == null) {
            Toast.makeText(context, R.string.file_view_hmsg_alert_file_download_error, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Copying cached images is enabled only when isDownload is false.
        ArrayList<ViewerData> needToDownloadDatas = checkNeedToDownloadFileDatas(context, viewerData, position, !isDownload);

        if (needToDownloadDatas.size() == 0) {
            dialogs.showExistFileDialog(context);

            if (view != null) {
                AnimatedImageCallback v = (AnimatedImageCallback) view;
                v.viewFileDownloadTranslate2(position, 4);
            }
            return false;
        }

        // The transfer check covers all items before any download starts, so one busy item cancels
        // the whole batch. The summed fileSize feeds the combined progress bar.
        long totalSize = 0;
        for (int i = 0; i < needToDownloadDatas.size(); i++) {
            ViewerData curData = needToDownloadDatas.get(i);
            totalSize += curData.fileSize;

            //그룹코드 체크, 이미 전송중인 경우 종료
            if (curData.mFileTranslator != null) {
                Toast.makeText(context, R.string.file_view_hm_toast_sending_file, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (view != null) {
            AnimatedImageCallback v = (AnimatedImageCallback) view;
            v.initMultiDownloadProgress2(position, totalSize);
        }

        for (int i = 0; i < needToDownloadDatas.size(); i++) {
            ViewerData curData = needToDownloadDatas.get(i);
            curData.isMultiDownloading = true;
            boolean isZoomable = !isDownload;
            // Maps the item to its adapter position, with attachNo counting from 1. Example:
            // position 10, attachNo 3 and firstPosition 2 give (10 + 2) - 2 = 10.
            int curPosition = (position + (curData.attachNo - 1)) - firstPosition;

            // Checked for each item, so a disconnect partway returns false after earlier downloads
            // were already requested.
            if (!AndroidUtil.isNetworkConnected(context)) {
                Toast.makeText(context, R.string.file_view_hm_toast_no_internet, Toast.LENGTH_SHORT).show();

                if (view != null) {
                    AnimatedImageCallback v = (AnimatedImageCallback) view;
                    v.viewFileDownloadTranslate2(position, 2);
                }
                return false;
            }

            FileTransManager manager = FileTransManager.getInstance();

            // Unlike downloadFile, this passes the holder's progress view and isDownload. holder
            // must therefore be non-null on this path.
            manager.downloadOriginalFile(context, curData, keyBytes, holder.mDownloadProgress, curPosition, viewMode, true, false, isDownload, true, isZoomable);
        }

        return true;

    }

    /**
     * Copy Cache To Local Directory (Scoped Storage)
     */
    public boolean copyCacheToLocal(Context context, ViewerData viewerData) {
        // Null input returns false. Otherwise a MediaStore image entry named after the original is
        // created, the cache file is copied into it, and the entry is finalized. A failed copy
        // deletes the new entry so no empty image is left behind.
        boolean copyResult = false;

        if (viewerData == null) {
            return copyResult;
        }

        String originName = viewerData.getFileName();
        String mimeType = viewerData.getMimeType();
        String per = viewerData.getCacheFilePath();

        Uri uri = MediaStoreHelper.addImageToMediaStore(context, originName, mimeType, null);

        copyResult = FileViewerHelper.copyFile(context, per, uri);

        if (copyResult) {
            MediaStoreHelper.finishImageToMediaStore(context, uri);
        } else if (uri != null) {
            // Guarded because the entry URI can be null, in which case there is nothing to delete.
            context.getContentResolver().delete(uri, null, null);
        }

        return copyResult;
    }

    /**
     * Copy Cache To Local Directory (No ScopedStorage)
     */
    public boolean copyCacheToLocalLegacy(Context context, ViewerData viewerData) {
        // Copies the cache file straight to the item's local path. On success it asks the media
        // scanner to index that path.
        boolean copyResult = FileViewerHelper.copyFileLegacy(viewerData.getCacheFilePath(), viewerData.getLocalFilePath());
        if (copyResult) {
            MediaStoreHelper.scanMedia(context, viewerData.getLocalFilePath(), null);
        }

        return copyResult;
    }

    /**
     * Shows an image's original in the holder, or starts fetching it. A present, unencrypted
     * original is shown from the MESSAGE_ORG cache, or through Glide for animated types. Otherwise
     * the item must pass the mode-4 download-info check and the expiry check. Secret items are
     * switched to encrypted with their size adjusted, and then downloadFile runs.
     */
    public void downloadOriginalImage(Context context, final int position, final ViewerData viewerData, final ImageViewerViewHolder holder) {

        if (viewerData == null || holder == null) {
            return;
        }

        // Stays empty for non-image items, so they are judged by the helper on an empty path.
        String orgFilePath = "";
        if (MimeTypes.isImageMimeType(viewerData)) {
            orgFilePath = FileUtils.getExistFilePath2(viewerData);
        }

        // Encrypted files take the download branch even when a local original is present.
        if (FileUtils.isExistSameFile4(this.context, orgFilePath, viewerData) && !viewerData.isEncryptedFile) {
            //이미 데이터가 있을 경우 갱신하지 않음
            if (MimeTypes.isAnimatedImageMimeType(viewerData)) {
                //gif파일일 경우 set resource

                loadOriginalAnimatedImage(holder, viewerData, position, orgFilePath);
            } else {

                String filePath = FileUtils.getFileOriginalCacheKey(viewerData);

                // Asks the cache for the original, passing the disk path, the thumbnail flag and
                // the load callback. A null result leaves the holder unchanged here.
                Bitmap cacheBitmap = LocalLoader.getInstance(this.context).getViewerImageCache(CacheType.MESSAGE_ORG, position, orgFilePath, filePath, false, holder.mIsExistThumbBitmap, cache);

                if (cacheBitmap != null) {
                    if (MimeTypes.isAnimatedImageMimeType(viewerData)) {
                        loadOriginalAnimatedImage(holder, viewerData, position, orgFilePath);
                    } else {
                        if (view != null) {
                            AnimatedImageCallback v = (AnimatedImageCallback) view;
                            v.setOriginalBitmapImageView3(holder, viewerData, cacheBitmap);
                        }
                    }
                }
            }


        } else {
            //check reload
            final boolean isReload = FileUtils.isReloadFile(orgFilePath, viewerData.fileSize);

            // In view mode 4, an item that needs no reload and has no usable download info stops
            // here. The fail view appears only when no thumbnail is already shown.
            if (viewMode == 4) {

                if (!isReload && !FileUtils.isAvailableDownInfo(viewerData)) {
                    if (!holder.mIsExistThumbBitmap) {
                        if (view != null) {
                            AnimatedImageCallback v = (AnimatedImageCallback) view;
                            v.setOriginalBitmapImageFailView2(holder, viewerData);
                        }
                    }
                    return;
                }
            }

            //fileid 만료시간 체크 실패
            if (isNotExpired(viewerData) == false) {
                // An expired item also drops its cached original from MESSAGE_ORG before
                // returning.
                removeLocalCacheImage(viewerData);

                return;
            }

            // A secret message not yet marked encrypted is switched to encrypted, and fileSize is
            // replaced by CryptoUtil's encrypted size so the download uses it. Outside mode 4 the
            // room record is updated and the change is broadcast.
            if (viewerData.isSecretMsg == true && viewerData.isEncryptedFile == false) {
                final long newfileSize = CryptoUtil.getEncryptedFileSize(viewerData.fileSize);

                viewerData.isEncryptedFile = true;
                viewerData.fileSize = newfileSize;

                if (viewMode != 4) {
                    MsgRoomManager.getInstance(this.context).updateFileEncryptionInfo(viewerData.roomID, viewerData.getMsgSeq(), true, newfileSize);
                    MsgRoomManager.getInstance(this.context).sendFileMsgChanged(this.context);
                }
            }

            downloadFile(context, viewerData, position, true);

        }
    }

    /**
     * Saves one item to user storage. A running transfer aborts with a toast. If an original is
     * found, a second check decides between the exists dialog and a fresh download. If none is
     * found and storage is mounted, a cached image is copied locally with all bookkeeping.
     * Non-images, uncached images and failed copies are downloaded instead.
     */
    public final void saveFile(Context context, int position, ViewerData data) {

        //그룹코드 체크, 이미 전송중인 경우 본 파일보기 중지
        if (data.mFileTranslator != null) {
            Toast.makeText(context, R.string.file_view_hm_toast_sending_file, Toast.LENGTH_SHORT).show();
            return;
        }

        boolean isOrgFileExist;
        if (MediaStoreHelper.isLegacyStorageErrorSupport()) {
            isOrgFileExist = isOrgFileExistForSave(data) || isOrgLegacyFileExistForSave(data);
        } else {
            isOrgFileExist = isOrgFileExistForSave(data);
        }

        // The first check only tests that some path exists. The ForSave2 checks apply
        // isExistSameFile4 against the item, so a file found first but rejected here is downloaded
        // again.
        if (isOrgFileExist) {

            boolean isOrgFileExist2 = false;

            if (MediaStoreHelper.isLegacyStorageErrorSupport()) {
                isOrgFileExist2 = isOrgFileExistForSave2(data) || isOrgLegacyFileExistForSave2(data);
            } else {
                isOrgFileExist2 = isOrgFileExistForSave2(data);
            }

            // From Android T, the upload and download paths are also accepted as the saved
            // original.
            if (AndroidUtil.hasAndroidT() && !isOrgFileExist2) {
                isOrgFileExist2 = isOrgFileExistForSave3(data);
            }

            if (isOrgFileExist2) {
                dialogs.showExistFileDialog(context);
                return;
            }

            downloadFile(context, data, position, false);

        } else {

            if (!BrariNorPaths.isStorageMounted()) {
                Toast.makeText(context, R.string.file_view_hm_toast_no_file_system_error, Toast.LENGTH_SHORT).show();
                return;
            }

            if (MimeTypes.isImageMimeType(data)) {

                // Progress is shown before the copy, because either the copy succeeds or
                // downloadFile takes over at the same position.
                if (isFileCached(data)) {
                    if (view != null) {
                        AnimatedImageCallback v = (AnimatedImageCallback) view;
                        v.viewDownloadProgress2(position);
                        v.viewFileDownloadTranslate2(position, 1);
                    }

                    //현재 파일 캐쉬여부에 따라 로컬로 카피
                    boolean copyResult;

                    copyResult = MediaStoreHelper.IS_LEGACY_SUPPORT ? copyCacheToLocalLegacy(context, data) : copyCacheToLocal(context, data);

                    // A failed copy falls back to a network download.
                    if (!copyResult) {
                        downloadFile(context, data, position, false);
                    } else {
                        if (fileListener != null) {
                            // The listener gets the new local path and transfer type before the
                            // local database, cache file and notifications are handled.
                            fileListener.onUpdateFilePath(position, data.getLocalFilePath());
                            fileListener.onUpdateFileTransType(position, 257);
                        }

                        Toast.makeText(context, R.string.file_view_hm_toast_complete, Toast.LENGTH_SHORT).show();
                        MsgRoomManager msgRoomManager = MsgRoomManager.getInstance(context);

                        //LOCAL DB UPDATE
                        msgRoomManager.updateLocalFileData(context, viewMode, data);

                        //캐쉬 파일 삭제
                        FileViewerHelper.deleteFile(data.getCacheFilePath());

                        if (view != null) {
                            AnimatedImageCallback v = (AnimatedImageCallback) view;
                            v.viewFileDownloadTranslate2(position, 4);
                        }

                        //noti show
                        MsgNotiManager.getInstance(context).showNotiFileStart(context, data.getMsgSeq(),
                                data.roomID, data.getMsgSeq(), MsgUtil.getSenderName(this.context, data.senderID),
                                data.fileName, 2, data.mimeType, data.msgContentType, 100);

                        //noti show
                        MsgNotiManager.getInstance(this.context).showNotiFileComplete(context, data.getMsgSeq(), data.fileLocalPath, !MsgUtil.isSecretRoom(data.roomID));

                        //뷰어 데이터 변경 알림
                        Intent dataSetIntent = new Intent("com.drabenia.android.brarinor.uc.action.VIEWER_NOTIFY_DATASET_CHANGED");
                        // Sent through LocalBroadcastManager, so only receivers in this process
                        // see the changed position.
                        dataSetIntent.putExtra("VIEWER_CHANGED_VIEW_POSITION", position);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(dataSetIntent);
                    }

                } else {
                    downloadFile(context, data, position, false);
                }
            } else {
                downloadFile(context, data, position, false);
            }

        }
    }

    /**
     * Only ViewerData carries an expiry time. Any other FileData, and null, counts as not expired.
     */
    public boolean isNotExpired(FileData fileData) {

        boolean isNotExpired = true;

        if (fileData instanceof ViewerData) {
            isNotExpired = MsgUtil.isNotExpired(((ViewerData) fileData).expiredTime);
        }
        return isNotExpired;

    }

    /**
     * True when filePath exists outside the download cache directory, or when fileLocalPath
     * exists. From Android T, fileUploadPath and then fileDownloadPath are also tried. Example: a
     * received image whose filePath lies in the download cache counts only if fileLocalPath
     * exists. Null returns false.
     */
    public boolean isOrgFileExistForSave(ViewerData data) {

        if (data == null) {
            return false;
        }

        boolean isOrgFileExist = false;

        boolean fileExist = FileUtils.isFileExist(data.filePath, -1L);
        if (fileExist) {

            //수신 이미지가 다운로드 캐시에 저장되어 있는 경우 해당 이미지는 캐시로 처리
            if (!TextUtils.isEmpty(data.filePath)) {
                fileExist = !data.filePath.startsWith(BrariNorPaths.getDownloadCacheDirectory());
            }
        }
        boolean fileLocalExist = FileUtils.isFileExist(data.fileLocalPath, -1L);

        if (fileExist || fileLocalExist) {
            isOrgFileExist = true;
        }

        if (!isOrgFileExist && AndroidUtil.hasAndroidT()) {
            boolean isUploadImageExist = FileUtils.isFileExist(data.fileUploadPath, -1L);
            if (isUploadImageExist) {
                isOrgFileExist = true;
            } else {
                boolean isDownloadImageExist = FileUtils.isFileExist(data.fileDownloadPath, -1L);
                if (isDownloadImageExist) {
                    isOrgFileExist = true;
                }
            }
        }

        return isOrgFileExist;
    }

    /**
     * Stricter than isOrgFileExistForSave: applies isExistSameFile4 to the local path alone.
     */
    public boolean isOrgFileExistForSave2(ViewerData data) {

        return FileUtils.isExistSameFile4(this.context, data.fileLocalPath, data);
    }

    /**
     * Tries the upload path, then the download path. An empty upload path returns false without
     * looking at the download path.
     */
    public boolean isOrgFileExistForSave3(ViewerData data) {
        String upload = data.fileUploadPath;
        if (TextUtils.isEmpty(upload)) {
            return false;
        }

        if (!FileUtils.isExistSameFile4(this.context, upload, data)) {
            return FileUtils.isExistSameFile4(this.context, data.fileDownloadPath, data);
        } else {
            return true;
        }
    }

    /**
     * Checks only that the legacy original path built from the file name exists, without
     * isExistSameFile4.
     */
    public boolean isOrgLegacyFileExistForSave(ViewerData data) {
        return FileUtils.isFileExist(data.getLegacyOrgFilePath(data.fileName), -1L);
    }

    /**
     * Counts the legacy path only when it differs from fileLocalPath, which isOrgFileExistForSave2
     * already checks, and when isExistSameFile4 accepts it. fileLocalPath must be non-null because
     * equals is called on it.
     */
    public boolean isOrgLegacyFileExistForSave2(ViewerData data) {
        String orgImageFilePath = data.fileLocalPath;

        String newOrgFilePath = data.getLegacyOrgFilePath(data.fileName);

        return (!orgImageFilePath.equals(newOrgFilePath)) && FileUtils.isExistSameFile4(this.context, newOrgFilePath, data);
    }

    /**
     * Lets the view prepare the holder for animation, then builds a URI: a plain file URI below
     * Android T, MediaUriUtils from T. Glide loads that URI into the animated image view, and
     * ViewerImageLoadListener receives Glide's result. Nothing loads if the context or URI is
     * null.
     */
    public void loadOriginalAnimatedImage(ImageViewerViewHolder holder, final ViewerData viewerData, final int position, String orgFilePath) {

        Context context = this.context;

        if (context == null) {
            return;
        }


        if (view != null) {
            AnimatedImageCallback v = (AnimatedImageCallback) view;
            v.initAnimatedBitmap(holder, viewerData);
        }

        Uri fileUri = null;
        if (!AndroidUtil.hasAndroidT()) {
            fileUri = Uri.fromFile(new File(orgFilePath));
        } else {
            fileUri = MediaUriUtils.Companion.getFileUri(context, "", new File(orgFilePath));
        }

        if (fileUri == null) {
            return;
        }
        Glide.with(context)
                .load(fileUri)
                .listener(new ViewerImageLoadListener(this, holder, viewerData))
                .into(holder.mViewerAnimatedImageView);

    }

    /**
     * Outside view mode 4, shows the cached original only when the item has an original URL, the
     * helper confirms the original file, and MESSAGE_ORG holds its bitmap. Every other case shows
     * the fail view. Mode 4 does nothing. Unlike downloadOriginalImage, this never starts a
     * download.
     */
    public void loadOriginalImage(ImageViewerViewHolder holder, final ViewerData viewerData) {

        if (viewerData == null || holder == null) {
            return;
        }

        if (viewMode != 4) {

            //원본의 경로 구함
            if (!TextUtils.isEmpty(viewerData.fileOriginalUrl)) {
                String orgFilePath = FileUtils.getExistFilePath(viewerData);

                //원본 파일 검색
                if (FileUtils.isExistSameFile3(this.context, orgFilePath, viewerData)) {

                    String filePath = FileUtils.getFileOriginalCacheKey(viewerData);

                    Bitmap cacheBitmap = LocalLoader.getInstance(this.context).getViewerImageCache(CacheType.MESSAGE_ORG, filePath);
                    if (cacheBitmap != null) {
                        if (view != null) {
                            AnimatedImageCallback v = (AnimatedImageCallback) view;
                            v.setOriginalBitmapImageView(holder, viewerData, cacheBitmap);
                        }

                    } else {
                        if (view != null) {
                            AnimatedImageCallback v = (AnimatedImageCallback) view;
                            v.setOriginalBitmapImageFailView(holder, viewerData);
                        }
                    }

                } else {

                    if (view != null) {
                        AnimatedImageCallback v = (AnimatedImageCallback) view;
                        v.setOriginalBitmapImageFailView(holder, viewerData);
                    }

                }
            } else {
                if (view != null) {
                    AnimatedImageCallback v = (AnimatedImageCallback) view;
                    v.setOriginalBitmapImageFailView(holder, viewerData);
                }
            }
        }

    }

    /**
     * Contacts go to openContactVcard. Other non-image files pass through the APK warning check,
     * with a ViewerPassListener bound to this presenter, item and position handed over for the
     * outcome.
     */
    public void onClickFileIcon(Context context, int position, ViewerData data) {

        if (data == null) {
            return;
        }

        if (MimeTypes.isImageMimeType(data)) {
            //		open image
        } else {
            if (MimeTypes.isContactMimeType(data)) {
                openContactVcard(context, position, data);
            } else {
                String mimeType = data.mimeType;
                String orgFileName = data.fileName;

                ViewerPassListener listener = new ViewerPassListener(this, context, data, position);

                dialogs.checkPopApkWarn(context, mimeType, orgFileName, listener);
            }
        }

    }

    /**
     * Retry routing: images go through downloadOriginalImage, contacts through openContactVcard,
     * and everything else through openFile, which reaches saveFile when the file is not local.
     */
    public void onClickRetryDownload(Context context, int postion, ViewerData data, ImageViewerViewHolder holder) {
        if (data == null || holder == null) {
            return;
        }

        //이미지 보기에서 다운로드 실패시 원본 다운로드 처리
        if (MimeTypes.isImageMimeType(data)) {
            downloadOriginalImage(context, postion, data, holder);
        } else {

            if (MimeTypes.isContactMimeType(data)) {
                openContactVcard(context, postion, data);
            } else {
                  /* 파일 보기, 다시 시도시 다운로드 시도*/
                openFile(context, postion, data);
            }
        }

    }

    /**
     * Evicts the item's original from MESSAGE_ORG under the same key addOriginalImageCache stores
     * it with.
     */
    public void removeLocalCacheImage(ViewerData viewerData) {
        String filePath = FileUtils.getFileOriginalCacheKey(viewerData);

        LocalLoader.getInstance(this.context).removeViewerImageCache(CacheType.MESSAGE_ORG, filePath);
    }


}

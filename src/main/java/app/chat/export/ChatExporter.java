/*
 * Exports one chat room's text and attachments, either to the device or to a share chooser. On
 * Android T and later, hasAndroidT selects MediaStore Downloads entries that are inserted as
 * pending, written through file descriptors and then made visible with markNotPending. Earlier
 * versions write into a dated folder under the public save path with plain File streams. The path
 * fields, the Uri layout fields and the open streams are kept on the instance and shared between
 * calls, so createTextFileUri or prepareSaveDir must run before the write and zip steps.
 * saveAllFile hands the work to saveTask, and cancelSave sets a flag that zipFiles polls, closes
 * the streams and removes the folder's files.
 */
package app.chat.export;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.async.DateUtil;
import app.compat.PlatformCompat;
import app.contact.ContactAndFileBoxTask;
import app.dialog2.DialogHelper;
import app.download.ThumbnailTask;
import app.fileviewer.MsgFileRepository;
import app.log.AppLogger;
import app.log.LogConfig;
import app.media.MediaUriUtils;
import app.message.MsgRoomManager;
import app.storage.BrariNorPaths;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ChatExporter {

    /**
     * Save types passed to saveAllFile; only LOCAL_SAVE_ALL gets the free-storage check before the
     * task starts.
     */
    public static final int LOCAL_SAVE_ALL = 0x00;
    public static final int EMAIL_SEND_MSG = 0x01;               // 이메일 공유하기
    public static final int SELF_SEND_MSG = 0x02;

    public Context context = null;

    public String roomId = "";
    public ChatSession chatInfo = null;


    /**
     * Run by saveAllFile with the chosen save type and stopped by cancelSave.
     */
    public final ContactAndFileBoxTask saveTask = new ContactAndFileBoxTask(this, 4);
    /**
     * Only referenced here by cancelSave, which cancels it if it is still running.
     */
    public final ThumbnailTask zipTask = new ThumbnailTask(this);

    /**
     * Set by cancelSave and polled by zipFiles between chunks; zipFiles resets it to false when it
     * honours it, so one cancel stops one archive.
     */
    public boolean cancelled = false;
    public String zipPath, filePath;
    public File saveFile;
    /**
     * Both streams are fields rather than locals so that cancelSave can close whichever one is
     * open while a write is in progress.
     */
    public ZipOutputStream zipStream;
    public FileOutputStream outStream;

    public ProgressDialog progressDialog = null;

    /**
     * Fixed once per exporter, so the folder name, text file name and MediaStore relative path all
     * carry the same stamp; a stamp X gives "BrariNorChats_X.txt" inside "BrariNor_chats_X".
     */
    public final String dateTime = DateUtil.getTrimMsgCurrentDateTime();
    public final String fileName = String.format("BrariNorChats_%1$s.txt", dateTime);
    public String saveDirPath = null;
    public String relativePath = null;
    public File saveDir = null;

    public final ActivityResultLauncher<Intent> launcher;

    public ChatExporter(Context ctx, ArrayList<Buddy> buddies, String rId, ActivityResultLauncher<Intent> l) {
        context = ctx;
        roomId = rId;
        chatInfo = new ChatSession(rId, buddies);
        launcher = l;
    }


    /**
     * Setting IS_PENDING to 0 ends the pending state set at insert time, making the entry visible
     * to other apps; called after writeTextToUri finishes and in zipFiles' cleanup on Android T.
     */
    public final void markNotPending(Uri uri) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        context.getContentResolver().update(uri, values, null, null);
    }


    /**
     * Collects one readable path per attachment in the room, looking inside image bundles as well.
     * Each item prefers a non-empty filePath, taken as is, then fileLocalPath if that file exists,
     * then fileCachePath if that file exists. Items with none of these are only logged, and items
     * with an empty fileName are skipped. Returns an empty list when the repository yields null or
     * nothing.
     */
    public final ArrayList getLocalFilePaths() {
        int roomIdNo = MsgRoomManager.getInstance(context).getRoomIDNo(roomId);
        MsgFileRepository mMsgFileRepo = new MsgFileRepository(context);
        ArrayList<ViewerData> fileList = mMsgFileRepo.selectAllMsgFileList(roomIdNo, roomId);

        ArrayList files = new ArrayList<>();
        if (fileList == null || fileList.size() <= 0) {
            return files;
        }

        for (ViewerData data : fileList) {
            if (data.fileName == null || "".equals(data.fileName)) {
                continue;
            }

            // 84: message holding a bundle of images
            if (data.msgContentType == 84) {
                // The try wraps the whole bundle loop, so an exception drops the remaining images
                // of this message but the outer loop goes on to the next message.
                try {
                    for (ViewerData bData : data.bundleImageList) {
                        if (bData.fileName == null || "".equals(bData.fileName)) {
                            continue;
                        }
                        File localFile = bData.fileLocalPath != null ? new File(bData.fileLocalPath) : null;
                        File cacheFile = bData.fileCachePath != null ? new File(bData.fileCachePath) : null;

                        // The same three-step preference as for single files, applied to each
                        // bundled image.
                        if (bData.filePath != null && !"".equals(bData.filePath)) {
                            files.add(bData.filePath);
                        } else if (bData.fileLocalPath != null && localFile.exists()) {
                            files.add(bData.fileLocalPath);
                        } else if (bData.fileCachePath != null && cacheFile.exists()) {
                            files.add(bData.fileCachePath);
                        } else {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logErrorMessage("MsgSaveManager - saveRoomFile() : 로컬에 없는 파일 "
                                        + bData.fileName);
                            }
                        }
                    }

                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }

            } else {
                // Single attachment: filePath first, then an existing local copy, then an existing
                // cached copy.
                File localFile = data.fileLocalPath != null ? new File(data.fileLocalPath) : null;
                File cacheFile = data.fileCachePath != null ? new File(data.fileCachePath) : null;

                if (data.filePath != null && !"".equals(data.filePath)) {
                    files.add(data.filePath);
                } else if (data.fileLocalPath != null && localFile.exists()) {
                    files.add(data.fileLocalPath);
                } else if (data.fileCachePath != null && cacheFile.exists()) {
                    files.add(data.fileCachePath);
                } else {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logErrorMessage("MsgSaveManager - saveRoomFile() : 로컬에 없는 파일 "
                                + data.fileName);
                    }
                }
            }
        }

        return files;
    }


    /**
     * Builds the share title from room data. A group without a custom title gets the formatted
     * member count, the display title and the chat suffix. A group with a custom title gets that
     * title followed by the count. A one-to-one room gets the display title and the suffix. The
     * count is chatInfo.buddies.size(). The title is also appended to chatInfo.builder, and the
     * chooser is launched only from a MsgListActivity with a launcher present; otherwise the
     * intent is built and not used.
     */
    public final void shareChat(Context ctx, Uri uri, String title) {
        MsgRoomData roomData = MsgRoomManager.getInstance(context).getRoomInfo(chatInfo.roomId);
        StringBuilder titleStr = new StringBuilder();
        if (roomData.isGroup) {
            if (roomData.mRoomCutomTitle.isEmpty()) {
                titleStr.append(String.format(context.getString(R.string.MSG_ROOM_N_NUM), String.valueOf(chatInfo.buddies.size())));
                titleStr.append(roomData.getDisplayRoomTitle(context));
                titleStr.append(context.getString(R.string.MSG_CHAT_TXT));
            } else {
                titleStr.append(roomData.mRoomCutomTitle);
                titleStr.append(String.format(context.getString(R.string.MSG_ROOM_NUM), String.valueOf(chatInfo.buddies.size())));
            }
        } else {
            titleStr.append(roomData.getDisplayRoomTitle(context));
            titleStr.append(context.getString(R.string.MSG_CHAT_TXT));
        }

        chatInfo.builder.append(titleStr);

        Intent intent = Intent.createChooser(AndroidUtil.getActionSendMultipleIntent(ctx, uri, "plain/text", titleStr.toString(), title),
                ctx.getString(R.string.CHAT_EXPORT_CHOOSER_DESC));

        if (ctx instanceof MsgListActivity) {
            if (launcher != null) {
                ((PasswordLockActivity) ctx).setLockTempPass();
                launcher.launch(intent);
            }
        }
    }


    /**
     * Clears the field only when the dialog was actually showing; any exception from dismiss is
     * logged and swallowed.
     */
    public void closeProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }


    /**
     * Pre-Android T layout: a folder per export under the public save path, for example
     * "BrariNor_chats_" + dateTime + "/", holding fileName and BrariNor_files.zip. This must run
     * before writeTextToFile on that path, which needs saveFile.
     */
    public final void prepareSaveDir() {
        String targetPath = "BrariNor_chats_" + dateTime;
        saveDirPath = BrariNorPaths.getMsgFileSavePublicPath() + targetPath + File.separator;
        saveDir = new File(saveDirPath);
        // A folder left from the same stamp is reused as is.
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        filePath = saveDirPath + fileName;
        saveFile = new File(filePath);
        zipPath = saveDirPath + "BrariNor_files.zip";
    }


    /**
     * Inserts a pending text entry under Downloads/BrariNor/BrariNor_chats/<folder> and returns its
     * Uri, or null on failure. It also sets relativePath, which createZipFileUri reads, so it must
     * be called first.
     */
    @Nullable
    public final Uri createTextFileUri() {
        try {
            // Sets the same folder, file and zip paths as prepareSaveDir without creating the
            // folder, so saveDir still points at a place cancelSave can clean.
            String targetPath = "BrariNor_chats_" + dateTime;
            saveDirPath = BrariNorPaths.getMsgFileSavePublicPath() + targetPath + File.separator;
            saveDir = new File(saveDirPath);
            filePath = saveDirPath + fileName;

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(Environment.DIRECTORY_DOWNLOADS);
            pathBuilder.append(File.separator).append("BrariNor");
            pathBuilder.append(File.separator).append("BrariNor_chats");
            pathBuilder.append(File.separator).append(targetPath);
            // With stamp X this gives DIRECTORY_DOWNLOADS +
            // "/BrariNor/BrariNor_chats/BrariNor_chats_X".
            relativePath = pathBuilder.toString();
            zipPath = saveDirPath + "BrariNor_files.zip";

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            // The entry stays pending until writeTextToUri clears the flag through markNotPending.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);

            Uri volumeUri = PlatformCompat.getDownloadsContentUri();

            return context.getContentResolver().insert(volumeUri, values);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return null;
        }
    }


    /**
     * Inserts a pending zip entry in the same Downloads folder as the text file by reusing
     * relativePath, returning null if the insert throws; zipFiles calls it on Android T in place
     * of zipPath.
     */
    @Nullable
    public final Uri createZipFileUri() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "BrariNor_files.zip");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/zip");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);

            Uri volumeUri = PlatformCompat.getDownloadsContentUri();

            return context.getContentResolver().insert(volumeUri, values);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return null;
        }
    }


    /**
     * Raises the flag first so a running zip loop stops at its next chunk, then cancels both tasks
     * and closes any open stream. Finally it deletes the files directly inside saveDir and the
     * folder itself; File.delete cannot remove a folder that still has a non-empty subfolder in
     * it.
     */
    public final void cancelSave() throws IOException {
        cancelled = true;
        if (this.saveTask != null && !saveTask.isCancelled()) {
            saveTask.cancel();
        }
        if (this.zipTask != null && !zipTask.isCancelled()) {
            zipTask.cancel();
        }
        if (outStream != null) {
            outStream.close();
        }
        if (zipStream != null) {
            zipStream.close();
        }

        if (saveDir != null && saveDir.isDirectory()) {
            for (File file : saveDir.listFiles()) {
                file.delete();
            }
            saveDir.delete();
        }
    }


    /**
     * Overwrites the entry through a "rw" descriptor, using the platform default charset from
     * getBytes(). If the write throws, the streams are still closed and the exception propagates
     * past markNotPending, so the entry stays pending.
     */
    public final void writeTextToUri(Uri uri, String text) throws IOException {
        ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "rw");
        try {
            outStream = new FileOutputStream(pfd.getFileDescriptor());
            outStream.write(text.getBytes());
            outStream.flush();
        } finally {
            outStream.close();
            pfd.close();
        }

        markNotPending(uri);        // pending flag 삭제
    }


    /**
     * On Android T, saveFile is mapped to a MediaStore Uri and opened in "w" mode, and the method
     * returns without writing when saveFile is null or no Uri is found. Before T it writes
     * straight to saveFile, which prepareSaveDir must have set.
     */
    public final void writeTextToFile(String text) throws IOException {
        ParcelFileDescriptor pfd = null;
        if (AndroidUtil.hasAndroidT()) {
            if (saveFile == null) {
                return;
            }
            MediaUriUtils.Companion companion = MediaUriUtils.Companion;
            Uri uri = companion.getFileUri(context, null, saveFile);
            if (uri == null) {
                return;
            }
            pfd = context.getContentResolver().openFileDescriptor(uri, "w");
            outStream = new FileOutputStream(pfd.getFileDescriptor());
        } else {
            outStream = new FileOutputStream(saveFile);
        }
        outStream.write(text.getBytes());
        outStream.flush();
        outStream.close();
        if (pfd != null) {
            pfd.close();
        }
    }


    /**
     * Writes each path as a flat entry named by its last path segment. The archive goes to a new
     * MediaStore entry on Android T, where the zipPath argument is unused, and to zipPath
     * otherwise. An empty list returns true with no archive created. Returns false on cancel, on a
     * failed insert or on any stream error.
     */
    public final boolean zipFiles(String zipPath, ArrayList<String> files) {
        if (files.size() <= 0) {
            return true;
        }

        FileOutputStream fos = null;
        ParcelFileDescriptor pfd = null;
        Uri uri = null;
        try {
            if (AndroidUtil.hasAndroidT()) {
                uri = createZipFileUri();
                if (uri == null) {
                    return false;
                }
                pfd = context.getContentResolver().openFileDescriptor(uri, "rw");
                fos = new FileOutputStream(pfd.getFileDescriptor());
                zipStream = new ZipOutputStream(new BufferedOutputStream(fos));
            } else {
                zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipPath)));
            }

            HashMap<String, String> zippedFiles = new HashMap<>();
            String targetPath = "";

            int count = 0;
            byte[] data = new byte[4096];
            for (String path : files) {
                BufferedInputStream bs = null;
                try {
                    bs = new BufferedInputStream(new FileInputStream(path), 4096);
                    // Entry names keep only the text after the last "/", so "/a/img.jpg" and
                    // "/b/img.jpg" both map to "img.jpg" and only the first is stored.
                    targetPath = path.substring(path.lastIndexOf("/") + 1);

                    // skip empty names and names already in the archive
                    if (!targetPath.isEmpty() && zippedFiles.get(targetPath) == null) {
                        ZipEntry ze = new ZipEntry(targetPath);
                        zipStream.putNextEntry(ze);
                        // Copies in 4096-byte chunks, checking the cancel flag before each write;
                        // the return still runs the outer finally, which closes the archive.
                        while ((count = bs.read(data, 0, 4096)) != -1) {
                            if (cancelled) {
                                cancelled = false;
                                return false;
                            }
                            zipStream.write(data, 0, count);
                        }
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logErrorValues("내보내기", "파일 찾기 실패...", e.getMessage());
                    }
                } finally {
                    // Records the name even when the open failed; in that case targetPath still
                    // holds the previous file's name (or "" for the first), so that name is
                    // recorded again.
                    zippedFiles.put(targetPath, targetPath);

                    if (bs != null) {
                        try {
                            bs.close();
                        } catch (Exception ex) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logException(ex);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return false;
        } finally {
            try {
                if (zipStream != null) {
                    zipStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (pfd != null) {
                    pfd.close();
                }

                // Runs on every exit on Android T, including after a cancel or an error, so a
                // partly written archive is also made visible.
                if (AndroidUtil.hasAndroidT()) {
                    markNotPending(uri);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                // A return inside finally replaces any earlier result, so a failure while closing
                // turns a successful run into false.
                return false;
            }
        }
        return true;
    }


    /**
     * For a device save with available storage below 0.1, a non-cancelable alert is shown and
     * nothing is started; other save types go straight to saveTask.
     */
    public void saveAllFile(int saveType) {
        if (saveType == LOCAL_SAVE_ALL) { // 기기에 저장
            double size = BrariNorPaths.getAvailableStorageSize();
            if (size < 0.1) {
                AlertDialog.Builder alert = DialogHelper.getAlertDialogBuilder(context, R.string.PREF_CONTACT_SYNC_FAILED_TITLE);
                alert.setMessage(R.string.MSG_SAVE_FAILED_STORAGE);
                alert.setCancelable(false);
                alert.setPositiveButton(R.string.COMMON_POPUP_OK, new DialogClickListener(this, 0));
                alert.create().show();
                return;
            }
        }
        saveTask.execute(new Integer[]{saveType});
    }


    /**
     * A new dialog is built only when none is showing, so a second call while one is visible keeps
     * the first message. Touch-outside cancel is always off, while back-key cancel follows
     * cancelAble. The dismiss and cancel listeners receive this exporter.
     */
    public void showProgressDialog(final String msg, final boolean cancelAble) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(cancelAble);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(msg);
            progressDialog.setOnDismissListener(new DialogDismissListener(this));
            progressDialog.setOnCancelListener(new DialogCancelListener(this));
            progressDialog.show();
        }
    }
}

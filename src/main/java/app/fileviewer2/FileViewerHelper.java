/*
 * Builds Intents for the file-list, image, gallery-list and gallery-item screens, each filling a
 * fixed set of string-keyed extras that the receiving activity must read under exactly the same
 * keys, and also offers delete and copy utilities. The two goto methods give the tapped view a
 * transition name when one is given, then cast the context to Activity and start the viewer
 * through TransitionUtil with the caller's launcher, so they need an Activity context. copyFile
 * and copyFileLegacy use the same loop: at most three attempts with a 100 ms pause after each of
 * the first two failures, and streams closed after every attempt. All members are static and no
 * state is held between calls.
 */
package app.fileviewer2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.ImageViewerActivity;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemData;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemListActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import app.image.cache.CacheType;
import app.log.AppLogger;
import app.log.LogConfig;
import app.media.MediaUriUtils;
import app.util3.AndroidUtil;
import app.util3.TransitionUtil;
import androidx.activity.result.ActivityResultLauncher;

public class FileViewerHelper {

    /**
     * Written as VIEWER_MODE by the notification and message builders, while the file-box builder
     * writes 4 instead.
     */
    public static final int VIEWER_MODE_MSG = 1;

    /**
     * Values sent under the VIEWER_FROM extra. gotoFileViewerFromMsg passes the caller's value
     * through, while the other builders pass fixed values.
     */
    public static final int VIEWER_FROM_FILEBOX = 4;
    public static final int VIEWER_FROM_MSG_FILEBOX = 5;
    public static final int VIEWER_FROM_MSG_FILE_IMG = 6;
    public static final int VIEWER_FROM_MSG_FILE_ONE = 7;

    public static final int VIEWER_FROM_NOTIFICATION = 12;
    public static final int VIEWER_FROM_CUSTOM_GALLERY = 13;

    /**
     * Only builds the Intent and starts nothing; the read-URI grant lets the started activity open
     * content URIs carried with it.
     */
    public static Intent getFileViewerIntentFromNoti(Context context, String roomId, String selectedItemSeq) {
        Intent intent = new Intent(context, FileListViewerActivity.class);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("VIEWER_MODE", VIEWER_MODE_MSG);
        intent.putExtra("VIEWER_FROM", VIEWER_FROM_NOTIFICATION);
        intent.putExtra("VIEWER_ROOM_ID", roomId);
        intent.putExtra("VIEWER_SELECTED_ITEM_SEQ", selectedItemSeq);
        return intent;
    }

    /**
     * The image is identified by URL, and the CacheType goes along under image_category, so it
     * must be a type that Intent extras accept.
     */
    public static Intent getImageViewerActivityIntent(Context context, String url, CacheType cacheType) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("ina_url", url);
        intent.putExtra("image_category", cacheType);
        return intent;
    }

    /**
     * Unlike the URL variant, this one always sets upload to true and takes isBomb from the
     * caller.
     */
    public static Intent getImageViewerActivityIntentFromPath(Context context, boolean isBomb, String path) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("ina_path", path);
        intent.putExtra("upload", true);
        intent.putExtra("isBomb", isBomb);
        return intent;
    }

    /**
     * Opens the message-mode file list for a room with the item given by selectedItemSeq selected;
     * viewerFrom is stored unchanged, and a non-Activity context fails at the cast below with a
     * ClassCastException.
     */
    public static void gotoFileViewerFromMsg(Context context, View view, int viewerFrom, String roomId, String selectedItemSeq, String fileKey, byte[] roomSecret, ActivityResultLauncher launcher) {
        View sharedView = view;
        String transitionName = "";
        // A null view skips the naming, but the same view is still passed on to
        // startTransitionActivityForResult.
        if (sharedView != null) {
            TransitionUtil.setTransitionName(sharedView, transitionName);
        }
        Intent intent = new Intent(context, FileListViewerActivity.class);
        intent.putExtra("VIEWER_MODE", VIEWER_MODE_MSG);
        intent.putExtra("VIEWER_FROM", viewerFrom);
        intent.putExtra("VIEWER_ROOM_ID", roomId);
        intent.putExtra("VIEWER_SELECTED_ITEM_SEQ", selectedItemSeq);
        intent.putExtra("VIEWER_FILE_KEY", fileKey);
        // This key has no VIEWER_ prefix, so the receiver must read exactly RoomSecret; the array
        // travels as a byte[] extra.
        intent.putExtra("RoomSecret", roomSecret);

        TransitionUtil.startTransitionActivityForResult((Activity) context, view, transitionName, intent, launcher);
    }

    /**
     * Same flow as gotoFileViewerFromMsg but adds a category and carries no room secret, with
     * VIEWER_FROM fixed to VIEWER_FROM_FILEBOX.
     */
    public static void gotoFileViewerFromFileBox(Context context, View view, String category, String roomId, String selectedItemSeq, String fileKey, ActivityResultLauncher launcher) {
        View sharedView = view;
        String transitionName = "";
        if (sharedView != null) {
            TransitionUtil.setTransitionName(sharedView, transitionName);
        }
        Intent intent = new Intent(context, FileListViewerActivity.class);
        // VIEWER_MODE is 4 too, the same number as VIEWER_FROM_FILEBOX.
        intent.putExtra("VIEWER_MODE", 4);
        intent.putExtra("VIEWER_FROM", VIEWER_FROM_FILEBOX);
        intent.putExtra("VIEWER_ROOM_ID", roomId);
        intent.putExtra("VIEWER_SELECTED_ITEM_SEQ", selectedItemSeq);
        intent.putExtra("VIEWER_FILE_KEY", fileKey);
        intent.putExtra("VIEWER_CATEGORY", category);

        TransitionUtil.startTransitionActivityForResult((Activity) context, view, transitionName, intent, launcher);
    }

    /**
     * The boolean from delete is ignored, so callers cannot tell whether removal worked; a null
     * path makes the File constructor throw, which is caught and logged only when
     * LogConfig.LOG_ENABLE is set.
     */
    public static void deleteFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    // Copies the file at the given path into the content URI, retrying up to three times on I/O errors.
    public static boolean copyFile(Context context, String path, Uri uri) {
        int retryCount = 0;
        boolean copied = false;
        while (retryCount < 3 && !copied) {
            OutputStream outputStream = null;
            FileInputStream inputStream = null;
            try {
                // The output is opened before the source, so each attempt reopens the target URI
                // and writes from its start.
                outputStream = context.getContentResolver().openOutputStream(uri);
                if (AndroidUtil.hasAndroidT()) {
                    Uri fileUri = MediaUriUtils.Companion.getFileUri(context, null, new File(path));
                    // On Android T and later the source is read through a media content URI; if
                    // none resolves, the method returns false at once with no retry, and the
                    // finally block still closes the output stream opened above.
                    if (fileUri == null) {
                        return false;
                    }
                    inputStream = new ParcelFileDescriptor.AutoCloseInputStream(context.getContentResolver().openFileDescriptor(fileUri, "r"));
                } else {
                    inputStream = new FileInputStream(path);
                }
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 or 0; for example, a 2500-byte
                // file is written as 1024, 1024 and then 452 bytes.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                copied = true;
            } catch (IOException e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
                retryCount++;
                // On the third failure there is no pause, the loop condition fails and false is
                // returned; for example, three failures in a row take retryCount 1, 2, 3 with
                // sleeps only after the first two.
                if (retryCount >= 3) {
                    e.printStackTrace();
                } else {
                    try {
                        // If the pause is interrupted, it is logged and the next attempt starts
                        // anyway.
                        Thread.sleep(100);
                    } catch (InterruptedException e2) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.e(e2);
                        }
                    }
                }
            } finally {
                // Closing inside finally means each retry starts with new streams, and close
                // errors are swallowed so that they cannot hide the copy result.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return copied;
    }

    // Copies a file through channels, retrying up to three times on I/O errors.
    public static boolean copyFileLegacy(String srcFilePath, String dstFilePath) {
        int retryCount = 0;
        boolean copied = false;
        while (retryCount < 3 && !copied) {
            FileInputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inputStream = new FileInputStream(srcFilePath);
                // Opening a FileOutputStream creates or truncates the destination, so a failed
                // attempt leaves no partial tail behind for the next one.
                fileOutputStream = new FileOutputStream(dstFilePath);
                inChannel = inputStream.getChannel();
                outChannel = fileOutputStream.getChannel();
                // A single transferTo call from position 0 for the full source size; its returned
                // byte count is not checked, so copied becomes true once the call returns without
                // throwing.
                inChannel.transferTo(0, inChannel.size(), outChannel);
                copied = true;
            } catch (IOException e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
                retryCount++;
                if (retryCount >= 3) {
                    e.printStackTrace();
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e2) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.e(e2);
                        }
                    }
                }
            } finally {
                // The streams close before their channels; each close is wrapped on its own so
                // that one failure does not skip the rest.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
                if (outChannel != null) {
                    try {
                        outChannel.close();
                    } catch (Exception e) {
                    }
                }
                if (inChannel != null) {
                    try {
                        inChannel.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return copied;
    }

    /**
     * The room id is set to an empty string, and the selected items are passed as a parcelable
     * list, which the putParcelableArrayListExtra signature requires GalleryItemData to support.
     */
    public static Intent getGalleryViewerListActivity(Context context, boolean isBomb, ArrayList<GalleryItemData> selectedItems) {
        Intent intent = new Intent(context, GalleryViewerListActivity.class);
        String roomIdKey = "VIEWER_ROOM_ID";
        intent.putExtra(roomIdKey, "");
        intent.putExtra("isBomb", isBomb);
        intent.putParcelableArrayListExtra("selected_item_list", selectedItems);
        return intent;
    }

    /**
     * Stores each argument unchanged under its own key with no range checks, so galleryDataIndex
     * and galleryGroupId must already be valid for the receiving list screen.
     */
    public static Intent getGalleryItemListIntent(Context context, int galleryType, boolean isBomb, boolean isSecretRoom, boolean multiSelect, int galleryDataIndex, long galleryGroupId) {
        Intent intent = new Intent(context, GalleryItemListActivity.class);
        intent.putExtra("GalleryType", galleryType);
        intent.putExtra("isBomb", isBomb);
        intent.putExtra("IsSecretRoom", isSecretRoom);
        intent.putExtra("MultiSelect", multiSelect);
        intent.putExtra("GalleryDataIndex", galleryDataIndex);
        intent.putExtra("GalleryGroupId", galleryGroupId);
        return intent;
    }
}

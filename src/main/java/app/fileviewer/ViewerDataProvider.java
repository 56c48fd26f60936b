/*
 * Builds the ordered list of viewer entries for a file viewer screen and remembers which entry
 * should open first. getViewerData picks the source by screen code: the file box list, all files
 * or only the images of a chat room, or one stored message. A bundled image message (content type
 * 84) is expanded so that each image becomes its own entry, either as setViewerData clones or as
 * shared bundleImageList groups. Every list-building call overwrites mSelectedPosition, so
 * getSelectedItemPosition must be read after the build call it belongs to.
 */
package app.fileviewer;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgBundleImageData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgBundleImageDataBase;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileDataComparator;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import app.meldenia.FileBoxDatabase;
import app.meldenia.MsgDbHelper;
import app.download.FileBoxDataManager;
import app.download.FileData;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUtils;
import app.message.MsgRoomManager;
import app.message.MsgUtil;
import app.storage.BrariNorPaths;

import java.util.ArrayList;
import java.util.Collections;

public class ViewerDataProvider {

    public final Context mContext;
    public final MsgFileRepository mMessageDb;
    /**
     * Index of the entry to show first. A single-message list sets it to 0, and it is -1 when no
     * entry matches the requested message.
     */
    public int mSelectedPosition = 0;

    public ViewerDataProvider(Context context) {
        this.mContext = context;
        this.mMessageDb = new MsgFileRepository(context);
    }

    /**
     * Copies each bundle image's local path, in bundle order, into the parent's filePathList and
     * into every member's filePathList, so all images in a group share one full path list. A null
     * bundleImageList leaves every list unchanged, and any exception is logged and swallowed.
     */
    private void collectFilePaths(ViewerData viewerData) {
        try {
            ArrayList<String> filePathList = new ArrayList();
            ArrayList<ViewerData> bundleImageList = viewerData.bundleImageList;
            if (bundleImageList != null) {
                for (ViewerData bundleImage : bundleImageList) {
                    filePathList.add(bundleImage.fileLocalPath);
                }

                viewerData.filePathList.clear();
                viewerData.filePathList.addAll(filePathList);
                for (ViewerData bundleImage : viewerData.bundleImageList) {
                    bundleImage.filePathList.clear();
                    bundleImage.filePathList.addAll(filePathList);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Returns one message of a room as a one-entry list. Each matching row is filled into the same
     * ViewerData, so a later row overwrites an earlier one. When no row matches, the list still
     * holds one entry that has only its room, receivers and secret flag set.
     */
    public final ArrayList selectMsgFileList(String roomId, String msgSeq, boolean isSecretMsg) {
        int roomIdNo = MsgRoomManager.getInstance(mContext).getRoomIDNo(roomId);
        MsgRoomData roomData = MsgRoomManager.getInstance(mContext).getRoomInfo(roomId);
        ViewerData viewerData = new ViewerData();
        Cursor cursor = null;
        try {
            String[] columns = MsgFileRepository.getMsgColumnNames();
            // The room number is an int that is concatenated into the selection, while the message
            // sequence is passed as a bound argument.
            String selection = "ROOM_ID_NO=" + roomIdNo + " AND MSG_SEQ=?";
            cursor = MsgDbHelper.getInstance(mMessageDb.context).getWritableDatabase()
                    .query("TB_MSG", columns, selection, new String[]{msgSeq}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    mMessageDb.fillFromCursor(cursor, viewerData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("selectMsgFileData() : " + e.getMessage(), e);
            }
        } finally {
            // A failure while closing is ignored so that it cannot replace the data already read.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        ArrayList<ViewerData> list = new ArrayList<>();
        viewerData.roomID = roomId;
        viewerData.receiverIDs = (roomData == null || roomData.getRoomJoinerIds(mContext) == null) ? null : roomData.getRoomJoinerIds(mContext);
        viewerData.isSecretMsg = isSecretMsg;
        list.add(viewerData);
        mSelectedPosition = 0;

        return list;
    }

    /**
     * Wraps each file box row of a category in a ViewerData; an empty category means "all". A type
     * 84 row takes as its bundleImageList every row with the same lineSeq, itself included, sorted
     * by AttachNoComparator. A bundle of three images therefore yields three entries, each
     * carrying the same three-member group, and the scan is quadratic in the list size.
     */
    public final ArrayList loadFileBoxList(String category, String roomId, String msgSeq, String fileKey) {
        if ("".equals(category))
            category = "all";

        ArrayList<FileBoxData> list = FileBoxDataManager.getInstance(mContext).getFileBoxList(category, 1);
        int listSize = list != null ? list.size() : 0;

        ArrayList<ViewerData> result = new ArrayList<>();
        for (int i = 0; i < listSize; i++) {
            FileBoxData fileBoxData = list.get(i);
            // 84: bundled image message, its images share one lineSeq
            if (fileBoxData.contentType == 84) {
                try {
                    ArrayList<ViewerData> bundleList = new ArrayList<>();
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).lineSeq == fileBoxData.lineSeq) {
                            ViewerData data = new ViewerData();
                            data.setViewerData(list.get(j));
                            bundleList.add(data);
                        }
                    }

                    ViewerData viewerData = new ViewerData();
                    viewerData.setViewerData(fileBoxData);
                    Collections.sort(bundleList, new AttachNoComparator());
                    viewerData.bundleImageList = bundleList;
                    collectFilePaths(viewerData);
                    result.add(viewerData);
                } catch (Exception e) {
                    ViewerData viewerData = new ViewerData();
                    viewerData.setViewerData(fileBoxData);
                    result.add(viewerData);
                }
            } else {
                ViewerData viewerData = new ViewerData();
                viewerData.setViewerData(fileBoxData);
                result.add(viewerData);
            }
        }

        // Opens at the first entry of the requested room and message. For entries with
        // msgContentType 84, a non-empty fileKey must also match, which picks one image of a
        // bundle. Example: msgSeq "5" and fileKey "k2", with type 84 entries (5,k1) and (5,k2),
        // selects index 1. When nothing matches, the position is -1. roomId, msgSeq and fileKey
        // must be non-null whenever the list is non-empty.
        int index = 0;
        while (index < result.size()) {
            ViewerData vd = result.get(index);
            if (roomId.equals(vd.roomID) && msgSeq.equals(String.valueOf(vd.msgSeq)) &&
                    (vd.msgContentType != 84 || fileKey.isEmpty() || fileKey.equals(vd.fileKey))) {
                break;
            }
            index++;
        }

        mSelectedPosition = (index < result.size()) ? index : -1;

        return result;
    }

    /**
     * Chooses the source by screen code: 4 is the file box, 5 is every message file of the room, 6
     * is only the room's image files, 7 is one message, and 12 is one message with a file box
     * fallback. Any other code returns null and leaves mSelectedPosition as it was. A null or
     * empty listScreenName means the "all" category.
     */
    public ArrayList<ViewerData> getViewerData(int chatLogScreenName, String roomId, String listScreenName, String msgSeq, String fileKey, boolean isSecretMsg) {
        if (chatLogScreenName == 4) {
            String category = (listScreenName == null || "".equals(listScreenName)) ? "all" : listScreenName;
            return loadFileBoxList(category, roomId, msgSeq, fileKey);
        }

        ArrayList<ViewerData> dataList = null;
        switch (chatLogScreenName) {
            case 5:
                dataList = buildViewerDataList(
                        mMessageDb.selectAllMsgFileList(MsgRoomManager.getInstance(mContext).getRoomIDNo(roomId), roomId),
                        roomId, msgSeq, fileKey, isSecretMsg);
                break;
            case 6: {
                int roomIdNo = MsgRoomManager.getInstance(mContext).getRoomIDNo(roomId);
                // A room that does not resolve to a positive number gets an empty list without any
                // query. The query keeps "file" and "files" messages that have a nonzero sequence
                // and a MIME type containing "image".
                ArrayList<ViewerData> queryResult = roomIdNo <= 0
                        ? new ArrayList<>()
                        : mMessageDb.queryMsgFiles("ROOM_ID_NO=" + roomIdNo + " AND (MSG_CONTENT_TYPE=\"file\" OR MSG_CONTENT_TYPE=\"files\") AND MSG_SEQ!=\"0\" AND (FILE_MIME_TYPE LIKE \"%image%\" )", roomId);
                try {
                    // If sorting throws, the error is logged and the query order is kept.
                    Collections.sort(queryResult, new MsgFileDataComparator());
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
                dataList = buildViewerDataList(queryResult, roomId, msgSeq, fileKey, isSecretMsg);
                break;
            }
            case 7:
                dataList = selectMsgFileList(roomId, msgSeq, isSecretMsg);
                break;
            case 12:
                dataList = selectMsgFileList(roomId, msgSeq, isSecretMsg);
                // falls back to the file box list when the message is not stored locally
                if (dataList.size() <= 0 || (dataList.get(0)).getMsgSeq() == 0) {
                    String listName = (listScreenName != null && !"".equals(listScreenName)) ? listScreenName : "all";
                    dataList = loadFileBoxList(listName, roomId, msgSeq, fileKey);
                }
                break;
        }
        return dataList;
    }

    /**
     * Returns the index of the first entry whose fileKey equals data's fileKey. It also returns 0
     * when nothing matches and when an exception occurs, such as a null fileKey on data, so a
     * result of 0 does not prove a match.
     */
    public static int findIndexInList(ArrayList<ViewerData> list, ViewerData data) {
        try {
            for (int i = 0; i < list.size(); i++) {
                if (data.fileKey.equals((list.get(i)).fileKey)) {
                    return i;
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return 0;
    }

    /**
     * Finds the entry's own position in its bundle by fileKey. It returns 0 when there is no
     * match, and also when bundleImageList or fileKey is null, because the exception is logged and
     * swallowed.
     */
    public static int findBundleIndex(ViewerData msgBundleImageData) {
        try {
            for (int i=0; i<msgBundleImageData.bundleImageList.size(); i++){
                ViewerData bundleImgData = msgBundleImageData.bundleImageList.get(i);
                if(msgBundleImageData.fileKey.equals(bundleImgData.fileKey))
                    return i;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return 0;
    }

    /**
     * Sets room, receivers and the secret flag on each input entry in place. A type 84 message has
     * its fileContent parsed as JSON with Gson. Each listed image becomes a setViewerData clone
     * with a one-based attachNo, paired by position with the file box rows stored for that
     * message. Example: three images and two rows give clones 1 and 2 with file box paths and
     * clone 3 without one.
     */
    public final ArrayList<ViewerData> buildViewerDataList(ArrayList<ViewerData> fileList, String roomId, String msgSeq, String fileKey, boolean isSecretMsg) {
        MsgRoomData roomData = MsgRoomManager.getInstance(mContext).getRoomInfo(roomId);
        ArrayList<ViewerData> resultList = new ArrayList<>();

        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                ViewerData data = fileList.get(i);
                data.roomID = roomId;
                data.receiverIDs = roomData == null ? null : roomData.getRoomJoinerIds(mContext);
                data.isSecretMsg = isSecretMsg;
                if (data.msgContentType == 84) {
                    try {
                        MsgBundleImageDataBase bundleData = (new Gson()).fromJson(data.fileContent, MsgBundleImageDataBase.class);
                        ArrayList<MsgBundleImageData> imageList = bundleData.getCt();
                        ArrayList<FileBoxData> fileBoxList = FileBoxDatabase.getInstance(mContext).selectImageFileListFromDB(roomId, data.msgSeq);

                        for (int j = 0; j < imageList.size(); j++) {
                            FileBoxData fileBoxData = (fileBoxList.size() > j) ? fileBoxList.get(j) : null;
                            resultList.add(setViewerData(data, fileBoxData, imageList.get(j), j + 1, imageList.size()));
                        }
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logErrorCause("getViewerDataList() : " + e.getMessage(), e);
                        }
                        resultList.add(data);
                    }
                } else {
                    resultList.add(data);
                }
            }
        }

        // Selects the first entry whose msgSeq field equals the msgSeq argument under
        // String.equals and, when fileKey is non-empty, whose fileKey also matches. The result is
        // -1 when no entry matches.
        int index = 0;
        while (index < resultList.size()) {
            if (msgSeq.equals((resultList.get(index)).msgSeq) &&
                    (fileKey.isEmpty() || fileKey.equals((resultList.get(index)).fileKey))) {
                break;
            }
            index++;
        }

        mSelectedPosition = (index < resultList.size()) ? index : -1;
        return resultList;
    }

    /**
     * Reports the position chosen by the most recent list-building call; -1 means the requested
     * item was not found.
     */
    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /**
     * Builds a one-based "index/count" label, so an entry at bundle index 2 of 5 gives "3/5". An
     * entry whose fileKey is not in its bundle shows as "1/count", and a null bundleImageList
     * gives an empty string.
     */
    public static String getIndexLabel(ViewerData data) {
        try {
            int count = data.bundleImageList.size();
            int index = findBundleIndex(data) + 1;
            return index + "/" + count;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return "";
        }
    }

    /**
     * Only ViewerData carries an expiry time to check, so any other FileData counts as available.
     */
    public static boolean isAvailable(FileData fileData) {
        if (fileData instanceof ViewerData) {
            return MsgUtil.isNotExpired(((ViewerData) fileData).expiredTime);
        }
        return true;
    }

    public boolean isFileExist(FileData fileData) {
        if (fileData instanceof ViewerData) {
            return FileUtils.isFileExist((ViewerData) fileData);
        }
        return true;
    }

    /**
     * Clones a bundled message entry and fills the clone with one image's key, name, MIME type,
     * sizes, hash, dimensions and thumbnail URLs. Numeric fields arrive as strings and go through
     * Integer.parseInt, so a missing or non-numeric value throws. In that case the uncloned parent
     * itself is returned, which can leave the same object in the list several times.
     */
    public ViewerData setViewerData(ViewerData parentData, FileBoxData fileBoxData, MsgBundleImageData bundleImageData, int attachNo, int bundleCount) {
        try {
            ViewerData clonedData = (ViewerData) parentData.clone();
            String fileName = bundleImageData.getName();
            String mimeType = bundleImageData.getMime();

            clonedData.isMultiDownloading = true;
            clonedData.bundleImageCount = bundleCount;
            clonedData.fileKey = bundleImageData.getKey();
            clonedData.fileName = fileName;
            clonedData.mimeType = mimeType;
            clonedData.fileSize = Integer.parseInt(bundleImageData.getSize());
            clonedData.hashSize = Integer.parseInt(bundleImageData.getHash().getSize());
            clonedData.hashValue = bundleImageData.getHash().getValue();
            // Cleared first so that an image with no paired file box row does not keep the
            // parent's path.
            clonedData.filePath = null;

            if (fileBoxData != null) {
                clonedData.filePath = fileBoxData.filePath;
            }

            // Default paths come from the image's name after getReplaceFileName. They are replaced
            // below when the parent already has a bundle list.
            clonedData.fileLocalPath = BrariNorPaths.getDownloadDirectory(fileName, mimeType) + FileUtils.getReplaceFileName(fileName);
            clonedData.fileCachePath = BrariNorPaths.getDownloadCacheDirectory() + FileUtils.getReplaceFileName(fileName);

            // attachNo is one-based, so image 2 copies its paths from bundleImageList index 1. The
            // size check skips the copy when the parent's group is shorter.
            if (parentData.bundleImageList != null && parentData.bundleImageList.size() > attachNo - 1) {
                clonedData.fileLocalPath = parentData.bundleImageList.get(attachNo - 1).fileLocalPath;
                clonedData.fileCachePath = parentData.bundleImageList.get(attachNo - 1).fileCachePath;
                clonedData.fileUploadPath = parentData.bundleImageList.get(attachNo - 1).fileUploadPath;
                clonedData.fileDownloadPath = parentData.bundleImageList.get(attachNo - 1).fileDownloadPath;
            }

            if (bundleImageData.getImage() != null) {
                clonedData.mImageOrgWidth = Integer.parseInt(bundleImageData.getImage().getOrgWidth());
                clonedData.mImageOrgHeight = Integer.parseInt(bundleImageData.getImage().getOrgHeight());
                clonedData.mImageThumbWidth = Integer.parseInt(bundleImageData.getImage().getThumbWidth());
                clonedData.mImageThumbHeight = Integer.parseInt(bundleImageData.getImage().getThumbHeight());
                clonedData.mImageViewWidth = Integer.parseInt(bundleImageData.getImage().getViewWidth());
                clonedData.mImageViewHeight = Integer.parseInt(bundleImageData.getImage().getViewHeight());
                clonedData.mImageThumbType = bundleImageData.getImage().getThumbType();
                clonedData.fileThumbNewUrl = bundleImageData.getImage().getThumbUrl();
            } else {
                clonedData.mImageOrgWidth = 0;
                clonedData.mImageOrgHeight = 0;
                clonedData.mImageThumbWidth = 0;
                clonedData.mImageViewWidth = 0;
                clonedData.mImageThumbHeight = 0;
                clonedData.mImageViewHeight = 0;
                clonedData.mImageThumbType = "";
                clonedData.fileThumbNewUrl = "";
            }

            clonedData.fileThumbOldUrl = bundleImageData.getUrlTh();
            clonedData.attachNo = attachNo;

            return clonedData;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("setViewerData() : " + e.getMessage(), e);
            }
            return parentData;
        }
    }
}

/*
 * Reads file-bearing message rows from the TB_MSG table into ViewerData objects for the file
 * viewer. queryMsgFiles runs the query with the column list from getMsgColumnNames and hands each
 * row to fillFromCursor, which reads columns by position, so the two must stay in the same order.
 * For bundled-image rows it also parses the JSON message content and loads the room's file box
 * entries. It then fills the parent from attachment 1 with applyFirstAttachment and builds one
 * child entry per image with createBundleImageData. selectAllMsgFileList is the room-level entry
 * point: it builds the filter and reorders the result.
 */
package app.fileviewer;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import app.meldenia.FileBoxDatabase;
import app.meldenia.MsgDbHelper;
import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUtils;
import app.message.MsgUtil;
import app.storage.BrariNorPaths;

import com.google.gson.Gson;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgBundleImageData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgBundleImageDataBase;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileDataComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MsgFileRepository {

    /**
     * Used to open the message and file box databases and to read the bundle name format resource.
     */
    public final Context context;

    public MsgFileRepository(Context context) {
        this.context = context;
    }

    /**
     * Projection for TB_MSG. fillFromCursor reads these by index 0 to 28, so adding, removing or
     * reordering a name here means shifting every index there. A new array is built on each call.
     */
    public static String[] getMsgColumnNames() {
        return new String[]{"MSG_SEQ", "REQ_TYPE", "SENDER_ID",
                "SENDER_CMN", "LAST_DATE_UTC", "MSG_CONTENT",
                "FILE_PATH", "FILE_TYPE", "FILE_NAME",
                "FILE_MIME_TYPE", "FILE_SIZE", "FILE_EXPIRE_TIME",
                "FILE_ORIGINAL_URL", "FILE_THUMBNAIL_URL", "FILE_KEY",
                "FILE_HASH_SIZE", "FILE_HASH_VALUE", "FILE_ENCRYPTION",
                "FILE_FORWARDABLE", "FILE_NEEDPARAM", "FILE_IMAGE_THUMB_URL",
                "FILE_IMAGE_THUMB_TYPE", "FILE_IMAGE_ORG_WIDTH", "FILE_IMAGE_ORG_HEIGHT",
                "FILE_IMAGE_THUMB_WIDTH", "FILE_IMAGE_THUMB_HEIGHT", "FILE_IMAGE_VIEW_WIDTH",
                "FILE_IMAGE_VIEW_HEIGHT", "MSG_CONTENT_TYPE"};
    }

    /**
     * Query messages against a caller-supplied WHERE and hydrate msg-table columns into ViewerData objects,
     * including multi-file and bundle metadata for each record. Returns an empty list on error.
     */
    public final ArrayList<ViewerData> queryMsgFiles(String where, String roomID) {
        Cursor cursor = null;
        ArrayList<ViewerData> results = new ArrayList<>();
        try {
            String[] projection = getMsgColumnNames();
            // Rows come back oldest first by LAST_DATE_UTC. The where string is passed unchanged
            // as the selection with no bound arguments, so it must already be a complete SQL
            // condition.
            cursor = MsgDbHelper.getInstance(context).getWritableDatabase().query("TB_MSG", projection,
                    where, null, null, null, "LAST_DATE_UTC ASC");

            // A null cursor or an empty result leaves results empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ViewerData model = new ViewerData();
                    fillFromCursor(cursor, model);
                    // Stays empty for ordinary rows; it is attached to the model only for a bundle
                    // row.
                    ArrayList<ViewerData> bundleImageDataList = new ArrayList<>();

                    // 84: bundled multi-image message
                    if (model.msgContentType == 84) {
                        try {
                            // roomID is set only on bundle rows, and the same value drives the
                            // file box lookup below.
                            model.roomID = roomID;

                            //묶음 이미지 정보 가져옴
                            Gson gson = new Gson();
                            // model.fileContent holds MSG_CONTENT. If it is not the expected JSON
                            // or parses to null, the exception lands in the inner catch, and the
                            // row is still added with whatever fields were set before the failure.
                            MsgBundleImageDataBase bundleImageDataBase = gson.fromJson(model.fileContent, MsgBundleImageDataBase.class);
                            ArrayList<MsgBundleImageData> bundleImageList = bundleImageDataBase.getCt();

                            //묶음 이미지 파일경로 가져옴
                            ArrayList<FileBoxData> fileBoxDataList = FileBoxDatabase.getInstance(context).selectImageFileListFromDB(roomID, model.msgSeq);
                            // This fills the parent only when fillFromCursor left fileName null.
                            applyFirstAttachment(fileBoxDataList, model);

                            // format string resource taking the first image name and the count of the other images
                            String bundleFileName = String.format(context.getString(2131953760), bundleImageList.get(0).getName(), bundleImageList.size() - 1);
                            // Sum of the declared image sizes, where each unparsable size counts
                            // as 0; for example, sizes "100", "250" and "x" give 350.
                            long totalSize = 0;
                            //bundleImageData 적용
                            for (int i = 0; i < bundleImageList.size(); i++) {
                                // Numbering is 1-based, so the first image gets attachNo 1, which
                                // is the number applyFirstAttachment looks for and the key
                                // AttachNoComparator sorts by.
                                int attachNo = i + 1;
                                totalSize += NumberUtils.toLong(bundleImageList.get(i).getSize(), 0L);
                                // File box rows are paired with images by list position, not by
                                // attachNo. When there are fewer rows than images, the later
                                // images get null and keep the cloned filePath.
                                ViewerData bundleImageData = createBundleImageData(model, fileBoxDataList.size() > i ? fileBoxDataList.get(i) : null, bundleImageList.get(i), attachNo, bundleImageList.size());
                                // Every child carries the same summary name as the parent.
                                bundleImageData.bundleFileName = bundleFileName;
                                bundleImageDataList.add(bundleImageData);
                            }

                            model.bundleFileName = bundleFileName;
                            model.bundleFileSize = totalSize;
                            model.bundleImageList = bundleImageDataList;

                            // Collects the local paths of all bundle images in image order; the
                            // parent and every child end up holding this same sequence.
                            ArrayList<String> pathList = new ArrayList<>();
                            if (model.bundleImageList != null) {
                                for (ViewerData img : model.bundleImageList) {
                                    String localPath = img.fileLocalPath;
                                    pathList.add(localPath);
                                }
                                model.filePathList = pathList;
                                for (ViewerData img : model.bundleImageList) {
                                    // The list is cleared first, so afterwards it holds exactly
                                    // the bundle paths, whatever it held after the clone.
                                    img.filePathList.clear();
                                    img.filePathList.addAll(pathList);
                                }
                            }

                        } catch (Exception e) {
                            // A bundle failure is only logged; unlike an outer failure, the row is
                            // still added below.
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logErrorCause("MSG_CONTENT_TYPE_FILES  selectMsgFileList() : " + e.getMessage(), e);
                            }
                        }

                    }
                    results.add(model);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("selectMsgFileList() : " + e.getMessage(), e);
            }
            // Any failure outside the bundle handling discards the rows read so far, so the caller
            // gets either the full list or an empty one.
            results.clear();
        } finally {
            if (cursor != null) {
                try {
                    // Close failures are swallowed so they cannot replace the returned result.
                    cursor.close();
                } catch (Exception e2) {
                    // no-op
                }
            }
        }
        return results;
    }

    /**
     * Copies the cursor's current row into model. The cursor must already be positioned on a row
     * and carry the getMsgColumnNames projection, because every column is read by position.
     */
    public final void fillFromCursor(Cursor cursor, ViewerData model) {
        final String SEQ = cursor.getString(0);
        final String REQTYPE = cursor.getString(1);
        final String SENDER_ID = cursor.getString(2);
        final String SENDER_CMN = cursor.getString(3);
        final String LAST_DATE_UTC = cursor.getString(4);
        final String MSG_CONTENT = cursor.getString(5);
        final String FILE_PATH = cursor.getString(6);
        // Type, hash size and image dimensions are read as ints; the other columns are read as
        // strings and parsed below where needed.
        final int FILE_TYPE = cursor.getInt(7);
        final String FILE_NAME = cursor.getString(8);
        final String FILE_MIME_TYPE = cursor.getString(9);
        final String FILE_SIZE = cursor.getString(10);
        final String FILE_EXPIRETIME = cursor.getString(11);
        final String FILE_ORIGINALURL = cursor.getString(12);
        final String FILE_THUMBNAILURL = cursor.getString(13);
        final String FILE_KEY = cursor.getString(14);
        final int FILE_HASHSIZE = cursor.getInt(15);
        final String FILE_HASHVALUE = cursor.getString(16);
        final String FILE_ENCRYPTION = cursor.getString(17);
        final String FILE_FORWARDABLE = cursor.getString(18);
        final String FILE_NEEDPARAM = cursor.getString(19);
        final String FILE_IMAGE_THUMB_URL = cursor.getString(20);
        final String FILE_IMAGE_THUMB_TYPE = cursor.getString(21);
        final int FILE_IMAGE_ORG_WIDTH = cursor.getInt(22);
        final int FILE_IMAGE_ORG_HEIGHT = cursor.getInt(23);
        final int FILE_IMAGE_THUMB_WIDTH = cursor.getInt(24);
        final int FILE_IMAGE_THUMB_HEIGHT = cursor.getInt(25);
        final int FILE_IMAGE_VIEW_WIDTH = cursor.getInt(26);
        final int FILE_IMAGE_VIEW_HEIGHT = cursor.getInt(27);
        final String MSG_CONTENT_TYPE = cursor.getString(28);

        // "r" (received) maps to 2, anything else to 1
        int reqType = (REQTYPE.toLowerCase().equals("r") ? 2 : 1);
        model.setMsgSeq(SEQ);
        model.reqType = reqType;
        model.senderID = SENDER_ID;
        model.senderCmn = SENDER_CMN;
        model.setUTCTime(LAST_DATE_UTC);
        // The display date comes from the UTC column parsed as a long, falling back to 0 when it
        // is not a number.
        model.msgDate = MsgUtil.getMsgLocalDate(context, NumberUtils.toLong(LAST_DATE_UTC, 0L));
        model.fileContent = MSG_CONTENT;
        model.filePath = FILE_PATH;
        model.fileName = FILE_NAME;
        // All four paths end in the name returned by FileUtils.getReplaceFileName, and the local
        // directory is chosen from the raw name and MIME type. applyFirstAttachment and
        // createBundleImageData repeat this same derivation, so a change here belongs there too.
        model.setLocalFilePath(BrariNorPaths.getDownloadDirectory(FILE_NAME, FILE_MIME_TYPE) + FileUtils.getReplaceFileName(FILE_NAME));
        model.setCacheFilePath(BrariNorPaths.getDownloadCacheDirectory() + FileUtils.getReplaceFileName(FILE_NAME));
        model.setUploadFilePath(BrariNorPaths.getBrariNorUploadPath(FileUtils.getReplaceFileName(FILE_NAME)) + FileUtils.getReplaceFileName(FILE_NAME));
        model.setDownloadFilePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + FileUtils.getReplaceFileName(FILE_NAME));
        model.fileType = FILE_TYPE;
        model.mimeType = FILE_MIME_TYPE;
        // Size and expiry fall back to 0 when the column is missing or not numeric.
        model.fileSize = NumberUtils.toLong(FILE_SIZE, 0L);
        model.expiredTime = NumberUtils.toLong(FILE_EXPIRETIME, 0L);
        model.fileOriginalUrl = FILE_ORIGINALURL;
        model.fileThumbOldUrl = FILE_THUMBNAILURL;
        model.fileKey = FILE_KEY;
        model.hashSize = FILE_HASHSIZE;
        model.hashValue = FILE_HASHVALUE;
        // Encryption and need-param are true only for an exact "Y". Forwardable is true for
        // anything except an exact "N", null included.
        model.isEncryptedFile = "Y".equals(FILE_ENCRYPTION);
        model.isForwardable = !"N".equals(FILE_FORWARDABLE);
        model.isNeedParam = "Y".equals(FILE_NEEDPARAM);
        model.mImageThumbWidth = FILE_IMAGE_THUMB_WIDTH;
        model.mImageThumbHeight = FILE_IMAGE_THUMB_HEIGHT;
        model.mImageOrgWidth = FILE_IMAGE_ORG_WIDTH;
        model.mImageOrgHeight = FILE_IMAGE_ORG_HEIGHT;
        model.mImageViewWidth = FILE_IMAGE_VIEW_WIDTH;
        model.mImageViewHeight = FILE_IMAGE_VIEW_HEIGHT;
        model.mImageThumbType = FILE_IMAGE_THUMB_TYPE;
        model.fileThumbNewUrl = FILE_IMAGE_THUMB_URL;
        // MsgUtil maps the raw column string to a number, and queryMsgFiles compares that number
        // with 84.
        model.msgContentType = MsgUtil.getMsgContentType(MSG_CONTENT_TYPE);
    }

    /**
     * Returns the room's file messages, sorted with MsgFileDataComparator and then reversed.
     */
    public ArrayList<ViewerData> selectAllMsgFileList(int roomId, String roomID) {
        // A non-positive room number returns an empty list without touching the database.
        if (roomId <= 0) {
            return new ArrayList<>();
        }
        // Keeps the room's single-file and multi-file messages, skipping rows whose MSG_SEQ is "0"
        // and rows marked encrypted. roomId is an int already checked positive, so only digits are
        // concatenated.
        String selection = "ROOM_ID_NO=" + roomId
                + " AND (MSG_CONTENT_TYPE=\"file\""
                + " OR MSG_CONTENT_TYPE=\"files\")"
                + " AND MSG_SEQ!=\"0\""
                + " AND MSG_ENCRYPTION!=\"Y\"";
        // roomID is passed on for the bundle file box lookup and is stored on bundle rows.
        ArrayList<ViewerData> msgFileDataList = queryMsgFiles(selection, roomID);
        try {
            // Collections.sort is stable and reverse flips the whole list. As a result, rows the
            // comparator ranks equal come out latest date first, the opposite of the query's
            // ascending order.
            Collections.sort(msgFileDataList, new MsgFileDataComparator());
            Collections.reverse(msgFileDataList);
        } catch (Exception e) {
            // A sort or reverse failure is only logged, and the list is returned as it stands.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return msgFileDataList;
    }

    // Copies the file info of attachment no. 1 into download when it has no file name yet
    public static void applyFirstAttachment(ArrayList<FileBoxData> fileBoxDataList, ViewerData download) {
        // An empty list leaves download unchanged.
        if (fileBoxDataList.size() != 0) {
            FileBoxData firstAttachFile = null;
            String replaceFileName;
            String replaceMimeType;

            // Scans the whole list: if several entries have attachNo 1, the last one wins, and if
            // none has it, download is left untouched.
            for (int i = 0; i < fileBoxDataList.size(); i++) {
                if (fileBoxDataList.get(i).attachNo == 1) {
                    firstAttachFile = fileBoxDataList.get(i);
                }
            }

            // A name already read from the message row is kept, so file box data fills only rows
            // whose FILE_NAME was null.
            if ((firstAttachFile != null) && (download.fileName == null)) {
                replaceFileName = firstAttachFile.fileName;
                replaceMimeType = firstAttachFile.mimeType;

                // Mirrors the assignments in fillFromCursor field for field, taking every value
                // from the file box entry instead of the cursor.
                download.filePath = firstAttachFile.filePath;
                download.fileName = replaceFileName;
                download.setLocalFilePath(BrariNorPaths.getDownloadDirectory(replaceFileName, replaceMimeType) + FileUtils.getReplaceFileName(replaceFileName));
                download.setCacheFilePath(BrariNorPaths.getDownloadCacheDirectory() + FileUtils.getReplaceFileName(replaceFileName));
                download.setUploadFilePath(BrariNorPaths.getBrariNorUploadPath(FileUtils.getReplaceFileName(replaceFileName)) + FileUtils.getReplaceFileName(replaceFileName));
                download.setDownloadFilePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + FileUtils.getReplaceFileName(replaceFileName));
                download.fileType = firstAttachFile.fileType;
                download.mimeType = replaceMimeType;
                // fileSize and expiredTime are parsed with a 0 fallback, as in fillFromCursor.
                download.fileSize = NumberUtils.toLong(firstAttachFile.fileSize, 0L);
                download.expiredTime = NumberUtils.toLong(firstAttachFile.expiredTime, 0L);
                download.fileOriginalUrl = firstAttachFile.fileOriginalUrl;
                download.fileThumbOldUrl = firstAttachFile.fileThumbOldUrl;
                download.fileKey = firstAttachFile.fileKey;
                download.hashSize = firstAttachFile.hashSize;
                download.hashValue = firstAttachFile.hashValue;
                download.isEncryptedFile = firstAttachFile.isEncryptedFile;
                download.isForwardable = firstAttachFile.isForwardable;
                download.isNeedParam = firstAttachFile.isNeedParam;
                download.mImageOrgWidth = firstAttachFile.mImageOrgWidth;
                download.mImageOrgHeight = firstAttachFile.mImageOrgHeight;
                download.mImageThumbWidth = firstAttachFile.mImageThumbWidth;
                download.mImageThumbHeight = firstAttachFile.mImageThumbHeight;
                download.mImageViewWidth = firstAttachFile.mImageViewWidth;
                download.mImageViewHeight = firstAttachFile.mImageViewHeight;
                download.mImageThumbType = firstAttachFile.mImageThumbType;
                download.fileThumbNewUrl = firstAttachFile.fileThumbNewUrl;
            }
        }
    }

    // Clones download into the entry for one image of a bundle; returns download itself on failure
    public static ViewerData createBundleImageData(ViewerData download, FileBoxData fileBoxData, MsgBundleImageData bundleImageData, int order, int bundleImageTotalCount) {
        try {
            // Fields not set below are left as the clone produced them from download, including
            // roomID and bundleFileName when the caller already set them.
            ViewerData sub = (ViewerData) download.clone();

            String replaceFileName = bundleImageData.getName();
            String replaceMimeType = bundleImageData.getMime();

            // Marks the entry as part of a bundle and records the image count the caller passes.
            sub.isMultiDownloading = true;
            sub.bundleImageCount = bundleImageTotalCount;

            // Without a paired file box entry, filePath stays as cloned.
            if (fileBoxData != null) {
                sub.filePath = fileBoxData.filePath;
            }
            sub.fileKey = bundleImageData.getKey();
            sub.fileName = replaceFileName;
            sub.mimeType = replaceMimeType;
            sub.fileSize = NumberUtils.toLong(bundleImageData.getSize(), 0L);
            // Integer.parseInt throws on a missing or non-numeric hash size or image dimension.
            // Control then goes to the catch, which returns download itself instead of a child.
            sub.hashSize = Integer.parseInt(bundleImageData.getHash().getSize());
            sub.hashValue = bundleImageData.getHash().getValue();

            // With no image block, all six dimensions drop to 0 and the thumbnail type and URL
            // become empty strings.
            if (bundleImageData.getImage() != null) {
                sub.mImageOrgWidth = Integer.parseInt(bundleImageData.getImage().getOrgWidth());
                sub.mImageOrgHeight = Integer.parseInt(bundleImageData.getImage().getOrgHeight());
                sub.mImageThumbWidth = Integer.parseInt(bundleImageData.getImage().getThumbWidth());
                sub.mImageThumbHeight = Integer.parseInt(bundleImageData.getImage().getThumbHeight());
                sub.mImageViewWidth = Integer.parseInt(bundleImageData.getImage().getViewWidth());
                sub.mImageViewHeight = Integer.parseInt(bundleImageData.getImage().getViewHeight());
                sub.mImageThumbType = bundleImageData.getImage().getThumbType();
                sub.fileThumbNewUrl = bundleImageData.getImage().getThumbUrl();
            } else {
                sub.mImageOrgWidth = 0;
                sub.mImageOrgHeight = 0;
                sub.mImageThumbWidth = 0;
                sub.mImageViewWidth = 0;
                sub.mImageViewHeight = 0;
                sub.mImageThumbHeight = 0;
                sub.mImageThumbType = "";
                sub.fileThumbNewUrl = "";
            }
            // The old thumbnail URL comes from the image's own entry, whether or not it has an
            // image block.
            sub.fileThumbOldUrl = bundleImageData.getUrlTh();

            // order is the 1-based position supplied by queryMsgFiles.
            sub.attachNo = order;
            // Paths are rebuilt from this image's own name and MIME type, using the same
            // derivation as fillFromCursor.
            sub.setLocalFilePath(BrariNorPaths.getDownloadDirectory(replaceFileName, replaceMimeType) + FileUtils.getReplaceFileName(replaceFileName));
            sub.setCacheFilePath(BrariNorPaths.getDownloadCacheDirectory() + FileUtils.getReplaceFileName(replaceFileName));
            sub.setUploadFilePath(BrariNorPaths.getBrariNorUploadPath(FileUtils.getReplaceFileName(replaceFileName)) + FileUtils.getReplaceFileName(replaceFileName));
            sub.setDownloadFilePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + FileUtils.getReplaceFileName(replaceFileName));

            return sub;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            // On failure the caller receives the parent entry in this image's place, without an
            // exception.
            return download;
        }
    }
}

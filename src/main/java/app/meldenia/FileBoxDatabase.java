/*
 * Keeps the FILE_BOX SQLite table of message attachments and serves it to file-box screens. Rows
 * come from three sources: batches of server file records written in one transaction, a single
 * sent or received message, and a file saved from a viewer. Each writer looks up an existing row
 * by room id, line sequence and attachment number through findFileId, then either updates it or
 * inserts a new one. Readers filter rows by MIME-type category and mark runs of rows that share a
 * line sequence with contentType 84. The singleton keeps the first Context it gets, which is used
 * to reach BrariNorDbHelper and FileBoxDataManager.
 */
package app.meldenia;

import app.download.FileBoxDataManager;

import app.db.BrariNorDbHelper;

import app.message.FileUtils;
import app.message.MsgRoomManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.net.scov.SCOVFileContent;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.data.UploadFilesInfo;

import app.log.AppLogger;
import app.log.LogConfig;

import app.net.PacketUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.async.DateUtil;
import app.async.NumberUtils;
import app.async.StringUtil;

/*
    파일함(FILE_BOX) 테이블 등록, 수정, 삭제, 조회
 */
public final class FileBoxDatabase{

    /**
     * Read without a lock in getInstance, so it is volatile: a thread that sees a non-null value
     * also sees the context set before publication.
     */
    public static volatile FileBoxDatabase instance;
    /**
     * Set once, when the singleton is first built. Every later database and manager lookup goes
     * through this Context, not through the one handed to later getInstance calls.
     */
    public Context context;
    /**
     * Double-checked lazy creation. Only the Context from the very first call is stored, and later
     * calls ignore their argument.
     */
    public static FileBoxDatabase getInstance(Context c){
        if( instance == null){
            synchronized (FileBoxDatabase.class) {
                if (instance == null) {
                    // The object is built in a local variable and its context filled in before it
                    // is assigned to instance, so no thread can get a singleton whose context is
                    // still null.
                    FileBoxDatabase database = new FileBoxDatabase();
                    database.context = c;
                    instance = database;
                }
            }
        }
        return instance;
    }

    /**
     * 메시지 리스트에서 첨부파일 정보들 파일함 테이블에 입력
     */
    public synchronized void insertFileDataToDB(final ArrayList<BrariNorMsgFileData> filedatas) {

        // A null batch writes nothing and opens no transaction. An empty list still opens and
        // commits an empty transaction.
        if (filedatas == null) {
            return;
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("파일함", "insertFileDataToDB 서버로부터 수신 -------------> ", filedatas.size());
        }

        // Sorts the caller's list in place, so the caller sees it reordered after the call. The
        // rows are then written in the comparator's order.
        Collections.sort(filedatas, new BrariNorMsgFileComparator());

        SQLiteDatabase db = null;
        try {
            // Every item in the batch goes through this one connection and one transaction, so the
            // rows are committed together at endTransaction.
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            db.beginTransaction();

            // 삭제되지 않은 fileInfo 정보만 db에 add 한다.
            for (int nDx = 0, sizeDx = filedatas.size(); nDx < sizeDx; nDx++) {
                // Each item has its own try, so an item that throws (for example when
                // insertOrThrow fails) is logged and skipped, and the rest of the batch is still
                // written and committed.
                try {
                    final BrariNorMsgFileData item = filedatas.get(nDx);
                    // Items flagged isDelStr are only skipped. A row already stored for them is
                    // neither updated nor removed here.
                    if (!item.isDelStr) {
                        upsertFileData(db, item);
                    }

                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            }

            // Reached only after the loop finishes. If getWritableDatabase or beginTransaction
            // throws, the outer catch logs the error and the commit is never marked.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            // db is still null when getWritableDatabase threw, and then there is no transaction to
            // end.
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Builds one FILE_BOX row from a server file record and writes it through the given db. It
     * updates the row found by findFileId, or inserts a new one. Exceptions from insertOrThrow are
     * not caught here but go to the caller.
     */
    public final void upsertFileData(final SQLiteDatabase db, final BrariNorMsgFileData item) {
        int fileHashSize = 0;
        String fileHashValue = "";
        boolean fileForwardable = false;
        // A null sender becomes an empty string, so SENDER is never stored as NULL on this path.
        String senderID = ( item.senderID == null ) ? "" : item.senderID;

        String receiverIDs = "";
        ArrayList<BrariNorMsgFileData.JoinerInfo> joiner = item.joiner;
        // Joins the joiner ids with ';' and skips null or blank ids. For example, joiners "a",
        // null, "b" give "a;b", with no leading or doubled separator.
        StringBuffer receiverIDsBuff = new StringBuffer();
        if (joiner != null) {
            int countJoiner = joiner.size();
            for (int jDx = 0; jDx < countJoiner; jDx++) {
                BrariNorMsgFileData.JoinerInfo joinerinfo = joiner.get(jDx);
                String joinerID = joinerinfo.id;
                if (!(StringUtil.isNullOrBlank(joinerID))) {
                    if (receiverIDsBuff.length() > 0) {
                        receiverIDsBuff.append(";");
                    }
                    receiverIDsBuff.append(joinerID);
                }
            }
        }
        receiverIDs = receiverIDsBuff.toString();
        receiverIDs = (receiverIDs == null) ? "" : receiverIDs;

        // The record holds seconds, and the conversion takes milliseconds. Multiplying by 1000L
        // makes the product a long, so a value like 1,700,000,000 seconds becomes
        // 1,700,000,000,000 ms without wrapping past the int range.
        String fileDate = DateUtil.convertUTC2LocalTime(item.createTimeUTCSecond * 1000L);
        fileDate = (fileDate == null) ? "" : fileDate;

        BrariNorMsgProperties.MESSAGE_FILE_TYPE fileTypeTemp = item.fileType;
        // A null file type enum becomes "", which is then passed to FileBoxDataManager.getFileType
        // to produce the stored FILE_TYPE.
        String fileType = (fileTypeTemp != null) ? fileTypeTemp.toString() : "";
        String mimeType = item.mimeType;
        mimeType = (mimeType == null) ? "" : mimeType;
        String fileOriginalUrl = item.orgURL;
        fileOriginalUrl = (fileOriginalUrl == null) ? "" : fileOriginalUrl;
        // The older thumbnail URL is built by FileUtils from the whole record. The newer one is
        // read straight from mImageThumbUrl and is stored later only when it is not empty.
        String fileThumbOldUrl = FileUtils.getThumbOldUrl(item);
        String fileThumbNewUrl = item.mImageThumbUrl;

        String fileKey = item.fileKey;


        // 멀티 컨텐츠 스키마 정의
        String sourceContent = item.sourceContent;
        // sourceContent is parsed as JSON. Only the first parsed entry supplies the hash size,
        // hash value and forwardable flag. With no entries these stay 0, "" and false, and false
        // is stored as "N".
        SCOVFileContent scov = new SCOVFileContent();
        scov.setJSON(sourceContent);
        ArrayList<BrariNorMsgFileData> items = scov.fileDataList;
        if(items != null && items.size() > 0){
            fileHashSize = items.get(0).hashSize;
            fileHashValue = items.get(0).hashValue;
            fileForwardable = items.get(0).isForwardable;
        }

        ContentValues values = new ContentValues();
        values.put("FILE_ROOM_ID", item.roomID);
        values.put("FILE_LINE_SEQ", item.lineSeq);

        // "S" marks a file this user sent and "R" one received. The readers below map "S" back to
        // reqType 1 and everything else to 2.
        if (item.isMySended) { // 전송 또는 수신 여부
            values.put("REQ_TYPE", "S");
        } else {
            values.put("REQ_TYPE", "R");
        }

        values.put("SENDER", senderID);

        values.put("RECEIVER", receiverIDs);

        values.put("LAST_DATE", fileDate);
        values.put("FILE_TYPE", FileBoxDataManager.getInstance(context).getFileType(fileType));
        values.put("FILE_MIME_TYPE", mimeType);
        // The category is derived from the MIME string. When the MIME type is null, "" is passed
        // instead.
        values.put("FILE_CATEGORY", FileBoxDataManager.getInstance(context).getCategory(mimeType));
        values.put("FILE_NAME", item.fileName);
        values.put("FILE_SIZE", item.fileSize);
        values.put("FILE_ORIGINAL_URL", fileOriginalUrl);
        values.put("FILE_THUMBNAIL_URL", fileThumbOldUrl);
        // Stored as the decimal text of the seconds value, for example "1700000000", not as a
        // formatted time.
        values.put("FILE_EXPIRE_TIME", String.valueOf(item.expiredTimeUTCSecond));

        // Image sizes are added only when positive. On the update path, a zero in the record
        // leaves the stored column unchanged rather than overwriting it with 0.
        try {
            if(item.mImageOrgWidth > 0){
                values.put("FILE_IMAGE_ORG_WIDTH",item.mImageOrgWidth);
            }
            if(item.mImageOrgHeight > 0){
                values.put("FILE_IMAGE_ORG_HEIGHT",item.mImageOrgHeight);
            }

            if(item.mImageThumbWidth > 0){
                values.put("FILE_IMAGE_THUMB_WIDTH",item.mImageThumbWidth);
            }
            if(item.mImageThumbHeight > 0){
                values.put("FILE_IMAGE_THUMB_HEIGHT",item.mImageThumbHeight);
            }

            if(item.mImageViewWidth > 0){
                values.put("FILE_IMAGE_VIEW_WIDTH",item.mImageViewWidth);
            }
            if(item.mImageViewHeight > 0){
                values.put("FILE_IMAGE_VIEW_HEIGHT",item.mImageViewHeight);
            }

            // The thumbnail type and new thumbnail URL are written only when non-empty, so an
            // empty value never clears what an earlier write stored.
            if(!TextUtils.isEmpty(item.mImageThumbType)){
                values.put("FILE_IMAGE_THUMB_TYPE",item.mImageThumbType);
            }

            if(!TextUtils.isEmpty(fileThumbNewUrl)){
                values.put("FILE_IMAGE_THUMB_URL",fileThumbNewUrl);
            }

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        // FILE_KEY goes in even when it is null. selectImageFilePathFromDB uses this column for
        // lookup.
        values.put("FILE_KEY",fileKey);

        // 멀티 컨텐츠 스키마 정의
        values.put("FILE_HASH_SIZE",fileHashSize);
        values.put("FILE_HASH_VALUE",fileHashValue);
        values.put("FILE_FORWARDABLE", (fileForwardable == true) ? "Y" : "N");


        // 멀티 첨부 관련
        values.put("FILE_ATTACH_NO", item.attactNo);
        // This path always writes "N" for FILE_TCLOUD and takes the service name from
        // serviceProvider.
        values.put("FILE_TCLOUD", "N");
        values.put("FILE_TCLOUD_SVC", item.serviceProvider);

        String[] serviceInfos = item.serviceInfo;
        // Needs at least two entries. Entry 0 becomes FILE_TCLOUD_MEMNO and entry 1 becomes
        // FILE_TCLOUD_OBJID. A shorter or null array leaves both columns out of the values.
        if  (serviceInfos != null) {
            if(serviceInfos.length >= 2){
                values.put("FILE_TCLOUD_MEMNO", serviceInfos[0]);
                values.put("FILE_TCLOUD_OBJID", item.serviceInfo[1]);
            }
        }
        
        // 태그 관련 파일 속성값
        values.put("FILE_HREF_URL", item.hrefURL);
        // Only this writer sets FILE_NEEDPARAM. The readers treat only the text "Y" as true, so
        // rows from the other insert paths read as false.
        values.put("FILE_NEEDPARAM", (item.isNeedParam == true) ? "Y" : "N");


        final String roomID = item.roomID;
        long lineSeq = item.lineSeq;
        // A result of 0 means no row was found, or the lookup failed. In both cases the record is
        // inserted as a new row.
        int fid = findFileId(item.attactNo, lineSeq, roomID);
        if (fid > 0) {
            // The update path never touches FILE_PATH, so a local path saved earlier by
            // updateFilePath survives a later server refresh.
            db.update("FILE_BOX", values, "FILE_ID = ?", new String[]{String.valueOf(fid)});
        } else {
            // New rows get an empty FILE_PATH until a local copy is recorded through
            // updateFilePath or one of the single-insert methods.
            values.put("FILE_PATH", "");
            db.insertOrThrow("FILE_BOX", null, values);
        }
    
    }

    /**
     * Inserts the given values as is. It returns the new row id narrowed to int, or -1 when
     * SQLiteDatabase.insert reports failure or an exception is thrown. Callers treat a negative
     * result as failure.
     */
    public final int insertFileRow(final ContentValues param) {
        long fid = -1;
        try {
            SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            fid = db.insert("FILE_BOX", null, param);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return (int) fid;
    }


    /**
     * 특정 로우의 pk값 검색 후리턴
     */
    public final int findFileId(final int attachCount, final long lineSeq, final String roomId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            // All three keys are bound as strings. For example, room "r1", sequence 15 and
            // attachment 2 bind {"r1","15","2"}. A null roomId cannot be bound as a string
            // argument, so the query throws and the catch below makes the method return 0.
            cursor = db.query("FILE_BOX", new String[]{"FILE_ID"}, "FILE_ROOM_ID = ? and FILE_LINE_SEQ = ? and FILE_ATTACH_NO = ?", new String[]{roomId, String.valueOf(lineSeq), String.valueOf(attachCount)}, null, null, null);

            if (cursor == null || cursor.getCount() < 1) {
                return 0;
            }

            // When several rows match, only the first row's FILE_ID is returned.
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("FILE_ID"));

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            // The cursor is closed here on every exit, including the early return of 0 and the
            // return of the found id.
            try {
                if (cursor != null) {cursor.close();}
            } catch (Exception e) {}
        }
        return 0;
    }


    /**
     * 메시지 첨부파일 정보를 파일함 테이블에 등록 (이미 있으면 파일경로만 업데이트)
     */
    public FileBoxData insertMsgFileDataToDB(String roomID, MsgData msgData) {

        // Locks the same monitor as the synchronized methods of this class, so it never overlaps
        // them. It returns the display object for the written row, or null on null input, missing
        // file data, a failed insert or any exception.
        synchronized (this) {
            if (msgData == null) return null;

            MsgFileData msgFileData = msgData.getFileData();
            if (msgFileData == null) return null;

            try {
                long lineSeq = msgData.getMsgSeq();
                // A request type of 1 is stored as "S". Any other value is stored as "R".
                int reqType = msgData.getRequestType();
                String senderID = msgData.getSenderID();
                senderID = (senderID == null) ? "" : senderID;

                // RECEIVER stays null when the room is not known to MsgRoomManager, and that null
                // is written into the row.
                String receiverIDs = null;
                MsgRoomManager roomManager = MsgRoomManager.getInstance(context);
                MsgRoomData roomData = roomManager.getRoomInfo(roomID);
                if (roomData != null) {
                    receiverIDs = roomData.getRoomJoinerIds(context);
                }

                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("파일함", "insertMsgFileDataToDB 메세지 한건 송수신시 파일함 DB insert------------->");
                }

                // LAST_DATE here is the device's current time, not the message's own time. In this
                // format, string order matches time order, which the LAST_DATE sorts in the
                // readers depend on.
                java.text.DateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                String fileDate = df.format(new Date());

                // These defaults are what the returned object carries when the content-type-84
                // branch finds no parsed entries: file type 1, empty strings and id 0.
                int fileType = 1;
                String mimeType = "";
                String category = "";
                String fileName = "";
                String fileSize = "";

                String fileThumbOldUrl = "";
                String fileThumbNewUrl = "";

                String fileOriginalUrl = "";
                String expireTime = "";
                String fileKey = "";

                String filePath = "";

                // 태그 데이터 및 멀티 속성
                int fileHashSize = 0;
                String fileHashValue = "";
                boolean fileForwardable = false;

                int id = 0;

                // 태그 인지 아닌지 구분용 판별자
                SCOVFileContent scov = new SCOVFileContent();
                // Parsed once and used by both branches: the multi-entry branch loops over its
                // list, and the single branch takes hash data from its first entry.
                scov.setJSON(msgFileData.getFileContent());

                // 멀티 파일 컨텐츠
                if (msgData.getContentType() == 84) {


                    // When the message content type is 84, each parsed entry becomes its own row.
                    // A null list writes nothing, yet a FileBoxData is still returned.
                    if (scov.fileDataList != null) {
                        for (int nDx = 0; nDx < scov.fileDataList.size(); nDx++) {
                            BrariNorMsgFileData filedata = scov.fileDataList.get(nDx);
                            String fileInfo = "";
                            fileHashSize = filedata.hashSize;
                            fileHashValue = filedata.hashValue;
                            fileForwardable = filedata.isForwardable;

                            // The local path comes from the upload info at the same index, or from
                            // the original-file list at that index when the path is null. An index
                            // past either list throws, and the outer catch returns null after any
                            // earlier rows are already written.
                            UploadFilesInfo ufi = msgData.uploadFilesInfo;
                            if(ufi != null){
                                List<MsgFileData> msgFileDatas = ufi.getFileDatas();
                                MsgFileData mfdata = msgFileDatas.get(nDx);
                                fileInfo = mfdata.getFilePath();

                                if (fileInfo == null) {
                                    fileInfo = ufi.getOrgfiles().get(nDx);
                                }
                            }


                            // Without upload info, as for a received message, or when both lookups
                            // give null, the path is stored as an empty string.
                            if (fileInfo == null) {
                                fileInfo = "";
                            }

                            filePath = fileInfo;

                            // The numeric type comes from the entry's enum name. An entry with a
                            // null fileType throws, and the outer catch then returns null.
                            fileType = msgFileData.getFileTypeValue(filedata.fileType.toString());
                            mimeType = filedata.mimeType;
                            category = FileBoxDataManager.getInstance(context).getCategory(mimeType);
                            fileName = filedata.fileName;
                            String fileDuration = String.valueOf(filedata.duration);
                            fileSize = String.valueOf(filedata.fileSize);
                            fileOriginalUrl = filedata.orgURL;

                            fileThumbOldUrl = filedata.thumbnailURL;

                            fileThumbNewUrl = filedata.mImageThumbUrl;

                            expireTime = String.valueOf(filedata.expiredTimeUTCSecond);
                            fileKey = filedata.fileKey;

                            // Attachment numbers start at 1. The entry at index 0 is looked up and
                            // stored as attachment 1, index 1 as attachment 2, and so on.
                            id = findFileId((nDx + 1), lineSeq, roomID);
                            if (id > 0) { // 업데이트 될 수 있다.
                                // For a row that already exists, only its path and name change.
                                // Its other columns and the result of updateFilePath are left as
                                // they are.
                                updateFilePath(id, filePath, fileName);
                            } else { // 새로 추가 되는 것이 있으면 추가
                                ContentValues item = new ContentValues();
                                item.put("FILE_ROOM_ID", roomID);
                                item.put("FILE_LINE_SEQ", lineSeq);
                                if (reqType == 1) {
                                    item.put("REQ_TYPE", "S");
                                } else {
                                    item.put("REQ_TYPE", "R");
                                }

                                item.put("SENDER", senderID);
                                item.put("RECEIVER", receiverIDs);

                                item.put("LAST_DATE", fileDate);
                                item.put("FILE_PATH", filePath);
                                item.put("FILE_TYPE", fileType);
                                item.put("FILE_MIME_TYPE", mimeType);
                                item.put("FILE_CATEGORY", category);

                                item.put("FILE_NAME", fileName);
                                item.put("FILE_SIZE", fileSize);
                                item.put("FILE_ORIGINAL_URL", fileOriginalUrl);
                                item.put("FILE_THUMBNAIL_URL", fileThumbOldUrl);
                                item.put("FILE_EXPIRE_TIME", expireTime);

                                // The image sizes, thumbnail type and older thumbnail fields come
                                // from the parent msgFileData, not from the entry, so every row of
                                // one message gets the same values.
                                item.put("FILE_IMAGE_ORG_WIDTH", msgFileData.mImageOrgWidth);
                                item.put("FILE_IMAGE_ORG_HEIGHT", msgFileData.mImageOrgHeight);

                                item.put("FILE_IMAGE_THUMB_WIDTH", msgFileData.mImageThumbWidth);
                                item.put("FILE_IMAGE_THUMB_HEIGHT", msgFileData.mImageThumbHeight);

                                item.put("FILE_IMAGE_VIEW_WIDTH", msgFileData.mImageViewWidth);
                                item.put("FILE_IMAGE_VIEW_HEIGHT", msgFileData.mImageViewHeight);

                                item.put("FILE_IMAGE_THUMB_TYPE", msgFileData.mImageThumbType);

                                item.put("FILE_IMAGE_THUMB_URL", fileThumbNewUrl);

                                item.put("FILE_KEY", fileKey);

                                item.put("FILE_HASH_SIZE", fileHashSize);
                                item.put("FILE_HASH_VALUE", fileHashValue);
                                item.put("FILE_FORWARDABLE", (fileForwardable == true) ? "Y" : "N");

                                // Matches the number used in the findFileId lookup above, so a
                                // repeated call for the same message finds these rows.
                                item.put("FILE_ATTACH_NO", nDx + 1);

                                item.put("FILE_TCLOUD_SVC", "");

                                // Writes are not in a transaction, so a failed insert returns null
                                // while the rows for earlier entries stay in the table.
                                id = insertFileRow(item);
                                if (id < 0) {
                                    return null;
                                }
                            }
                        } // end of for


                    }

                } else {
                    // Single-file content: every field comes from msgFileData, and null strings
                    // become "" before they are stored.
                    filePath = msgFileData.getFilePath();
                    filePath = (filePath == null) ? "" : filePath;

                    fileType = msgFileData.getFileType();
                    mimeType = msgFileData.getMimeType();
                    mimeType = (mimeType == null) ? "" : mimeType;
                    category = FileBoxDataManager.getInstance(context).getCategory(mimeType);
                    fileName = msgFileData.getFileName();
                    fileName = (fileName == null) ? "" : fileName;
                    String fileDuration = String.valueOf(msgFileData.getDuration());
                    fileSize = String.valueOf(msgFileData.getFileSize());
                    fileOriginalUrl = msgFileData.getFileOriginalUrl();
                    fileOriginalUrl = (fileOriginalUrl == null) ? "" : fileOriginalUrl;

                    // The older thumbnail URL is built by FileUtils from the message file data.
                    // The newer one is read straight from its field and may be null.
                    fileThumbOldUrl = FileUtils.getThumbOldUrl(msgFileData);
					fileThumbNewUrl = msgFileData.fileThumbNewUrl;

                    expireTime = String.valueOf(msgFileData.getExpireTime());
                    fileKey = msgFileData.getFileKey();


                    // Hash values and the forwardable flag come from the first parsed entry when
                    // there is one. Otherwise they keep the defaults 0, "" and false.
                    if (scov.fileDataList != null && scov.fileDataList.size() > 0) {
                        fileHashSize = scov.fileDataList.get(0).hashSize;
                        fileHashValue = scov.fileDataList.get(0).hashValue;
                        fileForwardable = scov.fileDataList.get(0).isForwardable;
                    }

                    // 이미 있는 파일이면 파일경로만 업데이트 한다.
                    id = findFileId(1, lineSeq, roomID);
                    // A single file always uses attachment number 1. An existing row gets only its
                    // path and name updated, and id keeps its FILE_ID.
                    if (id > 0) { // 업데이트 될 수 있다.
                        updateFilePath(id, filePath, fileName);
                    } else { // 새로 추가 되는 것이 있으면 추가
                        ContentValues item = new ContentValues();
                        item.put("FILE_ROOM_ID", roomID);
                        item.put("FILE_LINE_SEQ", lineSeq);
                        if (reqType == 1) {
                            item.put("REQ_TYPE", "S");
                        } else {
                            item.put("REQ_TYPE", "R");
                        }

                        item.put("SENDER", senderID);
                        item.put("RECEIVER", receiverIDs);

                        item.put("LAST_DATE", fileDate);
                        item.put("FILE_PATH", filePath);
                        item.put("FILE_TYPE", fileType);
                        item.put("FILE_MIME_TYPE", mimeType);
                        item.put("FILE_CATEGORY", category);
                        item.put("FILE_NAME", fileName);
                        item.put("FILE_SIZE", fileSize);
                        item.put("FILE_ORIGINAL_URL", fileOriginalUrl);
                        item.put("FILE_THUMBNAIL_URL", fileThumbOldUrl);
                        item.put("FILE_EXPIRE_TIME", expireTime);

                        item.put("FILE_IMAGE_ORG_WIDTH", msgFileData.mImageOrgWidth);
                        item.put("FILE_IMAGE_ORG_HEIGHT", msgFileData.mImageOrgHeight);

                        item.put("FILE_IMAGE_THUMB_WIDTH", msgFileData.mImageThumbWidth);
                        item.put("FILE_IMAGE_THUMB_HEIGHT", msgFileData.mImageThumbHeight);

                        item.put("FILE_IMAGE_VIEW_WIDTH", msgFileData.mImageViewWidth);
                        item.put("FILE_IMAGE_VIEW_HEIGHT", msgFileData.mImageViewHeight);

                        item.put("FILE_IMAGE_THUMB_TYPE", msgFileData.mImageThumbType);

                        item.put("FILE_IMAGE_THUMB_URL", fileThumbNewUrl);
                        item.put("FILE_KEY", fileKey);

                        item.put("FILE_HASH_SIZE", fileHashSize);
                        item.put("FILE_HASH_VALUE", fileHashValue);
                        item.put("FILE_FORWARDABLE", (fileForwardable == true) ? "Y" : "N");


                        // 멀티 첨부 관련
                        item.put("FILE_ATTACH_NO", 1);

                        item.put("FILE_TCLOUD_SVC", "");

                        // A negative id means the insert failed. No display object is returned in
                        // that case.
                        id = insertFileRow(item);
                        if (id < 0) {
                            return null;
                        }
                    }
                }


                // 파일함 목록 표시용 데이터
                FileBoxData mfileDB = new FileBoxData();
                // Built from the variables as they were last set. For content type 84 this means
                // the last entry processed and the last id found or inserted.
                mfileDB.roomId = roomID;
                mfileDB.lineSeq = msgData.getMsgSeq();


                mfileDB.reqType = reqType;
                // For a sent file the buddy ids are the room's joiners. For any other request type
                // they are the sender, which matches how the readers fill buddyIDs from RECEIVER
                // or SENDER.
                if (reqType == 1) {
                    mfileDB.buddyIDs = receiverIDs;
                } else {
                    mfileDB.buddyIDs = senderID;
                }

                mfileDB.fileDate = fileDate;
                mfileDB.filePath = filePath;
                // This is either the existing FILE_ID from findFileId or the new row id from
                // insertFileRow.
                mfileDB.id = id;
                mfileDB.fileType = fileType;

                mfileDB.mimeType = mimeType;
                mfileDB.category = category;
                mfileDB.fileName = fileName;
                mfileDB.fileSize = fileSize;


                mfileDB.fileOriginalUrl = fileOriginalUrl;
                mfileDB.fileThumbOldUrl = fileThumbOldUrl;
                mfileDB.expiredTime = expireTime;

                mfileDB.mImageOrgWidth = msgFileData.mImageOrgWidth;
                mfileDB.mImageOrgHeight = msgFileData.mImageOrgHeight;

                mfileDB.mImageThumbWidth = msgFileData.mImageThumbWidth;
                mfileDB.mImageThumbHeight = msgFileData.mImageThumbHeight;

                mfileDB.mImageViewWidth = msgFileData.mImageViewWidth;
                mfileDB.mImageViewHeight = msgFileData.mImageViewHeight;

                mfileDB.mImageThumbType = msgFileData.mImageThumbType;

                mfileDB.fileThumbNewUrl = fileThumbNewUrl;
                mfileDB.fileKey = fileKey;

                return mfileDB;

            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                // Rows written before the exception stay in the table. Only the return value shows
                // that the call failed.
                return null;
            }
        }
    }


    /**
     * Counts rows for a category key. "all" counts every row. "image", "media", "voice", "text"
     * and "CONTACT" match MIME substrings. Any other key counts rows whose MIME type contains none
     * of image, video, audio or text. It returns 0 when the database or cursor is unavailable, or
     * when anything throws, including a null category.
     */
    public int selectCategoryTotalCount(String category) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int totalcount = 0;
        StringBuilder whereBuilder;
        try {
            db = BrariNorDbHelper.getInstance(context).getReadableDatabase();
            if (db == null) {
                return 0;
            }

            // The keys are compared case-sensitively, and "CONTACT" is the only uppercase one, so
            // "contact" falls through to the last branch.
            if (category.equals("all")) {
                whereBuilder = null;
            } else if (category.equals("image")) {
                whereBuilder = new StringBuilder();
                whereBuilder.append("(");
                // With % on both sides, LIKE matches the substring anywhere in the text. For
                // example, "image/png" and "image/jpeg" both count as images.
                whereBuilder.append("FILE_MIME_TYPE like \"%image%\"");
                whereBuilder.append(")");
            } else if (category.equals("media")) {
                whereBuilder = new StringBuilder();
                whereBuilder.append("(");
                whereBuilder.append("FILE_MIME_TYPE like \"%video%\"");
                whereBuilder.append(")");
            } else if (category.equals("voice")) {
                whereBuilder = new StringBuilder();
                whereBuilder.append("(");
                whereBuilder.append("FILE_MIME_TYPE like \"%audio%\"");
                whereBuilder.append(")");
            } else if (category.equals("text")) {
                whereBuilder = new StringBuilder();
                whereBuilder.append("(");
                // vCard text is excluded here and counted under CONTACT instead. For example,
                // "text/plain" counts as text and "text/x-vcard" counts only as CONTACT.
                whereBuilder.append("FILE_MIME_TYPE like \"%text%\" and not FILE_MIME_TYPE like \"%text/x-vcard%\"");
                whereBuilder.append(")");
            } else if (category.equals("CONTACT")) {
                whereBuilder = new StringBuilder();
                whereBuilder.append("(");
                whereBuilder.append("FILE_MIME_TYPE like \"%text/x-vcard%\"");
                whereBuilder.append(")");
            } else {
                whereBuilder = new StringBuilder();
                // In SQL, NOT applied to a NULL comparison is still NULL, so rows whose
                // FILE_MIME_TYPE is NULL are not counted here. Rows stored with "" are counted.
                whereBuilder.append("not (FILE_MIME_TYPE like \"%image%\" or FILE_MIME_TYPE like \"%video%\" or FILE_MIME_TYPE like \"%audio%\" or FILE_MIME_TYPE like \"%text%\")");
            }

            String where = null;
            if (whereBuilder != null) {
                where = whereBuilder.toString();
            }

            // A null selection means no WHERE clause, so "all" counts the whole table.
            cursor = db.query("FILE_BOX", new String[]{"count(*)"}, where, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    // count(*) always yields a single row, so column 0 of the first row holds the
                    // total.
                    totalcount = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            try {
                if (cursor != null) cursor.close();
            } catch (Exception e) {
            }
        }

        return totalcount;
    }

    /**
     * 특정 파일함 카테고리별로 조회
     */
    public ArrayList<FileBoxData> selectFileListFromDB(String category) {
        // Uses the same category filter as selectCategoryTotalCount, returns rows newest first by
        // LAST_DATE text, then marks runs of shared line sequences. It returns null only when the
        // readable database is null. After a read error, it returns the rows read before the
        // failure, grouped the same way.
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<FileBoxData> filelist = new ArrayList<FileBoxData>();
        try {
            db = BrariNorDbHelper.getInstance(context).getReadableDatabase();
            if (db == null) {
                return null;
            }
            StringBuilder whereBuilder;
            if (category.equals("all")) {
                whereBuilder = null;
            } else if (category.equals("image")) {
                whereBuilder = new StringBuilder();
                whereBuilder.append("(");
                whereBuilder.append("FILE_MIME_TYPE like \"%image%\"");
                whereBuilder.append(")");
            } else if (category.equals("media")) {
                whereBuilder = new StringBuilder();
                whereBuilder.append("(");
                whereBuilder.append("FILE_MIME_TYPE like \"%video%\"");
                whereBuilder.append(")");
            } else if (category.equals("voice")) {
                whereBuilder = new StringBuilder();
                whereBuilder.append("(");
                whereBuilder.append("FILE_MIME_TYPE like \"%audio%\"");
                whereBuilder.append(")");
            } else if (category.equals("text")) {
                whereBuilder = new StringBuilder();
                whereBuilder.append("(");
                whereBuilder.append("FILE_MIME_TYPE like \"%text%\" and not FILE_MIME_TYPE like \"%text/x-vcard%\"");
                whereBuilder.append(")");
            } else if (category.equals("CONTACT")) {
                whereBuilder = new StringBuilder();
                whereBuilder.append("(");
                whereBuilder.append("FILE_MIME_TYPE like \"%text/x-vcard%\"");
                whereBuilder.append(")");
            } else {
                whereBuilder = new StringBuilder();
                whereBuilder.append("not (FILE_MIME_TYPE like \"%image%\" or FILE_MIME_TYPE like \"%video%\" or FILE_MIME_TYPE like \"%audio%\" or FILE_MIME_TYPE like \"%text%\")");
            }

            String where = null;
            if (whereBuilder != null) {
                where = whereBuilder.toString();
            }
            // LAST_DATE is text, so DESC orders by string value. Rows stored with different date
            // formats sort by their characters, not by time.
            cursor = db.query("FILE_BOX", new String[]{" * "}, where, null, null, null, "LAST_DATE DESC");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int reqType;
                    String buddyIDs;
                    String reqTypeLocal = cursor.getString(cursor.getColumnIndex("REQ_TYPE"));
                    // "S" becomes reqType 1 with RECEIVER as buddies. Any other value, including
                    // NULL, becomes 2 with SENDER.
                    if ("S".equals(reqTypeLocal)) {
                        reqType = 1;
                        buddyIDs = cursor.getString(cursor.getColumnIndex("RECEIVER"));
                    } else {
                        reqType = 2;
                        buddyIDs = cursor.getString(cursor.getColumnIndex("SENDER"));
                    }
                    // The two stored URLs are passed through PacketUtil.packetDecoding on the way
                    // out. NEEDPARAM is true only for "Y", while FORWARDABLE is false only for
                    // "N", so a NULL reads as not-needparam but forwardable.
                    filelist.add(
                            new FileBoxData(cursor.getInt(cursor.getColumnIndex("FILE_ID")),
                                    reqType,
                                    buddyIDs,
                                    cursor.getString(cursor.getColumnIndex("LAST_DATE")),
                                    cursor.getString(cursor.getColumnIndex("FILE_MIME_TYPE")),

                                    cursor.getString(cursor.getColumnIndex("FILE_SIZE")),
                                    cursor.getString(cursor.getColumnIndex("FILE_NAME")),
                                    cursor.getString(cursor.getColumnIndex("FILE_PATH")),
                                    cursor.getString(cursor.getColumnIndex("FILE_KEY")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_TYPE")),
                                    cursor.getString(cursor.getColumnIndex("FILE_EXPIRE_TIME")),
                                    PacketUtil.packetDecoding(cursor.getString(cursor.getColumnIndex("FILE_ORIGINAL_URL"))),
                                    PacketUtil.packetDecoding(cursor.getString(cursor.getColumnIndex("FILE_THUMBNAIL_URL"))),
                                    cursor.getString(cursor.getColumnIndex("FILE_ROOM_ID")),
                                    cursor.getLong(cursor.getColumnIndex("FILE_LINE_SEQ")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_ATTACH_NO")),
                                    cursor.getString(cursor.getColumnIndex("FILE_CATEGORY")),
                                    cursor.getString(cursor.getColumnIndex("FILE_TCLOUD_SVC")),
                                    ("Y".equals(cursor.getString(cursor.getColumnIndex("FILE_NEEDPARAM"))) == true) ? true : false,
                                    // 태그 데이터 속성 멀티 (Boolean 값 저장 File_ForWardable)
                                    ("N".equals(cursor.getString(cursor.getColumnIndex("FILE_FORWARDABLE"))) == true) ? false : true,
                                    cursor.getInt(cursor.getColumnIndex("FILE_HASH_SIZE")),
                                    cursor.getString(cursor.getColumnIndex("FILE_HASH_VALUE")),

                                    // 사진 속성값 적용
                                    cursor.getInt(cursor.getColumnIndex("FILE_IMAGE_ORG_WIDTH")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_IMAGE_ORG_HEIGHT")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_IMAGE_THUMB_WIDTH")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_IMAGE_THUMB_HEIGHT")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_IMAGE_VIEW_WIDTH")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_IMAGE_VIEW_HEIGHT")),

                                    cursor.getString(cursor.getColumnIndex("FILE_IMAGE_THUMB_TYPE")),

                                    // 신규 이미지 url
                                    cursor.getString(cursor.getColumnIndex("FILE_IMAGE_THUMB_URL"))
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            try {
                if (cursor != null) cursor.close();
            } catch (Exception e) {
            }
        }
        // 2. 같은 lineSeq의 파일들을 멀티 파일로 묶는다.
        ArrayList<FileBoxData> fileList = new ArrayList<FileBoxData>();
        // Groups only neighbouring rows, and compares line sequence alone. Example with sequences
        // [9,9,7,5,5]: rows 0 and 1 are collected, sorted and appended; row 2 is appended alone;
        // rows 3 and 4 are collected and appended at the end. All four grouped rows get
        // contentType 84.
        ArrayList<FileBoxData> tempFileList = new ArrayList<FileBoxData>();
        for (int nDx = 0; nDx < filelist.size(); nDx++) {
            FileBoxData fileItem = filelist.get(nDx);
            long currentLineseq = fileItem.lineSeq;

            // 마지막 인지 판단
            if (nDx == (filelist.size() - 1)) {
                if (tempFileList.size() == 0) { // 한개일 경우
                    fileList.add(fileItem);
                } else { // 여러개는 정렬 후 함께 넣는다.
                    fileItem.contentType = 84;
                    tempFileList.add(fileItem);
                    // Sorting uses FileBoxData's own Comparable order, which applies only within a
                    // run. The runs stay in LAST_DATE order.
                    Collections.sort(tempFileList);
                    fileList.addAll(tempFileList);
                    // A fresh list starts the next run. Clearing the old one would empty the run
                    // just added by addAll, because that list shares the same objects.
                    tempFileList = new ArrayList<FileBoxData>();
                }

            } else {
                // 다음 로우와 lineSeq가 같지 않으면 지금까지 모은 것을 리스트에 담는다.
                if (currentLineseq != (filelist.get(nDx + 1)).lineSeq) {
                    if (tempFileList.size() == 0) { // 한개일 경우
                        fileList.add(fileItem);
                    } else { // 여러개는 정렬 후 함께 넣는다.
                        fileItem.contentType = 84;
                        tempFileList.add(fileItem);
                        Collections.sort(tempFileList);
                        fileList.addAll(tempFileList);
                        tempFileList = new ArrayList<FileBoxData>();
                    }
                } else { // 같으면 감싼다.
                    // The next row shares this sequence, so this row is held back until the run
                    // ends.
                    fileItem.contentType = 84;
                    tempFileList.add(fileItem);
                }
            }

        }

        return fileList;
    }

    /**
     * 특정 방, lineSeq의 이미지 파일만 리스트로 리턴
     */
    public ArrayList<FileBoxData> selectImageFileListFromDB(final String roomId, final String lineSeq) {
        // Returns the image rows of one message, in attachment-number order. Since every row
        // shares the requested line sequence, the loop below marks all of them with contentType 84
        // when there are two or more, and leaves a single row as is. It returns null only when the
        // readable database is null.
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<FileBoxData> filelist = new ArrayList<FileBoxData>();
        try {
            db = BrariNorDbHelper.getInstance(context).getReadableDatabase();
            if (db == null) {
                return null;
            }
            StringBuilder whereBuilder = new StringBuilder();
            whereBuilder.append("(");
            whereBuilder.append("FILE_MIME_TYPE like \"%image%\"");
            whereBuilder.append(")");
            whereBuilder.append(" AND ");
            // Room id and line sequence are bound as the two arguments, so the caller passes the
            // sequence already as text.
            whereBuilder.append("FILE_ROOM_ID=? AND FILE_LINE_SEQ=?");
            String where = null;
            if (whereBuilder != null) {
                where = whereBuilder.toString();
            }

            // Ordered by FILE_ATTACH_NO so that attachment 1 comes first.
            cursor = db.query("FILE_BOX", new String[]{" * "}, where, new String[]{roomId, lineSeq}, null, null, "FILE_ATTACH_NO ASC");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int reqType;
                    String buddyIDs;
                    String reqTypeLocal = cursor.getString(cursor.getColumnIndex("REQ_TYPE"));
                    if ("S".equals(reqTypeLocal)) {
                        reqType = 1;
                        buddyIDs = cursor.getString(cursor.getColumnIndex("RECEIVER"));
                    } else {
                        reqType = 2;
                        buddyIDs = cursor.getString(cursor.getColumnIndex("SENDER"));
                    }
                    filelist.add(
                            new FileBoxData(cursor.getInt(cursor.getColumnIndex("FILE_ID")),
                                    reqType,
                                    buddyIDs,
                                    cursor.getString(cursor.getColumnIndex("LAST_DATE")),
                                    cursor.getString(cursor.getColumnIndex("FILE_MIME_TYPE")),

                                    cursor.getString(cursor.getColumnIndex("FILE_SIZE")),
                                    cursor.getString(cursor.getColumnIndex("FILE_NAME")),
                                    cursor.getString(cursor.getColumnIndex("FILE_PATH")),
                                    cursor.getString(cursor.getColumnIndex("FILE_KEY")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_TYPE")),
                                    cursor.getString(cursor.getColumnIndex("FILE_EXPIRE_TIME")),
                                    PacketUtil.packetDecoding(cursor.getString(cursor.getColumnIndex("FILE_ORIGINAL_URL"))),
                                    PacketUtil.packetDecoding(cursor.getString(cursor.getColumnIndex("FILE_THUMBNAIL_URL"))),
                                    cursor.getString(cursor.getColumnIndex("FILE_ROOM_ID")),
                                    cursor.getLong(cursor.getColumnIndex("FILE_LINE_SEQ")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_ATTACH_NO")),
                                    cursor.getString(cursor.getColumnIndex("FILE_CATEGORY")),
                                    cursor.getString(cursor.getColumnIndex("FILE_TCLOUD_SVC")),
                                    ("Y".equals(cursor.getString(cursor.getColumnIndex("FILE_NEEDPARAM"))) == true) ? true : false,
                                    // 태그 데이터 속성 멀티 (Boolean 값 저장 File_ForWardable)
                                    ("N".equals(cursor.getString(cursor.getColumnIndex("FILE_FORWARDABLE"))) == true) ? false : true,
                                    cursor.getInt(cursor.getColumnIndex("FILE_HASH_SIZE")),
                                    cursor.getString(cursor.getColumnIndex("FILE_HASH_VALUE")),

                                    // 사진 속성값 적용
                                    cursor.getInt(cursor.getColumnIndex("FILE_IMAGE_ORG_WIDTH")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_IMAGE_ORG_HEIGHT")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_IMAGE_THUMB_WIDTH")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_IMAGE_THUMB_HEIGHT")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_IMAGE_VIEW_WIDTH")),
                                    cursor.getInt(cursor.getColumnIndex("FILE_IMAGE_VIEW_HEIGHT")),

                                    cursor.getString(cursor.getColumnIndex("FILE_IMAGE_THUMB_TYPE")),

                                    // 신규 이미지 url
                                    cursor.getString(cursor.getColumnIndex("FILE_IMAGE_THUMB_URL"))
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            try {
                if (cursor != null) cursor.close();
            } catch (Exception e) {
            }
        }

        // 2. 같은 lineSeq의 파일들을 멀티 파일로 표시
        boolean isMultiAdd = false;
        // Example with three rows of sequence 5: rows 0 and 1 each see an equal next row and get
        // 84, and row 2 is last with the flag set, so it gets 84 too. A single row is last with
        // the flag false and stays unmarked.
        for (int nDx = 0; nDx < filelist.size(); nDx++) {
            FileBoxData fileItem = filelist.get(nDx);
            long currentLineseq = fileItem.lineSeq;

            // 마지막 인지 판단
            if (nDx == (filelist.size() - 1)) {
                if (isMultiAdd == false) { // 한개 있고 추가가 안된 경우
                    continue;
                } else {  // 같으면 감싼다.
                    fileItem.contentType = 84;
                    isMultiAdd = false;
                }

            } else {
                long nextLineSeq = (filelist.get(nDx + 1)).lineSeq;
                // A change of sequence ends a run. The row is marked only if a run was open, and
                // then the flag is reset for the next run.
                if (currentLineseq != nextLineSeq) {
                    if (isMultiAdd == false) { // 한개 있고 추가가 안된 경우
                        isMultiAdd = false;
                        continue;
                    } else { // 묶음의 마지막 파일
                        fileItem.contentType = 84;
                        isMultiAdd = false;
                    }
                } else { // 같으면 감싼다.
                    isMultiAdd = true;
                    fileItem.contentType = 84;
                }
            }

        }

        return filelist;
    }


    /**
     * fileKey로 이미지 파일 경로 조회
     */
    public String selectImageFilePathFromDB(String fileKey) {
        // Loops over every matching image row and keeps overwriting the path, so the result is
        // FILE_PATH of the row with the greatest LAST_DATE text. It returns null when nothing
        // matches or on error, and "" when that row's stored path is empty. A null key cannot be
        // bound, so the query throws and null is returned.
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String currentFilePath = null;
        try {
            db = BrariNorDbHelper.getInstance(context).getReadableDatabase();
            if (db == null) {
                return null;
            }
            StringBuilder whereBuilder = new StringBuilder();
            whereBuilder.append("(");
            whereBuilder.append("FILE_MIME_TYPE like \"%image%\"");
            whereBuilder.append(")");

            whereBuilder.append(" AND ");
            whereBuilder.append("FILE_KEY=?");

            String where = null;
            if (whereBuilder != null) {
                where = whereBuilder.toString();
            }
            // LAST_DATE ASC puts the newest row last, which is the one the loop below keeps.
            cursor = db.query("FILE_BOX", new String[]{" * "}, where, new String[]{fileKey}, null, null, "LAST_DATE ASC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    currentFilePath = cursor.getString(cursor.getColumnIndex("FILE_PATH"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            try {
                if (cursor != null) cursor.close();
            } catch (Exception e) {
            }
        }

        return currentFilePath;
    }

    /**
     * FILE_BOX의 파일 이름을 업데이트한다.
     */
    public boolean updateFileName(int id, String filename) {
		// Returns true when at least one row with this FILE_ID changed. Exceptions are swallowed
		// without logging and give false, the same as a missing id.
		int count = 0;
		try {
            ContentValues values = new ContentValues();
            values.put("FILE_NAME", filename);
            SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
		    count = db.update("FILE_BOX", values, "FILE_ID = ?", new String[]{String.valueOf(id)});
		} catch (Exception e) {
		}
		
		if (count > 0) {
			return true;
		}
		return false;
    }    
    
    
    /**
     * '파일함'에 존재하는 파일의 파일경로 업데이트
     */
    public boolean updateFilePath(int id, String filePath, String filename) {
    	// The insert methods here call this to record a local path on an existing row. They ignore
    	// its result, so a failed update there goes unnoticed. False means no row changed or an
    	// exception was swallowed.
    	int count = 0;
    	try {
    	    ContentValues values = new ContentValues();
    	    values.put("FILE_PATH", filePath);
    	    values.put("FILE_NAME", filename);
            SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
    		count = db.update("FILE_BOX", values, "FILE_ID = ?", new String[]{String.valueOf(id)});
    	} catch (Exception e) {
    	}
    	
    	if (count > 0) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * '파일함'에 존재하는 벨류 중 파일 사이즈 업데이트
     */
     public boolean updateFileSize(int id, long sitem) {
         // The size goes in as a long. The insert paths in this class store FILE_SIZE as text. It
         // returns true only when a row was updated.
         int count = 0;
         try {
             ContentValues values = new ContentValues();
     	     values.put("FILE_SIZE", sitem);
             SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
     		 count = db.update("FILE_BOX", values, "FILE_ID = ?", new String[]{String.valueOf(id)});
         } catch (Exception e) {
         }
         
         if (count > 0) {
             return true;
         }
    	 return false;
     }

    /**
     * 테이블 id기준 삭제
     */
    public synchronized int deleteInFileDataFromDB(String[] ids) {
        // Result is the number of rows deleted, or -1 after an exception. For three ids the
        // placeholders are built as "?,?,?" and the trailing comma is cut, giving "FILE_ID IN
        // (?,?,?)". An empty array makes the substring end at -1, which throws, so the method
        // returns -1. A null array throws too and also gives -1.
        int result = -1;
        try {
            StringBuilder temp = new StringBuilder();
            for (String id : ids) {
                temp.append("?,");
            }
            String strBuf = temp.toString();
            String _sql = "FILE_ID IN (" + strBuf.substring(0, strBuf.length() - 1) + ")";
            result = BrariNorDbHelper.getInstance(context).getWritableDatabase().delete("FILE_BOX", _sql, ids);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return result;
    }

    /**
     * 테이블 방ID, lineSeq 기준 삭제
     */
    public synchronized int deleteInFileDataFromDB(String roomId, long lineSeq) {
        // Deletes every attachment row of one message in one room. An empty room id or a negative
        // sequence skips the database entirely and returns -1.
        int result = -1;
        try {
            if (TextUtils.isEmpty(roomId) == false && lineSeq >= 0) {
                result = BrariNorDbHelper.getInstance(context).getWritableDatabase().delete("FILE_BOX", "FILE_ROOM_ID=? AND FILE_LINE_SEQ=?", new String[]{roomId, String.valueOf(lineSeq)});
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } catch (Error e1) {
            // Errors are caught as well as exceptions, and only the message is logged. The method
            // still returns the current result, which is -1 if delete did not finish.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e1.getMessage());
            }
        }


        return result;
    }

    /**
     * 파일 뷰어에서 저장한 파일 정보를 파일함 테이블에 등록
     */
    public FileBoxData insertFileDataToDB(ViewerData viewerData) {

        // Same monitor as the other writers. It returns the display object for the saved viewer
        // file, or null on null input, a failed insert or any exception.
        synchronized (this) {

            if (viewerData == null) return null;

            try {
                // The message sequence arrives as text and is parsed with 0L given as the
                // fallback, so the lookup key is always a long.
                long lineSeq = NumberUtils.toLong(viewerData.msgSeq, 0L);

                int reqType = viewerData.reqType;
                String senderID = (viewerData.senderID == null) ? "" : viewerData.senderID;
                String receiverIDs = (viewerData.receiverIDs == null) ? "" : viewerData.receiverIDs;
                String roomID = viewerData.roomID;


                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("파일함", "insertFileDataToDB 파일 뷰어에서 저장한 경우 파일함 DB insert------------->");
                }

                // Unlike the server path, the viewer supplies the numeric file type directly, so
                // no conversion through FileBoxDataManager is done.
                int fileType = viewerData.fileType;

                String mimeType = viewerData.mimeType;
                mimeType = (mimeType == null) ? "" : mimeType;
                String category = FileBoxDataManager.getInstance(context).getCategory(mimeType);
                String fileName = viewerData.fileName;
                fileName = (fileName == null) ? "" : fileName;
                String fileSize = String.valueOf(viewerData.fileSize);
                String fileDuration = String.valueOf(viewerData.duration);

                String fileOriginalUrl = viewerData.fileOriginalUrl;
                fileOriginalUrl = (fileOriginalUrl == null) ? "" : fileOriginalUrl;

                String fileThumbOldUrl = FileUtils.getThumbOldUrl(viewerData);
                String fileThumbNewUrl = viewerData.fileThumbNewUrl;


                // Stored as the decimal text of the viewer's expiry value, matching the
                // FILE_EXPIRE_TIME text written by the other paths.
                String expireTime = String.valueOf(viewerData.expiredTime);
                String filePath = viewerData.filePath;


                // 파일이 없으면 존재하는 파일 경로를 찾는다.
                if (filePath == null) {
                    // With no path given, FileUtils is asked for a path where the file already
                    // exists. Its result may still be null, which is turned into "" below.
                    filePath = FileUtils.getExistFilePath(viewerData);
                } else {
                    // A given path is kept only if a file is present there. Otherwise it is
                    // replaced the same way as a null path.
                    File moveToFile = new File(filePath);
                    if (moveToFile.exists() == false) {
                        filePath = FileUtils.getExistFilePath(viewerData);
                    }
                }

                String fileKey = viewerData.fileKey;

                filePath = (filePath == null) ? "" : filePath;

                // The viewer's attachment number is the third part of the findFileId key, so a
                // file saved from a viewer lands on the same row the message writers created.
                int fileAttactCount = viewerData.attachNo;
                int id = 0;
                int fid = findFileId(fileAttactCount, lineSeq, roomID);
                if (fid > 0) {
                    // For an existing row, only path and name are updated. The returned object
                    // still reflects the viewer data, not the other stored columns.
                    updateFilePath(fid, filePath, fileName);
                    id = fid;
                } else {                    // 새로 추가 되는 것이 있으면 추가
                    ContentValues item = new ContentValues();
                    item.put("FILE_ROOM_ID", roomID);
                    item.put("FILE_LINE_SEQ", lineSeq);

                    item.put("SENDER", senderID);
                    item.put("RECEIVER", receiverIDs);

                    if (reqType == 1) {
                        item.put("REQ_TYPE", "S");
                    } else {
                        item.put("REQ_TYPE", "R");
                    }
                    // LAST_DATE is taken as the viewer gives it, while the message path stores the
                    // current device time.
                    item.put("LAST_DATE", viewerData.msgDate);
                    item.put("FILE_PATH", filePath);
                    item.put("FILE_TYPE", fileType);
                    item.put("FILE_MIME_TYPE", mimeType);
                    item.put("FILE_CATEGORY", category);
                    item.put("FILE_NAME", fileName);
                    item.put("FILE_SIZE", fileSize);
                    item.put("FILE_ORIGINAL_URL", fileOriginalUrl);
                    item.put("FILE_THUMBNAIL_URL", fileThumbOldUrl);
                    item.put("FILE_EXPIRE_TIME", expireTime);


                    item.put("FILE_IMAGE_ORG_WIDTH", viewerData.mImageOrgWidth);
                    item.put("FILE_IMAGE_ORG_HEIGHT", viewerData.mImageOrgHeight);

                    item.put("FILE_IMAGE_THUMB_WIDTH", viewerData.mImageThumbWidth);
                    item.put("FILE_IMAGE_THUMB_HEIGHT", viewerData.mImageThumbHeight);

                    item.put("FILE_IMAGE_VIEW_WIDTH", viewerData.mImageViewWidth);
                    item.put("FILE_IMAGE_VIEW_HEIGHT", viewerData.mImageViewHeight);

                    item.put("FILE_IMAGE_THUMB_TYPE", viewerData.mImageThumbType);

                    item.put("FILE_IMAGE_THUMB_URL", fileThumbNewUrl);
                    item.put("FILE_KEY", fileKey);

                    // 멀티 속성값 (태그)
                    item.put("FILE_FORWARDABLE", (viewerData.isForwardable == true) ? "Y" : "N");

                    // 멀티 첨부
                    item.put("FILE_ATTACH_NO", fileAttactCount);
                    item.put("FILE_TCLOUD_SVC", "");


                    // 멀티 속성값 (태그)
                    item.put("FILE_HASH_SIZE", viewerData.hashSize);
                    item.put("FILE_HASH_VALUE", viewerData.hashValue);


                    item.put("FILE_IMAGE_THUMB_TYPE", viewerData.mImageThumbType);

                    // A negative id means the insert failed, and then no display object is
                    // returned.
                    id = insertFileRow(item);
                    if (id < 0) {
                        return null;
                    }
                }

                // Unlike the message path, this object also carries isForwardable and attachNo,
                // both taken from the viewer data.
                FileBoxData mfileDB = new FileBoxData();
                mfileDB.id = id;
                mfileDB.roomId = roomID;
                mfileDB.lineSeq = lineSeq;
                mfileDB.reqType = reqType;

                if (reqType == 1) {
                    mfileDB.buddyIDs = receiverIDs;
                } else {
                    mfileDB.buddyIDs = senderID;
                }
                mfileDB.fileDate = viewerData.msgDate;
                mfileDB.filePath = filePath;

                mfileDB.fileType = fileType;
                mfileDB.mimeType = mimeType;
                mfileDB.category = category;
                mfileDB.fileName = fileName;
                mfileDB.fileSize = fileSize;

                mfileDB.fileOriginalUrl = fileOriginalUrl;
                mfileDB.fileThumbOldUrl = fileThumbOldUrl;
                mfileDB.expiredTime = expireTime;

                mfileDB.mImageOrgWidth = viewerData.mImageOrgWidth;
                mfileDB.mImageOrgHeight = viewerData.mImageOrgHeight;

                mfileDB.mImageThumbWidth = viewerData.mImageThumbWidth;
                mfileDB.mImageThumbHeight = viewerData.mImageThumbHeight;

                mfileDB.mImageViewWidth = viewerData.mImageViewWidth;
                mfileDB.mImageViewHeight = viewerData.mImageViewHeight;

                mfileDB.mImageThumbType = viewerData.mImageThumbType;
                mfileDB.fileThumbNewUrl = fileThumbNewUrl;

                mfileDB.fileKey = fileKey;

                // 멀티 속성값 (태그 적용)
                mfileDB.isForwardable = viewerData.isForwardable;
                mfileDB.attachNo = fileAttactCount;

                return mfileDB;

            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                return null;
            }
        }
    }

}

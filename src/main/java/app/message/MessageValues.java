/*
 * Maps chat messages (MsgData) to rows of TB_MSG and back, and builds the last-line values of a
 * TB_MSG_ROOM row, all in the database MsgDbHelper opens. toValues is the one row layout used by
 * both inserts and by updateMsg. readMsg and readPayload reverse it, turning a cursor row into a
 * MsgData and parsing its stored content with SCOVContentParser. The list insert and
 * updateDecryptedMsg wrap their rows in one transaction. The query and update methods catch
 * failures, log them when logging is enabled, and return an empty or default result instead of
 * throwing.
 */
package app.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.log.AppLogger;
import app.log.LogConfig;
import app.meldenia.MsgDbHelper;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.net.scov.SCOVBombFileContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVFileContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVInfoContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVMeldeniaContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVVoteContent;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.snapchat.MsgSnapCollectActivity;

import java.util.ArrayList;
import java.util.HashMap;

import scov.SCOVContentParser;

/**
 * Reads and writes the message rows of TB_MSG (and the last-line columns of TB_MSG_ROOM) in the
 * message database. A row keeps the message as it travels: command, content type, text and the
 * content JSON, from which the typed payload is rebuilt on reading.
 */
public class MessageValues {

    /**
     * Shared instance, built on the first getInstance call from the application context when there
     * is one, so it does not keep an activity alive.
     */
    public static MessageValues instance;
    public final Context context;

    public MessageValues(Context context) {
        this.context = context;
    }

    public static MessageValues getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageValues.class) {
                if (instance == null) {
                    instance = new MessageValues(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /**
     * Fetched from MsgDbHelper on every call instead of being kept in a field. Reads also go
     * through this writable handle.
     */
    public final SQLiteDatabase db() {
        return MsgDbHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * The last-line columns of a room row for the given message. A non-null subject also sets
     * the room title.
     */
    public static ContentValues buildRoomUpdateValues(boolean useLocalText, String roomTitle, String roomSubject, String roomSummary, MsgData value, String lastLine) {
        ContentValues values = new ContentValues();
        if (roomSubject != null) {
            values.put("ROOM_TITLE", roomSubject);
        }
        values.put("MESSAGE", lastLine);
        values.put("MSG_CONTENT_TYPE", value.getContentTypeStr());
        values.put("REQ_TYPE", String.valueOf(value.getRequestType()));
        values.put("SENDER", value.getSenderID());
        values.put("SENDER_CMN", value.getSenderCMN());
        values.put("SENDER_NAME", value.getSenderName());
        values.put("LAST_DATE", value.getDate());
        values.put("LAST_DATE_UTC", String.valueOf(value.getUTCTime()));
        values.put("MESSAGE_ID", String.valueOf(value.getMessageID()));
        // CHECK_LINE_SEQ is only written for a message that already has a positive line seq. A
        // not-yet-sent line (seq 0) leaves the room's previous value untouched.
        if (value.getMsgSeq() > 0) {
            values.put("CHECK_LINE_SEQ", String.valueOf(value.getMsgSeq()));
        }
        MsgFileData fileData = value.getFileData();
        // Without file data the file columns are written as null and 0, clearing what an earlier
        // file message left in the room row.
        values.put("FILE_MIME_TYPE", fileData == null ? null : fileData.getMimeType());
        values.put("FILE_TYPE", fileData == null ? 0 : fileData.getFileType());
        return values;
    }

    /**
     * Produces the full column set of one TB_MSG row. Nullable sender ids and dates are stored as
     * "" so reads never meet NULL there.
     */
    public final ContentValues toValues(int roomIdNo, MsgData msg) {
        ContentValues values = new ContentValues();
        values.put("ROOM_ID_NO", roomIdNo);
        values.put("REQ_TYPE", msg.getRequestType() == 2 ? "R" : "S"); // sent or received, as the file viewer's rows read it
        values.put("MSG_COMMAND", msg.getCommand());
        values.put("MSG_CONTENT_TYPE", msg.getContentTypeStr());
        values.put("SENDER_ID", msg.getSenderID() == null ? "" : msg.getSenderID());
        values.put("SENDER_CMN", msg.getSenderCMN() == null ? "" : msg.getSenderCMN());
        values.put("LAST_DATE", msg.getDate() == null ? "" : msg.getDate());
        values.put("LAST_DATE_UTC", String.valueOf(msg.getUTCTime()));
        values.put("MESSAGE", msg.getMessage());
        values.put("MSG_SEQ", String.valueOf(msg.getMsgSeq()));
        values.put("MESSAGE_ID", String.valueOf(msg.getMessageID()));
        values.put("MSG_CLIENT_KEY", msg.getClientKey());
        values.put("MSG_SEND_CHECK", String.valueOf(msg.getDataTransStatus()));
        values.put("MSG_FONT", msg.getFont());
        values.put("MSG_CONTENT", msg.getContent());
        values.put("SNAP_CONTENT", msg.getWbmlSnapData());
        values.put("ONCE_MSG_READ_CHECK", msg.isBombMsgRead() ? "Y" : "N");
        // These Y/N flags and the column spellings must match what readMsg and
        // selectExistMsgDataInfo read back.
        values.put("MSG_PREVIOUS_SEQ_FALG", msg.isExistPrevSeq ? "Y" : "N");
        values.put("MSG_ALERT", msg.getAlertMsg());
        values.put("MSG_ENCRYPTION", msg.isEncryptedMsg() ? "Y" : "N");
        // "S" marks a secret message and anything else is stored as "N"; readMsg treats only "S"
        // as secret.
        values.put("DEL_FLAG", msg.isSecretMsg() ? "S" : "N");
        MsgFileData fileData = msg.getFileData();
        // Without file data the file columns are left out entirely, so an update through updateMsg
        // keeps the file values the row already has.
        if (fileData != null) {
            values.put("FILE_PATH", fileData.getFilePath());
            values.put("FILE_TRANS_TYPE", String.valueOf(fileData.getFileTransType()));
            values.put("FILE_MIME_TYPE", fileData.getMimeType());
            values.put("FILE_NAME", fileData.getFileName());
            values.put("FILE_SIZE", String.valueOf(fileData.getFileSize()));
            values.put("FILE_TYPE", fileData.getFileType());
            values.put("FILE_KEY", fileData.getFileKey());
            values.put("FILE_HASH_SIZE", fileData.getHashSize()); // the file viewer checks a saved copy by it
            values.put("FILE_HASH_VALUE", fileData.getHashValue());
            values.put("FILE_THUMBNAIL_URL", fileData.getFileThumbOldUrl()); // and shows a page's thumbnail from these
            values.put("FILE_IMAGE_THUMB_URL", fileData.fileThumbNewUrl);
            values.put("FILE_ORIGINAL_URL", fileData.getFileOriginalUrl()); // the file viewer's rows download from it
            values.put("FILE_EXPIRE_TIME", String.valueOf(fileData.getExpireTime()));
            if (msg.getContent() == null) {
                // a sent file keeps its link (the upload's reply) where readPayload reads it back
                values.put("MSG_CONTENT", fileData.getFileContent());
            }
        }
        return values;
    }

    /**
     * Returns the new row key, or -1 when the insert fails.
     */
    public long insertMsg(int roomIdNo, MsgData msg) {
        try {
            // SQLiteDatabase.insert itself reports a failed insert as -1, so callers see -1
            // whether the insert failed quietly or threw.
            return db().insert("TB_MSG", null, toValues(roomIdNo, msg));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
        return -1;
    }

    /**
     * Inserts a room's messages in one transaction; the map gives each message seq its row key.
     */
    public HashMap<Long, String> insertMsg(int roomIdNo, ArrayList<MsgData> msgList) {
        HashMap<Long, String> keyMap = new HashMap<>();
        SQLiteDatabase db = db();
        // One transaction for the whole list: an exception skips setTransactionSuccessful, and
        // endTransaction then rolls back every row of this call.
        db.beginTransaction();
        try {
            for (MsgData msg : msgList) {
                long row = db.insert("TB_MSG", null, toValues(roomIdNo, msg));
                // Failed inserts get no entry. Because the key is the message seq, two messages
                // with the same seq leave only the later row key.
                if (row > 0) {
                    keyMap.put(msg.getMsgSeq(), String.valueOf(row));
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        } finally {
            db.endTransaction();
        }
        return keyMap;
    }

    /**
     * Rewrites the row of a sent message, found by the message id it was sent with.
     */
    public void updateMsg(long messageId, MsgData msg) {
        try {
            // The row is built with room 0 and ROOM_ID_NO is then removed, so the update never
            // moves the row to another room. MESSAGE_ID is written back as passed.
            ContentValues values = toValues(0, msg);
            values.remove("ROOM_ID_NO");
            values.put("MESSAGE_ID", String.valueOf(messageId));
            db().update("TB_MSG", values, "MESSAGE_ID=?", new String[]{String.valueOf(messageId)});
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }

    /**
     * Writes only the columns present in values, on the row whose SEQ_MSG is dbColumnSeq. The
     * three file updaters below go through it.
     */
    public void updateMsgRow(long dbColumnSeq, ContentValues values) {
        try {
            db().update("TB_MSG", values, "SEQ_MSG=?", new String[]{String.valueOf(dbColumnSeq)});
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }

    /**
     * Deletes the unsent copies (no line seq yet) whose client keys came back from the server,
     * and returns their row keys.
     */
    public ArrayList<Long> deleteDuplicatedFailMsg(String roomIdNo, String[] clientKeys) {
        ArrayList<Long> deleted = new ArrayList<>();
        // A null array gives an empty list, and empty keys are skipped one by one.
        if (clientKeys == null) {
            return deleted;
        }
        for (String key : clientKeys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Cursor cursor = null;
            try {
                // Only sent rows still without a server seq match, so a copy that already carries
                // its line seq is never removed.
                String where = "ROOM_ID_NO=? AND MSG_CLIENT_KEY=? AND REQ_TYPE='S' AND (MSG_SEQ IS NULL OR MSG_SEQ='0')";
                String[] args = new String[]{roomIdNo, key};
                // The keys are read with the same where clause and arguments the delete uses, so
                // the returned keys are those of the rows the delete matches.
                cursor = db().query("TB_MSG", new String[]{"SEQ_MSG"}, where, args, null, null, null);
                while (cursor.moveToNext()) {
                    deleted.add(cursor.getLong(0));
                }
                db().delete("TB_MSG", where, args);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logException(e);
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return deleted;
    }

    public boolean isExistMsgRoomID(String roomId) {
        Cursor cursor = null;
        try {
            cursor = db().query("TB_MSG_ROOM", new String[]{"SEQ_MSG_ROOM"}, "ROOM_ID_TEXT=?", new String[]{roomId}, null, null, null);
            // True when at least one room row carries this text room id; a query error also ends
            // in false.
            return cursor.moveToFirst();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }

    /**
     * For each seq already stored in the room: whether its previous-seq flag is set.
     */
    public HashMap<Long, Boolean> selectExistMsgDataInfo(int roomIdNo, long[] seqs) {
        HashMap<Long, Boolean> map = new HashMap<>();
        for (long seq : seqs) {
            // Seqs of 0 or below are skipped, and stored-but-missing seqs get no entry. For
            // example, {5, 0, 9} with only 5 stored and flagged gives {5=true}, so an absent key
            // means not stored.
            if (seq <= 0) {
                continue;
            }
            Cursor cursor = null;
            try {
                cursor = db().query("TB_MSG", new String[]{"MSG_PREVIOUS_SEQ_FALG"}, "ROOM_ID_NO=? AND MSG_SEQ=?",
                        new String[]{String.valueOf(roomIdNo), String.valueOf(seq)}, null, null, null);
                if (cursor.moveToFirst()) {
                    map.put(seq, "Y".equals(cursor.getString(0)));
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logException(e);
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return map;
    }

    /**
     * The highest line seq stored for the room, or null when it has none.
     */
    public String selectLatestMsgSeq(String roomId) {
        Cursor cursor = null;
        try {
            // Each message is joined to its room to filter by the text room id. MSG_SEQ is cast so
            // "10" ranks above "9". A room with no lines yields NULL, and the method returns null.
            cursor = db().rawQuery("SELECT MAX(CAST(M.MSG_SEQ AS INTEGER)) FROM TB_MSG M, TB_MSG_ROOM R WHERE M.ROOM_ID_NO = R.SEQ_MSG_ROOM AND R.ROOM_ID_TEXT=?",
                    new String[]{roomId});
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return String.valueOf(cursor.getLong(0));
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * The send time (UTC seconds) of a stored line, or 0 when the line is not stored.
     */
    public long selectMsgDateUTC(int roomIdNo, long lineSeq) {
        Cursor cursor = null;
        try {
            cursor = db().query("TB_MSG", new String[]{"LAST_DATE_UTC"}, "ROOM_ID_NO=? AND MSG_SEQ=?",
                    new String[]{String.valueOf(roomIdNo), String.valueOf(lineSeq)}, null, null, null);
            // LAST_DATE_UTC is stored as text; getLong lets SQLite convert it to a number.
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return 0;
    }

    /**
     * The snap images a sender left in a room, as snap-collection items (send time, line sequence,
     * image bytes); lines whose image is gone are skipped.
     */
    public ArrayList<MsgSnapCollectActivity.SnapItem> selectMsgSnapData(int roomIdNo, String senderCmn) {
        ArrayList<MsgSnapCollectActivity.SnapItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db().query("TB_MSG", new String[]{"LAST_DATE_UTC", "MSG_SEQ", "SNAP_CONTENT"},
                    "ROOM_ID_NO=? AND SENDER_CMN=? AND SNAP_CONTENT IS NOT NULL",
                    new String[]{String.valueOf(roomIdNo), senderCmn}, null, null, null);
            while (cursor.moveToNext()) {
                byte[] image = cursor.getBlob(2);
                if (image == null || image.length == 0) continue;
                list.add(new MsgSnapCollectActivity.SnapItem(cursor.getLong(0), cursor.getLong(1), image));
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * The room's messages in time order (ascending, or newest first). count below 1 means all;
     * fromUtc above 0 keeps only messages sent at or after it.
     */
    public ArrayList<MsgData> selectMsgList(String roomId, int count, boolean ascending, long fromUtc) {
        ArrayList<MsgData> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String order = ascending ? "ASC" : "DESC";
            // Messages are tied to rooms through ROOM_ID_NO = SEQ_MSG_ROOM, since TB_MSG holds
            // only the room's row key.
            StringBuilder sql = new StringBuilder("SELECT M.* FROM TB_MSG M, TB_MSG_ROOM R WHERE M.ROOM_ID_NO = R.SEQ_MSG_ROOM AND R.ROOM_ID_TEXT=?");
            ArrayList<String> args = new ArrayList<>();
            args.add(roomId);
            if (fromUtc > 0) {
                // Send times are stored as text, so they are cast to compare as numbers; fromUtc
                // is bound as an argument.
                sql.append(" AND CAST(M.LAST_DATE_UTC AS INTEGER) >= ?");
                args.add(String.valueOf(fromUtc));
            }
            // Ties on send time are broken by integer line seq, then by row key, all in the same
            // direction. In ascending order an unsent line (seq 0) therefore comes before sent
            // lines of the same second.
            sql.append(" ORDER BY CAST(M.LAST_DATE_UTC AS INTEGER) ").append(order)
                    .append(", CAST(M.MSG_SEQ AS INTEGER) ").append(order).append(", M.SEQ_MSG ").append(order);
            if (count > 0) {
                // Only a positive count adds a LIMIT. For example, ascending false with count 20
                // returns the 20 newest lines, newest first.
                sql.append(" LIMIT ").append(count);
            }
            cursor = db().rawQuery(sql.toString(), args.toArray(new String[0]));
            while (cursor.moveToNext()) {
                MsgData msg = readMsg(cursor);
                if (msg != null) {
                    // The room's text id is set from the argument because the row itself carries
                    // only ROOM_ID_NO.
                    msg.roomId = roomId;
                    list.add(msg);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    public String selectMsgRoomIdByMessageId(long messageId) {
        Cursor cursor = null;
        try {
            cursor = db().rawQuery("SELECT R.ROOM_ID_TEXT FROM TB_MSG M, TB_MSG_ROOM R WHERE M.ROOM_ID_NO = R.SEQ_MSG_ROOM AND M.MESSAGE_ID=?",
                    new String[]{String.valueOf(messageId)});
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    public void updateFileConvetrInfo(String dbColumnSeq, String filePath, long fileSize) {
        ContentValues values = new ContentValues();
        values.put("FILE_PATH", filePath);
        values.put("FILE_SIZE", String.valueOf(fileSize));
        // The text seq goes through NumberUtils with a default of 0 before updateMsgRow looks the
        // row up.
        updateMsgRow(app.async.NumberUtils.toLong(dbColumnSeq, 0), values);
    }

    /**
     * A downloaded file's place on the device: its path, saved name and transfer state.
     */
    public void updateFileDownloadInfo(String dbColumnSeq, String filePath, String fileName, int transType) {
        ContentValues values = new ContentValues();
        values.put("FILE_PATH", filePath);
        values.put("FILE_NAME", fileName);
        values.put("FILE_TRANS_TYPE", String.valueOf(transType));
        updateMsgRow(app.async.NumberUtils.toLong(dbColumnSeq, 0), values);
    }

    /**
     * Secret-chat lines decrypted on screen are stored decrypted, so they open without the room
     * key next time: the text, the content and the encryption mark of each row.
     */
    public void updateDecryptedMsg(ArrayList<MsgData> msgList) {
        if (msgList == null) return;
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (MsgData msg : msgList) {
                ContentValues values = new ContentValues();
                values.put("MESSAGE", msg.getMessage());
                values.put("MSG_CONTENT", msg.getContent());
                values.put("MSG_ENCRYPTION", "N");
                // Each row is found by its SEQ_MSG. Setting MSG_ENCRYPTION to "N" makes readMsg
                // parse the payload the next time the row is read.
                db.update("TB_MSG", values, "SEQ_MSG=?", new String[]{String.valueOf(msg.getdbColumnSeq())});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        } finally {
            db.endTransaction();
        }
    }

    public void updateFileTransType(int transType, long dbColumnSeq) {
        ContentValues values = new ContentValues();
        values.put("FILE_TRANS_TYPE", String.valueOf(transType));
        updateMsgRow(dbColumnSeq, values);
    }

    public final String str(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // Null when the cursor lacks the column, so a query that selects only some columns can
        // still be read.
        return index < 0 ? null : cursor.getString(index);
    }

    public final long num(Cursor cursor, String column) {
        // Reads the cell as text and converts it through NumberUtils with default 0, since seqs
        // and times are stored as text.
        return app.async.NumberUtils.toLong(str(cursor, column), 0);
    }

    /**
     * Rebuilds one message from its row: the common fields, then the payload parsed from the
     * stored content as the receiving side parses it.
     */
    public MsgData readMsg(Cursor c) {
        MsgData msg = new MsgData();
        String dbSeq = str(c, "SEQ_MSG");
        // Only "R" counts as received (2); "S", null or any other value reads as sent (1), the
        // reverse of toValues.
        int reqType = "R".equals(str(c, "REQ_TYPE")) ? 2 : 1;
        String contentTypeStr = str(c, "MSG_CONTENT_TYPE");
        // Rows without a content type are read as WBML.
        if (contentTypeStr == null) contentTypeStr = BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_STR;
        String senderId = str(c, "SENDER_ID");
        String senderCmn = str(c, "SENDER_CMN");
        String date = str(c, "LAST_DATE");
        long utc = num(c, "LAST_DATE_UTC");
        String message = str(c, "MESSAGE");
        String content = str(c, "MSG_CONTENT");
        long seq = num(c, "MSG_SEQ");
        String command = str(c, "MSG_COMMAND");
        String font = str(c, "MSG_FONT");
        String alert = str(c, "MSG_ALERT");
        boolean secret = "S".equals(str(c, "DEL_FLAG"));
        boolean encrypted = "Y".equals(str(c, "MSG_ENCRYPTION"));
        // Types 67, 68 or 69, and 70 each go to their own builder and skip readPayload. Every
        // other type is built by makeRecvWbmlData and then gets its typed payload.
        int contentType = MsgUtil.getMsgContentType(contentTypeStr);
        if (contentType == 67) {
            msg.makeRecvMentionMsgData(dbSeq, reqType, contentTypeStr, senderId, senderCmn, null, "", date, utc, message, content, seq, command, font, alert, secret, encrypted);
        } else if (contentType == 68 || contentType == 69) {
            msg.makeRecvReplyMsgData(dbSeq, reqType, contentTypeStr, senderId, senderCmn, null, "", date, utc, message, content, seq, command, font, alert, secret, encrypted);
        } else if (contentType == 70) {
            msg.makeRecvChatGptReplyMsgData(dbSeq, reqType, contentTypeStr, senderId, senderCmn, null, "", date, utc, message, content, seq, command, font, alert, secret, encrypted);
        } else {
            msg.makeRecvWbmlData(contentType, contentTypeStr, dbSeq, reqType, senderId, senderCmn, null, "", date, utc, message, content, seq, command, font, alert, secret, encrypted);
            // Encrypted rows keep their content unparsed until updateDecryptedMsg stores them
            // decrypted.
            if (!encrypted) {
                readPayload(msg, contentType, contentTypeStr, content);
            }
        }
        msg.setMessageID(num(c, "MESSAGE_ID"));
        msg.setClientKey(str(c, "MSG_CLIENT_KEY"));
        msg.mDataTransStatus = (int) num(c, "MSG_SEND_CHECK");
        // For example, a sent row (reqType 1) with MSG_SEQ "0" and status 5 becomes 3. A received
        // row, or a sent row that already has a seq, becomes 2.
        if (msg.mDataTransStatus == 0 || msg.mDataTransStatus == 5) {
            // A send still waiting when the row was written did not finish: it shows as failed.
            msg.mDataTransStatus = reqType == 1 && seq <= 0 ? 3 : 2;
        }
        byte[] snap = null;
        int snapIndex = c.getColumnIndex("SNAP_CONTENT");
        // Snap bytes are read only when the cursor has the column and it is not NULL. Otherwise
        // the snap data stays as the builder left it.
        if (snapIndex >= 0 && !c.isNull(snapIndex)) {
            snap = c.getBlob(snapIndex);
        }
        if (snap != null) {
            msg.setWbmlSnapData(snap);
        }
        if ("Y".equals(str(c, "ONCE_MSG_READ_CHECK"))) {
            msg.setBombMsgRead(true);
        }
        msg.isExistPrevSeq = "Y".equals(str(c, "MSG_PREVIOUS_SEQ_FALG"));
        MsgFileData fileData = msg.getFileData();
        // The stored path and transfer state override the parsed file data only when set. An empty
        // FILE_PATH or a FILE_TRANS_TYPE of 0 leaves the values parsed from the content.
        if (fileData != null) {
            String path = str(c, "FILE_PATH");
            if (!TextUtils.isEmpty(path)) {
                fileData.setFilePath(path);
            }
            long transType = num(c, "FILE_TRANS_TYPE");
            if (transType > 0) {
                fileData.setFileTransType((int) transType);
            }
        }
        return msg;
    }

    public final void readPayload(MsgData msg, int contentType, String contentTypeStr, String content) {
        // Empty content leaves the message without a typed payload.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        SCOVContent scov;
        switch (contentType) {
            case 83:
            case 84:
                scov = SCOVContentParser.getSCOVContent(contentTypeStr, content);
                // Only the first file of the parsed list is kept. The raw content also goes onto
                // the file data, and toValues writes it back when the message has no content of
                // its own.
                if (scov != null && !((SCOVFileContent) scov).fileDataList.isEmpty()) {
                    msg.setFileData(new MsgFileData(((SCOVFileContent) scov).fileDataList.get(0)));
                    msg.getFileData().setFileContent(content);
                }
                return;
            case 98:
                scov = SCOVContentParser.getSCOVContent(contentTypeStr, content);
                // The bomb data and first file are set only when the parsed file list is not
                // empty.
                if (scov != null && !((SCOVBombFileContent) scov).fileDataList.isEmpty()) {
                    msg.makeBombMsgData(((SCOVBombFileContent) scov).getBombMsg());
                    msg.setFileData(new MsgFileData(((SCOVBombFileContent) scov).fileDataList.get(0)));
                }
                return;
            case 80:
                scov = SCOVContentParser.getSCOVContent(contentTypeStr, content);
                if (scov != null) {
                    // Only the first info entry is taken.
                    msg.setInfoData(((SCOVInfoContent) scov).getMsgInfoData(0));
                }
                return;
            case 81:
                scov = SCOVContentParser.getSCOVContent(contentTypeStr, content);
                // Only the first vote is kept, and only when the parsed list exists and is not
                // empty; the meldenia case below follows the same rule.
                if (scov != null && ((SCOVVoteContent) scov).voteDataList != null && !((SCOVVoteContent) scov).voteDataList.isEmpty()) {
                    msg.setVoteData(((SCOVVoteContent) scov).voteDataList.get(0));
                }
                return;
            case 82:
                scov = SCOVContentParser.getSCOVContent(contentTypeStr, content);
                if (scov != null && ((SCOVMeldeniaContent) scov).meldeniaDataList != null && !((SCOVMeldeniaContent) scov).meldeniaDataList.isEmpty()) {
                    msg.setMeldeniaData(((SCOVMeldeniaContent) scov).meldeniaDataList.get(0));
                }
                return;
            default:
                // Any other type gets the raw content string with its type name.
                msg.setContentData(contentTypeStr, content);
        }
    }
}

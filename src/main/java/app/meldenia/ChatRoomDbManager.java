/*
 * Reads and changes chat room rows in the CHAT_ROOM_LIST and CHAT_ROOM tables through the shared
 * NoteDbHelper database. One instance is kept in a static field and built on the first getInstance
 * call. Each of the three query methods opens a cursor, reads every matching row and closes the
 * cursor through closeCursor in a finally block. Each database method catches exceptions and logs
 * them only when logging is enabled. Methods that return a value then give their default: null,
 * "0", false or -1.
 */
package app.meldenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.NoteDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;

/**
 * 채팅방 DB를 관리 한다.
 */
public class ChatRoomDbManager {

    public static ChatRoomDbManager instance;
    public final Context context;

    public ChatRoomDbManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation: the Context of the first call is kept for the life of the instance,
     * and contexts passed later are ignored. The public constructor can still build further,
     * separate instances.
     */
    public static ChatRoomDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatRoomDbManager.class) {
                if (instance == null) {
                    instance = new ChatRoomDbManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Null-safe close that swallows any exception from close, so it can sit in a finally block
     * without replacing the method's result.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * <pre>
     * 제    목 : 메시지ID로 챗룸ID 얻기
     * 설    명 : 메시지ID로 챗룸ID 얻기
     * </pre>
     */
    public String getChatRoomIdByMessageId(long mid) {
        String roomId = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase writeDB = NoteDbHelper.getInstance(context).getReadableDatabase();
            // The message ID is written into the subquery as a double-quoted literal, e.g. mid 42
            // gives MESSAGE_ID="42". The subquery's ROOM_ID_NO is then matched against
            // SEQ_CHAT_ROOM_LIST.
            cursor = writeDB.query(
                    "CHAT_ROOM_LIST"
                    , new String[]{"ROOM_ID_TEXT"}
                    , "SEQ_CHAT_ROOM_LIST = (select ROOM_ID_NO from CHAT_ROOM where MESSAGE_ID=\"" + mid + "\")"
                    , null
                    , null
                    , null
                    , null);
            if (cursor != null && cursor.moveToFirst()) {
                // When several rows match, the loop leaves the last row's ROOM_ID_TEXT; no match
                // leaves null.
                do {
                    roomId = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            closeCursor(cursor);
        }
        return roomId;
    }

    /**
     * <pre>
     * 제    목 : 챗룸의 가장 최근 check Seq를 가져온다.
     * </pre>
     */
    public String getRecentChatCheckSeq(String chatRoomId) {
        // Returned unchanged when the room has no row or the query fails.
        String ret = "0";
        Cursor cursor = null;
        try {
            SQLiteDatabase writeDB = NoteDbHelper.getInstance(context).getWritableDatabase();
            // Descending order with limit 1 yields at most the largest CHECK_LINE_SEQ. A stored
            // NULL comes back as null, not "0", and String.valueOf turns a null room ID into the
            // text "null".
            cursor = writeDB.query(
                    "CHAT_ROOM_LIST"
                    , new String[]{"CHECK_LINE_SEQ"}
                    , "ROOM_ID_TEXT=?"
                    , new String[]{String.valueOf(chatRoomId)}
                    , null
                    , null
                    , "CHECK_LINE_SEQ desc"
                    , "1");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ret = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            closeCursor(cursor);
        }
        return ret;
    }

    public boolean isExistChatRoomID(String RoomId) {
        SQLiteDatabase writeDB;
        Cursor cursor = null;
        String ret = null;
        try {
            writeDB = NoteDbHelper.getInstance(context).getWritableDatabase();

            cursor = writeDB.query(
                    "CHAT_ROOM_LIST"
                    , new String[]{"ROOM_ID_TEXT"}
                    , "ROOM_ID_TEXT=?"
                    , new String[]{RoomId}
                    , null
                    , null
                    , null
                    , null);

            // The WHERE clause tests equality, so any row found holds a non-null ROOM_ID_TEXT and
            // makes ret non-null; no row keeps it null and the result false.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ret = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            return (ret != null);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            closeCursor(cursor);
        }

        return (ret != null);


    }

    /**
     * <pre>
     * 제    목 : 메시지에 room_id를 update해 준다
     * </pre>
     *
     * @param message_id message id 를 기준으로 update 한다.
     * @param room_id    고유 room_id
     */
    public void updateChatRoomId(String message_id, String room_id) {
        SQLiteDatabase db;
        try {
            ContentValues values = new ContentValues();
            values.put("ROOM_ID_TEXT", room_id);

            db = NoteDbHelper.getInstance(context).getWritableDatabase();
            // Every CHAT_ROOM_LIST row with this MESSAGE_ID gets the new room ID. A null
            // message_id is bound as the text "null", and no match updates nothing without any
            // error.
            db.update("CHAT_ROOM_LIST", values, "MESSAGE_ID=?", new String[]{String.valueOf(message_id)});
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

    }

    /**
     * <pre>
     * 설    명 : 입력한 seq 보다 작은 시퀀스인 값 중 삭제 표시된 것을 삭제한다
     * </pre>
     *
     * @param seq 해당 seq까지 삭제한다. 예를들어 seq가 “1234“ 이면 1234보다 작은 seq 중 DEL_FLAG가 Y인 것은 모두 삭제한다.
     * @return 삭제된 행 수, 실패 시 -1
     */
    public synchronized int deleteChat(String seq) {
        // Stays -1 when opening the database or deleting throws; otherwise it holds the number of
        // deleted rows, 0 when nothing matched.
        int rst = -1;
        try {
            SQLiteDatabase db = NoteDbHelper.getInstance(context).getWritableDatabase();
            // Only rows with DEL_FLAG exactly "Y" and CHAT_SEQ below the bound seq are removed;
            // synchronized keeps two deleteChat calls on one instance from running at once.
            rst = db.delete("CHAT_ROOM", "CHAT_SEQ<?"
                            + " and "
                            + "DEL_FLAG" + "=\""
                            + "Y"
                            + "\""
                    , new String[]{String.valueOf(seq)});
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return rst;
    }
}

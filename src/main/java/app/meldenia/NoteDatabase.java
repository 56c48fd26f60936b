/*
 * Keeps received notes in NOTE_ROOM and one summary row per room in NOTE_ROOM_LIST, both in the
 * database NoteDbHelper opens. getRecentNoteSeq and getContainSeqList tell a caller which note
 * seqs are already stored. insertRNoteList writes new notes together with their room rows in one
 * transaction. The remaining methods change read state by message id or remove deleted notes up to
 * a seq. Each method asks NoteDbHelper for the database on every call; this class keeps only the
 * context.
 */
package app.meldenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabenia.android.brarinor.uc.note.data.Message;

import java.util.ArrayList;

import app.db.NoteDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;

/**
 * 쪽지 DB를 관리 한다: the received notes (NOTE_ROOM) and one list row a room (NOTE_ROOM_LIST)
 * in the note database of NoteDbHelper. Written from its callers.
 */
public class NoteDatabase {

    /**
     * The one shared instance, created by the first getInstance call with whatever context that
     * call passes.
     */
    public static NoteDatabase instance;
    public final Context context;

    public NoteDatabase(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation: every later call returns the first instance and ignores its own
     * context argument.
     */
    public static NoteDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (NoteDatabase.class) {
                if (instance == null) {
                    instance = new NoteDatabase(context);
                }
            }
        }
        return instance;
    }

    /** The highest note seq stored, or "0". */
    public String getRecentNoteSeq() {
        String ret = "0";
        Cursor cursor = null;
        try {
            SQLiteDatabase db = NoteDbHelper.getInstance(context).getReadableDatabase();
            // NOTE_SEQ is cast so it compares as an integer, making "10" rank above "9". With no
            // rows, max yields SQL NULL, and the isNull check keeps the "0" default.
            cursor = db.rawQuery("select max(cast(NOTE_SEQ as integer)) from NOTE_ROOM", null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                ret = cursor.getString(0);
            }
        } catch (Exception e) {
            // A failure is logged only when logging is enabled, and the method still returns "0".
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        } finally {
            ChatRoomDbManager.closeCursor(cursor);
        }
        return ret;
    }

    /** Of the given seqs (null slots skipped), those already stored. */
    public ArrayList<String> getContainSeqList(String[] seqs) {
        ArrayList<String> ret = new ArrayList<>();
        SQLiteDatabase db = NoteDbHelper.getInstance(context).getReadableDatabase();
        // One LIMIT 1 lookup per seq. For example, {"5", null, "7"} with only 7 stored returns
        // ["7"]. There is no catch here, so a query exception reaches the caller after the cursor
        // is closed.
        for (String seq : seqs) {
            if (seq == null) {
                continue;
            }
            Cursor cursor = null;
            try {
                cursor = db.query("NOTE_ROOM", new String[] {"NOTE_SEQ"}, "NOTE_SEQ=?", new String[] {seq}, null, null, null, "1");
                if (cursor.moveToFirst()) {
                    ret.add(seq);
                }
            } finally {
                ChatRoomDbManager.closeCursor(cursor);
            }
        }
        return ret;
    }

    /** Marks the notes of the given message ids read (readFlag "Y") or unread. */
    public void updateReceiveNoteRead(String[] messageIds, String readFlag) {
        try {
            SQLiteDatabase db = NoteDbHelper.getInstance(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("NOTE_RECEIVE_READ_CHECK", readFlag);
            // Every id gets the same flag, and ids with no row change nothing. No transaction
            // wraps the loop, so after a failure the updates already made stay.
            for (String id : messageIds) {
                db.update("NOTE_ROOM", values, "MESSAGE_ID=?", new String[] {id});
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }

    /** Drops the notes deleted on this client (DEL_FLAG 'Y') up to the given seq. */
    public int deleteNoteByDelFlag(String seq) {
        try {
            SQLiteDatabase db = NoteDbHelper.getInstance(context).getWritableDatabase();
            // The seq is compared as an integer. With seq "100", a flagged note 99 is removed and
            // note 101 stays. The count of removed rows is returned, or 0 after an error.
            return db.delete("NOTE_ROOM", "DEL_FLAG='Y' and cast(NOTE_SEQ as integer)<=?", new String[] {seq});
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
        return 0;
    }

    /**
     * Stores received notes: each row whose first cell is a Message goes into its sender's room
     * (the room's list row made or moved to the note), in one transaction.
     */
    public void insertRNoteList(ArrayList<Object[]> rows) {
        SQLiteDatabase db = NoteDbHelper.getInstance(context).getWritableDatabase();
        // All rows of this call share one transaction. An exception skips
        // setTransactionSuccessful, so endTransaction rolls back every row written so far.
        db.beginTransaction();
        try {
            for (Object[] row : rows) {
                // Null rows and rows whose first cell is not a Message are skipped; the other
                // cells of a row are not read.
                if (row == null || !(row[0] instanceof Message)) {
                    continue;
                }
                Message message = (Message) row[0];
                String room = message.getPersonID();
                String date = String.valueOf(message.getUtcTime());
                ContentValues list = new ContentValues();
                list.put("ROOM_ID_TEXT", room);
                list.put("NOTE_ROOM_BUDDY", room);
                list.put("LIST_TYPE", message.getContentType());
                // "S" marks a note the user sent and "R" a received one. For sent notes the list
                // row's SENDER is left empty, while the note row always stores the room id.
                list.put("REQ_TYPE", message.isSelf() ? "S" : "R");
                list.put("SENDER", message.isSelf() ? "" : room);
                list.put("RECEIVER", message.getRef());
                list.put("LAST_DATE", date);
                list.put("MESSAGE", message.getContent());
                // On a constraint conflict SQLite's REPLACE deletes the old list row and writes
                // this one, so the list row carries the latest note's values.
                db.insertWithOnConflict("NOTE_ROOM_LIST", null, list, SQLiteDatabase.CONFLICT_REPLACE);
                // The room's row key is read back by ROOM_ID_TEXT instead of being taken from the
                // insert result, because a replaced row gets a new key. It becomes the note's
                // ROOM_ID_NO, or 0 when no row is found.
                Cursor cursor = db.query("NOTE_ROOM_LIST", new String[] {"SEQ_NOTE_ROOM_LIST"}, "ROOM_ID_TEXT=?",
                        new String[] {room}, null, null, null);
                long roomNo = cursor.moveToFirst() ? cursor.getLong(0) : 0;
                cursor.close();

                ContentValues note = new ContentValues();
                note.put("ROOM_ID_NO", roomNo);
                note.put("LIST_TYPE", message.getContentType());
                note.put("REQ_TYPE", message.isSelf() ? "S" : "R");
                note.put("SENDER", room);
                note.put("RECEIVER", message.getRef());
                note.put("RECEIVER_NAME", message.getTitle() == null ? "" : message.getTitle());
                note.put("LAST_DATE", date);
                note.put("WARN", message.getWarn());
                note.put("MESSAGE", message.getContent());
                note.put("NOTE_SEQ", message.getSeq());
                note.put("NOTE_COOKIE", message.getCookie());
                // The read check is stored as "Y"/"N", the same flags updateReceiveNoteRead writes
                // later.
                note.put("NOTE_RECEIVE_READ_CHECK", message.isRead() ? "Y" : "N");
                db.insert("NOTE_ROOM", null, note);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        } finally {
            db.endTransaction();
        }
    }
}

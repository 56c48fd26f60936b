/*
 * A singleton, created on first use, that writes and reads link previews in the WEB_INFO table of
 * the database from MsgDbHelper. Rows are inserted through WebInfoCacheTask, and WebInfoManager
 * reads them as its second cache tier after memory.
 */
package app.webinfo;

import app.meldenia.MsgDbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class WebInfoDao {
    public static WebInfoDao instance;

    public static WebInfoDao getInstance() {
        if (instance == null) {
            synchronized (WebInfoDao.class) {
                if (instance == null) {
                    instance = new WebInfoDao();
                }
            }
        }
        return instance;
    }

    /**
     * Returns silently when no writable database is available; the insert result is not checked
     * and no existing row is looked up first.
     */
    public void insertWebInfo(Context context, WebInfo webInfo) {
        SQLiteDatabase db = MsgDbHelper.getInstance(context).getWritableDatabase();
        if (db == null) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("WEB_INFO_ROOM_ID", webInfo.roomId);
        contentValues.put("WEB_INFO_MSG_SEQ", Long.valueOf(webInfo.msgSeq));
        contentValues.put("WEB_INFO_URL", webInfo.url);
        contentValues.put("WEB_INFO_TITLE", webInfo.title);
        contentValues.put("WEB_INFO_DESCRIPTION", webInfo.description);
        contentValues.put("WEB_INFO_IMAGE_URL", webInfo.imageUrl);
        contentValues.put("WEB_INFO_AUTHOR", webInfo.author);
        db.insert("WEB_INFO", null, contentValues);
    }

    public WebInfo selectWebInfo(Context context, String roomId, long msgSeq, String url) {
        SQLiteDatabase db = MsgDbHelper.getInstance(context).getReadableDatabase();
        if (db == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Matches room, sequence and URL together, with the sequence bound as text; the
            // projection order matches the WebInfo constructor arguments, which are read by index
            // 0 to 6.
            cursor = db.query("WEB_INFO", new String[]{"WEB_INFO_ROOM_ID", "WEB_INFO_MSG_SEQ", "WEB_INFO_URL", "WEB_INFO_TITLE", "WEB_INFO_DESCRIPTION", "WEB_INFO_IMAGE_URL", "WEB_INFO_AUTHOR"},
                    String.format("%1$s=? AND %2$s=? AND %3$s=?", "WEB_INFO_ROOM_ID", "WEB_INFO_MSG_SEQ", "WEB_INFO_URL"), new String[]{roomId, String.valueOf(msgSeq), url}, null, null, null);
            
            // Only the first matching row is used; no match gives null, and the finally block
            // closes the cursor on both returns.
            if (cursor.moveToFirst()) {
                WebInfo webInfo = new WebInfo(cursor.getString(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                
                return webInfo;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

/*
 * Rewrites sender ids from an old id to a new one in the message room table and the message table,
 * matching rows on both the old id and the sender CMN. Each method returns the number of rows it
 * changed, and LoginMigration calls both inside one transaction.
 */
package app.login.migration;

import android.content.ContentValues;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import app.log.AppLogger;
import app.log.LogConfig;

public class MessageSenderMigrator {
    public int updateMessageRoomSender(SQLiteDatabase database, String cmn, String oldId, String newId) throws Exception {
        try {
            ContentValues values = new ContentValues();
            values.put("SENDER", newId);
            return database.update("TB_MSG_ROOM", values, "SENDER = ? AND SENDER_CMN = ? ", new String[]{oldId, cmn});
        }
        catch(SQLiteConstraintException e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            throw e;
        }
        catch(Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            throw new Exception();
        }
    }

    public int updateMessageSender(SQLiteDatabase database, String cmn, String oldId, String newId) {
        try {
            ContentValues values = new ContentValues();
            values.put("SENDER_ID", newId);
            // Returns 0 when no row has this old id under this CMN, which the caller still treats
            // as success.
            return database.update("TB_MSG", values, "SENDER_ID = ? AND SENDER_CMN = ? ", new String[]{oldId, cmn});
        }
        catch(Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            // This rethrow needs no throws clause because nothing in the try block throws a
            // checked exception.
            throw e;
        }
    }
}

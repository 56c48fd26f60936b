/*
 * Moves stored message sender ids from an old login id to a new one, and records login id changes
 * in temporary login preferences. migrateLogin opens the message database, runs
 * MessageSenderMigrator's room update and then its message update inside one transaction, and
 * commits only when both succeed. saveLoginInfo compares the stored login id with a new one and
 * saves the pair only when they truly differ.
 */
package app.login.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.LoginTempPreference;

import app.meldenia.MsgDbHelper;
import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;

public class LoginMigration {
    /**
     * Synchronized, so two migrations on the same object never interleave their transactions.
     */
    public synchronized boolean migrateLogin(Context context, String cmn, String oldId, String newId) {
        // A null or empty new id leaves nothing to migrate and counts as success.
        if(TextUtils.isEmpty(newId)) {
            return true;
        }
        SQLiteDatabase database = null;
        try {
            MessageSenderMigrator migrator = new MessageSenderMigrator();
            database = MsgDbHelper.getInstance(context).getWritableDatabase();
            database.beginTransaction();
            try {
                migrator.updateMessageRoomSender(database, cmn, oldId, newId);
                migrator.updateMessageSender(database, cmn, oldId, newId);
            }
            catch(Exception e) {
                if(LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                // Returning before setTransactionSuccessful means the finally block's
                // endTransaction rolls back whichever update had already run.
                return false;
            }
            database.setTransactionSuccessful();
            return true;
        }
        catch(Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        finally {
            // database stays null when getWritableDatabase itself threw, and then there is no
            // transaction to end.
            if(database != null) {
                database.endTransaction();
            }
        }
        return false;
    }

    public void saveLoginInfo(Context context, String newId, String newCmn) {
        String oldId = LoginPreference.getInstance(context).getLoginInfo(context).mLoginID;
        if(LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("아이디변경", "NewAuthMigration saveLoginInfo oldId=", oldId, ", newID=", newId, ", newCMN=", newCmn);
        }
        // Saves only when both ids are non-blank and differ; e.g. oldId "a" with newId "a" saves
        // nothing, and so does a blank stored id.
        if(!StringUtil.isNullOrBlank(oldId) && !StringUtil.isNullOrBlank(newId) && !oldId.equals(newId)) {
            LoginTempPreference.getInstance(context).saveChangedIDInfo(context, oldId, newId, newCmn);
        }
    }
}

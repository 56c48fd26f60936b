/*
 * Runs the local data migration after a user id change, between login steps of
 * LoginFragmentActivity. A progress dialog is shown before the work. doInBackground reads the old
 * and new id from the temporary login preferences and runs LoginMigration. onPostExecute closes
 * the dialog, commits the new id and resumes login.
 */
package app.login;

import app.async.CoroutineAsyncTask;
import app.log.AppLogger;
import app.log.LogConfig;
import app.login.migration.LoginMigration;
import app.message.MsgRoomManager;
import app.prefs.LoginUtils;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.LoginTempPreference;

public final class IdMigrationTask extends CoroutineAsyncTask {
    public final LoginFragmentActivity fragment;
    /**
     * Set by doInBackground; onPostExecute only logs it.
     */
    public boolean bChangedIDMigrationSuccess = false;
    /**
     * Stays empty until doInBackground loads it from preferences; onPostExecute reuses newId when
     * saving the login.
     */
    public String oldId = "";
    public String newId = "";

    public IdMigrationTask(LoginFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPreExecute() {
        LoginFragmentActivity loginFragmentActivity = this.fragment;
        loginFragmentActivity.showProgressDialog(loginFragmentActivity.getString(2131951768), loginFragmentActivity.getString(2131951767));
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String loginCMN = LoginUtils.getLoginCMN(this.fragment.mContext);
        this.oldId = LoginTempPreference.getInstance(this.fragment.mContext).getOldId(this.fragment.mContext);
        this.newId = LoginTempPreference.getInstance(this.fragment.mContext).getNewId(this.fragment.mContext);
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("아이디변경", "LoginFragmentActivity ChangeIdDBMigration oldID = " + this.oldId);
            AppLogger.d("아이디변경", "LoginFragmentActivity ChangeIdDBMigration newID = " + this.newId);
        }
        this.bChangedIDMigrationSuccess = new LoginMigration().migrateLogin(this.fragment.mContext, loginCMN, this.oldId, this.newId);
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        LoginFragmentActivity loginFragmentActivity = this.fragment;
        loginFragmentActivity.closeProgressDialog();
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("아이디변경", "============================ 마이그레이션 성공했는가 !! result=", Boolean.valueOf(this.bChangedIDMigrationSuccess));
        }
        // These steps run whatever the migration result. The new id becomes the saved login, the
        // pending id-change record is removed, the room manager instance is cleared, and login
        // proceeds with true.
        LoginPreference.getInstance(loginFragmentActivity.mContext).saveLoginInfo(loginFragmentActivity.mContext, this.newId);
        LoginTempPreference.getInstance(loginFragmentActivity.mContext).removeChangedIDInfo(loginFragmentActivity.mContext);
        MsgRoomManager.clearInstance();
        loginFragmentActivity.proceedLogin(true);
    }
}

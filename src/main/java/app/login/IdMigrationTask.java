package app.login;

import app.async.AsyncTask2;
import app.log.AppLogger;
import app.log.LogConfig;
import app.login.migration.LoginMigration;
import app.msg.ui.MsgRoomManager;
import app.prefs.LoginUtils;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.LoginTempPreference;

/**
 * Migrates stored login data from the old ID to the new one, then continues login.
 */
public final class IdMigrationTask extends AsyncTask2 {
    public final LoginFragmentActivity fragment;
    public boolean bChangedIDMigrationSuccess = false;
    /**
     * Both IDs start empty and are filled in the background step; onPostExecute saves newId
     * exactly as read there.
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
        String loginCMN = LoginUtils.getLoginCMN(LoginFragmentActivity.getRequestContext(this.fragment));
        this.oldId = LoginTempPreference.getInstance(LoginFragmentActivity.getPopupContext(this.fragment)).getOldId(LoginFragmentActivity.getDialogContext(this.fragment));
        this.newId = LoginTempPreference.getInstance(LoginFragmentActivity.getPhoneIdContext(this.fragment)).getNewId(LoginFragmentActivity.getNetworkContext(this.fragment));
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("아이디변경", "LoginFragmentActivity ChangeIdDBMigration oldID = " + this.oldId);
            AppLogger.d("아이디변경", "LoginFragmentActivity ChangeIdDBMigration newID = " + this.newId);
        }
        this.bChangedIDMigrationSuccess = new LoginMigration().migrateLogin(LoginFragmentActivity.getResultContext(this.fragment), loginCMN, this.oldId, this.newId);
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        LoginFragmentActivity loginFragmentActivity = this.fragment;
        loginFragmentActivity.closeProgressDialog();
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("아이디변경", "============================ 마이그레이션 성공했는가 !! result=", Boolean.valueOf(this.bChangedIDMigrationSuccess));
        }
        // The new ID is saved and the pending change info removed whether or not the migration
        // succeeded; the result flag is only logged.
        LoginPreference.getInstance(LoginFragmentActivity.getLoginContext(loginFragmentActivity)).saveLoginInfo(LoginFragmentActivity.getTaskContext(loginFragmentActivity), this.newId);
        LoginTempPreference.getInstance(LoginFragmentActivity.getAlertContext(loginFragmentActivity)).removeChangedIDInfo(LoginFragmentActivity.getBaseContext(loginFragmentActivity));
        // The message room singleton is cleared before login proceeds again.
        MsgRoomManager.clearInstance();
        loginFragmentActivity.proceedLogin(true);
    }
}

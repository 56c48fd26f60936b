/*
 * Runs one of two background jobs chosen by taskType. Type 0 stores a WebInfo row through
 * WebInfoDao; any other value runs push service registration and only logs a false result or an
 * exception. WebInfoRequestCallback starts type 0 after a successful fetch.
 */
package app.webinfo;

import android.content.Context;

import app.intent.IntentFactory;

import app.async.CoroutineAsyncTask;

import app.log.AppLogger;
import app.log.LogConfig;

import app.push3.FcmPushRegistrar;

public final class WebInfoCacheTask extends CoroutineAsyncTask {
    public final Context context;
    public final int taskType;

    public WebInfoCacheTask(Context context, int taskType) {
        this.taskType = taskType;
        this.context = context;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Context context = this.context;
        switch (this.taskType) {
            case 0 :
                WebInfo[] webInfos = (WebInfo[]) params;
                WebInfoDao.getInstance().insertWebInfo(context, webInfos[0]);

                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logVerbose("WebInfoManager", "Add DB Cache: " + webInfos[0].url, " ", webInfos[0].roomId, " ", webInfos[0].msgSeq);
                }
                return null;

            default :
                try {
                    // Exceptions are caught and logged only when logging is on, so a failure never
                    // reaches the caller.
                    if (!new FcmPushRegistrar().executePushService(context, false) && LogConfig.LOG_ENABLE) {
                        AppLogger.logPushMessage("### PushManager runPush...푸쉬 설정 값이 유효하지 않으므로 PUSH MODE 로 돌면 안됨. 커넥션 연결해야 함");
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logErrorValues("PUSH", IntentFactory.buildExceptionMessage(e, new StringBuilder("### PushManager runPush 에러!!! ")));
                        AppLogger.logException(e);
                    }
                }
                return null;
        }
    }
}

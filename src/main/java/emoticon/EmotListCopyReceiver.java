/*
 * A broadcast receiver that acts on one response action carrying the ACTION_COMMAND
 * EMOTICON_IMG_COPY_BUDDY. It reads RESULT_CODE and shows a matching snackbar in the activity's
 * container layout. Code 100 also writes the copied emoticon's index and text into the list
 * adapter and refreshes the list. Every other intent is ignored.
 */
package emoticon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.async.SnackBarHelper;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotListActivity;

public final class EmotListCopyReceiver extends BroadcastReceiver {
    public final CustomEmotListActivity activity;

    public EmotListCopyReceiver(CustomEmotListActivity customEmotListActivity) {
        this.activity = customEmotListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, a null action or an empty action returns before any other work.
        if (intent == null || intent.getAction() == null || "".equals(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        try {
            if (!"com.drabenia.android.brarinor.uc.action.RESPONSE_CUSTOM_EMOTICON".equals(action)) {
                return;
            }
            String stringExtra = intent.getStringExtra("ACTION_COMMAND");
            if (stringExtra != null && !"".equals(stringExtra) && "EMOTICON_IMG_COPY_BUDDY".equals(stringExtra)) {
                // RESULT_CODE defaults to -1 when it is absent, which falls to the final else
                // branch and its fallback snackbar.
                int intExtra = intent.getIntExtra("RESULT_CODE", -1);
                CustomEmotListActivity customEmotListActivity = this.activity;
                try {
                    if (intExtra == 100) {
                        String stringExtra2 = intent.getStringExtra("emoticonIndex");
                        String stringExtra3 = intent.getStringExtra("emoticonText");
                        if (customEmotListActivity.adapter != null) {
                            try {
                                // A missing or non-numeric emoticonIndex makes parseInt throw. The
                                // error is logged and the list is left unchanged, but the snackbar
                                // below is still shown. For example, emoticonIndex "7" passes 7
                                // and emoticonText to setEmoticonSaveData.
                                int parseInt = Integer.parseInt(stringExtra2);
                                customEmotListActivity.adapter.setEmoticonSaveData(parseInt, stringExtra3);
                                customEmotListActivity.adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                if (LogConfig.LOG_ENABLE) {
                                    AppLogger.logException(e);
                                }
                            }
                        }
                        SnackBarHelper.Companion.showSnackBar(customEmotListActivity.containerLayout, 2131953032);
                    } else if (intExtra == 212) {
                        SnackBarHelper.Companion.showSnackBar(customEmotListActivity.containerLayout, 2131952382);
                    } else if (intExtra == 301) {
                        SnackBarHelper.Companion.showSnackBar(customEmotListActivity.containerLayout, 2131952383);
                    } else if (intExtra == 330) {
                        SnackBarHelper.Companion.showSnackBar(customEmotListActivity.containerLayout, 2131952384);
                    } else {
                        SnackBarHelper.Companion.showSnackBar(customEmotListActivity.containerLayout, 2131952381);
                    }
                } catch (Exception e2) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e2);
                    }
                }
            }
        } catch (Exception e3) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e3);
            }
        }
    }
}

/*
 * Turns broadcast replies about custom emoticons into feedback on CustomEmotMyListActivity. Only
 * the RESPONSE_CUSTOM_EMOTICON action with a non-empty ACTION_COMMAND extra is handled. The
 * command selects a delete reply, which shows a snackbar chosen by RESULT_CODE, or a list reply,
 * which closes the activity's progress dialog. In both cases code 100 makes the activity reload
 * its list, and any exception during handling is logged and dropped.
 */
package emoticon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.async.SnackBarHelper;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotMyListActivity;

public final class CustomEmoticonResponseReceiver extends BroadcastReceiver {
    public final CustomEmotMyListActivity activity;

    public CustomEmoticonResponseReceiver(CustomEmotMyListActivity activity) {
        this.activity = activity;
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || "".equals(intent.getAction()))
            return;
        final String action = intent.getAction();
        try {
            if (!"com.drabenia.android.brarinor.uc.action.RESPONSE_CUSTOM_EMOTICON".equals(action)) {
                return;
            }
            String extra = intent.getStringExtra("ACTION_COMMAND");
            if (extra == null || "".equals(extra)) {
                return;
            } else if ("EMOTICON_IMG_DELETE".equals(extra)) { // After deleting image.
                // A missing RESULT_CODE reads as -1 and falls through to the extchar_failed
                // message; only 100 reloads the list, while the other listed codes just show their
                // message.
                int resultCode = intent.getIntExtra("RESULT_CODE", -1);
                if (resultCode == 100) {
                    SnackBarHelper.Companion.showSnackBar(activity.cmnLayout, R.string.extchar_del_success);
                    activity.reloadList();
                } else if (resultCode == 212) {
                    SnackBarHelper.Companion.showSnackBar(activity.cmnLayout, R.string.extchar_del_none);
                } else if (resultCode == 301) {
                    SnackBarHelper.Companion.showSnackBar(activity.cmnLayout, R.string.extchar_del_err);
                } else if (resultCode == 330) {
                    SnackBarHelper.Companion.showSnackBar(activity.cmnLayout, R.string.extchar_del_others);
                } else {
                    SnackBarHelper.Companion.showSnackBar(activity.cmnLayout, R.string.extchar_failed);
                }
            } else if ("EMOTICON_IMG_LIST".equals(extra)) { // After loading image list.
                int resultCode = intent.getIntExtra("RESULT_CODE", -1);
                // The dialog closes before the code is checked, so it goes away on failure too; a
                // failed list reply shows no message.
                activity.closeProgressDialog();
                if (resultCode == 100) {
                    int mode = CustomEmotMyListActivity.defaultMode;
                    activity.reloadList();
                }
            }
        } catch (Exception ex) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(ex);
            }
        }
    }
}

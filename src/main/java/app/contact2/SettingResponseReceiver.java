/*
 * Receives response broadcasts for the message settings screen and updates that screen. Conference
 * responses refresh the conference item, first from the stored setting and then from the result
 * code. One-time-token responses build a bridge URL and either launch it or open it in an in-app
 * web view, depending on the bridge code. Retention-day responses pass their result code to the
 * activity. Every branch reads ACTION_COMMAND first and returns when it is absent. Exceptions
 * thrown while handling are caught and logged only when logging is enabled.
 */
package app.contact2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridge.BridgeUrls;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.prefs.SettingsManager;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uc3.setting.MessageSettingActivity;
import com.drabenia.android.brarinor.uclib.web.MsgInfoWebViewActivity;

public final class SettingResponseReceiver extends BroadcastReceiver {
    public final MessageSettingActivity settingActivity;

    public SettingResponseReceiver(MessageSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        // A missing or empty action ends handling before any branch runs, which keeps action
        // non-null for the compareTo calls below.
        if (data == null || data.getAction() == null || "".equals(data.getAction())) {
            return;
        }
        final String action = data.getAction();
        try {
            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_CONFERENCE".equals(action)) {
                String command = data.getStringExtra("ACTION_COMMAND");
                if (command != null && !"".equals(command)) {
                    Context ctx = MessageSettingActivity.contextOf(settingActivity);
                    // The stored conference value is shown first for any non-empty command. The
                    // two commands below may then overwrite it, and unrecognised commands leave it
                    // in place.
                    boolean isZoomConference = SettingsManager.getInstance(ctx).getZoomConference(
                            MessageSettingActivity.contextOf(settingActivity));
                    MessageSettingActivity.updateZoomItem(settingActivity, isZoomConference);

                    if ("SETTING_ZOOM_CONFERENCE_INFO".equals(command)) {
                        settingActivity.closeProgressDialog();
                        // A missing RESULT_CODE defaults to -1, so it takes the same path as any
                        // code other than 100.
                        int result = data.getIntExtra("RESULT_CODE", -1);
                        // For the info query, 100 switches the item on and anything else switches
                        // it off.
                        if (result == 100) {
                            MessageSettingActivity.updateZoomItem(settingActivity, true);
                        } else {
                            MessageSettingActivity.updateZoomItem(settingActivity, false);
                        }
                    } else if ("SETTING_ZOOM_CONFERENCE_SETTING".equals(command)) {
                        settingActivity.closeProgressDialog();
                        int result = data.getIntExtra("RESULT_CODE", -1);
                        // For the setting change, 100 switches the item off; any other code puts
                        // back the stored value read above.
                        if (result == 100) {
                            MessageSettingActivity.updateZoomItem(settingActivity, false);
                        } else {
                            MessageSettingActivity.updateZoomItem(settingActivity, isZoomConference);
                        }
                    }
                }
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(action) == 0) {
                final String command = data.getStringExtra("ACTION_COMMAND");
                if (command == null) {
                    return;
                }

                // Only GET_ONETIME_TOKEN is handled; other commands fall through and do nothing.
                if ("GET_ONETIME_TOKEN".compareTo(command) == 0) {
                    String token = data.getStringExtra("ONETIME_TOKEN");
                    String brCode = data.getStringExtra("BR_CODE");
                    String brParam = data.getStringExtra("BR_PARAM");
                    if ("A174".equals(brCode)) {
                        // A174 ignores BR_PARAM and passes null. The URL is handed to
                        // AndroidUtil.executeUrl instead of an in-app screen.
                        String url = BridgeUrls.getBridgeUrl("A174", null, token, LoginUtils.getLoginType(context));
                        try {
                            AndroidUtil.executeUrl(MessageSettingActivity.contextOf(settingActivity), url);
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                    } else if ("F067".equals(brCode)) {
                        // F067 includes BR_PARAM and opens the URL in MsgInfoWebViewActivity.
                        // Bridge codes other than A174 and F067 are ignored.
                        String url = BridgeUrls.getBridgeUrl(brCode, brParam, token, LoginUtils.getLoginType(context));
                        Intent webIntent = new Intent(MessageSettingActivity.contextOf(settingActivity), MsgInfoWebViewActivity.class);
                        webIntent.putExtra("URL", url);
                        MessageSettingActivity.contextForUrl(settingActivity).startActivity(webIntent);
                    }
                }
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".compareTo(action) == 0) {
                String command = data.getStringExtra("ACTION_COMMAND");
                if (command == null) {
                    return;
                }
                if ("SETTING_CHANGE_MSG_RETAIN_DAYS".equals(command)) {
                    // The default here is 100, unlike -1 above, so a reply without RESULT_CODE
                    // reaches onRetainDaysResult as 100.
                    int result = data.getIntExtra("RESULT_CODE", 100);
                    MessageSettingActivity.onRetainDaysResult(settingActivity, result);
                }
            }
        } catch (Exception e) {
            // Exceptions from any branch are swallowed here; they are logged only when
            // LogConfig.LOG_ENABLE is set.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}

/*
 * Handles forced logout (KILL) requests and push gating. executeKILL and executePushKILL normalise
 * a bridge code and parameter, then ask BrariNorConfig.killConfig whether they demand a kick-out.
 * If they do, sendKickOutBroadcast posts a local KICK_OUT broadcast, and a kick-out notification
 * follows when JobManager reports the app in the background. isBackgroundPushMode chains
 * isCompletePushMode, a background check and PushManager's push-setup check. isValidPushEvent
 * accepts an event only for the logged-in CMN, and the send methods post local broadcasts under
 * fixed action strings.
 */
package app.push;

import app.util3.RunningAppUtil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;

import app.log.AppLogger;
import app.log.FeatureFlags;
import app.log.LogConfig;

import app.prefs.LoginUtils;

import app.file.share.BrariNorConfig;

import app.bridge.BrariNorUtil;
import app.background.JobManager;
import app.notification.BrariNorNotiManager;

public class PushUtil {

    /**
     * These values match pushType codes that isCompletePushMode maps to log labels.
     */
    public static final int PUSH_CHECK_SERVICE = 0;
    public static final int PUSH_CHECK_CONNECT = 1;
    public static final int PUSH_CHECK_RECV_MSG = 3;

    public static void executeKILL(Context context, String rawBridgeCode, String rawBridgeParam) {

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues("KILL처리", "######## 소켓 executeKILL");
        }

        // A bridge code or parameter of exactly "%00" is treated as empty before killConfig sees
        // it; null values pass through unchanged.
        String bridgeCode = rawBridgeCode;
        String bridgeParam = rawBridgeParam;
        if ("%00".equals(bridgeCode)) {
            bridgeCode = "";
        }

        if ("%00".equals(bridgeParam)) {
            bridgeParam = "";
        }

        boolean phoneId = BrariNorUtil.isPhoneIdByLoginId(context);
        boolean isKillConfig = BrariNorConfig.killConfig(context, bridgeCode, bridgeParam);

        // Nothing is sent when killConfig returns false. Otherwise the broadcast always goes out,
        // and the notification, here with an empty message, is added only while the app is in the
        // background.
        if (isKillConfig) {

            sendKickOutBroadcast(context, bridgeCode, bridgeParam, phoneId, "");

            if (JobManager.getInstance().isAppBackground()) {
                BrariNorNotiManager.getInstance(context).showNotificationForKickOut(context, "");
            }
        }
    }

    /**
     * 푸쉬 메시지를 통한 KILL 처리
     */
    public static void executePushKILL(Context context, String pushCode, String message) {

        // Only the first four characters of pushCode form the bridge code, and a null or shorter
        // code leaves it empty; for example "ABCD1234" gives "ABCD" and "ABC" gives "".
        String w = "";
        if (pushCode != null && pushCode.length() > 3) {
            w = pushCode.substring(0, 4);
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues("KILL처리", "######## 푸시 executeKILL bridgeCode=", w, ", message=", message);
        }

        String bridgeCode = w;
        // Push kicks carry no parameter, so killConfig always gets an empty one on this path.
        String bridgeParam = "";

        // The four-character prefix "none" also counts as no bridge code.
        if ("none".equals(bridgeCode)) {
            bridgeCode = "";
        }

        boolean phoneId = BrariNorUtil.isPhoneIdByLoginId(context);
        boolean isKillConfig = BrariNorConfig.killConfig(context, bridgeCode, bridgeParam);

        if (isKillConfig) {

            // Unlike the socket path, the push message is passed on to both the broadcast and the
            // notification.
            sendKickOutBroadcast(context, bridgeCode, bridgeParam, phoneId, message);

            if (JobManager.getInstance().isAppBackground()) {
                BrariNorNotiManager.getInstance(context).showNotificationForKickOut(context, message);
            }
        }
    }

    /**
     * KILL 처리 브로드 케스트 날리기
     */
    public static void sendKickOutBroadcast(final Context context, final String bridgeCode, final String bridgeParam, final boolean phoneId, final String message) {

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues("KILL처리", "######## broadcastLogout KILL 화면 로그인으로. 팝업 띄우기");
        }

        // A null argument leaves its extra out, so a receiver sees no BridgeCode, BridgeParam or
        // BridgeMessage key for it, while IsPhoneId is always set. Failures while building or
        // sending are logged and swallowed.
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON");
            intent.putExtra("ACTION_COMMAND", "KICK_OUT");

            if (bridgeCode != null) {
                intent.putExtra("BridgeCode", bridgeCode);
            }

            if (bridgeParam != null) {
                intent.putExtra("BridgeParam", bridgeParam);
            }

            if (message != null) {
                intent.putExtra("BridgeMessage", message);
            }

            intent.putExtra("IsPhoneId", phoneId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {

            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * 실제 로그인 처리(LIN2)가 완료되었는지 여부 체크
     */
    public static boolean checkLogin(Context context) {

        try {

            // Any exception, including one from a null user returned here, makes the check report
            // not logged in.
            BrariNorUser biz = LoginUtils.getBrariNorUser(context);

            return biz.isFirstLIN2Completed();

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
            return false;
        }
    }

    /**
     * 직접 푸시를 표시할 것인지 브로드 캐스트로 처리할 것인지 구분하기
     */
    public static boolean isDirectPushDisplayMode() {
        // Returns a constant, so no input affects the choice.
        return true;
    }

    /**
     * 백그라운드 상태고, 푸시 ID 발급 받은 상태인지
     */
    public static boolean isBackgroundPushMode(final Context context, int pushType) {

        // FCM으로 사용할 것인지 여부
        if (!isCompletePushMode(pushType)) {
            return false;
        }

        // 앱이 백그라운드에 있는지 확인
        boolean isRunningAppBackground = RunningAppUtil.isBackgroundRunningApp(context);

        // The PushManager check runs only for a backgrounded app. The foreground branch only logs
        // and falls through to false.
        if (isRunningAppBackground) {

            PushManager pushManager = new PushManager();
            // This may call FcmPushRegistrar.executePushService, so it is reached only after both
            // cheaper checks pass.
            return pushManager.isAvaliableBackgroundPushMode(context);
        } else {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logPushMessage( "### PushManager isRunBackgroundPushMode...앱이 포그라운드에 있으므로 PUSH MODE run 로 돌면 안됨. 커넥션 연결해야 함");
            }
        }

        return false;
    }

    /**
     * FCM, 통합푸시 예외 처리용도. USE_PUSH_CONN 값을 리턴
     */
    public static boolean isCompletePushMode(int pushType) {

        if (LogConfig.LOG_ENABLE) {

            String callerName = "Check() ";
            // pushType chooses only the log label, with 0 to 3 mapped and anything else left as
            // "Check() ". The result is always FeatureFlags.USE_PUSH_CONN whatever the type.
            if (pushType == 0) {
                callerName = "BrariNorService onStartCommand()";
            } else if (pushType == 1) {
                callerName = "ReceiveUCProtocol onTryReconnectionServer()";
            } else if (pushType == 2) {
                callerName = "NetworkStateReceiver...onReceive()";
            } else if (pushType == 3) {
                callerName = "BrariNorFirebaseMessagingService...onMessageReceived()";
            }

            AppLogger.logDebug("DevUtils", callerName + "...isCompletePushMode=" + FeatureFlags.USE_PUSH_CONN);
        }

        return FeatureFlags.USE_PUSH_CONN;
    }

    /**
     * 푸쉬 이벤트 유효한지 여부 확인하기
     * 푸쉬 이벤트 중 CMN을 가지고 넘어오는 것이 있음. 그 CMN으로 로그인하지 않았다면 유효하지 않음
     */
    public static boolean isValidPushEvent(final Context context, final String eventName, final String targetCMN) {

        try {

            // Both checks log the same message, and an empty eventName or an empty targetCMN alone
            // is enough to reject.
            if (TextUtils.isEmpty(eventName)) {

                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("PUSH", "### PushUtil isValidPushEvent() eventName, targetCMN 이 없어서 처리하지 않음");
                }

                return false;
            }


            if (TextUtils.isEmpty(targetCMN)) {

                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("PUSH", "### PushUtil isValidPushEvent() eventName, targetCMN 이 없어서 처리하지 않음");
                }

                return false;
            }

            // 로그인 체크
            BrariNorUser brariNorUser = LoginUtils.getBrariNorUser(context);

            // A missing user or an empty CMN counts as not logged in and falls to the false return
            // below.
            if (brariNorUser != null && !TextUtils.isEmpty(brariNorUser.mCMN)) {

                String loginCMN = brariNorUser.mCMN;

                // 로그인 되어 있고, CMN 같은 경우는 푸쉬처리
                if (targetCMN.trim().equals(loginCMN)) {
                    return true;
                }

                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("PUSH", "### PushUtil isValidPushEvent() loginCMN 와 targetCMN 가 달라서 처리하지 않음 ",
                            ", loginID=", brariNorUser.mLoginID,
                            ", loginCMN=", loginCMN,
                            ", targetCMN=", targetCMN);
                }

                return false;
            }

            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("PUSH", "### PushUtil isValidPushEvent() 로그인되어 있지 않음");
            }

            return false;

        } catch (Exception e) {

            // Any exception from the checks or the user lookup rejects the event.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }

            return false;
        }
    }


    // INVK KEY를 서버에 알리도록 요청 브로드캐스트
    public static void sendBrariNorInvokeInfo(final Context context) {

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logPushMessage22( "### PushUtil sendBrariNorInvokeInfo...INVK KEY를 넥스트온 서버에 알린다");
        }

        // Only the command extra is sent; the intent holds no key data.
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_PUSH_DATA");
        intent.putExtra("ACTION_COMMAND", "PUSH_ACTION_INVK");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 서버에 푸쉬 EVENT 알리기
     */
    public static void sendRequestBrariNorMessage(final Context context, String targetCMN, String eventName, String eventParam, String eventMessage) {

        try {
            // This shares the REQUEST_PUSH_DATA action with the INVK request but uses
            // PUSH_ACTION_EVENT. It passes all four event fields as given, nulls included, and
            // sending errors are logged and swallowed.
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_PUSH_DATA");
            intent.putExtra("ACTION_COMMAND", "PUSH_ACTION_EVENT");
            intent.putExtra("TargetCmn", targetCMN);
            intent.putExtra("EventName", eventName);
            intent.putExtra("EventParam", eventParam);
            intent.putExtra("EventMessage", eventMessage);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (Exception e) {

            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("PUSH", e.getMessage());
                AppLogger.logErrorCause("PUSH", e);
            }
        }
    }
}

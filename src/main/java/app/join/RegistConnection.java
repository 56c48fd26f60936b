/*
 * Keeps the sign-up connection usable. If the shared handler is down or no host and port are
 * saved, it opens a DPL connection and sends REQ2 with a temporary id. It then blocks until
 * responseREQ2 saves the returned IP and port and wakes it, and reconnects the handler from those
 * saved values. resultCode and lock carry the reply from the responder to the waiting thread, and
 * lock must be set before either side runs.
 */
package app.join;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;

import app.log.AppLogger;
import app.log.LogConfig;
import app.net.DplNetHandler;
import app.net.BrariNorNetHandler;
import app.async.NumberUtils;
import app.util.AppConstants;
import app.util.PrefKeys;
import app.util3.AndroidUtil;
import app.config.ApiConfig;

/**
 * 회원가입용 MDP Connection 관련 클래스
 * - 회원 가입 중 lost 발생 시 자동으로 재 접속
 */
public final class RegistConnection {

    /**
     * -1 cannot be confused with the positive failure codes of checkConnection (0, 2, 3, 4) or
     * with server codes such as 100, and in resultCode it also means "no response yet".
     */
    public static final int CONN_RESULT_SUCCESS = -1;

    /**
     * requestRegistAndWait resets this to -1 and responseREQ2 overwrites it with the server code,
     * so it is how the reply reaches the waiting thread.
     */
    public int resultCode;

    /**
     * Monitor for the wait and notify pair, and it must be non-null before requestRegistAndWait or
     * responseREQ2 runs, or their synchronized blocks throw NullPointerException.
     */
    public Object lock;

    /**
     * Must be set before initConnection, and before checkConnection needs to reconnect, because
     * disconnectMdp calls it directly; a null here ends checkConnection with result 0.
     */
    public BrariNorNetHandler mdpClient;

    /**
     * DPL 서버에 접속한다. (CONNECT_SERVER: 2=TEST, 1=STAGE, 그 외=LIVE)
     * @return 접속된 연결, 실패 시 null
     */
    public static DplNetHandler createConnection() {
        DplNetHandler dpl = new DplNetHandler();
        if (LogConfig.LOG_ENABLE) {
            if (AppConstants.CONNECT_SERVER == 2) {
                AppLogger.logErrorMessage("################### TEST 서버 접속..." + ApiConfig.HOST_ADDRESS_TEST);
            } else if (AppConstants.CONNECT_SERVER == 1) {
                AppLogger.logErrorMessage("################### STAGE 서버 접속..." + ApiConfig.HOST_ADDRESS_STAGE);
            } else {
                AppLogger.logErrorMessage("################### LIVE 서버 접속...dpl.messenger.example");
            }
        }

        String[] dplInfo = null;
        // CONNECT_SERVER 2 picks the test host on port 9004, 1 picks the stage host on port 7004,
        // and any other value picks the live host on port 7004.
        if (AppConstants.CONNECT_SERVER == 2) {
            dplInfo = new String[] { ApiConfig.HOST_ADDRESS_TEST, String.valueOf(9004)};
        } else if (AppConstants.CONNECT_SERVER == 1) {
            dplInfo = new String[] { ApiConfig.HOST_ADDRESS_STAGE, String.valueOf(7004)};
        } else {
            dplInfo = new String[] { "dpl.messenger.example", String.valueOf(7004)};
        }

        // 100 = 접속 성공
        if (dpl.connect(dplInfo[0], Integer.parseInt(dplInfo[1])) == 100) {
            return dpl;
        } else {
            // A failed connect is closed here before returning null, so callers only have to close
            // a non-null result.
            closeConnection(dpl);
            return null;
        }
    }

    /**
     * 저장된 MDP 정보로 서버에 접속을 시도
     */
    public static boolean connectWithSavedInfo(Context context, BrariNorNetHandler mdp) throws Exception {
        if (hasSavedMdpInfo(context) == false) {
            return false;
        }
        SharedPreferences sharedPrefs = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_nate_regist");
        String[] mdpInfo = null;
        if (sharedPrefs != null) {
            mdpInfo = new String[] { sharedPrefs.getString("MDP_IP", ""), sharedPrefs.getString("MDP_PORT", "") };
        }

        if (mdpInfo == null || mdpInfo.length < 2) {
            return false;
        }
        boolean isConnected = false;

        String ip = mdpInfo[0];
        // toInteger gets -1 as its fallback, so a port that comes out negative rejects the saved
        // info without trying to connect.
        int port = NumberUtils.toInteger(mdpInfo[1], -1);

        if( ip == null || port < 0){
            return false;
        }

        try {
            mdp.setHostAddress(ip);
            mdp.setPort(port);

            isConnected = (mdp.connect(true) == 0);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            // A failure while setting the address or connecting is logged when logging is on and
            // rethrown as a plain Exception, which checkConnection maps to result 0.
            throw new Exception();
        }
        return isConnected;
    }

    /**
     * 접속중인 MDP 접속을 끊는다.
     */
    public static void disconnectMdp(BrariNorNetHandler mdp) throws Exception {
        // Only a connected handler is disconnected, so a repeat call does nothing; a null handler
        // fails and is rethrown as a plain Exception.
        try {
            if(mdp.isConnected()) {
                mdp.disconnect();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            throw new Exception();
        }
    }

    public static void closeConnection(DplNetHandler icon) {
        if (icon != null) {
            icon.disconnect();
        }
    }

    /**
     * Both MDP_IP and MDP_PORT must be non-empty, and because the missing-key default is "", a key
     * that was never written and one cleared by initConnection both give false.
     */
    public static boolean hasSavedMdpInfo(Context context) {
        SharedPreferences sharedPrefs = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_nate_regist");
        String[] mdpInfo = null;
        if (sharedPrefs != null) {
            mdpInfo = new String[] { sharedPrefs.getString("MDP_IP", ""), sharedPrefs.getString("MDP_PORT", "") };
        }

        if (mdpInfo != null && mdpInfo.length == 2) {
            String ip = mdpInfo[0];
            if (ip == null || "".equals(ip)) {
                return false;
            }
            String port = mdpInfo[1];
            if (port == null || "".equals(port)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 임시로 사용할 REQ2 번호("%00")를 반환한다.
     * @return 임시 사용되는 REQ2 번호
     */
    public String getTempReqId() {
        return "%00";
    }

    /**
     * <p>회원 가입용 MDP 접속 상태를 확인하고, 접속되어 있지 않으면
     * 임시 REQ2 번호로 DPL 에서 MDP 정보를 받아 다시 접속한다.</p>
     * @param context {@link Context}
     * @return 접속 성공 시 CONN_RESULT_SUCCESS, 그 외에는 오류 코드
     */
    public int checkConnection(Context context) {
        String tempReqId = getTempReqId();
        if (TextUtils.isEmpty(tempReqId)) {
            return 0;
        }
        return checkConnection(context, tempReqId);
    }

    /**
     * Returns CONN_RESULT_SUCCESS at once when saved info exists and the handler is connected.
     * Otherwise it returns 2 if DPL cannot be reached, 3 if REQ2 fails or times out, and success
     * if the handler reconnects to the newly saved address. It returns 4 if that reconnect fails
     * and 0 on any exception. It can block up to 20 seconds.
     */
    public int checkConnection(Context context, String tmpReq2){
        DplNetHandler icon = null;
        try {
            boolean isValidMdpInfo = hasSavedMdpInfo(context);
            boolean isMdpConnected = mdpClient != null && mdpClient.isConnected();
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("RegistHandler", "checkConnection...isValidMdpInfo="
                        , isValidMdpInfo, ", isMDPConnected=", isMdpConnected);
            }
            if (isValidMdpInfo && isMdpConnected) {
                return CONN_RESULT_SUCCESS;
            } else {
                icon = createConnection();
                if (icon != null) {
                    if (requestRegistAndWait(context, icon, tmpReq2)) {
                        // Closing DPL and dropping the old handler connection first lets
                        // connectWithSavedInfo start clean on the address responseREQ2 just saved.
                        closeConnection(icon);
                        disconnectMdp(mdpClient);
                        if (connectWithSavedInfo(context, mdpClient)) {
                            return CONN_RESULT_SUCCESS;
                        } else {
                            //REQ2는 Success 받았지만 MDP 접속 실패시 필요없는 연결정보를 삭제한다.
                            disconnectMdp(mdpClient);
                            // Clearing both keys makes hasSavedMdpInfo false, so the next call
                            // repeats the REQ2 exchange instead of retrying the failed address.
                            SharedPreferences sharedPrefs = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_nate_regist");
                            if (sharedPrefs != null) {
                                SharedPreferences.Editor editor = sharedPrefs.edit();
                                editor.putString("MDP_IP", "");
                                editor.putString("MDP_PORT", "");
                                AndroidUtil.applySharedPreferencesEditor(editor);
                            }
                        }
                        return 4;
                    } else {
                        closeConnection(icon);
                        return 3;
                    }
                }
                return 2;
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        } finally {
            try {
                // This covers the exception path, and a repeat close is harmless because
                // closeConnection checks for null and errors here are swallowed.
                closeConnection(icon);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * <p>회원 가입시 선행되어야 하는 REQ2 을 신규 서버(DPL)로 부터 받아오기 위해 대기 하는 메소드</p>
     * <p>요청이 Complete 되거나 20초가 지날 때까지 대기 한다.</p>
     * @param context {@link Context}
     * @param dpl DPL 서버 연결
     * @param tmpReq2 사용할 TMP 용 REQ2 번호
     * @return 성공 여부
     */
    public final boolean requestRegistAndWait(Context context, DplNetHandler dpl, String tmpReq2){
        // -1 means no reply yet, and responseREQ2 may change it on another thread before or after
        // the wait starts.
        resultCode = CONN_RESULT_SUCCESS;

        if (dpl.requestREQ2(context, 1, "", false, tmpReq2, LoginUUIDPreference.getInstance(context).getSharedPrefLocationKey(context ,tmpReq2))){
            try {
                synchronized (lock) {
                    // Checking inside the lock stops an early reply from being lost: if
                    // responseREQ2 ran first, resultCode has already changed and the wait is
                    // skipped.
                    if (resultCode == CONN_RESULT_SUCCESS) {
                        // A timeout after 20000 ms, a spurious wake-up or an interrupt all fall
                        // through to the result check.
                        lock.wait(20000);
                    }
                }
            } catch (InterruptedException e) {
            }
            if (resultCode == 100) {
                return true;
            }
        }
        // Only positive codes are kept. A timeout leaves -1 and a reply of 0 stays 0, and both
        // become 1002, while a reply of 5 stays 5 and still returns false.
        if (resultCode <= 0) {
            resultCode = 1002;
        }
        return false;
    }

    /**
     * Forgets the saved address and drops the handler, so the next checkConnection does a fresh
     * REQ2 exchange; disconnect errors are ignored.
     */
    public void initConnection(Context context) {
        SharedPreferences sharedPrefs = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_nate_regist");
        if (sharedPrefs != null) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("MDP_IP", "");
            editor.putString("MDP_PORT", "");
            AndroidUtil.applySharedPreferencesEditor(editor);
        }

        try {
            disconnectMdp(mdpClient);
        } catch (Exception e) {
        }
    }

    /**
     * <p>requestRegistAndWait 에서 대기 중인 REQ2 요청이 Complete 될때 결과값을 제공받는 메소드</p>
     * @param context {@link Context}
     * @param resultCode 요청한 후 Complete 되었을때 전달되는 결과 코드 정보
     * @param mdp_ip 조회된 IP 정보
     * @param mdp_port 조회된 Port 정보
     */
    public void responseREQ2(Context context, int resultCode, String mdp_ip, String mdp_port) {
        // The code is stored before notify so the woken thread reads it, and only 100 saves the IP
        // and port that connectWithSavedInfo reads next.
        this.resultCode = resultCode;
        if (resultCode == 100) {
            try {
                SharedPreferences sharedPrefs = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_nate_regist");
                if (sharedPrefs != null) {
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString("MDP_IP", mdp_ip);
                    editor.putString("MDP_PORT", mdp_port);
                    AndroidUtil.applySharedPreferencesEditor(editor);
                }
            } catch (Exception e) {
            }
        }

        synchronized (lock) {
            try {
                // Wakes the waiting thread; if none is waiting yet, the changed resultCode makes
                // requestRegistAndWait skip its wait.
                lock.notify();
            } catch (Exception e) {
            }
        }
    }
}

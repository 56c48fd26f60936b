/*
 * Runs the sign-up steps through one shared handler from a process-wide singleton: email duplicate
 * check, prohibited-name check, registration, SMS number request and SMS verification. Each
 * request method tab-joins its main value, ensures the connection through
 * RegistConnection.checkConnection and sends. If either step fails, it calls the matching onRecv
 * method itself with result code 1004. Each onRecv method updates the session token on success and
 * broadcasts the result locally, so receivers handle local and server outcomes the same way.
 * sessionToken links the steps, so their order matters.
 */
package app.join;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabenia.android.brarinor.join.telrovex.data.model.TelroVexDupInfo;
import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;

import app.net.BrariNorNetHandler;
import app.net.PacketUtil;

import app.intent.IntentFactory;

import app.messenger.Packet;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class RegistManager {
    /**
     * Built lazily by getInstance; clearInstance nulls it so the next getInstance builds a fresh
     * manager and RegistConnection.
     */
    public static RegistManager instance;
    /**
     * Starts as "" and is passed to later requests. The SMS number request clears it, and success
     * codes from the duplicate check, name check, SMS request (100 or 103) and verification set it
     * again.
     */
    public String sessionToken;
    public BrariNorNetHandler mdpClient;
    public RegistConnection mRegistConnection;

    /**
     * Splits on tab, and null gives null; String.split drops trailing empty fields, so "a", tab,
     * tab gives just ["a"].
     */
    public static String[] splitFields(String fields){
        if(fields != null) {
            return fields.split(String.valueOf('\t'));
        }
        return null;
    }

    /**
     * Nulls become "", and every token is followed by a tab and the last tab is cut, so ("a",
     * null, "b") gives a, tab, tab, b. With no arguments the trim is skipped and "" is returned.
     */
    public static String joinFields(String... fields){
        StringBuilder builder = new StringBuilder();
        if (fields.length > 0) {
            for (String token : fields) {
                if (token == null) {
                    token = "";
                }
                builder.append(token).append('\t');
            }
            builder.setLength((builder.length() - 1));
        }
        return builder.toString();
    }

    /**
     * Synchronized so simultaneous first calls build a single manager. The RegistConnection gets
     * resultCode -1, a new lock and this manager's handler, and its waiting and reconnecting
     * depend on all three being set here.
     */
    public static synchronized RegistManager getInstance(Context context) {
        if (instance == null) {
            RegistManager instanceObj = new RegistManager();
            instanceObj.sessionToken = "";
            instanceObj.mdpClient = BrariNorNetHandler.getInstance(context);

            RegistConnection rc = new RegistConnection();
            rc.resultCode = RegistConnection.CONN_RESULT_SUCCESS;
            rc.lock = new Object();
            rc.mdpClient = instanceObj.mdpClient;
            instanceObj.mRegistConnection = rc;

            instance = instanceObj;
        }
        return instance;
    }

    /**
     * The context is not used, and after this the next getInstance starts again with an empty
     * session token.
     */
    public static void clearInstance(Context context) {
        instance = null;
    }

    //email 유효값 검사
    public void onRecvUC3PID_CHECK_FOR_DUPLICATE_NID(Context context, int resultCode, String fields, String session_token) {

        // Only 100 replaces the token; any other code keeps the earlier one.
        if (resultCode == 100) {
            //성공적으로 가져온 경우
            this.sessionToken = session_token;
        }

        String[] args = null;
        String email = "";
        if (!TextUtils.isEmpty(fields)) {
            try {
                args = splitFields(fields);
                email = args[0];
            } catch (Exception e) {
            }
        }

        // The intent is built from the result code, the shared response action and this command's
        // name, and LocalBroadcastManager delivers it only within this app's process.
        Intent intent =  IntentFactory.createResultIntent(resultCode,"com.drabenia.android.brarinor.uc.action.RESPONSE_REGIST_NATE","ACTION_COMMAND",
                "UC3PID_CHECK_FOR_DUPLICATE_NID", "RESULT_CODE");
        LocalBroadcastManager bs = LocalBroadcastManager.getInstance(context);
        bs.sendBroadcast(intent);

    }


    //닉네임 유효값 검사
    public void onRecvUC3PID_CHECK_PROHIBIT_NAME(Context context, int resultCode, String fields, String session_token) {
        if (resultCode == 100) {
            //성공적으로 가져온 경우
            this.sessionToken = session_token;
        }

        String[] args = null;
        String nickName = "";
        if (!TextUtils.isEmpty(fields)) {
            try {
                args = splitFields(fields);
                nickName = args[0];
            } catch (Exception e) {
            }
        }

        Intent intent = IntentFactory.createResultIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_REGIST_NATE", "ACTION_COMMAND",
                "UC3PID_CHECK_PROHIBIT_NAME", "RESULT_CODE");
        LocalBroadcastManager bs = LocalBroadcastManager.getInstance(context);
        bs.sendBroadcast(intent);
    }

    //회원가입!!
    public void onRecvUC3PID_REGISTER_NATE_USER(Context context, Packet packet, String fields, String REGISTER_NATE_USER_DATA) {

        // Locally built packets carry the 1004 set by the request method.
        int resultCode = packet.getErrorCode();

        String errorMessage = "";

        if (resultCode == 100) {
        }else if(resultCode == 997){
            errorMessage = PacketUtil.packetDecoding(packet.getHeader(3) );
        }

        String[] args = null;
        String email = "";
        if (!TextUtils.isEmpty(fields)) {
            try {
                args = splitFields(fields);
                email = args[0];
            } catch (Exception e) {
            }
        }

        Intent intent =  IntentFactory.createResultIntent(resultCode,"com.drabenia.android.brarinor.uc.action.RESPONSE_REGIST_NATE","ACTION_COMMAND",
                "UC3PID_REGISTER_NATE_USER", "RESULT_CODE")
                .putExtra("ErrorMessage",errorMessage);
        IntentFactory.putExtraAndBroadcast(intent, "REGISTER_NATE_USER_DATA", REGISTER_NATE_USER_DATA,
                context, intent);

    }


    public void onRecvUC3PID_REQUEST_SMS_NUMBER3(Context context, Packet packet, String fields, String session_token, String count) {
        int resultCode = packet.getErrorCode();
        String errorMessage = "";
        // 100 and 103 both store the token; local failures pass a null token, but their code 1004
        // never reaches this store.
        if (resultCode == 100
                || resultCode == 103) {
            //성공적으로 가져온 경우
            this.sessionToken = session_token;
        }else if (resultCode == 997) {
            errorMessage = PacketUtil.packetDecoding(packet.getHeader(3));
        }

        String[] args = null;
        String email = "";
        if (!TextUtils.isEmpty(fields)) {
            try {
                args = splitFields(fields);
                email = args[0];
            } catch (Exception e) {
            }
        }

        Intent intent =  IntentFactory.createResultIntent(resultCode,"com.drabenia.android.brarinor.uc.action.RESPONSE_REGIST_NATE","ACTION_COMMAND",
                "UC3PID_REQUEST_SMS_NUMBER3", "RESULT_CODE")
                .putExtra("ErrorMessage", errorMessage);
        IntentFactory.putExtraAndBroadcast(intent, "REQUEST_COUNT", count, context, intent);
    }

    public void onRecvUC3PID_VERIFY_SMS_NUMBER3(Context context, Packet packet, String fields, TelroVexDupInfo data) {
        int resultCode = packet.getErrorCode();

        String errorMessage = "";
        // The token comes from data, which the verify request pre-fills with the current token.
        if (resultCode == 100) {
            //성공적으로 가져온 경우
            this.sessionToken = data.session_token;
        } else if (resultCode == 997) {
            errorMessage = PacketUtil.packetDecoding(packet.getHeader(3) );
        }

        String[] args = null;
        String email = "";
        if (!TextUtils.isEmpty(fields)) {
            try {
                args = splitFields(fields);
                email = args[0];
            } catch (Exception e) {
            }
        }

        Intent intent =  IntentFactory.createResultIntent(resultCode,"com.drabenia.android.brarinor.uc.action.RESPONSE_REGIST_NATE","ACTION_COMMAND",
                "UC3PID_VERIFY_SMS_NUMBER3" , "RESULT_CODE")
                .putExtra("ErrorMessage", errorMessage)
                .putExtra("VERIFY_SMS_NUMBER3_DATA", data);
        LocalBroadcastManager bs = LocalBroadcastManager.getInstance(context);
        bs.sendBroadcast(intent);
    }

    public void requestUC3PID_CHECK_FOR_DUPLICATE_NID(Context context, String email, String req2) {

        String fields = joinFields(email);
        String session_token = sessionToken;

        // checkConnection may block up to 20 seconds while fetching a new address, and any result
        // other than CONN_RESULT_SUCCESS is reported as 1004 without sending.
        if (mRegistConnection.checkConnection(context) != RegistConnection.CONN_RESULT_SUCCESS) {
            onRecvUC3PID_CHECK_FOR_DUPLICATE_NID(context,1004, fields, session_token);
            return;
        }

        //데이터를 요청
        if (!mdpClient.requestWGET_UC3PID_CHECK_FOR_DUPLICATE_NID(fields, email, session_token, req2)) {
            // A false return from the send is reported to receivers the same way, as a 1004
            // broadcast.
            onRecvUC3PID_CHECK_FOR_DUPLICATE_NID(context,1004, fields, session_token);
        }
    }

    public void requestUC3PID_CHECK_PROHIBIT_NAME(Context context, String nickName, String req2) {

        String fields = joinFields(nickName);
        String session_token = sessionToken;


        // Same pattern as the duplicate check: a failed connection check or send becomes a 1004
        // broadcast.
        if (mRegistConnection.checkConnection(context) != RegistConnection.CONN_RESULT_SUCCESS) {
            onRecvUC3PID_CHECK_PROHIBIT_NAME(context,1004, fields, session_token);
            return;
        }
        //데이터를 요청
        if (!mdpClient.requestWGET_UC3PID_CHECK_PROHIBIT_NAME(fields, nickName, session_token, req2)) {
            onRecvUC3PID_CHECK_PROHIBIT_NAME(context, 1004, fields, session_token);
        }

    }

    public void requestUC3PID_REGISTER_NATE_USER(Context context, String eMail, String PW, String nickName, String year, String month, String day, boolean boySex, boolean isSMSSend)
    {
        String fields = joinFields(eMail);
        String session_token = sessionToken;


        String STR_CONDITION_01 = "Y";
        String SEX = "";

        // boySex true sends "2" and false sends "1".
        if(boySex == true)
            SEX = "2";
        else
            SEX = "1";

        // isSMSSend sends "Y" or "N", so the starting "Y" is always replaced.
        if(isSMSSend == true)
            STR_CONDITION_01 = "Y";
        else
            STR_CONDITION_01 = "N";

        // Local failures are wrapped in an empty Packet set to 1004 because the response path
        // reads its code from a packet; the data extra is "".
        if (mRegistConnection.checkConnection(context) != RegistConnection.CONN_RESULT_SUCCESS) {
            Packet packet =  new Packet();
            packet.setErrorCode(1004);
            onRecvUC3PID_REGISTER_NATE_USER(context, packet, fields, "");
            return;
        }

        //회원가입 요청을 한다.
        if (!mdpClient.requestWGET_UC3PID_REGISTER_NATE_USER(fields, eMail, session_token, PW, nickName, year, month, day, SEX, STR_CONDITION_01)) {
            Packet packet =  new Packet();
            packet.setErrorCode(1004);

            onRecvUC3PID_REGISTER_NATE_USER(context, packet, fields, "");
        }

    }

    public void requestUC3PID_REQUEST_SMS_NUMBER3(Context context, String eMail, String nateNumber, String count) {

        // Clearing the token means later steps send "" unless this request's response is 100 or
        // 103.
        sessionToken = "";
        String fields = joinFields(eMail);


        // Removes one leading plus, e.g. "+821012345678" becomes "821012345678"; null and empty
        // values pass through unchanged.
        if (nateNumber != null && nateNumber.length() > 0) {
            if (nateNumber.charAt(0) == '+') {
                nateNumber = nateNumber.substring(1);
            }
        }

        String installation_id = LoginUUIDPreference.getInstance(context).getVoicecallUUID(context);

        String tempReq2 = mRegistConnection.getTempReqId();
        // Same check as the one-argument overload, with the temporary id fetched here.
        if (mRegistConnection.checkConnection(context, tempReq2) != RegistConnection.CONN_RESULT_SUCCESS) {
            Packet packet =  new Packet();
            packet.setErrorCode(1004);
            onRecvUC3PID_REQUEST_SMS_NUMBER3(context, packet, fields, null, null);
            return;
        }

        if (!mdpClient.requestWGET_UC3PID_REQUEST_SMS_NUMBER3(fields, eMail, nateNumber, count, installation_id)) {
            Packet packet =  new Packet();
            packet.setErrorCode(1004);
            onRecvUC3PID_REQUEST_SMS_NUMBER3(context, packet, fields, null, null);
        }
    }

    public void requestUC3PID_VERIFY_SMS_NUMBER3(Context context, String eMail, String nateNumber) {

        String fields = joinFields(eMail);
        String session_token = sessionToken;

        // data is built before the check so both local failure paths broadcast the same object
        // type as a server response, holding the current token.
        TelroVexDupInfo data = new TelroVexDupInfo();
        data.session_token = session_token;

        if (mRegistConnection.checkConnection(context) != RegistConnection.CONN_RESULT_SUCCESS) {
            Packet packet =  new Packet();
            packet.setErrorCode(1004);
            onRecvUC3PID_VERIFY_SMS_NUMBER3(context, packet, fields, data);
            return;
        }

        // session_token was captured before the check, which is fine because checkConnection does
        // not touch sessionToken.
        if (!mdpClient.requestWGET_UC3PID_VERIFY_SMS_NUMBER3(fields, eMail, session_token, nateNumber)) {
            Packet packet =  new Packet();
            packet.setErrorCode(1004);

            onRecvUC3PID_VERIFY_SMS_NUMBER3(context, packet, fields, data);
        }
    }

}

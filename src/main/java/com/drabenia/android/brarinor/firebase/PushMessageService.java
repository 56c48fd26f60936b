/*
 * Receives Firebase Cloud Messaging callbacks and routes each message, by its "e" data field, to
 * one of three handler objects. onMessageReceived passes the application context to
 * dispatchMessage, which logs the message if logging is on, checks login and event validity
 * through PushUtil, then calls one handler method. dispatchMessage returns the event code, or an
 * empty string when the message is null, has no data, is rejected or throws. The app service is
 * started after dispatch even when dispatch failed, and onNewToken saves each refreshed token
 * through PushRegistrationStore.
 */
package com.drabenia.android.brarinor.firebase;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.log.AppLogger;
import app.log.LogConfig;
import app.file.share.BrariNorUCNavi;
import app.messenger.Packet;
import app.push.PushUtil;
import app.push3.PushChatHandler;
import app.push3.PushCommandHandler;
import app.push3.PushEllaVioHandler;
import app.push.PushRegistrationStore;

import java.util.Map;

public class PushMessageService extends FirebaseMessagingService {

    /**
     * The handlers are created once per service instance and reused for every message it receives.
     */
    public final PushChatHandler messageHandler = new PushChatHandler(); 
    public final PushEllaVioHandler treeHandler = new PushEllaVioHandler();
    public final PushCommandHandler eventHandler = new PushCommandHandler();
    

    /**
     * 이벤트 처리..
     */
    public final String dispatchMessage(Context context, RemoteMessage message) {

        if (message == null) {
            return "";
        }

        String code = "";

        try {
        	
            // Logging comes before the data and login checks, so messages that are later rejected
            // are still logged.
            if (LogConfig.LOG_ENABLE) {
                logRemoteMessage(message);
            }

            Map<String, String> data = message.getData();

            if(data == null) {
            	return "";
            }
            
            String e = data.get("e");
            
            // "tocmn" is read only to be passed, with "e", to the validity check below.
            String tocmn = data.get("tocmn");

            // code is returned only when validation passes and no handler throws; every other exit
            // returns an empty string.
            code = e;
            
            
            
            if (!PushUtil.checkLogin(context) || !PushUtil.isValidPushEvent(context, e, tocmn)) {
                if (LogConfig.LOG_ENABLE) {
                	AppLogger.logPushMessage("### PushMessageService 로그인 되어 있지 않거나 valid 하지 않으므로 푸시 처리하지 않음");
				}
                return "";
            }
            
            
            
            // Calling equals on the constant keeps a missing "e" key (null) from throwing; such a
            // message goes to executeETC if it passes validation.
            if("TREE".equals(e)) {
            	
            	treeHandler.executeTREE(context, data);
            	
            } else if("MESG".equals(e)) {
            	
            	// MESG	메시지 푸시
            	messageHandler.executeMESG(context, data);
            	
            } else {
            	
            	// Any code other than TREE and MESG goes to eventHandler, and an unknown code
            	// reaches executeETC.
            	if("DELM".equals(e)) {
                	eventHandler.executeDELM(context, data);
	            } else if("RQST".equals(e)) {
	            	eventHandler.executeRQST(context, data);
	            } else if("RCBD".equals(e)) {
	            	eventHandler.executeRCBD(context, data);
	            } else if("KILL".equals(e)) {
	            	eventHandler.executeKILL(context, data);
	            } else {
	            	eventHandler.executeETC(context, data);
	            }
            }

        } catch (Exception exception) {
        	// Handler exceptions are swallowed here, so onMessageReceived logs a blank event name.
        	if(LogConfig.LOG_ENABLE) {
        		AppLogger.e(exception.getMessage());
        	}
        	return "";
        }

        return code;
    }
    


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logPushChat("### FCM BrariNorFirebaseMessagingService onMessage()...");
        }

        String code = "";

        try {
        	
        	Context context = getApplicationContext();
        	
        	// 푸시 처리
            code = dispatchMessage(context, message);

        } catch (Exception exception) {
            // The exception is only logged, so the service start below still runs.
            AppLogger.e(exception);
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logPushChat("### FCM BrariNorFirebaseMessagingService onMessage() eventName=", code);
        }
        
        // 푸시 수신 후 서비스 시작
        BrariNorUCNavi.startBrariNorServiceByPush(getApplicationContext(), getClass().getSimpleName(), false);
    }

    @Override
    public void onNewToken(String token) {
        if(LogConfig.LOG_ENABLE) {
            AppLogger.logPushChat("FCM BrariNorFirebaseInstanceIDService onTokenRefresh !!!!!!!! 시스템에 의해 자동 호출됨 !!!!!!!!!!!");
        }

        // A new store is created for each callback, and the service itself is passed as the
        // Context.
        PushRegistrationStore prs = new PushRegistrationStore();
        prs.setToken(this, token);
    }

    public static void logRemoteMessage(RemoteMessage message) {
        try {
            if (LogConfig.LOG_ENABLE) {
                String collapseKey = message.getCollapseKey();
                int timeToLive = message.getTtl();
                String messageType = message.getMessageType();
                String messageId = message.getMessageId();
                String sender = message.getFrom();
                String receiver = message.getTo();
                long sendTime = message.getSentTime();

                Map<String, String> data = null;

                try {
                    data = message.getData();

                    // The "PUSH" packet, with header 2 and transaction ID 0, exists only so
                    // logPacket can print it next to the data map.
                    Packet packet = new Packet();
                    packet.createHeader(2);
                    packet.setCommand("PUSH");
                    packet.setTransactionID(0);

                    // If getData returned null, toString throws here, and the inner catch logs a
                    // parse warning instead of aborting.
                    AppLogger.logPacket(true, packet, "PUSH KILL ::", data.toString());

                    AppLogger.logPushChat("### 뿌시뿌시 ::: (뱃지포함)", data.toString());

                } catch (Exception e) {

                    AppLogger.w("### 뿌시뿌시 ::: 파싱 에러...");
                    AppLogger.e(e);
                }
            }
        } catch (Exception exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(exception);
            }
        }
    }
}

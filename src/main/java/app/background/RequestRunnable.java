/*
 * Carries one broadcast from ProtocolReceiver onto a pool thread and maps its action string to a
 * matching method of RequestUCProtocol or of one of its sub-protocol objects. Matching is an
 * if-else chain of exact string comparisons, so the first equal branch runs and an action that
 * matches none does nothing. A COMMON request first goes through checkCommon, which handles the
 * online and absence status commands itself and passes every other command to processCOMMON. All
 * three fields are set by the constructor and only read in run.
 */
package app.background;

import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;

import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;

/**
 * <pre>
 * app.background
 *    |_ RequestRunnable.java
 * 
 * 1. 개요 :  Intent 처리를 위한 작업
 * </pre>
 */
public final class RequestRunnable implements Runnable {
    /**
     * Source of the shared request protocol and of the Context used by checkCommon.
     */
    public final ProtocolReceiver receiver;
    /**
     * Never null when built by ProtocolReceiver.onReceive, which only queues non-null actions.
     */
    public final String action; //intent.getAction()
    /**
     * The original broadcast, passed unchanged to the chosen protocol method.
     */
    public final Intent intent;
    
    /**
     * Does no work; everything happens in run on the executor thread.
     */
    public RequestRunnable(ProtocolReceiver receiver, String action, Intent intent) {
        this.receiver = receiver;
        this.action = action;
        this.intent = intent;
    }

    /**
     * Nothing in run catches exceptions, so one thrown by a protocol method ends this task on its
     * pool thread.
     */
    @Override
    public void run() {
        // Calling equals on action relies on the non-null guarantee from ProtocolReceiver; a null
        // action would throw here.
        if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_COMMON")) {
        	// A true result means checkCommon handled the command, so processCOMMON is skipped.
        	if (!checkCommon(receiver, intent)) {
        		receiver.requestProtocol.processCOMMON(intent);
        	}
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_PUSH_DATA")) {
            // Push data is handed over as the whole intent, and the protocol method reads its own
            // extras.
            receiver.requestProtocol.processPUSH_DATA(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_LOGIN")) {
        	// Login and logout both receive the intent, so any parameters travel as its extras.
        	receiver.requestProtocol.login(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_LOGOUT")) {
        	receiver.requestProtocol.logout(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_PHONEID")) {
            receiver.requestProtocol.processJOIN_PHONEID(intent);
        }else if ("com.drabenia.android.brarinor.uc.action.REQUEST_UC3PID_UNREGISTER".equals(action)) {
            // Comparing from the constant side gives the same result here because action is
            // already known to be non-null.
            receiver.requestProtocol.requestUC3PID_UNREGISTER(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_UC3_SEND_AUTH_SMS")) {
            receiver.requestProtocol.requestUC3_SEND_AUTH_SMS(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_AUTH_PAGE")) {
        	// The authentication page and SMS actions go to separate methods of the same protocol
        	// object.
        	receiver.requestProtocol.processAUTH_PAGE(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_AUTH_SMS")) {
            receiver.requestProtocol.requestAUTH_SMS(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_SECMSG_CERTIFICATE")) {
            receiver.requestProtocol.requestSECMSG_CERTIFICATE(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_MY_CERT_INFO")) {
            receiver.requestProtocol.requestMY_CERT_INFO(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_SPLT_UCRT")) {
            receiver.requestProtocol.requestSPLT_UCRT(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_PTOP")) {
            receiver.requestProtocol.requestPTOP(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_APP_CONFIG")) {
        	// App configuration requests use processAppConfig, not the ad, event or notice methods
        	// that ProtocolReceiver calls directly.
        	receiver.requestProtocol.processAppConfig(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_CONFERENCE")) {
        	receiver.requestProtocol.requestConference(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_MAIN")) {
        	receiver.requestProtocol.processMAIN(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS")) {
        	// Friend requests go to the buddy sub-protocol held by the request protocol, not to
        	// the request protocol itself.
        	receiver.requestProtocol.mRequestBuddyProtocol.processFRIEND(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_BRARINOR_INFO")) {
        	receiver.requestProtocol.processBrariNorInfo(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_MSG")) {
        	receiver.requestProtocol.processMSG(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_GET_MSG")) {
        	receiver.requestProtocol.processGET_MSG(intent);
        }else if(action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_CUSTOM_EMOTICON")) {
            // Custom emoticon requests are handled by the emoticon sub-protocol object.
            receiver.requestProtocol.mRequestEmotProtocol.processCUSTOM_EMOTICON(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_GET_ONETIME_TOKEN")) {
            receiver.requestProtocol.processOneTimeToken(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_CREATE")) {
            receiver.requestProtocol.requestTREE_CREATE(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_INVT")) {
            // Tree invitation actions are sent to processTreeInvtAction, which receives the full
            // intent.
            receiver.requestProtocol.processTreeInvtAction(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE")) {
            receiver.requestProtocol.processTREE_MYTREE(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_HIERARCHY_INFO")) {
        	receiver.requestProtocol.processTREE_HIERARCHY_INFO(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MEMBER_STATUS")) {
            receiver.requestProtocol.requestTREE_MEMBER_STATUS(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_ALARM")) {
            // Tree alarm and tree message alarm are separate actions with separate methods.
            receiver.requestProtocol.processTREE_ALARM(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MSG_ALARM")) {
            receiver.requestProtocol.processTREE_MSG_ALARM(intent);
        }else if(action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MESSAGE")) {
            receiver.requestProtocol.processTREE_MESSAGE(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_FILEBOX")) {
            // File box and setting requests go to top-level methods of the request protocol.
            receiver.requestProtocol.processFILEBOX(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING")) {
        	receiver.requestProtocol.processSETTING(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_INFO_MESSAGE_DENY")) {
        	// Information-message deny and the two privacy agreement actions are handled as
        	// requests with the intent passed through.
        	receiver.requestProtocol.requestINFO_MESSAGE_DENY(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_PRIVACY_GET_AGREE")) {
            receiver.requestProtocol.requestPRIVACY_GET_AGREE(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_PRIVACY_SET_AGREE")) {
            receiver.requestProtocol.requestPRIVACY_SET_AGREE(intent);
        } else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE_DELETE")) {
            // From here to the end, the message family of actions is handled by the note-chat
            // sub-protocol.
            receiver.requestProtocol.mRequestNoteChatProtocol.requestNoteESSAGE_DELETE(intent);
        } else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE")) {
            receiver.requestProtocol.mRequestNoteChatProtocol.procesNoteChatMESSAGE(intent);
        } else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE_ACK")) {
            receiver.requestProtocol.mRequestNoteChatProtocol.requestNoteChatMESSAGE_ACK(intent);
        } else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE_READ_CONFIRM")) {
            receiver.requestProtocol.mRequestNoteChatProtocol.ruquestNoteChatMESSAGE_READ_CONFIRM(intent);
        } else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE_SEND")) {
            // Message, info and file sends use three separate note-chat methods, chosen only by
            // the action string.
            receiver.requestProtocol.mRequestNoteChatProtocol.requestNoteChatMESSAGE_SEND(intent);
        } else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_INFO_SEND")) {
            receiver.requestProtocol.mRequestNoteChatProtocol.requestNoteChatINFO_SEND(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_FILE_SEND")) {
        	receiver.requestProtocol.mRequestNoteChatProtocol.requestNoteChatFILE_SEND(intent);
        }else if (action.equals("com.drabenia.android.brarinor.uc.action.REQUEST_RECENT_MESSAGE_LIST")) {
            // The last branch; an action listed in the filter but not matched above falls through
            // here and nothing happens.
            receiver.requestProtocol.mRequestNoteChatProtocol.requestNoteChatRECENT_MESSAGE_LIST(intent);
        }
    }
    
    /**
     * COMMON 요청 중 상태 변경 명령을 처리한다.
     * @return 여기서 처리되어 processCOMMON 을 호출하지 않아야 하면 true
     */
    private boolean checkCommon(ProtocolReceiver receiver, Intent intent){
    	int count = ProtocolReceiver.defaultValue;
    	
    	// A null intent is reported as not handled, so the caller would go on to processCOMMON.
    	if(intent == null)
			return false;
		
		// Only the "ACTION_COMMAND" extra decides whether this method handles the request.
		String actionCommand = intent.getStringExtra("ACTION_COMMAND");
		
		Context mContext = receiver.context;
	    // The logged-in user is read from LoginUtils with the receiver's stored Context.
	    BrariNorUser brariNorUser = LoginUtils.getBrariNorUser(mContext);
	    
	    // With no command, no user, or the first LIN2 step not completed, every command, status
	    // ones included, is left to processCOMMON.
	    if(actionCommand == null || brariNorUser == null || !brariNorUser.isFirstLIN2Completed()){
	    	return false;
	    }
        		
		// Stores the current time as "RUN_CHECK_TIME" and resets "REST_ACCUMULATION_TIME" to "0",
		// both as strings, before any status change.
		if( actionCommand.equals("SET_STATUS_ONLINE") ){
			PrefManager.getInstance().putValueForThread(mContext, "RUN_CHECK_TIME", String.valueOf(System.currentTimeMillis()));
			PrefManager.getInstance().putValueForThread(mContext, "REST_ACCUMULATION_TIME", "0");		

	    	// 현재 상태가 'a' 이면 'O' 로 상태 변경을 요청한다.
	    	if( brariNorUser.mStatus == 'a'){
		    	// Only a user whose status is 'a' gets a status change; the request is made on
		    	// this thread by calling processSETTING directly, not by sending a broadcast.
		    	try {
			    	// The new intent uses the COMMON action string, but since it goes straight to
			    	// processSETTING, that string is not used for routing here.
			    	Intent newIntent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_COMMON");
					newIntent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_STATUS");
					// String.valueOf('O') puts the one-character string "O" in the "Status" extra.
					newIntent.putExtra("Status",  String.valueOf('O'));
					receiver.requestProtocol.processSETTING(newIntent);
		    	} catch (Exception e) {
		    		if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("RequestRunnable SETTING_CHANGE_STATUS", e);
		    		// A failed status change is logged and still reported as handled, so
		    		// processCOMMON is not called.
		    		return true;
		    	}
	    	}
	    	// Returns true for SET_STATUS_ONLINE whatever the current status was, so this command
	    	// never reaches processCOMMON from here.
	    	return true;
		}else if( actionCommand.equals("SET_STATUS_ABSENCE") ){
			// SET_STATUS_ABSENCE is consumed without doing anything once the user checks above
			// pass.
			return true;
		}
		// Any other command is returned as not handled and goes on to processCOMMON.
		return false;
    }
}

/*
 * Routes direct-reply broadcasts from a popup notification, remote input or share to a
 * DirectSendHandler, and cancels a room's reply notification when the delete action arrives.
 * getIntentFilter lists the same four actions that onReceive compares, so registering with that
 * filter is what lets onReceive see them. The handler is created on the first broadcast and reused
 * after that. Any exception thrown while handling is caught, and it is logged only when logging is
 * enabled.
 */
package app.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.action.ActionConstants;
import app.directmsg.DirectSendHandler;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.MsgNotiManager;

/**
 * <pre>
 * app.background
 *    |_ DirectSendReceiver.java
 * 
 * 1. 개요 : Direct Send(바로답장) Receiver
 * 2. 처리내용 : Action 처리
 * </pre>
 */
public class DirectSendReceiver extends BroadcastReceiver {
    
    /**
     * Left null by the constructor and filled on the first broadcast; a caller may set its own
     * handler before registering.
     */
    public DirectSendHandler inputSender;

    public DirectSendReceiver() {
    	
    }
    
    /**
     * 처리할 Action 의 IntentFilter
     */
    public IntentFilter getIntentFilter() {
    	// The delete-notification action is written out here and again in onReceive, so both
    	// strings must be changed together.
    	IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.NEW_MSG_NOTI_DELETE");
    	filter.addAction(ActionConstants.MSG_DIRECT_SEND_FROM_POPUPNOTI);
    	filter.addAction(ActionConstants.MSG_DIRECT_SEND_FROM_REMOTEINPUT);
    	filter.addAction(ActionConstants.MSG_DIRECT_SEND_FROM_SHAREME);
    	return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	if (intent == null)
    		return;
    	
    	// Lazy creation means every later broadcast to this receiver instance uses the same
    	// handler object.
    	if (inputSender == null){
    		inputSender = new DirectSendHandler();
    	}
        
        try{
        	if (ActionConstants.MSG_DIRECT_SEND_FROM_POPUPNOTI.equals(intent.getAction())) {
        		inputSender.sendPopupInput(context, intent);
	        }else if(ActionConstants.MSG_DIRECT_SEND_FROM_REMOTEINPUT.equals(intent.getAction())){
	        	inputSender.sendRemoteInput(context, intent);
	        }else if(ActionConstants.MSG_DIRECT_SEND_FROM_SHAREME.equals(intent.getAction())){
	        	inputSender.sendShareInput(context, intent);
	        }else if ("com.drabenia.android.brarinor.uc.action.NEW_MSG_NOTI_DELETE".equals(intent.getAction())) {
	        	// If the "RoomID" extra is missing this is null, and it is passed on to
	        	// cancelMsgReplyNoti as it is.
	        	String roomID = intent.getStringExtra("RoomID");
	        	MsgNotiManager.getInstance(context).cancelMsgReplyNoti(roomID);
            }
        }catch(Exception e){
        	// Only exceptions are caught here, so an Error thrown by a handler still propagates
        	// out of onReceive.
        	if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("바로답장", e);
        }
    }
}

/*
 * Receives the request broadcasts listed in getIntentFilter and hands each one to a
 * RequestRunnable on a pool of five threads, so onReceive returns at once while RequestUCProtocol
 * does the work. The constructor builds a ReceiveUCProtocol, wraps it in a RequestUCProtocol and
 * registers the receive side and four of its listeners with BrariNorNetHandler, so network replies
 * come back through the object this receiver created. The other public methods forward to
 * requestProtocol, and most of them check it for null first. RequestRunnable reads context and
 * requestProtocol straight from this object.
 */
package app.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.buddy2.ReceiveUCProtocol;
import app.buddy2.RequestUCProtocol;
import app.contact.ContactUploadManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.net.BrariNorNetHandler;

/**
 * app.background
 *  |_ ProtocolReceiver.java
 * 
 * 1. 개요 : 서비스 내부 지정된 Action 처리
 */
public class ProtocolReceiver extends BroadcastReceiver {
    /**
     * The Context given to the constructor, not the one passed to onReceive; checkCommon and
     * requestContactCheck use this one.
     */
    public Context context = null;
    
    /**
     * Starting value that RequestRunnable.checkCommon assigns to a local counter.
     */
    public final static int defaultValue = 0;

    /**
     * Returns the same instance that RequestRunnable and the forwarding methods use.
     */
    public RequestUCProtocol getRequestProtocol() {
		return requestProtocol;
	}

	/**
	 * Set once by the constructor; RequestRunnable calls it without a null check, so it must be
	 * non-null whenever a broadcast is queued.
	 */
	public RequestUCProtocol requestProtocol = null;   	// 대행 Protocol 객체
    
    /**
     * 수신한 Action 처리를 백그라운드로 실행하는 Executor
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(5);
    
    /**
     * 생성자
     */
    public ProtocolReceiver(Context context){
    	// The constructor runs before registration, so every field is set before any broadcast can
    	// reach onReceive.
    	super ();
    	
        // Kept so that work done later on pool threads has a Context without depending on the
        // broadcast's own one.
        this.context = context;
        
        // 대행 Protocol Object
        ReceiveUCProtocol receiveProtocol = new ReceiveUCProtocol(context);
        // The receive side is built first because the request side takes it as a constructor
        // argument.
        this.requestProtocol = new RequestUCProtocol(context, receiveProtocol);
        
        // Registering here routes network callbacks to the receive protocol and its note-chat,
        // tree, tree-meeting and tree-message listeners; a second ProtocolReceiver would register
        // its own objects in the same call.
        BrariNorNetHandler.getInstance(context).setNetHandlerListener(receiveProtocol, 
        		receiveProtocol.mNoteChatListener,
        		receiveProtocol.mTreeListener, 
        		receiveProtocol.mTreeMoimListener,
        		receiveProtocol.mTreeMsgListener);
    }

    /**
     * Forwards to the request protocol; it does nothing when that is null.
     */
    public void checkLastReceivedTime(){
    	if (requestProtocol!=null)
    		requestProtocol.checkLastReceivedTime();
    }
    
    /**
     * Service IntentFilter
     * @return IntentFilter 객체
     */
    public IntentFilter getIntentFilter() {
    	// Each action added here must match a string compared in RequestRunnable.run; an action
    	// with no branch there is still queued and then does nothing.
    	IntentFilter result = new IntentFilter();
    	
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_COMMON");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_PUSH_DATA");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_PHONEID");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_LOGIN");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_LOGOUT");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_UC3PID_UNREGISTER");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_UC3_SEND_AUTH_SMS");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_AUTH_PAGE");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_AUTH_SMS");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_APP_CONFIG");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_MAIN");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_BRARINOR_INFO");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_CONFERENCE");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");        
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_GET_MSG");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE_ACK");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE_DELETE");        
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE_READ_CONFIRM");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE_SEND");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_INFO_SEND");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_FILE_SEND");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_RECENT_MESSAGE_LIST");          
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_FILEBOX");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_INFO_MESSAGE_DENY");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_CUSTOM_EMOTICON");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_PRIVACY_GET_AGREE");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_PRIVACY_SET_AGREE");    	
		
		// Certificate and secure-message actions, dispatched to their request methods in
		// RequestRunnable.
		result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_SECMSG_CERTIFICATE");
		result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_MY_CERT_INFO");
		
		result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_SPLT_UCRT");
		result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_PTOP");
    	
    	// One-time token requests go to processOneTimeToken.
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_GET_ONETIME_TOKEN");
    	
    	// Tree Service
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE");
    	// Tree actions, together with the REQUEST_TREE_MYTREE line above, are handled by the tree
    	// methods of RequestUCProtocol.
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_CREATE");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_INVT");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_HIERARCHY_INFO");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MEMBER_STATUS");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_ALARM");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MSG_ALARM");
    	result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MOIM");
        result.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MESSAGE");
    	
    	// A new filter object is built on every call, so callers register whatever list this
    	// method returns at that moment.
    	return result;
    }
    
    /**
     * 서비스를 통한 receive 이벤트 처리
     */
    @Override
    public void onReceive(Context content, Intent intent) {
    	// A null intent is dropped before anything is logged or queued.
    	if (intent == null)
    		return;
    	
    	// A null action is logged but not queued, so RequestRunnable can call equals on it without
    	// a check.
    	String actions = intent.getAction();
    	if (LogConfig.LOG_ENABLE) AppLogger.logInfo("ProtocolReceiver", "onBrariNorServiceReceived actions :: " + actions);
        if (actions != null) {
        	try {
	            // One runnable per broadcast; with five threads, up to five requests run at once
	            // and the rest wait in the pool's queue, so requests can finish in a different
	            // order than they arrived.
	            RequestRunnable runnable = new RequestRunnable(this, actions, intent);
				executor.execute(runnable);
			} catch (Exception e) {
				// Catches failures from creating or submitting the task, such as a rejection after
				// the pool is shut down, and logs them even when LOG_ENABLE is off.
				AppLogger.logException(e);
			}
        }
    }
    
    /**
     * Push Service를 통한 Connect / Login 요청 처리
     * @return 연결 성공 여부
     */
    public boolean executBackLogin(boolean isRegister) {
		// Unlike the methods below, this has no null check, so it relies on the constructor having
		// set requestProtocol; the boolean is whatever reconnectAndLoginFromService returns.
		return requestProtocol.reconnectAndLoginFromService(isRegister);
	}
    
    /**
     * AD Service 요청 (광고용)
     */
    public void requestConfigAD(){
        // Each of these forwarders is a no-op when requestProtocol is null.
        if (requestProtocol != null)
        	requestProtocol.getConfigAD();
    }
    
    /**
     * Event 정보 요청
     */
    public void requestEventInfo(){
    	if (requestProtocol != null)
    		requestProtocol.getEventInfo();
    }
    
    /**
	 *  Notice 정보 확인
	 */
	public void requestNoticeList(){
        if (requestProtocol != null)
        	requestProtocol.getNoticeList();
    }
	
    /**
     * 업데이트 정보 요청
     */
    public void requestUpgradeInfo(){
    	if (requestProtocol != null)
    		requestProtocol.getUpdateInfo();
    }
    
    
    /**
     * Login 요청
     */
    public void login(Intent intent){
    	// Runs on the caller's thread, unlike a REQUEST_LOGIN broadcast, which reaches the same
    	// login call from the pool.
    	if (requestProtocol != null)
    		requestProtocol.login(intent);
    }
    
    /**
     * Service Disconnect 시도.
     */
    public void requestDisconnect(){
        // Asks the request protocol to disconnect; the executor and the listeners registered in
        // the constructor are not changed here.
        if (requestProtocol != null)
        	requestProtocol.disconnect();
    }
    
    /**
     * 연락처 업로드가 실행 중이 아니면 자동 업로드를 시작한다.
     */
    public void requestContactCheck(){
        // The running check and the start are two separate calls on the singleton, so two callers
        // at the same moment can both pass the check.
        if (!ContactUploadManager.getInstance().isRunning())
        	ContactUploadManager.getInstance().startForAuto(context);
    }
    
}

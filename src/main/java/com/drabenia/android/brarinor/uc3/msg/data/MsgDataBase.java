/*
 * Models one chat message as a mutable bean that list and send code fill in place. The shared
 * default setters fill the common header fields: sequence, sender, receivers, date, command and
 * content type. The make methods then attach a typed payload, often by parsing the JSON content
 * through the SCOV content classes. The integer content type and its string form are rewritten
 * together through MsgUtil wherever either one changes. A send-result watchdog runs on a
 * java.util.Timer thread and hops to the main looper through a Handler. Unless releaseCheckTimer
 * runs first, it marks the message failed and notifies the listener; the Timer, the Handler and
 * that settlement are all guarded by the object's own monitor.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import app.message.MimeTypes;
import app.message.MsgRoomManager;
import app.message.MsgUtil;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.net.scov.SCOVBombFileContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVBombWbmlContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVBombWbmlSnapContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVChatGptReplyContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVMentionContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVReplyContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVReplyMentionContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVSnapContent;

import app.prefs.CertInfoPreference;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import scov.SCOVContentParser;

import app.async.StringUtil;

/**
 * Holds one chat message, sent or received, with its typed payload (file, vote, info, mention,
 * reply, meldenia, bomb, snap) and a send-result timer. Each make* method first fills the common
 * fields through setDefaultRecvMsgData or setDefaultSendMsgData and then sets its own payload.
 */
public class MsgDataBase implements Cloneable {
	
	public static final String SECRET_BY = "cert";

	/**
	 * A plain UI flag read and written only through getShowFixProfile and setShowFixProfile; no
	 * make method resets it, so a reused object keeps the last value.
	 */
	public boolean showFixProfile = false;
	

	/**
	 * Written only by setUploadFilesInfo, which also overwrites dbColumnSeq; the make methods
	 * leave it untouched.
	 */
	public UploadFilesInfo uploadFilesInfo		= null;
    /**
     * Held as text; getdbColumnSeq turns it into a long and falls back to 0 when it is null or
     * blank.
     */
    public String dbColumnSeq					= "";			// db column seq
	/**
	 * Written only by setDefaultSendMsgData and setMessageID, so a received message keeps 0 here;
	 * the send-result watchdog treats 0 as nothing to mark failed.
	 */
	private long mMessageID					= 0;			// messageID
    private String mClientKey				= "";
    private long mMsgSeq					= 0;  			// message order
    
    private int mUnreadRefCnt				= -1;			// Cached unread ref count, queried again while it is not 0
	
    /**
     * Group flags are bits combined with OR; the default 0x0001 | 0x0100 = 0x0101 marks a message
     * that both starts and ends its group, that is, one standing alone.
     */
    private int mGroupStatus				= GROUP_START | GROUP_END;
    private boolean mDivide					= false;
    
    public boolean isExistPrevSeq			= false;		// whether prevSeq exists in db
    
    private int mRequestType				= 0;	
    /**
     * Changed by setDefaultSendMsgData, updateFileLinkMsg and the watchdog, which sets FAILED; the
     * receive setters leave it as it was, NONE on a fresh object.
     */
    public int mDataTransStatus   			= MSG_DATA_TRANS_STATUS_NONE;
    
    private String mSenderID				= null;		
    private String mSenderCMN				= null;
    private String mSenderName				= null;
    
    private String mReceiverCmns			= "";       
    
    private String mDate					= "";    
    private long mUTCDate					= 0;
    
    private String mCommand					= null;				 
    
	private String mMessage					= null;
    private String mAlert					= "";
    private String mFont					= "";
    public String mEmoticon					= null;
    private String mAlertBankMsgFlag		= null;				// a flag of bank msg
    /**
     * Paired with mContentTypeStr; the default setters and both setContentType overloads rewrite
     * the two together through MsgUtil so they describe the same type.
     */
    private int mContentType				= MSG_CONTENT_TYPE_WBML;
    private String mContentTypeStr			= BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_STR;
    private String mContent					= null;
    /**
     * Filled by setContentData for snap and bomb-snap content; setWbmlSnapData stores the given
     * array reference as is.
     */
    private byte[] mSnapData				= null;
    private MsgFileData mFileData			= null;
    private MsgInfoData mInfoData			= null;
    private MsgVoteData mVoteData			= null;
    /**
     * Null until a mention make method runs, which first puts an empty list here and then the
     * parsed list when content is non-null.
     */
    private ArrayList<MsgMentionData> mMentionDataList = null;
    private MsgReplyData mReplyData			= null;
    /**
     * Set by makeRecvChatGptReplyMsgData only for the AI-chat reply type; its first entry also
     * supplies the sender fields.
     */
    private ArrayList<MsgChatGptReplyData> msgChatGptReplyData = null;
    private MsgReplyMentionData mReplyMentionData = null;
    private MeldeniaDetailData mMeldeniaData	= null;
    private boolean isMeldeniaAniMode		= true;		// for meldenia
    private String mBombMsg					= null;	
    private boolean mIsBombMsgRead			= false;
    
    private boolean mIsSecretMsg			= false;
    
    private boolean mIsEncryptedMsg			= false;
    public boolean isNeedDecryptedDBUpdate 	= false;
    
    private String mSenderNameCache			= null;
    
    /**
     * Stays DATE_SPLIT_EMPTY until setSplit is called, so a caller can tell an undecided divider
     * from a visible or an invisible one.
     */
    private int mSplit						= DATE_SPLIT_EMPTY;
    
    /**
     * Filled on the first getSubDate call that finds a date; setDate does not clear it, so the
     * cached prefix outlives a later date change.
     */
    private String mSubDateCache			= null;
    
    private OnMsgSendResultListener mListener = null;
    /**
     * Milliseconds for Timer.schedule, so the watchdog task runs once, 20 s after the timer is
     * armed.
     */
    private static final int MSG_DELAY_TIME = 20000;   // 20 seconds
    /**
     * Non-null only between createCheckTimer and releaseCheckTimer; isMsgSendResultTimer reads
     * that nullness as whether a result is still awaited.
     */
    private Timer mMsgSendResultTimer =  null;
	
	/**
	 * Values stored by setSplit and returned by getSplit; EMPTY (-1) means setSplit has not been
	 * called.
	 */
	public static final int DATE_SPLIT_EMPTY		= -1;
	public static final int DATE_SPLIT_INVISIBLE	= 1;
	public static final int DATE_SPLIT_VISIBLE		= 2;
	
	// group status
	public static final int GROUP_START				= 0x0001;	// 같은 사람의 메시지 그룹 시작 상태
	public static final int GROUP_MIDDLE			= 0x0010;	// 같은 사람의 메시지 그룹 중간 상태
	public static final int GROUP_END				= 0x0100;	// 같은 사람의 메시지 그룹 마지막 상태
	                      
	// Msg Data Transfer Status
	public static final int MSG_DATA_TRANS_STATUS_NONE = 						0x0001;
	public static final int MSG_DATA_TRANS_STATUS_COMPLETE = 					0x0002;
	public static final int MSG_DATA_TRANS_STATUS_FAILED	   =				0x0003;
	public static final int MSG_DATA_TRANS_STATUS_WAITING  =					0x0004;
	public static final int MSG_DATA_TRANS_STATUS_SENDING  =					0x0005;
	
	// Msg Content Type 	
	// Msg Content의 Type을 정의
	public static final int MSG_CONTENT_TYPE_BLANK							= 0x30;    // whitespace
	public static final int MSG_CONTENT_TYPE_BOMB_WBML						= 0x60;		// bomb message
	public static final int MSG_CONTENT_TYPE_BOMB_WBML_SNAP					= 0x61;
	public static final int MSG_CONTENT_TYPE_BOMB_FILE						= 0x62;
	public static final int MSG_CONTENT_TYPE_INFO							= 0x50;    // information message
	public static final int MSG_CONTENT_TYPE_MELDENIA						= 0x52;    // Meldenia message
	public static final int MSG_CONTENT_TYPE_FILE							= 0x53;    // file message
	public static final int MSG_CONTENT_TYPE_FILES							= 0x54;    // multi file message
	public static final int MSG_CONTENT_TYPE_WBML							= 0x41;    // ordinary message
	public static final int MSG_CONTENT_TYPE_WBML_SNAP						= 0x42;    // ordinary message containing snap
	public static final int MSG_CONTENT_TYPE_WBML_MENTION					= 0x43;		// mention message
	public static final int MSG_CONTENT_TYPE_WBML_REPLY						= 0x44;		// reply message include old mention
	public static final int MSG_CONTENT_TYPE_WBML_REPLY_MENTION				= 0x45;		// reply mention message
	public static final int MSG_CONTENT_TYPE_AICHAT_REPLY_WBML				= 0x46;
	public static final int MSG_CONTENT_TYPE_AICHAT_QUESTION_WBML			= 0x47;
	
	public static final int MSG_CONTENT_TYPE_APPIVK							= 0x95;
	
	public static final int MSG_CONTENT_TYPE_WBML_DELETE		        	= 0x31;	    // delete msg
	public static final int MSG_CONTENT_TYPE_SYS_INVT						= 0x70;
	public static final int MSG_CONTENT_TYPE_SYS_QUIT						= 0x71;	   
	
	public static final int MSG_CONTENT_TYPE_VOTE							= 0x51;	    // voting message

	public static final int MSG_CONTENT_TYPE_VCARD							= 0x91;	    // vCard type message
	public static final int MSG_CONTENT_TYPE_MAP							= 0x90;	    // maps
	public static final int MSG_CONTENT_TYPE_VCALENDAR						= 0x92;	    // vCalendar type message
	public static final int MSG_CONTENT_TYPE_URL							= 0x93;	    // Link url
	public static final int MSG_CONTENT_TYPE_BUDDY							= 0x94;
	
	// Failed detail type
	public static final int MSG_CONTENT_TYPE_UNSUPPORTED					= 0x72;
	
	public static final int REQUEST_MSGROOM_UPDATE		    	= 38;
	public static final int REQUEST_MSG_SEND_REPLY		    	= 39;
	
    /**
     * Object.clone makes a shallow copy. The clone shares the file, vote, info, reply, mention and
     * meldenia objects, the snap byte array, the listener, the Timer and the Handler with the
     * original, so changing any of them through the clone changes the original too.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // With Cloneable implemented, super.clone does not fail; any throwable that does arrive is
        // passed on unchanged through sneakyThrow.
        try {
            return super.clone();
        } catch (Throwable e) {
            // sneakyThrow only ever throws; its RuntimeException return type lets this line read
            // as a throw statement to the compiler.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the given throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not, leaves
        // without being wrapped or declared.
        throw (T) thrown;
    }
    
    /**
     * Static accessors that read another message's private fields; SendMsgCheckTask uses them to
     * fetch this message's ID and listener when the deadline passes.
     */
    public static OnMsgSendResultListener getListenerOf(MsgDataBase msg)
    {
    	return msg.mListener;
    }
    
    public static long getMessageIdOf(MsgDataBase msg)
    {
    	return msg.mMessageID;
    }
    
    
    /**
     * Set to true when the first timer is armed and never reset by releaseCheckTimer, so
     * isMsgSendResultTimer can tell a watchdog never armed from one armed and since settled.
     */
    private Boolean isCreated = false;
    /**
     * Main-looper handler for the watchdog result; SendMsgCheckTask compares its captured copy
     * with this field to detect a release or a re-arm that happened meanwhile.
     */
    Handler handler = null;
    
    /**
     * Arms the one-shot send-result watchdog; pair each call with releaseCheckTimer when the real
     * result arrives, or the message is marked failed after 20 s.
     */
    public synchronized void createCheckTimer(){

    	// While a timer is pending, further calls do nothing, so the 20 s deadline counts from the
    	// first call and not from the latest.
    	if(mMsgSendResultTimer == null){
    		mMsgSendResultTimer = new Timer();
    		TimerTask tc = new SendMsgCheckTask();
    		mMsgSendResultTimer.schedule(tc, MSG_DELAY_TIME);
    	
	    	// Assigned while the monitor is held; the task reads it under the same monitor, so it
	    	// sees either this handler or, after a release, null.
	    	handler = new Handler(Looper.getMainLooper());

	    	isCreated = true;
    	}
    }    
             
              
	/**
	 * Receives the message ID once the deadline passes with no result. It runs on the main thread
	 * while the message's monitor is held, so other threads calling the timer methods wait until
	 * it returns.
	 */
	public static interface OnMsgSendResultListener {
	     void onMsgSendResult(long iMessageId);  
	}

	public void setOnMsgSendResultListener(OnMsgSendResultListener listener) {
		mListener = listener;
	}

	/**
	 * TimerTask that settles the send result on the main thread; the Timer thread only forwards
	 * the work through the Handler.
	 */
	public class SendMsgCheckTask extends TimerTask
	{
	     
	     /**
	      * The private constructor limits creation to MsgDataBase code, in practice
	      * createCheckTimer.
	      */
	     private SendMsgCheckTask()
	     {             
		 }
	
	     @Override
	     public void run()
	     {
	     	// Takes a copy of the handler under the monitor; null means releaseCheckTimer has
	     	// already run, so nothing is posted.
	     	final Handler h;
	     	synchronized (MsgDataBase.this) {
	     		h = handler;
	     	}
	     	if (h == null) {
	     		return;
	     	}
	     	// Posting moves the result handling from the Timer's background thread onto the main
	     	// looper, where the listener expects to run.
	     	h.post(new Runnable() { 
             @Override 
             public void run() { 
              synchronized (MsgDataBase.this) {
				// A release or a newer timer since this was posted means the result is settled.
				if (handler != h) {
					return;
				}
				// Send Result
				if(MsgDataBase.getMessageIdOf(MsgDataBase.this) != 0){

					// A message with ID 0 is only released, not failed. Otherwise FAILED is
					// written before the listener call, so the listener already sees it through
					// getDataTransStatus.
					mDataTransStatus = MSG_DATA_TRANS_STATUS_FAILED;  
					if(MsgDataBase.getListenerOf(MsgDataBase.this) != null){ 
						MsgDataBase.getListenerOf(MsgDataBase.this).onMsgSendResult(MsgDataBase.getMessageIdOf(MsgDataBase.this)); 
					}
					
				}	
				
				// Clearing the Timer and handler lets isMsgSendResultTimer report false and lets
				// createCheckTimer arm a new watchdog later.
				releaseCheckTimer();
              }
             }
	     	});
			
	     }
	     
		
	} 

	/**
	 * Cancelling the Timer drops its task if it has not run yet and ends the Timer thread. Nulling
	 * the handler makes any runnable already posted return without marking failure. With nothing
	 * armed, the call changes nothing.
	 */
	public synchronized void releaseCheckTimer(){

		if(mMsgSendResultTimer != null){
			mMsgSendResultTimer.cancel();
    		mMsgSendResultTimer = null;
		}

		if(handler != null){
			handler = null;
		}
	}

	/**
	 * Returns true before any timer is armed and while one is pending, and false once it has been
	 * released or has fired. E.g. fresh object gives true; after createCheckTimer, true; after the
	 * 20 s task settles, false.
	 */
	public boolean isMsgSendResultTimer(){

		if(isCreated == false){
			return true;
		}

		// If the msgSendResult timer has not expired
		if(mMsgSendResultTimer == null){
			return false;
		} else {
			return true;
		}

	}
    
    // --------------------------------------------------
    // Set data
    // --------------------------------------------------  
    public void setDefaultRecvMsgData(String dbColumnSeq, int requestType, String contentType, String senderId, 
    		String senderCmn, String senderName, String receiverCmns, String date, long utcTime, 
    		String message, long msgSeq, String command, String font, String alertFlag, boolean isSecretMsg, boolean isEncryptedMsg) 
    {   
        // Fills the fields every received message shares. mMessageID, mClientKey and
        // mDataTransStatus are left as they were, since received rows carry none of them.
        mRequestType = requestType;    
                 
        this.dbColumnSeq = dbColumnSeq;
        
        mMsgSeq              = msgSeq;           
          
        mSenderID = senderId;
        mSenderCMN = senderCmn;               
        mSenderName = senderName;   
                      
        mReceiverCmns  = receiverCmns;  
        
        mDate  = date;
        mUTCDate  = utcTime;
                   
        mCommand = command;             	 
		
        // The int code is derived from the string, so both stay in step however the caller named
        // the type.
        mContentType = MsgUtil.getMsgContentType(contentType);  
        mContentTypeStr   = contentType;
                            
        mMessage = message;
        mFont = font;                                       
        mAlert = alertFlag;
        
        mIsSecretMsg = isSecretMsg;
        mIsEncryptedMsg = isEncryptedMsg;
    }   
    
    /**
     * Send counterpart of setDefaultRecvMsgData: it also stores message ID, client key and
     * transfer status, but not mSenderName or mAlert, which keep their earlier values.
     */
    public void setDefaultSendMsgData(String dbColumnSeq, int requestType, String contentType,String senderId, 
    		String senderCmn, String receiverCmns, String date, long utcTime, 
    		String message, long msgSeq, String command, long messageId, String clientKey,String font, int transStatus, boolean isSecretMsg, boolean isEncryptedMsg) 
    {
        mRequestType = requestType;  
        mDataTransStatus = transStatus;
          
        this.dbColumnSeq = dbColumnSeq;
        
        mMsgSeq          = msgSeq;
        mMessageID       = messageId;
        mClientKey       = clientKey;     
          
        mSenderID = senderId;
        mSenderCMN = senderCmn;
          
        mReceiverCmns  = receiverCmns;
        
        mDate  = date;
        mUTCDate  = utcTime;
             
        mCommand = command;             	       
		
        mContentType = MsgUtil.getMsgContentType(contentType);  
        mContentTypeStr   = contentType;
                     
        mMessage = message;
        mFont = font;  
        
        mIsSecretMsg = isSecretMsg;
        mIsEncryptedMsg = isEncryptedMsg;
    }     
       
    /**
     * Null or blank names are ignored, so an earlier cached name survives instead of being wiped.
     */
    public void setSenderNameChche(String senderNameChche)
    {
    	if (!StringUtil.isNullOrBlank(senderNameChche))
    	{
    		mSenderNameCache = senderNameChche;
    	}
    }
    
	/**
	 * response received message
	 * @param dbColumnSeq
	 * @param requestType
	 * @param contentType
	 * @param senderId
	 * @param senderCmn
	 * @param senderName
	 * @param receiverCmns
	 * @param date
	 * @param utcTime
	 * @param message
	 * @param content
	 * @param msgSeq
	 * @param command
	 * @param isSecretMsg
	 */	
    public void makeRecvEtcMsgData(String dbColumnSeq, int requestType, String contentType, String senderId, 
    		String senderCmn, String senderName, String receiverCmns, String date, long utcTime, 
    		String message, String content, long msgSeq, String command, boolean isSecretMsg, boolean isEncryptedMsg) 
    {    	  
    	// Font and alert flag go in as empty strings, so getFont and getAlertMsg give "" for these
    	// messages.
    	setDefaultRecvMsgData(dbColumnSeq, requestType, contentType, senderId, senderCmn, senderName, receiverCmns, date, utcTime, message, msgSeq, command, "", "", isSecretMsg, isEncryptedMsg);    			
        mContent = content;  		
    }             

    /**
     * response received wbml message without content
     */
    public void makeRecvWbmlData(String dbColumnSeq, int requestType, String senderId, 
    		String senderCmn, String senderName, String receiverCmns, String date, long utcTime, 
    		String message, long msgSeq, String command, String font, String flag, boolean isSecretMsg, boolean isEncryptedMsg) 
    {
    	// Forces the plain WBML type string and sets content to null, dropping any content left
    	// from an earlier fill of this object.
    	setDefaultRecvMsgData(dbColumnSeq, requestType, BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_STR, senderId, senderCmn, senderName, receiverCmns, date, utcTime, message, msgSeq, command, font, flag, isSecretMsg, isEncryptedMsg);
        mContent = null;
    }

    /**
     * response received wbml message with the given content type
     */
    public void makeRecvWbmlData(int contentType, String contentTypeStr, String dbColumnSeq, int requestType, String senderId, 
    		String senderCmn, String senderName, String receiverCmns, String date, long utcTime, 
    		String message, String content, long msgSeq, String command, String font, String flag, boolean isSecretMsg, boolean isEncryptedMsg) 
    {
    	// Both the stored type string and its int code come from contentTypeStr through
    	// setDefaultRecvMsgData.
    	setDefaultRecvMsgData(dbColumnSeq, requestType, contentTypeStr, senderId, senderCmn, senderName, receiverCmns, date, utcTime, message, msgSeq, command, font, flag, isSecretMsg, isEncryptedMsg);
        mContent = content;
    }

	/**
	 * response received vote message
	 * @param dbColumnSeq
	 * @param requestType
	 * @param senderId
	 * @param senderCmn
	 * @param senderName
	 * @param receiverCmns
	 * @param date
	 * @param utcTime
	 * @param message
	 * @param content
	 * @param msgSeq
	 * @param command
	 * @param flag
	 * @param isSecretMsg
	 * @param voteData
	 */     
    public void makeRecvVoteMsgData(String dbColumnSeq, int requestType, String senderId, 
    		String senderCmn, String senderName, String receiverCmns, String date, long utcTime, 
    		String message, String content, long msgSeq, String command, String font, String flag, boolean isSecretMsg, boolean isEncryptedMsg, MsgVoteData voteData) 
    {    	
    	setDefaultRecvMsgData(dbColumnSeq, requestType, BrariNorMsgProperties.MSG_CONTENT_TYPE_VOTE_STR, senderId, senderCmn, senderName, receiverCmns, date, utcTime, message, msgSeq, command, font, flag, isSecretMsg, isEncryptedMsg);
        mContent = content;  
        mVoteData = new MsgVoteData();
        // The vote object is kept by reference as passed; a null argument leaves the field null.
        mVoteData = voteData;
    }    
    
	/**
	 *	response received Info message
	 * @param dbColumnSeq
	 * @param requestType
	 * @param senderId
	 * @param senderCmn
	 * @param senderName
	 * @param receiverCmns
	 * @param date
	 * @param utcTime
	 * @param message
	 * @param content
	 * @param msgSeq
	 * @param command
	 * @param flag
	 * @param isSecretMsg
	 * @param infoData
	 */
    public void makeRecvInfoMsgData(String dbColumnSeq, int requestType, String senderId, 
    		String senderCmn, String senderName, String receiverCmns, String date, long utcTime, 
    		String message, String content, long msgSeq, String command, String font, String flag, boolean isSecretMsg, boolean isEncryptedMsg, MsgInfoData infoData) 
    {    
    	setDefaultRecvMsgData(dbColumnSeq, requestType, BrariNorMsgProperties.MSG_CONTENT_TYPE_INFO_STR, senderId, senderCmn, senderName, receiverCmns, date, utcTime, message, msgSeq, command, font, flag, isSecretMsg, isEncryptedMsg);
        mContent = content;  	
        mInfoData = new MsgInfoData();
        // The info object is kept by reference as passed; a null argument leaves the field null.
        mInfoData = infoData;    	
    }       
    
	/**
	 * response received file message
	 * @param dbColumnSeq
	 * @param requestType
	 * @param senderId
	 * @param senderCmn
	 * @param senderName
	 * @param receiverCmns
	 * @param date
	 * @param utcTime
	 * @param message
	 * @param content
	 * @param msgSeq
	 * @param command
	 * @param flag
	 * @param fileData
	 */
    public void makeReceiveFileDataMsg(int contentType, String dbColumnSeq, int requestType, String senderId, 
    		String senderCmn, String senderName, String receiverCmns, String date, long utcTime, 
    		String message, String content, long msgSeq, String command, String font, String flag, boolean isSecretMsg, boolean isEncryptedMsg, MsgFileData fileData) 
    {  	     	
    	
    	// The int code is first turned into its string form because setDefaultRecvMsgData takes a
    	// string and converts it back through MsgUtil.
    	setDefaultRecvMsgData(dbColumnSeq, requestType, MsgUtil.getMsgContentTypeStr(contentType), senderId, senderCmn, senderName, receiverCmns, date, utcTime, message, msgSeq, command, font, flag, isSecretMsg, isEncryptedMsg);
        mContent = content;  	
        mFileData = new MsgFileData();
        // The file object is kept by reference as passed; a null argument leaves the field null.
        mFileData = fileData;      	
    }     
    
/**
	 * response received meldenia message
	 * @param dbColumnSeq
	 * @param requestType
	 * @param senderId
	 * @param senderCmn
	 * @param senderName
	 * @param receiverCmns
	 * @param date
	 * @param utcTime
	 * @param message
	 * @param content
	 * @param msgSeq
	 * @param command
	 * @param font
	 * @param activonData
	 */
    public void makeRecvMeldeniaMsgData(String dbColumnSeq, int requestType, String senderId, 
    		String senderCmn, String senderName, String receiverCmns, String date, long utcTime, 
    		String message, String content, long msgSeq, String command, String font, boolean isSecretMsg, boolean isEncryptedMsg, MeldeniaDetailData activonData) 
    {  	     	
    	
    	// Meldenia messages carry no alert flag, so an empty string is stored for it.
    	setDefaultRecvMsgData(dbColumnSeq, requestType, BrariNorMsgProperties.MSG_CONTENT_TYPE_MELDENIA_STR, senderId, senderCmn, senderName, receiverCmns, date, utcTime, message, msgSeq, command, font, "", isSecretMsg, isEncryptedMsg);
        mContent = content;  	
        mMeldeniaData = new MeldeniaDetailData();
        mMeldeniaData = activonData;      	
    }   
    
    /**
     * response received parsed contents message
     * @param dbColumnSeq
     * @param requestType
     * @param senderId
     * @param senderCmn
     * @param senderName
     * @param receiverCmns
     * @param date
     * @param utcTime
     * @param message
     * @param content
     * @param msgSeq
     * @param command
     * @param flag
     * @param contentType
     */     	
    public void makeRecvMentionMsgData(String dbColumnSeq, int requestType, String contentType, String senderId, 
    		String senderCmn, String senderName, String receiverCmns, String date, long utcTime, 
    		String message, String content, long msgSeq, String command, String font, String flag, boolean isSecretMsg, boolean isEncryptedMsg) 
    {  	
    	
    	setDefaultRecvMsgData(dbColumnSeq, requestType, contentType, senderId, senderCmn, senderName, receiverCmns, date, utcTime, message, msgSeq, command, font, flag, isSecretMsg, isEncryptedMsg);
        mContent = content;            	
        
        // Starting with an empty list means a null content still leaves a non-null, empty list for
        // getMentionData callers.
        mMentionDataList = new ArrayList<MsgMentionData>();
        if (content != null) {
	         mMentionDataList = getMsgMentionDataList(content);			
       }	
        
    }        

    /**
     * get mention data list
     * @param content
     * @return
     */
	private ArrayList<MsgMentionData> getMsgMentionDataList(String content) {
		// An empty content string skips setJSON, so the result is whatever a freshly built
		// SCOVMentionContent returns.
		SCOVMentionContent mentionContent = new SCOVMentionContent();

		if (!TextUtils.isEmpty(content)) {
			mentionContent.setJSON(content);
		}
			
		return mentionContent.getMsgMentionDataList();
	}
    
    /**
     * response received reply  message
     * @param dbColumnSeq
     * @param requestType
     * @param senderId
     * @param senderCmn
     * @param senderName
     * @param receiverCmns
     * @param date
     * @param utcTime
     * @param message
     * @param content
     * @param msgSeq
     * @param command
     * @param flag
     * @param contentType
     */     	
    public void makeRecvReplyMsgData(String dbColumnSeq, int requestType, String contentType, String senderId, 
    		String senderCmn, String senderName, String receiverCmns, String date, long utcTime, 
    		String message, String content, long msgSeq, String command, String font, String flag, boolean isSecretMsg, boolean isEncryptedMsg) 
    {  	
    	
    	setDefaultRecvMsgData(dbColumnSeq, requestType, contentType, senderId, senderCmn, senderName, receiverCmns, date, utcTime, message, msgSeq, command, font, flag, isSecretMsg, isEncryptedMsg);
        mContent = content;   
        
        // Only the field matching the type string is rebuilt. For any other type, and for the
        // branch not taken, mReplyData and mReplyMentionData keep their earlier values.
        if (BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_STR.equals(contentType)) {
	         mReplyData = new MsgReplyData();
	        	if (content != null) mReplyData = getMsgReplyData(content);
	   } else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_MENTION_STR.equals(contentType)) {
		   mReplyMentionData = new MsgReplyMentionData();
	        	if (content != null) mReplyMentionData = getMsgReplyMentionData(content);
	   }
    }    
    
    /**
     * get reply data
     * @param content
     * @return
     */
	private MsgReplyData getMsgReplyData(String content) {
		// Returns entry 0 of the parsed reply content; blank content skips parsing and asks a
		// fresh parser for that entry.
		SCOVReplyContent replyContent = new SCOVReplyContent();

		if (!StringUtil.isNullOrBlank(content)) {
			replyContent.setJSON(content);
		}
			
		return replyContent.getMsgReplyData(0);
	}
	
	/**
     * get reply mention data
     * @param content
     * @return
     */
	private MsgReplyMentionData getMsgReplyMentionData(String content) {
		// Same pattern as getMsgReplyData, returning entry 0 of the parsed reply-mention content.
		SCOVReplyMentionContent msgReplyMentionContent = new SCOVReplyMentionContent();
		
		if (!StringUtil.isNullOrBlank(content)) {			
			msgReplyMentionContent.setJSON(content);  			
		}
			
		return msgReplyMentionContent.getMsgReplyMentionData(0);
	}	
    
    /**
     * set chat gpt reply
     * @param contentType
     * @param content
     */     	
    public void makeRecvChatGptReplyMsgData(String dbColumnSeq, int requestType, String contentType, String senderId, 
    		String senderCmn, String senderName, String receiverCmns, String date, long longDate, 
    		String message, String content, long msgSeq, String command, String font, String flag, boolean isSecretMsg, boolean isEncryptedMsg) 
    {  	
    	
        // Unlike the other receive builders, content is stored and parsed before the common fields
        // are filled, because the parsed reply may replace the sender.
        mContent = content;   
        
        if (BrariNorMsgProperties.MSG_CONTENT_TYPE_AICHAT_REPLY_WBML_STR.equals(contentType)) {
        	msgChatGptReplyData = new ArrayList<MsgChatGptReplyData>();
	        if (content != null) {
	        	msgChatGptReplyData = getMsgChatGptReplyData(content);
	        	if (msgChatGptReplyData != null && msgChatGptReplyData.size() > 0) {
	        		// The first parsed entry's id, cmn and name replace the passed sender before
	        		// setDefaultRecvMsgData stores them; a null or empty list keeps the passed
	        		// sender.
	        		senderId = msgChatGptReplyData.get(0).id;
	        		senderCmn = msgChatGptReplyData.get(0).cmn;
	        		senderName = msgChatGptReplyData.get(0).name; 	
	        	}	        	
	        } 	
        } 
        
    	setDefaultRecvMsgData(dbColumnSeq, requestType, contentType, senderId, senderCmn, senderName, receiverCmns, date, longDate, message, msgSeq, command, font, flag, isSecretMsg, isEncryptedMsg);
    }     
    
    /**
     * get chat gpt reply data
     * @param content
     * @return
     */
	private ArrayList<MsgChatGptReplyData> getMsgChatGptReplyData(String content) {
		// Returns the whole parsed list; blank content skips setJSON and leaves a fresh parser.
		SCOVChatGptReplyContent replyContent = new SCOVChatGptReplyContent();

		if (!StringUtil.isNullOrBlank(content)) {
			replyContent.setJSON(content);
		}
			
		return replyContent.getMsgReplyData();
	}    
	
	public void setSplit(boolean split)
	{
		// true maps to DATE_SPLIT_VISIBLE (2) and false to DATE_SPLIT_INVISIBLE (1).
		mSplit = split ? DATE_SPLIT_VISIBLE : DATE_SPLIT_INVISIBLE;
	}
	
	public int getSplit()
	{
		return mSplit;
	}
	
	public boolean getShowFixProfile() {
		return showFixProfile;
	}
	
	 public void setShowFixProfile(boolean showFixProfile) {
		 this.showFixProfile = showFixProfile;
	 }	
    
    /**
     * Returns the cached prefix when present. Otherwise it takes the first ten characters of
     * mDate, which must then be at least ten long or substring throws
     * StringIndexOutOfBoundsException. A null or empty date gives "" and nothing is cached.
     */
    public String getSubDate()
    {
		if (!TextUtils.isEmpty(mSubDateCache)) {
			return mSubDateCache;
		}

		if (!TextUtils.isEmpty(mDate)) {
			mSubDateCache = mDate.substring(0, 10);

			return mSubDateCache;
		} else {
			return "";
		}
    }

		public String getContent()
		{
			return mContent;
		}

		public void setContent(String content)
		{
			mContent = content;
		}

		/**
		 * Maps the status code to its constant name for logging; any other value, such as a
		 * loadType passed to updateFileLinkMsg outside the five codes, gives "".
		 */
		public String getDebugMsgTrans()
		{
			switch(mDataTransStatus)
			{
			case MSG_DATA_TRANS_STATUS_NONE:
				return "MSG_DATA_TRANS_STATUS_NONE";				
			case MSG_DATA_TRANS_STATUS_COMPLETE:
				return "MSG_DATA_TRANS_STATUS_COMPLETE";				
			case MSG_DATA_TRANS_STATUS_FAILED:
				return "MSG_DATA_TRANS_STATUS_FAILED";				
			case MSG_DATA_TRANS_STATUS_WAITING:
				return "MSG_DATA_TRANS_STATUS_WAITING";
			case MSG_DATA_TRANS_STATUS_SENDING:
				return "MSG_DATA_TRANS_STATUS_SENDING";
			}
			
			return "";
		}
	        
	    /**
	     * uploadFilesInfo must be non-null because its DB sequence is read at once; it replaces
	     * dbColumnSeq as decimal text, e.g. 57 becomes "57".
	     */
	    public void setUploadFilesInfo(UploadFilesInfo uploadFilesInfo){
	    	
	    	this.uploadFilesInfo = uploadFilesInfo;	    	
    	    dbColumnSeq  = String.valueOf(uploadFilesInfo.getDbSeq());
	    	
	    	
	    }
	    
	    /**
	     * Queries MsgRoomManager on every call until the count reaches 0, then returns the cached
	     * 0 without querying. E.g. calls returning 3, 1 and 0 make three queries, and a fourth
	     * call makes none.
	     */
	    public int getUnreadCount(Context ctx, String junbiSeq, String orderKey) {
	    	if (mUnreadRefCnt == -1 || mUnreadRefCnt != 0 ) {
		    	MsgRoomManager msgRoomMng = MsgRoomManager.getInstance(ctx);		    	
		    	mUnreadRefCnt = msgRoomMng.getUnreadRefCount(junbiSeq, mMsgSeq, orderKey );
	    	}

	    	return mUnreadRefCnt;
	    }
	    

	    // -------------------------------------------------------------------------------------
	    //      Get/Set
	    // -------------------------------------------------------------------------------------
	    public MsgFileData getFileData() {
	    	return mFileData;
	    }
	    
	    public void setFileData(MsgFileData mFileData) {
	    	this.mFileData = mFileData;
	    }
	    
	    public MsgInfoData getInfoData() {
	    	return mInfoData;
	    }
	    
	    public void setInfoData(MsgInfoData infoData) {
	    	this.mInfoData = infoData;
	    }	    
	    
	    public MsgVoteData getVoteData() {
	    	return mVoteData;
	    }
	    
	    public void setVoteData(MsgVoteData mVoteData) {
	    	this.mVoteData = mVoteData;
	    }	    
	    
	    public ArrayList<MsgMentionData> getMentionData() {
	    	return mMentionDataList;
	    }
	    
	    public void setMentionData(ArrayList<MsgMentionData> mMentionDataList) {
	    	this.mMentionDataList = mMentionDataList;
	    }	
	    
	    public MsgReplyData getReplyData() {
	    	return mReplyData;
	    }
	    
	    public void setReplyData(MsgReplyData mReplyData) {
	    	this.mReplyData = mReplyData;
	    }
	    
	    public ArrayList<MsgChatGptReplyData> getChatGptReplyData() {
	    	return msgChatGptReplyData;
	    }
	    
	    public void setChatGptReplyData(ArrayList<MsgChatGptReplyData> chatGptReplyData) {
	    	this.msgChatGptReplyData = chatGptReplyData;
	    }
	    
	    public MsgReplyMentionData getReplyMentionData() {
	    	return mReplyMentionData;
	    }
	    
	    public void setReplyMentionData(MsgReplyMentionData mReplyMentionData) {
	    	this.mReplyMentionData = mReplyMentionData;
	    }	    
	    
	    public MeldeniaDetailData getMeldeniaData() {
	    	return mMeldeniaData;
	    }
	    
	    public void setMeldeniaData(MeldeniaDetailData mMeldeniaData) {
	    	this.mMeldeniaData = mMeldeniaData;
	    }	   
	    
	    public boolean isMeldeniaAniMode() {
	    	return isMeldeniaAniMode;
	    }
	    
	    public void setMeldeniaAniMode(boolean isMeldeniaAniMode) {
	    	this.isMeldeniaAniMode = isMeldeniaAniMode;
	    }	    
	    
	    public long getMsgSeq() {
	    	return mMsgSeq;
	    }
	    
	    public void setMsgSeq(long mMsgSeq) { 
	    	this.mMsgSeq = mMsgSeq;
	    }	    
	    
	    public int getGroupStatus() {
	    	return mGroupStatus;
	    }
	    
	    public void setGroupStatus(int mGroupStatus) {
	    	this.mGroupStatus = mGroupStatus;
	    }	
	    
	    /**
	     * Returns the value just stored, letting a caller set and test in one expression.
	     */
	    public boolean setDivide(boolean mDivide) {
	    	this.mDivide = mDivide;  
	    	
	    	return mDivide;
	    }	 
	    
	    public boolean getDivide() {
	    	return mDivide;
	    }	 	
	    
	    public int getRequestType() {
	    	return mRequestType;
	    }	
	    
	    public void setRequestType(int mRequestType) { 
	    	this.mRequestType = mRequestType;
	    }	
	    
	    public int getDataTransStatus() {
	    	return mDataTransStatus;
	    }
	    
	    public String getClientKey() {
	    	return mClientKey;
	    }
	    
	    public void setClientKey(String mClientKey) {
	    	this.mClientKey = mClientKey;
	    }
	    
	    public long getMessageID() {
	    	return mMessageID;
	    }	
	    
	    /**
	     * Despite its parameter name, this sets mMessageID; mMsgSeq is left alone.
	     */
	    public void setMessageID(long mMsgSeq) { 
	    	this.mMessageID = mMsgSeq;
	    }
	    
	    /**
	     * Parses with Long.parseLong, so non-numeric text throws NumberFormatException; null or
	     * blank gives 0. E.g. "120" gives 120.
	     */
	    public long getdbColumnSeq()
	    {
	    	if (!StringUtil.isNullOrBlank(dbColumnSeq))
	    	{
	    		return Long.parseLong(dbColumnSeq);
	    	}
	    	
	    	return 0;
	    }	
	    
	    public void setdbColumnSeq(String dbColumnSeq)
	    {
	    	this.dbColumnSeq = dbColumnSeq;
	    }
	    
	    public String getSenderCMN() {
	    	return mSenderCMN;
	    }
	    
	    public String getSenderID() {
	    	return mSenderID;
	    }
	    
	    public String getSenderName() {
	    	return mSenderName;
	    }
	    
	    public String getSenderNameCache() {
	    	return mSenderNameCache;
	    }
	    
	    public String getReceiverCmns() {
	    	return mReceiverCmns;
	    }
	    
	    public void setReceiverCmns(String mReceiverCmns) {
	    	this.mReceiverCmns = mReceiverCmns;
	    }	
	    
	    public String getDate() {
	    	return mDate;
	    }
	    
	    public void setDate(String mDate) {
	    	this.mDate = mDate;
	    }
	    
	    public long getUTCTime() {
	    	return mUTCDate;
	    }
	    
	    /**
	     * Integer division by 60 drops the remainder, e.g. 125 gives 2, so times inside the same
	     * 60-unit block share one value.
	     */
	    public long getUTCCalcMinuteTime() {
	    	
	    	return mUTCDate / 60;
	    }
	    
	    public void setUTCTime(long mUTCDate) {
	    	this.mUTCDate = mUTCDate;
	    }	 
	    
	    public String getCommand() {
	    	return mCommand;
	    }
	    
	    public String getMessage() {
	    	return mMessage;
	    }
	    
	    public void setMessage(String mMessage) {
	    	this.mMessage = mMessage;
	    }	
	    
	    public String getEmoticon() {
	    	return mEmoticon;
	    }
	    
	    public void setEmoticon(String mEmoticon) {
	    	this.mEmoticon = mEmoticon;
	    }		    
	    
	    /**
	     * Null is replaced by "" and stored, so this getter never returns null.
	     */
	    public String getAlertMsg() {
	    	if (mAlert == null) {
	    		mAlert = "";
	    	}
	    	
	    	return mAlert;
	    }
	    
	    /**
	     * Same null-to-empty normalisation as getAlertMsg, written back to the field.
	     */
	    public String getFont() {
	    	if (mFont == null) {
	    		mFont = "";
	    	}
	    	
	    	return mFont;
	    }
	    
	    public String getAlertBankMsgFlag() {
	    	return mAlertBankMsgFlag;
	    }
	    
	    /**
	     * Stored as "Y" or "N"; until this is called getAlertBankMsgFlag returns null, since no
	     * make method sets it.
	     */
	    public void setAlertBankFlag(boolean hasClickLink) {
	    	
	    	mAlertBankMsgFlag = hasClickLink ? "Y" : "N";
	    }  	   	     
	    
	    /**
	     * Each setContentType overload updates the other form through MsgUtil, keeping the int
	     * code and string form consistent.
	     */
	    public void setContentType(int mContentType) {
	    	
	    	this.mContentType = mContentType;
	    
	    	mContentTypeStr = MsgUtil.getMsgContentTypeStr(mContentType);
	    }
	    
	    public int getContentType() {
	    	return mContentType;
	    }
	    
	    public String getContentTypeStr() {
	    	return mContentTypeStr;
	    }
	    
	    public void setContentType(String mContentTypeStr) {
	    	
	    	this.mContentTypeStr = mContentTypeStr;
	    
	    	mContentType = MsgUtil.getMsgContentType(mContentTypeStr);
	    }	    
	    
	    public byte[] getWbmlSnapData() {
	    	return mSnapData;
	    }
	    
	    public void setWbmlSnapData(byte[] snapData) {
	    	
	    	mSnapData = snapData;	    	
	    }	
	    
	    public String getBombMsg() {
	    	return mBombMsg;
	    }
	    
	    public void setBombMsgData(String mBombMsg) {
	    	this.mBombMsg = mBombMsg;
	    }
	    
	    public boolean isBombMsgRead() {
	    	return mIsBombMsgRead;
	    }
	    
	    // -------------------------------------------------------------------------------------
	    public boolean isSend() {
	    	// Only request type 1 counts as sent; every other value, including the default 0,
	    	// reads as received.
	    	return mRequestType == 1;
	    }
	    
	    public boolean isDeletedMsg() {
	    	return mContentType == MSG_CONTENT_TYPE_WBML_DELETE;
	    }	     
	    
	    public boolean isReplyMsg() {
	    	// AI-chat replies count as replies along with plain and mention replies; the AI-chat
	    	// question type does not.
	    	return mContentType == MSG_CONTENT_TYPE_WBML_REPLY || 
	    			mContentType == MSG_CONTENT_TYPE_WBML_REPLY_MENTION || 
	    			mContentType == MSG_CONTENT_TYPE_AICHAT_REPLY_WBML ? true : false;
	    }
	    
	    public boolean isSendRetry(int dataTransStatus) {
	    	return dataTransStatus == MSG_DATA_TRANS_STATUS_FAILED;
	    }      
	    
	    public boolean isSendRetry(MsgData data, MsgFileData fileData) {
	    	// data must carry file data, since getFileData() is dereferenced. True only when
	    	// msgSeq is 0 or below and the file transfer type is 258 or the status is FAILED.
	    	return data.getMsgSeq() <= 0
	    			&& (data.getFileData().getFileTransType() == 258 || data.getDataTransStatus() == MSG_DATA_TRANS_STATUS_FAILED);
	    }
	    
	    public boolean isSendComplete(int dataTransStatus, MsgFileData fileData) {
	    	if (dataTransStatus == MSG_DATA_TRANS_STATUS_COMPLETE) {
	    		return true;
	    	}
	    	
	    	return false;
	    }
	    
	    public boolean isSendComplete(MsgData data) {
	    	// Also dereferences data.getFileData(); needs file transfer type 257 and status
	    	// COMPLETE at the same time.
	    	return data.getFileData().getFileTransType() == 257 && data.getDataTransStatus() == MSG_DATA_TRANS_STATUS_COMPLETE;
	    }
	    
		public void setBombMsgInfo() {
			
			// Dropping the text and setting the read flag together makes getBombMsg return null
			// and isBombMsgRead true afterwards.
			mBombMsg = null;
			mIsBombMsgRead = true;		
		}
		
		public void setBombMsgRead(boolean isRead) {  
			
			mIsBombMsgRead = isRead;		
		}	
		
		public boolean isSecretMsg() {
			return mIsSecretMsg;
		}
		
		public boolean isShowSecretStatus(Context context) {
			// A non-secret message never shows the status. A secret one shows it when no private
			// key is stored, and with a key only while it is still encrypted.
			if (!isSecretMsg()) {
				return false;
			}
			
			CertInfoPreference pref = CertInfoPreference.getInstance(context);
			
			boolean hasPrivKey = pref.hasMyPrivateKey(context);
			
			if (!hasPrivKey && isSecretMsg()) {
				return true;
			}
			
			return isEncryptedMsg();
		}		
		
		
		public boolean isEncryptedMsg() {
			return mIsEncryptedMsg;
		}			
		
		public void setEncryptedMsg(boolean isEncryptedMsg) {
			mIsEncryptedMsg = isEncryptedMsg;
						
		}		
	    
	    // -------------------------------------------------------------------------------------
	    //    Make send message data
	    // -------------------------------------------------------------------------------------
	    public void makeSendEtcMsgData(String dbColumnSeq, int requestType, String contentType,String senderId, 
	    		String senderCmn, String receiverCmns, String date, long utcTime, 
	    		String message, String content, long msgSeq, String command, long messageId, int dataTransStatus, boolean isSecretMsg, boolean isEncryptedMsg) 
	    {
	    	// Client key and font go in as empty strings for these messages.
	    	setDefaultSendMsgData(dbColumnSeq, requestType, contentType, senderId, senderCmn, receiverCmns, date, utcTime, message, msgSeq, command, messageId, "", "", dataTransStatus, isSecretMsg, isEncryptedMsg);  
	        mContent = content;     	
	    } 

	    public void makeSendInfoMsgData(String dbColumnSeq, int requestType, String senderId, 
	    		String senderCmn, String receiverCmns, String date, long utcTime, 
	    		String message, String content, long msgSeq, String command, long messageId, String clientKey, String font, int dataTransStatus, boolean isSecretMsg, boolean isEncryptedMsg, MsgInfoData infoData) 
	    {
	    	// The info object is kept by reference as passed, after the common send fields are
	    	// filled.
	    	setDefaultSendMsgData(dbColumnSeq, requestType, BrariNorMsgProperties.MSG_CONTENT_TYPE_INFO_STR, senderId, senderCmn, receiverCmns, date, utcTime, message, msgSeq, command, messageId, clientKey, font, dataTransStatus, isSecretMsg, isEncryptedMsg);  
	        mContent = content; 
	        mInfoData = new MsgInfoData();
	        mInfoData = infoData;	        
	    } 	    
	    
	    public void makeSendVoteMsgData(String dbColumnSeq, int requestType, String senderId, 
	    		String senderCmn, String receiverCmns, String date, long utcTime, 
	    		String message, String content, long msgSeq, String command, long messageId, String clientKey, String font, int dataTransStatus, boolean isSecretMsg, boolean isEncryptedMsg, MsgVoteData voteData) 
	    {
	    	setDefaultSendMsgData(dbColumnSeq, requestType, BrariNorMsgProperties.MSG_CONTENT_TYPE_VOTE_STR, senderId, senderCmn, receiverCmns, date, utcTime, message, msgSeq, command, messageId, clientKey, font, dataTransStatus, isSecretMsg, isEncryptedMsg);  
	        mContent = content; 
	        mVoteData = new MsgVoteData();
	        mVoteData = voteData;	        
	    }  	    
	    
	    public void makeSendFileDataMsg(int contentType, String dbColumnSeq, int requestType, String senderId, 
	    		String senderCmn, String receiverCmns, String date, long utcTime, int fileType, String filePath, Uri fileUri, long fileSize,
	    		long messageId, String message, String content, long msgSeq, String command, String font, int dataTransStatus, String clientKey, boolean isSecretMsg, boolean isEncryptedMsg, MsgFileData fileData) 
	    {
	    	// With no fileData given, a new MsgFileData is built from the loose file arguments. A
	    	// given fileData is stored as passed, and fileType, filePath, fileUri and fileSize are
	    	// then ignored.
	    	setDefaultSendMsgData(dbColumnSeq, requestType, MsgUtil.getMsgContentTypeStr(contentType), senderId, senderCmn, receiverCmns, date, utcTime, message, msgSeq, command, messageId, clientKey, font, dataTransStatus, isSecretMsg, isEncryptedMsg);
	        mContent = content;
	        
	        if (null == fileData){
	            mFileData = new MsgFileData();

	            mFileData.setFileType(fileType);
	            mFileData.setFilePath(filePath);
	            if(null != fileUri) mFileData.setFileUri(fileUri.toString());
		        mFileData.setFileSize(fileSize);
	        	// Setting mime type
	        	if(mFileData.getMimeType() == null && filePath !=null){
	        		// The MIME type is guessed from the path only when the new object has none and
	        		// a path exists, so a file given only by URI gets no MIME type here.
	        		String mimeType = MimeTypes.getMimeTypeByPath(filePath);
	        		mFileData.setMimeType(mimeType);
	        	}
	            
	        }else{
	            mFileData = fileData;
	        }
	    }
	    
	    public void makeSendFileDataMsg(int contentType, String dbColumnSeq, int requestType, String senderId, 
	    		String senderCmn, String receiverCmns, String date, long utcTime, int fileType, String filePath, long fileSize, Uri fileUri,
	    		long messageId, String message, String content, long msgSeq, String command, String font, int dataTransStatus, String clientKey, boolean isSecretMsg, boolean isEncryptedMsg, MsgFileData fileData) 
	    {     	    		    		
	    	// Same behaviour as the other overload; only the order of fileSize and fileUri in the
	    	// parameter list differs.
	    	setDefaultSendMsgData(dbColumnSeq, requestType, MsgUtil.getMsgContentTypeStr(contentType), senderId, senderCmn, receiverCmns, date, utcTime, message, msgSeq, command, messageId, clientKey, font, dataTransStatus, isSecretMsg, isEncryptedMsg);    		
	        mContent = content;
	        
	        if (null == fileData){	        	
	            mFileData = new MsgFileData();

	            mFileData.setFileType(fileType);
	            mFileData.setFilePath(filePath);
	            if(null != fileUri) mFileData.setFileUri(fileUri.toString());
		        mFileData.setFileSize(fileSize);	        	
	        	// Setting mime type
	        	if(mFileData.getMimeType() == null && filePath !=null){
	        		String mimeType = MimeTypes.getMimeTypeByPath(filePath);
	        		mFileData.setMimeType(mimeType);
	        	}
	            
	        }else{	        	
	            mFileData = fileData;	            
	        }	        
	    }      
	    
	    public void makeSendMeldeniaMsgData(String dbColumnSeq, int requestType, String senderId, 
	    		String senderCmn, String receiverCmns, String date, long utcTime, 
	    		String message, String content, long msgSeq, String command, long messageId, String clientKey, String font, int dataTransStatus, boolean isSecretMsg, boolean isEncryptedMsg, MeldeniaDetailData activonData) 
	    {     	    		    		
	    	// The meldenia object is kept by reference as passed; a null argument leaves the field
	    	// null.
	    	setDefaultSendMsgData(dbColumnSeq, requestType, BrariNorMsgProperties.MSG_CONTENT_TYPE_MELDENIA_STR, senderId, senderCmn, receiverCmns, date, utcTime, message, msgSeq, command, messageId, clientKey, font, dataTransStatus, isSecretMsg, isEncryptedMsg);    
	        mContent = content; 	
	        
	        mMeldeniaData = new MeldeniaDetailData();
	        mMeldeniaData = activonData;
	    }     	    
	    
	    public void makeSendWbmlData(int contentType, String contentTypeStr, String dbColumnSeq, int requestType, String senderId, 
	    		String senderCmn, String receiverCmns, String date, long utcTime, 
	    		String message, String content, long msgSeq, String command, long messageId, String clientKey, String font, int dataTransStatus, boolean isSecretMsg, boolean isEncryptedMsg) 
	    {     	    		    		
	    	// As in the receive overload, the stored type and its int code come from
	    	// contentTypeStr.
	    	setDefaultSendMsgData(dbColumnSeq, requestType, contentTypeStr, senderId, senderCmn, receiverCmns, date, utcTime, message, msgSeq, command, messageId, clientKey, font, dataTransStatus, isSecretMsg, isEncryptedMsg);    		
	        mContent = content; 	        	        
	    }   	    
	    
	    /**
	     * make to  send mention message data 
	     * @param dbColumnSeq
	     * @param requestType
	     * @param senderId
	     * @param senderCmn
	     * @param receiverCmns
	     * @param date
	     * @param utcTime
	     * @param message
	     * @param content
	     * @param msgSeq
	     * @param command
	     * @param messageId
	     * @param clientKey
	     * @param contentType
	     */
	    public void makeSendMentionMsgData(String dbColumnSeq, int requestType, String contentType, String senderId, 
	    		String senderCmn, String receiverCmns, String date, long utcTime, 
	    		String message, String content, long msgSeq, String command, long messageId, String clientKey, String font, int dataTransStatus, boolean isSecretMsg, boolean isEncryptedMsg) 
	    {  	
	    	setDefaultSendMsgData(dbColumnSeq, requestType, contentType, senderId, senderCmn, receiverCmns, date, utcTime, message, msgSeq, command, messageId, clientKey, font, dataTransStatus, isSecretMsg, isEncryptedMsg);  
	        mContent = content;  
	        
	        // The list starts empty, so a null content still yields a non-null list; otherwise the
	        // parsed list replaces it.
	        mMentionDataList = new ArrayList<MsgMentionData>();
	        if (content != null) {
		         mMentionDataList = getMsgMentionDataList(content);			
	       }	        
	        
	    }      
	    
	    /**
	     * make to  send reply message data 
	     * @param dbColumnSeq
	     * @param requestType
	     * @param senderId
	     * @param senderCmn
	     * @param receiverCmns
	     * @param date
	     * @param utcTime
	     * @param message
	     * @param content
	     * @param msgSeq
	     * @param command
	     * @param messageId
	     * @param clientKey
	     * @param contentType
	     */
	    public void makeSendReplyMsgData(String dbColumnSeq, int requestType, String contentType, String senderId, 
	    		String senderCmn, String receiverCmns, String date, long utcTime, 
	    		String message, String content, long msgSeq, String command, long messageId, String clientKey, String font, int dataTransStatus, boolean isSecretMsg, boolean isEncryptedMsg) 
	    {  	
	    	setDefaultSendMsgData(dbColumnSeq, requestType, contentType, senderId, senderCmn, receiverCmns, date, utcTime, message, msgSeq, command, messageId, clientKey, font, dataTransStatus, isSecretMsg, isEncryptedMsg);  
	        mContent = content;  

	        // Only the field matching the type string is rebuilt; the other reply field keeps its
	        // earlier value.
	        if (BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_STR.equals(contentType)) {	        	
	        	mReplyData = new MsgReplyData();
	        	if (content != null) mReplyData = getMsgReplyData(content);			
	        } else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_MENTION_STR.equals(contentType)) {	        
	        	mReplyMentionData = new MsgReplyMentionData();
	        	if (content != null) mReplyMentionData = getMsgReplyMentionData(content);	        	
		    }
	    } 	       
  
		public void makeBombMsgData(String message) {
			// Resets the read flag, so a message given new bomb text counts as unread again.
			mIsBombMsgRead = false;
			mBombMsg = message;
		}				    
		
		public void makeFileMsgData(BrariNorMsgFileData fileData) {
			// Null input is ignored, keeping any earlier file data; otherwise a new MsgFileData is
			// built from the given one.
			if (fileData != null) {
				mFileData = new MsgFileData(fileData);
			}
		}
		
		/**
		 * parse the content by its type and fill snap, bomb and file data
		 * @param contentType
		 * @param content
		 */
		public void setContentData(String contentType, String content) {
			// an empty bomb message has already been read
			if (StringUtil.isNullOrBlank(content) && MsgUtil.isBombMsgType(contentType)) {
				// The early return also skips parsing, so no snap, bomb text or file data is set
				// for such content.
				setBombMsgRead(true);
				return;
			}
			
			SCOVContent scovContent = SCOVContentParser.getSCOVContent(contentType, content);
			// When the parser yields null, every payload field stays as it was.
			if (scovContent == null) {
				return;
			}
			
			// Each cast relies on the parser returning the SCOV class that matches the type
			// string; types not listed here, such as plain WBML, get no payload.
			if (BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_SNAP_STR.equals(contentType)) {
				setWbmlSnapData(((SCOVSnapContent) scovContent).getSnapData());
			} else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_BOMB_WBML_STR.equals(contentType)) {
				makeBombMsgData(((SCOVBombWbmlContent) scovContent).getBombMsg());
			} else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_BOMB_WBML_SNAP_STR.equals(contentType)) {
				SCOVBombWbmlSnapContent bombSnapContent = (SCOVBombWbmlSnapContent) scovContent;
				makeBombMsgData(bombSnapContent.getBombMsg());
				setWbmlSnapData(bombSnapContent.getSnapData());
			} else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_BOMB_FILE_STR.equals(contentType)) {
				SCOVBombFileContent bombFileContent = (SCOVBombFileContent) scovContent;
				makeBombMsgData(bombFileContent.getBombMsg());
				// Only the first file is used; an empty fileDataList throws
				// IndexOutOfBoundsException.
				makeFileMsgData(bombFileContent.fileDataList.get(0));
			}
		}
		
		public void updateFileLinkMsg(int loadType, boolean loadDelay) {
			// loadType is stored directly as the transfer status. With loadDelay, the 20 s
			// watchdog is armed, and it marks the message FAILED unless releaseCheckTimer runs
			// first.
			mDataTransStatus = loadType;
			
			if (loadDelay)
			{
				createCheckTimer();
			}
		}
		

}

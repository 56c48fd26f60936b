/*
 * Shows one note room as a scrolling message list, with a text input, a voice record and playback
 * panel, and a header for one buddy or a group. onCreate takes the room id, cookie, title, search
 * word and buddies from saved state or launch extras. It derives the room id from member ids when
 * none is given, loads and sorts the stored messages into a NoteMessageAdapter, and registers a
 * user-present receiver plus a local receiver for message actions. Sending text, sending info
 * replies and requesting older pages all broadcast request intents through LocalBroadcastManager.
 * The fields messages, cookie, targetKey and idList are shared by every send and load path.
 * onResume marks the room current in NoteDataManager and starts the refresh timer, and onPause
 * clears the room and stops the timer.
 */
package com.drabenia.android.brarinor.uc.note;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.brarinor.lib.data.AccountManager;
import com.drabenia.android.brarinor.lib.data.message.EventType;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.UserInfo;
import com.drabenia.android.brarinor.lib.log.MyLog;
import com.drabenia.android.brarinor.uc.note.data.InfoData;
import com.drabenia.android.brarinor.uc.note.data.NoteDataManager;
import com.drabenia.android.brarinor.uc.note.data.NoteMessage;
import com.drabenia.android.brarinor.uc.note.data.NoteMessageComparator;
import com.drabenia.android.brarinor.uc.note.data.NoteStatus;
import com.drabenia.android.brarinor.uc.note.data.VoiceInfo;
import com.drabenia.android.brarinor.uc3.buddy.view.BuddyButtonListener;
import com.drabenia.android.brarinor.uc3.buddy.view.BuddyButtonView;
import com.drabenia.android.brarinor.uc3.msg.room.MessageRoomHelper;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.BuddyStatusHelper;
import com.drabenia.android.brarinor.uclib.db.NoteDatabase;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonConverter;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.SpannableEditText;
import com.drabenia.android.brarinor.uclib.service.manager.SessionManager;
import com.drabenia.android.brarinor.uclib.service.manager.SysConfigManager;
import com.drabenia.android.brarinor.uclib.voice.VoiceEventListener;
import com.drabenia.android.brarinor.uclib.voice.VoiceFileUtil;
import app.async.DateUtil;
import com.drabenia.android.util.NetworkUtil;
import app.async.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class NoteListActivity extends NoteBaseActivity implements View.OnClickListener, View.OnKeyListener, View.OnTouchListener, 
                                                                  AbsListView.OnScrollListener, BuddyViewListener, 
                                                                  GroupBuddyViewListener, ChatHeaderListener,
                                                                  ChatMessageListener, ChatRefreshListener, BuddyButtonListener {

	/**
	 * Used only by onScroll, which skips auto-loading older messages while the input method is in
	 * fullscreen mode.
	 */
	private InputMethodManager inputMethodManager = null;
	KeyguardManager keyguardManager = null;	
	Handler handler = new Handler();	
	/**
	 * Highlight word handed to each adapter built here; saved under "SearchWord" so a restored
	 * activity highlights the same text.
	 */
	String searchWord = null;
	/**
	 * Set on a touch-down on the list and reset on every scroll-state change.
	 */
	private boolean scrolling = false;	
	ListView messageListView = null;
	NoteMessageAdapter messageAdapter = null;
	private RelativeLayout backgroundLayout = null;	
	private MessageHeaderLayout headerLayout = null;	
	ChatHeaderView headerButton = null;	
	private SpannableEditText inputEditText = null;		
	private LinearLayout talkEditFriendLayout = null;
	ImageButton sendButton = null;
	private HorizontalScrollView groupBuddyScroll = null;
	private LinearLayout buddyInnerLayout = null;
	private LinearLayout offlineDimLayout = null;
	private LinearLayout offMessageLayout = null;
	
	private LinearLayout inputLayout = null;
	
	private RelativeLayout noteCloseLayout = null;
	private Button selectAllButton = null;
	private Button requestOkButton = null;
	private Button cancelButton = null;
	
	/**
	 * True between onResume and onPause.
	 */
	boolean resumed = false;
	/**
	 * Taken from "RoomID" in the extras, or built by BuddyStatusHelper.makeRoomId from all member
	 * ids when absent; onCreate finishes the activity if it is still null.
	 */
	String roomId = null;
	/**
	 * Numeric room number; when not positive it is looked up by room id, and only a positive value
	 * is used to read unreadCount from NoteDatabase.
	 */
	int roomIdNo = 0;
	String roomTitle = null;
	/**
	 * An empty cookie makes the next send use EventType.NEW_SESSION; loadCookieFromLast replaces
	 * it with the last message's cookie.
	 */
	String cookie = "";
	
	/**
	 * Cached send target: one buddy id, or all buddy ids joined with ";"; null until first built.
	 */
	private String targetKey = null;
	
	/**
	 * Buddy objects for the room, replaced by filterValidBuddies in setupRoomHeader and saved
	 * under "Buddy".
	 */
	private ArrayList buddyList = null;
	/**
	 * Member ids without the user's own id; loadPreviousMessages adds the own id only for the
	 * length of one request.
	 */
	ArrayList idList = null;
	/**
	 * Message list the adapter displays; reloadMessages swaps in a fresh list from
	 * NoteDataManager.
	 */
	ArrayList messages = null;
	
	private String roomType = "NOTE";
	
	/**
	 * Cleared when a previous-page request with a known sequence is sent; onScroll asks for
	 * another page only while it is true.
	 */
	boolean canLoadMore = false;
	
	private String titleText = "";
	private String subTitleText = "";
	private String copiedText = null;
	
	/**
	 * True when onScroll finds the last list item visible; decides whether rotation or tapping the
	 * input keeps the list pinned to the bottom.
	 */
	boolean atBottom = false;
	/**
	 * Stored message count for the room; onScroll compares it with the list items minus header and
	 * footer to decide whether older messages remain.
	 */
	int unreadCount = 0;
	/**
	 * While false, the header button for earlier messages is shown.
	 */
	boolean historyLoaded = false;
	boolean autoLoadEnabled = true;
	
	/**
	 * At most one older-message load runs at a time; non-null means a load is in progress.
	 */
	OlderMessagesTask olderMessagesTask = null;
	
	/**
	 * Reused so that repeated empty sends update one toast instead of creating a new one each
	 * time.
	 */
	private Toast emptyToast = null;
	
	private VoiceEventListener recordListener = new NoteRecordListener(this);
	
	private ProgressDialog progressDialog = null;
	
	InitialLoadTask initialLoadTask = null;
	
	/**
	 * Delay in milliseconds before the next RefreshRunnable runs; stopRefreshTimer resets it to
	 * 2000.
	 */
	long refreshDelay = 2000L;
	/**
	 * Set to null by stopRefreshTimer and recreated by startRefreshTimer.
	 */
	private Handler refreshHandler = new Handler();
	RefreshTask refreshTask = null;
	
	private MessageBroadcastReceiver messageReceiver = null;
	private UserPresentReceiver userPresentReceiver = null;
	
	/**
	 * Always returns true, so a caller can set the flag inside an expression.
	 */
	static boolean markHistoryLoaded(NoteListActivity activity) {
		activity.historyLoaded = true;
		return true;
	}
	
	// starts loading older messages unless a load is already running
	static void startOlderMessagesLoad(NoteListActivity activity) {
		// The adapter check keeps a load from starting before onCreate has built the list, and the
		// task check keeps loads from overlapping. The false flag differs from the true passed by
		// onScroll's automatic load.
		if(activity.messageAdapter != null && activity.olderMessagesTask == null) {
			activity.olderMessagesTask = new OlderMessagesTask(activity, "", false);
			activity.olderMessagesTask.execute();
		}
	}
	
	// marks the message with the given id and saves its voice state
	static void updateSentMessage(NoteListActivity activity, long messageId) {
		// Linear scan that stops at the first message with the given id. The id is the millisecond
		// timestamp that sendTextMessage stored as MESSAGE_ID.
		for(NoteMessage message : (ArrayList<NoteMessage>)activity.messages) {
			if(message.messageId != messageId) {
				continue;
			}
			// The new state changes only the in-memory status; NoteDatabase is written, with
			// sendState 258, only when the message has voice info.
			message.status.state = 3;
			if(message.voiceInfo != null) {
				message.voiceInfo.sendState = 258;
				NoteDatabase.getInstance(activity.mContext).updateMessage(message);
			}
			break;
		}
	}
	
	/**
	 * Lets outside callers reach the private updateTranscriptMode.
	 */
	static void applyTranscriptMode(NoteListActivity activity, boolean scrollWhenNeeded) {
		activity.updateTranscriptMode(scrollWhenNeeded);
	}
	
	/**
	 * Returns null so a caller can clear the field and use the result in one expression.
	 */
	static OlderMessagesTask clearOlderMessagesTask(NoteListActivity activity) {
		activity.olderMessagesTask = null;
		return null;
	}
	
	/**
	 * Reached from both offline overlays. When openMessageRoom returns true this activity closes;
	 * otherwise a short toast is shown and the activity stays open.
	 */
	private void leaveIfMessageSent() {
		
		 boolean writed = MessageRoomHelper.openMessageRoom(mContext, "NOTE", roomId);
         if(writed) {
                 finish();
         } else {
                 Toast.makeText(mContext, "새로운 메시지함을 만들어 보세요~", Toast.LENGTH_SHORT).show();
         }
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the buddy list and search word are added here, under the same keys onCreate reads
		// them back from.
		super.onSaveInstanceState(outState);
			
		if(buddyList != null) {
			outState.putParcelableArrayList("Buddy", buddyList);			
		}
		
		if(searchWord != null) {
			outState.putString("SearchWord", searchWord);
		}
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
			
		// When no session exists the login screen is started and no layout, list, adapter or
		// receiver is set up.
		if (!SessionManager.isLoggedIn(mContext)) {
			
			BuddyActionHelper.startLogin(mContext);
			
		} else {
		
			setContentView(Uxpp.UC.R.layout.note_list);
			
			// Saved state takes priority over the launch extras; the two are never merged.
			Bundle bundle = savedInstanceState;
			
			if(bundle != null) {
				super.onRestoreInstanceState(bundle);
			} else {
				bundle = getIntent().getExtras();
			}		
			
			if(bundle != null) {
					
				roomId = bundle.getString("RoomID");
				roomIdNo = bundle.getInt("RoomIDNo", 0);
				cookie = bundle.getString("COOKIE");
				roomTitle = bundle.getString("RoomTitle");
				
				searchWord = bundle.getString("SearchWord");			
				
				String type = bundle.getString("RoomType");
				if(type != null) {
					roomType = type;
				}
				
				buddyList = bundle.getParcelableArrayList("Buddy");		
			}
			
			UserInfo info = SessionManager.getMyInfo(mContext);
			// An empty own id is used when no user info is available.
			String myId = (info != null && info.id != null) ? info.id : "";
			String myName = info != null ? info.name : null;
			
			if(idList != null && idList.size() > 0) {
				String idListStr = "";
				for(int i=0; i<buddyList.size(); i++) {
					idListStr += ", " + (String)idList.get(i);
				}
			} else if(buddyList != null) { 
				int size = buddyList.size();
				idList = new ArrayList(size+1);  // one extra slot for own id
				for(int i=0; i<size; i++) {
					Buddy buddy = (Buddy)buddyList.get(i);				
					idList.add(buddy.getId(false));
				}
				
				if(myId != null) {
					idList.add(myId); // add owner Id
				}					
				
				// A room whose only buddy is the user shows the user's own name as that buddy's
				// nickname.
				if(buddyList.size() == 1 &&
				   ((Buddy)buddyList.get(0)).getId(false).equals(myId)) {									
								
					((Buddy)buddyList.get(0)).nickname = myName;
				}
		 			
				String idListStr = "";
				for(int i=0; i<buddyList.size(); i++) {
					idListStr += ", " + (String)idList.get(i);
				}
				
				String buddyListStr = "";
				for(int i=0; i<buddyList.size(); i++) {
					buddyListStr += ", " + ((Buddy)buddyList.get(i)).id;
				}
				
			}		
			
			if(roomId == null) {
				// The room id is derived while idList still includes the own id.
				roomId = BuddyStatusHelper.makeRoomId(idList);
			}
			
			// The own id is removed after the room id is derived, so idList holds only the other
			// members from here on.
			idList.remove(myId);
			
			if(roomId == null) {
				finish();
			}
			
			// Marks this room as open in NoteDataManager; onPause and onDestroy reset it to "".
			NoteDataManager.getInstance().setCurrentRoomId(roomId);
			
			keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
				
			inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			
			// The header view is list position 0 and the footer is last, so item counts in
			// onScroll subtract 2 to get the message count.
			if(headerButton == null) {
				headerButton = new ChatHeaderView(this, getString(Uxpp.UC.R.string.message_before_message_note_button));
			}
				
			messageListView = (ListView) findViewById(Uxpp.UC.R.id.message_list);
			messageListView.addHeaderView(headerButton);
				
			// dummy footer view			
			View footer = new View(mContext);
			// A blank 20 dp footer leaves space below the last message.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AndroidUtil.dpToPx(mContext, 20));
			footer.setLayoutParams(layoutParams);
			footer.setVisibility(View.VISIBLE);					
			messageListView.addFooterView(footer);
			
			// Messages are sorted with NoteMessageComparator before the adapter is built, and
			// setSelection with the adapter count then shows the end of the list.
			messages = NoteDataManager.getInstance().getMessages(this, roomId);
			Collections.sort(messages, new NoteMessageComparator());
			
			messageListView.setSelected(true);
			// buildTargetKey needs buddyList to be non-null here.
			messageAdapter = new NoteMessageAdapter(this, voiceManager, roomId, messages, buildTargetKey());
			messageAdapter.chatHeaderListener = this;
			messageAdapter.chatMessageListener = this;
			messageAdapter.chatRefreshListener = this;
			messageListView.setAdapter(messageAdapter);
			messageListView.setOnTouchListener(this);
			messageListView.setOnScrollListener(this);
			messageListView.setSelection(messageAdapter.getCount());
			
			headerButton.setOnClickListener(this);
			headerButton.hideProgress();
			headerButton.hideButtonText();		
			
			backgroundLayout = (RelativeLayout) findViewById(Uxpp.UC.R.id.layout_note_list_background);
					
			headerLayout = (MessageHeaderLayout) findViewById(Uxpp.UC.R.id.layout_header);
			headerLayout.setViewImageByRoomoType(roomType);
			
			inputLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.layout_input);
			
			inputEditText = (SpannableEditText) findViewById(Uxpp.UC.R.id.input);	
			inputEditText.setOnTouchListener(this);		
			inputEditText.addTextChangedListener(new InputTextWatcher(this));
			inputEditText.setOnKeyListener(this);	
			
			talkEditFriendLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.button_talk_edit_friend);
			talkEditFriendLayout.setOnClickListener(this);
			
			sendButton = (ImageButton) findViewById(Uxpp.UC.R.id.send);
			sendButton.setOnClickListener(this);
			
			groupBuddyScroll = (HorizontalScrollView) findViewById(Uxpp.UC.R.id.scroll_group_buddy);
			groupBuddyScroll.setVisibility(View.GONE);
			
			buddyInnerLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.layout_buddy_inner);
			
			noteCloseLayout = (RelativeLayout) findViewById(Uxpp.UC.R.id.layout_note_close);
			
			selectAllButton = (Button) findViewById(Uxpp.UC.R.id.button_note_select_all);
			selectAllButton.setOnClickListener(this);
			
			requestOkButton = (Button) findViewById(Uxpp.UC.R.id.button_note_request_ok);
			requestOkButton.setOnClickListener(this);
			
			cancelButton = (Button) findViewById(Uxpp.UC.R.id.button_note_cancel);
			cancelButton.setOnClickListener(this);
			
			TextView offlineText = (TextView)findViewById(Uxpp.UC.R.id.textView_off_message);
			
			String MessageRoomTitle = getString(Uxpp.UC.R.string.noteroom_to_msgroom);
			String MsgRoomTitle = getString(Uxpp.UC.R.string.msg);
			
			// Colours the first occurrence of the message-room word inside the offline notice;
			// without a match the text stays plain.
			SpannableStringBuilder ssb = makeSpanner(MessageRoomTitle, MsgRoomTitle);
			offlineText.setText(ssb);
						
			offlineDimLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.layout_offline_dim);
			offlineDimLayout.setOnClickListener(this);
			
			offMessageLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.layout_off_message);
			offMessageLayout.setOnClickListener(this);
			
			// Both overlays start hidden, but onResume shows them and disables the input, and
			// tapping either one runs leaveIfMessageSent.
			offlineDimLayout.setVisibility(View.GONE);
			offMessageLayout.setVisibility(View.GONE);
	
			voiceRecordLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.layout_voice_record_parent);
			voiceShadowLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.shadow_voice);
			recordProgressBar = (ProgressBar) findViewById(Uxpp.UC.R.id.pbRecordTime);
			cancelRecordButton = (ImageButton) findViewById(Uxpp.UC.R.id.btnCancelRecord);
			playButtonLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.layout_btn_play);
			retryButtonLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.layout_btn_retry);
			stopButtonLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.layout_btn_stop);
			recordButtonLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.layout_btn_record);
			sendRecordButton = (Button) findViewById(Uxpp.UC.R.id.btnSendRecord);
			
			cancelRecordButton.setOnClickListener(this);
			playButtonLayout.setOnClickListener(this);
			retryButtonLayout.setOnClickListener(this);
			stopButtonLayout.setOnClickListener(this);
			recordButtonLayout.setOnClickListener(this);
			sendRecordButton.setOnClickListener(this);
			
			currentTimeText = (TextView)findViewById(Uxpp.UC.R.id.txtInitTime);
			
			// Voice record events are delivered to NoteRecordListener, which holds this activity.
			voiceManager.setEventListener(recordListener);
			
			// Register broadcast receiver
			IntentFilter userPresentFilter = new IntentFilter();
			userPresentFilter.addAction(Intent.ACTION_USER_PRESENT);
			userPresentReceiver = new UserPresentReceiver(this);
			// This receiver is registered with the Context and the other with
			// androidx.localbroadcastmanager.content.LocalBroadcastManager. onDestroy must unregister each through the same mechanism.
			registerReceiver(userPresentReceiver, userPresentFilter);
			
			IntentFilter messageFilter = new IntentFilter();
			messageFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE");
			messageFilter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_NEW_MESSAGE");
			messageFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE_SEND");
			messageFilter.addAction("com.drabenia.android.brarinor.uc.action.ACTION_ALARM_MESSAGE_READ");
			messageFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE_READ_CONFIRM");
			messageFilter.addAction("com.drabenia.android.brarinor.uc.action.MESSAGE_NOTIFY");
			messageFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_RECENT_MESSAGE_LIST");
			messageFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
			// Listens for message responses, new messages, send results, read confirmations,
			// notifications, recent lists and friend responses on the local broadcast bus.
			messageReceiver = new MessageBroadcastReceiver(this);
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(messageReceiver, messageFilter);			
			
			// Also called again after the initial load task starts; addBuddyViews clears the row
			// first, so the repeat call does not add duplicate buttons.
			setupRoomHeader(roomTitle);
			
			// for new room
			String roomIdOfNewRoom = NoteDataManager.getInstance().pendingRoomId;				
			// pendingRoomId is set when the user leaves a room to edit friends or act on a buddy;
			// a non-empty value for a different room brings up the new-room dialog.
			if(roomIdOfNewRoom != null && !"".equals(roomIdOfNewRoom) && !roomIdOfNewRoom.equals(roomId)) {
				androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
				builder.setTitle(getString(Uxpp.UC.R.string.btn_notice));
				builder.setMessage(getString(Uxpp.UC.R.string.new_room_dialog_message));
				builder.setPositiveButton(getString(Uxpp.UC.R.string.ok), new NewRoomConfirmListener(this));
				builder.setNegativeButton(getString(Uxpp.UC.R.string.login_dialog_close), new NewRoomCloseListener(this));
				mAlertDialog = builder.create();
				mAlertDialog.show();
			}
			
			// Uses the cookie of the last stored message, so replies continue that session instead
			// of opening a new one.
			loadCookieFromLast();
			
			if(searchWord != null && !searchWord.equals("")) {
				messageAdapter.searchWord = searchWord;
			}
			
			if(roomIdNo <= 0) {
				// Falls back to the room number NoteDataManager keeps for this room id.
				roomIdNo = NoteDataManager.getInstance().getRoomNo(roomId);
			}
			
			if(roomIdNo > 0) {
	            unreadCount = NoteDatabase.getInstance(this).getMessageCount(roomIdNo);				
	        }
			
			// for old messages
			if(!historyLoaded) {
				headerButton.showButton();
			}
			
			// The initial load is started at most once per activity instance.
			if(roomId != null && initialLoadTask == null) {				
				initialLoadTask = new InitialLoadTask(this);
				initialLoadTask.execute();
			}
			
			setupRoomHeader(roomTitle);
			
			// Applies buddy status to the room using the list filtered by setupRoomHeader.
			refreshBuddyStatus(buddyList);
		}
	}
	
    @Override
    protected void onResume() {        
    	super.onResume();
    	
        resumed = true;
        
        // Marks the room current again, because onPause reset it to "".
        if(roomId != null) {
        	loadCookieFromLast();
			NoteDataManager.getInstance().setCurrentRoomId(roomId);
			
			inputEditText.setFocusable(true);
			inputEditText.requestFocus();
    	}
        
        // Schedules one RefreshRunnable after refreshDelay.
        startRefreshTimer();
        	
        // The input is cleared and disabled on every resume, and both offline overlays are shown,
        // so this screen does not accept new text after it resumes.
        if(inputEditText != null) {
        	inputEditText.setText("");
        	inputEditText.setHint("");
        	inputEditText.setEnabled(false);
        }
        
        if(offlineDimLayout != null && offMessageLayout != null) {
        	offlineDimLayout.setVisibility(View.VISIBLE);
			offMessageLayout.setVisibility(View.VISIBLE);
        }
		
        Context context = mContext;	
		// Cancels the chat notification when a ChatRoomManager instance exists.
		ChatRoomManager manager = ChatRoomManager.getInstance();
		if(manager != null) {
			manager.cancelNotification(context);
		}
    }
    
	@Override
	protected void onPause() {		
    	super.onPause();	    	
    	
    	// Runs before resumed is cleared, so NoteDataManager stops treating this room as open as
    	// soon as it leaves the foreground.
    	clearCurrentRoom();
    	
    	resumed = false;
	    
	    stopRefreshTimer();
	}
		
	@Override
	public void onBackPressed() {
		// The first back press only closes an open voice panel. A second one clears the pending
		// room marker, so no new-room dialog shows later, and closes the activity.
		hideKeyboard();
		if(isVoiceRecordShown()) {
			cancelVoiceRecord();
		} else {
			NoteDataManager.getInstance().pendingRoomId = null;
			finish();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Dismisses the progress dialog so it does not outlive the visible activity.
		dismissProgress();
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Each receiver is unregistered through the same mechanism that registered it, and
		// failures are ignored so the remaining cleanup still runs.
		try {
			if(userPresentReceiver != null) {
				unregisterReceiver(userPresentReceiver);
			}
		} catch(Exception e) {
			// nothing			
		}
		
		try {
			if(messageReceiver != null) {
				androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(messageReceiver);
			}
		} catch(Exception e) {
			// nothing		
		}
		
		releaseVoice();
		
		clearCurrentRoom();
		// The in-memory messages are handed back to NoteDataManager for this room after the
		// current room is cleared.
		NoteDataManager.getInstance().saveMessages(roomId, messages);
	}	
	
	 @Override
     public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
             // menu.clear drops any items the superclass added, leaving a single copy item that
             // carries the pressed view's id.
             super.onCreateContextMenu(menu, v, menuInfo);
             menu.setHeaderTitle(Uxpp.UC.R.string.alert);
             menu.clear();
             menu.add(0, v.getId(), 0, getString(Uxpp.UC.R.string.copy));
     }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        // The item is matched by its localized title, and it acts only after setCopiedText has
        // stored text. Returning false lets other handlers take the item.
        if(item.getTitle().equals(getString(Uxpp.UC.R.string.copy)) && copiedText != null) {
                ClipboardManager cmgr = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                cmgr.setText(copiedText);
                result = true;
        }
        return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Keeps the list pinned to the newest message across a configuration change only when it
		// was already at the bottom.
		if (atBottom) {
            updateTranscriptMode(true);
            scrollToBottom();
        } else {
            updateTranscriptMode(false);
        }
        super.onConfigurationChanged(newConfig);
    }	
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {				
					
		// Called during layout with no visible rows; nothing is decided then.
		if(visibleItemCount == 0) {
			return;
		} 
		
		/* real count is totalItemCount - 2, 
		 * because header and footer are included in list. */
		
		if(firstVisibleItem == 0 && visibleItemCount != 0 && unreadCount > (totalItemCount - 2)) {			
			// have more messages!
			
			if(olderMessagesTask == null && autoLoadEnabled) {
				if(inputMethodManager != null && inputMethodManager.isFullscreenMode()) {
					// don't load while the input method is in fullscreen mode
					return;
				}
				
				olderMessagesTask = new OlderMessagesTask(this, "", true);                        
	    		olderMessagesTask.execute();			
				
			}				
			
		} else if(firstVisibleItem == 0 && visibleItemCount != 0 && unreadCount == (totalItemCount - 2) && historyLoaded && canLoadMore) {
			if ((totalItemCount-2) >= 20) {
				loadPreviousMessages();
			}
		}
		
		// Example: first 18, visible 4, total 22 gives 22, which is not below 22, so the list
		// counts as at the bottom.
		if (firstVisibleItem + visibleItemCount < totalItemCount) {
            atBottom = false;
        } else {
            atBottom = true;
	            
            // When the list has fewer items than messages holds, the adapter is rebuilt from a
            // fresh copy with the same listeners and search word.
            if(totalItemCount < messages.size()) {
            	messages = NoteDataManager.getInstance().getMessages(this, roomId);
	            messageAdapter = new NoteMessageAdapter(this, voiceManager, roomId, messages, buildTargetKey());
	            messageAdapter.chatHeaderListener = this;
	            messageAdapter.chatMessageListener = this;
	            messageAdapter.chatRefreshListener = this;
	            if(searchWord != null && !searchWord.equals("")) {
	            	messageAdapter.searchWord = searchWord;
	            }
	        	messageListView.setAdapter(messageAdapter);	        	
	        	messageAdapter.notifyDataSetChanged();
            }
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 // Any state change clears the touch flag; returning to idle re-enables always-scroll so
		 // incoming messages pin to the bottom.
		 scrolling = false;
		 switch (scrollState) {
         case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                 messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                 break;
         }
	}
		
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(view.getId()) {
			case Uxpp.UC.R.id.message_list: {
				// A touch-down on the list counts as the start of a user scroll.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {					
					scrolling = true;										
				}
				break;
			}
			case Uxpp.UC.R.id.input: {
				// Tapping the input pins to the bottom only if the list was already there, so
				// reading older messages is not interrupted.
				if (atBottom) {
		            updateTranscriptMode(true);
		            scrollToBottom();
		        } else {
		            updateTranscriptMode(false);
		        }

				if(event.getAction() == MotionEvent.ACTION_DOWN) {					
					
				}else if(event.getAction() == MotionEvent.ACTION_UP) {

				
				}else {
					
				}
				break;
			}
		}
		// Always returns false so the list and edit text still handle the touch themselves.
		return false;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {

		switch(view.getId()) {
		case Uxpp.UC.R.id.input: {
			// Enter sends the message when the setting is on
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& SysConfigManager.getInstance(mContext).getSettings(mContext).enterToSend) {

				// Enter sends only on key-down and only when the enterToSend setting is on;
				// returning true keeps the newline out of the text.
				String text = inputEditText.getText().toString();
				sendTextMessage(text);
				return true;
			}
			break;
		}
		}

		// Other keys fall through unhandled.
		return false;
	}

	@Override
	public void onClick(View view) {		
		switch (view.getId()) {
	    		case Uxpp.UC.R.id.layout_off_message: {
	    			// Both offline overlays lead to the same move to a message room.
	    			leaveIfMessageSent();
	    			break;
	    		}
	    		case Uxpp.UC.R.id.send: {
	    			
	    			String text = inputEditText.getText().toString();
	    			sendTextMessage(text);
				break;
			}
			case Uxpp.UC.R.id.layout_offline_dim: {
				leaveIfMessageSent();
				break;
			}
	    		case Uxpp.UC.R.id.button_talk_edit_friend: {
				// Marks this room as pending before opening buddy editing, so the new-room check
				// can compare against it.
				NoteDataManager.getInstance().pendingRoomId = roomId;
				BuddyActionHelper.startBuddyEdit(this, buddyList, roomId, "NOTE", false);
				break;
			}
	    		case Uxpp.UC.R.id.button_before_message: {
				loadPreviousMessages();
				break;
			}
	    		case Uxpp.UC.R.id.btnCancelRecord: {
				cancelVoiceRecord();
				break;
			}			
			case Uxpp.UC.R.id.layout_btn_play:
			{
				try
				{
					// Playback of the just-recorded file; the earlier play path is kept in
					// previousPlayPath before being replaced.
					setPlaying(true);
					
					if(voiceManager != null && voiceManager.currentPlayPath != null) voiceManager.previousPlayPath = voiceManager.currentPlayPath;
					voiceManager.currentPlayPath = voiceManager.recordFilePath;
					
					voiceManager.play(voiceManager.recordFilePath, null);
					
					updateVoiceButtons(Uxpp.UC.R.id.layout_btn_play);
					
					int maxTime = VoiceFileUtil.getDuration(recordedFilePath);
					// The duration is capped at 180 before it becomes the progress bar maximum and
					// the end-time label.
					if(maxTime >= 180) maxTime = 180;
					
					String maxTimeStr = formatTime(maxTime);
					
					TextView txtMax = (TextView) findViewById(Uxpp.UC.R.id.txtMaxTime);
					txtMax.setText(maxTimeStr);
					currentTimeText.setText(initialTimeText);
					
					elapsedTime = 0;
					recordProgressBar.setProgress(0);
					recordProgressBar.setMax(maxTime);
					
					// A separate thread advances the playback progress; if anything above throws,
					// the panel returns to its stopped-button state.
					progressThread = new Thread(new PlayProgressRunnable(this, maxTime));
					
					progressThread.start();					
				}catch(Exception e)
				{
					updateVoiceButtons(Uxpp.UC.R.id.layout_btn_stop);
				}
				
				break;
			}
			case Uxpp.UC.R.id.layout_btn_stop:
			{
				try{
					// The same button stops a recording, keeping the file path in
					// recordedFilePath, or stops playback.
					if(voiceManager.isRecording)
					{
						recordedFilePath = voiceManager.stopRecording();
					}
					else
					{
						voiceManager.stopPlaying();
						setPlaying(false);
					}
					updateVoiceButtons(Uxpp.UC.R.id.layout_btn_stop);
				}catch(Exception e)
				{
					// On failure the panel falls back to the play-button state.
					updateVoiceButtons(Uxpp.UC.R.id.layout_btn_play);
				}
				
				break;
			}
			case Uxpp.UC.R.id.layout_btn_retry: 
				try {
					if(voiceManager.recordFilePath != "")
					VoiceFileUtil.getDuration(voiceManager.recordFilePath);
					// Retry re-enters onClick as if the record button were pressed, so it runs the
					// same start and reset steps.
					onClick(findViewById(Uxpp.UC.R.id.layout_btn_record));
				} catch (Exception e) {
					updateVoiceButtons(-1);
				}
				break;
			case Uxpp.UC.R.id.layout_btn_record : 
				try {
					// startRecording returning false or throwing puts the buttons in the -1 state
					// and no progress thread starts.
					if (voiceManager.startRecording()) {
						TextView txtMin = (TextView) findViewById(Uxpp.UC.R.id.txtMaxTime);
						txtMin.setText(maxRecordTimeText);
						currentTimeText.setText(initialTimeText);
						elapsedTime = 0;
						recordProgressBar.setProgress(0);
						// The progress bar runs from 0 to 179 while RecordProgressRunnable's
						// thread advances it.
						recordProgressBar.setMax(179);
						updateVoiceButtons(Uxpp.UC.R.id.layout_btn_record);
						new Thread(new RecordProgressRunnable(this)).start();
					} else updateVoiceButtons(-1);
				} catch (Exception e) {
					updateVoiceButtons(-1);
				}
				break;
		}
	}
	
	/**
	 * Built once and cached. Buddies a, b and c give "a;b;c", a single buddy gives just its id,
	 * and an empty list gives "". Later changes to buddyList do not change a key that is already
	 * built.
	 */
	final String buildTargetKey() {   
		
		if(targetKey == null) {
			int buddyCount = buddyList.size();
			if(buddyCount == 1) {
				targetKey = ((Buddy)buddyList.get(0)).getId(false);				
			} else {				
				StringBuilder builder = new StringBuilder();
				for(int i=0; i<buddyCount;i++) {
					if(i == buddyCount-1) {
						builder.append(((Buddy)buddyList.get(i)).getId(false));
					} else {
						builder.append(((Buddy)buddyList.get(i)).getId(false)).append(";");
					}
				}
				targetKey = builder.toString();
			}
		}
		
		return targetKey;
	}
	
	/**
	 * Resets the current room to "" rather than null.
	 */
	private static void clearCurrentRoom() {
		NoteDataManager.getInstance().setCurrentRoomId("");
	}		
		
	/**
	 * Reads the last element of messages and only when its status is non-null; a null cookie
	 * becomes "". An empty list leaves the cookie unchanged.
	 */
	private void loadCookieFromLast() {
		int messagesCount = messages.size();
		if(messagesCount > 0 && ((NoteMessage)messages.get(messagesCount-1)).status != null) {
		    cookie = ((NoteMessage)messages.get(messagesCount-1)).cookie;		    
		    if(cookie == null) {
		    	cookie = "";
		    }
		}
	}
	
	/**
	 * Only the first sub-text is coloured, at its first occurrence. With no sub-texts, a null one
	 * or no match, indexOf throws or gives -1 and the plain builder is returned; all exceptions
	 * are swallowed, so a builder is always returned.
	 */
	private static SpannableStringBuilder makeSpanner(String srcText, final String... subTexts) {
	    final SpannableStringBuilder ssb = new SpannableStringBuilder(srcText);
	    try {
	        
	        int start = 0;
	        try {
	            start = srcText.indexOf(subTexts[0]);
	        } catch (Exception e) {
	            start = -1;
	        }
	        if(start != -1) {
	            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#41c0ef")), start, start + (subTexts[0].length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }        
	        return ssb;
	    } catch (final Exception e) {
	  
	    }
	    return ssb;
	}
	
	private void loadPreviousMessages() {
		/*
		 * Find the sequence of the first message that has one.
		 */
		String Seq = null;
		// Takes the sequence of the first message in list order that has one; with none found, the
		// request asks with "0".
		if(messages != null && messages.size() > 0) {
		
			for (NoteMessage msg:(ArrayList<NoteMessage>)messages) {
				if ( msg.status != null && msg.status.seq != null ) {
					Seq = msg.status.seq;

				break;
				}
			}
		}
			if(!StringUtil.isEmpty(Seq)) {
				// Both branches swap the header button for a progress indicator; only the branch
				// with a known sequence also stops further automatic page requests.
				canLoadMore = false;
				headerButton.hideButton();
				headerButton.hideButtonText();
				headerButton.showProgress();

				// The own id is added only for this request and removed after the broadcast, and
				// the intent carries a copy, so idList again holds only other members.
				idList.add(SessionManager.getMyInfo(mContext).id);
				Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE");
				intent.putExtra("ACTION_COMMAND", "NOTE_LIST_BY_MEMBER");
				intent.putExtra("Seq", Seq);
				intent.putExtra("IDList", new ArrayList(idList));
				androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

			idList.remove(SessionManager.getMyInfo(mContext).id);
			}
			else {
				headerButton.hideButton();
				headerButton.hideButtonText();
				headerButton.showProgress();
				// Same request with sequence "0" when no loaded message has a sequence.
				idList.add(SessionManager.getMyInfo(mContext).id);
				Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE");
				intent.putExtra("ACTION_COMMAND", "NOTE_LIST_BY_MEMBER");
				intent.putExtra("Seq", "0");
				intent.putExtra("IDList", new ArrayList(idList));
				androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				idList.remove(SessionManager.getMyInfo(mContext).id);
			}

			
	}
	
	private void setupRoomHeader(String title) {
		
		// The target key is fixed from the buddy list before filterValidBuddies replaces that
		// list.
		targetKey = buildTargetKey();
		
		// get all valid buddies.
		buddyList = filterValidBuddies(buddyList);
		
		int count = (buddyList != null ? buddyList.size() : 0);			
		roomTitle = title;
		
		// One buddy gets the single-buddy header; editing is hidden when that buddy is a non-buddy
		// or blocked.
		if(count == 1) {
			Buddy buddy = (Buddy)buddyList.get(0);
			
			String talkTitle = getBuddyTitle(buddy);
			Object[] logArgs = new Object[1];
			logArgs[0] = "일대일쪽지 타이틀=" + talkTitle;
			MyLog.debug();
			headerLayout.setBuddy(buddy);
			headerLayout.setOnGroupBuddyViewListener(null);
			headerLayout.setOnBuddyViewListener(this);
			headerLayout.setViewTalkToMe(talkTitle);
			
			if(BuddyStatusHelper.isNonBuddy(mContext, buddy.getId(false)) || 
			   BuddyStatusHelper.isBlockedBuddy(mContext, buddy.getId(false))) {
				headerLayout.hideEditLayout();
			}
		} else {
			String groupTitle = "";
			int msgs = (messages != null ? messages.size() : 0);
			// The group title comes from the sender of the last message, or from the buddy list
			// when there are no messages. The extra count is count minus 1; for 4 buddies the
			// suffix is formatted with 3.
			if(msgs > 0) {				
				String hostId = ((NoteMessage)messages.get(msgs-1)).senderId;								
				groupTitle = getGroupTitle(hostId, buddyList);
				
				headerLayout.setOnGroupBuddyViewListener(this);
				headerLayout.setOnBuddyViewListener(null);
				headerLayout.setViewGroupTalk(groupTitle, count-1);	
				titleText = groupTitle + String.format(getString(Uxpp.UC.R.string.text_group_talk_extra), count-1);
				subTitleText = titleText;					
			} else {				
				groupTitle = buildGroupTitle(buddyList);
					
				headerLayout.setOnGroupBuddyViewListener(this);
				headerLayout.setOnBuddyViewListener(null);
				headerLayout.setViewGroupTalk(groupTitle, count-1);
				titleText = groupTitle + String.format(getString(Uxpp.UC.R.string.text_group_talk_extra), count-1);
				subTitleText = titleText;								
			}
			
			// A given room title replaces titleText but not subTitleText, which keeps the
			// generated title.
			if(roomTitle != null) {
				headerLayout.setViewGroupUserTitle(roomTitle);
				titleText = roomTitle;
			}
			
			addBuddyViews(count);
		}
	}
	
	private void addBuddyViews(int count) {

		// Clears the row so repeated header setup does not duplicate buttons.
		if(buddyInnerLayout.getChildCount() > 0) {
			buddyInnerLayout.removeAllViews();
		}		
		
		// myinfo
		String myId = AccountManager.getInstance(mContext).getUserInfo(mContext).id;			
		
		for(int i=0; i<count; i++) {
			Buddy buddy = (Buddy)buddyList.get(i);			
			
			// The user's own entry is skipped, so the row shows only the other members.
			if(buddy.getId(false).equals(myId)) {				
				continue;
			}							

			BuddyButtonView buddyView = new BuddyButtonView(this, -1, buddy, false);	
			buddyView.setOnBuddyButtonListener(this);
			buddyInnerLayout.addView(buddyView);
		}	
	}
	
	@Override
	public final void setCopiedText(String text) {
		copiedText = text;
	}
	
	@Override
	public final void toggleGroupBuddyList() {
		// Disables auto-scroll first so showing or hiding the buddy row does not jump the list;
		// the header's extra image follows the row's visibility.
		messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		
		if(groupBuddyScroll.getVisibility() == View.VISIBLE) {
			groupBuddyScroll.setVisibility(View.GONE);
			headerLayout.setExtraImageChange(false);
		} else {
			groupBuddyScroll.setVisibility(View.VISIBLE);
			headerLayout.setExtraImageChange(true);
		}		
	}
	
	@Override
    	public final void markRoomForTalk() {
		// Marks this room as pending, so a NoteListActivity opened for another room shows the
		// new-room dialog.
		NoteDataManager.getInstance().pendingRoomId = roomId;
	}
	
	@Override
    	public final void onBuddyClick(int action, Buddy buddy) {
		// Null buddies are ignored; otherwise the room is marked pending and the buddy action
		// opens with a slide-up animation.
		if(buddy != null) {                        
    		
			NoteDataManager.getInstance().pendingRoomId = roomId;
    		BuddyActionHelper.startBuddyAction(this, action, buddy);
    		
    		overridePendingTransition(Uxpp.UC.R.anim.slide_up, 0);
    	}
    }
	
	/**
	 * Reloads from NoteDataManager and then always scrolls to the newest message.
	 */
	final void refreshMessages() {		
		reloadMessages();
		updateTranscriptMode(true);
	}
	
	/**
	 * True turns on always-scroll and jumps to the bottom; false disables transcript scrolling so
	 * the list stays where the user left it.
	 */
	private void updateTranscriptMode(boolean scrollWhenNeeded) {
        if (messageListView != null) {
	        if (scrollWhenNeeded) {
	            messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	            scrollToBottom();
	        } else {
	            messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
	        }
        }
	}
	
	private void scrollToBottom() {
        if (messageAdapter != null && messageListView != null) {
            // Selects the last adapter item.
            messageListView.setSelection(messageAdapter.getCount() -1);
        }
    }
	
	final void reloadMessages() {		
		
		// Does nothing before onCreate has built the adapter; otherwise the adapter receives the
		// fresh list and redraws.
		if(messageAdapter != null) {
			messages = NoteDataManager.getInstance().getMessages(this, roomId);		
	        messageAdapter.setMessages(messages);
	        messageAdapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
    	public final void refreshReadState() {
		// toggle play state of the message being played, reset all others
		for(int i=messages.size()-1; i>=0; i--) {
			VoiceInfo info = ((NoteMessage)messages.get(i)).voiceInfo;
			
			if(info != null) {				
				if(voiceManager != null &&
				   voiceManager.playingId != null &&
				   voiceManager.playingId.equals(((NoteMessage)messages.get(i)).messageKey)) {
					
					if(info.playing == false) {
						info.playing = true;
						info.animating = true;
					} else {
						info.playing = false;
						info.animating = false;
					}
					
					info.progress = 0;
				} else {
					info.playing = false;
					info.animating = false;
					info.progress = 0;
				}				
			}
		}				
		
        // Redraws without jumping to the bottom, so tapping a voice message does not move the
        // list.
        updateTranscriptMode(false);
        reloadMessages();					
	}
	
	private void cancelVoiceRecord() {
		// Stops a recording or else a playback, then hides the voice panel, shows the text input
		// again and resets the voice manager.
		if(voiceManager.isRecording) {
			voiceManager.cancelRecording();
		} else if(voiceManager.isPlaying()) {
			voiceManager.stopPlaying();
		}
		recordTimer = null;
		
		voiceRecordLayout.setVisibility(View.GONE);
		voiceShadowLayout.setVisibility(View.GONE);
		inputLayout.setVisibility(View.VISIBLE);
		voiceManager.reset(true);
	}	
	
	private void sendTextMessage(String text) {		
    	
    		String myId = SessionManager.getMyId(this);																	
		 
    		if (cookie == null){
    			cookie = "";
    		}
    		
    		String inputText = text.trim();
    		
    		// The input is cleared before validation, so even an empty send empties the box.
    		inputEditText.setText("");
    		inputEditText.setFocusable(true);
    	    if (inputText != null) {
    	 
    	    		Intent intent = null;
	    	    	
	    	    	// After trimming, whitespace-only text counts as empty and only the
	    	    	// empty-message toast is shown.
	    	    	if(inputText.length() == 0) {	    	    		
	    	    		if(emptyToast == null) {
	    	    			emptyToast = Toast.makeText(NoteListActivity.this, getString(Uxpp.UC.R.string.message_empty), Toast.LENGTH_SHORT);
	    	    		} else {
	    	    			emptyToast.setText(getString(Uxpp.UC.R.string.message_empty));
	    	    		}
	    	    		emptyToast.show();
	    	    	} else {	    	    	
	    	    		intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE_SEND");										
						
	    	    		int buddyCount = buddyList.size();										
						
						// Same target rule as buildTargetKey: one buddy id, or ids joined with
						// ";".
						if(targetKey == null) {
	    	    			if(buddyCount == 1) {
	    	    				targetKey = ((Buddy)buddyList.get(0)).getId(false);
	    	    				intent.putExtra("TARGET", ((Buddy)buddyList.get(0)).getId(false));
	    	    			} else {
	    	    				StringBuilder builder = new StringBuilder();
	    	    				for(int i=0; i<buddyCount;i++) {
	    	    					if(i == buddyCount-1) {
	    	    						builder.append(((Buddy)buddyList.get(i)).getId(false));
	    	    					} else {
	    	    						builder.append(((Buddy)buddyList.get(i)).getId(false)).append(";");
	    	    					}
	    	    				}
	    	    				targetKey = builder.toString();
	    	    				intent.putExtra("TARGET", builder.toString());
	    	    			}
						} else {
							intent.putExtra("TARGET", targetKey);
						}
					
						// Event type rule: a target equal to the own id, or an empty cookie, uses
						// NEW_SESSION; otherwise one buddy uses SINGLE and more use MULTI. For
						// example, two buddies with cookie c1 give MULTI with COOKIE c1.
						if(myId.equals(targetKey)) {
		    	    		intent.putExtra("EVENT_TYPE", EventType.NEW_SESSION);
		    	    		intent.putExtra("COOKIE", ""); // insert default cookie if I am owner 
		    	    	} else {							
		    	    		// am i owner?
		    	    		if(cookie.equals("")) {
		    	    			intent.putExtra("EVENT_TYPE", EventType.NEW_SESSION);
		    	    		} else if(buddyCount == 1) {
		    	    			intent.putExtra("EVENT_TYPE", EventType.SINGLE);
		    	    			
		    	    		} else {
		    	    			intent.putExtra("EVENT_TYPE", EventType.MULTI);
		    	    		}
			    	    	
		    	    		intent.putExtra("COOKIE", cookie);
		    	    	}									
						
						intent.putExtra("TEXT", inputText);
						intent.putExtra("RoomID", roomId);
						
		    	    		// The millisecond timestamp is both the intent's MESSAGE_ID and the
		    	    		// local message's id, which is how updateSentMessage finds this
		    	    		// message when the send result arrives.
		    	    		long timeInMillis = System.currentTimeMillis();
		    	    		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		    	    		String time = sdf.format(new Date());		    	    		
		    	    		
		    	    		intent.putExtra("MESSAGE_ID", timeInMillis);
		    	    		     	    		              	    	
		    	    		NoteMessage text_message = new NoteMessage();
		    	    		// The local copy is written through updateRoom and saveSentTextMessage
		    	    		// before the broadcast, so it appears even before any server reply.
		    	    		text_message.set("0", myId, targetKey, DateUtil.toDisplayTime(time), inputText, "0", timeInMillis, 5, cookie);
		    	    		NoteDataManager.getInstance().updateRoom(this, roomId, idList, text_message);		
							NoteDataManager.getInstance().saveSentTextMessage(this, roomId, text_message);				
		    	    		
		    	    		// The message is appended directly only to an empty list; otherwise it
		    	    		// appears when refreshMessages reloads from NoteDataManager.
		    	    		if(messages.size() == 0) {
		    	    			// for old messages
		    	    			if(!historyLoaded) {
		    	    				headerButton.showButton();
		    	    			}
		    	    			
		    	    			messages.add(text_message);		    	    			
		    	    		}
		    	    		
		    	    		refreshMessages();
		    	    		BuddyStatusHelper.notifyMessageSent(mContext);
    	    		}
    	    		
    	    		if(intent != null) {						
    	    			// The request is broadcast last, after the local message has been stored
    	    			// and shown.
    	    			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);						
    	    		}
    	    	}
    	    		
    	    	// Resets the send button's background after every attempt, empty or not.
    	    	sendButton.setBackgroundResource(Uxpp.UC.R.drawable.selector_message_inputbar_btn_03);
	}	

	@Override
	public final void onMessageAction(NoteMessage msg) {
		Intent intent = null;
		
		// Every action marks the message read first; only type 19 takes the info-reply path, and
		// all other types are sent again as text.
		NoteDataManager.getInstance().markMessageRead(this, msg, roomId);
		
		if(msg.type == 19) {
			String text = msg.text;
			String myId = SessionManager.getMyId(this);		
			
			if (cookie == null){
				cookie = "";
			}
			
			String inputText_ = text.trim();	
			
			if(inputText_ != null) {
				if(inputText_.length() != 0) {
					// Info replies use REQUEST_INFO_SEND with the same target, event type and
					// cookie rules as text sends.
					intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_INFO_SEND");			
					intent.putExtra("RoomID", roomId);
					
					int buddyCount = buddyList.size();		
					
					// refresh target key
					if(targetKey == null) {
						if(buddyCount == 1) {
							targetKey = ((Buddy)buddyList.get(0)).getId(false);
							intent.putExtra("TARGET", ((Buddy)buddyList.get(0)).getId(false));
						} else {				
							StringBuilder builder = new StringBuilder();
							for(int i=0; i<buddyCount;i++) {
								if(i == buddyCount-1) {
									builder.append(((Buddy)buddyList.get(i)).getId(false));
								} else {
									builder.append(((Buddy)buddyList.get(i)).getId(false)).append(";");
								}
							}
							targetKey = builder.toString();
							intent.putExtra("TARGET", builder.toString());
						}
					} else {
						intent.putExtra("TARGET", targetKey);
					}
									
					if(myId.equals(targetKey)) {
						intent.putExtra("EVENT_TYPE", EventType.NEW_SESSION);
						intent.putExtra("COOKIE", ""); // insert default cookie if I am owner
					} else {					
						// am i owner?
						if(cookie.equals("")) {
							intent.putExtra("EVENT_TYPE", EventType.NEW_SESSION);
						} else if(buddyCount == 1) {
							intent.putExtra("EVENT_TYPE", EventType.SINGLE);
						} else {
							intent.putExtra("EVENT_TYPE", EventType.MULTI);
						}
						intent.putExtra("COOKIE", cookie);
					}
					
					intent.putExtra("TEXT", inputText_);
					
					long timeInMillis = System.currentTimeMillis();
					intent.putExtra("MESSAGE_ID", timeInMillis);
					
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
					String time = sdf.format(new Date());
					
					EmoticonConverter.init(mContext);
					// Emoticons are turned back into plain text before parsing; if InfoData cannot
					// parse it, the local copy keeps the default type with no info data.
					String plainText = EmoticonConverter.toPlainText(text);
					
					InfoData data = new InfoData();
					if(!data.parse(plainText)) {
						data = null;
					}
					
					NoteMessage info_message = new NoteMessage();
					String target = targetKey;
					String displayTime = DateUtil.toDisplayTime(time);
					String messageCookie = cookie;
					if(data != null) {
						info_message.type = 19;
						info_message.infoData = data;
					}
					info_message.messageKey = "0";
					// Fields are filled one by one, marking the message outgoing with status "0",
					// 5, the same status sendTextMessage gives its local copy.
					info_message.direction = 1;
					info_message.senderId = myId;
					info_message.targetId = target;
					info_message.time = displayTime;
					info_message.messageId = timeInMillis;
					info_message.cookie = messageCookie;
					info_message.text = inputText_;
					info_message.status = new NoteStatus();
					info_message.status.set("0", 5);
					
					NoteDataManager.getInstance().updateRoom(this, roomId, idList, info_message);
					NoteDataManager.getInstance().saveSentInfoMessage(this, roomId, info_message);
					
					if(messages.size() == 0) {
						messages.add(info_message);		    	    			
					}
					
					BuddyStatusHelper.notifyMessageSent(mContext);
				} else {
					if(emptyToast == null) {
						emptyToast = Toast.makeText(NoteListActivity.this, getString(Uxpp.UC.R.string.message_empty), Toast.LENGTH_SHORT);
					} else {
						emptyToast.setText(getString(Uxpp.UC.R.string.message_empty));
					}
					emptyToast.show();
				}
				
				// The list is reloaded and pinned to the bottom before the request is broadcast.
				refreshMessages();
				
				if(intent != null) {	
					androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);				
				}
			}
			
			// The input is cleared after an info reply as well, matching sendTextMessage.
			inputEditText.setText("");
			inputEditText.setFocusable(true);
			sendButton.setBackgroundResource(Uxpp.UC.R.drawable.selector_message_inputbar_btn_03);
		} else {
			// The message's own text is sent as a new text message.
			sendTextMessage(msg.text);
		}
	}
	
	void dismissProgress() {
		// Nulling the field makes repeat calls harmless.
		if(progressDialog != null) {
			progressDialog.dismiss();		
			progressDialog = null;
		}
	}
	
	final void startRefreshTimer() {
		// Recreates the handler after stopRefreshTimer; each call posts one RefreshRunnable after
		// refreshDelay.
		if(refreshHandler == null) {
			refreshHandler = new Handler();
		}
		refreshHandler.postDelayed(new RefreshRunnable(this), refreshDelay);
	}
	
	final void stopRefreshTimer() {
		// Drops the handler and resets the delay to 2000 ms, so the next start begins from the
		// default interval.
		if(refreshHandler != null) {
			refreshHandler.removeMessages(0);
			refreshHandler = null;
			refreshDelay = 2000L;
		}
	}
	
	// refreshes the header and list when the friends response has non-buddies
	static void handleFriendsResponse(NoteListActivity activity, Bundle bundle) {
		// Acts only on result code 100 with a non-empty NonBuddyList. The header is rebuilt, which
		// filters the buddies again, and the list reloads without jumping to the bottom.
		if(bundle.getInt("RESULT_CODE") == 100) {
			ArrayList nonBuddyList = bundle.getParcelableArrayList("NonBuddyList");
			if(nonBuddyList != null && nonBuddyList.size() != 0) {
				activity.setupRoomHeader(activity.roomTitle);
				activity.updateTranscriptMode(false);
				activity.reloadMessages();
			}
		}
	}

}

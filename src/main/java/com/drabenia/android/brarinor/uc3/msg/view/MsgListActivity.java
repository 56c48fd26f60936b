/*
 * onCreate runs initViews to find and wire the views, then initRoom to fill mRoomInfo from the
 * intent and the stored room, and only then makes the adapter, which needs the room id. Every path
 * that changes the messages ends in loadMsgListData, which copies the room's lines from
 * MsgRoomManager into msgList and notifies the adapter. isListEnd (static) and jumpPosition, set
 * by scrollToMessage and by the scroll, layout and data observers, decide whether a reload keeps
 * the newest line in view. Sends go out through MsgRequestSender and end in afterSend; answers
 * return through the receivers registerReceivers sets up.
 */
package com.drabenia.android.brarinor.uc3.msg.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotListActivity;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.net.scov.SCOVMentionContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVReplyContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVReplyMentionContent;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.UploadFilesInfo;
import com.drabenia.android.brarinor.uc3.msg.data.MsgMentionData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgReplyData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.more.MsgMoreMenuLayout;
import com.drabenia.android.brarinor.uclib.dialog.RegOptUrlLinkConfirmDialog;
import com.drabenia.android.brarinor.uclib.extchar.MeldeniaPreview;
import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaView;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaWebPView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;
import app.callback.TaggedCallback;
import app.dialog.ChatGptAgreeDialog;
import app.dialog.ChatGptAgreeHandler;
import app.action.ActionConstants;
import app.emoticon.CustomEmoticonPresenter;
import app.emoticon.KeyboardOverlayManager;
import app.emoticon.MeldeniaPanelView;
import meldenia.view.MeldeniaManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.file.share.BrariNorUCNavi;
import app.message.MsgListLauncher;
import app.message.MsgRequestSender;
import app.message.MsgRoomManager;
import app.message.MsgRoomRequests;
import app.message.MsgUtil;
import app.msg.ui.BuddyInfoUpdateListener;
import app.msg.ui.ChatRoomInfo;
import app.msg.ui.LoadMsgRunnable;
import app.msg.ui.MeldeniaEmoticonListener;
import app.msg.ui.MsgActionHelper;
import app.msg.ui.MsgDeleteClickListener;
import app.msg.ui.MsgDeleteListener;
import app.msg.ui.MsgDrawerListener;
import app.msg.ui.MsgListActivityReceiver;
import app.msg.ui.MsgListAdapter;
import app.msg.ui.MsgListBaseActivity;
import app.msg.ui.MsgListHandler;
import app.msg.ui.MsgListStartupHandler;
import app.msg.ui.MsgListMenuClickListener;
import app.msg.ui.MsgListReceiver;
import app.msg.ui.MsgListSearchListener;
import app.msg.ui.MsgListUserPresentReceiver;
import app.msg.ui.MsgLoadingLayout;
import app.msg.ui.MsgLongClickListener;
import app.msg.ui.MsgReplyClickListener;
import app.msg.ui.MsgResendListener;
import app.msg.ui.RoomInviteRunnable;
import app.msg.ui.RoomOpenRefresher;
import app.msg.ui.SearchInputWatcher;
import app.msg.ui.SearchJumpRunnable;
import app.msg.ui.UrlClickHandler;
import app.msg.ui.VoicePlayListener;
import app.notification.MsgNotiManager;
import app.prefs.LoginUtils;
import app.util3.AndroidUtil;
import msgsearch.MsgListSearchController;
import msgsearch.SearchController;

/**
 * The chat screen: the messages of one room, newest at the bottom, the input line with its send
 * button, and the room's title, search bar, notice board and side menu. Messages come from
 * MsgRoomManager; what is sent or received reaches the screen through the message broadcasts.
 */
public class MsgListActivity extends MsgListBaseActivity {

    public static final int NOTI_TYPE_NON_BUDDY = 1;
    /** True while the list shows its newest message at the bottom. */
    public static boolean isListEnd = true;
    /** The list position the last scroll set, until the list lays it out (-1 then). */
    int jumpPosition = -1;
    /**
     * Static, so one value is shared by every instance of this screen; onClickAttachButton sets it
     * when it asks for the profile because the AI consent is missing, and toggleAttachMenu clears
     * it once the panel is opened.
     */
    public static boolean isRequestProfileChatGpt = false;
    /** Notice bars shown over the list (non-buddy warning and the like). */
    public static ArrayList mAlertList = new ArrayList();

    /**
     * The intent's extras, kept so sendPendingShareMsg can find "ShareMsgData" later and remove it
     * after sending, which stops the same share going out twice.
     */
    public Bundle extras = null;
    public ArrayList<Buddy> inviteBuddyList = null;
    /**
     * Replaced by a new list on every loadMsgListData; only deleteMsgFromDb edits it in place. Its
     * indexes are adapter rows, so a list position is the index plus the header count.
     */
    public ArrayList<MsgData> msgList = new ArrayList<>();
    public MsgListAdapter msgListAdapter = null;
    /**
     * Carries one header (beforeMsgLayout) and one footer (listFooterView2), added in initViews;
     * every position used on it must add getHeaderViewsCount.
     */
    public ListView listView = null;
    /** The list's height at its last layout. */
    private int listHeight = 0;
    public final MsgRequestSender msgSender = MsgRequestSender.getInstance();
    /**
     * loadMoreAtEnds looks up the UTC time of the end line here and skips the load when the stored
     * flag equals the direction (true for earlier lines).
     */
    public final HashMap<Long, Boolean> renderedMsgMap = new HashMap<>();

    public DrawerLayout drawerLayout = null;
    public MsgMoreMenuLayout moreMenuLayout = null;
    public MsgTitleLayout titleLayout = null;
    public SearchController mSearchHelper = null;
    public MsgSendButton sendButton2 = null;
    public View sendButton = null;
    public ImageButton belowBtn = null;
    public ImageButton mAboveButton = null;
    public ImageButton leftActionButton = null;
    /**
     * After initViews, seq, mInputEditText and the inherited editText all refer to the same input
     * view; sendButton and sendButton2 likewise share one view.
     */
    public SpannableMentionEditText seq = null;
    public SpannableMentionEditText mInputEditText = null;
    public View replyLayout = null;
    public TextView replyText = null;
    public TextView dateSplitView = null;
    public ViewGroup attachContainer = null;
    public View attachView = null;
    public RelativeLayout contentLayout = null;
    public MsgLoadingLayout listFooterView2 = null;
    public MsgLoadingLayout beforeMsgLayout = null;
    public View cautionIcon = null;
    public View overlayLayout = null;
    public View bottomPanel = null;

    public MeldeniaPanelView meldeniaSelector = null;
    public MeldeniaView meldeniaView = null;
    public MeldeniaWebPView meldeniaWebPView = null;
    public MeldeniaPreview mMeldeniaPreview = null;
    public View meldeniaPreviewLayout = null;
    public View meldeniaPreviewClose = null;
    public CustomEmoticonPresenter attachMenuHolder = null;
    public ChatGptAgreeHandler bannerHolder = null;
    public RegOptUrlLinkConfirmDialog urlLinkConfirmDialog = null;
    public ProgressDialog progressDialog = null;
    public Dialog mBottomSheetManager = null;
    public MsgActionHelper mSelectedMsg = null;
    /**
     * Detached from BuddyManager in onDestroy.
     */
    public final BuddyInfoUpdateListener broadcastFilter = new BuddyInfoUpdateListener(this);
    /** The share chooser of a chat export (the side menu's backup); its return hides the keyboard. */
    public final ActivityResultLauncher sendMailResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TaggedCallback(this, 10));

    /**
     * Both handlers are bound to the main looper, so whatever they handle runs on the UI thread.
     */
    public Handler startupHandler = null;
    public Handler uiHandler = null;
    public MsgListReceiver msgReceiver = null;
    public MsgListActivityReceiver localReceiver = null;
    public MsgListUserPresentReceiver userPresentReceiver = null;

    /** The line to show when the screen opens (from a search or a notification), or -1. */
    public long lastLineSeq = -1L;
    /**
     * Overwritten from the stored room by applyRoomData and raised by loadMsgListData;
     * requestReadSeq uses it as a floor when no line is given.
     */
    public long mLastMsgSeq = 0L;
    public int mUnreadCount = 0;
    /**
     * Remembered by requestBombMsgReadCheck when it asks the server whether that line was read.
     */
    public long bombMsgSeq = 0L;
    public int handlerSeq = 0;
    public int keyRequestState = 0;
    public int lastDrawerState = 0;

    /**
     * Passed to the send button's setSelected, which draws the caution state; the side menu reads
     * it through setCautionRoomView.
     */
    public boolean cautionMode = false;
    /**
     * True only between onStart and onStop; handleMessageEvent sends a read mark for a pushed line
     * only while this holds.
     */
    public boolean isStarted = false;
    /**
     * onStart clears it and shows the room-deleted dialog, so a dialog deferred while the screen
     * was stopped appears once it is visible again.
     */
    public boolean isLoadLocked = false;
    public boolean isSearchMode = false;
    public boolean mIsDialogShowing = false;
    public boolean mIsFirstRequest = false;
    public boolean mIsConfigChanging = false;
    public boolean scrollRestorePending = false;
    /** True while the soft keyboard shows (KeyboardVisibilityListener). */
    public boolean isAttachMenuShown = false;
    public boolean isEmojiMenuShown = false;
    /**
     * Switched by the plus panel's bomb item in selectPlusMenu and read through isFlagOn when text
     * is sent.
     */
    public boolean bombMode = false;
    /** When the last typing notice went (startTypingInfo); 0 after a stop. */
    public long typingInfoSentAt;

    /** The message replied to, while the reply bar shows. */
    public MsgData replyMsgData = null;
    /** The lines of this room that the search found, oldest first, and the one shown. */
    public ArrayList<Long> searchResultSeqs = new ArrayList<>();
    /**
     * Index into searchResultSeqs, -1 when there are no results; lower indexes are older lines.
     */
    public int searchResultIndex = -1;
    public String lastSearchWord = null;

    // ------------------------------------------------------------------ contexts the helpers use

    public static Context contextOf(MsgListActivity a) { return a; }

    // ------------------------------------------------------------------ life cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before initRoom: initRoom reaches applyRefList and applyRoomData,
        // which give the joiners to the input's mention list, draw the title and set the send
        // button, and both need the views already found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        initViews();
        uiHandler = new MsgListHandler(this, Looper.getMainLooper());
        startupHandler = new MsgListStartupHandler(this, Looper.getMainLooper());
        initRoom(getIntent());

        // the list's voice lines play through the recorder's player, made when the manager starts
        if (!voiceRecorder.getInitStatus()) voiceRecorder.initManager(this, recorderListener);
        // Made only after initRoom, because it takes the room id and the search word read from the
        // intent.
        msgListAdapter = new MsgListAdapter(this, mRoomInfo.roomIDStr, voiceRecorder, searchWord);
        msgListAdapter.longClickListener = new MsgLongClickListener(this);
        msgListAdapter.linkClickListener = new UrlClickHandler(this);
        msgListAdapter.replyClickListener = new MsgReplyClickListener(this);
        msgListAdapter.contentClickListener = new MsgResendListener(this);
        msgListAdapter.viewClickListener = new MsgDeleteListener(this);
        msgListAdapter.setOnMsgPlayListener(new VoicePlayListener(this));
        // a change drops a selection the list has not laid out yet; registered before the list's own observer, this one
        // runs after it and keeps the list at its end while it shows its end, else at the line a scroll has not laid out yet
        msgListAdapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                // scrollToMessage(1, 0) marks the list as at its end again and records the last
                // row as jumpPosition.
                if (isListEnd) scrollToMessage(1, 0);
                else if (jumpPosition >= 0) listView.setSelection(jumpPosition);
            }
        });
        listView.setAdapter(msgListAdapter);
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // the answers that reload the list keep it at its end only while it shows its end; a layout that changes the
                // list's height keeps the first line, and leaves isListEnd to the global layout listener below
                if (visibleItemCount > 0 && view.getHeight() == listHeight) isListEnd = firstVisibleItem + visibleItemCount >= totalItemCount - listView.getFooterViewsCount();
                // Called on every scroll callback; loadMoreAtEnds itself stops repeated loads
                // through its spinner and renderedMsgMap checks.
                loadMoreAtEnds(firstVisibleItem, visibleItemCount, totalItemCount);
                // the date above the list is the date of the first line shown
                Object first = view.getItemAtPosition(Math.max(firstVisibleItem, listView.getHeaderViewsCount()));
                // Math.max skips the header row; header and footer rows carry no MsgData, so when
                // only they show the date text is left as it was.
                if (first instanceof MsgData) runOnUiThread(new app.msg.ui.DateTextUpdater(MsgListActivity.this, ((MsgData) first).getUTCTime()));
            }
        });

        // the keyboard, the input's lines, a panel or the reply bar change the list's height: a list that showed its end keeps it
        listView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Every layout pass clears jumpPosition, so the adapter observer reapplies a pending
            // selection only until the list has been laid out once.
            jumpPosition = -1;
            // Example: the keyboard opens and the height falls from 1600 to 900 pixels; onScroll
            // leaves isListEnd alone for that pass because the height no longer equals listHeight,
            // so if it was true the list jumps to its last line; listHeight then becomes 900.
            if (listView.getHeight() != listHeight && isListEnd) scrollToMessage(1, 0);
            listHeight = listView.getHeight();
        });

        // Registered before the startup runnables are posted, so the broadcasts answering the
        // requests they send are already heard.
        registerReceivers();
        // The four tasks are posted, not run, so they execute on a later pass of the main loop
        // after onCreate has returned, in the order posted.
        new Handler(Looper.getMainLooper()).post(new LoadMsgRunnable(this));
        new Handler(Looper.getMainLooper()).post(new RoomOpenRefresher(this));
        new Handler(Looper.getMainLooper()).post(new RoomInviteRunnable(this));
        new Handler(Looper.getMainLooper()).post(new app.msg.ui.RoomProfileCheckRunnable(this, mRoomInfo));
        // Tells onResume that LoadMsgRunnable is about to load the list, so the first resume skips
        // its own reload.
        isFirstInit = true;
    }

    public final void initViews() {
        drawerLayout = findViewById(R.id.msg_drawer_layout);
        titleLayout = findViewById(R.id.msg_title_layout);
        moreMenuLayout = findViewById(R.id.msg_more_menu);
        // The side menu acts through this screen, and hears the vote list's one-time token.
        moreMenuLayout.setBaseContext(this);
        moreMenuLayout.registTokenReceiver();
        moreMenuLayout.setSendMailResultLauncher(sendMailResultLauncher);
        moreMenuLayout.setActionListener(this::setCautionRoomView);
        moreMenuLayout.setOnJoinerActionListener(this::onJoinerAction);
        listView = findViewById(R.id.msg_list);
        // editText is the inherited input field; seq and mInputEditText are set to the same view
        // so code using either name reaches it.
        editText = findViewById(R.id.msg_input);
        seq = editText;
        mInputEditText = editText;
        editText.setMentionEventListener(new app.mention.MentionSuggestLayout(editText, findViewById(R.id.msg_mention_layout)));
        // The back key over the keyboard, and the notice board's opening out, close the panels under the input.
        editText.setOnCloseListener(new app.msg.ui.ImeCloseListener(this));
        sendButton2 = findViewById(R.id.msg_send);
        sendButton = sendButton2;
        // While this button is selected, onClickSend sends the text as an AI question; in the AI
        // room the send button always shows that mode.
        belowBtn = findViewById(R.id.msg_ai_toggle);
        leftActionButton = findViewById(R.id.msg_plus);
        mAboveButton = findViewById(R.id.msg_search_up);
        replyLayout = findViewById(R.id.msg_reply_layout);
        replyText = findViewById(R.id.msg_reply_text);
        dateSplitView = findViewById(R.id.msg_date_split);
        attachContainer = findViewById(R.id.msg_attach_container);
        contentLayout = findViewById(R.id.msg_content_layout);
        cautionIcon = findViewById(R.id.msg_caution_icon);
        voiceLayout = findViewById(R.id.msg_voice_layout);
        recordProgressBar = findViewById(R.id.voice_record_progress);
        elapsedTimeText = findViewById(R.id.voice_elapsed_time);
        voiceReadyLayout = findViewById(R.id.voice_ready_layout);
        voiceRecordingLayout = findViewById(R.id.voice_recording_layout);
        sendVoiceButton = findViewById(R.id.record_send);
        // All six recorder buttons share the inherited boardCallback, which tells them apart by
        // view id.
        for (int id : new int[] {R.id.record_start, R.id.record_stop, R.id.record_play, R.id.record_re, R.id.record_send, R.id.record_cancel}) {
            findViewById(id).setOnClickListener(boardCallback);
        }
        // Both spinner rows are added as not selectable, so taps on them do nothing; they shift
        // every list position by the header count, which scrollToMessage and loadMoreAtEnds add
        // in.
        listFooterView2 = new MsgLoadingLayout(this);
        beforeMsgLayout = new MsgLoadingLayout(this);
        listView.addFooterView(listFooterView2, null, false);
        listView.addHeaderView(beforeMsgLayout, null, false);
        mSearchHelper = new MsgListSearchController(this);
        mAboveButton.setOnClickListener(new app.msg.ui.SearchNavClickListener(this));
        findViewById(R.id.msg_search_down).setOnClickListener(new app.msg.ui.SearchUpDownClickListener(this));
        titleLayout.titleLayoutListener = new MsgListMenuClickListener(this);
        titleLayout.searchLayoutListener = new MsgListSearchListener(this);
        drawerLayout.addDrawerListener(new MsgDrawerListener(this));
        // The listener sets isAttachMenuShown as the keyboard shows or hides, read back through
        // isKeyboardShown.
        drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new app.msg.ui.KeyboardVisibilityListener(this));
        editText.addTextChangedListener(new SearchInputWatcher(this));
        // The default send action; executeShowMsgReplyBySwipe swaps in the reply sender and
        // hideReplyLayout puts this one back.
        sendButton2.setOnClickListener(v -> onClickSend());
        leftActionButton.setOnClickListener(v -> onClickAttachButton());
        findViewById(R.id.msg_emoticon).setOnClickListener(v -> toggleEmoticonPanel());
        belowBtn.setOnClickListener(v -> {
            belowBtn.setSelected(!belowBtn.isSelected());
            // The send button's look is recomputed from the input, bomb mode, caution and AI mode
            // each time one of them changes.
            sendButton2.setSelected(isInputReady(), isFlagOn(), cautionMode, mRoomInfo.isChatGptRoom || belowBtn.isSelected());
        });
        findViewById(R.id.msg_reply_close).setOnClickListener(v -> {
            // The reply bar slides down, and leaves once the slide has ended.
            android.view.animation.Animation hide = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
            hide.setAnimationListener(new app.msg.ui.MsgAnimationListener(this));
            replyLayout.startAnimation(hide);
        });
        meldeniaPreviewLayout = findViewById(R.id.msg_meldenia_preview);
        mMeldeniaPreview = findViewById(R.id.msg_meldenia_preview_bg);
        meldeniaView = findViewById(R.id.msg_meldenia_preview_view);
        meldeniaWebPView = findViewById(R.id.msg_meldenia_preview_webp);
        meldeniaPreviewClose = findViewById(R.id.msg_meldenia_preview_close);
        meldeniaPreviewClose.setOnClickListener(v -> showhideMeldeniaPreview(false, 0L));
        // Its tag is the same command onClickAttachButton sends when it asks for the profile
        // again.
        bannerHolder = new ChatGptAgreeHandler(this, "GET_PROFILE_MSG");
    }

    /**
     * The room this screen shows: the room id from the intent or, for a new chat, a temporary id
     * until the server names the room; its joiners from the room kept on the device, or from the
     * buddies the chat was opened with.
     */
    public final void initRoom(Intent intent) {
        extras = intent.getExtras();
        mRoomInfo = new ChatRoomInfo(this);
        String roomId = intent.getStringExtra("RoomID");
        searchType = intent.getStringExtra("SearchType");
        searchWord = intent.getStringExtra("SearchWord");
        // -1 means no line to open at; any positive value is the line the opening load shows.
        lastLineSeq = intent.getLongExtra("LineSeq", -1L);
        // Search mode comes only from a non-empty search word; the search type alone does not
        // start it.
        isSearchMode = !TextUtils.isEmpty(searchWord);
        inviteBuddyList = intent.getParcelableArrayListExtra("InvtBuddyList");
        // Secret if the intent says so or the room id itself marks a secret room.
        mRoomInfo.isSecretRoom = intent.getBooleanExtra("IsSecretRoom", false) || MsgUtil.isSecretRoom(roomId);
        // setRoomId decides roomIDStr; the group and notice-room flags below are read from that
        // result, not from the raw extra.
        mRoomInfo.setRoomId(this, roomId);
        mRoomInfo.isGroupRoom = MsgUtil.isGroupRoom(mRoomInfo.roomIDStr);
        mRoomInfo.isSystemNotiRoom = MsgUtil.isSystemNotiRoom(mRoomInfo.roomIDStr);
        MsgRoomData room = MsgRoomManager.getInstance(this).getRoomInfo(mRoomInfo.roomIDStr);
        if (room != null) {
            // applyRoomData sets refList from the stored joiners; applyRefList then derives the
            // joined strings, the mention list and the title from it.
            applyRoomData(room);
            applyRefList(this, mRoomInfo.refList);
        } else {
            // A room not yet stored on the device takes its joiners from the buddies the chat was
            // opened with.
            ArrayList<? extends BaseBuddy> buddies = intent.getParcelableArrayListExtra("Buddy");
            applyRefList(this, toRefList(buddies));
            // toRefList puts me first, so more than two entries means at least two others: me, A
            // and B give 3, a group; me and A give 2, a one-to-one chat. The chat with oneself
            // also has 2 entries and stays one-to-one.
            mRoomInfo.isGroupRoom = mRoomInfo.isGroupRoom || (mRoomInfo.refList.size() > 2);
        }
        // Marks this room as the one open on screen in the manager; onResume marks it again after
        // other screens.
        MsgRoomManager.getInstance(this).setCurrentMsgRoomID(mRoomInfo.roomIDStr);
        // Only a new secret room (no valid server id yet) needs a key made here; a stored room
        // brings its own key through applyRoomData.
        if (mRoomInfo.isSecretRoom && !MsgUtil.isValidRoomId(mRoomInfo.roomIDStr)) {
            // A new secret room: its key, and the joiners' public keys that key goes out encrypted for.
            if (mRoomInfo.roomSecret == null) mRoomInfo.roomSecret = new app.crypto.RoomSecretManager().createRoomSecret();
            // Runs after applyRefList has filled refCmnList, which is the list of joiners whose
            // public keys are asked for.
            requestPublicKeyForRoom();
        }
    }

    /**
     * Me first, then the other joiners, each as the buddy the device knows.
     */
    public final ArrayList<Buddy> toRefList(ArrayList<? extends BaseBuddy> joiners) {
        ArrayList<Buddy> list = new ArrayList<>();
        String myCmn = LoginUtils.getBrariNorUser(this).mCMN;
        list.add(new Buddy(new BaseBuddy(LoginUtils.getBrariNorUser(this).mLoginID, myCmn, LoginUtils.getLoginName(this))));
        if (joiners != null) {
            for (BaseBuddy joiner : joiners) {
                if (joiner == null || TextUtils.isEmpty(joiner.cmn) || myCmn.equals(joiner.cmn)) continue;
                // Duplicates are matched by cmn, so a joiner listed twice appears once.
                boolean known = false;
                for (Buddy b : list) {
                    if (joiner.cmn.equals(b.cmn)) known = true;
                }
                if (known) continue;
                // Prefers the buddy record kept on the device; a joiner the device does not know
                // is wrapped as a new Buddy from its base data.
                Buddy buddy = joiner instanceof Buddy ? (Buddy) joiner : BuddyUtil.getBuddyById(this, joiner);
                list.add(buddy != null ? buddy : new Buddy(joiner));
            }
        }
        // Example: joiners holding only me give a list of just me, and the check adds me again as
        // [me, me]; null or empty joiners leave the list as [me] alone.
        if (list.size() == 1 && joiners != null && !joiners.isEmpty()) {
            // The chat with oneself holds me twice, so the partner index finds me.
            list.add(list.get(0));
        }
        return list;
    }

    public void applyRoomData(MsgRoomData room) {
        // A null room changes nothing, so callers may pass the manager's lookup straight in.
        if (room == null) return;
        mRoomInfo.isGroupRoom = room.isGroup || MsgUtil.isGroupRoom(room.mRoomIDText);
        mRoomInfo.isOpenRoom = room.isOpen;
        // A null custom title becomes "", which updateRoomTitle treats as no custom title.
        mRoomInfo.roomCustomTitle = room.mRoomCutomTitle == null ? "" : room.mRoomCutomTitle;
        mRoomInfo.roomIDNo = room.mRoomIDNo;
        // A room without a key keeps the key already held, such as one created in initRoom.
        if (room.roomSecret != null) mRoomInfo.roomSecret = room.roomSecret;
        mRoomInfo.mLastFromBuddy = new BaseBuddy(room.mLastFromId, room.mLastFromCmn, room.mLastFromName);
        // Replaced by the room's line seq rather than raised, so a stored room sets the starting
        // point for requestReadSeq.
        mLastMsgSeq = room.getLineSeq();
        mUnreadCount = room.unreadCount;
        // Goes through setCautionRoomView, which uses sendButton2 and belowBtn without null
        // checks, so the views must be found first.
        setCautionRoomView(room.isCaution);
        mRoomInfo.refList = toRefList(room.getRoomJoinerList(this));
        // A secret room still without a key after the stored field asks the room to produce it.
        if (mRoomInfo.isSecretRoom && mRoomInfo.roomSecret == null) {
            mRoomInfo.roomSecret = room.getRoomSecret(this);
        }
    }

    public static void applyRefList(MsgListActivity activity, ArrayList<Buddy> refList) {
        ChatRoomInfo info = activity.mRoomInfo;
        // A null list becomes me alone.
        if (refList == null) refList = activity.toRefList(null);
        info.refList = refList;
        info.refCmnList = new ArrayList<>();
        StringBuilder cmns = new StringBuilder();
        StringBuilder joiners = new StringBuilder();
        for (Buddy b : refList) {
            // refList keeps every entry, but each cmn is added to the strings only once; [me, me]
            // yields one cmn.
            if (b == null || info.refCmnList.contains(b.cmn)) continue;
            info.refCmnList.add(b.cmn);
            if (cmns.length() > 0) {
                cmns.append(';');
                joiners.append(';');
            }
            cmns.append(b.cmn);
            // Example: me (cmn c1, id u1, name Ann) and B (c2, null id, name Bo) give refCmnStrs
            // "c1;c2" and refJoinerStrs "c1:u1:Ann;c2::Bo"; a null id or name becomes an empty
            // field.
            joiners.append(b.cmn).append(':').append(b.id == null ? "" : b.id).append(':').append(b.name == null ? "" : b.name);
        }
        info.refCmnStrs = cmns.toString();
        info.refJoinerStrs = joiners.toString();
        info.reportRefJoinerStrs = joiners.toString();
        // Both checks run on the list just stored, so they must follow the assignments above.
        info.setSelfRoomCheck();
        info.setChatGptRoomCheck(activity);
        if (activity.editText != null) activity.editText.setBuddyList(refList);
        // The title is redrawn on every joiner change because a group title shows the joiner
        // count.
        activity.updateTitle();
    }

    /**
     * Two local receivers split the actions between MsgListReceiver and MsgListActivityReceiver;
     * each action name gets the common prefix appended in the loops.
     */
    public final void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"MESSAGE_NOTIFY_DATASET_CHANGED", "MSG_DATASET_CHANGED", "RECEIVE_MSG", "RESPONSE_MSG",
                "RESPONSE_FORWARD_ME", "MSG_BOMB_READ", "RECEIVE_MSG_DEL", "RECEIVE_MSG_DEL_LIST", "ROOM_INFO_CHANGED",
                "BUDDY_INFO_LOADED", "RESPONSE_FRIENDS", "MSG_ROOM_DELETED", "MSG_ROOM_DELETED_CLOSE", "MSG_GROUP_ROOM_NAME_CHANGED",
                "RESPONSE_SPLT_UCRT", "BUDDY_CERTIFICATE_CHANGED", "RESPONSE_INFO_MESSAGE_DENY", "RESPONSE_CUSTOM_EMOTICON",
                "LOGIN_COMPLETE", "DISCONNECT"}) {
            filter.addAction("com.drabenia.android.brarinor.uc.action." + action);
        }
        msgReceiver = new MsgListReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, filter);
        IntentFilter local = new IntentFilter();
        for (String action : new String[]{"MELDENIA_FAVORITE_CHANGED", "MSG_ROOM_CAUTION_CHANGED", "RESPONSE_SETTING",
                "CHECK_CHATGPT_AGREE_MSG", "RESPONSE_GET_ONETIME_TOKEN"}) {
            local.addAction("com.drabenia.android.brarinor.uc.action." + action);
        }
        localReceiver = new MsgListActivityReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, local);
        userPresentReceiver = new MsgListUserPresentReceiver(this);
        // The screen-unlock broadcast comes from the system, not through LocalBroadcastManager, so
        // it needs a context registration, undone in onDestroy.
        registerReceiver(userPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String roomId = intent.getStringExtra("RoomID");
        // An intent for another room rebuilds the screen; one without a RoomID or for the room
        // already shown is ignored.
        if (roomId != null && !isCurrentRoom(roomId)) {
            setIntent(intent);
            recreate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        // The flag is cleared before the dialog so the next onStart does not show it again.
        if (isLoadLocked) {
            isLoadLocked = false;
            showErrorDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marked again on every resume because another chat screen may have become the current
        // room meanwhile.
        MsgRoomManager.getInstance(this).setCurrentMsgRoomID(mRoomInfo.roomIDStr);
        // A temporary id has no room on the server yet, so neither the read mark nor the
        // notification cancel apply to it.
        if (MsgUtil.isValidRoomId(mRoomInfo.roomIDStr)) {
            if (MsgRoomManager.getInstance(this).getMsgRoomUnreadCount(mRoomInfo.roomIDStr) > 0) {
                // -1 makes requestReadSeq send the newest line known here.
                requestReadSeq(-1L);
            }
            MsgRoomManager.getInstance(this).initMsgRoomUnreadCount(mRoomInfo.roomIDStr);
            MsgNotiManager.getInstance(this).cancelMsgRoomNoti(mRoomInfo.roomIDStr);
        }
        // The first resume follows onCreate, whose posted load fills the list; later resumes
        // reload to pick up lines stored while away.
        if (!isFirstInit) {
            reloadMsgList();
        }
        isFirstInit = false;
        runOnUiThread(new app.msg.ui.MsgListResumeTask(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MsgRoomManager.getInstance(this).setCurrentMsgRoomViewing(mRoomInfo.roomIDStr, false);
        // Sends "0" so the partner's typing indicator stops when the screen leaves the foreground.
        stopTypingInfo(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    public void onDestroy() {
        // Each unregister is guarded so destroy still runs when onCreate never got as far as
        // registering.
        if (msgReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
        if (localReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        if (userPresentReceiver != null) unregisterReceiver(userPresentReceiver);
        if (moreMenuLayout != null) moreMenuLayout.unregistTokenReceiver();
        if (mRoomInfo != null) mRoomInfo.initCurrenMsgRoomId(this);
        BuddyManager.getInstance(this).detachFilter(broadcastFilter);
        // the sticker pictures of the list and of the preview go with the screen
        runOnUiThread(new app.msg.ui.RecycleMeldeniaRunnable(this));
        // The framework's own teardown runs last, after the receivers and the runnable have been
        // handed off.
        super.onDestroy();
    }

    /** The palette showed as the back key went down: the input's pre-IME pass closes it before the key's release. */
    private boolean meldeniaAtBackDown;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) meldeniaAtBackDown = findViewById(R.id.msg_meldenia_container).getVisibility() == View.VISIBLE;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back closes one thing a press, in this order: side menu, search, reply bar, emoticon
        // palette, then the screen; with search and the reply bar both open, the first press
        // closes search and the second the reply bar.
        if (drawerLayout != null && moreMenuLayout != null && drawerLayout.isDrawerOpen(moreMenuLayout)) {
            drawerLayout.closeDrawer(moreMenuLayout);
            return;
        }
        if (titleLayout != null && titleLayout.isHeaderSearchMode()) {
            mSearchHelper.hideSearchView();
            return;
        }
        if (replyLayout != null && replyLayout.getVisibility() == View.VISIBLE) {
            hideReplyLayout();
            return;
        }
        // meldeniaAtBackDown covers a palette already closed by the input's pre-IME pass before
        // this runs.
        if (meldeniaAtBackDown || findViewById(R.id.msg_meldenia_container).getVisibility() == View.VISIBLE) {
            new app.msg.ui.ImeCloseListener(this).onCloseIme();
            return;
        }
        closeActivity();
    }

    public void closeMsgActivity() {
        closeActivity();
    }

    public boolean isCurrentRoom(String roomId) {
        // False for a null id and before mRoomInfo exists.
        return roomId != null && mRoomInfo != null && roomId.equals(mRoomInfo.roomIDStr);
    }

    // ------------------------------------------------------------------ the message list

    public void loadMsgListData(long fromUtc, String roomId) {
        // Reads the room's full list, then filters it while holding the manager's lock.
        ArrayList<MsgData> all = MsgRoomManager.getInstance(this).getMsgList(this, roomId);
        ArrayList<MsgData> list = new ArrayList<>();
        synchronized (MsgRoomManager.getInstance(this)) {
            for (MsgData msg : all) {
                // fromUtc of zero or below keeps every line; otherwise lines before it drop out.
                // Example: fromUtc 1000 and lines at 900, 1000 and 1100 keep 1000 and 1100.
                if (fromUtc <= 0 || msg.getUTCTime() >= fromUtc) list.add(msg);
            }
        }
        msgList = list;
        if (!list.isEmpty()) {
            // The last entry is taken as the newest; mLastMsgSeq only ever rises here.
            mLastMsgSeq = Math.max(mLastMsgSeq, list.get(list.size() - 1).getMsgSeq());
        }
        if (msgListAdapter != null) {
            msgListAdapter.setMsgListData(msgList);
            // The notify triggers the observer registered in onCreate, which scrolls to the end or
            // to jumpPosition.
            msgListAdapter.notifyDataSetChanged();
        }
    }

    public void reloadMsgList() {
        // -1 keeps every line of the room.
        loadMsgListData(-1L, mRoomInfo.roomIDStr);
    }

    /** A joiner came or went: the room's joiners again (the title counts them), and its lines. */
    public void reloadJoiners() {
        // With no stored room applyRoomData returns at once, and the joiners held already are
        // re-applied as they are.
        applyRoomData(MsgRoomManager.getInstance(this).getRoomInfo(mRoomInfo.roomIDStr));
        applyRefList(this, mRoomInfo.refList);
        reloadMsgListAndScroll();
    }

    public void reloadMsgListAndScroll() {
        reloadMsgList();
        moveListEnd();
    }

    public static void refreshMsgList(MsgListActivity activity, boolean isRefresh) {
        if (isRefresh) {
            activity.reloadMsgListAndScroll();
        } else {
            activity.reloadMsgList();
        }
    }

    public void moveListEnd() {
        scrollToMessage(1, 0);
    }

    /**
     * Shows the message that stands count positions from the end of the list (1 is the newest).
     */
    public void scrollToMessage(int count, int type) {
        // isListEnd is set even when the views are missing, so the later observer and layout
        // passes keep the end.
        isListEnd = count <= 1;
        if (listView == null || msgListAdapter == null) return;
        // Example: 1 header and 50 messages: count 1 gives 1 + 50 - 1 = 50, the newest row; count
        // 50 gives 1, the oldest; a count past the list is clamped to 0, the header.
        int position = listView.getHeaderViewsCount() + msgListAdapter.getCount() - count;
        jumpPosition = Math.max(position, 0);
        listView.setSelection(jumpPosition);
    }

    public boolean hasMsgSeq(long lineSeq) {
        return findIndexOfSeq(lineSeq, -1L, false) >= 0;
    }

    /**
     * The index of the line (or of the local row when dbSeq is above 0) in msgList, or -1.
     */
    public int findIndexOfSeq(long lineSeq, long dbSeq, boolean nearest) {
        for (int i = 0; i < msgList.size(); i++) {
            MsgData msg = msgList.get(i);
            // A seq of zero or below disables that half of the match, so a local row with no line
            // seq is found only by dbSeq.
            if ((lineSeq > 0 && msg.getMsgSeq() == lineSeq) || (dbSeq > 0 && msg.getdbColumnSeq() == dbSeq)) {
                return i;
            }
            // With nearest, the first line above the wanted seq is returned, which assumes msgList
            // is in rising seq order. Example: seqs 10, 12, 15 and wanted 13 give index 2 (15);
            // without nearest the result is -1.
            if (nearest && lineSeq > 0 && msg.getMsgSeq() > lineSeq) {
                return i;
            }
        }
        return -1;
    }

    public int findMsgPosition(long msgSeq, long dbSeq, boolean isPrevious) {
        // isPrevious is not used; the lookup is exact only.
        return findIndexOfSeq(msgSeq, dbSeq, false);
    }

    /**
     * Shows the messages around a line: from the device when it is kept, otherwise the page
     * that ends at it is asked from the server. False when nothing can be shown.
     */
    public boolean requestMsgAroundSeq(long lineSeq, String by, Context context) {
        reloadMsgList();
        // The local lookup uses lastLineSeq with nearest allowed, while the server request below
        // uses the lineSeq argument.
        int index = findIndexOfSeq(lastLineSeq, -1L, true);
        if (index >= 0) {
            // Turns the index into a count from the end: with 40 lines and index 30 the count is
            // 10, the tenth line from the end.
            scrollToMessage(msgList.size() - index, 2);
            return true;
        }
        // A temporary room id or no network leaves nothing to ask, so the method reports false.
        if (MsgUtil.isValidRoomId(mRoomInfo.roomIDStr) && AndroidUtil.isNetworkConnected(context)) {
            // the lines held show at the list's end, where the page's answer keeps it
            moveListEnd();
            MsgRequestSender.getInstance().requestWB_GET_MSG(context, mRoomInfo.roomIDStr, lineSeq, false, MsgRequestSender.MSG_BY_MSGLIST_MARK, "");
            return true;
        }
        return false;
    }

    public static void resetAndShowMsg(MsgListActivity activity, MsgData msgData) {
        activity.reloadMsgList();
        if (msgData != null) {
            // Matched by line seq or by local row seq, so an unsent line can be found too; a line
            // not found leaves the scroll as the reload set it.
            int index = activity.findIndexOfSeq(msgData.getMsgSeq(), msgData.getdbColumnSeq(), false);
            if (index >= 0) activity.scrollToMessage(activity.msgList.size() - index, 2);
        }
    }

    public void gotoOriginalMessage(long lineSeq) {
        int index = findIndexOfSeq(lineSeq, -1L, false);
        if (index >= 0) {
            // The highlight is reset before scrolling and the new index set after, so only the
            // target line animates; the index is into msgList, not a list position.
            msgListAdapter.initSearchingAnimation();
            scrollToMessage(msgList.size() - index, 2);
            msgListAdapter.setSearchingPosition(index);
        } else {
            // A line not held is stored as the line to show and the opening load is posted again.
            lastLineSeq = lineSeq;
            new Handler(Looper.getMainLooper()).post(new LoadMsgRunnable(this));
        }
    }

    public static void deleteMsgFromDb(MsgListActivity activity, MsgData msgData) {
        // The deletion is recorded in the manager by message id first; the line is then removed
        // from the list shown here without a full reload.
        MsgRoomManager.getInstance(activity).updateMsgRoomLocalDeletedMsgData(activity, activity.mRoomInfo.roomIDNo,
                activity.mRoomInfo.roomIDStr, activity.mRoomInfo.isOpenRoom, msgData.getMessageID());
        activity.msgList.remove(msgData);
        if (activity.msgListAdapter != null) {
            activity.msgListAdapter.setMsgListData(activity.msgList);
            activity.msgListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list's ends: scrolled to its top (its first line shows), the lines before its first line
     * load; at its end (its last line shows), the lines after its last line (LoadMoreMsgTask). One
     * load at a time, once for each line and direction (renderedMsgMap holds the last load's). A
     * list that fits on the screen loads no earlier lines: its opening page brought them.
     */
    public void loadMoreAtEnds(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // No rows shown, no lines, or a spinner already running means no load; the running spinner
        // keeps loads to one at a time.
        if (visibleItemCount == 0 || msgList.isEmpty() || listFooterView2.isProgress() || beforeMsgLayout.isProgress()) return;
        // Earlier lines load only when the header or first line is at the top and the list can
        // scroll, so a list that fits on one screen never asks for earlier lines.
        boolean isPrevious = firstVisibleItem <= listView.getHeaderViewsCount() && (listView.canScrollList(1) || listView.canScrollList(-1));
        // Example: 50 lines with one header and one footer make 52 rows; first visible 40 with 12
        // shown reaches 52, which is at least 51, so the end is reached and later lines load.
        if (!isPrevious && firstVisibleItem + visibleItemCount < totalItemCount - listView.getFooterViewsCount()) return;
        MsgData lastMsg = msgList.get(isPrevious ? 0 : msgList.size() - 1);
        // A missing entry is null and never equals the flag, so the first load for a line always
        // goes.
        if (Boolean.valueOf(isPrevious).equals(renderedMsgMap.get(lastMsg.getUTCTime()))) return;
        new app.msg.ui.LoadMoreMsgTask(this, mRoomInfo.roomIDStr, isPrevious, lastMsg).execute();
    }

    public void showProgressLayout(boolean isPrevious) {
        if (isPrevious) {
            listFooterView2.showProgress();
        } else {
            beforeMsgLayout.showProgress();
        }
    }

    // ------------------------------------------------------------------ read lines

    /**
     * Tells the server the newest line read here (or the given one), and clears the room's unread
     * count.
     */
    public void requestReadSeq(long lineSeq) {
        // A temporary room id has nothing on the server to mark.
        if (!MsgUtil.isValidRoomId(mRoomInfo.roomIDStr)) return;
        long seq = lineSeq;
        if (seq <= 0) {
            // Without a given line the highest seq among the lines shown and mLastMsgSeq is sent:
            // seqs 5, 7 and 6 with mLastMsgSeq 9 send 9.
            for (MsgData msg : msgList) seq = Math.max(seq, msg.getMsgSeq());
            seq = Math.max(seq, mLastMsgSeq);
        }
        // Still zero or below means no line is known, so nothing is sent and the unread count is
        // kept.
        if (seq <= 0) return;
        MsgRequestSender.getInstance().requestRecvMsgReadSeqInfo(this, mRoomInfo.roomIDStr, String.valueOf(seq));
        MsgRoomManager.getInstance(this).initMsgRoomUnreadCount(mRoomInfo.roomIDStr);
        mUnreadCount = 0;
    }

    public void requestReadSeq(int lineSeq) {
        // Widens an int line to the long version.
        requestReadSeq((long) lineSeq);
    }

    public void requestBombMsgReadCheck(long lineSeq) {
        // The answer comes back as MESSAGE_BOMB_MSG_READ_CHECK in dispatchMessageEvent.
        bombMsgSeq = lineSeq;
        MsgRequestSender.getInstance().requestBombMsgReadCheck(this, mRoomInfo.roomIDStr, lineSeq);
    }

    /** The message whose long press opened the context menu (the binder registers message views for it). */
    public MsgData contextMsg = null;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only views tagged with their MsgData get the menu; contextMsg is replaced on each long
        // press.
        if (!(v.getTag() instanceof MsgData)) return;
        contextMsg = (MsgData) v.getTag();
        // Item ids are MsgDeleteClickListener's action types: 0 deletes, 1 makes the room's notice.
        menu.add(0, 0, 0, R.string.delete);
        // Only lines with a server seq can become the room's notice; local unsent rows get delete
        // alone.
        if (contextMsg.getMsgSeq() > 0) menu.add(0, 1, 1, R.string.menu_notice);
        // A buddy's message holding custom emoticons opens their list, where each can be copied to mine.
        if (!contextMsg.isSend() && contextMsg.getMessage() != null
                && EmoticonSpanManager.CUSTOM_EMOTICON_TAG.matcher(contextMsg.getMessage()).find()) {
            menu.add(0, 2, 2, R.string.emoticon_list);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // No message picked means the item is not one of this menu's.
        if (contextMsg == null) return super.onContextItemSelected(item);
        if (item.getItemId() == 2) {
            Intent intent = new Intent(this, CustomEmotListActivity.class);
            intent.putExtra(ActionConstants.CUSTOM_EMOTICON_CMN, contextMsg.getSenderCMN());
            intent.putExtra(ActionConstants.CUSTOM_EMOTICON_TEXT, contextMsg.getMessage());
            startActivity(intent);
            return true;
        }
        // Delete and notice both ask first: the dialog's text is the item's title, OK hands the
        // item id to MsgDeleteClickListener as its action type, and the dialog is kept in
        // mAlertDialog so closeAlertDialog can remove it.
        mAlertDialog = new AlertDialog.Builder(this).setMessage(item.getTitle())
                .setPositiveButton(R.string.COMMON_POPUP_OK, new MsgDeleteClickListener(this, contextMsg, item.getItemId()))
                .setNegativeButton(R.string.cancel, new app.msg.ui.MsgDialogClickListener(this, 1)).show();
        return true;
    }

    // ------------------------------------------------------------------ sending

    public final String myCmn() {
        return LoginUtils.getBrariNorUser(this).mCMN;
    }

    public boolean isFlagOn() {
        return bombMode;
    }

    public boolean isInputReady() {
        // Whitespace-only input counts as empty.
        return editText != null && editText.getText() != null && editText.getText().toString().trim().length() > 0;
    }

    public final void onClickSend() {
        // A sticker preview takes the send instead of the text; the typed text stays in the input.
        if (isMeldeniaPreviewShowing()) {
            // The sticker picked in the palette goes out on its own; the preview closes.
            sendMeldenia(mMeldeniaPreview.getMeldeniaData(), null);
            showhideMeldeniaPreview(false, 0L);
            return;
        }
        String text = editText.getText().toString();
        // The trimmed text only decides whether to send; the text goes out untrimmed.
        if (text.trim().length() == 0) {
            return;
        }
        if (editText.isMention()) {
            ArrayList<MsgMentionData> mentions = mentionsOf(text);
            sendMentionMsg(text, mentions, null);
        } else {
            // AI mode comes from the toggle button and bomb mode from the plus panel's switch.
            resendWbmlMsg(text, belowBtn.isSelected(), isFlagOn(), null);
        }
        // runOnUiThread runs the clearing at once when already on the main thread.
        runOnUiThread(new app.msg.ui.ClearInputRunnable(this));
    }

    /**
     * The joiners named with "@name" in the text, as mention entries.
     */
    public final ArrayList<MsgMentionData> mentionsOf(String text) {
        ArrayList<MsgMentionData> list = new ArrayList<>();
        // No joiners means no mentions.
        if (mRoomInfo.refList == null) return list;
        for (Buddy b : mRoomInfo.refList) {
            if (b == null || TextUtils.isEmpty(b.name)) continue;
            int index = text.indexOf("@" + b.name);
            if (index >= 0 && !b.cmn.equals(myCmn())) {
                // Only the first occurrence of each name counts; the length includes the '@'.
                // Example: "hi @Bo" for Bo gives start 3 and length 3. My own name is never a
                // mention.
                list.add(new MsgMentionData("user", index, b.name.length() + 1, b.cmn));
            }
        }
        return list;
    }

    /**
     * Sends a text (or, with isChatGpt, a question to the AI; with isBomb, a message that is
     * removed once read) to this room.
     */
    public void resendWbmlMsg(String message, boolean isChatGpt, boolean isBomb, String clientKey) {
        // An empty message sends nothing and skips afterSend, so the list is not reloaded.
        if (TextUtils.isEmpty(message)) return;
        // The helper takes isBomb before isChatGpt, the reverse of this method's parameter order.
        app.msg.ui.MsgSendHelper.sendWbmlMsg(this, mRoomInfo, message, isBomb, isChatGpt, clientKey);
        afterSend();
    }

    /**
     * Sends an info card (its JSON) to this room.
     */
    public void sendTextMsg(String infoJson, String clientKey) {
        if (TextUtils.isEmpty(infoJson)) return;
        MsgRequestSender.getInstance().requestSendInfoMsg(this, mRoomInfo.roomIDStr, false, -1L, mRoomInfo.isSelfRoom,
                mRoomInfo.refCmnStrs, mRoomInfo.refJoinerStrs, infoJson, clientKey, mRoomInfo.isChatGptRoom,
                mRoomInfo.isSecretRoom, mRoomInfo.roomSecret);
        afterSend();
    }

    public void sendMentionMsg(String message, ArrayList<MsgMentionData> mentions, String clientKey) {
        // Without mentions the text goes as a plain message, neither AI nor bomb.
        if (mentions == null || mentions.isEmpty()) {
            resendWbmlMsg(message, false, false, clientKey);
            return;
        }
        SCOVMentionContent content = new SCOVMentionContent();
        for (MsgMentionData mention : mentions) content.addMentionData(mention);
        String json;
        try {
            json = content.getJSON();
        } catch (Exception e) {
            // A content that fails to serialise goes as null; the message is still sent.
            json = null;
        }
        MsgRequestSender.getInstance().requestSendMentionMsg(this, false, -1L, mRoomInfo.isSelfRoom, mRoomInfo.refCmnStrs,
                mRoomInfo.refJoinerStrs, mRoomInfo.roomIDStr, message, json, clientKey, mRoomInfo.isChatGptRoom,
                mRoomInfo.isSecretRoom, mRoomInfo.roomSecret);
        afterSend();
    }

    /**
     * The reply content: the message replied to and, for a reply that mentions, the mentions.
     */
    public static String buildReplyContent(MsgReplyData replyData, ArrayList<MsgMentionData> mentions) {
        if (replyData == null) return null;
        try {
            // No mentions picks the plain reply content; with mentions the combined
            // reply-and-mention content carries both.
            if (mentions == null || mentions.isEmpty()) {
                SCOVReplyContent content = new SCOVReplyContent();
                content.addReplyData(replyData);
                return content.getJSON();
            }
            SCOVReplyMentionContent content = new SCOVReplyMentionContent();
            content.addReplyMentionData(replyData, mentions);
            return content.getJSON();
        } catch (Exception e) {
            // Any failure logs only when logging is on, and the method returns null, which stops
            // sendReplyFromMessage.
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
        return null;
    }

    public void sendReplyMsg(boolean isReplyMention, String message, String content, String clientKey) {
        MsgRequestSender.getInstance().requestSendReplyMsg(this, isReplyMention, mRoomInfo.isSelfRoom, mRoomInfo.refCmnStrs,
                mRoomInfo.refJoinerStrs, mRoomInfo.roomIDStr, message, content, clientKey, mRoomInfo.isChatGptRoom,
                mRoomInfo.isSecretRoom, mRoomInfo.roomSecret);
        afterSend();
    }

    /**
     * Sends the text typed as a reply to the message shown in the reply bar.
     */
    public void sendReplyFromMessage() {
        MsgData origin = replyMsgData;
        String text = editText.getText().toString();
        if (origin == null || text.trim().length() == 0) return;
        // The reply carries the original's sender, a preview line, the file's mime type ("" for no
        // file), its content type and its line seq.
        MsgReplyData replyData = new MsgReplyData(origin.getSenderID(), origin.getSenderCMN(), MsgUtil.getSenderName(this, origin),
                MsgUtil.getRoomLastLineMsg(this, origin), origin.getFileData() == null ? "" : origin.getFileData().getMimeType(),
                origin.getContentTypeStr(), origin.getMsgSeq());
        // Mentions are collected only when the input reports mention use.
        ArrayList<MsgMentionData> mentions = editText.isMention() ? mentionsOf(text) : null;
        String content = buildReplyContent(replyData, mentions);
        // When no content could be built nothing is sent and the reply bar stays open.
        if (TextUtils.isEmpty(content)) return;
        // Flagged as a reply-mention only when at least one mention was found.
        sendReplyMsg(mentions != null && !mentions.isEmpty(), text, content, null);
        // Hiding the bar also puts the default send action back on the send button.
        hideReplyLayout();
        runOnUiThread(new app.msg.ui.ResetInputRunnable(this));
    }

    public void sendMeldenia(MeldeniaDetailData data, String clientKey) {
        // Nothing is sent for a null sticker; the message text goes as "".
        if (data == null) return;
        MsgRequestSender.getInstance().requestSendMeldeniaMsg(this, mRoomInfo.roomIDStr, mRoomInfo.isSelfRoom, mRoomInfo.refCmnStrs,
                mRoomInfo.refJoinerStrs, "", data, clientKey, mRoomInfo.isChatGptRoom, mRoomInfo.isSecretRoom, mRoomInfo.roomSecret);
        afterSend();
    }

    public static void sendWbmlSnap(MsgListActivity activity, String message, byte[] snapData, boolean isBomb, String clientKey) {
        ChatRoomInfo info = activity.mRoomInfo;
        // The same room fields as the other sends, with the picture passed as raw bytes.
        MsgRequestSender.getInstance().requestSendWbmlSnapMsg(activity, info.roomIDStr, false, -1L, info.isSelfRoom, info.refCmnStrs,
                info.refJoinerStrs, message, null, snapData, isBomb, clientKey, info.isChatGptRoom, false, info.isSecretRoom, info.roomSecret);
        activity.afterSend();
    }

    public void resendFileMsg(MsgData msgData, MsgFileData fileData) {
        // The bomb flag comes from the original line's content type, and its client key and seq go
        // with it.
        MsgRequestSender.getInstance().requestForwordFile(this, mRoomInfo.roomIDStr, false, -1L, mRoomInfo.isSelfRoom,
                mRoomInfo.refCmnStrs, mRoomInfo.refJoinerStrs, mRoomInfo.isSecretRoom, fileData,
                MsgUtil.isBombMsgType(msgData.getContentType()), msgData.getClientKey(), msgData.getMsgSeq());
        afterSend();
    }

    @Override
    public void onShareTextMsg(String text) {
        resendWbmlMsg(text, false, false, null);
    }

    @Override
    public void onInfoShared(String text) {
        sendTextMsg(text, null);
    }

    @Override
    public void onForwardFileMsg(MsgFileData data) {
        if (data == null) return;
        // A forwarded file is never a bomb and carries no client key or seq.
        MsgRequestSender.getInstance().requestForwordFile(this, mRoomInfo.roomIDStr, false, -1L, mRoomInfo.isSelfRoom,
                mRoomInfo.refCmnStrs, mRoomInfo.refJoinerStrs, mRoomInfo.isSecretRoom, data, false, null, 0L);
        afterSend();
    }

    /**
     * A file picked from the attach menu (gallery, browser, camera, voice) goes to this room; the
     * helper hands the bomb flag, the name and the image quality in these places.
     */
    @Override
    public boolean requestUploadFile(String filePath, Uri fileUri, int uploadType, int fileType, long fileLength, boolean isBomb, String fileName, int quality, UploadFilesInfo uploadInfo) {
        // The size sent is measured from the file at filePath, not taken from fileLength, and
        // fileName is not passed on; the method always reports true.
        msgSender.requestSendFile(this, mRoomInfo.refCmnStrs, mRoomInfo.refJoinerStrs, mRoomInfo.roomIDStr, uploadType, fileType,
                filePath, fileUri, new File(filePath).length(), -1L, false, isBomb, false, null, mRoomInfo.isSelfRoom,
                mRoomInfo.isSecretRoom, mRoomInfo.roomSecret, quality, uploadInfo);
        afterSend();
        return true;
    }

    @Override
    public boolean requestUploadFile(String filePath, Uri fileUri, int uploadType, int fileType, long fileLength, String mime) {
        // The mime type is not used; the file goes without bomb, name or quality.
        return requestUploadFile(filePath, fileUri, uploadType, fileType, fileLength, false, null, 0, (UploadFilesInfo) null);
    }

    /**
     * The recorder panel's send: the recorded file goes to this room as a voice file (type 3).
     */
    @Override
    public void onClickSendVoiceMessage(String filePath) {
        uploadFile(filePath, MsgFileData.FILE_GROUP_FILE, 3, null, 0L, false, null, -1, null);
    }

    @Override
    public boolean requestUploadFile(String filePath, int uploadType, int fileType, long fileLength, boolean isBomb, String fileName, int quality, Uri fileUri, Long fileSize) {
        // Reorders its arguments for the main overload; fileSize is not used.
        return requestUploadFile(filePath, fileUri, uploadType, fileType, fileLength, isBomb, fileName, quality, (UploadFilesInfo) null);
    }

    /**
     * The message just stored shows at the bottom; a new chat now has its (temporary) room.
     */
    public final void afterSend() {
        // The stored line shows at the bottom whatever the scroll was before sending.
        reloadMsgListAndScroll();
        // stopTypingInfo clears typingInfoSentAt, so the next key typed sends "1" at once.
        stopTypingInfo(this);
    }

    /**
     * A share passed in the intent is sent once the room is ready.
     */
    public static void sendPendingShareMsg(MsgListActivity activity) {
        Bundle bundle = activity.extras;
        if (bundle == null || !bundle.containsKey("ShareMsgData")) return;
        activity.sendShareMsg(activity, bundle);
        // Removed after sending so a second call finds no share and sends nothing again.
        bundle.remove("ShareMsgData");
    }

    /**
     * The buddy's screen shows typing for MsgTitleLayout.DEFAULT_SHOW_TIME seconds a notice, so "1"
     * goes as typing starts and again once half that time has passed, not on every key.
     */
    public static void startTypingInfo(MsgListActivity activity) {
        long now = System.currentTimeMillis();
        // DEFAULT_SHOW_TIME * 500 is half the show time in milliseconds: a show time of 4 seconds
        // gives 2000 ms, so a "1" goes at most every 2 seconds while typing continues.
        if (now - activity.typingInfoSentAt < MsgTitleLayout.DEFAULT_SHOW_TIME * 500L) return;
        activity.typingInfoSentAt = now;
        sendTypingInfo(activity, "1");
    }

    public static void stopTypingInfo(MsgListActivity activity) {
        // Resetting to 0 makes the next startTypingInfo send at once, since now minus 0 is always
        // past the gap.
        activity.typingInfoSentAt = 0;
        sendTypingInfo(activity, "0");
    }

    public static void sendTypingInfo(MsgListActivity activity, String typing) {
        // A temporary room id cannot be told about typing, so nothing is sent for a new chat.
        if (activity.mRoomInfo == null || !MsgUtil.isValidRoomId(activity.mRoomInfo.roomIDStr)) return;
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
        intent.putExtra("ACTION_COMMAND", "MESSAGE_TYPTING_INFO");
        intent.putExtra("RoomID", activity.mRoomInfo.roomIDStr);
        intent.putExtra("TypingInfo", typing);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public void setSendMode(boolean isSendMode) {
        // The field also serves as the input-ready state handed to the send button.
        isEmojiMenuShown = isSendMode;
        sendButton2.setSelected(isSendMode, isFlagOn(), cautionMode, mRoomInfo.isChatGptRoom || belowBtn.isSelected());
    }

    public void setEditModeButtons(boolean isEditMode) {
        // The plus button shows selected outside edit mode and unselected in it.
        if (leftActionButton != null) leftActionButton.setSelected(!isEditMode);
    }

    // ------------------------------------------------------------------ reply bar

    public void executeShowMsgReplyBySwipe(MsgData msgData) {
        // Lines the reply menu does not allow for this room are ignored, and the bar stays as it
        // was.
        if (msgData == null || !MsgActionHelper.isShowReplyMenu(mRoomInfo, msgData)) return;
        replyMsgData = msgData;
        replyText.setText(MsgUtil.getSenderName(this, msgData) + " : " + MsgUtil.getRoomLastLineMsg(this, msgData));
        replyLayout.setVisibility(View.VISIBLE);
        // while the reply bar shows, the send button sends the reply
        sendButton2.setOnClickListener(new app.msg.ui.MsgListActionClickListener(this));
        // Focus goes to the input so the reply can be typed at once.
        editText.requestFocus();
    }

    public void hideReplyLayout() {
        replyMsgData = null;
        if (replyLayout != null) replyLayout.setVisibility(View.GONE);
        // Restores the default send action that executeShowMsgReplyBySwipe replaced.
        if (sendButton2 != null) sendButton2.setOnClickListener(v -> onClickSend());
    }

    // ------------------------------------------------------------------ broadcasts

    /**
     * Messages pushed by the server (RECEIVE_MSG).
     */
    public static void handleMessageEvent(MsgListActivity activity, String actionCommand, Intent intent) {
        if ("MESSAGE_RECEIVE".equals(actionCommand)) {
            BrariNorMsg msg = intent.getParcelableExtra("MSG_DATA");
            // Pushes for other rooms are ignored.
            if (msg != null && activity.isCurrentRoom(msg.getRoomID())) {
                activity.reloadMsgList();
                // The read mark goes only while started; lines pushed while the screen is hidden
                // stay unread until onResume finds the unread count.
                if (activity.isStarted) activity.requestReadSeq(msg.getLineSeq());
            }
        } else if ("MESSAGE_INVITE_BUDDY".equals(actionCommand) || "MESSAGE_ROOM_QUIT".equals(actionCommand)) {
            BrariNorMsg msg = intent.getParcelableExtra("MSG_DATA");
            if (msg != null && activity.isCurrentRoom(msg.getRoomID())) activity.reloadJoiners();
        } else if ("MESSAGE_TYPTING_INFO".equals(actionCommand)) {
            if (activity.isCurrentRoom(intent.getStringExtra("RoomID")) && activity.titleLayout != null) {
                String cmn = intent.getStringExtra("BuddyCMN");
                // The flag tells the title whether the typing came from me; PlayTime falls back to
                // the default show time.
                activity.titleLayout.actTyping(intent.getStringExtra("TypingType"), activity.myCmn().equals(cmn),
                        intent.getIntExtra("PlayTime", MsgTitleLayout.DEFAULT_SHOW_TIME));
            }
        } else if ("MESSAGE_SEND_MSG_READ_SEQ_INFO".equals(actionCommand)) {
            if (activity.isCurrentRoom(intent.getStringExtra("RoomID"))) applyReadLines(activity, intent.getStringExtra("ReadLineSeqInfo"));
        }
    }

    /** The members' read lines ("cmn:seq;cmn:seq") move in the room, and the lines' read numbers with them. */
    static void applyReadLines(MsgListActivity activity, String readLineSeqInfo) {
        MsgRoomManager rooms = MsgRoomManager.getInstance(activity);
        MsgRoomData room = rooms.getRoomInfo(activity.mRoomInfo.roomIDStr);
        // A room not stored on the device is skipped, and the list is not reloaded.
        if (room == null) return;
        // The room parses the text into one entry per member: "c2:15;c3:12" moves c2's read line
        // to 15 and c3's to 12.
        for (java.util.Map.Entry<String, Long> read : room.getReadLineSeqMap(readLineSeqInfo).entrySet()) {
            rooms.updateReadLine(room, read.getKey(), read.getValue());
        }
        // Saved once after all entries, then the list reloads so each line's read number is drawn
        // again.
        rooms.saveRoom(room);
        activity.reloadMsgList();
    }

    /**
     * Answers to what this screen or the service asked (RESPONSE_MSG).
     */
    public static void dispatchMessageEvent(MsgListActivity activity, Context context, String actionCommand, Intent intent) {
        if (actionCommand == null) return;
        String roomId = intent.getStringExtra("RoomID");
        // This command is checked before the RoomID filter below, because the room's id is what
        // changed.
        if ("MESSAGE_ROOM_ID_CHANGED".equals(actionCommand)) {
            String current = MsgRoomManager.getInstance(context).getCurrentMsgRoomID();
            // Only a screen still holding a temporary id adopts the manager's new current id; a
            // screen with a valid id keeps its own.
            if (MsgUtil.isValidRoomId(current) && !MsgUtil.isValidRoomId(activity.mRoomInfo.roomIDStr)) {
                activity.mRoomInfo.roomIDStr = current;
                activity.mRoomInfo.roomIDNo = MsgRoomManager.getInstance(context).getRoomIDNo(current);
                activity.mRoomInfo.isGroupRoom = MsgUtil.isGroupRoom(current);
                activity.updateTitle();
                activity.reloadMsgListAndScroll();
            }
            return;
        }
        // Answers for other rooms stop here; answers without a RoomID pass through.
        if (roomId != null && !activity.isCurrentRoom(roomId)) return;
        if (actionCommand.startsWith("MELDENIA_")) {
            // Sticker answers are dropped until the palette has been built.
            if (activity.meldeniaSelector != null) onMeldeniaResult(activity.meldeniaSelector, context, actionCommand, intent);
            return;
        }
        if ("MESSAGE_JOINER_INFO".equals(actionCommand) || "MESSAGE_ROOM".equals(actionCommand)) {
            activity.applyRoomData(MsgRoomManager.getInstance(context).getRoomInfo(activity.mRoomInfo.roomIDStr));
            applyRefList(activity, activity.mRoomInfo.refList);
            // A closed room also posts the refresh runnable.
            if (!activity.mRoomInfo.isOpenRoom) activity.runOnUiThread(new app.msg.ui.MsgListRefreshRunnable(activity));
        } else if ("MESSAGE_INVITE_BUDDY".equals(actionCommand)) {
            activity.reloadJoiners();
        } else if ("MESSAGE_ROOM_SET_SUBJECT".equals(actionCommand)) {
            String title = MsgRoomManager.getInstance(context).getMsgRoomTitle(activity.mRoomInfo.roomIDStr);
            if (title != null) activity.updateRoomTitle(title);
        } else if ("MESSAGE_GET_BOARD".equals(actionCommand)) {
            activity.onBoardReceived(intent.getExtras());
        } else if ("MESSAGE_GET_BOARD_EMPTY".equals(actionCommand) || "MESSAGE_RELEASE_BOARD".equals(actionCommand)) {
            activity.onRoomBoardDeleted(roomId);
        } else if ("MESSAGE_SEARCH_IN_ROOM".equals(actionCommand)) {
            activity.onSearchResult(intent);
        } else if ("MESSAGE_RECV_MSG_READ_SEQ_INFO".equals(actionCommand)) {
            // my read mark's answer: my own read line moves
            applyReadLines(activity, activity.myCmn() + ":" + intent.getLongExtra("Seq", 0L));
        } else if ("MESSAGE_SEND_MSG_READ_SEQ_INFO".equals(actionCommand)) {
            applyReadLines(activity, intent.getStringExtra("ReadLineSeqInfo"));
        } else if ("MESSAGE_BOMB_MSG_READ_CHECK".equals(actionCommand)) {
            // A tapped bomb message opens in its viewer once the server has counted the read.
            if (intent.getIntExtra("RESULT_CODE", 0) == 100 && "N".equals(intent.getStringExtra("DEL_YN"))) {
                BrariNorUCNavi.gotoBombMsg(activity, activity.mRoomInfo.roomIDStr, intent.getLongExtra("LineSeq", 0L), activity.mRoomInfo.roomSecret);
            }
        } else if (MsgRequestSender.MSG_BY_MSGLIST_SCROLL.equals(intent.getStringExtra("by"))) {
            // the page before the list's first line or after its last, asked for at the list's top or end (MsgRoomManager.getMoreMsgList): it comes beside that line,
            // and a list that shows its end when earlier lines come (new lines have come since it was asked) keeps its end
            boolean after = intent.getBooleanExtra("IS_FORWARD", false);
            // Otherwise the anchor is read from the list before resetAndShowMsg reloads it: after
            // takes the old last line, before the old first, found again by seq in the new list;
            // an empty list reloads without a scroll.
            if (!after && isListEnd) activity.reloadMsgListAndScroll();
            else resetAndShowMsg(activity, activity.msgList.isEmpty() ? null : activity.msgList.get(after ? activity.msgList.size() - 1 : 0));
        } else if (intent.hasExtra("IsOpen") && !intent.getBooleanExtra("IsOpen", true)) {
            // The room is marked closed and the lines reloaded.
            activity.mRoomInfo.isOpenRoom = false;
            activity.reloadMsgList();
        } else {
            activity.reloadMsgList();
            // A missing RESULT_CODE counts as 100, success.
            int resultCode = intent.getIntExtra("RESULT_CODE", 100);
            // The failure toast shows only for a failed answer whose LineSeq is negative; any
            // other failure just reloads.
            if (resultCode != 100 && intent.hasExtra("LineSeq") && intent.getLongExtra("LineSeq", 0) < 0) {
                activity.showToast(R.string.chat_send_fail);
            }
        }
    }

    /**
     * The palette's sticker answers: the group list (reloaded), a group's stickers (shown on its
     * page, or its error view when none came) and the settings' new group order.
     */
    public static void onMeldeniaResult(MeldeniaPanelView palette, Context context, String actionCommand, Intent intent) {
        if ("MELDENIA_GET_INFO".equals(actionCommand)) {
            palette.refreshPalletView();
        } else if ("MELDENIA_GET_DETAIL".equals(actionCommand)) {
            String productSeq = intent.getStringExtra("ProductSeq");
            // A success with no stickers stored for the group still shows the error view.
            if (intent.getIntExtra("RESULT_CODE", -1) == 100 && !MeldeniaManager.getInstance(context).getMeldeniaItemList(productSeq).isEmpty()) {
                palette.setMeldeniaItemView(intent.getIntExtra("ListNo", -1), intent.getStringExtra("StoreSeq"), productSeq);
            } else {
                palette.setMeldeniaErrorView(productSeq);
            }
        } else if ("MELDENIA_INIT_VIEWPAGER".equals(actionCommand)) {
            palette.setPalletViewAfterSetting();
        }
    }

    public static void handleBuddyResult(MsgListActivity activity, Intent intent) {
        // The entries are already Buddy objects and toRefList keeps them as they are; the pass
        // rebuilds my own entry from the login data, drops duplicates and re-derives the joined
        // strings, mention list and title.
        applyRefList(activity, activity.toRefList(activity.mRoomInfo.refList));
    }

    public static void handleInviteResult(MsgListActivity activity, int resultCode, ArrayList<String> cmnList, String type) {
        // Any code but 100 shows the error toast and invites no one.
        if (resultCode != 100) {
            activity.showToast(R.string.common_error_message);
            return;
        }
        if ("invt".equals(type) && cmnList != null) {
            // Only the "invt" type with a cmn list sends the invitation, with the room's key.
            MsgRequestSender.getInstance().requestInvt(activity, activity.mRoomInfo.roomIDStr, cmnList, activity.mRoomInfo.roomSecret);
        }
    }

    public static void requestPublicKeyForRefCmn(MsgListActivity activity, String cmn) {
        // Keys are asked only for joiners of this room.
        if (activity.mRoomInfo.refCmnList != null && activity.mRoomInfo.refCmnList.contains(cmn)) {
            MsgRequestSender.getInstance().requestPublicKey(activity, cmn);
        }
    }

    public void requestPublicKeyForRoom() {
        // refCmnList is null until applyRefList has run, and then nothing is asked.
        if (mRoomInfo.refCmnList != null) {
            MsgRequestSender.getInstance().requestPublicKey(this, mRoomInfo.refCmnList);
        }
    }

    public void requestSecretRoomInfo() {
        MsgRoomRequests.getInstance().requestWB_GET_ROOM_INFO_SECRET(this, mRoomInfo.roomIDStr, mRoomInfo.refCmnStrs);
    }

    public static void showResultToast(MsgListActivity activity, Intent intent) {
        int resultCode = intent.getIntExtra("RESULT_CODE", -1);
        // 100 shows the done message; any other code, or none (-1), the error.
        activity.showToast(resultCode == 100 ? R.string.chat_info_deny_done : R.string.common_error_message);
    }

    public static void refreshBuddies(MsgListActivity activity, ArrayList buddyCmns) {
        // Does the same as handleBuddyResult.
        applyRefList(activity, activity.toRefList(activity.mRoomInfo.refList));
    }

    public boolean updateNonBuddyCmns() {
        // Fewer than two entries has no partner; the partner is always index 1 because toRefList
        // puts me first.
        if (mRoomInfo.refList == null || mRoomInfo.refList.size() < 2) return false;
        Buddy partner = mRoomInfo.refList.get(1);
        return partner != null && !partner.isBrariNorBuddy();
    }

    // ------------------------------------------------------------------ title, banner and dialogs

    public void updateTitle() {
        updateRoomTitle(mRoomInfo.roomCustomTitle);
    }

    public void updateRoomTitle(String customTitle) {
        // The title is stored even when the title view is not ready.
        mRoomInfo.roomCustomTitle = customTitle == null ? "" : customTitle;
        if (titleLayout == null || titleLayout.titleText == null) return;
        String title = mRoomInfo.roomCustomTitle;
        // Without a custom title the stored room's display title is used; a room not yet stored
        // joins the other joiners' names.
        if (TextUtils.isEmpty(title)) {
            MsgRoomData room = MsgRoomManager.getInstance(this).getRoomInfo(mRoomInfo.roomIDStr);
            if (room != null) {
                title = room.getDisplayRoomTitle(this);
            } else if (mRoomInfo.refList != null) {
                StringBuilder sb = new StringBuilder();
                for (Buddy b : MsgUtil.getBuddyListExceptMyInfo(this, mRoomInfo.refList)) {
                    if (sb.length() > 0) sb.append(", ");
                    sb.append(b.name);
                }
                // Example: [me, A, B] gives "A, B"; with no other joiners, as in the chat with
                // oneself, my login name is the title.
                title = sb.length() > 0 ? sb.toString() : LoginUtils.getLoginName(this);
            }
        }
        // the title bar shows the room and wires its search and side-menu buttons; a 1:1 room's title opens its buddy
        if (!mRoomInfo.isGroupRoom && mRoomInfo.refList != null && mRoomInfo.refList.size() > 1) {
            // A one-to-one room hands its partner to the title first.
            titleLayout.updateTitleView(mRoomInfo.refList.get(1));
        }
        // The count shown for a group is the size of refList, which includes me; one-to-one rooms
        // show no count.
        titleLayout.updateTitleView(title, mRoomInfo.isGroupRoom && mRoomInfo.refList != null ? String.valueOf(mRoomInfo.refList.size()) : "",
                false, false, mRoomInfo.isSecretRoom, !mRoomInfo.isOpenRoom, false, mRoomInfo.isBlockRoom(), mRoomInfo);
    }

    /**
     * A closed room (left by everyone else) takes no input; the notice says so.
     */
    public void updateConnectionBanner() {
        View input = findViewById(R.id.msg_input_layout);
        View closed = findViewById(R.id.msg_closed_notice);
        // The input and the closed-room notice always show the opposite of each other.
        if (input != null) input.setVisibility(mRoomInfo.isOpenRoom ? View.VISIBLE : View.GONE);
        if (closed != null) closed.setVisibility(mRoomInfo.isOpenRoom ? View.GONE : View.VISIBLE);
    }

    public boolean hasMsgRoomCaution() {
        return MsgRoomManager.getInstance(this).getMsgRoomCaution(this, mRoomInfo.roomIDStr);
    }

    public void setCautionRoomView(boolean isCaution) {
        // Called from applyRoomData and from the side menu's action listener; the side menu's
        // caution view is redrawn only while it is open.
        cautionMode = isCaution;
        if (cautionIcon != null) cautionIcon.setVisibility(isCaution ? View.VISIBLE : View.GONE);
        sendButton2.setSelected(isInputReady(), isFlagOn(), cautionMode, mRoomInfo.isChatGptRoom || belowBtn.isSelected());
        if (isMoreMenuOpen()) moreMenuLayout.updateCautionView();
    }

    public void hideCautionIcon() {
        if (cautionIcon != null) cautionIcon.setVisibility(View.GONE);
    }

    /** The side menu's long press on a member, confirmed: the member is taken out of the group room. */
    public void onJoinerAction(Buddy buddy, int type) {
        // Any other action type does nothing here.
        if (type == MsgMoreMenuLayout.MENU_ACTION_BAN_ROOM) {
            MsgRoomRequests.getInstance().requestWB_BAN_ROOM(this, mRoomInfo.roomIDStr, buddy.id, buddy.cmn);
        }
    }

    public void hideOverlayLayout() {
        if (overlayLayout != null) overlayLayout.setVisibility(View.GONE);
    }

    public void showErrorDialog() {
        // An earlier alert is closed first, because mAlertDialog holds only one.
        closeAlertDialog();
        mAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.chat_notice).setMessage(R.string.chat_room_deleted)
                .setPositiveButton(R.string.confirm, new app.msg.ui.MsgListCloseClickListener(this)).create();
        // Both OK and cancel have listeners, so leaving the dialog either way is handled.
        mAlertDialog.setOnCancelListener(new app.msg.ui.MsgListCancelListener(this));
        mAlertDialog.show();
    }

    /**
     * The AI consent asked from this room (the profile check found no consent): agreeing sends the
     * consent and asks for the bot's guide message (ChatGptAgreeDialogListener).
     */
    public static void showBlockDialog(MsgListActivity activity) {
        ChatGptAgreeDialog dialog = new ChatGptAgreeDialog(activity);
        // The listener decides what agreement and refusal do.
        dialog.setDialogButtonClickListener(new app.msg.ui.ChatGptAgreeDialogListener(activity));
        dialog.show();
    }

    public AlertDialog getAlertDialog() {
        return mAlertDialog;
    }

    public void closeAllDialogLayout() {
        closeAlertDialog();
        // Only a dialog still showing is dismissed.
        if (urlLinkConfirmDialog != null && urlLinkConfirmDialog.isShowing()) urlLinkConfirmDialog.dismiss();
    }

    public void closeMsgDeleteConfirmDialog() {
        closeAlertDialog();
    }

    public void dismissSecretRoomDialog(boolean isCanceled) {
        // The showing flag is cleared even when no progress dialog exists.
        mIsDialogShowing = false;
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void detachWindow() {
        closeAllDialogLayout();
    }

    public static void openUrl(MsgListActivity activity, String url) {
        AndroidUtil.executeUrl(activity, url);
    }

    public static void openBuddyInfo(MsgListActivity activity) {
        activity.drawerLayout.openDrawer(activity.moreMenuLayout);
    }

    public static void onTextItemClick(MsgListActivity activity, String text) {
        // Text goes in at the cursor.
        activity.editText.getText().insert(activity.editText.getSelectionStart(), text);
    }

    // ------------------------------------------------------------------ side menu and panels

    public boolean isMoreMenuOpen() {
        return drawerLayout != null && moreMenuLayout != null && drawerLayout.isDrawerOpen(moreMenuLayout);
    }

    public void hidMoreMenu() {
        if (isMoreMenuOpen()) drawerLayout.closeDrawer(moreMenuLayout);
    }

    /** The plus panel's grid of items, built on first use. */
    public app.chat.attach.ExtraSelectorView extraSelector = null;

    /**
     * The plus button. In the AI room the user's consent to the AI service comes first: without it
     * my profile is asked for again, and its answer (MsgListActivityReceiver) opens the panel or
     * the consent dialog, whose agreement opens it.
     */
    public void onClickAttachButton() {
        // Without the AI consent the panel stays shut; the profile is asked for again and the
        // static flag records that the answer should open the panel.
        if (mRoomInfo.isChatGptRoom && !LoginUtils.getBrariNorUser(this).mIsChatGptAgreeYN) {
            isRequestProfileChatGpt = true;
            Intent ask = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
            ask.putExtra("ACTION_COMMAND", "GET_PROFILE_MSG");
            ask.putExtra("IS_AUTO_LOGIN", false);
            LocalBroadcastManager.getInstance(this).sendBroadcast(ask);
            return;
        }
        toggleAttachMenu();
    }

    /**
     * Opens and closes the attach (plus) panel: the grid of the items selectPlusMenu opens, and the
     * bomb switch; a tap on an item reaches selectPlusMenu through MsgExtraClickHandler.
     */
    public void toggleAttachMenu() {
        ViewGroup panel = findViewById(R.id.msg_plus_panel);
        // A layout without the panel makes the button do nothing.
        if (panel == null) return;
        isRequestProfileChatGpt = false;
        if (extraSelector == null) {
            ArrayList<String> items = new ArrayList<>();
            // Built once on first use: thirteen items in this fixed order, with the bomb switch
            // last, drawn to match the current bomb mode.
            for (int id : new int[] {R.string.attach_menu_album, R.string.attach_menu_photo, R.string.attach_menu_video_album,
                    R.string.attach_menu_video, R.string.attach_menu_file, R.string.attach_menu_file_browser, R.string.attach_menu_web,
                    R.string.attach_menu_contact, R.string.attach_menu_voice, R.string.attach_menu_handwriting,
                    R.string.attach_menu_vote, R.string.attach_menu_video_call, R.string.menu_bomb}) {
                items.add(getString(id));
            }
            extraSelector = new app.chat.attach.ExtraSelectorView(this);
            extraSelector.setItemList(items, bombMode);
            extraSelector.setOnMsgExtraSelectionListener(new app.msg.ui.MsgExtraClickHandler(this));
            panel.addView(extraSelector);
        }
        // Each tap flips the panel; opening it closes the emoticon palette, and
        // toggleEmoticonPanel closes this one in turn, so at most one shows.
        boolean show = panel.getVisibility() != View.VISIBLE;
        if (show) hideEmoticonPanel(false);
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The panel's bomb item switches bomb mode (what is sent next is removed once read); the other
     * items open their screen or mode.
     */
    @Override
    public void selectPlusMenu(boolean isBomb, String menuName) {
        // Items are matched by their displayed text.
        if (getString(R.string.menu_bomb).equals(menuName)) {
            bombMode = !bombMode;
            // extraSelector exists here, because an item can only be tapped after toggleAttachMenu
            // built the panel.
            extraSelector.setActiveBomb(bombMode);
            sendButton2.setSelected(isInputReady(), isFlagOn(), cautionMode, mRoomInfo.isChatGptRoom || belowBtn.isSelected());
            return;
        }
        // Every item but the bomb switch goes to the base screen.
        super.selectPlusMenu(isBomb, menuName);
    }

    public void closeBottomPanels() {
        View panel = findViewById(R.id.msg_plus_panel);
        // Only the plus panel closes; the emoticon palette has its own hide.
        if (panel != null) panel.setVisibility(View.GONE);
    }

    public void extraSelectionListener() {
        closeBottomPanels();
    }

    /** The voice panel, opened from the plus panel, takes the plus panel's place. */
    @Override
    public void onVoiceVisibilityChanged(boolean show) {
        if (show) closeBottomPanels();
    }

    /**
     * Opens and closes the emoticon palette. It is built on first use, after KeyboardOverlayManager
     * has sized its container and the palette cells for this screen; picks reach the input through
     * MeldeniaEmoticonListener.
     */
    public void toggleEmoticonPanel() {
        ViewGroup container = findViewById(R.id.msg_meldenia_container);
        if (meldeniaSelector == null) {
            // Made for its effect on the container and cell sizes; it must run before the palette
            // is built.
            new KeyboardOverlayManager(this, container);
            meldeniaSelector = new MeldeniaPanelView(this);
            meldeniaSelector.setOnExtCharLayoutListener(new MeldeniaEmoticonListener(this));
            container.addView(meldeniaSelector);
        }
        boolean show = container.getVisibility() != View.VISIBLE;
        // Opening the palette closes the plus panel.
        if (show) closeBottomPanels();
        container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideEmoticonPanel(boolean animate) {
        // Before the palette is built there is nothing to hide.
        if (meldeniaSelector != null) findViewById(R.id.msg_meldenia_container).setVisibility(View.GONE);
    }

    public void hideChatGptPanel(boolean animate) {
        hideChatGptGuide();
    }

    public void hideChatGptGuide() {
        View guide = findViewById(R.id.msg_ai_guide);
        if (guide != null) guide.setVisibility(View.GONE);
    }

    public void hideOnceGuide(boolean animate) {
        View guide = findViewById(R.id.msg_once_guide);
        if (guide != null) guide.setVisibility(View.GONE);
    }

    public boolean isMeldeniaPreviewShowing() {
        return meldeniaPreviewLayout != null && meldeniaPreviewLayout.getVisibility() == View.VISIBLE;
    }

    public void showhideMeldeniaPreview(boolean show, long delay) {
        if (meldeniaPreviewLayout != null) meldeniaPreviewLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateNewBadge() {
    }

    public void removeMentionLayout() {
        if (editText != null) editText.removeMentionLayout();
    }

    public boolean isKeyboardShown() {
        // The flag holds the keyboard's state, as KeyboardVisibilityListener sets it.
        return isAttachMenuShown;
    }

    // ------------------------------------------------------------------ search in the room

    public boolean isSearching() {
        return titleLayout != null && titleLayout.isHeaderSearchMode();
    }

    public static void refreshSearchState(MsgListActivity activity) {
        activity.isSearchMode = activity.isSearching();
    }

    public boolean hasSearchWordMode(String mode) {
        // True only when the mode equals the type from the intent or the last search and a search
        // word exists.
        return mode != null && mode.equals(searchType) && !TextUtils.isEmpty(searchWord);
    }

    public void executeShowMsgSearch() {
        titleLayout.enableHeaderSearchMode();
        titleLayout.setSearchEditFocus();
        findViewById(R.id.msg_search_bar).setVisibility(View.VISIBLE);
        // Shown here and cleared in executeHideMsgSearch; refreshSearchState sets it from the
        // title bar instead.
        isSearchMode = true;
    }

    public void executeHideMsgSearch() {
        titleLayout.clearSearchText();
        titleLayout.enableHeaderNormalMode();
        findViewById(R.id.msg_search_bar).setVisibility(View.GONE);
        isSearchMode = false;
        searchWord = null;
        msgListAdapter.setSearchWord(null);
        msgListAdapter.initSearchingPosition();
        // The notify redraws the lines without highlights and runs the list's observer.
        msgListAdapter.notifyDataSetChanged();
    }

    public boolean isEmptySearchWord() {
        return titleLayout.isSearchModeEmptySearchWord();
    }

    public boolean isIncludeEmoji() {
        return titleLayout.isSearchModeIncludeEmoji();
    }

    public boolean isInputNewSearchWord() {
        return titleLayout.isSearchModeInputNewSearchWord(lastSearchWord);
    }

    public void initSearchData() {
        searchResultSeqs.clear();
        // -1 marks no result shown.
        searchResultIndex = -1;
    }

    public void setSearchData(String type) {
        searchType = type;
        searchWord = titleLayout.getSearchEditStr();
        // Kept so isInputNewSearchWord can tell a changed word from the one already searched.
        lastSearchWord = searchWord;
    }

    public void showMsgSearchProgressDialog() {
        // A closing screen gets no dialog.
        if (isFinishing()) return;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.chat_searching));
        // The dialog is made here but shown through the runnable.
        runOnUiThread(new app.msg.ui.DialogShowRunnable(this));
    }

    public void closeMsgSearchProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        // Cleared so a later show makes a fresh dialog.
        progressDialog = null;
    }

    public void hideMsgSearchKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && titleLayout.searchEditText != null) {
            imm.hideSoftInputFromWindow(titleLayout.searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * Asks the server for the lines of this room that hold the search word.
     */
    public void requestStartSearchMsg() {
        // A temporary room id or no network ends the search at once: the progress dialog closes
        // and the error toast shows.
        if (!MsgUtil.isValidRoomId(mRoomInfo.roomIDStr) || !AndroidUtil.isNetworkConnected(this)) {
            closeMsgSearchProgressDialog();
            showNetworkErrorToast();
            return;
        }
        // The command name passed here comes back as the actionCommand that dispatchMessageEvent
        // hands to onSearchResult.
        MsgRequestSender.getInstance().requestWB_SERACH_RMESG(this, searchWord, mRoomInfo.roomIDStr, 1, "MESSAGE_SEARCH_IN_ROOM");
    }

    /**
     * The found lines come as "SearchSeqList"; the newest one is shown first.
     */
    public void onSearchResult(Intent intent) {
        searchResultSeqs.clear();
        long[] seqs = intent.getLongArrayExtra("SearchSeqList");
        if (seqs != null) {
            for (long s : seqs) searchResultSeqs.add(s);
        }
        // Sorted oldest first, so the last index is the newest line.
        java.util.Collections.sort(searchResultSeqs);
        if (searchResultSeqs.isEmpty()) {
            closeMsgSearchProgressDialog();
            showToast(R.string.chat_search_no_result);
            return;
        }
        searchResultIndex = searchResultSeqs.size() - 1;
        showSearchResult();
    }

    public final void showSearchResult() {
        // Assumes searchResultIndex is inside the list; the callers check it before calling.
        lastLineSeq = searchResultSeqs.get(searchResultIndex);
        msgListAdapter.setSearchWord(searchWord);
        adjustAboveBtn();
        adjustBelowBtn();
        // The jump is posted so it runs after the highlight and the arrows are set.
        new Handler(Looper.getMainLooper()).post(new SearchJumpRunnable(this, this, mRoomInfo.roomIDNo, 0L, mRoomInfo.roomIDStr));
    }

    public void searchAboveMsg() {
        // Moves to an older line; at index 0 nothing happens.
        if (searchResultIndex > 0) {
            searchResultIndex--;
            showSearchResult();
        }
    }

    public void searchBelowMsg() {
        // Moves to a newer line; at the last index, or with no results, nothing happens.
        if (searchResultIndex >= 0 && searchResultIndex < searchResultSeqs.size() - 1) {
            searchResultIndex++;
            showSearchResult();
        }
    }

    public void adjustAboveBtn() {
        // Enabled only when an older result exists, the same check searchAboveMsg makes.
        if (mAboveButton != null) mAboveButton.setEnabled(searchResultIndex > 0);
    }

    public void adjustBelowBtn() {
        View down = findViewById(R.id.msg_search_down);
        // Enabled only when a newer result exists, the same bounds searchBelowMsg checks.
        if (down != null) down.setEnabled(searchResultIndex >= 0 && searchResultIndex < searchResultSeqs.size() - 1);
    }

    public void showNetworkErrorToast() {
        showToast(R.string.chat_network_error);
    }
}

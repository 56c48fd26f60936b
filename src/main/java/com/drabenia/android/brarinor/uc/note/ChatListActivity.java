/*
 * Shows one chat room, one-on-one or group. onCreate takes the room id, buddies and search word
 * from saved state or from the launching intent's extras, loads and sorts the room's messages from
 * NoteDataManager into a ChatAdapter, and builds the header, the group buddy strip, the offline
 * banners and the voice recorder panel. Static helpers that take the activity as an argument
 * reload the list, mark failed sends, swap changed buddies and switch the input on or off.
 * Scrolling to the top starts one LoadMoreTask at a time while the database holds more messages
 * than the list shows. NoteDataManager's active room is set in onCreate and onResume and cleared
 * in onPause and onDestroy, and its previousRoomId links this screen with the profile and invite
 * screens.
 */
package com.drabenia.android.brarinor.uc.note;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import Uxpp.UC.R;

import com.drabenia.android.brarinor.lib.data.DataManager;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.MyInfo;
import com.drabenia.android.brarinor.uc.note.data.ChatMessage;
import com.drabenia.android.brarinor.uc.note.data.MessageComparator;
import com.drabenia.android.brarinor.uc.note.data.MessageMedia;
import com.drabenia.android.brarinor.uc.note.data.NoteDataManager;
import com.drabenia.android.brarinor.uc3.buddy.manager.BuddyChangeListener;
import app.buddy3.BuddyManager;
import com.drabenia.android.brarinor.uc3.buddy.view.BuddyButton;
import com.drabenia.android.brarinor.uc3.buddy.view.OnBuddyButtonListener;
import com.drabenia.android.brarinor.uc3.msg.room.MessageRoomLauncher;
import com.drabenia.android.brarinor.uclib.ActivityStarter;
import com.drabenia.android.brarinor.uclib.UcHelper;
import com.drabenia.android.brarinor.uclib.db.MessageDatabase;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.SpannableEditText;
import app.net.LoginManager;
import com.drabenia.android.brarinor.uclib.service.manager.SettingManager;
import com.drabenia.android.brarinor.uclib.voice.VoiceFileUtil;
import com.drabenia.android.brarinor.uclib.voice.VoiceListener;
import app.util3.AndroidUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ChatListActivity extends NoteBaseActivity implements View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener, MessageCopyListener, VoicePlayStateListener, ChatItemListener, BuddyViewListener, GroupBuddyViewListener, BuddyChangeListener, OnBuddyButtonListener
{
    /**
     * Looked up in onCreate; onScroll checks it so that no older messages load while the input
     * method is in fullscreen mode.
     */
    private InputMethodManager inputMethodManager = null;
    
    Handler handler = new Handler();
    
    /**
     * Search term from saved state or intent extras; when non-empty it goes to the adapter in
     * onCreate, and onSaveInstanceState saves it again.
     */
    String searchWord = null;
    
    /**
     * Set on ACTION_DOWN over the list and cleared on every scroll state change.
     */
    private boolean isTouching = false;
    
    ListView messageList = null;
    
    ChatAdapter adapter = null;
    
    /**
     * List header holding the earlier-messages button. One-on-one rooms hide the button, and group
     * rooms show a text once every stored message is loaded.
     */
    ChatHeaderView headerView = null;
    
    private MessageHeaderLayout messageHeader = null;
    
    SpannableEditText inputEdit = null;
    
    LinearLayout talkEditFriendLayout = null;
    
    ImageButton sendButton = null;
    
    private HorizontalScrollView groupBuddyScroll = null;
    
    private LinearLayout groupBuddyLayout = null;
    
    /**
     * Overlay on the input bar. Tapping it goes through moveToMessageRoom.
     */
    LinearLayout offlineDimLayout = null;
    
    /**
     * Banner shown while input is disabled; onCreate gives it a translucent black background.
     */
    LinearLayout endMessageLayout = null;
    
    private TextView endMessageText = null;
    
    /**
     * Offline banner, shown by showOfflineNotice and on every onResume; tapping it also goes
     * through moveToMessageRoom.
     */
    private LinearLayout offMessageLayout = null;
    
    private TextView offMessageText = null;
    
    LinearLayout inputLayout = null;
    
    /**
     * Read from saved state or extras in onCreate; after that only updateHeader writes it, and
     * only to set it to true when more than one buddy is present.
     */
    boolean isGroup = false;
    
    private final boolean fixedFlag = false;
    
    /**
     * Room key used with NoteDataManager and the message receiver. When neither saved state nor
     * extras carry RoomID, onCreate uses the intent's ID extra, or "0" when that is missing or
     * empty.
     */
    String roomId = null;
    
    /**
     * Numeric room key for MessageDatabase. A value of zero or less means unknown, and it is then
     * looked up from roomId before messages are counted.
     */
    int roomIdNo = 0;
    
    String roomTitle = null;
    
    /**
     * Room members as Buddy objects. onSaveInstanceState saves them as a parcelable list, and
     * replaceBuddies swaps entries in place.
     */
    ArrayList buddies = null;
    
    /**
     * Member ids built once in onCreate from buddies; they are joined into the receiver list of a
     * new group invite.
     */
    ArrayList buddyIds = null;
    
    /**
     * Shared with the adapter: every reload replaces both this field and adapter.messages, so that
     * the two keep pointing at the same list.
     */
    ArrayList messages = null;
    
    /**
     * Set by updateHeader. A non-null room title overrides titleText, while subtitleText keeps the
     * member-based text.
     */
    private String titleText = "";
    
    private String subtitleText = "";
    
    /**
     * Last text reported by the adapter through onCopyText; the context menu's copy item puts it
     * on the clipboard.
     */
    private String copiedText = null;
    
    /**
     * Set by onScroll when the last row is visible; updateTranscriptMode uses it to decide whether
     * to follow new rows.
     */
    boolean atBottom = false;
    
    /**
     * Number of stored messages for roomIdNo in MessageDatabase; onScroll compares it with the
     * list size to decide whether older messages remain.
     */
    int totalMessageCount = 0;
    
    /**
     * Must be true for onScroll to start a LoadMoreTask.
     */
    boolean autoLoad = true;
    
    /**
     * The running LoadMoreTask, or null. onScroll starts a new one only while this is null, so at
     * most one load runs at a time.
     */
    LoadMoreTask loadTask = null;
    
    /**
     * Reused so that a repeated offline notice replaces the text of the existing toast instead of
     * stacking new ones.
     */
    Toast offlineToast = null;
    
    /**
     * setAutoScroll(true) already scrolls, but that happens before the reload, so scrollToBottom
     * runs again to reach the last row of the reloaded list.
     */
    static void refreshToBottom(ChatListActivity activity)
    {
        activity.setAutoScroll(true);
        activity.reloadMessages();
        activity.scrollToBottom();
    }
    
    /**
     * Hides the keyboard first, then removes input listeners and shows the dim and end layouts
     * through disableInput.
     */
    static void endChat(ChatListActivity activity)
    {
        AndroidUtil.hideKeyboard(activity, activity.inputLayout);
        activity.disableInput();
    }
    
    /**
     * Undoes disableInput: it restores the click and touch listeners, the hint and its color,
     * enables the edit field and hides both the dim overlay and the end banner.
     */
    static void enableInput(ChatListActivity activity)
    {
        activity.sendButton.setBackgroundResource(R.drawable.selector_message_inputbar_btn_03);
        activity.sendButton.setOnClickListener(activity);
        activity.talkEditFriendLayout.setOnClickListener(activity);
        activity.inputEdit.setOnTouchListener(activity);
        activity.inputEdit.setHint(activity.getString(R.string.message_talk_input_chat));
        activity.inputEdit.setHintTextColor(Color.parseColor("#cccccc"));
        activity.inputEdit.setEnabled(true);
        activity.offlineDimLayout.setVisibility(View.GONE);
        activity.endMessageLayout.setVisibility(View.GONE);
    }
    
    /**
     * Same steps as endChat: hide the keyboard, then disable input.
     */
    static void quitChat(ChatListActivity activity)
    {
        AndroidUtil.hideKeyboard(activity, activity.inputLayout);
        activity.disableInput();
    }
    
    // Marks the message with the given number as failed to send
    static void markMessageFailed(ChatListActivity activity, long messageNo)
    {
        // Only the first message whose number matches is changed, because of the break. Only
        // messages with media have their new state written back to MessageDatabase; a text-only
        // match is changed in memory only.
        for (ChatMessage message : (ArrayList<ChatMessage>) activity.messages)
        {
            if (message.messageNo != messageNo)
            {
                continue;
            }
            message.sendInfo.state = 3;
            if (message.media != null)
            {
                message.media.state = 258;
                MessageDatabase.getInstance(activity.mContext).updateMessage(message);
            }
            break;
        }
    }
    
    /**
     * Calls updateHeader, so the buddy list is refreshed and the group buddy strip is rebuilt, not
     * just the title.
     */
    static void applyRoomTitle(ChatListActivity activity, String title)
    {
        activity.updateHeader(title);
    }
    
    // Replaces the changed buddies with fresh data, or with a placeholder when the buddy is unknown
    static void replaceBuddies(ChatListActivity activity, ArrayList ids)
    {
        // For each changed id, only the first buddy with that id is replaced. ArrayList.set does
        // not change the list's size, so the open iterator stays usable, and the loop breaks right
        // after the swap.
        for (String id : (ArrayList<String>) ids)
        {
            Iterator iterator = activity.buddies.iterator();
            while (iterator.hasNext())
            {
                BaseBuddy buddy = (Buddy) iterator.next();
                if (buddy != null && buddy.getId(false).equals(id))
                {
                    Buddy found = BuddyManager.getInstance(activity.mContext).getBuddy(id);
                    // The index is taken before the swap, so the placeholder below goes into the
                    // same slot when BuddyManager has no data for the id.
                    int index = activity.buddies.indexOf(buddy);
                    try
                    {
                        activity.buddies.set(index, found);
                    }
                    catch (Exception ex)
                    {
                    }
                    // With no fresh data, a Buddy built from the id alone takes the slot, and its
                    // display name becomes its nickname when that name is non-empty.
                    if (found == null)
                    {
                        Buddy placeholder = new Buddy(id);
                        String name = placeholder.getDisplayName(activity.mContext, false, false);
                        if (name != null && !"".equals(name))
                        {
                            placeholder.nickname = name;
                        }
                        try
                        {
                            activity.buddies.set(index, placeholder);
                        }
                        catch (Exception ex)
                        {
                        }
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Acts only for a one-on-one room with exactly one non-null buddy whose status is 'X' or 'F'.
     * Group rooms and lists of any other size are ignored.
     */
    static void checkBuddyOffline(ChatListActivity activity, boolean grp, ArrayList list)
    {
        if (list != null && list.size() == 1 && list.get(0) != null && !grp)
        {
            char status = ((Buddy) list.get(0)).status;
            if (status == 'X' || status == 'F')
            {
                activity.showOfflineNotice();
            }
        }
    }
    
    /**
     * Always returns null after clearing the field. This lets the next scroll to the top start
     * another LoadMoreTask.
     */
    static LoadMoreTask clearLoadTask(ChatListActivity activity)
    {
        activity.loadTask = null;
        return null;
    }
    
    /**
     * Switches the list to TRANSCRIPT_MODE_DISABLED, so new rows do not pull the view down.
     */
    static void disableAutoScroll(ChatListActivity activity)
    {
        activity.setAutoScroll(false);
    }
    
    /**
     * The dialog is kept in mAlertDialog, the same field the other dialogs in this class use;
     * RoomFailListener handles the OK button.
     */
    static void showRoomFailDialog(ChatListActivity activity)
    {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity.mContext);
        builder.setTitle(R.string.alert);
        builder.setMessage(R.string.new_room_dialog_fail);
        builder.setPositiveButton(activity.getString(R.string.ok), new RoomFailListener(activity));
        activity.mAlertDialog = builder.create();
        activity.mAlertDialog.show();
    }
    
    /**
     * Uses the same keys that onCreate reads back. RoomIDNo and RoomTitle are not saved, so after
     * recreation onCreate looks roomIdNo up again through getRoomNo, and the title starts as null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (buddies != null)
        {
            outState.putParcelableArrayList("Buddy", buddies);
        }
        if (searchWord != null)
        {
            outState.putString("SearchWord", searchWord);
        }
        outState.putBoolean("IsGroup", isGroup);
        outState.putString("RoomID", roomId);
    }
    
    /**
     * Sets the active room to an empty string rather than null; onPause and onDestroy call it, and
     * onResume sets the room again.
     */
    private static void clearActiveRoom()
    {
        NoteDataManager a = NoteDataManager.getInstance();
        a.setActiveRoom("");
    }

    /**
     * Set on voiceManager in onCreate, so playback events reach ChatPlaybackListener, which holds
     * this activity.
     */
    private VoiceListener playbackListener = new ChatPlaybackListener(this);
    
    /**
     * Leaves this screen only when MessageRoomLauncher reports that it opened a CHAT room for
     * roomId. Otherwise the user stays here and a short toast is shown.
     */
    private void moveToMessageRoom()
    {
        if (MessageRoomLauncher.openRoom(mContext, "CHAT", roomId))
        {
            finish();
        }
        else
        {
            Toast.makeText(mContext, "새로운 메시지함을 만들어 보세요~", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without a login, the login screen is opened and setup stops before any view is built.
        boolean isServiceOn = LoginManager.isLoggedIn(mContext);
        if (!isServiceOn)
        {
            ActivityStarter.showLogin(mContext);
            return;
        }
        setContentView(R.layout.chat_list);
        // Saved state takes priority; the intent extras are read only on a first launch, and both
        // go through the same key reads below.
        if (savedInstanceState != null)
        {
            super.onRestoreInstanceState(savedInstanceState); // 저장한 정보 불러오기
        }
        else if (getIntent().getExtras() != null)
        {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null)
        {
            roomId = savedInstanceState.getString("RoomID");
            roomIdNo = savedInstanceState.getInt("RoomIDNo", 0);
            roomTitle = savedInstanceState.getString("RoomTitle");
            searchWord = savedInstanceState.getString("SearchWord");
            isGroup = savedInstanceState.getBoolean("IsGroup", false);
            buddies = savedInstanceState.getParcelableArrayList("Buddy");
        }
        MyInfo accountInfo = LoginManager.getMyInfo(mContext);
        String id = "";
        if (accountInfo != null)
        {
            if (accountInfo.id != null)
            {
                id = accountInfo.id;
            }
        }
        String nickName = accountInfo != null ? accountInfo.nickname : null;
        if (buddyIds == null || buddyIds.size() <= 0)
        {
            if (buddies != null)
            {
                int buddyArraySize = buddies.size();
                buddyIds = new ArrayList(buddyArraySize + 1);
                for(int i = 0; i < buddyArraySize; i++)
                {
                    buddyIds.add(((Buddy) buddies.get(i)).getId(false));
                }
                if (id != null)
                {
                    buddyIds.add(id);
                }
                // When the only buddy is the account itself, it takes the account's nickname.
                if (buddies.size() == 1)
                {
                    if (buddies.get(0) != null)
                    {
                        if (((Buddy) buddies.get(0)).getId(false).equals(id))
                        {
                            ((Buddy) buddies.get(0)).nickname = nickName;
                        }
                    }
                }
            }
        }
        // A bundle that carries RoomID, even an empty one, skips this fallback; only an empty
        // roomId lets the group invite further down run.
        if (roomId == null)
        {
            String roomID = getIntent().getStringExtra("ID");
            if (roomID != null && !roomID.equals(""))
            {
                roomId = roomID;
            }
            else
            {
                roomId = "0";
            }
        }
        if (buddyIds != null)
        {
            buddyIds.remove(id);
        }
        if (roomId == null)
        {
            finish();
        }
        // The new-room notice appears only when another room was recorded, it is not this room,
        // its id does not start with Z, and the NoteNewRoomCheck setting is off. SettingManager's
        // field is the fallback when no preferences are available.
        String currentRoomId = NoteDataManager.getInstance().previousRoomId;
        if (currentRoomId != null)
        {
            if (!"".equals(currentRoomId))
            {
                if (!currentRoomId.equals(roomId))
                {
                    if (!currentRoomId.startsWith("Z"))
                    {
                        SettingManager instance = SettingManager.getInstance();
                        SharedPreferences prefs = SettingManager.getPreferences(this);
                        boolean checkDlg = false;
                        if (prefs == null)
                        {
                            checkDlg = instance.noteNewRoomCheck;
                        }
                        else
                        {
                            checkDlg = prefs.getBoolean("NoteNewRoomCheck", false);
                        }
                        if (!checkDlg)
                        {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
                            builder.setTitle(getString(R.string.btn_notice));
                            builder.setMessage(getString(R.string.new_room_dialog_message));
                            builder.setPositiveButton(getString(R.string.ok), new NewRoomNoticeListener(this));
                            builder.setNegativeButton(getString(R.string.login_dialog_close), new NewRoomCloseListener(this));
                            mAlertDialog = builder.create();
                            mAlertDialog.show();
                        }
                    }
                }
            }
        }
        NoteDataManager.getInstance().setActiveRoom(roomId);
        // Black with alpha 130, used only as the end banner's background color.
        Paint bgColor = new Paint();
        bgColor.setColor(Color.BLACK);
        bgColor.setAlpha(130);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (headerView == null)
        {
            headerView = new ChatHeaderView(this, getString(R.string.message_before_message_chat_button));
        }
        messageList = (ListView) findViewById(R.id.message_list);
        messageList.addHeaderView(headerView);
        headerView.setOnClickListener(this);
        headerView.hideProgress();
        headerView.hideText();
        headerView.showButton();
        

        // Footer add
        Context context = mContext;

        // footer - view
        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dpToPx(context, 20)));
        view.setVisibility(View.VISIBLE);

        messageList.addFooterView(view);

        messages = NoteDataManager.getInstance().getMessages(this, roomId);
        // Sorted once here with MessageComparator before being shared with the adapter.
        Collections.sort(messages, new MessageComparator());

        messageList.setSelected(true);
        adapter = new ChatAdapter(this, voiceManager, roomId, messages, buddyNames());
        adapter.copyListener = this;
        adapter.voiceListener = this;
        adapter.itemListener = this;
        messageList.setAdapter(adapter);
        messageList.setOnTouchListener(this);
        messageList.setOnScrollListener(this);
        // Starts the list at its newest rows.
        messageList.setSelection(adapter.getCount());
        messageHeader = (MessageHeaderLayout) findViewById(R.id.layout_header);
        inputLayout = (LinearLayout) findViewById(R.id.layout_input);
        inputEdit = (SpannableEditText) findViewById(R.id.input);
        inputEdit.setOnTouchListener(this);
        inputEdit.setHint(getString(R.string.message_talk_input_chat));
        inputEdit.setHintTextColor(Color.parseColor("#cccccc"));
        talkEditFriendLayout = (LinearLayout) findViewById(R.id.button_talk_edit_friend);
        sendButton = (ImageButton) findViewById(R.id.send);
        groupBuddyScroll = (HorizontalScrollView) findViewById(R.id.scroll_group_buddy);
        groupBuddyScroll.setVisibility(View.GONE);
        groupBuddyLayout = (LinearLayout) findViewById(R.id.layout_buddy_inner);
        ((ViewGroup) findViewById(R.id.layout_message_close)).setVisibility(View.GONE);
        ((Button) findViewById(R.id.button_select_all)).setOnClickListener(this);
        ((Button) findViewById(R.id.button_request_ok)).setOnClickListener(this);
        ((Button) findViewById(R.id.button_cancel)).setOnClickListener(this);
        offlineDimLayout = (LinearLayout) findViewById(R.id.layout_offline_dim);
        offlineDimLayout.setOnClickListener(this);
        endMessageLayout = (LinearLayout) findViewById(R.id.layout_end_message);
        endMessageLayout.setBackgroundColor(bgColor.getColor());
        offMessageLayout = (LinearLayout) findViewById(R.id.layout_off_message);
        offMessageLayout.setOnClickListener(this);
        offlineDimLayout.setVisibility(View.GONE);
        endMessageLayout.setVisibility(View.GONE);
        offMessageLayout.setVisibility(View.GONE);
        endMessageText = (TextView) findViewById(R.id.txtView_end_message);
        offMessageText = (TextView) findViewById(R.id.textView_off_message);
        offMessageText.setText(highlightNames(getString(R.string.message_send_offline_message), getString(R.string.note)));

        voiceRecordParent = (LinearLayout) findViewById(R.id.layout_voice_record_parent);
        shadowVoice = (LinearLayout) findViewById(R.id.shadow_voice);
        recordProgress = (ProgressBar) findViewById(R.id.pbRecordTime);
        cancelRecordButton = (ImageButton) findViewById(R.id.btnCancelRecord);

        playButtonLayout = (LinearLayout) findViewById(R.id.layout_btn_play);
        retryButtonLayout = (LinearLayout) findViewById(R.id.layout_btn_retry);
        stopButtonLayout = (LinearLayout) findViewById(R.id.layout_btn_stop);
        recordButtonLayout = (LinearLayout) findViewById(R.id.layout_btn_record);

        sendRecordButton = (Button) findViewById(R.id.btnSendRecord);
        cancelRecordButton.setOnClickListener(this);
        playButtonLayout.setOnClickListener(this);
        retryButtonLayout.setOnClickListener(this);
        stopButtonLayout.setOnClickListener(this);
        recordButtonLayout.setOnClickListener(this);

        sendRecordButton.setOnClickListener(this);
        initTimeText = (TextView) findViewById(R.id.txtInitTime);
        voiceManager.setListener(playbackListener);

        // The account's own status 'X' or 'F' shows the offline toast, reusing an existing toast
        // when there is one.
        MyInfo account = LoginManager.getMyInfo(mContext);
        if (account != null && (account.status == 'X' || account.status == 'F'))
        {
            if (offlineToast == null)
            {
                offlineToast = Toast.makeText(this, getString(R.string.notify_offline), Toast.LENGTH_SHORT);
            }
            else
            {
                offlineToast.setText(getString(R.string.notify_offline));
            }
            offlineToast.show();
        }
        boolean grp = isGroup;
        ArrayList byddys = buddies;
        // Input starts disabled, with the dim and end layouts shown, whatever the account or buddy
        // status is.
        if (inputEdit != null)
        {
            inputEdit.setText("");
            inputEdit.setHint("");
            inputEdit.setEnabled(false);
        }
        offlineDimLayout.setVisibility(View.VISIBLE);
        endMessageLayout.setVisibility(View.VISIBLE);
        // Same check as checkBuddyOffline: one non-group buddy whose status is 'X' or 'F' brings
        // up the offline banner.
        if (byddys != null && byddys.size() == 1)
        {
            Buddy byddy = byddys.get(0) != null ? (Buddy) byddys.get(0) : null;
            if (!grp && byddy != null)
            {
                if (byddy.status == 'X' || byddy.status == 'F')
                {
                    showOfflineNotice();
                }
            }
        }
        IntentFilter connFilter = new IntentFilter();
        connFilter.addAction(Intent.ACTION_USER_PRESENT);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_NEW_CHAT_MESSAGE");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_JOIN_CHAT_MESSAGE");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_QUIT_CHAT_MESSAGE");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE_SEND");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
        filter.addAction("com.drabenia.android.brarinor.uc.action.MESSAGE_NOTIFY");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE_INVT");

        // Registered with androidx.localbroadcastmanager.content.LocalBroadcastManager and unregistered in onDestroy.
        messageReceiver = new ChatMessageReceiver(this);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(messageReceiver, filter);
        if (searchWord != null && !searchWord.equals("") && adapter != null)
        {
            adapter.searchWord = searchWord;
        }
        // totalMessageCount comes from the database only when a positive room number is known;
        // otherwise it stays 0 and onScroll never loads older messages.
        if (roomIdNo <= 0)
        {
            roomIdNo = NoteDataManager.getInstance().getRoomNo(roomId);
        }
        if (roomIdNo > 0)
        {
            MessageDatabase dbManager = MessageDatabase.getInstance(this);
            totalMessageCount = dbManager.getMessageCount(roomIdNo);
        }
        // In a group room whose stored count equals the loaded count, the header says there is
        // nothing earlier; one-on-one rooms hide the header button.
        if(isGroup)
        {
            if (messages != null && messages.size() > 0 && totalMessageCount == messages.size())
            {
                headerView.showText(getString(R.string.message_before_message_chat));
            }
        }
        else
        {
            headerView.hideButton();
        }
        // A new group room, with an empty roomId and nothing stored, sends a CHAT_INVITE request
        // with the ids joined by ';' and no trailing separator: [a, b] becomes "a;b". A progress
        // dialog is shown first.
        if ("".equals(roomId) && isGroup && totalMessageCount == 0)
        {
            showProgressDialog(getString(R.string.new_room_dialog_invite), false);
            StringBuilder buddyIDs = new StringBuilder();
            int len = buddyIds != null ? buddyIds.size() : 0;
            for(int idx = 0; idx < len; idx++)
            {
                if (idx == (len - 1))
                {
                    buddyIDs.append((String) buddyIds.get(idx));
                }
                else
                {
                    buddyIDs.append((String) buddyIds.get(idx)).append(";");
                }
            }
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE");
            intent.putExtra("ACTION_COMMAND", "CHAT_INVITE");
            intent.putExtra("RoomID", "");
            intent.putExtra("receiveIDs", buddyIDs.toString());
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
        // Header and buddy setup run last, after messages are loaded, because the group header
        // takes its name from the newest message.
        updateHeader(roomTitle);
        setRoomBuddies(buddies);
    }
    
    /**
     * Colors an occurrence of the first of the given words in #41c0ef. If the word is absent, or
     * reading it throws, the text comes back unstyled.
     */
    private static SpannableStringBuilder highlightNames(String text, String... wordToSpans)
    {
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        for(int length = 0; length <= 0; length++)
        {
            try
            {
                String str = wordToSpans[length];
                int idx = text.indexOf(str);
                if (idx == -1)
                {
                    continue;
                }
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#41c0ef")), idx, (idx + str.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (Exception ex)
            {
                
            }
        }
        return span;
    }
    
    /**
     * One buddy gives its id alone; several give the ids joined by ';', so [a, b, c] becomes
     * "a;b;c"; no buddies give an empty string.
     */
    final String buddyNames()
    {
        String names = null;
        int len = buddies != null ? buddies.size() : 0;
        if (len == 1)
        {
            names = ((Buddy) buddies.get(0)).getId(false);
        }
        else
        {
            StringBuilder s = new StringBuilder();
            for(int idx = 0; idx < len; idx++)
            {
                if (idx == (len - 1))
                {
                    s.append(((Buddy) buddies.get(idx)).getId(false));
                }
                else
                {
                    s.append(((Buddy) buddies.get(idx)).getId(false)).append(";");
                }
            }
            names = s.toString();
        }
        return names;
    }
    
    /**
     * Refreshes buddies first. Any list of more than one buddy turns the room into a group room.
     * The one-on-one branch reads buddies.get(0), so it needs at least one buddy.
     */
    private void updateHeader(String title)
    {
        buddies = refreshBuddies(buddies);
        int len = buddies != null ? buddies.size() : 0;
        if (len > 1)
        {
            isGroup = true;
        }
        boolean groupChk = isGroup;
        roomTitle = title;

        if (!groupChk)
        {
            Buddy buddy = (Buddy) buddies.get(0);
            String chatName = getBuddyName(buddy);
            messageHeader.setBuddy(buddy);
            messageHeader.setOnGroupBuddyViewListener(null);
            messageHeader.setOnBuddyViewListener(this);
            messageHeader.setViewTalkToMe(chatName);

            messageHeader.statusImage.setImageResource(UcHelper.getStatusIcon(buddy.status));
            messageHeader.statusImage.setVisibility(View.VISIBLE);
        }
        else
        {
            // For groups, the extra-member count passed to setGroupName and to the
            // text_group_talk_extra format is len - 1. For example, four buddies show the chosen
            // name plus 3.
            messageHeader.setViewImageByRoomoType("CHAT");
            if (len == 0)
            {
                String nickname = LoginManager.getMyInfo(mContext).nickname;
                messageHeader.setGroupName(nickname, len);
                titleText = nickname + String.format(getString(R.string.text_group_talk_extra), len - 1);
                subtitleText = titleText;
            }
            else if (len == 1)
            {
                Buddy buddy = null;
                if (buddies != null && buddies.size() > 0)
                {
                    buddy = buddies.get(0) != null ? (Buddy) buddies.get(0) : null;
                }
                String nickname = getBuddyName(buddy);
                messageHeader.setOnGroupBuddyViewListener(this);
                messageHeader.setGroupName(nickname, 0);
                titleText = nickname + String.format(getString(R.string.text_group_talk_extra), len - 1);
                subtitleText = titleText;
            }
            else
            {
                // With messages present, the group name comes from the newest message's member ids
                // and, when known, its sender; without messages it is built from all buddy names.
                int size = messages != null ? messages.size() : 0;
                if (size > 0)
                {
                    ChatMessage msg = (ChatMessage) messages.get(size - 1);
                    String roomMembers = msg.memberIds;
                    String chatName = null;
                    if (msg.sendInfo == null)
                    {
                        chatName = getChatName(roomMembers, buddies, null);
                    }
                    else
                    {
                        chatName = getChatName(roomMembers, buddies, msg.sendInfo.fromId);
                    }
                    messageHeader.setOnBuddyViewListener(null);
                    messageHeader.setOnGroupBuddyViewListener(this);
                    messageHeader.setGroupName(chatName, len - 1);
                    titleText = chatName + String.format(getString(R.string.text_group_talk_extra), len - 1);
                    subtitleText = titleText;
                }
                else
                {
                    String nickname = getBuddyNames(buddies);
                    messageHeader.setOnBuddyViewListener(null);
                    messageHeader.setOnGroupBuddyViewListener(this);
                    messageHeader.setGroupName(nickname, len - 1);
                    titleText = nickname + String.format(getString(R.string.text_group_talk_extra), len - 1);
                    subtitleText = titleText;
                }
            }
            // A room title replaces only titleText and the header's user title; subtitleText keeps
            // the member-based name.
            if (roomTitle != null)
            {
                messageHeader.setViewGroupUserTitle(roomTitle);
                titleText = roomTitle;
            }
            updateGroupBuddyViews(len);
        }
    }
    
    /**
     * Clears the strip, then adds one BuddyButton for each of the first len buddies, skipping the
     * account's own id; each button reports clicks to onBuddyButtonClick.
     */
    private void updateGroupBuddyViews(int len)
    {
        if (groupBuddyLayout.getChildCount() > 0)
        {
            groupBuddyLayout.removeAllViews();
        }
        String accountID = DataManager.getInstance(mContext).getMyInfo(mContext).id;
        for(int idx = 0; idx < len; idx++)
        {
            Buddy buddy = (Buddy) buddies.get(idx);
            if (!buddy.getId(false).equals(accountID))
            {
                BuddyButton buddyView = new BuddyButton(this, -1, buddy, false);
                buddyView.setOnBuddyButtonListener(this);
                groupBuddyLayout.addView(buddyView);
            }
        }
    }

    /**
     * Every resume marks the room active again and then shows the input as disabled: the dim
     * overlay and the offline banner become visible, the end banner is hidden, and both banner
     * texts point to the message room.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        UcHelper.resume(this);
        if (roomId != null)
        {
            NoteDataManager.getInstance().setActiveRoom(roomId);
            inputEdit.setFocusable(true);
            inputEdit.requestFocus();
        }
        if (inputEdit != null)
        {
            inputEdit.setText("");
            inputEdit.setHint("");
            inputEdit.setEnabled(false);
        }
        if (endMessageText != null)
        {
            endMessageText.setText(highlightNames(getString(R.string.chatroom_to_msgroom), getString(R.string.msg)));
        }
        if (offMessageText != null)
        {
            offMessageText.setText(highlightNames(getString(R.string.chatroom_to_msgroom), getString(R.string.msg)));
        }
        if (offlineDimLayout != null)
        {
            offlineDimLayout.setVisibility(View.VISIBLE);
        }
        if (endMessageLayout != null)
        {
            endMessageLayout.setVisibility(View.GONE);
        }
        if (offMessageLayout != null)
        {
            offMessageLayout.setVisibility(View.VISIBLE);
        }
        ChatRoomManager roomManager = ChatRoomManager.getInstance();
        if (roomManager != null)
        {
            roomManager.refresh(mContext);
        }
    }

    /**
     * The room stays marked active only while this screen is in the foreground.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        ChatListActivity.clearActiveRoom();
    }

    /**
     * Extra panels are hidden first. Back then closes an open voice recorder; only when none is
     * open does it leave the room.
     */
    @Override
    public void onBackPressed()
    {
        hideExtraPanels();
        if (isVoiceRecordShown())
        {
            closeVoiceRecord();
        }
        else
        {
            finishRoom();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Created and registered in onCreate; null when onCreate returned early for a missing login.
     */
    private ChatMessageReceiver messageReceiver = null;

    /**
     * Unregistering is wrapped in a catch, so a failure there does not stop the voice release, the
     * save of the messages back to NoteDataManager and the removal of this buddy listener that
     * follow.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            if (messageReceiver != null)
            {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(messageReceiver);
            }
        }
        catch (Exception e)
        {
        }
        releaseVoice();
        ChatListActivity.clearActiveRoom();
        NoteDataManager.getInstance().saveMessages(roomId, messages);
        BuddyManager.getInstance(mContext).removeListener((BuddyChangeListener) this);
    }
    
    /**
     * Clearing previousRoomId means the next onCreate of this screen skips the new-room notice.
     */
    final void finishRoom()
    {
        NoteDataManager.getInstance().previousRoomId = null;
        finish();
    }

    /**
     * Any view registered for a context menu gets a single copy item, whose id is the view's id.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.alert);
        menu.clear();
        menu.add(Menu.NONE, v.getId(), Menu.NONE, getString(R.string.copy));
    }

    /**
     * The item is matched by its title, and the copy succeeds only after the adapter has reported
     * a text through onCopyText; otherwise false passes the event on.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        if (item.getTitle().equals(getString(R.string.copy)))
        {
            if (copiedText != null)
            {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(copiedText);
                return true;
            }
        }
        return false;
    }

    /**
     * The transcript mode is set before super so that the list follows new rows after a rotation
     * only if it was already at the bottom.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        updateTranscriptMode();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (visibleItemCount == 0)
        {
            return;
        }
        // Loads older messages when the header row is at the top and the database holds more than
        // the list shows, with two rows subtracted for the header and footer. For example, 50
        // stored messages with 20 loaded gives 22 rows, and 50 > 20 starts a load; with all 50
        // loaded, 50 > 50 is false.
        if (firstVisibleItem == 0 && visibleItemCount != 0)
        {
            if (totalMessageCount > (totalItemCount - 2))
            {
                if (loadTask == null && autoLoad)
                {
                    if (inputMethodManager != null)
                    {
                        if (inputMethodManager.isFullscreenMode())
                        {
                            return;
                        }
                    }
                    loadTask = new LoadMoreTask(this, "");
                    loadTask.execute();
                }
            }
        }
        // Reaching the last row marks atBottom. If the list shows fewer rows than the messages
        // list holds, the messages are fetched again and the adapter is refreshed.
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount)
        {
            atBottom = true;
            if (totalItemCount < messages.size())
            {
                messages = NoteDataManager.getInstance().getMessages(this, roomId);
                adapter.messages = messages;
                adapter.notifyDataSetChanged();
            }
        }
        else
        {
            atBottom = false;
        }
    }

    /**
     * Each scroll state change clears isTouching; once the list stops, it follows new rows again.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        isTouching = false;
        switch (scrollState)
        {
        case SCROLL_STATE_IDLE:
            messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            view.getId();
            break;
        }
    }
    
    /**
     * Returns false so the touched view still gets its normal handling. A touch on the input field
     * decides auto-scroll from atBottom.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (v.getId())
        {
        case R.id.input:
            updateTranscriptMode();
            break;
        case R.id.message_list:
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN)
            {
                isTouching = true;
            }
            break;
        }
        return false;
    }
    
    @Override
    public final void onCopyText(String text)
    {
        copiedText = text;
    }
    
    /**
     * Auto-scroll is turned off before the strip is toggled, so showing or hiding it does not jump
     * the list; the header's extra image follows the strip's visibility.
     */
    @Override
    public final void onGroupBuddyViewClick()
    {
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        int vis = groupBuddyScroll.getVisibility();
        if (vis == View.VISIBLE)
        {
            groupBuddyScroll.setVisibility(View.GONE);
            messageHeader.setExtraImageChange(false);
        }
        else
        {
            groupBuddyScroll.setVisibility(View.VISIBLE);
            messageHeader.setExtraImageChange(true);
        }
    }
    
    /**
     * Records this room so that the next onCreate can compare it with the room it opens.
     */
    @Override
    public final void onBuddyViewClick()
    {
        NoteDataManager.getInstance().previousRoomId = roomId;
    }
    
    /**
     * Voice recorder buttons move between record, stop, play and retry states through
     * updateRecordButtons. A failure in one step falls back to another button state: -1 after a
     * failed record or retry, stop after a failed play, play after a failed stop.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
        case R.id.btnCancelRecord:
            closeVoiceRecord();
            break;
        // getDuration is called on an existing recording before recording again through the record
        // case; an exception from it lands in the catch and resets the buttons.
        case R.id.layout_btn_retry:
            try
            {
                if (voiceManager.filePath != "")
                {
                    VoiceFileUtil.getDuration(voiceManager.filePath);
                }
                onClick(findViewById(R.id.layout_btn_record));
            }
            catch (Exception ex)
            {
                updateRecordButtons(-1);
            }
            break;
        case R.id.layout_btn_play:
            try
            {
                setPlaying(true);
                if (voiceManager != null && voiceManager.currentPath != null)
                {
                    voiceManager.previousPath = voiceManager.currentPath;
                }
                voiceManager.currentPath = voiceManager.filePath;
                voiceManager.play(voiceManager.filePath, null);
                updateRecordButtons(R.id.layout_btn_play);

                // Progress is capped at 180. A 200-unit recording shows as 180, and
                // RecordProgressTask advances the bar from 0 up to that value.
                int duration = VoiceFileUtil.getDuration(recordPath);
                if (duration >= 180)
                {
                    duration = 180;
                }

                String maxTimeStr = formatTime(duration);
                ((TextView) findViewById(R.id.txtMaxTime)).setText(maxTimeStr);

                /* 진행바 세팅, 쓰레드 시작 */
                recordElapsed = 0;
                recordProgress.setProgress(0);
                recordProgress.setMax(duration);
                recordThread = new Thread(new RecordProgressTask(this, duration));
                recordThread.start();
            }
            catch (Exception ex)
            {
                updateRecordButtons(R.id.layout_btn_stop);
            }
            break;
        // Stopping a recording keeps the returned path in recordPath for later playback; otherwise
        // this stops playback and clears the playing flag.
        case R.id.layout_btn_stop:
            try
            {
                if (voiceManager.recording)
                {
                    recordPath = voiceManager.stopRecord();
                }
                else
                {
                    voiceManager.stopPlay();
                    setPlaying(false);
                }
                updateRecordButtons(R.id.layout_btn_stop);
            }
            catch (Exception ex)
            {
                updateRecordButtons(R.id.layout_btn_play);
            }
            break;
        case R.id.layout_btn_record:
            try
            {
                // When startRecord reports failure, the buttons reset and neither the labels nor
                // the progress thread start.
                if (!voiceManager.startRecord())
                {
                    updateRecordButtons(-1);
                    break;
                }

                TextView rt = (TextView) findViewById(R.id.txtMaxTime);
                rt.setText(maxTimeLabel);
                initTimeText.setText(initTimeLabel);

                /* 진행바 세팅, 쓰레드 시작 */
                recordElapsed = 0;
                recordProgress.setProgress(0);
                // The record bar runs from 0 to 179 while RecordTask runs on its own thread.
                recordProgress.setMax(179);

                updateRecordButtons(R.id.layout_btn_record);
                new Thread(new RecordTask(this)).start();
            }
            catch (Exception ex)
            {
                updateRecordButtons(-1);
            }
            break;
        case R.id.layout_off_message:
            moveToMessageRoom();
            break;
        // Send, attach, emoticon and invite clicks all go through checkSendable, which decides
        // from the account's and the buddy's status whether they may go ahead.
        case R.id.send:
            checkSendable(R.id.send);
            break;
        case R.id.layout_offline_dim:
            moveToMessageRoom();
            break;
        case R.id.input_extra_add_btn:
            UcHelper.prepareAttach();
            checkSendable(v.getId());
            break;
        case R.id.input_emoticon_btn:
            checkSendable(v.getId());
            break;
        case R.id.button_talk_edit_friend:
            checkSendable(R.id.button_talk_edit_friend);
            break;
        // Opens the earlier rooms of the first buddy; this needs at least one buddy.
        case R.id.button_before_message:
            Intent intent = new Intent(mContext, BeforeMessageRoomListActivity.class);
            intent.putExtra("BuddyID", ((Buddy)(buddies.get(0))).getId(false));
            mContext.startActivity(intent);
            break;
        }
    }

    /**
     * Records this room before opening the profile with a slide-up animation; a null buddy is
     * ignored.
     */
    @Override
    public final void onBuddyButtonClick(int n, Buddy buddy)
    {
        if (buddy != null)
        {
            NoteDataManager.getInstance().previousRoomId = roomId;
            ActivityStarter.showBuddyProfile(this, n, buddy);
            overridePendingTransition(R.anim.slide_up, 0);
        }
    }

    /**
     * View updates run through runOnUiThread, which runs the update at once when already on the UI
     * thread and posts it otherwise.
     */
    @Override
    public final void onBuddyChanged(ArrayList buddies)
    {
        runOnUiThread(new BuddyUpdateRunnable(this, buddies));
    }

    /**
     * The account's own status 'X' or 'F' leads to a dialog offering a status change, whatever
     * button was pressed.
     */
    private void checkSendable(int flagID)
    {
        MyInfo accountInfo = LoginManager.getMyInfo(mContext);
        if (accountInfo.status == 'X' || accountInfo.status == 'F')
        {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
            builder.setPositiveButton(getString(R.string.change), new ChangeStatusListener(this));
            builder.setNegativeButton(getString(R.string.not_change), new KeepStatusListener(this));
            builder.setTitle(getString(R.string.alert));
            builder.setMessage(getString(R.string.new_room_dialog_change_status));
            mAlertDialog = builder.create();
            mAlertDialog.show();
        }
        else
        {
            char userStatus = 0;
            int len = buddies != null ? buddies.size() : 0;
            if (len > 0)
            {
                userStatus = ((Buddy) buddies.get(0)).status;
            }
            // Only a one-on-one room whose buddy has status 'F' is blocked; a buddy with 'X'
            // passes. In this branch only the invite button does anything.
            if(isGroup || userStatus != 'F')
            {
                switch (flagID)
                {
                // A group invite adds buddies to this room. A one-on-one invite records the room
                // and passes an empty room id, so a new group room is started.
                case R.id.button_talk_edit_friend:
                    if (isGroup)
                    {
                        ActivityStarter.showInviteBuddy(this, buddies, roomId, "CHAT", true);
                    }
                    else
                    {
                        NoteDataManager.getInstance().previousRoomId = roomId;
                        ActivityStarter.showInviteBuddy(this, buddies, "", "CHAT", false);
                    }
                    break;
                }
            }
            else
            {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
                builder.setPositiveButton(getString(R.string.ok), new FriendInputListener(this));
                builder.setTitle(getString(R.string.alert));
                String message = null;

                // The dialog text depends on the button: send, input and emoticon share one
                // message; attach and invite each have their own; any other id gets the general
                // offline message.
                switch (flagID)
                {
                case R.id.send:
                case R.id.input:
                case R.id.input_emoticon_btn:
                    message = getString(R.string.new_room_dialog_offline_send_message);
                    break;
                case R.id.input_extra_add_btn:
                    message = getString(R.string.new_room_dialog_offline_add_file);
                    break;
                case R.id.button_talk_edit_friend:
                    message = getString(R.string.new_room_dialog_offline_add_friend);
                    break;
                default:
                    message = getString(R.string.new_room_dialog_offline);
                }
                builder.setMessage(message);
                mAlertDialog = builder.create();
                mAlertDialog.show();
            }
        }
    }
    

    /**
     * Unlike disableInput, it keeps the listeners and the end banner as they are, and only clears
     * and disables the text field.
     */
    final void showOfflineNotice()
    {
        offlineDimLayout.setVisibility(View.VISIBLE);
        offMessageLayout.setVisibility(View.VISIBLE);
        if (inputEdit != null)
        {
            inputEdit.setText("");
            inputEdit.setHint("");
            inputEdit.setEnabled(false);
        }
    }

    /**
     * Removes the send, invite and input-touch listeners, so taps do nothing until enableInput
     * puts them back.
     */
    final void disableInput()
    {
        sendButton.setBackgroundResource(R.drawable.selector_message_inputbar_btn_03);
        sendButton.setOnClickListener(null);
        talkEditFriendLayout.setOnClickListener(null);
        if (inputEdit != null)
        {
            inputEdit.setText("");
            inputEdit.setOnTouchListener(null);
            inputEdit.setEnabled(false);
        }
        offlineDimLayout.setVisibility(View.VISIBLE);
        endMessageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Turning auto-scroll on also jumps to the last row right away.
     */
    private void setAutoScroll(boolean on)
    {
        if (messageList != null)
        {
            if (on)
            {
                messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                scrollToBottom();
            }
            else
            {
                messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            }
        }
    }

    /**
     * Follows new rows only while the list is at the bottom, so reading older messages is not
     * interrupted.
     */
    private void updateTranscriptMode()
    {
        if (atBottom)
        {
            setAutoScroll(true);
            scrollToBottom();
        }
        else
        {
            setAutoScroll(false);
        }
    }

    final void scrollToBottom()
    {
        if (adapter != null && messageList != null)
        {
            messageList.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Does nothing before the adapter exists. It refetches the messages, refreshes the adapter and
     * updates totalMessageCount, looking roomIdNo up first if it is not yet known.
     */
    final void reloadMessages()
    {
        if (adapter != null)
        {
            messages = NoteDataManager.getInstance().getMessages(this, roomId);
            adapter.messages = messages;
            adapter.notifyDataSetChanged();
            if (roomIdNo <= 0)
            {
                roomIdNo = NoteDataManager.getInstance().getRoomNo(roomId);
            }
            if (roomIdNo > 0)
            {
                MessageDatabase dbManager = MessageDatabase.getInstance(this);
                totalMessageCount = dbManager.getMessageCount(roomIdNo);
            }
        }
    }

    @Override
    public final void onVoicePlayStateChanged()
    {
        // Walks the messages from newest to oldest and updates only those with media. The one
        // whose voiceId matches the playing id flips between playing and stopped; every other one
        // is set to stopped; progress is reset to 0 on each.
        for(int idx = messages.size() - 1; idx >= 0; idx--)
        {
            MessageMedia media = ((ChatMessage) messages.get(idx)).media;
            if (media != null)
            {
                if (voiceManager != null)
                {
                    if (voiceManager.playingVoiceId != null)
                    {
                        ChatMessage msg = (ChatMessage) messages.get(idx);
                        String voiceID = msg.voiceId;
                        if (voiceManager.playingVoiceId.equals(voiceID))
                        {
                            if (!media.playing)
                            {
                                media.playing = true;
                                media.playSelected = true;
                            }
                            else
                            {
                                media.playing = false;
                                media.playSelected = false;
                            }
                            media.progress = 0;
                        }
                        else
                        {
                            media.playing = false;
                            media.playSelected = false;
                            media.progress = 0;
                        }
                        continue;
                    }
                }
                media.playing = false;
                media.playSelected = false;
                media.progress = 0;
            }
        }
        // Auto-scroll is turned off before the reload, so a play state change does not move the
        // list.
        setAutoScroll(false);
        reloadMessages();
    }

    /**
     * Cancels an active recording or stops playback, clears recordFile, hides the recorder and
     * shows the input bar. reset(true) runs last, after the panels are switched.
     */
    private void closeVoiceRecord()
    {
        if (voiceManager.recording)
        {
            voiceManager.cancelRecord();
        }
        else if (voiceManager.isPlaying())
        {
            voiceManager.stopPlay();
        }
        recordFile = null;

        voiceRecordParent.setVisibility(View.GONE);
        shadowVoice.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);

        voiceManager.reset(true);
    }
}

/*
 * A slide-out menu panel for a message room that lists the room's members under a header holding
 * the room image, the title and the favorite, alarm, invite and secret-message controls.
 * setBaseContext must be called before the other methods, because every toast, dialog and lookup
 * goes through baseContext and init never sets it. setBuddies and setView then read the room flags
 * held in the package fields to build the member list and to decide which controls appear. The
 * static handlers take the layout as an argument and apply the results of room requests to it:
 * they close the progress dialog, show a toast or alert, and redraw the affected views. The title
 * editor limits the title to maxTitleLength through the TextWatcher callbacks.
 */
package com.drabenia.android.brarinor.uc3.msg.view;

import Uxpp.UC.R;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.config.FeatureConfig;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyNameComparator;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.msg.data.RoomInfo;
import com.drabenia.android.brarinor.uc3.msg.helper.FavoriteRoomStore;
import com.drabenia.android.brarinor.uc3.msg.helper.GroupProfileLoadListener;
import com.drabenia.android.brarinor.uc3.msg.helper.MessageLauncher;
import com.drabenia.android.brarinor.uc3.msg.helper.MessageStatusUtil;
import com.drabenia.android.brarinor.uc3.msg.helper.ProfileImageLoader;
import com.drabenia.android.brarinor.uc3.msg.helper.ProfileLoadListener;
import com.drabenia.android.brarinor.uc3.msg.helper.ProfileResetListener;
import com.drabenia.android.brarinor.uc3.msg.helper.ProfileUpdateListener;
import com.drabenia.android.brarinor.uc3.msg.helper.RoomRequestManager;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.BuddyStatusHelper;
import com.drabenia.android.brarinor.uclib.dialog.SimpleDialog;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;
import com.drabenia.android.brarinor.uclib.image.GroupProfileStore;
import com.drabenia.android.brarinor.uclib.image.ImageSourceType;
import com.drabenia.android.brarinor.uclib.image.ProfileUrlBuilder;
import com.drabenia.android.brarinor.uclib.image.group.GroupImageLoader;
import com.drabenia.android.brarinor.uclib.image.profile.ProfileImageRequest;
import com.drabenia.android.brarinor.uclib.service.error.ErrorMessageHelper;
import com.drabenia.android.brarinor.uclib.service.state.ServiceState;
import com.drabenia.android.util.NetworkUtil;
import app.async.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

public class MsgMoreMenuLayout extends RelativeLayout implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, ProfileUpdateListener, ProfileResetListener
{
    private static final String TAG = MsgMoreMenuLayout.class.getSimpleName();

    /**
     * Stays null until setBaseContext is called; almost every method dereferences it without a
     * check.
     */
    BaseActivity baseContext = null;

    ProfileImageLoader profileLoader = null;

    /**
     * Room identifier passed to the MessageStatusUtil checks (server room, restricted room) and to
     * every room request made from this menu.
     */
    String roomId = null;

    boolean oneToOne = false;
    boolean inviteAllowed = false;
    boolean isGroupChat = false;
    boolean hasPermission = false;
    BaseBuddy counterpartBuddy = null;

    String roomTitle = null;
    boolean groupProfilePending = false;

    boolean isSecretRoom = false;
    boolean isTemporary = false;

    /**
     * Holds Buddy objects after setBuddies converts them; buildRoomTitle sorts the list it is
     * given in place, so this list's order can change.
     */
    ArrayList buddyList;
    BuddyListAdapter adapter = null;
    private ListView listView = null;
    private ImageButton outButton = null;
    private ImageView profileImage = null;
    TextView titleText = null;
    EditText titleEdit = null;
    private ImageButton subjectEditButton = null;
    private LinearLayout favoriteAlarmLayout = null;
    private LinearLayout favoriteLayout = null;
    private LinearLayout alarmLayout = null;
    private ImageButton favoriteButton = null;
    private ImageButton alarmButton = null;
    private LinearLayout inviteFriendLayout = null;
    private LinearLayout secretLayout = null;

    /**
     * True while a delete was requested and false for a quit; onRoomLeaveResult clears it when the
     * request finishes.
     */
    boolean isPendingRoomAction = false;
    RoomExitHelper roomActionHelper = null;

    boolean isEditingTitle = false;

    /**
     * Title length limit, counted in characters of the editor's text.
     */
    private final int maxTitleLength = 20;
    /**
     * Length of the editor text after the latest change, taken in onTextChanged and read in
     * afterTextChanged.
     */
    private int currentTitleLength = 0;
    private int changeStart = 0;
    private int savedCursor = 0;
    /**
     * A negative value means no pending selection; when it is zero or more, a length rollback
     * places the cursor at the end of the text.
     */
    private int pendingSelection = -1;
    /**
     * Editor text just before the latest change, recorded in beforeTextChanged and used to roll
     * back an overlong edit.
     */
    private String lastText = null;

    // Result code 100 marks a successful request
    static void onRoomSubjectChanged(MsgMoreMenuLayout layout, int resultCode, String title)
    {
        // The progress dialog is closed before branching, so it goes away on success and on
        // failure alike.
        layout.baseContext.closeProgressDialog();
        if (resultCode == 100)
        {
            layout.roomTitle = title;
            // An empty returned title means the subject was cleared, so the menu falls back to a
            // member-name title and tells the user it was reset.
            if (StringUtil.isEmpty(layout.roomTitle))
            {
                layout.roomTitle = layout.buildRoomTitle(layout.buddyList);
                layout.baseContext.showToast(R.string.msg_alert_room_change_subject_reset);
            }
            // Leaves edit mode and shows the new title in the read-only text view.
            layout.setRoomTitleView(false);
        }
        else
        {
            layout.baseContext.showToast(R.string.msg_alert_room_change_subject_fail);
        }
    }

    static void onBuddyAddResult(MsgMoreMenuLayout layout, int resultCode, ArrayList results)
    {
        layout.baseContext.closeProgressDialog();
        // The request must succeed overall and carry exactly one per-buddy result, a numeric
        // string that has its own result code.
        if (resultCode == 100 && results != null && results.size() == 1)
        {
            int itemResult = Integer.parseInt((String)results.get(0));
            if (itemResult == 100)
            {
                layout.baseContext.showAlertDialog(layout.baseContext.getString(R.string.ok),
                        layout.baseContext.getString(R.string.buddy_added_dialog_msg));
                // Redraws the member rows so they can reflect the newly added buddy.
                layout.adapter.notifyDataSetChanged();
            }
            else
            {
                // Shows the error text for the per-item code, not for the overall code.
                layout.baseContext.showToast(ErrorMessageHelper.getMessage(layout.baseContext, itemResult));
            }
        }
        else
        {
            layout.baseContext.showToast(ErrorMessageHelper.getMessage(layout.baseContext, resultCode));
        }
    }

    static void onRoomLeaveResult(MsgMoreMenuLayout layout, int resultCode, boolean isDelete)
    {
        // The exit helper is released and dropped here, so the next quit or delete click creates a
        // fresh one.
        if (layout.roomActionHelper != null)
        {
            layout.roomActionHelper.release();
            layout.roomActionHelper = null;
        }
        if (resultCode == 100)
        {
            if (layout.baseContext instanceof MsgListActivity)
            {
                ((MsgListActivity)layout.baseContext).onRoomLeft();
            }
        }
        else if (!isDelete || resultCode != 1006)
        {
            SimpleDialog.show(layout.baseContext, layout.baseContext.getString(R.string.alert),
                    layout.baseContext.getString(isDelete ? R.string.msg_room_del_fail : R.string.msg_room_quit_fail));
        }
        // Reset on every result, success or failure.
        layout.isPendingRoomAction = false;
    }

    /**
     * Same fallback as onRoomSubjectChanged, but it only updates the text view and leaves the edit
     * state and the toasts untouched.
     */
    static void updateRoomTitle(MsgMoreMenuLayout layout, String title)
    {
        layout.roomTitle = title;
        if (StringUtil.isEmpty(layout.roomTitle))
        {
            layout.roomTitle = layout.buildRoomTitle(layout.buddyList);
        }
        layout.titleText.setText(layout.roomTitle);
    }

    static void onRoomMarkResult(MsgMoreMenuLayout layout, int resultCode, boolean marked)
    {
        layout.baseContext.closeProgressDialog();
        if (resultCode == 100)
        {
            if (marked)
            {
                layout.baseContext.showToast(R.string.msg_room_mark_success);
            }
            else
            {
                layout.baseContext.showToast(R.string.msg_room_mark_clear_success);
            }
        }
        else if (marked)
        {
            layout.baseContext.showToast(R.string.msg_room_mark_fail);
        }
        else
        {
            layout.baseContext.showToast(R.string.msg_room_mark_clear_fail);
        }
        // The favorite button is redrawn from the stored favorite state on both success and
        // failure, so a failed toggle shows the old state again.
        layout.updateFavoriteView();
    }

    public MsgMoreMenuLayout(Context context)
    {
        super(context);
        init(context);
    }

    public MsgMoreMenuLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public void setBaseContext(BaseActivity context)
    {
        this.baseContext = context;
    }

    private void init(Context context)
    {
        // Inflates the menu body into this layout; the header is inflated on its own below and
        // attached to the list.
        LayoutInflater.from(context).inflate(R.layout.msg_more_menu_layout, this);

        // One local variable serves both the close button and, later, the delete button, because
        // only the click listener is needed for them.
        ImageButton placeHolder = (ImageButton)findViewById(R.id.msg_more_menu_close);
        placeHolder.setOnClickListener(this);

        outButton = (ImageButton)findViewById(R.id.msg_more_menu_out);
        outButton.setOnClickListener(this);

        placeHolder = (ImageButton)findViewById(R.id.msg_more_menu_del);
        placeHolder.setOnClickListener(this);

        // Inflated without a parent so it can be attached as the list header, letting the profile
        // area scroll together with the members.
        View header = LayoutInflater.from(context).inflate(R.layout.msg_more_menu_header, null);

        profileImage = (ImageView)header.findViewById(R.id.msg_more_menu_profile);
        profileImage.setOnClickListener(this);

        titleText = (TextView)header.findViewById(R.id.msg_more_menu_title);

        titleEdit = (EditText)header.findViewById(R.id.msg_more_menu_title_edit);
        // The watcher is attached once here and stays active, so every setText on titleEdit also
        // passes through the length check in afterTextChanged.
        titleEdit.addTextChangedListener(this);

        subjectEditButton = (ImageButton)header.findViewById(R.id.msg_more_menu_subject_edit);
        subjectEditButton.setOnClickListener(this);

        favoriteAlarmLayout = (LinearLayout)header.findViewById(R.id.msg_more_menu_favorite_alarm_layout);

        favoriteLayout = (LinearLayout)header.findViewById(R.id.msg_more_menu_favorite_layout);
        favoriteButton = (ImageButton)header.findViewById(R.id.msg_more_menu_favorite);
        favoriteButton.setOnClickListener(this);

        alarmLayout = (LinearLayout)header.findViewById(R.id.msg_more_menu_alarm_layout);
        alarmButton = (ImageButton)header.findViewById(R.id.msg_more_menu_alarm);
        alarmButton.setOnClickListener(this);

        inviteFriendLayout = (LinearLayout)header.findViewById(R.id.msg_invt_friend);
        inviteFriendLayout.setOnClickListener(this);

        secretLayout = (LinearLayout)header.findViewById(R.id.msg_secret);
        secretLayout.setOnClickListener(this);

        adapter = new BuddyListAdapter(context);

        listView = (ListView)findViewById(R.id.msg_buddy_list);
        // The header is added before setAdapter, so the list wraps the adapter, and position 0 of
        // the wrapped adapter is the header.
        listView.addHeaderView(header);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Converts the given list through MessageStatusUtil, then fills the adapter for group rooms.
     * For other rooms it only makes sure the counterpart is present.
     */
    public final void setBuddies(ArrayList buddyList, boolean reset)
    {
        this.buddyList = MessageStatusUtil.toBuddyList(this.baseContext, buddyList);

        if (this.isGroupChat)
        {
            // The adapter gets its own copy, so buildRoomTitle sorting buddyList in place does not
            // reorder the rows on screen.
            this.adapter.items = new ArrayList(this.buddyList);
            this.adapter.notifyDataSetChanged();
            if (reset)
            {
                // When reset is true, the list scrolls back to the header at the top.
                this.listView.setSelection(0);
            }
        }
        else
        {
            // Returns when the converted list is null or already holds someone. Only an empty list
            // continues, and it gets the counterpart buddy added; the adapter is not refreshed in
            // this branch.
            if (this.buddyList == null || this.buddyList.size() != 0)
            {
                return;
            }

            Buddy buddy = MessageStatusUtil.toBuddy(this.baseContext, this.counterpartBuddy);
            if (buddy != null)
            {
                this.buddyList.add(buddy);
            }
        }
    }

    /**
     * Recomputes which controls are visible from the room flags and the given buddy, then
     * refreshes favorite, alarm, image and title. The buddy may be null, but the secret-message
     * option then stays hidden.
     */
    public void setView(Buddy buddy)
    {
        // Invite appears only in rooms that are not temporary, secret or restricted, and only with
        // permission. A blocked buddy hides it outside group chats, and a one-to-one room also
        // needs inviteAllowed.
        if (!isTemporary && !isSecretRoom && !MessageStatusUtil.isRestrictedRoom(roomId)
                && hasPermission && (isGroupChat || buddy == null || !buddy.isBlocked())
                && (!oneToOne || inviteAllowed))
        {
            inviteFriendLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            inviteFriendLayout.setVisibility(View.GONE);
        }

        // The secret-message option also needs the feature switched on, the service available, a
        // non-null buddy and at most 50 members. For example, a group of 51 members hides it.
        if (!MessageStatusUtil.isRestrictedRoom(roomId) && !isSecretRoom
                && (!oneToOne || !hasPermission) && FeatureConfig.isSecretMessageEnabled()
                && ServiceState.getInstance(baseContext).isAvailable()
                && buddy != null && (isGroupChat || isTemporary || !buddy.isBlocked())
                && buddyList.size() <= 50)
        {
            secretLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            secretLayout.setVisibility(View.GONE);
        }

        // The favorite and alarm row appears only for server rooms; inside it, temporary rooms
        // lose the alarm toggle.
        if (MessageStatusUtil.isServerRoom(roomId))
        {
            favoriteAlarmLayout.setVisibility(View.VISIBLE);

            if (isTemporary)
            {
                alarmLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            favoriteAlarmLayout.setVisibility(View.GONE);
        }

        // These run after the visibility changes above because each one only refreshes its button
        // while its layout is visible.
        updateFavoriteView();
        updateAlarmView();

        // The leave button is offered only in group chats where the user has permission.
        if (isGroupChat && hasPermission)
        {
            outButton.setVisibility(View.VISIBLE);
        }
        else
        {
            outButton.setVisibility(View.GONE);
        }

        updateProfileImage();
        // Always ends in display mode, which also decides whether the subject-edit button is
        // shown.
        setRoomTitleView(false);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.msg_more_menu_close:
                if (this.baseContext instanceof MsgListActivity)
                {
                    ((MsgListActivity)this.baseContext).closeMoreMenu();
                }
                break;
            case R.id.msg_more_menu_out:
                // The exit helper is created lazily and reused until onRoomLeaveResult releases
                // it.
                if (this.roomActionHelper == null)
                {
                    this.roomActionHelper = new RoomExitHelper(this.baseContext);
                }
                // Records that this is a quit rather than a delete before the request starts.
                this.isPendingRoomAction = false;
                this.roomActionHelper.quitRoom(this.baseContext, this.roomId);
                break;
            case R.id.msg_more_menu_del:
                if (this.roomActionHelper == null)
                {
                    this.roomActionHelper = new RoomExitHelper(this.baseContext);
                }
                this.isPendingRoomAction = true;
                this.roomActionHelper.deleteRoom(this.baseContext, this.roomId);
                break;
            case R.id.msg_more_menu_profile:
                // The image picker opens only for group chats on server rooms; the listener
                // receives the chosen item index.
                if (this.isGroupChat && MessageStatusUtil.isServerRoom(this.roomId))
                {
                    String[] items = new String[] {
                            this.baseContext.getString(R.string.setting_dialog_menu_phone_album),
                            this.baseContext.getString(R.string.extra_capture_picture),
                            this.baseContext.getString(R.string.setting_dialog_menu_delete_profile_image)
                    };

                    androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.baseContext);
                    dialogBuilder.setTitle(R.string.extra_select_picture);
                    dialogBuilder.setItems(items, new ProfileImageMenuListener(this));
                    // Any exception thrown while showing the dialog is swallowed, and the click
                    // then has no visible effect.
                    try
                    {
                        dialogBuilder.create().show();
                    }
                    catch (Exception ignored)
                    {
                    }
                }
                return;
            case R.id.msg_more_menu_alarm:
                if (MessageStatusUtil.isServerRoom(this.roomId))
                {
                    // Toggles the stored alarm setting first, then reads it back through
                    // updateAlarmView to pick the toast. A hidden alarm layout makes
                    // updateAlarmView return true, which shows the "on" toast.
                    MessageStatusUtil.toggleRoomAlarm(this.baseContext, this.roomId);
                    if (updateAlarmView())
                    {
                        this.baseContext.showToast(R.string.msg_room_alarm_on);
                    }
                    else
                    {
                        this.baseContext.showToast(R.string.msg_room_alarm_off);
                    }
                }
                break;
            case R.id.msg_more_menu_favorite:
                // The favorite request is sent only for server rooms with a connection, and it
                // asks for the opposite of the current stored favorite state.
                if (MessageStatusUtil.isServerRoom(this.roomId) && this.baseContext.isNetworkConnected())
                {
                    this.baseContext.showProgressDialog(this.baseContext.getString(R.string.msg_alert_room_mark), false);
                    RoomRequestManager.getInstance();
                    RoomRequestManager.markRoom(this.baseContext, "msg_more_menu", this.roomId, !isFavorite());
                }
                break;
            case R.id.msg_more_menu_subject_edit:
                // The same button switches to edit mode on the first click and submits the title
                // on the second.
                if (this.isEditingTitle)
                {
                    if (!AndroidUtil.isNetworkAvailable(this.baseContext))
                    {
                        this.baseContext.showToast(R.string.error_network);
                    }
                    else
                    {
                        String newTitle = this.titleEdit.getText().toString().trim();
                        AndroidUtil.hideKeyboard(this.baseContext, this.subjectEditButton);
                        this.baseContext.showProgressDialog(this.baseContext.getString(R.string.msg_alert_room_change_subject), false);
                        // A trimmed title that is empty is sent with the editing flag set to
                        // false, and the new title goes along as is.
                        boolean editing = newTitle.length() > 0;
                        RoomRequestManager.getInstance();
                        RoomRequestManager.changeRoomSubject(this.baseContext, "", this.roomId, editing, newTitle);
                    }
                }
                else
                {
                    setRoomTitleView(true);
                }
                break;
            case R.id.msg_secret:
                MessageLauncher.startSecretMessage(this.baseContext, null, true, this.buddyList, null, null, 0, "moreMenu");
                break;
            case R.id.msg_invt_friend:
                // Only group chats pass their room id to the invite screen; other rooms pass an
                // empty id.
                if (this.isGroupChat)
                {
                    MessageLauncher.startInvite(this.baseContext, this.buddyList, this.roomId, "moreMenu", this.oneToOne);
                }
                else
                {
                    MessageLauncher.startInvite(this.baseContext, this.buddyList, "", "moreMenu", this.oneToOne);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (parent.equals(this.listView))
        {
            // The header row has no data item, so the wrapped adapter returns null for it and the
            // null check below skips it.
            Buddy buddy = (Buddy)parent.getAdapter().getItem(position);

            // Tapping your own entry does nothing; any other member opens their profile.
            if (buddy != null && !BuddyStatusHelper.isMyId(this.baseContext, buddy.id))
            {
                BuddyActionHelper.showProfile(this.baseContext, -1, buddy);
            }
        }
    }

    final void updateFavoriteView()
    {
        // Only touches the button while its layout is visible, so a hidden row keeps its old
        // state.
        if (this.favoriteLayout.getVisibility() == View.VISIBLE)
        {
            boolean favorite = isFavorite();
            this.favoriteButton.setSelected(favorite);
            if (favorite)
            {
                this.favoriteButton.setContentDescription(this.baseContext.getString(R.string.favorite_on_desc));
            }
            else
            {
                this.favoriteButton.setContentDescription(this.baseContext.getString(R.string.favorite_off_desc));
            }
        }
    }

    /**
     * Refreshes the alarm button and returns the alarm state. When the alarm layout is not
     * visible, it leaves the button alone and returns true.
     */
    private boolean updateAlarmView()
    {
        boolean alarm = true;
        if (this.alarmLayout.getVisibility() == View.VISIBLE)
        {
            alarm = MessageStatusUtil.isRoomAlarmOn(this.baseContext, this.roomId);
            this.alarmButton.setSelected(alarm);
            if (alarm)
            {
                this.alarmButton.setContentDescription(this.baseContext.getString(R.string.msg_room_alarm_on_desc));
            }
            else
            {
                this.alarmButton.setContentDescription(this.baseContext.getString(R.string.msg_room_alarm_off_desc));
                alarm = false;
            }
        }

        return alarm;
    }

    private boolean isFavorite()
    {
        FavoriteRoomStore store = FavoriteRoomStore.getInstance(this.baseContext);
        String id = this.roomId;
        // A missing map or a room without an entry counts as not favorite.
        return store.roomMap != null && store.roomMap.containsKey(id) ? ((RoomInfo)store.roomMap.get(id)).favorite : false;
    }

    /**
     * Switches the header between the read-only title and the editor and records the mode in
     * isEditingTitle, which the subject-edit click reads.
     */
    final void setRoomTitleView(boolean edit)
    {
        this.isEditingTitle = edit;

        if (edit)
        {
            this.titleText.setVisibility(View.GONE);
            this.titleEdit.setVisibility(View.VISIBLE);
            // setText runs the length watcher, so a stored title over 20 characters is rolled back
            // to the previous editor text. The cursor is therefore moved only when the title fits,
            // where the text still matches roomTitle.
            this.titleEdit.setText(this.roomTitle);
            if (this.roomTitle != null && this.roomTitle.length() <= this.maxTitleLength)
            {
                this.titleEdit.setSelection(this.roomTitle.length());
            }
            this.titleEdit.requestFocus();
            this.subjectEditButton.setBackgroundResource(R.drawable.dialoset_compilat_btn);
            AndroidUtil.showKeyboard(this.baseContext, this.titleEdit);
        }
        else
        {
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(this.roomTitle);
            this.titleEdit.setVisibility(View.GONE);
            this.subjectEditButton.setBackgroundResource(R.drawable.selector_edit_btn);

            // Outside edit mode the edit button is shown only for group chats on server rooms
            // where the user has permission.
            if (!MessageStatusUtil.isServerRoom(this.roomId) || !this.isGroupChat || !this.hasPermission)
            {
                this.subjectEditButton.setVisibility(View.GONE);
            }
            else
            {
                this.subjectEditButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Captures the text and the change position before every edit, including edits made by
        // setText, for the rollback in afterTextChanged.
        this.lastText = s.toString();
        this.changeStart = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Reads the length from the editor itself, not from the callback's arguments.
        this.currentTitleLength = this.titleEdit.getText().toString().length();
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Example: a 20-character title with one character typed at position 5 gives 21. The text
        // is restored to its 20-character state with the cursor at 5, and the restoring setText
        // then reports a length of 20, so it does not roll back again.
        int inputLength = this.currentTitleLength;

        try
        {
            // Restores the previous text once the title exceeds the maximum length
            if (inputLength > this.maxTitleLength)
            {
                if (this.lastText != null)
                {
                    // The change position is copied before setText, because setText calls
                    // beforeTextChanged again and overwrites changeStart.
                    this.savedCursor = this.changeStart;
                    // The restored text goes through emoticon conversion, so emoticon codes in it
                    // show as images again.
                    this.titleEdit.setText(EmoticonManager.getInstance(this.baseContext).convertEmoticons(this.lastText));
                    if (this.pendingSelection >= 0)
                    {
                        this.titleEdit.setSelection(this.titleEdit.getText().length());
                        this.pendingSelection = -1;
                    }
                    else
                    {
                        this.titleEdit.setSelection(this.savedCursor);
                    }
                }
                else
                {
                    // With no earlier text to restore, the overlong text itself is kept as the
                    // rollback point.
                    this.lastText = s.toString();
                }
            }
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * Shows the default image first, then starts a load over it: for a group, only while a group
     * profile load is pending, and for other rooms, the first buddy's profile. Secret rooms keep
     * the default image.
     */
    final void updateProfileImage()
    {
        ProfileImageLoader.setDefaultImage(this.profileImage, this.isGroupChat, this.isSecretRoom);

        if (!this.isSecretRoom)
        {
            if (this.isGroupChat)
            {
                if (this.groupProfilePending)
                {
                    ProfileImageLoader loader = this.profileLoader;
                    String roomId = this.roomId;
                    ImageView imageView = this.profileImage;
                    // The group image URL is looked up by room id in the shared group profile
                    // store, and the listener is bound to this room and view.
                    String imageUrl = GroupProfileStore.getInstance(loader.context).getProfileUrl(roomId);
                    GroupImageLoader imageLoader = new GroupImageLoader(loader.context);
                    imageLoader.listener = new GroupProfileLoadListener(loader, roomId, imageView);
                    imageLoader.load(ImageSourceType.GROUP_PROFILE, imageUrl, imageView);
                }
            }
            else if (this.buddyList != null && this.buddyList.size() != 0)
            {
                // A one-to-one room shows the profile of the first entry in buddyList.
                String buddyId = ((Buddy)this.buddyList.get(0)).id;
                ProfileImageLoader loader = this.profileLoader;
                ImageView imageView = this.profileImage;
                ProfileUrlBuilder.getInstance(loader.context);
                String imageUrl = ProfileUrlBuilder.getUrl(buddyId);
                ProfileImageRequest request = new ProfileImageRequest(loader.context, ImageSourceType.PROFILE);
                request.setPlaceholder(R.drawable.default_dialog_set_140);
                request.listener = new ProfileLoadListener(loader);
                request.load(imageUrl, imageView, null, null);
            }
        }
    }

    @Override
    public final void onImageLoadStart()
    {
        // Marks a group load as pending before asking the loader, so a later updateProfileImage
        // call also loads the group image.
        if (this.isGroupChat)
        {
            this.groupProfilePending = true;
        }
        this.profileLoader.loadGroupProfile(this.roomId, this.profileImage);
    }

    @Override
    public final void onImageLoadEnd()
    {
        // Clears the pending flag and puts the default image back.
        if (this.isGroupChat)
        {
            this.groupProfilePending = false;
        }
        ProfileImageLoader.setDefaultImage(this.profileImage, this.isGroupChat, this.isSecretRoom);
    }

    /**
     * Builds a title from member nicknames in comparator order, joined by ", ". A null list gives
     * null and an empty list gives the no-member text. Example: members Lee and Kim give "Kim,
     * Lee" if the comparator orders by name.
     */
    final String buildRoomTitle(ArrayList buddyList)
    {
        String title = null;

        if (buddyList != null)
        {
            // Sorts the caller's list in place, not a copy.
            Collections.sort(buddyList, new BuddyNameComparator());

            StringBuilder titleBuilder = new StringBuilder();
            int numBuddies = buddyList.size();
            Buddy buddy;

            if (numBuddies == 0)
            {
                title = this.baseContext.getString(R.string.msg_room_title_no_member);
            }
            else if (numBuddies > 0)
            {
                for (int index = 0; index < numBuddies; index++)
                {
                    buddy = (Buddy)buddyList.get(index);
                    if (buddy != null)
                    {
                        String nickname;
                        // Your own entry uses your current nickname instead of the nickname stored
                        // on the buddy.
                        if (BuddyStatusHelper.isMyUserId(this.baseContext, buddy.getUserId(false)))
                        {
                            nickname = BuddyStatusHelper.getMyNickname(this.baseContext);
                        }
                        else
                        {
                            nickname = buddy.nickname;
                        }
                        // An empty nickname falls back to the user id, so every listed member adds
                        // some text.
                        if (StringUtil.isEmpty(nickname))
                        {
                            nickname = buddy.getUserId(false);
                        }
                        titleBuilder.append(nickname);
                        if (index != numBuddies - 1)
                        {
                            titleBuilder.append(", ");
                        }
                    }
                }
                title = titleBuilder.toString();
            }
        }
        return title;
    }

    public final void unregisterReceiver()
    {
        // The null check and the reset below make repeated calls do nothing.
        if (this.broadcastReceiver != null)
        {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.baseContext).unregisterReceiver(this.broadcastReceiver);
            this.broadcastReceiver = null;
        }
    }

    final int stateIdle = 0;
    final int stateActive = 1;
    final int stateClosed = 2;
    RoomEventReceiver broadcastReceiver = null;
}

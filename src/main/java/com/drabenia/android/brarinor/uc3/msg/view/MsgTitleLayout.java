/*
 * A chat-room header with two mutually exclusive modes: a normal header with title, subtitle,
 * profile image, secret and status icons and menu buttons, and a search header with an edit field.
 * initViews runs from both constructors, inflates the layout and wires every listener back to this
 * view. updateTitleView stores the room flags through setRoomData and then renders from them, so
 * the flags fields are the state shared between rendering calls. A typing indicator is shown by
 * actTyping and hidden either by hideTyping or by hideTypingRunnable, which is posted on a
 * main-looper handler with a delay.
 */
package com.drabenia.android.brarinor.uc3.msg.view;

import app.buddy.ActionRunnable;

import app.form.InputTouchListener;

import app.message.RoomTitleHelper;

import app.anim.FlipAnimation;

import roomsearch.SearchEditorActionHandler;

import app.msg.ui.ChatRoomInfo;
import app.msg.ui.MsgTitleClickListener;
import app.msg.ui.MsgTitleKeyListener;
import app.msg.ui.SearchLayoutListener;
import app.msg.ui.TitleTextWatcher;
import app.msg.ui.MenuClickListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.profile.ProfileViewImpl;
import com.drabenia.android.brarinor.uclib.extchar.SpannableEditText;

import app.intent.IntentFactory;

import java.util.ArrayList;
import java.util.Arrays;

import app.util3.AndroidUtil;

import app.file.share.DbNames;

public class MsgTitleLayout extends RelativeLayout {

    public static final int DEFAULT_SHOW_TIME = 10;

    public String roomId;

    /**
     * When true, setBuddyStatusView hides the status icon even if showStatusIcon is also true.
     */
    public boolean hideStatusIcon = false;
    public boolean showStatusIcon = false;
    public boolean isSecretRoom = false;
    public boolean isReadOnlyRoom = false;
    public boolean hideSearchMenu = false;
    public boolean isBlockedRoom = false;

    // 1:1 채팅방에서만 사용
    public Buddy singleRoomBuddy = null;

    public ConstraintLayout normalHeaderLayout = null;
    public LinearLayout searchHeaderLayout = null;

    public ImageView secretRoomIcon = null;
    public ImageView statusIcon = null;

    public TextView titleText = null;
    public TextView subtitleText = null;

    public LinearLayout typingLayout = null;
    public LottieAnimationView typingAnimation = null;

    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread where the views may be
     * touched.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public boolean isTypingShown = false;

    public ImageView searchMenuButton = null;
    public ImageView moreMenuButton = null;
    public final Context context;
    public SpannableEditText searchEditText = null;
    public ImageView clearSearchButton = null;
    public ProfileViewImpl profileView = null;
    public ImageView searchConfirmButton = null;
    public MenuClickListener titleLayoutListener;
    public SearchLayoutListener searchLayoutListener;

    /**
     * The one instance that actTyping posts and that actTyping and hideTyping remove;
     * removeCallbacks matches this same object, so it must not be replaced by a new runnable.
     */
    public final Runnable hideTypingRunnable = new ActionRunnable(this,9);

    public MsgTitleLayout(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    public MsgTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    private void setBuddyStatusView (ChatRoomInfo roomInfo) {
        if (roomInfo != null) {
            // A group room shows its refList; any other room gets a one-element list holding
            // singleRoomBuddy, which is null until updateTitleView(Buddy) has stored a buddy.
            ArrayList<Buddy> profileBuddys = roomInfo.isGroupRoom ? roomInfo.refList : new ArrayList<>(Arrays.asList(singleRoomBuddy));
            ArrayList<BaseBuddy> buddyList = RoomTitleHelper.getGroupRoomBuddyTitle(context, profileBuddys);
            profileView.setProfileImage(context, 3, 16, roomId, roomInfo.isSelfRoom, roomInfo.isSecretRoom, buddyList);
        } else {
            // Reached when updateTitleView(Buddy) passes null: the stored isSecretRoom and roomId
            // are used and the self-room flag is false.
            profileView.setProfileImage(context, 3, 16, roomId, false, isSecretRoom, new ArrayList<>(Arrays.asList(singleRoomBuddy)));
        }

        // Order of checks: hiding wins, then forced showing, then the buddy. No buddy hides the
        // icon; status 'F' hides it unless flag is 'B'. For example, status 'F' with flag 'B'
        // shows the icon chosen by DbNames.
        if (hideStatusIcon) {
            statusIcon.setVisibility(GONE);
        } else {
            if (showStatusIcon) {
                statusIcon.setVisibility(VISIBLE);
            } else {
                if (singleRoomBuddy == null) {
                    statusIcon.setVisibility(GONE);
                } else {
                    if (singleRoomBuddy.status == 'F' && singleRoomBuddy.flag != 'B') {
                        statusIcon.setVisibility(GONE);
                    } else {
                        statusIcon.setImageResource(DbNames.getMsgTitleStatusIcon(singleRoomBuddy.status, singleRoomBuddy.flag));
                        statusIcon.setVisibility(VISIBLE);
                    }
                }
            }
        }
    }

    private void setSecretRoomView(boolean isSecretRoom) {
        secretRoomIcon.setVisibility(isSecretRoom ? VISIBLE : GONE);
    }

    private void setSingleRoomRefData(Buddy refData) {
        singleRoomBuddy = refData;
    }

    /**
     * The do-while(false) block lets each case leave with break. A null value does nothing, the
     * idle value hides the indicator, and the typing value shows it only for another user's
     * typing; any other value is ignored.
     */
    public void actTyping (String typingInfo, boolean isSelf, int duration) {
        do {
            if (typingInfo == null) {
                break;
            }
            if (typingInfo.equals(BrariNorMsgProperties.TYPING_INFO_IDLE)) {
                hideTyping();
                break;
            }
            if (typingInfo.equals(BrariNorMsgProperties.TYPING_INFO_TYPING)) {
                if (isSelf) {
                    break;
                }
                // Cancels any view animation still running on the layout before it is shown again.
                if (isTypingShown) {
                    typingLayout.clearAnimation();
                }
                // If the indicator is already visible, the pending hide is removed so the hide
                // posted just below restarts the countdown; otherwise the Lottie animation starts
                // looping and the layout appears. The delay is duration seconds as a long, so 10
                // gives 10000 ms without int overflow.
                if (typingLayout.getVisibility() == VISIBLE) {
                    uiHandler.removeCallbacks(hideTypingRunnable);
                } else {
                    typingAnimation.setSpeed(1.0f);
                    typingAnimation.setRepeatCount(ValueAnimator.INFINITE);
                    typingAnimation.playAnimation();
                    typingLayout.setVisibility(VISIBLE);
                }

                // duration초 뒤 자동 사라짐 처리
                uiHandler.postDelayed(hideTypingRunnable, duration * 1000L);
            }
        } while (false);
    }

    /**
     * Called from both constructors, so every view field is set before any other method runs. The
     * layout is inflated into this view first, because every findViewById below depends on it.
     */
    public final void initViews() {

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2131493107, this, true);

        normalHeaderLayout = (ConstraintLayout) findViewById(R.id.msg_header_normal_mode_layout);
        searchHeaderLayout = (LinearLayout) findViewById(R.id.msg_header_search_mode_layout);

        secretRoomIcon = (ImageView) findViewById(R.id.iv_b_secret);
        // Both icons start hidden; updateTitleView decides later whether they show.
        secretRoomIcon.setVisibility(GONE);

        statusIcon = (ImageView) findViewById(R.id.iv_b_msg_title_status);
        statusIcon.setVisibility(GONE);

        titleText = (TextView) findViewById(R.id.tv_b_msg_title);
        subtitleText = (TextView) findViewById(R.id.tv_b_msg_subtitle);

        clearSearchButton = (ImageView) findViewById(R.id.clear_text);
        profileView = (ProfileViewImpl) findViewById(R.id.profileView);
        initTypingView();
        searchMenuButton = (ImageView) findViewById(R.id.b_btn_msg_search_menu);
        moreMenuButton = (ImageView) findViewById(R.id.b_btn_msg_more_menu);

        // Each MsgTitleClickListener gets this layout and its own integer code, one code per
        // clickable view.
        titleText.setOnClickListener(new MsgTitleClickListener(this, 4));

        clearSearchButton.setOnClickListener(new MsgTitleClickListener(this, 5));

        searchEditText = (SpannableEditText) findViewById(R.id.search_text);
        // The key, touch, editor-action and text-change listeners on the search field all receive
        // this layout.
        searchEditText.setSearchImeOption();
        searchEditText.setOnKeyListener(new MsgTitleKeyListener(this));
        searchEditText.setOnTouchListener(new InputTouchListener(this, 2));
        searchEditText.setOnEditorActionListener(new SearchEditorActionHandler(this, 1));
        searchEditText.addTextChangedListener(new TitleTextWatcher(this));

        searchConfirmButton = (ImageView) findViewById(R.id.ib_m_title_search_confirm);
        searchConfirmButton.setOnClickListener(new MsgTitleClickListener(this, 2));

        ImageButton searchCancelButton = (ImageButton) findViewById(R.id.b_btn_msg_title_search_cancel);
        searchCancelButton.setOnClickListener(new MsgTitleClickListener(this, 3));
    }

    public void clearSearchText() {
        // Setting empty text also notifies the TitleTextWatcher added in initViews.
        searchEditText.setText("");
    }

    /**
     * The two headers are always set in opposite states, and isHeaderSearchMode reads only the
     * search header's visibility.
     */
    public void enableHeaderNormalMode() {
        normalHeaderLayout.setVisibility(VISIBLE);
        searchHeaderLayout.setVisibility(GONE);
    }

    public void enableHeaderSearchMode() {
        normalHeaderLayout.setVisibility(GONE);
        searchHeaderLayout.setVisibility(VISIBLE);
    }

    public String getSearchEditStr() {
        return searchEditText.getText().toString();
    }

    public void hideTyping () {
        // Removes the pending timed hide before hiding, so a later call to actTyping starts from a
        // clean timer.
        uiHandler.removeCallbacks(hideTypingRunnable);
        stopTypingAnimation();
    }

    public void initSearchMode(boolean useKeyboard) {
        // Always returns to the normal header; the keyboard is hidden only when useKeyboard is
        // true.
        enableHeaderNormalMode();
        if (!useKeyboard) {
            return;
        }
        AndroidUtil.hideKeyboard(context, searchEditText);
    }

    public void initTypingView() {
        typingLayout = (LinearLayout) findViewById(R.id.b_msg_typing_layout);
        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so showing it does
        // not shift the header.
        typingLayout.setVisibility(INVISIBLE);
        typingAnimation = (LottieAnimationView) findViewById(R.id.b_msg_typing);
        typingAnimation.setAnimation("chat_entering.json");
    }

    public boolean isHeaderSearchMode() {
        return searchHeaderLayout.getVisibility() == VISIBLE;
    }

    public boolean isSearchModeEmptySearchWord() {
        // Whitespace-only input counts as empty, for example "   ".
        return TextUtils.isEmpty(searchEditText.getText().toString().trim());
    }

    /**
     * Checks each UTF-16 char: an emoji beyond the basic plane is a surrogate pair, so "a😀"
     * returns true at its first surrogate. Any char of type OTHER_SYMBOL, such as ©, also returns
     * true.
     */
    public boolean isSearchModeIncludeEmoji(){
        int type;
        String string = searchEditText.getText().toString();
        char[] chars = string.toCharArray();
        for(char c : chars){
            type = Character.getType(c);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return true;
            }
        }

        return false;
    }

    public boolean isSearchModeInputNewSearchWord(String searchText) {
        // True only when both texts are non-empty and differ: "cat" against a field holding "cats"
        // gives true, and against an empty field gives false.
        return !TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(searchEditText.getText()) && !searchText.equals(searchEditText.getText().toString());
    }

    public void setEnableMoreMenuButton(boolean enable) {
        setEnableTitleMoreMenuButton(enable);
    }

    public void setEnableSearchMenuButton(boolean enable) {
        setEnableTitleSearchMenu(enable);
    }

    public void setEnableTitleMoreMenuButton(boolean isEnable) {
        if (moreMenuButton != null){
            moreMenuButton.setEnabled(isEnable);
        }
    }

    public void setEnableTitleSearchMenu(boolean isEnable) {
        if (searchMenuButton != null) {
            searchMenuButton.setEnabled(isEnable);
        }
    }

    /**
     * Only stores values and updates no view; force becomes showStatusIcon, which
     * setBuddyStatusView reads.
     */
    public void setRoomData (boolean hidePresence, boolean force, boolean isSecretRoom, boolean isReadOnlyRoom, boolean hideSearchMenu, boolean blocked, String roomId) {
        this.hideStatusIcon = hidePresence;
        this.showStatusIcon = force;
        this.isSecretRoom = isSecretRoom;
        this.hideSearchMenu = hideSearchMenu;
        this.isReadOnlyRoom = isReadOnlyRoom;
        this.isBlockedRoom = blocked;
        this.roomId = roomId;
    }

    public void setSearchEditAfterFocus() {
        searchEditText.requestFocus();
        AndroidUtil.showKeyboard(context, searchEditText);
    }

    public void setSearchEditFocus() {
        // Unlike setSearchEditAfterFocus, this clears the field before focusing and showing the
        // keyboard.
        searchEditText.setText("");
        searchEditText.requestFocus();
        AndroidUtil.showKeyboard(context, searchEditText);
    }

    public void setSearchLayoutListener(SearchLayoutListener listener) {
        searchLayoutListener = listener;
    }

    public void setTitleLayoutListener(MenuClickListener listener) {
        titleLayoutListener = listener;
    }

    public void startMoreMenuButtonAni() {
        startTitleMoreMenuAni();
    }

    /**
     * Flips the more-menu button 0 to 360 degrees around its centre over 1000 ms; fillAfter keeps
     * the end state. The centre comes from the current size, so before layout it is 0, 0.
     */
    public void startTitleMoreMenuAni() {
        if (moreMenuButton != null){
            Animation flipAnimation = null;
            final View view = moreMenuButton;
            if (view != null) {
                final float centerX = view.getWidth() / 2.0f;
                final float centerY = view.getHeight() / 2.0f;
                FlipAnimation flipAnimation2 = new FlipAnimation(0.0f, 360.0f, centerX, centerY, 0.0f, true);
                flipAnimation2.setDuration(1000L);
                flipAnimation2.setFillAfter(true);
                flipAnimation = flipAnimation2;
            }
            view.startAnimation(flipAnimation);
        }
    }

    public void updateTitleView(String value, String participantCount, boolean hidePresence, boolean force, boolean isSecretRoom, boolean isReadOnlyRoom, boolean hideSearchMenu, boolean blocked, ChatRoomInfo roomInfo) {
        // roomInfo is dereferenced here, so it must not be null, and setBuddyStatusView below
        // always takes its room branch. The flags are stored first because setBuddyStatusView
        // reads them and roomId.
        setRoomData(hidePresence, force, isSecretRoom, isReadOnlyRoom, hideSearchMenu, blocked, roomInfo.roomIDStr);
        setSecretRoomView(isSecretRoom);
        setBuddyStatusView(roomInfo);

        // 19자 이상의 제목은 "..."과 함께 표시
        boolean isLongTitle = value != null && value.length() >= 19;
        // The ellipsis case passes the whole value and "..." to IntentFactory.concat; shorter or
        // null values are set as they are.
        titleText.setText(isLongTitle ? IntentFactory.concat(value, "...") : value);
        // A null or empty count leaves an empty subtitle, which is still made visible.
        subtitleText.setText(TextUtils.isEmpty(participantCount) ? "" : participantCount);
        subtitleText.setVisibility(VISIBLE);
        // The buttons are looked up again on each update. The search button's click listener is
        // attached when the button is shown and removed when it is hidden.
        searchMenuButton = (ImageView) findViewById(R.id.b_btn_msg_search_menu);
        if (hideSearchMenu) {
            searchMenuButton.setVisibility(GONE);
            searchMenuButton.setOnClickListener(null);
        } else {
            searchMenuButton.setVisibility(VISIBLE);
            searchMenuButton.setOnClickListener(new MsgTitleClickListener(this, 0));
        }

        moreMenuButton = (ImageView) findViewById(R.id.b_btn_msg_more_menu);
        moreMenuButton.setOnClickListener(new MsgTitleClickListener(this, 1));
    }

    // 1:1 채팅방에서만 사용
    public void updateTitleView(Buddy buddy) {
        // Stores the buddy first, because setBuddyStatusView with null reads singleRoomBuddy and
        // the flags saved by an earlier updateTitleView call.
        setSingleRoomRefData(buddy);
        setBuddyStatusView(null);
    }

    public final void stopTypingAnimation() {
        // Pauses rather than cancels the Lottie animation, and sets the layout INVISIBLE to match
        // initTypingView.
        isTypingShown = false;
        typingAnimation.pauseAnimation();
        typingLayout.setVisibility(INVISIBLE);
    }
}

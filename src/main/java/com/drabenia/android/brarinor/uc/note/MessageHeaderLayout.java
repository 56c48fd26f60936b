/*
 * Title bar for message screens that shows a partner name, an optional extra line, a room-type or
 * status icon and an edit area. Callers choose a mode through setViewTalkToMe, setViewGroupTalk or
 * setViewGroupUserTitle, each of which records viewType and makes the title clickable. onClick
 * then uses viewType either to open a 1:1 chat with the buddy given by setBuddy or to notify the
 * group listener. Until a mode is chosen, viewType is -1 and clicks do nothing; the context is
 * cast to Activity when a chat is opened.
 */
package com.drabenia.android.brarinor.uc.note;

import Uxpp.UC.R;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import app.buddy3.BuddyManager;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.BuddyStatusHelper;
import com.drabenia.android.util.NumberUtil;

import java.util.ArrayList;

/**
 * 메시지 타이틀 레이아웃
 */
public class MessageHeaderLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Mode values stored in viewType; onClick compares against the literals 1 and 2, so these
     * values must stay in step with it.
     */
    private final int talkMode = 1;
    private final int groupMode = 2;

    private Context context = null;

    ImageView iconView = null;

    private LinearLayout titleLayout = null;
    private TextView friendView = null;
    private TextView extraView = null;
    private ImageView extraImageView = null;
    private LinearLayout editLayout = null;

    private Buddy buddy = null;
    /**
     * Stays -1 until a setView call chooses a mode; onClick ignores clicks while the value is not
     * positive.
     */
    private int viewType = -1;

    private GroupBuddyViewListener groupListener = null;
    private BuddyViewListener buddyListener = null;

    public MessageHeaderLayout(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.note_header, this, true);

        findViews();
    }
    
    public MessageHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.note_header, this, true);

        findViews();
    }

    /**
     * The name, extra text and icon start hidden, so the header shows nothing until a setView or
     * icon method is called.
     */
    private void findViews() {
        //타이틀
        titleLayout = (LinearLayout) findViewById(R.id.layout_header_title);

        friendView = (TextView) findViewById(R.id.header_friend);
        friendView.setVisibility(View.GONE);
        extraView = (TextView) findViewById(R.id.header_extra);
        extraView.setVisibility(View.GONE);
        iconView = (ImageView) findViewById(R.id.header_icon);
        iconView.setVisibility(View.GONE);
        extraImageView = (ImageView) findViewById(R.id.header_extra_image);
        editLayout = (LinearLayout) findViewById(R.id.layout_edit);
    }

    /**
     * Buddy that a talkMode click opens; it must be set before the click, or the click does
     * nothing.
     */
    public void setBuddy(Buddy buddy) {
        this.buddy = buddy;
    }

    /**
     * 1:1채팅 타이틀
     *
     * @param talker 상대방
     */
    public void setViewTalkToMe(String talker) {
        viewType = talkMode;
        titleLayout.setOnClickListener(this);

        // The id from R.string.nateonmaster_id is replaced by the nickname from BuddyStatusHelper;
        // talker must not be null.
        if (talker.equals(context.getString(R.string.nateonmaster_id))) {
            friendView.setText(BuddyStatusHelper.getMasterNickname(context));
        } else {
            friendView.setText(talker);
        }
        friendView.setVisibility(View.VISIBLE);

        // The extra text and arrow image are hidden because a 1:1 title has no member count.
        extraView.setVisibility(View.GONE);
        extraImageView.setVisibility(View.GONE);
    }

    /**
     * 1:N채팅 타이틀
     *
     * @param talker 상대방
     * @param talkerSize 나머지 인원 수
     */
    public final void setViewGroupTalk(String talker, int talkerSize) {
        viewType = groupMode;
        titleLayout.setOnClickListener(this);

        if (talker != null) {
            // Long names are shortened only when others are counted. A 15-character name without
            // '@' and 2 others shows its first 10 characters plus "...", while a name with '@'
            // keeps the text before the first '@' plus "...".
            if (talker.length() > 13 && talkerSize > 0){
                if(talker.contains("@")) {
                    talker = talker.split("@")[0] + "...";
                } else {
                    talker = talker.substring(0, 10) + "...";
                }
            }

            friendView.setText(talker);
        }
        friendView.setVisibility(View.VISIBLE);

        // The count is formatted into the text_group_talk_extra resource string.
        String extraString = String.format(context.getString(R.string.text_group_talk_extra), talkerSize);
        extraView.setText(extraString);
        extraView.setVisibility(View.VISIBLE);
    }

    /**
     * 그룹 타이틀
     *
     * @param title 타이틀
     */
    public void setViewGroupUserTitle(String title) {
        viewType = groupMode;
        titleLayout.setOnClickListener(this);
        friendView.setText(title);
        friendView.setVisibility(View.VISIBLE);

        // Unlike setViewGroupTalk, no member count is shown.
        extraView.setVisibility(View.GONE);
    }

    /**
     * 편집 레이아웃 감추기
     */
    public final void hideEditLayout() {
        editLayout.setVisibility(View.GONE);
    }

    /**
     * 메시지 유형에 따른 아이콘 표시하기
     *
     * @param roomType "NOTE","CHAT"
     */
    public void setViewImageByRoomoType(String roomType) {

        // Room types other than "NOTE" and "CHAT" leave the icon unchanged.
        if (roomType.equals("NOTE")) {
            iconView.setImageResource(R.drawable.c_titlebar_ic_01);
            iconView.setVisibility(View.VISIBLE);
        } else if (roomType.equals("CHAT")) {
            iconView.setImageResource(R.drawable.c_titlebar_ic_04);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 친구 상태에 따른 아이콘 표시하기
     *
     * @param status 친구 상태
     */
    public final void setViewImageByBuddyStatus(char status) {
        iconView.setImageResource(BuddyStatusHelper.getStatusIcon(status));
        iconView.setVisibility(View.VISIBLE);
    }

    public void setOnGroupBuddyViewListener(GroupBuddyViewListener groupListener) {
        this.groupListener = groupListener;
    }

    public void setOnBuddyViewListener(BuddyViewListener buddyListener) {
        this.buddyListener = buddyListener;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.layout_header_title:
                int position = -1;
                if (viewType > 0) {
                    switch (viewType) {
                        case 1: //talkMode
                            if (buddy != null && !BuddyStatusHelper.isSelf(context, buddy.getId(false))) {
                                if (buddyListener != null) {
                                // The listener is notified before the chat opens.
                                buddyListener.onBuddyView();
                                }
                                // The first room id for the buddy is parsed as an int; when the
                                // list is empty, -1 is passed to openChat.
                                ArrayList buddyArray = BuddyManager.getInstance(context).findRoomIds(buddy.getId(false));    //최근 1:1 방열기
                                if (buddyArray.size() > 0) {
                                    position = NumberUtil.parseInt((String) buddyArray.get(0), position);
                                }
                                BuddyActionHelper.openChat(context, position, buddy);
                                ((Activity) context).overridePendingTransition(R.anim.slide_up, 0);
                            }
                            break;
                        case 2: //groupMode
                            if (groupListener != null) {
                                groupListener.onGroupBuddyView();
                            }
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Switches the arrow background between the open and closed drawables.
     */
    public void setExtraImageChange(boolean isOpen) {
        if (isOpen) {
            extraImageView.setBackgroundResource(R.drawable.c_titlebar_arrow_02);
        } else {
            extraImageView.setBackgroundResource(R.drawable.c_titlebar_arrow);
        }
    }

    /**
     * Sets the same name text as setViewTalkToMe but does not change viewType or attach the click
     * listener.
     */
    public void setPreviewTalkToMe(String talker) {
        if (talker.equals(context.getString(R.string.nateonmaster_id))) {
            friendView.setText(BuddyStatusHelper.getMasterNickname(context));
        } else {
            friendView.setText(talker);
        }
        friendView.setVisibility(View.VISIBLE);

        extraView.setVisibility(View.GONE);
    }
}

package com.drabenia.android.brarinor.uc3.msg.view;

import app.chat.file.MessageViewBinder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

import app.async.DateUtil;

import app.theme2.ThemeManager;

public class MsgItemSendMsgInfoLayout extends RelativeLayout {
    public final Context mContext;

    public TextView timeView = null;
    public TextView unreadCountView = null; // 안읽은 사람 수 정보 textview

    
    public MsgItemSendMsgInfoLayout(Context context) {
        
        super(context);

        mContext = context;
        initViews();
    }
    
    public MsgItemSendMsgInfoLayout(Context context, AttributeSet attrs) {
        
        super(context, attrs);

        mContext = context;
        initViews();
    }
    
    
    public MsgItemSendMsgInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        
        super(context, attrs, defStyle);

        mContext = context;
        initViews();
    }
    
    /**
     * 각 뷰를 초기화 한다.
     *
     */
    public final void initViews() {
        
        LayoutInflater.from(mContext).inflate(R.layout.list_item_msg_send_info_layout, this, true);                    
        timeView        = (TextView) findViewById(R.id.msg_send_time);
        unreadCountView = (TextView) findViewById(R.id.msg_send_unread_count);

        ThemeManager.getInstance(mContext).setMsgThemeSender(mContext, timeView);
    }
    
    public void setMessageTimeountText(int visibility) {
        timeView.setVisibility(visibility);
    }

    /**
     * 메세지의 발신 시간을 TextView 에 추가함
     *
     */
    public void setSendTime(MsgData data) {
        switch (data.mDataTransStatus) {
        case 3:
            timeView.setVisibility(View.GONE);
            break;
        default:
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtil.getMsgTimeStr(mContext, data.getDate()));
            break;
        }
    }
    
    /**
     * 안읽은 인원 카운트 표시
     */
    public void setUnreadCount(final MsgData data) {
        if (data.mDataTransStatus == 2) {
            Context context = mContext;
            int count = data.getUnreadCount(context, MessageViewBinder.getRoomId(mContext), data.getSenderCMN());
            if (count > 0) {
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setText(String.format(context.getString(R.string.chat_message_unread_count_format), count));
            } else {
                unreadCountView.setVisibility(View.GONE);
            }
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
    }
}

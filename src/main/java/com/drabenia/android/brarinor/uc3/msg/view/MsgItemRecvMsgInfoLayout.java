package com.drabenia.android.brarinor.uc3.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

import app.async.DateUtil;

import app.chat.file.MessageViewBinder;

import app.theme2.ThemeManager;

public class MsgItemRecvMsgInfoLayout extends RelativeLayout {
    public final Context mContext;

    public TextView timeView = null; // 시간정보 textview
    public TextView unreadCountView = null; // 안읽은 사람 수 정보 textview


    public MsgItemRecvMsgInfoLayout(Context context) {
        
        super(context);

        mContext = context;
        initViews();
    }
    
    public MsgItemRecvMsgInfoLayout(Context context, AttributeSet attrs) {
        
        super(context, attrs);

        mContext = context;
        initViews();
    }
    
    
    public MsgItemRecvMsgInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        
        super(context, attrs, defStyle);

        mContext = context;
        initViews();
    }
    
    /**
     * 각 뷰를 초기화 한다.
     *
     */
    public final void initViews() {
        
        LayoutInflater.from(mContext).inflate(R.layout.list_item_msg_recv_info_layout
                        , this, true);                    
        timeView        = (TextView) findViewById(R.id.msg_recv_msg_time);
        unreadCountView = (TextView) findViewById(R.id.msg_recv_unread_count);
        
        ThemeManager.getInstance(mContext).setMsgThemeReceiver(mContext, timeView, null);
    }
    
    public void setMessageTimeountText(int visibility) {
        if (timeView != null) {
            timeView.setVisibility(visibility);
        }        
    }
    
    /**
     * 메세지의 수신 시간을 텍스트형식으로 보여주기 위한 함수
     *
     * @param subject : 메세지의 수신 시간 문자열, null 이면 뷰를 숨긴다.
     */
    public void setMsgInfoView(String msgId, String subject) {
        
        if (timeView == null) {
            return;
        }
        
        if(subject == null) {
            setVisibility(View.GONE);
        } else {
            timeView.setText(DateUtil.getMsgTimeStr(mContext, subject));
            setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 안읽은 인원 카운트 표시
     */
    public void setUnreadCount(MsgData data) {
        if (mContext instanceof MsgListActivity) {
            int count = data.getUnreadCount(mContext, MessageViewBinder.getRoomId(mContext), data.getSenderCMN());
            if (count > 0) {
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setText(String.format(mContext.getString(R.string.chat_message_unread_count_format), count));
            } else {
                unreadCountView.setVisibility(View.GONE);
            }
        }
    }
}

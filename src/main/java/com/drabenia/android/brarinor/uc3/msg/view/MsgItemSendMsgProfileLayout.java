package com.drabenia.android.brarinor.uc3.msg.view;

import app.message.MsgUtil;

import app.msg.ui.ProfileSnapClickListener;

import app.chat.file.MessageViewBinder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

import app.theme2.ThemeManager;

/**
 * Desc : 프로필 이미지에 대한 스냅메세지를 관리함.
 */
public class MsgItemSendMsgProfileLayout extends RelativeLayout {
    public final Context mContext;

    public ImageView snapImageView = null; // 스냅이미지 메세지 관련 imageview




    public MsgItemSendMsgProfileLayout(Context context) {

        super(context);

        mContext = context;
        initViews();
    }

    public MsgItemSendMsgProfileLayout(Context context, AttributeSet attrs) {

        super(context, attrs);

        mContext = context;
        initViews();
    }

    /**
     * 레이아웃에 저장된 메세지 데이터를 돌려준다.
     * @param layout
     */
    public static MsgData getMsgData(MsgItemSendMsgProfileLayout layout) {
        return layout.getViewTag();
    }



    /**
     * 각 뷰를 초기화 한다.
     * 
     */
    public final void initViews() {

        LayoutInflater.from(mContext).inflate(R.layout.list_item_msg_send_profile_layout, this, true);
        snapImageView = (ImageView) findViewById(R.id.msg_send_snap_image);
        ImageView wbmlSnapView = (ImageView) findViewById(R.id.msg_send_wbml_snap_image);
        
        ThemeManager.getInstance(mContext).setMsgThemeSendWbmlSnap(wbmlSnapView);
        setOnClickSnapProfileImage(this);
    }
    
    /**
     * 보내는 스냅메세지 형태의 해당 아이템에 대해 click event 설정
     * @param snapLayout
     */
    private void setOnClickSnapProfileImage(View snapLayout) {
        snapLayout.setOnClickListener(new ProfileSnapClickListener(this));
    }


    
    /**
     * 스냅메세지 형태의 아이템에 setting 하고 뷰 타입을 반환한다.
     * 
     * @param context
     * @param data 보내는 메세지 데이터
     */
    public int setSnapProfileImageView(Context context, MsgData data) {
        setViewTag(data);
        int msgType = data.getContentType();
        if (MsgUtil.isSnapProfileType(msgType)) {
            if (MessageViewBinder.setSnapMsg(mContext, MessageViewBinder.getRoomId(mContext), data, snapImageView) == true) {
                setVisibility(View.VISIBLE);
                return 194;
            }
        }
        
        setVisibility(View.GONE);
        return 133;
    }
    
    private void setViewTag(MsgData data) {
        this.setTag(data);
    }
    
    private MsgData getViewTag() {
        return (MsgData) this.getTag();
    }
}

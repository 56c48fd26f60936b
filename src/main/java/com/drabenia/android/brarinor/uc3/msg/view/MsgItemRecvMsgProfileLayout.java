package com.drabenia.android.brarinor.uc3.msg.view;

import app.message.MsgUtil;

import app.chat.file.MessageViewBinder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

import app.bridge.BrariNorUtil;

import app.theme2.ThemeManager;

import app.image.cache.BuddyImageManager;

public class MsgItemRecvMsgProfileLayout extends LinearLayout {
    public final Context mContext;
    
    public boolean isSnapMsg = false; // 프로필이미지 부분에 스냅이 들어오는지 여부
    
    public RoundedImageView profileImage = null; // 프로필 이미지 imageview
    public RelativeLayout mSnapMsgLayout = null;
    public ImageView snapImageView = null; // 스냅이미지 메세지 관련 imageview
    public ImageView wbmlSnapView = null; // wbml 스냅메세지 관련 imageview

    
    public MsgItemRecvMsgProfileLayout(Context context) {
        
        super(context);

        mContext = context;
        initViews();
    }
    
    public MsgItemRecvMsgProfileLayout(Context context, AttributeSet attrs) {
        
        super(context, attrs);

        mContext = context;
        initViews();
    }
    

    /**
     * 프로필 이미지 부분과 스냅메세지 부분의 가시화를 조절한다.
     * @param visibility
     */
    public void setProfileImageVisibility(int visibility) {
        if (isSnapMsg == false) {
            if (profileImage != null) {
                profileImage.setVisibility(visibility);
            }
        } else {
            if (mSnapMsgLayout != null) {
                mSnapMsgLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * 각 뷰를 초기화 한다.
     *
     */
    public final void initViews() {
        
        LayoutInflater.from(mContext).inflate(R.layout.list_item_msg_recv_profile_layout, this, true);                    
        profileImage = (RoundedImageView) findViewById(R.id.msg_recv_profile_image);
        mSnapMsgLayout = (RelativeLayout) findViewById(R.id.msg_recv_snap_layout);
        snapImageView = (ImageView) findViewById(R.id.msg_recv_snap_image);
        wbmlSnapView = (ImageView) findViewById(R.id.msg_recv_wbml_snap_image);
        
        ThemeManager.getInstance(mContext).setMsgThemeRecvWbmlSnap(wbmlSnapView);
    }
    
    
    /**
     * 발신자의 프로필 이미지 또는 스냅메세지를 설정하고 뷰 타입을 반환한다.
     *
     * @param context : 발신자 이름을 구할 때 쓰는 context
     * @param data : 받은 메세지 데이터
     */
    public int setProfileThumbView(Context context, MsgData data) {
        setViewTag(data);
        
        int msgType = data.getContentType();
        //프로필 이미지 설정...
        if (MsgUtil.isSnapProfileType(msgType) && MessageViewBinder.setSnapMsg(mContext, MessageViewBinder.getRoomId(mContext), data, snapImageView)) {
            isSnapMsg = true;
            profileImage.setVisibility(View.GONE);
            mSnapMsgLayout.setVisibility(View.VISIBLE);
            return 188;
        }
        
        isSnapMsg = false;
        String senderName = MsgUtil.getSenderName(context, data);

        if (profileImage != null) {
            profileImage.setContentDescription(senderName);

            profileImage.setImageBitmap(null);
            if (BrariNorUtil.isMasterByCMN(this.mContext, data.getSenderCMN())) {
                profileImage.setBackgroundResource(BrariNorUtil.getMasterRes());
            }else{
                String cmn = data.getSenderCMN();
                if (cmn != null) {
                    BuddyImageManager profileImageAsyncLoader = BuddyImageManager.getInstance(this.mContext);
                    profileImageAsyncLoader.setThumbnail(this.mContext, profileImage, cmn, R.drawable.chat_main_bg_profile);
                } else {
                    profileImage.setBackgroundResource(R.drawable.chat_main_bg_profile);
                }
            }
        }
        profileImage.setVisibility(View.VISIBLE);
        mSnapMsgLayout.setVisibility(View.GONE);

        return 162;
    }
    
    private void setViewTag(MsgData data) {
        this.setTag(data);
    }
    
    private MsgData getViewTag() {
        return (MsgData) this.getTag();
    }
}

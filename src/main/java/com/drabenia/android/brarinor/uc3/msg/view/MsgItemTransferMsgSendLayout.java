package com.drabenia.android.brarinor.uc3.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

/**
 * Desc : 전송메세지에 대한 처리를 담당.
 *              메세지 전송시 나타나는 전송상태의 처리를 담당.
 */
public class MsgItemTransferMsgSendLayout extends RelativeLayout {
    public final Context mContext;
    public ProgressBar sendProgress = null; 
    public ImageButton retryButton = null; // 재전송 버튼
    
    
    
    public MsgItemTransferMsgSendLayout(Context context) {
        
        super(context);
        mContext = context;
        
        initViews();
    }
    
    public MsgItemTransferMsgSendLayout(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        mContext = context;
        
        initViews();
    }
    
    
    public MsgItemTransferMsgSendLayout(Context context, AttributeSet attrs, int defStyle) {
        
        super(context, attrs, defStyle);
        mContext = context;
        
        initViews();
    }
    
    /**
     * 각 뷰를 초기화 한다.
     *
     */
    public final void initViews() {
        
        LayoutInflater.from(mContext).inflate(R.layout.list_item_msg_transfer_send_layout, this, true);                    
        sendProgress 	= (ProgressBar) findViewById(R.id.msg_send_progress_bar);
        retryButton 	= (ImageButton) findViewById(R.id.msg_send_fail_icon_button);
        
    }
    
    /**
     * 전송처리 함수
     * 
     * @param status 전송상태
     */
    private void setSendProcess(int status) {        

        switch(status) {
        case 4:
        case 5:
            sendProgress.setVisibility(View.VISIBLE);
            if (retryButton != null) {
                retryButton.setVisibility(View.GONE);
            }
            break;
            
        case 2:
            sendProgress.setVisibility(View.GONE);
            if (retryButton != null) {
                retryButton.setVisibility(View.GONE);
            }
            break;
            
        case 3:
            sendProgress.setVisibility(View.GONE);
            if (retryButton != null) {
                retryButton.setVisibility(View.VISIBLE);
            }
            break;
        default:
            sendProgress.setVisibility(View.GONE);
            if (retryButton != null) {
                retryButton.setVisibility(View.GONE);
            }
            break;
        }
    }
    
    /**
     * 전송 상태에 따라 진행 표시와 재전송 버튼을 설정한다.
     * 
     * @param m
     */
    public void setCommonFileTransInfoView(MsgData m) {
        if(retryButton != null && sendProgress != null) {
            retryButton.setTag(m);        
            setSendProcess(m.mDataTransStatus);
        }
        
        // 상태 5는 4로 바꾸고 확인 타이머를 시작한다.
        if (m.mDataTransStatus == 5) {
            m.mDataTransStatus = 4;
            m.createCheckTimer();
        }
    }
    
    public void setRetryOnClickListener(OnClickListener clickLis) {
        if (retryButton != null) {
            retryButton.setOnClickListener(clickLis);
        }
    }
}

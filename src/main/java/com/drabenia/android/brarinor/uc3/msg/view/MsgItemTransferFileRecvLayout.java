package com.drabenia.android.brarinor.uc3.msg.view;

import app.chat.file.MsgEventListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * Desc : 받은 메세지중 전달받은 파일에 대한 처리를 담당
 */
public class MsgItemTransferFileRecvLayout extends LinearLayout {
    public ProgressBar fileDownProgress = null; // 전달받은 파일에 대한 다운로드 진행상황 progress
                                                  // bar
    public ImageView fileIcon = null; // 전달받은 파일에 대한 파일형식 icon imageview
    public TextView fileTextView = null; // 전달받은 파일에 대한 파일명 textview

    

    public MsgItemTransferFileRecvLayout(Context context) {
        
        super(context);

        LayoutInflater.from(context).inflate(R.layout.list_item_msg_transfer_recv_file_layout, this, true);
        initRecvFileTransferView();
    }
    
    public MsgItemTransferFileRecvLayout(Context context, AttributeSet attrs) {
        
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.list_item_msg_transfer_recv_file_layout, this, true);
        initRecvFileTransferView();
    }
    
    public void initRecvFileTransferView() {
        fileDownProgress = (ProgressBar) findViewById(R.id.msg_recv_transfer_file_progress);
        fileIcon         = (ImageView) findViewById(R.id.msg_recv_transfer_file_icon);
        fileTextView     = (TextView) findViewById(R.id.msg_recv_transfer_file_text);
    }
    
    public void setOnClickRecvTransfer(MsgEventListener clickLis) {
        fileIcon.setOnClickListener(clickLis);
        fileTextView.setOnClickListener(clickLis);
    }

    /**
     * 파일 전송 아이템에 대한 recv msgdata setting
     * 
     * @param c
     * @param msgData recv MsgData
     */
    public void setRecvFileTransferTag(Context c, MsgData msgData) {
        fileIcon.setTag(msgData);
        fileTextView.setTag(msgData);
    }

    /**
     * 전달받은 파일의 다운로드 진행상황을 갱신한다.
     * 
     * @param data : 다운로드 중인 파일 데이터
     */
    public void updateDownProgress(MsgFileData data) {
        try {
            fileDownProgress.setMax((int) data.getFileSize());
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            fileDownProgress.setMax(0); //형변환시 exception이 발생할경우 넘오는값이 없기때문에 에러사항처리를 직접 해줌
        }
        fileDownProgress.setProgress(data.mFileTranslator.getCurrentDownloadSize());
        fileDownProgress.invalidate();

        data.notifyProgressBar(fileDownProgress);
    }
    
    /**
     * Decoding 상황에 대한 처리를 담당
     * @param data
     */
    public void updateDecodingProgress(MsgFileData data) {
        try {
            fileDownProgress.setMax((int) data.getFileSize());
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            fileDownProgress.setMax(0); //형변환시 exception이 발생할경우 넘오는값이 없기때문에 에러사항처리를 직접 해줌
        }
        fileDownProgress.setProgress(data.mFileTranslator.getCurrentDownloadSize());
    }

    /**
     * 받은메세지의 파일전송 상태별 처리를 담당함
     * @param fileStatus
     * @param isClick
     */
    public void viewRecvFileTranslate(int fileStatus, boolean isClick) {
        switch (fileStatus) {
        case 1:
        case 5:
            fileDownProgress.setVisibility(View.VISIBLE);
            fileIcon.setVisibility(View.VISIBLE);
            fileTextView.setVisibility(View.GONE);
            break;
            
        case 2:
        case 3:
            fileDownProgress.setVisibility(View.GONE);
            fileIcon.setVisibility(View.GONE);
            fileTextView.setVisibility(isClick ? View.GONE : View.VISIBLE);
            break;

        case 4:
            fileDownProgress.setVisibility(View.GONE);
            fileIcon.setVisibility(View.GONE);
            fileTextView.setVisibility(View.GONE);
            break;
        }
    }
}

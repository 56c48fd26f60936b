package com.drabenia.android.brarinor.uc3.msg.view;

import app.message.MsgUtil;
import app.message.FileUploadManager;
import app.message.FileUtils;

import app.chat.file.MessageViewBinder;
import app.chat.file.MsgEventListener;

import android.content.Context;
import android.text.TextUtils;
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

import java.io.File;

public class MsgItemTransferFileSendLayout extends LinearLayout {
    public final Context mContext;

    
    public ProgressBar fileUpDownProgress = null; // 전송하는 파일에 대한 업로드 진행상황 progress
                                                    // bar
    public ImageView fileIcon = null; // 전송하는 파일에 대한 파일형식 icon imageview
    public TextView fileTextView = null; // 전송하는 파일에 대한 파일명 textview

    

    
    
    
    public MsgItemTransferFileSendLayout(Context context) {
        
        super(context);

        mContext = context;
        
        LayoutInflater.from(context).inflate(R.layout.list_item_msg_transfer_send_file_layout, this, true);
        initSendFileTransferView();
    }
    
    public MsgItemTransferFileSendLayout(Context context, AttributeSet attrs) {
        
        super(context, attrs);

        mContext = context;
        
        LayoutInflater.from(context).inflate(R.layout.list_item_msg_transfer_send_file_layout, this, true);
        initSendFileTransferView();
    }
    
    
    public void initSendFileTransferView() {
        fileUpDownProgress 	= (ProgressBar) findViewById(R.id.msg_send_transfer_file_progress);
        fileIcon 			= (ImageView) findViewById(R.id.msg_send_transfer_file_icon);
        fileTextView 		= (TextView) findViewById(R.id.msg_send_transfer_file_text);
    }
    
    public void setOnClickSendFileTransfer(MsgEventListener clickLis) {
        fileIcon.setOnClickListener(clickLis);
        fileTextView.setOnClickListener(clickLis);
    }

    /**
     * 파일 전송 아이템에 대한 sendDataUpLoadFileLayout setting
     * 
     * @param sendData
     */
    public void setSendFileTransferTag(MsgData sendData) {
        fileIcon.setTag(sendData);
        fileTextView.setTag(sendData);
    }

    /**
     * 파일 업로드 진행상황을 갱신한다.
     * 
     * @param data : 업로드 중인 파일 데이터
     * @param filePath : 업로드 파일 경로
     * @param sendData : 보내는 메세지 데이터
     */
    public void updateUploadProgress(MsgFileData data,String filePath,MsgData sendData) {
        int maxProgress = 0;
        
        if (sendData.uploadFilesInfo != null && sendData.uploadFilesInfo.getFileDatas().size() > 0) {
            for (int i = 0; i < sendData.uploadFilesInfo.getFileDatas().size(); i++) {
                maxProgress += sendData.uploadFilesInfo.getFileDatas().get(i).fileSize;
            }
            
            try {
                fileUpDownProgress.setMax(maxProgress);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                fileUpDownProgress.setMax(0); //형변환시 exception이 발생할경우 넘오는값이 없기때문에 에러사항처리를 직접 해줌
            }
            
            // 암호화된 파일이면 진행률을 최대값으로 채운다.
            if (data.isEncryptedFile()) {
                fileUpDownProgress.setProgress(maxProgress);
            } else {
                fileUpDownProgress.setProgress(0);
            }
            
            for (int i = 0; i < sendData.uploadFilesInfo.getFileDatas().size(); i++) {
                if (sendData.uploadFilesInfo.getFileDatas().get(i).mFileTranslator != null) {
                    sendData.uploadFilesInfo.getFileDatas().get(i).notifyProgressBar(fileUpDownProgress);
                }
            }
        } else {
            if (TextUtils.isEmpty(filePath) == false) {
                File upFile = new File(filePath);
                maxProgress = (int) upFile.length();
            } else {
                maxProgress = (int) data.getFileSize();                
            }

            try {
                fileUpDownProgress.setMax(maxProgress);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                fileUpDownProgress.setMax(0); //형변환시 exception이 발생할경우 넘오는값이 없기때문에 에러사항처리를 직접 해줌
            }

            fileUpDownProgress.setSecondaryProgress(data.mFileTranslator.getCurrentUploadSize());
            // 암호화된 파일이면 진행률을 최대값으로 채운다.
            if (data.isEncryptedFile()) {
                fileUpDownProgress.setProgress(maxProgress);
            } else {
                fileUpDownProgress.setProgress(0);
            }
            data.notifyProgressBar(fileUpDownProgress);
        }
        
    }
    
    /**
     * Upload Start시 처리를 담당함
     * @param data
     */
    public void updateStartUploadProgress(MsgFileData data, String encodeFilePath, MsgData sendData) {
        long max = 0;
        try {
            
            if (sendData != null &&
                    sendData.uploadFilesInfo != null &&
                    sendData.uploadFilesInfo.getFileDatas().size() > 0) {
                    int maxProgress = 0;
                for (int i = 0; i < sendData.uploadFilesInfo.getFileDatas().size(); i++) {
                        maxProgress += sendData.uploadFilesInfo.getFileDatas().get(i).fileSize;
                }
                max = maxProgress;
                try {
                    fileUpDownProgress.setMax((int) max);
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                    fileUpDownProgress.setMax(0);
                }
                for (int i = 0; i < sendData.uploadFilesInfo.getFileDatas().size(); i++) {
                    if (sendData.uploadFilesInfo.getFileDatas().get(i).mFileTranslator != null) {
                        sendData.uploadFilesInfo.getFileDatas().get(i).notifyProgressBar(fileUpDownProgress);
                    }
                }
            } else {
                File f = new File(encodeFilePath);
                max = f.length();
                fileUpDownProgress.setMax((int) max);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            fileUpDownProgress.setMax(0); //형변환시 exception이 발생할경우 넘오는값이 없기때문에 에러사항처리를 직접 해줌
        }
        fileUpDownProgress.setProgress(0);
        data.notifyProgressBar(fileUpDownProgress);
    }
    
    /**
     * Encoding상태에 대해 처리한다.
     * @param c
     * @param msgKey
     * @param bombFilePath
     */
    public void updateStartEncodingProgress(Context c, String msgKey, String bombFilePath) {
        long max = 0;
        try {
            File f = new File(bombFilePath);
            max = f.length();
            fileUpDownProgress.setMax((int) max);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            fileUpDownProgress.setMax(0); //형변환시 exception이 발생할경우 넘오는값이 없기때문에 에러사항처리를 직접 해줌
        }
        fileUpDownProgress.setSecondaryProgress(0);
        FileUploadManager.getInstance(c).notifyProgressBar(msgKey, fileUpDownProgress);
    }

    /**
     * Download Start시 처리를 담당함
     * @param data
     */
    public void updateStartownloadProgress(MsgFileData data) {
        long max = 0;
        try {

            max = data.getFileSize();
            fileUpDownProgress.setMax((int) max);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            fileUpDownProgress.setMax(0); //형변환시 exception이 발생할경우 넘오는값이 없기때문에 에러사항처리를 직접 해줌
        }
        fileUpDownProgress.setProgress(data.mFileTranslator.getCurrentDownloadSize());
        data.notifyProgressBar(fileUpDownProgress);
    }
    

    /**
     * 보내는 메세지의 파일전송 상태별 처리 담당
     * @param fileStatus
     * @param msgType
     * @param data
     */
    public void viewFileTranslate(int fileStatus, int msgType, MsgFileData data) {
        switch (fileStatus) {
            
        case 1:
        case 5:
        case 6:
            updateTransferViews(fileStatus, true, msgType, data);
            break;

        case 2:
            updateTransferViews(fileStatus, false, msgType, data);
            break;

        case 3:
            updateTransferViews(fileStatus, false, msgType, data);
            break;

        case 4:
        case 7:
            updateTransferViews(fileStatus, false, msgType, data);
            break;

        }
        
    }
    
    /**
     * 보내는 메세지의 파일전송 상태별에 따른 View별 처리 담당.
     * @param status
     * @param isVisible
     * @param msgType
     * @param data
     */
    public final void updateTransferViews(int status, boolean isVisible, int msgType, MsgFileData data) {
        
        if (fileTextView == null) {
            return;
        }
        
        if (isVisible == true) { //처리중일때..
            fileUpDownProgress.setVisibility(View.VISIBLE);
            fileIcon.setVisibility(View.VISIBLE);
        } else {
            fileUpDownProgress.setVisibility(View.GONE);
            fileIcon.setVisibility(View.GONE);
        }
        
        switch (status) {
        case 3:
            if (MsgUtil.isBombMsgType(msgType) || data.hasImageThumbData() || data.hasVideoThumbData(MessageViewBinder.getRoomId(mContext))) {
                fileTextView.setVisibility(View.GONE);
            } else if (FileUtils.hasFilePathInfo(data)) {
                fileTextView.setVisibility(View.GONE);
            } else {
                fileTextView.setVisibility(View.VISIBLE);                
            }
            break;
            
        case 2:
            fileTextView.setVisibility(View.GONE);
            break;
            
        default:
            fileTextView.setVisibility(View.GONE);
            break;
        }
    }
}

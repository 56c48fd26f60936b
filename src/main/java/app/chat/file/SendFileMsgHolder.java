/*
 * Binds a sent-file chat message to its row. It inflates the row layout and looks up the bomb,
 * content and transfer views. On each bind it updates buddy info, tags views with the message and
 * picks a progress, status or error display from the file's transfer type. The base class calls
 * createContentView, then initViews, then applyTextSize, and later bindData, which calls
 * applyData; context and buddyStore are set along that sequence and later steps rely on them.
 * renderByType switches the bomb layout's emphasis and the info layout's timeout text. setListener
 * routes clicks on the bomb and transfer views to one MsgEventListener.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.buddy.db.BuddyStore;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUploadManager;
import app.notification.MsgNotiManager;
import app.prefs.SettingsManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;

import java.io.File;

public final class SendFileMsgHolder extends BaseMsgHolder
{
    public Context context;
    public BuddyStore buddyStore;
    public MsgData boundMsgData;
    public LinearLayout bombLayout;
    public TextView     bombText;
    public LinearLayout contentLayout;
    public LinearLayout bombReadLayout;
    public TextView     bombReadText;
    public ProgressBar  progressBar;
    public TextView     statusText;
    public TextView     errorText;

    /**
     * Picks one of four drawables from the two flags; for example, isRead true and isEmphasized
     * false gives msg_sndmsg_boom_n_read.
     */
    public static void setBombBackground(View target, boolean isRead, boolean isEmphasized)
    {
        if (isRead) {
            if (isEmphasized) {
                target.setBackgroundResource(R.drawable.msg_sndmsg_boom_a_read);
            } else {
                target.setBackgroundResource(R.drawable.msg_sndmsg_boom_n_read);
            }
        } else if (isEmphasized) {
            target.setBackgroundResource(R.drawable.msg_sndmsg_boom_a_unread);
        } else {
            target.setBackgroundResource(R.drawable.msg_sndmsg_boom_n_unread);
        }
    }

    @Override
    public final void applyData(MsgData data)
    {
        // Kept so setListener can attach the send result listener to the message this row last
        // showed.
        boundMsgData = data;
        if (buddyStore != null) {
            buddyStore.updateSendMsgInfo(data);
            buddyStore.setTransferInfo(data);
        }
        // Both bomb layouts are tagged with the message, replacing any tag left from an earlier
        // bind of a recycled row.
        bombLayout.setTag(data);
        bombReadLayout.setTag(data);
        setSendFileTransferView(context, data);
    }

    @Override
    public final void initViews(View parent)
    {
        // BuddyStore is built from the inflated row; applyData and renderByType use it later, and
        // renderByType casts its context field to MsgItemSendMsgInfoLayout.
        buddyStore = new BuddyStore(parent);
        initSendFileTransferView(parent);
        bombLayout = (LinearLayout) parent.findViewById(R.id.bombLayout);
        bombText = (TextView) parent.findViewById(R.id.bombText);
        contentLayout = (LinearLayout) parent.findViewById(R.id.contentLayout);
        bombReadLayout = (LinearLayout) parent.findViewById(R.id.bombReadLayout);
        bombReadText = (TextView) parent.findViewById(R.id.bombReadText);
    }

    @Override
    public final View createContentView(Context ctx, ViewGroup parent)
    {
        // Saved here because applyTextSize and applyData run later with no context argument of
        // their own.
        context = ctx;
        return LayoutInflater.from(ctx).inflate(R.layout.msg_item_send_file, parent, false);
    }

    @Override
    public final void applyTextSize()
    {
        // The saved font size preference is applied in sp to both bomb texts; a failure is only
        // logged, so row creation carries on.
        int textSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
        try {
            bombText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            bombReadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public final void updateBombView(MsgData msgdata, boolean isEmphasize)
    {
        // Content type 98 shows the content layout and marks the read layout instead
        boolean isContentType98 = false;
        // If reading the content type throws, the flag stays false and the non-98 branch runs.
        try {
            isContentType98 = msgdata.getContentType() == 98;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        if (!isContentType98) {
            bombLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            boolean isRead = msgdata.isBombMsgRead();
            // Outside type 98 the read state is drawn on bombLayout itself; type 98 draws it on
            // bombReadLayout instead.
            setBombBackground(bombLayout, isRead, isEmphasize);
            return;
        }
        bombLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        boolean isRead  = msgdata.isBombMsgRead();
        setBombBackground(bombReadLayout, isRead, isEmphasize);
    }

    public final void setFileState(int state)
    {
        // Maps a state code to which of the progress bar, status text and error text are shown.
        // State 2 shows only the error. States 1, 5 and 6 show progress and status. States 3, 4
        // and 7 hide all three. Any other code leaves the views as they were.
        switch (state)
        {
            case 2:
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                break;
            case 3:
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                break;
            case 1:
            case 5:
            case 6:
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                break;
            case 4:
            case 7:
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Must run before setSendFileTransferView or setOnClickFileTransfer, which use these three
     * views without null checks.
     */
    public void initSendFileTransferView(View parent)
    {
        progressBar = (ProgressBar) parent.findViewById(R.id.msgSndMsgFileProgressBar);
        statusText = (TextView) parent.findViewById(R.id.msgSndMsgFileStatusText);
        errorText = (TextView) parent.findViewById(R.id.msgSndMsgFileErrorText);
    }

    @Override
    public void renderByType(int render_type, MsgData msgdata)
    {
        // Types 16 and 1 hide the info layout's timeout text, while 256 and 257 show the info
        // layout and its text. Types 1 and 257 draw the bomb emphasized, and 16 and 256 draw it
        // plain. Other types change nothing.
        switch (render_type)
        {
            case 16:
                ((MsgItemSendMsgInfoLayout) buddyStore.context).setMessageTimeountText(View.INVISIBLE);
                updateBombView(msgdata, false);
                break;
            case 1:
                ((MsgItemSendMsgInfoLayout) buddyStore.context).setMessageTimeountText(View.INVISIBLE);
                updateBombView(msgdata, true);
                break;
            case 256:
                ((MsgItemSendMsgInfoLayout) buddyStore.context).setVisibility(View.VISIBLE);
                ((MsgItemSendMsgInfoLayout) buddyStore.context).setMessageTimeountText(View.VISIBLE);
                updateBombView(msgdata, false);
                break;
            case 257:
                ((MsgItemSendMsgInfoLayout) buddyStore.context).setVisibility(View.VISIBLE);
                ((MsgItemSendMsgInfoLayout) buddyStore.context).setMessageTimeountText(View.VISIBLE);
                updateBombView(msgdata, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void setVibrateAnimation(Animation vibrate1, Animation vibrate2, Animation vibrate3, final Animation vibrate4, boolean horizontal)
    {
    }

    @Override
    public void setListener(Activity activity, MsgEventListener listener)
    {
        // Dereferences boundMsgData and buddyStore without checks, so it needs createView and
        // bindData to have run first.
        boundMsgData.setOnMsgSendResultListener(listener);
        buddyStore.setRetryListener(listener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, bombLayout, listener, listener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, bombReadLayout, listener, listener);
        bombLayout.setOnClickListener(listener);
        bombReadLayout.setOnClickListener(listener);
        setOnClickFileTransfer(listener);
    }

    public void setOnClickFileTransfer(MsgEventListener listener)
    {
        statusText.setOnClickListener(listener);
        errorText.setOnClickListener(listener);
    }

    public void setSendFileTransferView(Context context, MsgData data)
    {
        // Both transfer texts are tagged before any branch, so their tags always match the message
        // just bound, even on paths that change no visibility.
        statusText.setTag(data);
        errorText.setTag(data);
        MsgFileData fileData = data.getFileData();
        // No file data means there is nothing to transfer, so the row hides progress, status and
        // error (state 3).
        if (fileData == null) {
            setFileState(3);
        } else {
            String filePath = fileData.getFilePath();
            String debug;
            // Only a message with a local file path gets a transfer display. An empty path just
            // logs and leaves the three views as a recycled row last set them.
            if (!TextUtils.isEmpty(filePath)) {
                if (LogConfig.LOG_ENABLE) {
                    debug = "송수신상태(업로드)";
                    String at[] = new String[]{"fileName=", fileData.getFileName(), ", msgTrans=", data.getDebugMsgTrans(), ", fileTrans=", fileData.getDebugFileTrans()};
                    AppLogger.logDebug(debug, at);
                }

                // Type 260 with isSending sets the bar's max to the file's byte length narrowed
                // from long to int and starts it at 0. fileData then takes over updates. When not
                // sending, the upload is cancelled and no state is set.
                if (fileData.getFileTransType() == 260) {
                    if (!fileData.isSending) {
                        MessageViewBinder.cancelFileUpload(context, data);
                    } else {
                        try {
                            File f = new File(filePath);
                            progressBar.setMax((int) f.length());

                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logException(e);
                            }
                            // A failed size lookup falls back to a max of 0.
                            progressBar.setMax(0);
                        }
                        progressBar.setProgress(0);
                        fileData.notifyProgressBar(progressBar);
                        setFileState(1);
                    }
                } else if (fileData.getFileTransType() == 259) {
                    // Without a translator object the upload is cancelled, along with the file
                    // notification keyed by the message's db sequence.
                    if (fileData.mFileTranslator == null) {
                        MessageViewBinder.cancelFileUpload(context, data);
                        MsgNotiManager.getInstance(context).cancelNotiFile(data.getdbColumnSeq());
                    } else {
                        // The max comes from the local file length, and the secondary bar takes
                        // what getCurrentUploadSize returns. The primary bar is full for an
                        // encrypted file and empty otherwise. For example, a 4000-byte encrypted
                        // file with 1500 uploaded gives max 4000, secondary 1500 and progress
                        // 4000.
                        int fileSize = (int) (!TextUtils.isEmpty(filePath) ? new File(filePath).length() : fileData.getFileSize());
                        try {
                            progressBar.setMax(fileSize);
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logException(e);
                            }
                            progressBar.setMax(0);
                        }
                        progressBar.setSecondaryProgress(fileData.mFileTranslator.getCurrentUploadSize());
                        if (fileData.isEncryptedFile()) {
                            progressBar.setProgress(fileSize);
                        } else {
                            progressBar.setProgress(0);
                        }
                        fileData.notifyProgressBar(progressBar);
                        setFileState(1);
                    }
                } else if (fileData.getFileTransType() == 261) {
                    setFileState(4);
                } else if (fileData.getFileTransType() == 264) {
                    setFileState(4);
                } else if (fileData.getFileTransType() == 263) {
                    // For type 263 the upload manager, looked up by the message's db sequence,
                    // drives the bar, and state 6 shows progress and status.
                    String dbColumnSeq = data.dbColumnSeq;
                    try {
                        File f = new File(filePath);
                        progressBar.setMax((int) f.length());
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e);
                        }
                        progressBar.setMax(0);
                    }
                    progressBar.setSecondaryProgress(0);
                    FileUploadManager.getInstance(context).notifyProgressBar(dbColumnSeq, progressBar);
                    setFileState(6);
                } else if (fileData.getFileTransType() == 258) {
                    setFileState(2);
                } else if (fileData.getFileTransType() == 257) {
                    // Type 257 follows the message's own send status. Status 2 hides everything
                    // and status 3 shows the error, each dropping the send result listener.
                    // Otherwise a running result timer hides the views, and without one the upload
                    // is cancelled.
                    int msgTransStatus = data.mDataTransStatus;
                    if (msgTransStatus == 2) {
                        data.setOnMsgSendResultListener(null);
                        setFileState(3);
                    } else if (msgTransStatus == 3) {
                        data.setOnMsgSendResultListener(null);
                        setFileState(2);
                    } else {
                        if (data.isMsgSendResultTimer()) {
                            setFileState(4);
                        } else {
                            MessageViewBinder.cancelFileUpload(context, data);
                        }
                    }
                } else {
                    // Any other transfer type hides all three views.
                    setFileState(3);
                }
            } else if (LogConfig.LOG_ENABLE) {
                filePath = "송수신상태(다운로드)";
                String[] args = new String[]{"fileName=", fileData.getFileName(), ", msgTrans=", data.getDebugMsgTrans(), ", fileTrans=", fileData.getDebugFileTrans()};
                AppLogger.logDebug(filePath, args);
            }
        }
    }
}

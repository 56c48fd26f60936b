/*
 * Renders a sent file message together with the state of its transfer. applyData reads the file's
 * transfer type and whether a local path exists, maps that pair to one of the FILE_* work codes
 * and passes it to updateTransferState. That method drives the transfer overlay and the local
 * spinner and progress text. applyData then hides every content view and shows only the set for
 * the chosen presentation, so views shown for an earlier message do not stay visible. renderByType
 * works out the preview decision again from the message instead of reading a stored flag.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemTransferFileSendLayout;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

import app.buddy.db.BuddyStore;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileIconResolver;
import app.notification.MsgNotiManager;
import app.prefs.SettingsManager;
import app.theme2.ThemeManager;

/**
 * Holder for a sent file bubble. It shows either a preview (thumbnail plus extension badge) or a
 * plain file or voice row, with a transfer overlay on top. Call order is createContentView, then
 * initViews, then applyData, and only then setListener, because setListener uses appliedMsgData.
 */
public class SendSingleFileViewHolder extends BaseMsgHolder {

    /**
     * Work codes passed to updateTransferState and on to the transfer overlay; the switch there
     * decides which of progressBar and progressText is shown for each.
     */
    public static final int FILE_TRANSLATE_UNKNOWN = -1;

    public static final int FILE_TRANSLATE_WORK = 1;
    public static final int FILE_TRANSLATE_CANCEL = 2;
    public static final int FILE_TRANSLATE_COMPLETE = 3;
    public static final int FILE_FORWARD_WORK = 4;
    public static final int FILE_DECRYPT_WORK = 5;
    public static final int FILE_ENCRYPT_WORK = 6;
    public static final int FILE_COMPRESS_WORK = 7;

    public Context context = null;
    public View itemView = null;

    public MsgHelper transferHelper = null;
    public BuddyStore msgInfoHolder = null;
    /**
     * Set by applyData and read by setListener.
     */
    public MsgData appliedMsgData = null;
    public MsgBalloonSwiperLayout balloonLayout = null;
    public LottieAnimationView lottieView = null;

    /**
     * Bubble whose background is set by setBubbleBackground and may be replaced by renderByType;
     * setListener also gives it click, long-click and touch handling.
     */
    public ViewGroup balloonContainer = null;
    public ConstraintLayout contentLayout = null;
    public RoundedImageView thumbImage = null;
    public ImageView iconView = null;
    public TextView nameText = null;
    public ImageView extensionIcon = null;
    public ImageView voiceIcon = null;
    public TextView voiceText = null;
    /**
     * Row for files with no preview that are not voice files; applyData hides it in every other
     * case.
     */
    public ConstraintLayout fileLayout = null;
    public ImageView fileIcon = null;
    public TextView fileNameText = null;
    public TextView fileSizeText = null;

    public View messageDivider = null;
    public SpannableTextView messageText = null;

    /**
     * Transfer overlay: it receives the raw work code from updateTransferState and the progress
     * updates started in applyData.
     */
    public MsgItemTransferFileSendLayout sendFileLayout;
    public ProgressBar progressBar = null;
    public TextView progressText = null;

    @Override
    public final void initViews(View view) {
        // A new helper and a new info store are created on each call, so calling initViews again
        // replaces them.
        transferHelper = new MsgHelper();
        msgInfoHolder = new BuddyStore(view);

        balloonLayout = view.findViewById(R.id.balloon_parent_layout);
        lottieView = view.findViewById(R.id.lottie_view);

        balloonContainer = view.findViewById(R.id.layout_send_image);
        contentLayout = view.findViewById(R.id.layout_send_msg_content2);
        thumbImage = view.findViewById(R.id.iv_file_thumb);
        iconView = view.findViewById(R.id.iv_file_ic);
        nameText = view.findViewById(R.id.tv_file_name);
        extensionIcon = view.findViewById(R.id.file_extension_icon);
        voiceIcon = view.findViewById(R.id.btn_play_voice);
        voiceText = view.findViewById(R.id.tv_voice_duration);
        fileLayout = view.findViewById(R.id.layout_send_file_content2);
        fileIcon = view.findViewById(R.id.iv_file_ic2);
        fileNameText = view.findViewById(R.id.tv_file_name2);
        fileSizeText = view.findViewById(R.id.tv_file_size2);

        messageDivider = view.findViewById(R.id.tv_view_line);
        messageText = view.findViewById(R.id.tv_msg_content);
        sendFileLayout = view.findViewById(R.id.layout_send_file_trans);
        progressBar = view.findViewById(R.id.pb_file_circle);
        progressText = view.findViewById(R.id.tv_file_down3);
    }

    @Override
    public final View createContentView(Context context, ViewGroup parent) {
        this.context = context;
        // Passing parent with attachToRoot false lets the parent supply layout parameters without
        // the view being attached here.
        itemView = LayoutInflater.from(context).inflate(R.layout.include_msg_item_right_image, parent, false);

        return itemView;
    }

    @Override
    public final void applyTextSize() {
        // With a font setting of 16 the file name is 14sp, the file size 13sp and the caption
        // 16sp; theme colors are set before the sizes.
        int msgFontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
        try {
            ThemeManager.getInstance(context).setMsgThemeSendFile(context, fileNameText, messageText, voiceText);
            fileNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgFontSize - 2);
            fileSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgFontSize - 3);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgFontSize);
        } catch (Exception ignore) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(ignore);
            }
        }
    }

    @Override
    public final void applyData(MsgData msgData) {
        // Stored first, so setListener can use it even when the message turns out to have no file
        // data.
        this.appliedMsgData = msgData;
        if (msgInfoHolder != null) {
            msgInfoHolder.updateSendMsgInfo(msgData);
        }

        // Every clickable part carries the message as its tag, so the message can be read back
        // from whichever view receives an event.
        balloonLayout.setTag(msgData);
        balloonContainer.setTag(msgData);
        contentLayout.setTag(msgData);
        thumbImage.setTag(msgData);
        iconView.setTag(msgData);
        nameText.setTag(msgData);
        voiceIcon.setTag(msgData);
        voiceText.setTag(msgData);
        fileLayout.setTag(msgData);
        fileIcon.setTag(msgData);
        fileNameText.setTag(msgData);
        sendFileLayout.setSendFileTransferTag(msgData);
        progressText.setTag(msgData);

        Context context = this.context;

        MsgFileData fileData = msgData.getFileData();
        // Without file data, only the overlay is set to complete; visibility, background, caption
        // and swipe are not touched on this path.
        if (fileData == null) {
            updateTransferState(FILE_TRANSLATE_COMPLETE, msgData);
        } else {
            final String roomID = MessageViewBinder.getRoomId(context);
            String msgContent = msgData.getMessage();
            // True selects the plain row or voice layout and false the thumbnail preview;
            // renderByType repeats the same test.
            boolean isOtherFileType = MessageViewBinder.isNoPreviewContent(context, msgContent, fileData);

            MsgFileData fileInfo = msgData.getFileData();
            String filePath = fileInfo.getFilePath();

            // The overlay is made visible for every message with file data; updateTransferState
            // then decides what it shows.
            sendFileLayout.setVisibility(View.VISIBLE);
            // When a local path exists, cancels go through cancelFileUpload; when it is empty,
            // they go through cancelFileDownload. The same type codes, such as 259 and 258,
            // therefore lead to different calls on each side.
            if (!TextUtils.isEmpty(filePath)) {
                if (LogConfig.LOG_ENABLE) {
                    MsgHelper.loggingTransfer("SendFileViewHolder(Progress)", msgData, -1);
                }
                boolean isTransfer = false;
                // hasBlockedMember is asked only for types 260 and 259. For every other type
                // isTransfer stays false.
                if ((fileInfo.getFileTransType() == 260) || (fileInfo.getFileTransType() == 259)) {
                    isTransfer = MsgHelper.hasBlockedMember(context);
                }
                // Each type yields at most one updateTransferState call. Some sub-cases (not
                // sending, no translator, no running timer) only cancel and leave the overlay
                // state as it was.
                if (fileInfo.getFileTransType() == 264) {
                    updateTransferState(FILE_FORWARD_WORK, msgData);
                } else if (fileInfo.getFileTransType() == 260) {
                    // The isSending check below runs only when this cancel did not fire, so the
                    // cancel state is not overwritten.
                    if (isTransfer) {
                        updateTransferState(FILE_TRANSLATE_CANCEL, msgData);
                        MessageViewBinder.cancelFileUpload(context, msgData);
                    } else if (!fileInfo.isSending) {
                        MessageViewBinder.cancelFileUpload(context, msgData);
                    } else {
                        sendFileLayout.updateStartUploadProgress(fileInfo, filePath, null);
                        updateTransferState(FILE_TRANSLATE_WORK, msgData);
                    }
                } else if (fileInfo.getFileTransType() == 259) {
                    // Otherwise, with no mFileTranslator the upload is cancelled and the file
                    // notification keyed by dbColumnSeq is removed as well. With a translator,
                    // progress is resumed.
                    if (isTransfer) {
                        updateTransferState(FILE_TRANSLATE_CANCEL, msgData);
                        MessageViewBinder.cancelFileUpload(context, msgData);
                        MsgNotiManager.getInstance(context).cancelNotiFile(msgData.getdbColumnSeq());
                    } else if (fileInfo.mFileTranslator == null) {
                        MessageViewBinder.cancelFileUpload(context, msgData);
                        MsgNotiManager.getInstance(context).cancelNotiFile(msgData.getdbColumnSeq());
                    } else {
                        sendFileLayout.updateUploadProgress(fileInfo, filePath, msgData);
                        updateTransferState(FILE_TRANSLATE_WORK, msgData);
                    }
                } else if (fileInfo.getFileTransType() == 263) {
                    // Encoding progress is keyed by the message's database sequence and by the
                    // local path.
                    sendFileLayout.updateStartEncodingProgress(this.context, msgData.dbColumnSeq, filePath);
                    updateTransferState(FILE_ENCRYPT_WORK, msgData);
                } else if (fileInfo.getFileTransType() == 258) {
                    updateTransferState(FILE_TRANSLATE_CANCEL, msgData);
                } else if (fileInfo.getFileTransType() == 257) {

                    // Statuses 2 and 3 end the send: the result listener is cleared, then complete
                    // or cancel is shown. For example, type 257 with status 3 gives
                    // FILE_TRANSLATE_CANCEL.
                    if (msgData.mDataTransStatus == 2) {
                        msgData.setOnMsgSendResultListener(null);
                        updateTransferState(FILE_TRANSLATE_COMPLETE, msgData);
                    } else if (msgData.mDataTransStatus == 3) {
                        msgData.setOnMsgSendResultListener(null);
                        updateTransferState(FILE_TRANSLATE_CANCEL, msgData);
                    } else {
                        // For any other status, a running result timer keeps the spinner through
                        // FILE_FORWARD_WORK; without a timer the upload is cancelled.
                        if (msgData.isMsgSendResultTimer()) {
                            updateTransferState(FILE_FORWARD_WORK, msgData);
                        } else {
                            MessageViewBinder.cancelFileUpload(context, msgData);
                        }
                    }

                } else if (fileInfo.getFileTransType() == 261) {
                    updateTransferState(FILE_FORWARD_WORK, msgData);
                } else {
                    // Types not listed above, 262 for example, count as finished when a local path
                    // exists.
                    updateTransferState(FILE_TRANSLATE_COMPLETE, msgData);
                }
            } else {
                if (LogConfig.LOG_ENABLE) {
                    MsgHelper.loggingTransfer("SendFileViewHolder(NotFinish)", msgData, -1);
                }

                // Empty path: type 259 resumes download progress when a translator exists;
                // otherwise it cancels the download without setting a state.
                if (fileInfo.getFileTransType() == 259) {
                    if (fileInfo.mFileTranslator == null) {
                        MessageViewBinder.cancelFileDownload(context, msgData);
                    } else {
                        sendFileLayout.updateStartownloadProgress(fileInfo);
                        updateTransferState(FILE_TRANSLATE_WORK, msgData);
                    }
                } else if (fileInfo.getFileTransType() == 262) {
                    updateTransferState(FILE_DECRYPT_WORK, msgData);
                } else if (fileInfo.getFileTransType() == 258) {
                    updateTransferState(FILE_TRANSLATE_CANCEL, msgData);
                } else {
                    updateTransferState(FILE_TRANSLATE_COMPLETE, msgData);
                }
            }
            // For bubbles with no preview, renderByType may later replace this background.
            MessageViewBinder.setBubbleBackground(context, isOtherFileType, true, balloonContainer);

            // Key passed to the voice play view.
            String messageID = msgData.dbColumnSeq;

            // Everything is hidden first; the branches below make only their own views visible
            // again.
            contentLayout.setVisibility(View.GONE);
            thumbImage.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            extensionIcon.setVisibility(View.GONE);
            voiceIcon.setVisibility(View.GONE);
            voiceText.setVisibility(View.GONE);
            fileLayout.setVisibility(View.GONE);
            fileIcon.setVisibility(View.GONE);
            fileNameText.setVisibility(View.GONE);
            fileSizeText.setVisibility(View.GONE);
            if (isOtherFileType) {
                if (fileData.isVoiceFile()) {
                    // For voice, visibility of the voice views is left to bindVoicePlayView, and
                    // the file row stays hidden.
                    MessageViewBinder.bindVoicePlayView(messageID, fileData, voiceIcon, voiceText, context.getString(R.string.text_press_for_play));
                } else {
                    fileLayout.setVisibility(View.VISIBLE);
                    fileIcon.setVisibility(View.VISIBLE);
                    // Clears the current drawable before the resolved icon is set.
                    fileIcon.setImageResource(0);
                    fileIcon.setImageResource(FileIconResolver.getFileIconRes(true, roomID, fileData.getFileType(), fileData.getMimeType(), fileData.getFileExtension()));
                    MessageViewBinder.setFileNameText(context, true, fileData, fileNameText);
                    MessageViewBinder.setFileSizeText(context, fileData.getFileSize(), fileSizeText);
                }
            } else {
                // Preview path: the binder gets this holder along with the content layout and
                // thumbnail, and the extension badge is chosen from the MIME type.
                MessageViewBinder.bindImageMessageView(context, roomID, fileData, this, contentLayout, thumbImage);
                FileIconResolver.setFileExtensionView(extensionIcon, fileData.getMimeType());
            }

            // The caption is reset even when it stays hidden, so text from an earlier bind cannot
            // reappear. It shows only on bubbles with no preview and non-empty message text.
            messageDivider.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            messageText.setText("");
            if (isOtherFileType && (!TextUtils.isEmpty(msgContent))) {
                messageDivider.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.VISIBLE);
                MessageViewBinder.setLinkedText(context, messageText, msgContent, false);
            }
            // Swipe binding runs only when file data exists.
            MessageViewBinder.bindSwipeListener(this.context, msgData, balloonLayout, lottieView);
        }
    }

    /**
     * The overlay always receives workType unchanged, while the spinner and progress text follow
     * _workType.
     */
    public final void updateTransferState(int workType, MsgData msgData) {
        int msgContentType = msgData.getContentType();
        MsgFileData fileInfo = msgData.getFileData();
        sendFileLayout.viewFileTranslate(workType, msgContentType, fileInfo);
        // When getDataTransStatus() is 2, the local views are forced to the complete layout. For
        // example, workType 4 with status 2 passes 4 to the overlay but hides both the spinner and
        // the progress text.
        boolean isSendMsgFailed = (msgData.getDataTransStatus() == 2);
        int _workType = isSendMsgFailed ? FILE_TRANSLATE_COMPLETE : workType;
        switch (_workType) {
            case FILE_TRANSLATE_CANCEL:
                // progressBar is used without a null check, so the inflated layout must contain
                // it; progressText is checked before each use.
                progressBar.setVisibility(View.GONE);
                if (progressText != null) {
                    progressText.setVisibility(View.VISIBLE);
                }
                break;
            case FILE_TRANSLATE_COMPLETE:
                progressBar.setVisibility(View.GONE);
                if (progressText != null) {
                    progressText.setVisibility(View.GONE);
                }
                break;
            // Only these two codes show the spinner.
            case FILE_FORWARD_WORK:
            case FILE_COMPRESS_WORK:
                progressBar.setVisibility(View.VISIBLE);
                if (progressText != null) {
                    progressText.setVisibility(View.GONE);
                }
                break;
            case FILE_TRANSLATE_WORK:
            case FILE_ENCRYPT_WORK:
            case FILE_DECRYPT_WORK:
                progressBar.setVisibility(View.GONE);
                if (progressText != null) {
                    progressText.setVisibility(View.GONE);
                }
                break;
            // FILE_TRANSLATE_UNKNOWN and any unlisted code leave both views as they were.
            default:
                break;
        }
    }

    /**
     * Answers from the current visibility of the overlay's progress view, not from the message's
     * transfer type.
     */
    public boolean isProgress(MsgData msgData) {
        if (sendFileLayout.fileUpDownProgress.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void renderByType(int vibrateType, MsgData msgData) {
        boolean isOtherFileType = false;
        // Without file data the flag stays false, and only the timeout text is updated.
        if (msgData.getFileData() != null) {
            String msgContent = msgData.getMessage();
            isOtherFileType = MessageViewBinder.isNoPreviewContent(context, msgContent, msgData.getFileData());
        }

        // Preview bubbles keep the background set in applyData; only bubbles with no preview
        // switch between plain (1, 257) and buzz (16, 256).
        if (isOtherFileType) {
            switch (vibrateType) {
                case 1:
                    balloonContainer.setBackgroundResource(R.drawable.img_balloon_fox);
                    break;
                case 16:
                    balloonContainer.setBackgroundResource(R.drawable.img_balloon_fox_buzz);
                    break;
                case 256:
                    balloonContainer.setBackgroundResource(R.drawable.img_balloon_fox_buzz);
                    break;
                case 257:
                    balloonContainer.setBackgroundResource(R.drawable.img_balloon_fox);
                    break;
            }
        }

        // The timeout text is visible for 256 and 257 and invisible for 1 and 16; other codes
        // change nothing.
        switch (vibrateType) {
            case 1:
                ((MsgItemSendMsgInfoLayout) msgInfoHolder.context).setMessageTimeountText(View.INVISIBLE);
                break;
            case 16:
                ((MsgItemSendMsgInfoLayout) msgInfoHolder.context).setMessageTimeountText(View.INVISIBLE);
                break;
            case 256:
                ((MsgItemSendMsgInfoLayout) msgInfoHolder.context).setMessageTimeountText(View.VISIBLE);
                break;
            case 257:
                ((MsgItemSendMsgInfoLayout) msgInfoHolder.context).setMessageTimeountText(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setListener(Activity activity, MsgEventListener l) {
        // appliedMsgData is null until applyData runs. One listener handles click, long-click and touch
        // on every part of the bubble.
        appliedMsgData.setOnMsgSendResultListener(l);
        balloonContainer.setOnClickListener(l);
        MessageViewBinder.setLongClickAndTouchListeners(activity, balloonContainer, l, l);
        contentLayout.setOnClickListener(l);
        thumbImage.setOnClickListener(l);
        iconView.setOnClickListener(l);
        nameText.setOnClickListener(l);
        voiceIcon.setOnClickListener(l);
        voiceText.setOnClickListener(l);
        fileLayout.setOnClickListener(l);
        fileIcon.setOnClickListener(l);
        fileNameText.setOnClickListener(l);
        MessageViewBinder.setLongClickAndTouchListeners(activity, contentLayout, l, l);
        MessageViewBinder.setLongClickAndTouchListeners(activity, thumbImage, l, l);
        MessageViewBinder.setLongClickAndTouchListeners(activity, iconView, l, l);
        MessageViewBinder.setLongClickAndTouchListeners(activity, nameText, l, l);
        MessageViewBinder.setLongClickAndTouchListeners(activity, voiceIcon, l, l);
        MessageViewBinder.setLongClickAndTouchListeners(activity, voiceText, l, l);
        MessageViewBinder.setLongClickAndTouchListeners(activity, fileLayout, l, l);
        MessageViewBinder.setLongClickAndTouchListeners(activity, fileIcon, l, l);
        MessageViewBinder.setLongClickAndTouchListeners(activity, fileNameText, l, l);

        // The overlay and the progress text get the same listener, so taps on the transfer
        // controls reach it too.
        sendFileLayout.setOnClickSendFileTransfer(l);
        progressText.setOnClickListener(l);
    }

    @Override
    public void setVibrateAnimation(Animation a, Animation b, Animation c, Animation d, boolean isSendMsg) {
        // Plays only for sent messages, after createContentView has set itemView.
        if ((isSendMsg) && (itemView != null)) {
            BaseMsgHolder.playAnimationChain(itemView, a, b, c, d);
        }
    }
}

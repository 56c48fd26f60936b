/*
 * Renders one sent-file chat row: a grid of file thumbnails, or a fallback panel with an icon,
 * name and size when no preview can be shown, plus a transfer area with a progress bar and status
 * text. createContentView and initViews must run first to inflate the row and find its views.
 * applyData then keeps the message, tags each view with it, builds fileList from either the upload
 * list or the JSON bundle in fileContent, sizes the grid through setupGrid, picks a panel and maps
 * the transfer type code to a setProgressState call. renderByType reuses that fileList and
 * setListener reads the stored message, so both depend on an earlier applyData.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.drabenia.android.brarinor.uc3.msg.data.MsgBundleImageData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgBundleImageDataBase;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemTransferFileSendLayout;

import app.async.NumberUtils;
import app.buddy.db.BuddyStore;
import app.callback.TaggedCallback;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.MsgNotiManager;
import app.prefs.SettingsManager;

import java.util.ArrayList;

public class SendFileViewHolder extends BaseMsgHolder {
    /**
     * Codes for setProgressState: 1, 5 and 6 hide both the progress bar and the status text, 4 and
     * 7 show the bar, 2 shows the status text, and 3 hides both; any other value, such as -1,
     * leaves both views as they were.
     */
    public static final int FILE_TRANSLATE_CANCEL = 2;
    public static final int FILE_TRANSLATE_COMPLETE = 3;
    public static final int FILE_FORWARD_WORK = 4;
    public static final int FILE_DECRYPT_WORK = 5;
    public static final int FILE_ENCRYPT_WORK = 6;
    public static final int FILE_COMPRESS_WORK = 7;

    public static final int FILE_TRANSLATE_WORK = 1;
    public static final int FILE_TRANSLATE_UNKNOWN = -1;

    /**
     * Self-reference, assigned in createContentView.
     */
    public SendFileViewHolder viewHolder = null;
    public MsgHelper transferStateChecker = null;

    public BuddyStore itemHelper = null;

    public Context context = null;
    public View itemView = null;
    public MsgData message = null;

    public MsgBalloonSwiperLayout swiperLayout = null;
    public LottieAnimationView lottieView = null;

    public ViewGroup contentLayout = null;
    public ConstraintLayout normalLayout = null;
    public RecyclerView recyclerView = null;
    public FileListAdapter thumbnailAdapter = null;

    /**
     * Number of three-item rows counted by the last setupGrid call.
     */
    public int spanCount = 0;
    /**
     * Raw list of MsgFileData built by applyData, one entry per file; null when the last message
     * had no file data, which renderByType checks.
     */
    public ArrayList fileList = null;

    public ConstraintLayout failedLayout = null;
    public ImageView failedIcon = null;
    public TextView failedNameText = null;
    public TextView failedSizeText = null;
    public MsgItemTransferFileSendLayout transferLayout;
    public ProgressBar progressBar = null;
    public TextView statusText = null;

    @Override
    public final View createContentView(Context context, ViewGroup parent) {
        this.viewHolder = this;
        this.context = context;

        final LayoutInflater inflater = LayoutInflater.from(context);
        itemView = inflater.inflate(2131493178, parent, false);

        return itemView;
    }

    @Override
    public final void initViews(@NonNull View view) {
        this.transferStateChecker = new MsgHelper();

        this.itemHelper = new BuddyStore(view);

        this.swiperLayout = view.findViewById(2131296404);
        this.lottieView = view.findViewById(2131297990);

        this.contentLayout = view.findViewById(2131297841);

        this.normalLayout = view.findViewById(2131296936);
        this.recyclerView = view.findViewById(2131297743);
        this.thumbnailAdapter = new FileListAdapter();
        // Adapter events reach this holder through a TaggedCallback that carries it and the value
        // 14.
        this.thumbnailAdapter.setOnEventListener(new TaggedCallback(this, 14));
        // The adapter is attached once here; setupGrid replaces the grid layout manager on every
        // bind that has files.
        recyclerView.setAdapter(thumbnailAdapter);

        this.failedLayout = view.findViewById(2131297092);
        this.failedIcon = view.findViewById(2131297842);
        this.failedNameText = view.findViewById(2131297845);
        this.failedSizeText = view.findViewById(2131297848);

        this.transferLayout = view.findViewById(2131297846);
        this.progressBar = view.findViewById(2131297843);
        this.statusText = view.findViewById(2131297847);
    }

    @Override
    public final void applyData(@NonNull MsgData msgData) {
        // Kept for setListener, which registers the send-result listener on it.
        this.message = msgData;

        if (null != itemHelper) {
            itemHelper.updateSendMsgInfo(msgData);
        }

        // Every clickable view carries the message as its tag, so a handler that receives only the
        // view can get back to the message; the tags are rewritten on each bind because the holder
        // is reused.
        swiperLayout.setTag(msgData);

        contentLayout.setTag(msgData);

        normalLayout.setTag(msgData);
        recyclerView.setTag(msgData);

        failedLayout.setTag(msgData);
        failedIcon.setTag(msgData);
        failedNameText.setTag(msgData);
        failedSizeText.setTag(msgData);

        if (null != thumbnailAdapter) {
            thumbnailAdapter.setTag(msgData);
        }

        transferLayout.setSendFileTransferTag(msgData);
        statusText.setTag(msgData);

        MsgFileData fileData = msgData.getFileData();
        boolean isFailedFile = false;
        // Without file data only the progress state is set; the panels, swipe listener and
        // transfer area are left as an earlier bind set them.
        if (fileData == null) {
            fileList = null;
            // default check
            setProgressState(FILE_TRANSLATE_COMPLETE, msgData);
        } else {
            fileList = new ArrayList();
            if (fileData.fileContent == null) {
                // In the upload branch this preview check stands unless the upload info is missing
                // or building the list throws, either of which forces the failed panel.
                isFailedFile = MessageViewBinder.isNoPreviewContent(context, msgData.getMessage(), msgData.getFileData());
                try {
                    if (msgData.uploadFilesInfo != null) {
                        // getFileDatas is read with the same index as getFiles, so a shorter list
                        // throws and ends in the catch.
                        int uploadCount = msgData.uploadFilesInfo.getFiles().size();
                        setupGrid(uploadCount);

                        for (int i = 0; i < uploadCount; i++) {
                            // Each entry is a clone of the message's file data with only the path
                            // and MIME type replaced; for example three uploads give three clones
                            // that differ in just those two fields.
                            MsgFileData temp = (MsgFileData) fileData.clone();
                            temp.filePath = msgData.uploadFilesInfo.getFiles().get(i);
                            temp.mimeType = msgData.uploadFilesInfo.getFileDatas().get(i).getMimeType();
                            fileList.add(temp);
                        }
                        if (null != thumbnailAdapter) {
                            // The upload branch passes false here, the bundle branch passes true.
                            thumbnailAdapter.setList(fileList, false);
                        }
                    } else {
                        isFailedFile = true;
                    }
                } catch (Exception e) {
                    isFailedFile = true;
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            } else {
                try {
                    // Malformed JSON, a missing list or an empty one all end in the catch and show
                    // the failed panel; an empty list fails at fileList.get(0) below.
                    MsgBundleImageDataBase bundleImage = new Gson().fromJson(fileData.fileContent, MsgBundleImageDataBase.class);
                    long totalSize = 0;
                    ArrayList<MsgBundleImageData> ct = bundleImage.getCt();
                    setupGrid(ct.size());

                    for (int i = 0; i < ct.size(); i++) {
                        // Each entry's size string goes through NumberUtils.toLong with 0 as its
                        // fallback argument and is summed, so sizes 100 and 50 give a total of
                        // 150.
                        totalSize += NumberUtils.toLong(ct.get(i).getSize(), 0L);
                        MsgFileData temp = MessageViewBinder.setMsgFileData(context, fileData, ct.get(i));
                        fileList.add(temp);
                    }

                    String fileName = ((MsgFileData) fileList.get(0)).getFileName();
                    // The bundle name is written onto the message's own file data, formatted with
                    // the first file's name and the count of the other files; four files give that
                    // name and 3. The failed panel below reads this field and bundleFileSize.
                    fileData.bundleFileName = String.format(context.getString(2131953760), fileName, ct.size() - 1);
                    fileData.bundleFileSize = totalSize;
                    if (null != thumbnailAdapter) {
                        thumbnailAdapter.setList(fileList, true);
                    }

                    // Decided only after the whole list is built, from the message text and every
                    // entry.
                    isFailedFile = MessageViewBinder.isNoPreviewFileList(msgData.getMessage(), fileList);
                } catch (Exception e) {
                    isFailedFile = true;
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            }

            // The bubble background follows the failed flag; renderByType can later replace it for
            // failed rows according to view type.
            MessageViewBinder.setBubbleBackground(context, isFailedFile, true, this.contentLayout);

            // Everything is hidden first and only one panel is then shown, since a reused row may
            // still show the previous message's panel.
            normalLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            failedLayout.setVisibility(View.GONE);
            failedIcon.setVisibility(View.GONE);
            failedNameText.setVisibility(View.GONE);
            failedSizeText.setVisibility(View.GONE);
            if (isFailedFile) {
                failedLayout.setVisibility(View.VISIBLE);
                failedIcon.setVisibility(View.VISIBLE);
                failedIcon.setImageResource(2131231857);

                // The upload branch never sets bundleFileName, so there the fixed string resource
                // is shown unless the file data already carries a name.
                if (fileData.bundleFileName == null) {
                    failedNameText.setVisibility(View.VISIBLE);
                    failedNameText.setText(2131954051);
                } else {
                    failedNameText.setVisibility(View.VISIBLE);
                    failedNameText.setText(fileData.bundleFileName);
                }

                // A zero total, as in the upload branch, hides the size line.
                if (fileData.bundleFileSize == 0) {
                    failedSizeText.setVisibility(View.GONE);
                } else {
                    MessageViewBinder.setFileSizeText(context, fileData.bundleFileSize, failedSizeText);
                }
            } else {
                normalLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // item swipe
            MessageViewBinder.bindSwipeListener(context, msgData, swiperLayout, lottieView);

            MsgFileData msgFileData = msgData.getFileData();
            String path = msgFileData.getFilePath();

            // The transfer area is shown for every row with file data; its progress state then
            // follows from the path and the transfer type code.
            transferLayout.setVisibility(View.VISIBLE);
            // progress state chosen by the file's transfer type code
            if (!TextUtils.isEmpty(path)) {
                if (LogConfig.LOG_ENABLE) {
                    MsgHelper.loggingTransfer("SendFileViewHolder(Progress)", msgData, -1);
                }

                // hasBlockedMember is consulted only for types 260 and 259; for every other type
                // isBlocked is false.
                boolean isBlocked = msgFileData.getFileTransType() == 260 || msgFileData.getFileTransType() == 259 ? MsgHelper.hasBlockedMember(context) : false;
                if (msgFileData.getFileTransType() == 264) {
                    setProgressState(FILE_FORWARD_WORK, msgData);
                } else if (msgFileData.getFileTransType() == 260) {
                    // A blocked cancel skips the sending check below.
                    if (isBlocked) {
                        setProgressState(FILE_TRANSLATE_CANCEL, msgData);
                        MessageViewBinder.cancelFileUpload(context, msgData);
                    } else if (!msgFileData.isSending) {
                        // When not sending, the upload is cancelled with no setProgressState call,
                        // so the progress views keep their current state.
                        MessageViewBinder.cancelFileUpload(context, msgData);
                    } else {
                        transferLayout.updateStartUploadProgress(msgFileData, path, msgData);
                        setProgressState(FILE_TRANSLATE_WORK, msgData);
                    }
                } else if (msgFileData.getFileTransType() == 259) {
                    // Otherwise, without a translator, the upload is cancelled and its
                    // notification, keyed by the message's row sequence, is removed.
                    if (isBlocked) {
                        setProgressState(FILE_TRANSLATE_CANCEL, msgData);
                        MessageViewBinder.cancelFileUpload(context, msgData);
                        MsgNotiManager.getInstance(context).cancelNotiFile(msgData.getdbColumnSeq());
                    } else if (msgFileData.mFileTranslator == null) {
                        MessageViewBinder.cancelFileUpload(context, msgData);
                        MsgNotiManager.getInstance(context).cancelNotiFile(msgData.getdbColumnSeq());
                    } else {
                        // set up progress
                        transferLayout.updateUploadProgress(msgFileData, path, msgData);

                        setProgressState(FILE_TRANSLATE_WORK, msgData);
                    }
                } else if (msgFileData.getFileTransType() == 263) {
                    // Encoding progress is keyed by the message's dbColumnSeq together with the
                    // file path.
                    transferLayout.updateStartEncodingProgress(context, msgData.dbColumnSeq, path);
                    setProgressState(FILE_ENCRYPT_WORK, msgData);
                } else if (msgFileData.getFileTransType() == 258) {
                    setProgressState(FILE_TRANSLATE_CANCEL, msgData);
                } else if (msgFileData.getFileTransType() == 257) {
                    // For type 257 the message's transfer status decides: 2 clears the send-result
                    // listener and completes, 3 clears it and cancels, otherwise a running result
                    // timer shows forward work, and with no timer the upload is cancelled without
                    // a state change.
                    int transStatus = msgData.mDataTransStatus;
                    if (transStatus == 2) {
                        msgData.setOnMsgSendResultListener(null);
                        setProgressState(FILE_TRANSLATE_COMPLETE, msgData);
                    } else if (transStatus == 3) {
                        msgData.setOnMsgSendResultListener(null);
                        setProgressState(FILE_TRANSLATE_CANCEL, msgData);
                    } else if (msgData.isMsgSendResultTimer()) {
                        setProgressState(FILE_FORWARD_WORK, msgData);
                    } else {
                        MessageViewBinder.cancelFileUpload(context, msgData);
                    }
                } else if (msgFileData.getFileTransType() == 261) {
                    setProgressState(FILE_FORWARD_WORK, msgData);
                } else {
                    setProgressState(FILE_TRANSLATE_COMPLETE, msgData);
                }
            } else {
                if (LogConfig.LOG_ENABLE) {
                    MsgHelper.loggingTransfer("SendFileViewHolder(NotFinish)", msgData, -1);
                }

                // With an empty path only 259, 262 and 258 have their own handling; types such as
                // 260, 263 or 264 fall through to the complete state here.
                if (msgFileData.getFileTransType() == 259) {
                    if (msgFileData.mFileTranslator == null) {
                        // Without a translator the download is cancelled and setProgressState is
                        // not called.
                        MessageViewBinder.cancelFileDownload(context, msgData);
                    } else {
                        // set up progress
                        transferLayout.updateStartownloadProgress(msgFileData);

                        setProgressState(FILE_TRANSLATE_WORK, msgData);
                    }
                } else if (msgFileData.getFileTransType() == 262) {
                    setProgressState(FILE_DECRYPT_WORK, msgData);
                } else if (msgFileData.getFileTransType() == 258) {
                    setProgressState(FILE_TRANSLATE_CANCEL, msgData);
                } else {
                    setProgressState(FILE_TRANSLATE_COMPLETE, msgData);
                }
            }
        }
    }

    /**
     * Splits a file count into rows of 2 or 3 and keeps only how many rows hold 3, in spanCount.
     * Traced: 2 gives [2] so 0, 4 gives [2,2] so 0, 5 gives [3,2] so 1, 6 gives [3,3] so 2, 7
     * gives [3,2,2] so 1. A count of 0 or 1 also yields a single 3, since the last branch adds 3
     * and the next pass breaks on the negative count.
     */
    public final void setupGrid(int originCount) {
        ArrayList quotient = new ArrayList();
        int count = originCount;
        if (originCount == 2) {
            quotient.add(2);
        } else if (originCount == 3) {
            quotient.add(3);
        } else {
            while (true) {
                if (count < 0) break;
                if (count - 3 == 1) {
                    quotient.add(2);
                    count -= 2;
                } else if (count - 3 == -1) {
                    quotient.add(2);
                    break;
                } else if (count - 3 == 0) {
                    quotient.add(3);
                    break;
                } else {
                    quotient.add(3);
                    count -= 3;
                }
            }
        }

        int threeCount = 0;
        for (int i = 0; i < quotient.size(); i++) {
            if ((int) quotient.get(i) == 3) {
                threeCount += 1;
            }
        }
        spanCount = threeCount;

        // Six columns divide evenly into rows of 2 or 3; each call replaces the layout manager and
        // a span lookup built with this holder.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
        gridLayoutManager.setSpanSizeLookup(new SendFileSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public final void applyTextSize() {
        int fontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
        try {
            // Name text is 2sp and size text 3sp below the message font size, so 16 gives 14 and
            // 13; a throw here is only logged when logging is enabled.
            failedNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
            failedSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 3);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public final void setProgressState(int state, MsgData msgData) {
        int messageType = msgData.getContentType();
        MsgFileData fileData = msgData.getFileData();

        // transferLayout receives the requested state before the override below, so with transfer
        // status 2 it still sees, say, FILE_FORWARD_WORK while the bar and status text follow
        // FILE_TRANSLATE_COMPLETE and are hidden.
        transferLayout.viewFileTranslate(state, messageType, fileData);

        boolean isErrorFile = (msgData.getDataTransStatus() == 2);
        if (isErrorFile) {
            state = FILE_TRANSLATE_COMPLETE;
        }

        // statusText is null-checked but progressBar is not, so initViews must have found the bar;
        // a state outside these cases changes neither view.
        switch (state) {
            case FILE_TRANSLATE_WORK:
            case FILE_DECRYPT_WORK:
            case FILE_ENCRYPT_WORK:
                progressBar.setVisibility(View.GONE);
                if (statusText != null) {
                    statusText.setVisibility(View.GONE);
                }
                break;

            case FILE_FORWARD_WORK:
            case FILE_COMPRESS_WORK:
                progressBar.setVisibility(View.VISIBLE);
                if (statusText != null) {
                    statusText.setVisibility(View.GONE);
                }
                break;

            case FILE_TRANSLATE_CANCEL:
                progressBar.setVisibility(View.GONE);
                if (statusText != null) {
                    statusText.setVisibility(View.VISIBLE);
                }
                break;

            case FILE_TRANSLATE_COMPLETE:
                progressBar.setVisibility(View.GONE);
                if (statusText != null) {
                    statusText.setVisibility(View.GONE);
                }
                break;
        }
    }

    public boolean isProgress(MsgData msgData) {
        // msgData is not read; the result depends only on whether the transfer layout's progress
        // view is visible at this moment.
        if (transferLayout.fileUpDownProgress.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void renderByType(int viewType, @NonNull MsgData msgData) {
        boolean isFailedFile = false;
        if (msgData.getFileData() != null) {
            isFailedFile = MessageViewBinder.isNoPreviewContent(context, msgData.getMessage(), msgData.getFileData());
        }

        // fileList holds the list built by the last applyData, or null when that message had no
        // file data. When it is set, its check replaces the preview check.
        if (fileList != null) {
            isFailedFile = MessageViewBinder.isNoPreviewFileList(msgData.getMessage(), fileList);
        }

        // Only failed rows get a background by type: 1 and 257 share one, 16 and 256 the other;
        // non-failed rows keep the background applyData chose.
        if (isFailedFile) {
            switch (viewType) {
                case 1:
                case 257:
                    contentLayout.setBackgroundResource(2131232422);
                    break;

                case 16:
                case 256:
                    contentLayout.setBackgroundResource(2131232423);
                    break;
            }
        }

        // 1 and 16 pass 4 to the info layout, 256 and 257 pass 0; any other type leaves it
        // unchanged.
        switch (viewType) {
            case 1:
            case 16:
                ((MsgItemSendMsgInfoLayout) itemHelper.context).setMessageTimeountText(4);
                break;

            case 256:
            case 257:
                ((MsgItemSendMsgInfoLayout) itemHelper.context).setMessageTimeountText(0);
                break;
        }
    }

    @Override
    public void setVibrateAnimation(Animation anim, Animation anim2, Animation anim3, Animation anim4, boolean isMultiSelect) {
        // Animations play only in multi-select mode and only once the row has been inflated.
        if (isMultiSelect && itemView != null) {
            playAnimationChain(itemView, anim, anim2, anim3, anim4);
        }
    }

    @Override
    public void setListener(Activity activity, MsgEventListener messageListener) {
        // message is the one stored by applyData, which must have run first, or this call throws
        // on null.
        message.setOnMsgSendResultListener(messageListener);

        if (null != thumbnailAdapter) {
            thumbnailAdapter.setListener(activity, messageListener);
        }
        // Each panel view gets click, long-click and touch handlers from the same listener, so a
        // press on any child reaches it whichever panel is visible.
        contentLayout.setOnClickListener(messageListener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, this.contentLayout, messageListener, messageListener);

        normalLayout.setOnClickListener(messageListener);
        recyclerView.setOnClickListener(messageListener);

        failedLayout.setOnClickListener(messageListener);
        failedIcon.setOnClickListener(messageListener);
        failedNameText.setOnClickListener(messageListener);
        failedSizeText.setOnClickListener(messageListener);

        MessageViewBinder.setLongClickAndTouchListeners(activity, this.normalLayout, messageListener, messageListener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, this.recyclerView, messageListener, messageListener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, this.failedLayout, messageListener, messageListener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, this.failedIcon, messageListener, messageListener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, this.failedNameText, messageListener, messageListener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, this.failedSizeText, messageListener, messageListener);

        // The transfer area and the status text take the listener for taps on the progress area.
        this.transferLayout.setOnClickSendFileTransfer(messageListener);
        statusText.setOnClickListener(messageListener);
    }
}

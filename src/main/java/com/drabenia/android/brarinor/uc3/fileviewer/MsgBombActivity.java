/*
 * Shows one chat message, looked up by the room id and line sequence from the launching intent,
 * over a dimmed full-screen layout, with screenshots blocked while it is open. onCreate loads the
 * message and registers a receiver for message-deletion broadcasts. onAttachedToWindow then calls
 * setupBombContent and starts a randomly chosen frame animation. The content type picks the
 * layout: text, text with a snapshot image, an image file, or a video layout. For image files,
 * loadFileImage either shows the local copy or starts a download, and drives setDownloadState and
 * setImageVisibility. Closing sends a read confirmation if the message is still unread, then
 * finishes.
 */
package com.drabenia.android.brarinor.uc3.fileviewer;

import app.buddy.ViewClickHandler;

import app.fileviewer.MsgBombDownloadListener;
import app.fileviewer.MsgBombTouchListener;
import app.fileviewer.StartAnimationRunnable;
import app.fileviewer.AnimationFrameRunnable;
import app.fileviewer.MsgBombLinkClickListener;
import app.fileviewer.MsgBombImageEventListener;
import app.fileviewer.CancelDownloadClickListener;
import app.fileviewer.MsgBombOptionsClickListener;
import app.fileviewer.MsgBombLocalLoadListener;
import app.fileviewer.MsgBombImageListener;
import app.fileviewer.MsgBombDeleteReceiver;

import app.fileviewer2.LocalLoader;
import app.fileviewer2.FileTransManager;

import app.message.MsgRoomManager;
import app.message.MsgUtil;
import app.message.MimeTypes;
import app.message.FileUtils;
import app.message.MsgRequestSender;

import app.image.cache.CacheType;

import app.chat.file.MessageViewBinder;

import app.ui.listener.UrlLinkMovementMethod;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.SettingsManager;

import androidx.core.content.ContextCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util3.AndroidUtil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.vito.options.ImageOptions;
import com.facebook.fresco.vito.view.VitoView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.dialog.RegOptUrlLinkConfirmDialog;
import com.drabenia.android.brarinor.uclib.image.pinchzoom.PinchZoomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * The view fields stay null until setupBombContent binds them, and only the image content type
 * binds most of them. The listener objects are built with this activity and reach back into its
 * public members.
 */
public class MsgBombActivity extends PasswordLockActivity {

    private static final String TAG = "MsgBombActivity";

    public ImageView bombImageView;

    public AnimationDrawable bombAnimation;
    /**
     * Comes from the intent and is passed unchanged to downloadOriginalFile when an image has to
     * be fetched.
     */
    public byte[] roomSecret;
    public MsgData msgData;
    public int stateFlag;
    public String roomId;
    /**
     * Identifies the shown message; the deletion handlers compare incoming sequences against this
     * value.
     */
    public long lineSeq;

    /**
     * Null until onCreate assigns this; every later use passes it as the Context.
     */
    public MsgBombActivity bombActivity;

    /**
     * Built only when the message has file data; loadFileImage, setImageVisibility and
     * getFileStatusMessage all read it without a null check.
     */
    public ViewerData viewerData;

    public LinearLayout captionLayout;
    public TextView captionText;

    public PinchZoomImageView zoomImageView;
    public ImageView animatedImageView;
    public ImageView placeholderImageView;
    public RelativeLayout overlayLayout;
    public ProgressBar progressBar;
    public ImageButton cancelButton;
    public ImageButton openButton;
    public TextView statusText;

    /**
     * Created once per activity instance; loadFileImage hands these same objects to the image
     * loader and to the download manager.
     */
    public final MsgBombLocalLoadListener imageCacheListener;
    public final MsgBombDownloadListener fileDownloadListener;

    public RegOptUrlLinkConfirmDialog linkConfirmDialog;
    public MsgBombDeleteReceiver msgDeleteReceiver;
    /**
     * Bound to the main looper so the delayed animation runnable runs on the UI thread.
     */
    public final Handler mainHandler;

    /**
     * Zero, used as the decode offset in setupBombContent, as the fallback progress maximum, and
     * as a plain argument to the loader and download calls.
     */
    public static final int defaultCode = 0;

    public MsgBombActivity() {
        this.bombActivity = null;

        this.roomId = null;
        this.lineSeq = 0L;
        this.roomSecret = null;

        this.msgData = null;
        this.stateFlag = 0;

        this.bombImageView = null;
        this.bombAnimation = null;

        this.mainHandler = new Handler(Looper.getMainLooper());

        this.viewerData = null;

        this.captionLayout = null;
        this.captionText = null;

        this.zoomImageView = null;
        this.animatedImageView = null;
        this.placeholderImageView = null;
        this.overlayLayout = null;
        this.progressBar = null;
        this.cancelButton = null;
        this.openButton = null;
        this.statusText = null;

        this.imageCacheListener = new MsgBombLocalLoadListener(this);
        this.fileDownloadListener = new MsgBombDownloadListener(this);

        this.linkConfirmDialog = null;
        this.msgDeleteReceiver = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.bombActivity = this;

        // Paired with enableScreenShot in onDestroy, so capture stays blocked for the whole life
        // of the activity.
        AndroidUtil.disableScreenShot(this);

        overridePendingTransition(R.anim.one_step_fade_in, 0);

        Intent inIntent = getIntent();
        this.roomId = inIntent.getStringExtra("RoomID");
        this.lineSeq = inIntent.getLongExtra("LineSeq", 0L);
        this.roomSecret = inIntent.getByteArrayExtra("RoomSecret");

        // A null result means the message cannot be shown, so the activity closes before any
        // layout is set.
        this.msgData = MsgRoomManager.getInstance(this.bombActivity).getMsgData(this.bombActivity, this.roomId, false, this.lineSeq);

        if (this.msgData == null) {
            // closeActivity skips the read confirmation here because msgData is null, but it still
            // calls updateBombMsg and finish.
            closeActivity();
            return;
        }

        setContentView(R.layout.activity_msg_bomb);
        // Alpha 178 of 255 gives black at about 70% opacity; getColor returns the colour with that
        // alpha included.
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha(178);
        ((RelativeLayout) findViewById(R.id.bomb_full_layout)).setBackgroundColor(paint.getColor());

        ((ImageView) findViewById(R.id.bomb_close_btn)).setOnClickListener(new ViewClickHandler(MsgBombActivity.this, 12));

        // Both deletion actions go to one receiver; it is registered with LocalBroadcastManager,
        // so only in-process broadcasts reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_LIST");
        this.msgDeleteReceiver = new MsgBombDeleteReceiver(this);
        LocalBroadcastManager.getInstance(this.bombActivity).registerReceiver(this.msgDeleteReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The null check covers a close from onCreate before registration; any exception from
        // unregistering is ignored, and the field is cleared so a second pass does nothing.
        if (this.msgDeleteReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this.bombActivity).unregisterReceiver(this.msgDeleteReceiver);
            } catch (Exception e) {
            }
            this.msgDeleteReceiver = null;
        }

        AndroidUtil.enableScreenShot(this.bombActivity);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Together with onResume, this marks the room as being viewed only while the activity is
        // in the foreground.
        MsgRoomManager.getInstance(this.bombActivity).setCurrentMsgRoomViewing(this.roomId, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MsgRoomManager.getInstance(this.bombActivity).setCurrentMsgRoomViewing(this.roomId, true);
    }

    /**
     * Used for content types 96 and 97; it makes the text layout visible and fills it through
     * MessageViewBinder.
     */
    public final void setupTextMessage(long msgSeq, String contents, String senderCMN) {
        ((RelativeLayout) findViewById(R.id.bomb_text_layout)).setVisibility(View.VISIBLE);
        try {
            // The top padding matches the header line drawable's height (40dp if it cannot be
            // read); the bottom padding matches the breaker drawable's height (150dp fallback).
            int topPadding = getDrawableHeight(R.drawable.mt_ch_header_bg_line, 40);
            int bottomPadding = getDrawableHeight(R.drawable.mt_acbumb_breaker_a, 150);
            ((LinearLayout) findViewById(R.id.bomb_text_inner_layout)).setPadding(0, topPadding, 0, bottomPadding);
        } catch (Exception e2) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e2);
            }
        }
        SpannableTextView textMsg = (SpannableTextView) findViewById(R.id.bomb_text_msg);
        // COMPLEX_UNIT_SP makes the user's font size setting also scale with
        // the system font scale.
        textMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) SettingsManager.getInstance(this.bombActivity).getPrefMessageFontSize(this.bombActivity));
        textMsg.setMsgType(10);

        MessageViewBinder.setBombTextWbmlMsg(this.bombActivity, senderCMN, msgSeq, contents, textMsg);
        // Link clicks are routed to MsgBombLinkClickListener only when the binder installed a
        // UrlLinkMovementMethod; with any other movement method the default handling stays.
        if (textMsg.getMovementMethod() instanceof UrlLinkMovementMethod) {
            ((UrlLinkMovementMethod) textMsg.getMovementMethod()).setOnBombLinkClickListener(new MsgBombLinkClickListener(this));
        }
    }

    // Falls back to the given dip size when the drawable cannot be loaded
    public final int getDrawableHeight(int drawableResId, int defaultHeightDip) {
        // getIntrinsicHeight returns -1 for a drawable with no intrinsic size, and that value is
        // passed back as is; only an exception, such as a null drawable, reaches the fallback.
        try {
            return ContextCompat.getDrawable(this.bombActivity, drawableResId).getIntrinsicHeight();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            // At a density of 2.0, a 40dip fallback becomes 80 pixels.
            return AndroidUtil.convertDipToPixel(this.bombActivity, defaultHeightDip);
        }
    }

    /**
     * The callers of setDownloadState pass the matching literals 1 to 5, not these names.
     */
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_OPEN_FILE = 2;
    private static final int STATE_PREPARING = 3;
    private static final int STATE_RETRY_DOWNLOAD = 4;
    private static final int STATE_COMPLETED = 5;

    /**
     * Sets the progress bar, cancel button, open button and status text together. 1 shows progress
     * and cancel, 2 shows progress and open, 3 shows open without progress, 4 shows progress
     * alone, and 5 hides all of them and the overlay. Any other value changes nothing.
     */
    public final void setDownloadState(int state) {
        switch (state) {
            case STATE_DOWNLOADING:

                this.progressBar.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.openButton.setVisibility(View.GONE);
                this.statusText.setVisibility(View.VISIBLE);
                setOverlayVisible(true);
                break;

            case STATE_OPEN_FILE:

                this.progressBar.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.openButton.setVisibility(View.VISIBLE);
                this.statusText.setVisibility(View.VISIBLE);
                setOverlayVisible(true);
                break;

            case STATE_PREPARING:

                this.progressBar.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.GONE);
                this.openButton.setVisibility(View.VISIBLE);
                this.statusText.setVisibility(View.VISIBLE);
                setOverlayVisible(true);
                break;

            case STATE_RETRY_DOWNLOAD:

                this.progressBar.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.openButton.setVisibility(View.GONE);
                this.statusText.setVisibility(View.VISIBLE);
                setOverlayVisible(true);
                break;

            case STATE_COMPLETED:

                this.progressBar.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.GONE);
                this.openButton.setVisibility(View.GONE);
                this.statusText.setVisibility(View.GONE);
                setOverlayVisible(false);
                break;
        }
    }

    public final void setOverlayVisible(boolean visible) {
        // The overlay is bound only for content types 98 and 49, so calls made before that binding
        // are ignored.
        if (this.overlayLayout != null) {
            this.overlayLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * isAlreadyLoaded false registers fileDownloadListener with the shared FileTransManager before
     * anything else. A file already on disk is shown at once. Otherwise the placeholder and status
     * caption are shown, a download starts if the message has not expired and a network is up, and
     * the current transfer type picks the download state.
     */
    public final void loadFileImage(boolean isAlreadyLoaded) {
        if (!isAlreadyLoaded) {
            FileTransManager.getInstance().setOnFileDownlaodListener(this.fileDownloadListener);
        }
        String path = FileUtils.getExistFilePath2(this.viewerData);
        // When this check passes, nothing is downloaded and the download state is left as it is.
        if (FileUtils.isExistSameFile4(this.bombActivity, path, this.viewerData)) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug(TAG, "setFileImage 이미 다운로드 완료되어서 로컬에 존재");
            }
            // Animated images go through Fresco Vito into animatedImageView; every other image
            // goes through the bitmap cache into the pinch-zoom view.
            if (MimeTypes.isAnimatedImageMimeType2(this.viewerData.mimeType)) {
                showImageFile(path);
                return;
            }
            // The call also receives imageCacheListener. When no bitmap comes back immediately,
            // this method returns and leaves the views as they were.
            Bitmap bitmap = LocalLoader.getInstance(this.bombActivity).getViewerImageCache(CacheType.BOMB, defaultCode, path, FileUtils.getFileOriginalCacheKey(this.viewerData), false, false, this.imageCacheListener);
            if (bitmap == null) {
                return;
            }
            this.zoomImageView.setVisibility(View.VISIBLE);
            // The zoom and scroll are reset before the bitmap is set, so a new image does not keep
            // the previous pan or scale.
            this.zoomImageView.setRegistrationInfo(true);
            this.zoomImageView.resetImageZoomScroll();
            this.zoomImageView.setImageBitmap(bitmap);
            setImageVisibility("", true);
            return;
        }
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug(TAG, "setFileImage 다운로드가 필요한 파일");
        }
        // Set to false for a file that is not yet local, matching the true set when a local bitmap
        // is shown.
        this.zoomImageView.setRegistrationInfo(false);

        setImageVisibility(getFileStatusMessage(this.bombActivity, this.viewerData), false);
        if (MsgUtil.isNotExpired(this.viewerData.expiredTime)) {
            ProgressBar progress = this.progressBar;
            ViewerData data = this.viewerData;
            byte[] secret = this.roomSecret;
            // When offline, only a toast is shown; the transfer-type checks below still run and
            // set the overlay state.
            if (!AndroidUtil.isNetworkConnected(this.bombActivity)) {
                Toast.makeText(this.bombActivity, R.string.move_viewer_network_error, Toast.LENGTH_SHORT).show();
            } else {
                FileTransManager.getInstance().downloadOriginalFile(this.bombActivity, data, secret, progress, defaultCode, 1, true, true, false, false, false);
            }
            // Reread after the download call; a null value hides the whole overlay with state 5.
            ViewerData data2 = this.viewerData;
            if (data2 == null) {
                setDownloadState(5);
                return;
            }
            if (LogConfig.LOG_ENABLE) {
                try {
                    AppLogger.logDebug(TAG, "startDownloadProgress, fileTransType=", this.msgData.getFileData().getDebugFileTrans(), " max=", data2.fileSize);
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            }
            // With no mFileTranslator, the bar is reset to 0, the overlay is hidden and any
            // download is cancelled. Otherwise the bar shows the translator's current size in
            // state 1 (cancel shown).
            if (data2.fileTransType == 259) {
                if (data2.mFileTranslator == null) {
                    updateDownloadProgress(0, data2);
                    setDownloadState(5);
                    FileTransManager.getInstance().cancelFileDownload(this.viewerData);
                } else {
                    updateDownloadProgress(data2.mFileTranslator.getCurrentDownloadSize(), data2);
                    setDownloadState(1);
                }
            } else if (data2.fileTransType == 258) {
                // An existing cache file gives state 3 (open button, no progress). A missing one
                // resets the bar to 0 and gives state 2.
                if (new File(data2.fileCachePath).exists()) {
                    setDownloadState(3);
                } else {
                    updateDownloadProgress(0, data2);
                    setDownloadState(2);
                }
            } else {
                setDownloadState(5);
            }
        } else {
            // An expired message clears its cached original image so no stale copy can be shown
            // later.
            LocalLoader.getInstance(this.bombActivity).removeViewerImageCache(CacheType.BOMB, FileUtils.getFileOriginalCacheKey(this.viewerData));
        }
    }

    public final void showImageFile(String fileName) {
        // An empty or null path does nothing, which leaves the current views unchanged.
        if (!TextUtils.isEmpty(fileName)) {
            setImageVisibility("", true);
            MsgBombImageListener listener = new MsgBombImageListener(this);
            // FIT_CENTER keeps the whole image visible; autoPlay starts the animation as soon as
            // it loads.
            ImageOptions createDefaultOptions = ImageOptions.create().scale(ScalingUtils.ScaleType.FIT_CENTER).autoPlay(true).build();
            Uri fromFile = Uri.fromFile(new File(fileName));
            VitoView.show(fromFile, createDefaultOptions, null, listener, this.animatedImageView);
        }
    }

    public final void updateDownloadProgress(int downloadSize, ViewerData data) {
        try {
            // The file size is a long cast to int for the bar maximum; any exception here leaves
            // the maximum at 0.
            this.progressBar.setMax((int) data.fileSize);
        } catch (Exception e) {
            this.progressBar.setMax(defaultCode);
        }
        this.progressBar.setProgress(downloadSize);
        // After the bar is updated, it is also handed to the ViewerData through
        // notifyProgiressBar.
        data.notifyProgiressBar(this.progressBar);
    }

    public final void setCaptionText(String msg) {
        try {
            // An empty message hides the caption row and clears its text, so no old caption
            // remains.
            if (TextUtils.isEmpty(msg)) {
                this.captionLayout.setVisibility(View.GONE);
                this.captionText.setText("");
            } else {
                this.captionLayout.setVisibility(View.VISIBLE);
                this.captionText.setText(msg);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public final void setImageVisibility(String statusMsg, boolean isLoaded) {
        // When loaded, the mime type chooses between the zoom view and the animated view, the
        // placeholder is hidden and the caption is cleared. When not loaded, both image views are
        // hidden and the placeholder shows statusMsg as its caption.
        if (isLoaded) {
            if (MimeTypes.isAnimatedImageMimeType2(this.viewerData.mimeType)) {
                this.zoomImageView.setVisibility(View.GONE);
                this.animatedImageView.setVisibility(View.VISIBLE);
            } else {
                this.zoomImageView.setVisibility(View.VISIBLE);
                this.animatedImageView.setVisibility(View.GONE);
            }
            this.placeholderImageView.setVisibility(View.GONE);
            setCaptionText("");
            return;
        }
        this.zoomImageView.setVisibility(View.GONE);
        this.animatedImageView.setVisibility(View.GONE);
        this.placeholderImageView.setVisibility(View.VISIBLE);
        setCaptionText(statusMsg);
    }

    @Override
    public void closeActivity() {
        // The read confirmation is sent only for a loaded message not yet marked read, so closing
        // twice or closing an already-read message sends nothing.
        if (!(this.msgData == null || this.msgData.isBombMsgRead())) {
            MsgRequestSender.getInstance().requestBombMsgReadConfirm(this.bombActivity, this.roomId, this.msgData.getMsgSeq());
        }
        // A file-message refresh is sent only when updateBombMsg reports true.
        if (MsgRoomManager.getInstance(this.bombActivity).updateBombMsg(this.roomId, this.lineSeq)) {
            MsgRoomManager.getInstance(this.bombActivity).sendFileMsgRefresh(this.bombActivity);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeActivity, so it also sends the read confirmation and updates the
        // message.
        closeActivity();
    }

    public final void startBombAnimation() {
        // The start is posted to the view so it runs after the view is laid out. The follow-up
        // runnable waits for all frames plus 200 ms, using the first frame's duration for every
        // frame. For example, 12 frames of 50 ms give 12 × 50 + 200 = 800 ms.
        this.bombImageView.post(new StartAnimationRunnable(MsgBombActivity.this));
        this.mainHandler.postDelayed(new AnimationFrameRunnable(MsgBombActivity.this), (long) (this.bombAnimation.getNumberOfFrames() * this.bombAnimation.getDuration(0) + 200));
    }

    @Override
    public void onAttachedToWindow() {
        // Content is set up here, after the window is attached, and before the animation view is
        // configured.
        setupBombContent();

        int[] bombBackgrounds = new int[]{R.drawable.mt_acbumb_breaker_a, R.drawable.mt_acbumb_breaker_b, R.drawable.mt_acbumb_breaker_c};
        this.bombImageView = (ImageView) findViewById(R.id.result_create_picture);
        this.bombImageView.setVisibility(View.VISIBLE);
        // nextInt(3) returns 0 to 2, so each of the three backgrounds can be chosen.
        this.bombImageView.setBackgroundResource(bombBackgrounds[new Random().nextInt(3)]);
        this.bombAnimation = (AnimationDrawable) this.bombImageView.getBackground();
        // With no background drawable, the animation view is hidden and gets no touch listener.
        if (this.bombAnimation == null) {
            this.bombImageView.setVisibility(View.GONE);
        } else {
            this.bombImageView.setOnTouchListener(new MsgBombTouchListener(MsgBombActivity.this));
        }
        startBombAnimation();
    }

    /**
     * Only a deletion of the shown sequence matters: the message is fetched again and the content
     * rebuilt, and a toast reports the deletion. Any exception is logged and swallowed.
     */
    public static void handleMsgDeleted(MsgBombActivity activity, long deletedMsgSeq) {
        try {
            if (deletedMsgSeq == activity.lineSeq) {
                activity.msgData = MsgRoomManager.getInstance(activity.bombActivity).getMsgData(activity.bombActivity, activity.roomId, false, activity.lineSeq);
                activity.setupBombContent();
                Toast.makeText(activity.bombActivity, "메시지가 삭제되었습니다.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public static void handleMsgDeletedList(MsgBombActivity activity, ArrayList<Long> deletedMsgSeqs) {
        try {
            HashMap<Long, Long> seqMap = new HashMap<>();
            for (Long seq : deletedMsgSeqs) {
                seqMap.put(seq, Long.valueOf(seq.longValue()));
            }
            boolean isDeleted = false;
            // The scan stops at the first sequence equal to lineSeq; an exception on a single
            // element is logged and the scan goes on to the next one.
            Iterator<Long> it = deletedMsgSeqs.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                try {
                    if (it.next().longValue() == activity.lineSeq) {
                        isDeleted = true;
                        break;
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            }
            // On a match, the same refetch, rebuild and toast as handleMsgDeleted follow.
            if (isDeleted) {
                activity.msgData = MsgRoomManager.getInstance(activity.bombActivity).getMsgData(activity.bombActivity, activity.roomId, false, activity.lineSeq);
                activity.setupBombContent();
                Toast.makeText(activity.bombActivity, "메시지가 삭제되었습니다.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e2) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e2);
            }
        }
    }

    public String getMaxSizeMessage(Context context) {
        return context.getResources().getText(R.string.filebox_alert_sendfailbymaxsize).toString();
    }

    public String getExpiredMessage(Context context) {
        return context.getResources().getText(R.string.filebox_preview_expired).toString();
    }

    /**
     * A copy at the file-box, local or cache path skips the expiry check, so an expired but
     * present file still gets only the size check. The expired message appears only with no copy
     * at any path and an expired time. An oversized file returns the max-size text; anything else
     * returns an empty string, which hides the caption.
     */
    public final String getFileStatusMessage(MsgBombActivity bombActivity, ViewerData data) {
        boolean isNotExpired = MsgUtil.isNotExpired(data.expiredTime);
        boolean isInFileBox = FileUtils.isFileExist(data.filePath, -1L);
        boolean isInLocal = FileUtils.isFileExist(data.fileLocalPath, -1L);
        boolean isInCache = FileUtils.isFileExist(data.fileCachePath, -1L);
        if (isInFileBox || isInCache || isInLocal) {
            if (data.fileSize > FileUtils.getFileSendCheckSize()) {
                return getMaxSizeMessage(bombActivity);
            }
            return "";
        } else if (!isNotExpired) {
            return getExpiredMessage(bombActivity);
        } else {
            if (data.fileSize > FileUtils.getFileSendCheckSize()) {
                return getMaxSizeMessage(bombActivity);
            }
            return "";
        }
    }

    public final void setupBombContent() {

        // 96 is text only; 97 is text plus a snapshot image; 98 is an image file; 49 shows the
        // video layout. Any other type closes the activity.
        switch (this.msgData.getContentType()) {
            case 96:
                setupTextMessage(this.msgData.getMsgSeq(), this.msgData.getBombMsg(), this.msgData.getSenderCMN());
                return;
            case 97:
                RelativeLayout btLayout;
                byte[] buff;
                setupTextMessage(this.msgData.getMsgSeq(), this.msgData.getBombMsg(), this.msgData.getSenderCMN());
                btLayout = (RelativeLayout) findViewById(R.id.bomb_txt_preview_layout);
                ImageView btPreview = (ImageView) findViewById(R.id.bomb_txt_preview);
                buff = this.msgData.getWbmlSnapData();
                // A missing buffer or bytes that BitmapFactory cannot decode both give null, which
                // hides the preview row.
                Bitmap snapBmp = buff == null ? null : BitmapFactory.decodeByteArray(buff, defaultCode, buff.length);
                if (snapBmp == null) {
                    btLayout.setVisibility(View.GONE);
                    return;
                }
                btPreview.setImageBitmap(snapBmp);
                btLayout.setVisibility(View.VISIBLE);
                return;
            case 98:

                // Each view is bound and hidden first, so the state set by loadFileImage starts
                // from a known blank layout when the content is rebuilt after a deletion.
                MsgData msgData = this.msgData;
                ((RelativeLayout) findViewById(R.id.bomb_animnated_image_touch_layout)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.bomb_animnated_image_layout)).setVisibility(View.VISIBLE);

                int statusBarHeight = getDrawableHeight(R.drawable.mt_ch_header_bg_line, 40);
                ((RelativeLayout) findViewById(R.id.bomb_animnated_image_layout)).setPadding(0, statusBarHeight, 0, 0);

                this.overlayLayout = (RelativeLayout) findViewById(R.id.bomb_overlay_layout);
                this.overlayLayout.setVisibility(View.GONE);

                this.zoomImageView = (PinchZoomImageView) findViewById(R.id.imgPreview);
                this.zoomImageView.setVisibility(View.GONE);

                this.zoomImageView.setOnImageEventListener(new MsgBombImageEventListener(this));

                this.animatedImageView = (ImageView) findViewById(R.id.imgPreviewGif);
                this.animatedImageView.setVisibility(View.GONE);

                this.placeholderImageView = (ImageView) findViewById(R.id.imgPlaceholder);
                this.placeholderImageView.setVisibility(View.GONE);

                this.progressBar = (ProgressBar) findViewById(R.id.pb_download_progress);
                this.progressBar.setVisibility(View.GONE);

                this.cancelButton = (ImageButton) findViewById(R.id.btnDownloadClose);
                this.cancelButton.setVisibility(View.GONE);
                this.cancelButton.setOnClickListener(new CancelDownloadClickListener(this));

                this.openButton = (ImageButton) findViewById(R.id.btnDownloadOpen);
                this.openButton.setVisibility(View.GONE);
                this.openButton.setOnClickListener(new MsgBombOptionsClickListener(this));

                this.statusText = (TextView) findViewById(R.id.bomb_text_file_status);
                this.statusText.setVisibility(View.GONE);

                this.captionLayout = (LinearLayout) findViewById(R.id.layoutViewerCaption);
                this.captionText = (TextView) findViewById(R.id.txtViewerCaption);

                // Without file data, only the placeholder is shown, with no caption, and no
                // ViewerData is created.
                if (msgData.getFileData() == null) {
                    setImageVisibility("", false);
                    setCaptionText("");
                    return;
                }

                this.viewerData = new ViewerData();
                this.viewerData.setViewerData(this.roomId, msgData);
                // false registers the download listener. The caption set afterwards replaces
                // whatever loadFileImage left, so a loaded image can still show the size or expiry
                // text.
                loadFileImage(false);
                setCaptionText(getFileStatusMessage(this.bombActivity, this.viewerData));
                return;
            case 49:
                ((RelativeLayout) findViewById(R.id.bomb_text_layout)).setVisibility(View.GONE);
                ((RelativeLayout) findViewById(R.id.bomb_animnated_image_touch_layout)).setVisibility(View.GONE);
                this.overlayLayout = (RelativeLayout) findViewById(R.id.bomb_overlay_layout);
                this.overlayLayout.setVisibility(View.GONE);

                ((RelativeLayout) findViewById(R.id.bomb_video_layout)).setVisibility(View.VISIBLE);
                return;
            default:
                closeActivity();
                return;
        }
    }

    /**
     * When no activity can handle the VIEW intent, a toast is shown and an
     * ActivityNotFoundException naming the URL is recorded in Crashlytics. Any exception, such as
     * one from parsing or starting the intent, gets the same toast and is recorded.
     */
    public static void openUrl(MsgBombActivity bombActivity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(bombActivity.getPackageManager()) != null) {
                bombActivity.startActivity(intent);
                return;
            }
            bombActivity.showToast(R.string.write_port_popup_check_url);
            FirebaseCrashlytics.getInstance().recordException(new ActivityNotFoundException("Bomb No handler for url=" + url));
        } catch (Exception e) {
            bombActivity.showToast(R.string.write_port_popup_check_url);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}

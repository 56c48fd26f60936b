/*
 * Backs a chat message list screen with four jobs: showing the room's pinned board, running the
 * plus-menu attachment flows, driving the voice recorder panel, and routing shared content. Board
 * callbacks compare incoming room ids with mRoomInfo.roomIDStr before calling showBoard or
 * closeBoardView, and those methods find the board view lazily. Each plus-menu choice replaces
 * plusMenu and its upload handler, then starts a picker through one of the result launchers that
 * are registered when the activity is constructed. Shared content and upload callbacks end in
 * hooks that are empty or return false in this class. mRoomInfo must be set before the board, menu
 * or share methods run, because they read it without a null check.
 */
package app.msg.ui;

import app.message.MsgRoomManager;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorBoard;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.net.scov.SCOVContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVFileContent;
import com.drabenia.android.brarinor.uc3.common.activity.SecretMessageSync;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.UploadFilesInfo;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomBoardView;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.share.data.ShareData;
import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

import app.async.StringUtil;
import app.chat.attach.FileUploadHelper;
import app.chat.attach.UploadRequestHandler;
import androidx.core.content.ContextCompat;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUtil;
import app.message.FileUtils;
import app.message.MsgRoomRequests;
import app.message.MsgUtil;
import app.recorder.RecorderManager;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.stat.StatHelper;
import app.storage.BrariNorPaths;
import app.intent.IntentFactory;
import app.util3.AndroidUtil;
import app.util3.CompatUtils;
import app.util3.MediaStoreHelper;
import scov.SCOVContentParser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MsgListBaseActivity extends SecretMessageSync {

    /**
     * Helper for the current plus-menu selection; selectPlusMenu replaces it on each call, and its
     * token receiver is unregistered on replacement and in onDestroy.
     */
    public FileUploadHelper plusMenu;
    /**
     * Bridge that passes FileUploadHelper callbacks back into this activity; selectPlusMenu
     * reassigns it together with plusMenu.
     */
    public MsgListUploadHandler uploadHandler;
    /**
     * Current room state; the board, plus-menu and share paths dereference it directly.
     */
    public ChatRoomInfo mRoomInfo;
    /**
     * Handler on the main looper, so posted work can touch views from other threads.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public SpannableMentionEditText editText = null;
    /**
     * Starts as an empty string rather than null.
     */
    public String direcNotiReplyMsg = "";
    public boolean isAllMemberJoin = false;
    public boolean isFirstInit = false;
    public String searchType = null;
    public String searchWord = null;
    /**
     * Board currently shown for this room; null means no board, and collapseBoard and
     * closeBoardView return early in that case.
     */
    public BrariNorBoard board = null;
    /**
     * Found on first use by ensureBoardView, not in a lifecycle callback.
     */
    public MRoomBoardView boardView = null;
    /**
     * Reset to false on every plus-menu selection; only the hand-writing and camera branches set
     * it, to their isBomb flag.
     */
    public boolean isTempFileDelete = false;
    /**
     * Set by setTempFilePath and setTempFileUri to the camera capture path; removeTempFile deletes
     * the file at this path.
     */
    public String mTempFilePath = null;
    /**
     * MediaStore row created by setTempFileUri; it stays null when the other camera branch is
     * taken.
     */
    public Uri mTempFileUri = null;


    /**
     * Only declared and initialised here; no method shown reads it.
     */
    public boolean isVoiceRecording = false;
    /**
     * Field initialisers run during construction, so every launcher is registered before the
     * activity starts, which the Activity Result API requires; each result goes to the listener
     * built around this activity.
     */
    public final ActivityResultLauncher pictureLauncher = registerForActivityResult(new StartActivityForResult(), new CameraResultListener(this));

    public final ActivityResultLauncher customPictureLauncher = registerForActivityResult(new StartActivityForResult(), new CustomGalleryImageResultListener(this));

    public final ActivityResultLauncher fileLauncher = registerForActivityResult(new StartActivityForResult(), new FileBoxResultListener(this));

    public final ActivityResultLauncher browserLauncher = registerForActivityResult(new StartActivityForResult(), new FileBrowserResultListener(this));

    public final ActivityResultLauncher customGalleryLauncher = registerForActivityResult(new StartActivityForResult(), new CustomGalleryVideoResultListener(this));

    public final ActivityResultLauncher videoLauncher = registerForActivityResult(new StartActivityForResult(), new VideoResultCallback(this));

    public final ActivityResultLauncher handWritingLauncher = registerForActivityResult(new StartActivityForResult(), new FingerPaintResultCallback(this));

    public final ActivityResultLauncher contactLauncher = registerForActivityResult(new StartActivityForResult(), new ContactPickResultHandler(this));

    public final ActivityResultLauncher galleryLauncher = registerForActivityResult(new StartActivityForResult(), new ImageViewerResultHandler(this));

    // 음성녹음 컨트롤
    public boolean zoomViewSetting = true;
    public AudioManager audioManager = null;
    /**
     * Shared recorder instance; setVoiceRecorderActive fetches it again if it was set to null.
     */
    public RecorderManager voiceRecorder = RecorderManager.getInstance();
    /**
     * Built once and passed to initManager the first time the recorder panel opens.
     */
    public final VoiceRecorderStateListener recorderListener = new VoiceRecorderStateListener(this);
    /**
     * Only declared and initialised here; no method shown reads it.
     */
    public long recordingStartMillis = 0L;
    /**
     * Reset to 0 when a recording starts.
     */
    public int recordSeconds = 0;

    /**
     * True only after pauseMusicIfNeeded(true) has sent a pause broadcast, so that only playback
     * this activity paused is resumed later.
     */
    public boolean musicPausedByUs = false;
    public Thread recordingThread = null;

    public LinearLayout voiceLayout = null;
    public ProgressBar recordProgressBar = null;
    public ImageButton recordButton = null;
    public TextView sendVoiceButton = null;
    public LinearLayout voiceReadyLayout = null;
    public LinearLayout voiceEmptyLayout = null;
    public LinearLayout voiceExtraLayout = null;
    public LinearLayout voiceRecordingLayout = null;
    public TextView elapsedTimeText = null;

    /**
     * Built once with this activity, like the launcher listeners.
     */
    public final VoiceRecordButtonListener boardCallback = new VoiceRecordButtonListener(this);

    /**
     * Asks the board view to collapse the current board without clearing it; does nothing when
     * there is no board, and any exception is only logged when logging is enabled.
     */
    public final void collapseBoard() {
        if (board == null) {
            return;
        }

        try {
            ensureBoardView();
            if (boardView != null) {
                boardView.executeCollapseBoard(board);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }

    /**
     * Looks the board view up once and attaches a close listener; if the view is absent, the
     * listener call throws, and the try blocks in the callers catch it.
     */
    public final void ensureBoardView() {
        if (boardView == null) {
            this.boardView = findViewById(2131297393);
            this.boardView.setOnBoardListener(new RecordBoardCloseListener(this));
        }
    }

    /**
     * Clears board only after the view has closed it, so if the view is missing or throws, board
     * keeps its value.
     */
    public final void closeBoardView() {
        if (board == null) {
            return;
        }

        try {
            ensureBoardView();
            if (boardView != null) {
                boardView.closeBoard(board);
                board = null;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }

    // 보드 출력
    public final void showBoard(BrariNorBoard board2) {
        // A board is shown only in an open room that is not a system-notice room, and for a GPT
        // room only if it is also a group room; for example, a one-to-one GPT room ignores every
        // board.
        if (mRoomInfo.isOpenRoom && !mRoomInfo.isSystemNotiRoom &&
                (!mRoomInfo.isChatGptRoom || mRoomInfo.isGroupRoom)) {
            // A secret room whose secret is not available returns before board is assigned, so the
            // previous board stays.
            if (mRoomInfo.isSecretRoom && !mRoomInfo.isAvailableSecretRoom(mRoomInfo.roomSecret)) {
                return;
            }
            // Stored before the view reload, so board is kept even if the reload throws.
            board = board2;
            try {
                ensureBoardView();
                if (boardView != null) {
                    boardView.reloadBoard(board2);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logException(e);
            }
        }
    }

    // 보드 전달 받은 경우
    public final void onBoardReceived(Bundle bundle) {
        try {
            // Bundle key "roomBoard" carries the board parcelable; a missing board or one without
            // a room id is dropped.
            BrariNorBoard roomBoard = CompatUtils.INSTANCE.getParcelableCompat(bundle, "roomBoard", BrariNorBoard.class);

            if (roomBoard == null || TextUtils.isEmpty(roomBoard.roomID)) {
                return;
            }

            // Without a room id for this screen, no incoming board can match it.
            if (TextUtils.isEmpty(mRoomInfo.roomIDStr)) {
                return;
            }

            // 대화방 아이디 비교
            if (mRoomInfo.roomIDStr.equals(roomBoard.roomID)) {
                showBoard(roomBoard);
            }
        } catch (Exception ex) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(ex);
        }
    }

    // 보드 삭제된 경우
    public final void onRoomBoardDeleted(String roomId) {
        // Empty ids are ignored; a matching id closes the board, and any other id leaves the
        // current board alone.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        if (TextUtils.isEmpty(mRoomInfo.roomIDStr)) {
            return;
        }

        // 대화방 아이디 비교
        if (mRoomInfo.roomIDStr.equals(roomId)) {
            closeBoardView();
        }
    }

    // 보드 전달 받은 경우
    public final void onBoardResult(Bundle bundle) {
        try {
            // -1 is the default when the bundle is null or has no RESULT_CODE, so such a result
            // takes the error branch.
            int resultCode = -1;
            if (bundle != null) {   // 결과값 체크
                resultCode = bundle.getInt("RESULT_CODE", -1);
            }
            // 100 is the only result code that leads to showing a board.
            if (resultCode == 100) {
                BrariNorBoard roomBoard = CompatUtils.INSTANCE.getParcelableCompat(bundle, "roomBoard", BrariNorBoard.class);

                if (roomBoard == null) {
                    return;
                }

                // 대화방 아이디 비교
                if (mRoomInfo.roomIDStr != null && mRoomInfo.roomIDStr.equals(roomBoard.roomID)) {
                    showBoard(roomBoard);
                }
            } else {
                // A null bundle gives an empty message, and StringUtil.isNullOrBlank then
                // suppresses the toast.
                String errorMessage = bundle != null ? bundle.getString("ErrorMessage") : "";
                if (!StringUtil.isNullOrBlank(errorMessage)) {
                    showToast(errorMessage);
                }
            }
        } catch (Exception ex) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(ex);
        }
    }

    /**
     * Empty here; sendShareMsg calls it for the two info and trend share types.
     */
    public void onInfoShared(String text) {
    }

    /**
     * Empty here; sendShareMsg calls it for plain text shares and for text that comes with a
     * shared file.
     */
    public void onShareTextMsg(String text) {
    }

    /**
     * Empty here; both the upload handler and sendShareMsg route forwarded files to it.
     */
    public void onForwardFileMsg(MsgFileData data) {

    }

    /**
     * With true, sends a pause command only when an AudioManager exists and music is playing; with
     * false, sends play only when music is idle and this activity paused it earlier.
     */
    public final void pauseMusicIfNeeded(boolean isTalking) {
        if (isTalking) {
            if (this.audioManager == null || !this.audioManager.isMusicActive()) {
                return;
            }
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            sendBroadcast(intent);
        } else {
            if ((this.audioManager != null && this.audioManager.isMusicActive()) || !this.musicPausedByUs) {
                return;
            }
            Intent playIntent = new Intent("com.android.music.musicservicecommand");
            playIntent.putExtra("command", "play");
            sendBroadcast(playIntent);
        }
        // Reached only after a broadcast is sent, so the flag records whether the last command was
        // a pause.
        this.musicPausedByUs = isTalking;
    }

    /**
     * Maps a state id to panel visibility: two ids show the recording layout with sending
     * disabled, one shows the view 2131297048 and enables sending in a second colour, and any
     * other value, such as -1, shows the ready layout.
     */
    public final void updateVoiceButtons(int viewId) {
        switch (viewId) {
            case 2131297047:
                findViewById(2131297048).setVisibility(View.GONE);
                this.voiceRecordingLayout.setVisibility(View.VISIBLE);
                this.voiceReadyLayout.setVisibility(View.GONE);
                this.sendVoiceButton.setTextColor(ContextCompat.getColor(this.mContext, 2131099678));
                this.sendVoiceButton.setEnabled(false);
                return;
            case 2131297049:
                findViewById(2131297048).setVisibility(View.GONE);
                this.voiceRecordingLayout.setVisibility(View.VISIBLE);
                this.voiceReadyLayout.setVisibility(View.GONE);
                this.sendVoiceButton.setTextColor(ContextCompat.getColor(this.mContext, 2131099678));
                this.sendVoiceButton.setEnabled(false);
                return;
            case 2131297052:
                findViewById(2131297048).setVisibility(View.VISIBLE);
                this.voiceRecordingLayout.setVisibility(View.GONE);
                this.voiceReadyLayout.setVisibility(View.GONE);
                this.sendVoiceButton.setTextColor(ContextCompat.getColor(this.mContext, 2131099679));
                this.sendVoiceButton.setEnabled(true);
                return;
            default:
                findViewById(2131297048).setVisibility(View.GONE);
                this.voiceRecordingLayout.setVisibility(View.GONE);
                this.voiceReadyLayout.setVisibility(View.VISIBLE);
                this.sendVoiceButton.setTextColor(ContextCompat.getColor(this.mContext, 2131099678));
                this.sendVoiceButton.setEnabled(false);
        }
    }

    // 음성녹음 시작 타이머
    public final void startVoiceRecording() {
        try {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logDebug("AudioRecorder", "SampleRate : " + this.voiceRecorder.getSampleRate());
            // When the recorder refuses to start, the panel falls back to the ready state and no
            // timer runs.
            if (!this.voiceRecorder.startRecording()) {
                updateVoiceButtons(-1);
                return;
            }
            ((TextView) findViewById(2131298179)).setText("03:00");
            this.elapsedTimeText.setText("00:00");
            this.recordSeconds = 0;
            this.recordProgressBar.setProgress(0);
            // Progress runs from 0 to 179, which is 180 steps.
            this.recordProgressBar.setMax(179);
            // The recording layout is shown before the timer thread starts.
            updateVoiceButtons(2131297049);
            // The timer runs on a new thread that is not stored in recordingThread here.
            new Thread(new RecordTimerTask(this)).start();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
            // An exception during setup also returns the panel to the ready state.
            updateVoiceButtons(-1);
        }
    }

    /**
     * Empty here; selectVoiceRecorder calls it before the recorder is set up or torn down.
     */
    public void onVoiceVisibilityChanged(boolean show) {
    }

    /**
     * Showing the panel initialises the recorder only once, keyed on getInitStatus; hiding it
     * stops recording or playback and resets the recorded file, passing the bomb flag on.
     */
    public final void setVoiceRecorderActive(boolean visible, boolean bomb) {
        if (visible) {
            if (this.voiceRecorder == null) {
                this.voiceRecorder = RecorderManager.getInstance();
            }
            if (!this.voiceRecorder.getInitStatus()) {
                this.voiceRecorder.initManager(this.mContext, this.recorderListener);
            }
            // pauseMusicIfNeeded needs this AudioManager; clearing it on hide makes later pause
            // requests return without broadcasting.
            this.audioManager = (AudioManager) getSystemService("audio");
            this.voiceLayout.setVisibility(View.VISIBLE);
            updateVoiceButtons(-1);
            this.recordProgressBar.setMax(179);
            this.recordProgressBar.setProgress(0);
            this.elapsedTimeText.setText("00:00");
            ((TextView) findViewById(2131298179)).setText("03:00");
            return;
        }
        // With a null recorder, hiding does nothing, and the layout keeps its visibility.
        RecorderManager recorderManager = this.voiceRecorder;
        if (recorderManager != null) {
            // Recording is cancelled before playback is checked, so at most one of the two is
            // stopped.
            if (recorderManager.isRecording()) {
                this.voiceRecorder.cancelRecording();
            } else if (this.voiceRecorder.isPlayingAudio()) {
                this.voiceRecorder.stopAudio();
            }
            this.audioManager = null;
            this.voiceLayout.setVisibility(View.GONE);
            this.voiceRecorder.initRecordedFile(bomb);
        }
    }

    // 음성 레코딩 화면 선택
    public void selectVoiceRecorder(boolean visible, boolean bomb) {
        onVoiceVisibilityChanged(visible);
        setVoiceRecorderActive(visible, bomb);
    }

    public void replayVoiceRecorder() {

    }

    public void rerecordVoiceRecorder() {

    }

    /**
     * Sends a result to the matching FileUploadHelper step by request code: 2 for gallery, 7 for
     * video viewer, 14 for custom gallery image and 4118 for map, as the log tags name them; any
     * other code is ignored, as is any result while plusMenu is null.
     */
    public void onPlusItemActiviyResult(int REQUEST_CODE, int RESULT_CODE, Intent data, boolean bIsBomb, String tempFilePath) {
        if (LogConfig.LOG_ENABLE)
            AppLogger.logDebug("컨텐츠", "MsgListBaseActivity onPlusItemActivityResult requestCode=", Integer.valueOf(REQUEST_CODE), ", resultCode=", Integer.valueOf(RESULT_CODE), ", isBomb=", Boolean.valueOf(bIsBomb), ", mTempFilePath=", tempFilePath);

        if (REQUEST_CODE != 2) {
            if (REQUEST_CODE != 7) {
                if (REQUEST_CODE == 14) {
                    if (LogConfig.LOG_ENABLE)
                        AppLogger.logWarning("onActivityResult", "REQUEST_CODE_CUSTOM_GALLERY_IMAGE");

                    FileUploadHelper uploadHelper = plusMenu;
                    if (uploadHelper != null) {
                        uploadHelper.onCompleteCustomGalleryImage(data, bIsBomb);
                    }
                } else if (REQUEST_CODE == 4118) {
                    if (LogConfig.LOG_ENABLE)
                        AppLogger.logWarning("onActivityResult", "REQUEST_CODE_MAP");

                    FileUploadHelper uploadHelper = plusMenu;
                    if (uploadHelper != null) {
                        // Only the location result receives the temp file path; the others receive
                        // the bomb flag.
                        uploadHelper.onCompleteLocationShare(data, tempFilePath);
                    }
                }
            } else {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logWarning("onActivityResult", "REQUEST_CODE_VIDEOVIEWER");

                FileUploadHelper uploadHelper = plusMenu;
                if (uploadHelper != null) {
                    uploadHelper.onCompleteVideoViewer(data, bIsBomb);
                }
            }
        } else {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logWarning("onActivityResult", "REQUEST_CODE_GALLERY");

            FileUploadHelper uploadHelper = plusMenu;
            if (uploadHelper != null) {
                uploadHelper.onCompleteGallery(data, bIsBomb, galleryLauncher);
            }
        }
    }

    /**
     * Removes the camera temp file and then rescans its path, so the media index no longer lists
     * it; an empty path is skipped.
     */
    public void removeTempFile() {
        try {
            if (TextUtils.isEmpty(mTempFilePath)) {
                return;
            }

            FileUtil.removeFile(mContext, mTempFilePath);
            MediaStoreHelper.scanMedia(mContext, mTempFilePath, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes length 0 and a null mime on to the six-argument form.
     */
    public boolean requestUploadFile(String filePath, Uri fileUri, int uploadType, int fileType) {
        return requestUploadFile(filePath, fileUri, uploadType, fileType, 0L, null);
    }

    /**
     * Returns false in this class; upload and share paths call this form when the file type is 3.
     */
    public boolean requestUploadFile(String filePath, Uri fileUri, int uploadType, int fileType, long fileLength, String mime) {
        return false;
    }

    /**
     * Returns false in this class; reached through the handler's UploadFilesInfo callback.
     */
    public boolean requestUploadFile(String filePath, Uri fileUri, int uploadType, int fileType, long fileLength, boolean isFileSizeCheck, String mime, int requestCode, UploadFilesInfo uploadInfo) {
        return false;
    }

    /**
     * Returns false in this class; the parameter order differs from the other overloads, with the
     * Uri near the end and an upload sequence added.
     */
    public boolean requestUploadFile(String filePath, int uploadType, int fileType, long fileLength, boolean isFileSizeCheck, String mime, int requestCode, Uri fileUri, Long uploadSeq) {
        return false;
    }

    /**
     * Turns each UploadRequestHandler callback into a call to one of this activity's methods, so
     * overriding those methods changes what every upload flow does.
     */
    public class MsgListUploadHandler implements UploadRequestHandler {

        @Override
        public void onSendForwardFileMsg(MsgFileData d) {
            onForwardFileMsg(d);
        }

        @Override
        public void onRequestUploadFile(String filePath, Uri fileUri, int uploadType, int fileType) {
            requestUploadFile(filePath, fileUri, uploadType, fileType);
        }

        @Override
        public void onRequestUploadFile(String filePath, Uri fileUri, int uploadType, int fileType, long fileLength, boolean isFileSizeCheck, String mime, int requestCode, UploadFilesInfo uploadInfo) {
            // The incoming Uri is not passed on here; null is sent in its place.
            requestUploadFile(filePath, null, uploadType, fileType, fileLength, isFileSizeCheck, mime, requestCode, uploadInfo);
        }

        @Override
        public void onRequestUploadFile(String filePath, Uri fileUri, int uploadType, int fileType, long fileLength, boolean isFileSizeCheck, String mime, int requestCode, Long uploadSeq) {
            // Reorders the arguments into the form that takes an upload sequence.
            requestUploadFile(filePath, uploadType, fileType, fileLength, isFileSizeCheck, mime, requestCode, fileUri, uploadSeq);
        }

        @Override
        public void onRequestUploadFileCancel(long fileSeq) {
        }
    }

    /**
     * Appends ".jpg" and places the file in the upload directory, chosen by file name; a 14-digit
     * timestamp name gives "<timestamp>.jpg" under that directory.
     */
    public String setTempFilePath(String name) {
        String fileName = IntentFactory.concat(name, ".jpg");
        mTempFilePath = BrariNorPaths.getBrariNorUploadPath(fileName) + fileName;
        return mTempFilePath;
    }

    /**
     * Sets mTempFilePath the same way as setTempFilePath and also inserts a MediaStore image row;
     * ContentResolver.insert may return null, and then mTempFileUri is null as well.
     */
    public Uri setTempFileUri(String name) {
        String fileName = IntentFactory.concat(name, ".jpg");
        mTempFilePath = BrariNorPaths.getBrariNorUploadPath(fileName) + fileName;

        ContentValues contentValues = new ContentValues();
        // The entry goes under Pictures/BrariNor/BrariNor_upload. RELATIVE_PATH exists only from API
        // 29, and the caller reaches this only when hasAndroidT() is true.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, IntentFactory.appendAll(new StringBuilder().append(Environment.DIRECTORY_PICTURES), File.separator, "BrariNor", File.separator, "BrariNor_upload"));
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        mTempFileUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        return mTempFileUri;
    }

    /**
     * Static access to mContext for code holding only an activity reference.
     */
    public static Context getBaseContextOf(MsgListBaseActivity activity) {
        return activity.mContext;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getSearchWord() {
        return searchWord;
    }

    // 파일선택 팝업
    public void selectPlusMenu(boolean isBomb, String menuName) {
        // A new handler and helper are made each time, and the old helper's receiver is
        // unregistered first, so only one helper is registered.
        this.uploadHandler = new MsgListUploadHandler();

        if (this.plusMenu != null) {
            this.plusMenu.unregistTokenReceiver();
        }

        this.plusMenu = new FileUploadHelper(this, this.uploadHandler);
        this.plusMenu.registTokenReceiver();
        this.isTempFileDelete = false;

        // The menu name is matched against localised string resources, so the label passed in must
        // equal getString for one of them; an unmatched name only recreates the helper.
        if (getString(2131953512).equals(menuName)) {
            this.plusMenu.popZoomVideoConferencing(this.mRoomInfo.roomIDStr, this.mRoomInfo.refCmnList);
            StatHelper.sendStat(mContext, "/msg/zoom");
        } else if (getString(2131953511).equals(menuName)) {
            this.plusMenu.gotoCreateVoteBox(this.mRoomInfo.roomIDStr, this.mRoomInfo.isOpenRoom, this.mRoomInfo.isSecretRoom);
        } else if (getString(2131953510).equals(menuName)) {
            this.plusMenu.popCustomVideoGallery(this.customGalleryLauncher);
        } else if (getString(2131953501).equals(menuName)) {
            // The permission listener is set before checkPermission, so it is already in place if
            // the permission is not yet granted; in that case nothing further happens here.
            permissionListener = new VideoUploadPermissionState(this);
            if (checkPermission(Manifest.permission.CAMERA)) {
                // Called before launching the camera, contact and browser pickers.
                setLockTempPass();
                this.plusMenu.popVideo(this.videoLauncher);
            }
        } else if (getString(2131953502).equals(menuName)) {
            // Hand-written images in bomb mode mark the temp file for deletion.
            this.isTempFileDelete = isBomb;
            this.plusMenu.gotoHandWriting(isBomb, this.handWritingLauncher);
        } else if (getString(2131953504).equals(menuName)) {
            setLockTempPass();
            this.plusMenu.gotoContact(this.contactLauncher);
        } else if (getString(2131953513).equals(menuName)) {
            permissionListener = new VoiceRecorderPermissionListener(this);
            if (checkPermission(Manifest.permission.RECORD_AUDIO)) {
                // Opens the recorder panel with bomb off, whatever isBomb is.
                selectVoiceRecorder(true, false);
            }
        } else if (getString(2131953500).equals(menuName)) {
            permissionListener = new PictureUploadPermissionState(this, isBomb);
            if (checkPermission(Manifest.permission.CAMERA)) {
                this.isTempFileDelete = isBomb;
                setLockTempPass();
                // The timestamp gives a file name to the second; two captures within the same
                // second share a name.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                if (AndroidUtil.hasAndroidT()) {
                    // This branch passes both a file path and a MediaStore Uri; setTempFileUri
                    // overwrites mTempFilePath with the same value.
                    this.plusMenu.popPicture(this.mContext, setTempFilePath(timeStamp), setTempFileUri(timeStamp), this.pictureLauncher);
                } else {
                    this.plusMenu.popPicture(this.mContext, setTempFilePath(timeStamp), this.pictureLauncher);
                }
            }
        } else if (getString(2131953509).equals(menuName)) {
            this.plusMenu.popCustomPictureGallery(isBomb, this.mRoomInfo.isSecretRoom, this.customPictureLauncher);
        } else if (getString(2131953506).equals(menuName)) {
            this.plusMenu.popSelectFile(isBomb, this.fileLauncher, this.browserLauncher);
        } else if (getString(2131953508).equals(menuName)) {
            setLockTempPass();
            this.plusMenu.popBrowser(null, this.browserLauncher);
        } else if (getString(2131953507).equals(menuName)) {
            this.plusMenu.gotoFileBrowser(isBomb, this.fileLauncher);
        }
    }

    // 공유 바로가기 메시지
    public boolean sendShareMsg(Context context, Bundle bundle) {
        // Returns false only when a secret room is locked or no ShareData is present; every other
        // path, including empty shares, returns true.
        if (this.mRoomInfo.isSecretRoom && !this.mRoomInfo.isAvailableSecretRoom(this.mRoomInfo.roomSecret)) {
            return false;
        }
        ShareData shareData = CompatUtils.INSTANCE.getParcelableCompat(bundle, "ShareMsgData", ShareData.class);
        int fileType = bundle.getInt("FileType", 0);
        if (shareData == null) {
            return false;
        }
        if (shareData.shareUri != null) {
            // A vCard whose Uri is not file-scheme is read as a contact; a file-scheme vCard is
            // uploaded as a file.
            if ("text/x-vcard".equalsIgnoreCase(shareData.shareType) && !"file".equalsIgnoreCase(shareData.shareUri.getScheme())) {
                MsgListUploadHandler contactHandler = new MsgListUploadHandler();
                new FileUploadHelper(this, contactHandler).onCompleteContact(shareData.shareUri);
            } else if (shareData.forwardFileData == null || shareData.forwardFileData.getFileContent() == null) {
                uploadPickedFile(context, shareData.shareUri, fileType);
                if (!StringUtil.isNullOrBlank(shareData.shareText)) {
                    onShareTextMsg(shareData.shareText);
                }
            } else {
                try {
                    StringBuilder builder = new StringBuilder();
                    // Parses the files content and joins every file key with ";", so keys A, B and
                    // C give "A;B;C"; a null parse result leaves fileKey as an empty string.
                    SCOVContent scovContent = SCOVContentParser.getSCOVContent(BrariNorMsgProperties.MSG_CONTENT_TYPE_FILES_STR, shareData.forwardFileData.fileContent);
                    if (scovContent != null) {
                        ArrayList<BrariNorMsgFileData> fileDataList = ((SCOVFileContent) scovContent).fileDataList;
                        for (int index = 0; index < fileDataList.size(); index++) {
                            if (index > 0) {
                                builder.append(";");
                            }
                            builder.append(fileDataList.get(index).fileKey);
                        }
                    }
                    shareData.forwardFileData.fileKey = builder.toString();
                    onForwardFileMsg(shareData.forwardFileData);
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE)
                        AppLogger.logException(e);
                }
            }
        } else if (shareData.shareUriList != null) {
            // One handler and helper serve the whole list.
            MsgListUploadHandler listHandler = new MsgListUploadHandler();
            FileUploadHelper uploadHelper = new FileUploadHelper(this, listHandler);
            for (Uri shareUri : shareData.shareUriList) {
                if ("text/x-vcard".equalsIgnoreCase(shareData.shareType) && !"file".equalsIgnoreCase(shareUri.getScheme())) {
                    uploadHelper.onCompleteContact(shareUri);
                } else {
                    // Share text is sent after each non-vCard Uri, so three such Uris send the
                    // same text three times.
                    uploadPickedFile(context, shareUri, fileType);
                    if (!StringUtil.isNullOrBlank(shareData.shareText)) {
                        onShareTextMsg(shareData.shareText);
                    }
                }
            }
        } else {
            String shareType = shareData.shareType;
            // With no Uris, only text/ types are handled: the info and trend types go to
            // onInfoShared, the file type forwards shareFileData, and all other text types are
            // sent as text; other types are only logged.
            if (shareType != null && shareType.startsWith("text/")) {
                if (shareData.shareType.equals("text/x-brarinor-info") || shareData.shareType.equals("text/x-brarinor-trend")) {
                    onInfoShared(shareData.shareText);
                } else if (shareData.shareType.equals("text/x-brarinor-file")) {
                    onForwardFileMsg(shareData.shareFileData);
                } else {
                    onShareTextMsg(shareData.shareText);
                }
            } else if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("공유", "MsgListBaseActivity NoData");
            }
        }
        return true;
    }

    /**
     * Blank paths are rejected with a toast before anything else; an existing file of type 3 goes
     * to requestUploadFile, and other types go through FileUploadHelper with the size check
     * settings passed in.
     */
    public void uploadFile(String filePath2, int uploadType, int fileType, String fileTitle, long fileLength, boolean isFileSizeCheck, String mime, int requestCode, UploadFilesInfo uploadInfo) {
        if (LogConfig.LOG_ENABLE)
            AppLogger.logDebug("컨텐츠", "MsgListBaseActivity uploadFile filePath=", filePath2);

        if (StringUtil.isNullOrBlank(filePath2)) {
            showToast(2131953593);
            return;
        }

        String uploadPath = "".equals(filePath2) ? BrariNorPaths.getDownloadCacheDirectory() + FileUtils.getReplaceFileName(fileTitle) : filePath2;
        // A path that does not exist shows a different toast and uploads nothing.
        if (MsgUtil.isFileExists(uploadPath)) {
            if (fileType == 3) {
                requestUploadFile(uploadPath, null, uploadType, fileType, fileLength, mime);
            } else {
                MsgListUploadHandler uploadHandler2 = new MsgListUploadHandler();
                new FileUploadHelper(this, uploadHandler2).uploadFileWithSizeCheck(uploadPath, uploadType, fileLength, isFileSizeCheck, mime, requestCode, uploadInfo);
            }
        } else {
            showToast(2131953594);
        }
    }

    /**
     * Converts a content Uri to a file path; a blank result shows a toast, type 3 goes to
     * requestUploadFile, and others use a size-checked upload, both with upload type 5.
     */
    public final void uploadPickedFile(Context context, Uri shareUri, int fileType) {
        String filePath = new app.media.FileUtils().getPathFromUri(context, shareUri, false);
        if (StringUtil.isNullOrBlank(filePath)) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logErrorValues("파일업로드.MsgListBaseActivity", "filePath is null");

            showToast(2131953557);
        } else if (fileType == 3) {
            requestUploadFile(filePath, null, 5, fileType);
        } else {
            MsgListUploadHandler pickedHandler = new MsgListUploadHandler();
            // The size check flag is false and the length is -1 here.
            new FileUploadHelper(this, pickedHandler).uploadFileSizeCheck(false, filePath, 5, -1, null);
        }
    }

    /**
     * Empty here.
     */
    public void onClickSendVoiceMessage(String message) {
    }

    @Override
    public void onDestroy() {
        // Unregisters the last helper's token receiver; helpers created in sendShareMsg,
        // uploadFile and uploadPickedFile never register one in the code shown.
        super.onDestroy();

        if (this.plusMenu != null) {
            this.plusMenu.unregistTokenReceiver();
        }
    }

    /**
     * Splits seconds into zero-padded minutes and seconds: 75 gives "01:15" and 185 gives "03:05";
     * 6000 or more gives three or more minute digits.
     */
    public static String formatTime(int sec) {
        int minutes = sec / 60;
        int seconds = sec % 60;

        String strMinutes = String.format("%02d", minutes);
        String strSeconds = String.format("%02d", seconds);

        return strMinutes + ":" + strSeconds;
    }

    /**
     * Sends a board registration request for this room using the message's sequence, UTC time and
     * content type string.
     */
    public static void requestBoardRegist(MsgListActivity baseActivity, MsgData msgData) {

        MsgRoomRequests msgRoomRequests = MsgRoomRequests.getInstance();
        msgRoomRequests.requestWB_ROOM_REGIST_BOARD(
                baseActivity.mContext,
                baseActivity.mRoomInfo.roomIDStr,
                msgData.getMsgSeq(),
                msgData.getUTCTime(),
                MsgUtil.getMsgContentTypeStr(msgData.getContentType()));
    }

    /**
     * Uses the board on screen or, if there is none, the board cached for the room by
     * MsgRoomManager; with neither, no delete request is sent.
     */
    public static void deleteBoard(MsgListBaseActivity msgListBaseActivity) {
        BrariNorBoard board = msgListBaseActivity.board;

        if (board == null) {
            board = MsgRoomManager.getInstance(msgListBaseActivity.mContext).getMsgRoomBoard(msgListBaseActivity.mRoomInfo.roomIDStr);
        }

        if (board != null) {
            MsgRoomRequests msgRoomRequests = MsgRoomRequests.getInstance();
            // Only sends the request; the local board stays until onRoomBoardDeleted or another
            // callback closes it.
            msgRoomRequests.requestWB_ROOM_DEL_BOARD(msgListBaseActivity.mContext, msgListBaseActivity.mRoomInfo.roomIDStr, board.boardSeq);
        }
    }
}

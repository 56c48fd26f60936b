/*
 * Handles clicks on voice file messages and prepares the playback state. clickVoiceFileInfoView
 * routes by clicked view id: sent messages go through resendOrFetch and received ones through
 * onFileClick. One pair of ids plays at once when a local path exists. onFileClick chooses among
 * playing, opening through checkBeforeOpen and showing a toast, based on local presence, transfer
 * type, encryption and expiry. playVoice records the previous and current path and the play ID on
 * the RecorderManager, then notifies the MsgPlayListener.
 */
package app.chat.file;

import android.content.Context;
import android.view.View;

import app.async.StringUtil;
import app.download.FileWarningDialog;
import app.message.FileUtils;
import app.message.MsgUtil;
import app.recorder.RecorderManager;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import java.io.File;

/**
 * 음성 파일 메시지 처리 전담.
 */
public class VoiceFileHandler extends FileMsgHandler {

	public final RecorderManager voicePlayer;
	public MsgPlayListener msgPlayListener = null;

	public VoiceFileHandler(Context context, FileWarningDialog warningDialog,
			RetryClickListener retryListener, RecorderManager voicePlayer) {
		super(context, warningDialog, retryListener);
		this.voicePlayer = voicePlayer;
	}

	// ─── 음성 파일 클릭 처리 ────────────────────────────────────────────────────

	/**
	 * 음성 파일 메시지 클릭 처리.
	 */
	public void clickVoiceFileInfoView(final Context context, View v,
			final String roomID, final MsgData d) {
		switch (v.getId()) {
			// This pair goes to the send or receive path even when the file is already local, as
			// long as d and its file data exist.
			case 2131297732:
			case 2131297873: {
				if (d == null || d.getFileData() == null)
					break;
				// The room key is read only after the null checks and is passed on unchanged.
				byte[] key = getRoomSecret2(context, roomID);
				if (d.isSend()) {
					resendOrFetch(context, v, roomID, key, d);
				} else {
					onFileClick(context, v, roomID, key, d);
				}
				break;
			}
			case 2131297733:
			case 2131297874: {
				if (d == null || d.getFileData() == null)
					break;
				// 파일 경로가 있으면 바로 재생
				if (d.getFileData().getFilePath() != null) {
					playVoice(d);
					break;
				}
				// Without a local path, this pair falls back to the same send or receive routing
				// as the first pair.
				byte[] key = getRoomSecret2(context, roomID);
				if (d.isSend()) {
					resendOrFetch(context, v, roomID, key, d);
				} else {
					onFileClick(context, v, roomID, key, d);
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 음성 파일 클릭 처리 오버라이드.
	 */
	@Override
	public final void onFileClick(Context context, View v, String roomID, byte[] k2, MsgData d) {
		MsgFileData fd = getFileData(d);
		if (fd == null) {
			showToast(2131954430);
			return;
		}
		// A sequence of 0 stops the click with its own toast before any file check.
		if (d.getMsgSeq() == 0) {
			showToast(2131955225);
			return;
		}

		MsgFileData fileData = d.getFileData();
		if (FileUtils.isFileExist(fileData)) {
			if (fileData.getFileTransType() == 257) {
				// 암호화되지 않은 음성 파일은 직접 재생
				if (fileData.isEncryptedFile()) {
					boolean fileExist2 = isFileSaved(roomID, d.getFileData());
					checkBeforeOpen(context, roomID, k2, d, d.getFileData(), fileExist2);
				} else {
					playVoice(d);
				}
			} else if (fileData.getFileTransType() != 260
					&& fileData.getFileTransType() != 259) {
				boolean fileExist2 = isFileSaved(roomID, d.getFileData());
				checkBeforeOpen(context, roomID, k2, d, d.getFileData(), fileExist2);
			}
			// 260, 259 유형은 처리하지 않음
		} else {
			// A missing file goes on to checkBeforeOpen only while its expire time has not passed;
			// an expired one shows a toast.
			if (MsgUtil.isExpired(fileData.getExpireTime())) {
				showToast(2131955227);
			} else {
				boolean fileExist2 = isFileSaved(roomID, d.getFileData());
				checkBeforeOpen(context, roomID, k2, d, d.getFileData(), fileExist2);
			}
		}
	}

	/**
	 * 송신 메시지의 파일 클릭 처리.
	 * 일반 파일은 저장 다이얼로그, 재전송 대상은 재전송, 그 외는 onFileClick 경로로 진행.
	 */
	public final void resendOrFetch(Context context, View v, String roomID, byte[] k2, MsgData d) {
		if (d == null || d.getFileData() == null)
			return;
		MsgFileData fd = d.getFileData();

		if (FileMsgHandler.isGenericFile(fd)) {
			showSaveDialog(context, d, roomID, k2);
		} else if (d.isSendRetry(d, fd)) {
			RetryClickListener rl = this.retryListener;
			if (rl == null)
				return;
			rl.onClickRetryButton(context, d);
		} else {
			// onFileClick does not call back into this method, so the routing ends here.
			onFileClick(context, v, roomID, k2, d);
		}
	}

	// ─── 음성 재생 ─────────────────────────────────────────────────────────────

	/**
	 * 음성 메시지 재생. 녹음 중이면 무시.
	 */
	public final void playVoice(MsgData d) {
		MsgFileData fd = FileMsgHandler.getFileData(d);
		if (fd == null || !fd.isVoiceFile())
			return;
		// Nothing happens while recording. Later lines dereference voicePlayer, so a player must
		// be present once a voice file is found.
		if (voicePlayer != null && voicePlayer.isRecording())
			return;

		String filePath = fd.getFilePath();
		// A null path, or a path with no file on disk, shows a toast and leaves the play state
		// unchanged.
		if (filePath == null || !new File(filePath).exists()) {
			showToast(2131953542);
			return;
		}

		// 이전 재생 경로 보관
		voicePlayer.setBeforePlayPath(voicePlayer.getCurrentPlayPath());
		voicePlayer.setCurrentPlayPath(fd.getFilePath());
		// A null or blank column sequence is stored as an empty play ID.
		if (StringUtil.isNullOrBlank(d.dbColumnSeq)) {
			voicePlayer.setPlayID("");
		} else {
			voicePlayer.setPlayID(d.dbColumnSeq); // 음성 재생시 시퀀스 아이디 .
		}

		// The optional listener is called last, after the paths and ID have been set.
		if (msgPlayListener != null) {
			msgPlayListener.onMsgPlay();
		}
	}

	/** 음성/파일 재생 리스너 설정 */
	public void setOnMsgPlayListener(MsgPlayListener listener) {
		this.msgPlayListener = listener;
	}
}

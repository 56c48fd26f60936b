package app.noti.ui;

import app.message.MsgUtil;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;

import app.notification.NotificationHelper;

/**
 * Noti 정보
 * @name NotiInfo
 *
 */
public class NotiInfo {

	/**
	 * Noti정보 생성 Type
	 */
	public static final int NOTI_FROM_DEFAULT = 0x00;
	/**
	 * Same value as NOTI_FROM_DEFAULT, so an instance left at its default reads as a
	 * direct-message noti.
	 */
	public static final int NOTI_FROM_DIRECT_MSG = 0x00; // 메신저(클라이언트)에서 직접 Noti 를 통해 메시지 도착 알림
	public static final int NOTI_FROM_DIRECT_PUSH_MSG = 0x01; // 푸시 받을 시점에 개별 푸시에 의해 메시지 도착 알림
	public static final int NOTI_FROM_DIRECT_PUSH_TREE = 0x02; // 푸시 받을 시점에 트리화에 의해 메시지 도착 알림
	public static final int NOTI_FROM_SYNC_NET = 0x03; // 네트워크를 통해 sync를 받는 시점에 메시지 도착 알림
	public static final int NOTI_FROM_SYNC_PUSH = 0x04; // sync를 받는 시점에 푸시에 의해 메시지 도착 알림
	
	/**
	 * Noti정보의 알림목적
	 */
	public int notiFromType = NOTI_FROM_DEFAULT;
	
	/**
	 * Noti 타입
	 */
	public int notiType = 12;
	
	/**
	 * Noti 미리보기 여부
	 */
	public boolean preview = false;
	
	/**
	 * 방아이디
	 */
	public String roomId = null;
	
	/**
	 * 방이름
	 */
	public String roomName = "";
	
	/**
	 * 발신자 CMN
	 */
	public String senderCmn = null;
	
	/**
	 * 발신자 별칭
	 */
	public String senderName = "";
	
	/**
	 * 메시지
	 */
	public String contents = null;
	
	/**
	 * 액티콘 데이터 정보
	 */
	public MeldeniaDetailData meldeniaData = null;
	
	public NotiInfo() {
		// 초기값 사용
	}
	
	/**
	 * With preview on, a secret room masks the text first, then a bomb content type; with preview
	 * off the text is always the default message and any meldenia is dropped.
	 */
	public NotiInfo(Context context, int notiFromType, int notiType, 
			boolean preview, String roomId, String roomName, 
			String senderCmn, String senderName, int contentType, 
			String contents, MeldeniaDetailData meldeniaData)
	{
		this.notiFromType = notiFromType;
		this.notiType = notiType;
		this.preview = preview;
		this.roomId = roomId;
		this.roomName = roomName;
		this.senderCmn = senderCmn;
		this.senderName = senderName;
		if(preview) {
			this.contents = contents;
			
			// Checked before the bomb type, so a bomb message in a secret room shows the
			// secret-room text.
			if(MsgUtil.isSecretRoom(roomId)) 
			{
				this.contents = MsgUtil.getDefaultSecretMsg(context);
			}
			else if(MsgUtil.isBombMsgType(contentType)) 
			{
				this.contents = MsgUtil.getDefaultBombMsg(context);
			}
			
			this.meldeniaData = meldeniaData;
		}
		else {
			// preview 없음번 기본 메시지로 변경해준다.
			this.contents = NotificationHelper.getDefaultMessage(context);
			
			// 액티콘 데이터도 생성하지 않음
			this.meldeniaData = null;
		}
	}
	
	/**
	 * Same as the constructor above but without a content type, so secret rooms and bomb messages
	 * are not masked here.
	 */
	public NotiInfo(Context context, int notiFromType, int notiType, 
			boolean preview, String roomId, String roomName, 
			String senderCmn, String senderName, 
			String contents, MeldeniaDetailData meldeniaData)
	{
		this.notiFromType = notiFromType;
		this.notiType = notiType;
		this.preview = preview;
		this.roomId = roomId;
		this.roomName = roomName;
		this.senderCmn = senderCmn;
		this.senderName = senderName;
		if(preview) {
			this.contents = contents;
			this.meldeniaData = meldeniaData;
		}
		else {
			// preview 없음번 기본 메시지로 변경해준다.
			this.contents = NotificationHelper.getDefaultMessage(context);
			
			// 액티콘 데이터도 생성하지 않음
			this.meldeniaData = null;
		}
	}

}

/*
 * Builds the Android notifications for a message posted in a tree of a moim. The constructor
 * copies the author, time, tree name, image cache value, content type and text from a TRoomMsg,
 * after the base settings are loaded and the silent override is applied. getNotification and
 * getChildNotification create a summary and a child in one tree group; both use the tree image for
 * the icon and a tap intent carrying the room and moim ids. getNotiPopupMsg turns the content-type
 * string into a type code for the popup, and the moim id serves as the notification tag.
 */
package app.filetransfer;


import app.message.MsgUtil;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;

import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsg;

import app.async.DateUtil;
import app.async.StringUtil;
import app.file.share.NotiPendingIntents;
import app.log.AppLogger;
import app.log.LogConfig;
import app.noti.ui.NotiInfo;
import app.notification.NotificationHelper;
import app.util.CrashReporter;
import app.util3.AndroidUtil;

public class TreeNotification extends NotificationBuilderBase {

	/**
	 * Tree notification type code, passed into both popup objects.
	 */
	public final int notiType = 17;
	
	public String moimId = null;

	public String treeName = "";
	public long treeImgCache = 0L;

	/**
	 * This default and the empty treeName stay in place when the constructor gets no roomMsg.
	 */
	public String contentTypeStr = "TEXT";
	public String message = null;					// 메시지
	
	public TreeNotification(Context context, String fcmChannelId, int notiFromType, boolean isSilent, String roomId, String moimId, TRoomMsg roomMsg) {
		super(context, fcmChannelId);
		this.notiFromType = notiFromType;
		loadSettings();
		// 무음 알림: 소리, 진동, LED 사용 안 함
		if(isSilent) {
			this.useSound = false;
			this.useVibrate = false;
			this.buzzingPattern = null;
			this.useLed = false;
			this.ledColor = null;
		}
		this.roomId = roomId;
		this.moimId = moimId;
		// With a null roomMsg, message stays null, so getNotiPopupMsg returns null and no popup is
		// made.
		if(roomMsg != null) {
			this.senderCmn = roomMsg.authorCmn;
			// The sender name is resolved against the moim id, not the room id.
			this.senderName = MsgUtil.getSenderName(context, moimId, this.senderCmn, roomMsg.authorName);
			// The date is kept as a string here and converted to milliseconds only in
			// applySummaryContent.
			this.dateTimeStr = roomMsg.createDate;
			this.treeName = roomMsg.treeName;
			this.treeImgCache = roomMsg.treeImgCache;
			this.contentTypeStr = roomMsg.contentType;
			this.message = roomMsg.getTreeMsgContent(context, roomMsg);
		}
	}

	/**
	 * Returns null if building the style throws; both content methods check for null before
	 * setStyle.
	 */
	public static androidx.core.app.NotificationCompat.BigTextStyle makeBigTextStyle(String bigContentTitle, SpannableStringBuilder stringBuilder) {	
		androidx.core.app.NotificationCompat.BigTextStyle bigTextStyle = null;
		try {
			bigTextStyle = new androidx.core.app.NotificationCompat.BigTextStyle();
			bigTextStyle.setBigContentTitle(bigContentTitle).bigText(stringBuilder);
		}
		catch (Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			bigTextStyle = null;
		}
		return bigTextStyle;
	}

	@Override
	public Notification getChildNotification(boolean withContent, boolean isPopup) {	
		try {
			androidx.core.app.NotificationCompat.Builder builder = createBuilder();
			builder.setGroup("com.drabenia.android.brarinor_tree");
			if(NotificationHelper.isUseChannelAlarm()) {
				// Only the summary alerts, which avoids a double alert when the child and summary
				// are posted together.
				builder.setGroupAlertBehavior(androidx.core.app.NotificationCompat.GROUP_ALERT_SUMMARY);
			}
			applyNougatSound(false, builder, withContent);
			if(withContent) {
				// true together with treeImgCache makes the icon come from the tree image instead
				// of the default.
				applyIconSettings(builder, true, treeImgCache);
				applyChildContent(builder);
				PendingIntent pienContentIntent = makeNotiBarAction(true);
				builder.setContentIntent(pienContentIntent);
				builder.setAutoCancel(true);
			}			
			
			// Heads-up priority needs both a popup request and Marshmallow or later.
			if(isPopup && AndroidUtil.hasMarshmallow()) {
				// 헤드업 팝업
				builder.setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH);
			}

			return builder.build();
		}
		catch (Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			CrashReporter.sendNonFatalCrash(e);
		}
		return null;
	}
	
	@Override
	public String getMoimId() {
		return moimId;
	}

	@Override
	public int getNotiGroupId() {
		// Tree group id, distinct from the 21 used for message notifications.
		return 22;
	}
	
	@Override
	public Message getNotiPopupMsg(Context context, int peekHeadup) {
		if(StringUtil.isNullOrBlank(message)) {
			return null;
		}
		Message msg = new Message();
		// 2 sends a NotiInfo object and 1 sends a popup PendingIntent; other values give a Message
		// with what 0 and obj null.
		if(peekHeadup == 2){
			msg.what = 2;
			msg.obj = new NotiInfo(context, 
					notiFromType,
					notiType, 
					notiPreview, 
					roomId, 
					treeName, 
					senderCmn, 
					senderName,
					MsgUtil.getMsgContentType(this.contentTypeStr),
					this.message,
					null);
		}			
		else if(peekHeadup == 1) {
			msg.what = 1;
			msg.obj = NotiPendingIntents.makeWtmePopupPendingIntent(context,
					notiFromType,
					notiType,
					notiPreview, 
					roomId, 
					treeName, 
					moimId, 
					senderCmn, 
					senderName,
					dateTimeStr,
					MsgUtil.getMsgContentType(this.contentTypeStr),
					this.message,
					null);
		}
		return msg;
	}
	
	@Override
	public String getNotiTag() {
		// Tagging by moim id keeps one tree notification per moim, not per room.
		return moimId;
	}

	@Override
	public Notification getNotification(boolean withContent) {
		try {
			androidx.core.app.NotificationCompat.Builder builder = createBuilder();
			builder.setGroup("com.drabenia.android.brarinor_tree");
			builder.setGroupSummary(true);
			if(NotificationHelper.isUseChannelAlarm()) {
				builder.setGroupAlertBehavior(androidx.core.app.NotificationCompat.GROUP_ALERT_SUMMARY);
			}
			applyNougatSound(true, builder, withContent);
			if(withContent) {
				applyIconSettings(builder, true, treeImgCache);
				applySummaryContent(builder);
				PendingIntent pienContentIntent = makeNotiBarAction(false);
				builder.setContentIntent(pienContentIntent);
				builder.setAutoCancel(true);
			}
			return builder.build();
		}
		catch (Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			CrashReporter.sendNonFatalCrash(e);
		}
		return null;
	}

	@Override
	public PendingIntent makeNotiBarAction(boolean isChildIntent) {
		// Both room and moim ids go into the tap intent, so the opened screen can find the tree's
		// room inside its moim.
		PendingIntent pendingIntent = NotiPendingIntents.makeWtmePendingIntent(
				context,
				isChildIntent,
				roomId,
				moimId);
		return pendingIntent;
	}
	
	@Override
	public String getRoomId() {
		return null;
	}	
	
	public final void applyChildContent(androidx.core.app.NotificationCompat.Builder builder) {
		/*
		 * 최종 title sender name
		 */
		String finalSenderName = MsgUtil.getSenderName(context, moimId, senderCmn, senderName);
		
		/*
		 * Message content(Message type)
		 */
		String messageText = getMessageText(context, message, notiPreview);
		/*
		 * content title 생성. 미리보기인 경우 sender_name 보임
		 */
		String contentTitle = NotificationHelper.makeTreeMsgNotiTitle(context, notiPreview, finalSenderName, treeName);
		builder.setContentTitle(contentTitle);
		builder.setContentText(messageText);
				
		/*
		 * build Message style( BigStyle)
		 */
		androidx.core.app.NotificationCompat.BigTextStyle style = makeBigTextStyle(contentTitle, new SpannableStringBuilder(messageText));
		if(style != null) {
			builder.setStyle(style);
		}
		
		/*
		 * SubText: 제목(트리 이름), 트리 이름이 없으면 기본 제목
		 */
		if (this.notiPreview) {
			// In preview mode the subtext reads as the string resource followed by the tree name
			// in parentheses; a blank tree name is replaced by that same resource text.
			StringBuilder subText = new StringBuilder().append(context.getString(2131955062)).append("(");
			String subTextContents = subText.append(StringUtil.isNullOrBlank(treeName) ? context.getString(2131955062) : treeName)
					.append(")").toString();
			builder.setSubText(subTextContents);
		}
	}
	
	/*
	 * Summary 알림 내용 설정
	 */
	public final void applySummaryContent(androidx.core.app.NotificationCompat.Builder builder) {
		
		/*
		 * 최종 title sender name
		 */
		String finalSenderName = MsgUtil.getSenderName(context, moimId, senderCmn, senderName);
		
		/*
		 * Message content(Message type)
		 */
		String messageText = getMessageText(context, message, notiPreview);

		/*
		 * content title 생성. 미리보기인 경우 sender_name 보임
		 */
		String contentTitle = NotificationHelper.makeTreeMsgTitle(context, notiPreview, finalSenderName, treeName);
		// The summary title comes from makeTreeMsgTitle, while the child uses
		// makeTreeMsgNotiTitle.
		builder.setContentTitle(contentTitle);
		builder.setContentText(messageText);

		androidx.core.app.NotificationCompat.BigTextStyle bigTextStyle = makeBigTextStyle(contentTitle, new SpannableStringBuilder(messageText));
		if(bigTextStyle != null) {
			builder.setStyle(bigTextStyle);
		}
		/*
		 * Ticker
		 */
		builder.setTicker(NotificationHelper.makeTicker(notiPreview, finalSenderName, messageText));
				
		/*
		 * When
		 */
		builder.setWhen(DateUtil.convertDateTimeToMills(context, dateTimeStr));
		builder.setShowWhen(true);
	}
			
}

package app.filetransfer;


import app.msg.ui.MsgRoomManager;
import app.message.MsgUtil;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;

import app.async.DateUtil;
import app.async.StringUtil;
import app.file.share.NotiPendingIntents;
import app.log.AppLogger;
import app.log.LogConfig;
import app.noti.ui.NotiInfo;
import app.notification.NotiSeqManager;
import app.notification.NotificationHelper;
import app.notification.ThreadItem;
import app.util.CrashReporter;
import app.util3.AndroidUtil;

import java.util.ArrayList;

/**
 * Builds the notifications for one message room: a child notification per room and a summary, both
 * in the FCM_GROUP_MSG group.
 */
public class MsgNotification extends NotificationBuilderBase {

	private static final String FCM_GROUP_MSG = "com.drabenia.android.brarinor_msg";
	
	public final int notiType = 12;
	
	public int contentType = 65;		// 메시지 타입
	public String message = null;					// 메시지
	public MeldeniaDetailData meldeniaDetail = null;

	public MsgNotification(Context context, String fcmChannelId, int notiFromType, boolean isSilent, int unreadCount_or_minusOne, String roomId, String senderCmn, String defaultSenderName, long createDate, int contentType, String message, MeldeniaDetailData meldeniaDetail) {
		super(context, fcmChannelId);
		this.notiFromType = notiFromType;
		// Settings must load before the silent block, or loadSettings would restore sound,
		// vibration and LED after they were cleared.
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
		this.senderCmn = senderCmn;
		this.senderName = MsgUtil.getSenderName(context, roomId, senderCmn, defaultSenderName);
		// createDate is in seconds and is scaled to milliseconds here, e.g. 60 becomes 60000.
		this.dateTimeStr = DateUtil.convertUTC2LocalTime(createDate*1000);
		// -1 or any negative count leaves badge at the value set by the base class.
		if(unreadCount_or_minusOne > -1) {
			this.badge = unreadCount_or_minusOne;
		}
		this.contentType = contentType;
		this.message = message;
		this.meldeniaDetail = meldeniaDetail;
	}
	
	@Override
	public Notification getChildNotification(boolean withContent, boolean isPopup) {
		try {
			androidx.core.app.NotificationCompat.Builder builder = createBuilder();
			// Child and summary share one group key so the system stacks them together.
			builder.setGroup(FCM_GROUP_MSG);
			if (NotificationHelper.isUseChannelAlarm()) {
				// With GROUP_ALERT_SUMMARY only the summary plays sound or vibration, so each
				// message alerts once and not once per child.
				builder.setGroupAlertBehavior(androidx.core.app.NotificationCompat.GROUP_ALERT_SUMMARY);
			}
			applyNougatSound(false, builder, withContent);
			// Without content only the group, sound and priority are set, so the notification
			// carries no title, text, icon or intents.
			if(withContent) {
				applyIconSettings(builder, false, -1);
				applyChildContent(builder);
				// content Intent
				PendingIntent pienContentIntent = makeNotiBarAction(true);
				if (pienContentIntent != null) {
					builder.setContentIntent(pienContentIntent);
				}
				// delete Intent
				PendingIntent pienDeleteIntent = NotiPendingIntents.makeScovDeletePendingIntent(context);
				if (pienDeleteIntent != null) {
					builder.setDeleteIntent(pienDeleteIntent);
				}
				// set auto cancel
				builder.setAutoCancel(true);
			}
			// 헤드업 팝업
			if(NotificationHelper.isSupportHeadupPopup() && isPopup) {
				builder.setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH);
			}
			// wear os에 보내줄 메시지 seq(index) 목록
			StringBuilder wearableIndex = new StringBuilder();
			// A wearable failure is logged and swallowed so the phone notification still posts.
			// wearableIndex may then be partly filled.
			try {
				if (AndroidUtil.hasAndroidV()){
					androidx.core.app.NotificationCompat.Action wearableAction = buildWearableAction(wearableIndex);
					builder.addAction(wearableAction);
				}else{
					androidx.core.app.NotificationCompat.WearableExtender wearableExtender = buildWearableExtender(wearableIndex);
					builder.extend(wearableExtender);
				}
			}
			catch (Exception e) {
				if(LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
			}
			Notification notification= builder.build();
			// "mIndex" holds the comma-separated message seqs, e.g. "3, 4, 7".
			if(NotificationHelper.isSupportWearable(this.roomId)) {
				notification.extras.putString("mIndex", wearableIndex.toString());
			}
			return notification;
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
		return null;
	}

	@Override
	public int getNotiGroupId() {
		// Kept distinct from the 22 used by TreeNotification.
		return 21;
	}
	
	@Override
	public Message getNotiPopupMsg(Context context, int peekHeadup) {
		// A blank message gives no popup at all.
		if(StringUtil.isNullOrBlank(message)) {
			return null;
		}
		Message msg = new Message();
		// 2 carries a NotiInfo and 1 carries a PendingIntent. Any other value returns a Message
		// with what 0 and a null obj.
		if(peekHeadup == 2){
			msg.what = 2;
			msg.obj = new NotiInfo(context, 
					notiFromType,
					12, 
					notiPreview, 
					roomId, 
					"", 
					senderCmn, 
					senderName, 
					contentType,
					message,
					meldeniaDetail);
		} else if(peekHeadup == 1) {
			msg.what = 1;
			msg.obj = NotiPendingIntents.makeScovPopupPendingIntent(context, 
					notiFromType, 
					12, 
					notiPreview, 
					roomId, 
					senderCmn, 
					senderName,
					dateTimeStr, 
					contentType,
					message,
					meldeniaDetail);
		}
		return msg;
	}
	
	@Override
	public String getNotiTag() {
		// One tag per room, so each room has its own child slot.
		return roomId;
	}

	@Override
	public Notification getNotification(boolean withContent) {
		try {
			androidx.core.app.NotificationCompat.Builder builder = createBuilder();
			builder.setGroup(FCM_GROUP_MSG);
			builder.setGroupSummary(true);
			if(NotificationHelper.isUseChannelAlarm()) {
				builder.setGroupAlertBehavior(androidx.core.app.NotificationCompat.GROUP_ALERT_SUMMARY);
			}
			applyNougatSound(true, builder, withContent);

			if (withContent) {
				applyIconSettings(builder, false, -1);
				applySummaryContent(builder);
				// body Intent
				PendingIntent pienBodyIntent = makeNotiBarAction(false);
				if (pienBodyIntent != null) {
					builder.setContentIntent(pienBodyIntent);
				}
				// delete Intent
				PendingIntent pienDeleteIntent = NotiPendingIntents.makeScovDeletePendingIntent(context);
				if (pienDeleteIntent != null) {
					builder.setDeleteIntent(pienDeleteIntent);
				}
				// set auto cancel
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
		PendingIntent pendingIntent = NotiPendingIntents.makeScovPendingIntent(
				context,
				isChildIntent,
				roomId);
		return pendingIntent;
	}
	
	@Override
	public String getRoomId() {
		return roomId;
	}

	/*
	 * Wear 답장 Action
	 */
	public static androidx.core.app.NotificationCompat.Action makeReplyAction(Context context, String roomId) {
		PendingIntent scovReplyPendingIntent = NotiPendingIntents.makeScovReplyPendingIntent(context, roomId);
		String replyString = context.getResources().getString(2131954151);
		int replyIcon = 2131231920;
		androidx.core.app.RemoteInput remoteInput = new androidx.core.app.RemoteInput.Builder("extra_normal_reply")
				.setLabel(replyString)
				.build();
		androidx.core.app.NotificationCompat.Action mReplyAction =
				new androidx.core.app.NotificationCompat.Action.Builder(replyIcon,
						context.getString(2131951879),
						scovReplyPendingIntent)
				.addRemoteInput(remoteInput)
				.build();
		return mReplyAction;
	}

	/**
	 * Returns a wearable extender with one extra page showing the room thread as big text. A reply
	 * action is added only when checkSendBtnEnable returns a negative value.
	 */
	public final androidx.core.app.NotificationCompat.WearableExtender buildWearableExtender(StringBuilder wearableIndex) {

		String bigContentTitle = NotificationHelper.makeMsgNotiBarTitle(context, roomId);
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

		if(NotificationHelper.isSupportWearable(roomId)) {
			appendWearableThread(stringBuilder, wearableIndex);
		}

		androidx.core.app.NotificationCompat.BigTextStyle style = makeBigTextStyle(bigContentTitle, stringBuilder);
		androidx.core.app.NotificationCompat.Builder builder = createBuilder();
		builder.setStyle(style);
		builder.extend(new androidx.core.app.NotificationCompat.WearableExtender().setStartScrollBottom(true));

		Notification wearNoti = builder.build();

		// wear noti에서 reply 기능 지원시 추가
		androidx.core.app.NotificationCompat.Action wearAction = null;
		// Only a negative return enables replying from the wearable.
		if(NotificationHelper.checkSendBtnEnable(context, roomId) < 0) {
			wearAction = makeReplyAction(context, roomId);
		}

		androidx.core.app.NotificationCompat.WearableExtender wearableExtender = new  androidx.core.app.NotificationCompat.WearableExtender()
				.setBackground(NotificationHelper.makeMsgSenderLargeIcon(context, notiPreview,this.senderCmn) )
				.addPage(wearNoti);

		if(wearAction != null) {
			wearableExtender.addAction(wearAction);
		}

		return wearableExtender;
	}

	/**
	 * Fills wearableIndex just as buildWearableExtender does. The returned action is null when
	 * replying is not enabled.
	 */
	public final androidx.core.app.NotificationCompat.Action buildWearableAction(StringBuilder wearableIndex) {

		String bigContentTitle = NotificationHelper.makeMsgNotiBarTitle(context, roomId);
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

		if(NotificationHelper.isSupportWearable(roomId)) {
			appendWearableThread(stringBuilder, wearableIndex);
		}

		androidx.core.app.NotificationCompat.BigTextStyle style = makeBigTextStyle(bigContentTitle, stringBuilder);
		androidx.core.app.NotificationCompat.Builder builder = createBuilder();
		builder.setStyle(style);
		builder.extend(new androidx.core.app.NotificationCompat.WearableExtender().setStartScrollBottom(true));

		// wear noti에서 reply 기능 지원시 추가
		androidx.core.app.NotificationCompat.Action wearAction = null;
		if(NotificationHelper.checkSendBtnEnable(context, roomId) < 0) {
			wearAction = makeReplyAction(context, roomId);
		}
		return wearAction;
	}

	/*
	 * 대화 스레드 메시지를 텍스트에, 메시지 seq(index)를 wearableIndex 에 추가
	 */
	public final void appendWearableThread(SpannableStringBuilder stringBuilder, StringBuilder wearableIndex) {
		ArrayList<ThreadItem> beans = NotiSeqManager.getInstance().getWearableMsgThreadDataList(roomId);
		if(beans != null && beans.size() > 0) {
			int i = 0;

			for(ThreadItem bean : beans) {
				CharSequence messageText = TextUtils.concat(bean.getName(), bean.getMessage());
				SpannableString spannableString = new SpannableString(messageText);

				// boldSpan
				StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
				// Bold covers only the sender-name prefix of the concatenated text.
				spannableString.setSpan(boldSpan, 0, bean.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				stringBuilder.append(spannableString);

				// wear os에 보내줄 seq(index)
				if(bean.getIndex() != -1) {
					wearableIndex.append(bean.getIndex());
				}

				// 구분선 추가
				if(i < beans.size()-1) {
					wearableIndex.append(", ");
					stringBuilder.append("\n\n");
				}
				i++;
			}
		}
	}
	
	/**
	 * Returns null on failure, so callers must check before setStyle.
	 */
	public static androidx.core.app.NotificationCompat.BigTextStyle makeBigTextStyle(String bigContentTitle, SpannableStringBuilder stringBuilder) {	
		try {
			androidx.core.app.NotificationCompat.BigTextStyle bigTextStyle = new androidx.core.app.NotificationCompat.BigTextStyle();
			bigTextStyle.setBigContentTitle(bigContentTitle);
			bigTextStyle.bigText(stringBuilder);
			return bigTextStyle;
		}	
		catch (Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return null;
	}
	
	public final void applyChildContent(androidx.core.app.NotificationCompat.Builder builder) {
		/*
		 * 최종 title sender name
		 */
		String finalSenderName = MsgUtil.getSenderName(context, roomId, senderCmn, senderName);

		/*
		 * Message content(Message type)
		 */
		String messageText = getMessageText(context, message, notiPreview);

		/*
		 * content title 생성. 미리보기인 경우 sender_name 보임
		 */
		String contentTitle = NotificationHelper.makeMsgNotiBarContentTitle(context, notiPreview, finalSenderName, messageText);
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
		 * 미리보기인 그룹 대화방이면 SubText 에 대화방 제목
		 */
		if(this.notiPreview && MsgUtil.isGroupRoom(roomId)) {
			builder.setSubText(NotificationHelper.makeMsgNotiBarTitle(context, roomId));
		}
	}

	/*
	 * Summary 알림 내용 설정
	 */
	public final void applySummaryContent(androidx.core.app.NotificationCompat.Builder builder) {
		
		/*
		 * 최종 title sender name
		 */
		String finalSenderName = MsgUtil.getSenderName(context, roomId, senderCmn, senderName);
		
		/*
		 * Message content(Message type)
		 */
		String messageText = getMessageText(context, message, notiPreview);

		/*
		 * content title 생성. 미리보기인 경우 sender_name 보임
		 */
		String contentTitle = NotificationHelper.makeMsgNotiBarContentTitle(context, notiPreview, finalSenderName, messageText);

		// Logs the stored unread count for debugging only and has no effect on the notification.
		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("앱뱃지", "실제 db 에 들어가 있는 값 unreadCount=",
				MsgRoomManager.getInstance(context).getMsgRoomUnreadCount());
		}
		builder.setContentTitle(contentTitle);
		builder.setContentText(messageText);
		/*
		 * set unreadCount
		 */
		if(AndroidUtil.hasNougat()) {
			if(badge > 0) {
				builder.setSubText(String.format(context.getString(2131954454), badge));
			}
		}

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
		
		/*
		 * set notification app icon number
		 */
		if(badge > 0) {
			builder.setNumber(badge);
		}
	}
					
}

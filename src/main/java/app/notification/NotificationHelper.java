package app.notification;


import app.msg.ui.MsgRoomManager;
import app.message.MsgUtil;
import app.message.FileIconResolver;

import app.image.BitmapUtil;


import app.push.PushUtil;

import app.filetransfer.NotificationBuilderBase;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.prefs.NotificationSettings;
import app.prefs.SettingsManager;

import app.bridge.BrariNorUtil;

import app.util3.RunningAppUtil;
import app.util3.AndroidUtil;

import app.async.StringUtil;
import app.async.DateUtil;

import app.file.share.DbNames;

import app.image.cache.BuddyImageManager;
import app.image.cache.EllaVioImageManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.noti.view.NotiPopupActivity;

import java.util.Calendar;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationCompat;

/**
 * Static helpers that decide whether and how a notification is shown and that build its titles,
 * icons, sound and vibration. The wake lock and the default sound values are shared static state.
 */
public class NotificationHelper {
	
	@Deprecated
	public static final int NOTIFICATION_NEW_MESSAGE = 1;
	@Deprecated
	public static final int NOTIFICATION_OTP = 4; // OTP 
	@Deprecated
	public static final int NOTIFICATION_NEW_CHAT	= 5;
	@Deprecated
	public static final int NOTIFICATION_NEW_MAIL	= 6;
	@Deprecated
	public static final int NOTIFICATION_OTHER_LOGIN = 7;
	public static final int NOTIFICATION_LOGOUT = 8;
	public static final int NOTIFICATION_REQUEST_BUDDY = 9;
	public static final int NOTIFICATION_FORCED_UPGRADE = 10;
	public static final int NOTIFICATION_UPGRADE = 11;
	public static final int NOTIFICATION_NEW_MSG = 12;
	public static final int NOTIFICATION_RECOMMEND_BUDDY = 13;
	public static final int NOTIFICATION_PRIVATE_KEY_REQUEST = 14;
	public static final int NOTIFICATION_TREE_INVT = 15;
	public static final int NOTIFICATION_TREE_INVT_MOIM = 16;
	public static final int NOTIFICATION_NEW_TREE_MSG = 17;
	public static final int NOTIFICATION_TREE_DOWNLOAD = 18;
	public static final int NOTIFICATION_FILE_TRANSRATOR = 20;
	
	public static final int NOTIFICATION_MSG_CHILD_NOTI = 21;
    public static final int NOTIFICATION_TREE_CHILD_NOTI = 22;
	public static final int NOTIFICATION_PERMISSION_NOTI = 23;
    
	public static final String NOTIFICATION_TREE_GROUP_NAME = "com.drabenia.android.brarinor_tree";
	public static final String NOTIFICATION_MSG_GROUP_NAME = "com.drabenia.android.brarinor_msg";
    public static final int NOTIFICATION_MSG_SUMMARY_NOTI_REQUEST_CODE = -1;
    public static final int NOTIFICATION_TREE_SUMMARY_NOTI_REQUEST_CODE = -2;

	
	public static final String NOTIFICATION_LAST_MOIM_INVT_TREEID_KEY = "notification_moim_invt_treeid_key";
	public static final String NOTIFICATION_LAST_MOIM_INVT_MOIMID_KEY = "notification_moim_invt_moimid_key";
	public static final String NOTIFICATION_NORMAL_REPLY_KEY = "extra_normal_reply";
	
	
	// MSG 메세지방
	public static final String NOTIFICATION_MESSAGE_THREAD_KEY = "mIndex";
	
	public static final int NOTI_POPUP_TYPE_NONE = -1;
    public static final int NOTI_POPUP_TYPE_MSG_ACTIVITY = 1;
	public static final int NOTI_POPUP_TYPE_MSG_TOAST = 2;
    public static final int NOTI_POPUP_TYPE_MSG_HEADUP = 3;
	
	public static final int NOTI_TYPE_NOTHING 		= 0;
	public static final int NOTI_TYPE_ONLY_EFFECT 	= 1;
	public static final int NOTI_TYPE_POPUP			= 2;
	public static final int NOTI_TYPE_NOTIBAR		= 11;
	
	public static	PowerManager.WakeLock 	mScreenWakeLock;
	
	public static Uri 		defaultNotiSoundUri;
	public static String 	defaultNotiSoundStr;
	
	/**
	 * 화면이 켜져 있고 알림 팝업 화면이 최상단이 아닌지 여부
	 */
	public static boolean isScreenOnOutsidePopup(Context context) {
		
		boolean result = false;
		String topActivityName = RunningAppUtil.getTopActivityName(context);
		
		if (topActivityName == null) {
			result = true;
		} else {
			if (NotiPopupActivity.class.getName().equals(topActivityName)) {
				// 알림 팝업 화면이 최상단인 경우 false
			} else {
				result = true;
			}
		}
		return AndroidUtil.isScreenOn(context) && result;
	}

	/**
	 * The lock lives in one static field. Each call replaces the reference, so
	 * releaseScreenWakeLock acts only on the most recent lock.
	 */
	public static void acquireScreenWakeLock(Context ctx) {
		PowerManager pm = (PowerManager)ctx.getSystemService(Context.POWER_SERVICE);
	    mScreenWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | 
	    		PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,  ctx.getClass().getName());
	    
	    if (null != mScreenWakeLock) {
	    	mScreenWakeLock.acquire();
		}
	}
	
	/**
	 * UI 에서 메세지전송 가능한지 여부를 채크
	 */
	public static int checkSendAvailable(Context context, String sendMessage) {
		
		// Returns a string resource id that describes the first failing check, or -1 when sending
		// is allowed. The checks run in order, so a logged-out user gets the login error even when
		// offline.
		if (LoginUtils.getBrariNorUser(context).isLogout(context)) {
			return R.string.noti_MsgSendLoginError;
		}
		if (!AndroidUtil.isNetworkConnected(context)) {
			return R.string.noti_MsgSendNetworkError;
		}
		if (TextUtils.isEmpty(sendMessage) || TextUtils.isEmpty(sendMessage.trim())) {
			return R.string.noti_MsgSendIsNull;
		}
		return -1;
	}
	
	/**
	 * UI 전송버튼 활성화 체크
	 */
	public static int checkSendBtnEnable(Context context, String roomId) {
		// Returns -1 when the button may be enabled. Unlike checkSendValidRoom, a closed room does
		// not disable it.
		if (!MsgUtil.isValidRoomId(roomId)) {
			return R.string.noti_MsgRoomIdError;
		}
		if (MsgUtil.isSystemNotiRoom(roomId)) {
			return R.string.noti_MsgRoomIdError;
		}
		if (MsgUtil.isSecretRoom(roomId)) {
			return R.string.noti_SecretRoomSendMess;
		} 
		
		if (MsgRoomManager.getInstance(context).getMsgRoomCaution(context, roomId)) {
			return R.string.noti_MsgSendCaution;
		} 
		
		return -1;
	}
	
	/**
	 * 실제로 메시지 전송시 에러체크
	 */
	public static int checkSendValidRoom(Context context, String roomId) {
		if (!MsgUtil.isValidRoomId(roomId)) {
			return R.string.noti_MsgRoomIdError;
		} else if (MsgUtil.isSystemNotiRoom(roomId)) {
			return R.string.noti_MsgRoomIdError;
		} else if (MsgUtil.isSecretRoom(roomId)) {
			return R.string.noti_SecretRoomSendMess;
		} else if (MsgRoomManager.getInstance(context).getMsgRoomCaution(context, roomId)) {
			return R.string.noti_MsgSendCaution;
		} else {
			// A room with no stored info is not blocked. Only known rooms with isOpen false are
			// rejected.
			MsgRoomData roomData = MsgRoomManager.getInstance(context).getRoomInfo(roomId);
			
			if (roomData != null && !roomData.isOpen) {
				return R.string.noti_MsgRoomIsClose;
			}
		}
		
		return -1;
	}
	
	/**
	 * 메세지 도착시 채크하는 노티 여부...
	 */
	public static boolean isShowNoti(Context context, int notiId, String mIndex, String roggerCode, String client_Type) {
		
		if (!PushUtil.checkLogin(context)) {
			  if(LogConfig.LOG_ENABLE){
				  AppLogger.logPushMessage("### PushMessageService 로그인 되어 있지 않으므로 알림 표시하지 않음");
			  } 
			  return false;
		}
		
		if (BrariNorUtil.isMySelfByCMN(context, roggerCode)) {
			return false;
		}
		
		NotificationSettings nSettings = SettingsManager.getInstance(context).getSettings(context);
		
		// On Oreo and later the global, chat and team switches are skipped because notification
		// channels control them. Per-room mute, tree client type and the time window still apply.
		if (isUseChannelAlarm()) {
			// OREO 버전 이상에서는 채널에서 제어됨
		} else { 
			if (!isUseAlarm(context)) {
				return false;
			}
		}
		
		// Ids other than NEW_MSG and NEW_TREE_MSG skip the per-type checks and go straight to the
		// time window.
		if (notiId == NOTIFICATION_NEW_MSG) {
			if (TextUtils.isEmpty(mIndex)) {
				return false;
			}
			if (!isUseChannelAlarm()) {
				if (!isUseChatAlarm(context)) {
					return false;
				}
			}
			if (PrefManager.getInstance().isDisNoti(context, "MSG", mIndex)) {
				return false;
			}
		}else if (notiId == NOTIFICATION_NEW_TREE_MSG) {
			if (!isUseChannelAlarm()) {
				if (!isUseEllaVioAlarm(context)) {
					return false;
				}
			}
			// Tree messages are shown only when client_Type is exactly "1". A null value is also
			// rejected.
			if (!"1".equals(client_Type)) {
				return false;
			}
		}
		
		// 알림 사용시간 셋팅이외 시간에는 알림 안함...
		if (!isShowNotiTime(context, nSettings)) {
			return false;
		}
		return true;
	}
	
	/**
	 * 알림 사용시간 설정시 현재 시간이 범위 안인지 확인
	 */
	public static boolean isShowNotiTime(Context context, NotificationSettings nSettings) {
		
		// With the time window switched off, every time of day is allowed.
		if (!nSettings.mAlarmTimeUse) {
			return true;
		}
		try {
			Calendar cal = Calendar.getInstance();
			// Minutes are packed into HHmm as an int, so 14:05 becomes 1405. The start and end
			// times below use the same form, so plain int comparison orders times within one day.
			int hhmm = cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE);
			String startTime = DateUtil.getUTCNotiTime2LocalHourMin(context, nSettings.mAlarmStartTime);
			String endTime = DateUtil.getUTCNotiTime2LocalHourMin(context, nSettings.mAlarmEndTime);
			
			// Only "HH:mm" strings of exactly five characters are used. Anything else falls
			// through to the final return false, which hides the notification.
			if (startTime != null && startTime.length() == 5
					&& endTime != null && endTime.length() == 5) {
				
				int startHHmm = Integer.parseInt(startTime.replace(":", ""));
				int endHHmm = Integer.parseInt(endTime.replace(":", ""));
				// An end of 00:00 means the end of the day. With a start of 2200, the range
				// becomes 2200..2400 and takes the non-wrapping branch.
				if (endHHmm == 0) {
					endHHmm = 2400;
				}
				
				// Equal start and end means the window covers the whole day.
				if (startHHmm == endHHmm) {
					return true;
				} else if (startHHmm < endHHmm) {
					if (hhmm >= startHHmm && hhmm <= endHHmm) {
						return true;
					} else {
						return false;
					}
				} else {
					if (hhmm >= startHHmm && hhmm <= 2400) {
						return true;
						
					} else if (hhmm >= 0 && hhmm <= endHHmm) {
						return true;
		
					} else {
						return false;
					}
				}
			}
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE){
				AppLogger.e(e);
			} 
		}
		
		// Reached on malformed times or on any exception, so a bad setting hides notifications
		// instead of showing them.
		return false;
	}
	
	/**
	 * 복수접속 설정이 아니고 PC 접속중이면 true
	 */
	public static boolean isOnlineNoEffect(Context context, boolean pcClientOnline) {
		
		return !SettingsManager.getInstance(context).getSettings(context).mMultiAlarm && pcClientOnline;
	}
	
	/**
	 * 복수접속 설정이 아니고 PC 접속중이면 true
	 */
	public static boolean isOnlineNoEffect(Context context) {
		
		return !SettingsManager.getInstance(context).getSettings(context).mMultiAlarm && LoginUtils.getBrariNorUser(context).isPCClientOnlineNew();
	}
	
	/**
	 * 알림 사용 설정 여부
	 */
	public static boolean isUseAlarm(Context context) {
		return SettingsManager.getInstance(context).getSettings(context).mUseAlarm;
	}
	
	/**
	 * 개별 채팅 및 그룹채팅방 설정유무
	 */
	public static boolean isUseChatAlarm(Context context) {
		return SettingsManager.getInstance(context).isUseChatAlarm(context);
	}
	
	/**
	 * tree 채팅방 설정유무
	 */
	public static boolean isUseEllaVioAlarm(Context context) {
		return SettingsManager.getInstance(context).isUseEllaVioAlarm(context);
	}
	
	/**
	 * Call this only after acquireScreenWakeLock, because the field is null until then.
	 */
	public static void releaseScreenWakeLock() {
		if (mScreenWakeLock.isHeld()) {
			mScreenWakeLock.release();
		}
	}
	
    public static int getAlarmSmallIconRes() {
        return 2131232126;
    }
    /**
     * noti message in noti bar small icon
     */
    public static int getBrariNorSmallIconRes() {
    	return R.drawable.noti_img01;
    }
    
    /**
     * noti message in popup small icon
     */
    public static int getMsgSenderProfileIconRes() {
    	return R.drawable.buddy_profile_default_img;
    }
    
    /**
     * noti tree message in popup small icon
     */
    public static int getTreeProfileIconRes() {
    	return R.drawable.tree_noti_img01;
    }
    
    public static int getBrariNorIconRes() {
    	return R.drawable.icon;
    }
    
    public static int getTreeIconRes() {
    	return R.drawable.tree_icon;
    }
    
    public static String getDefaultNotiLocation(Context context) {
		
    	return context.getString(R.string.settings_alarmPopDefaultLocation);
    }
    
    public static String getDefaultMessage(Context context) {
		
    	return context.getString(R.string.notification_NewMessage);
    }
    
	/**
	 * Computed once per process and cached in a static field. The value is the resource base path
	 * followed by the raw sound's resource id.
	 */
	public static String getDefaultNotiSoundStr(Context context) {
		
		if (defaultNotiSoundStr == null) {
			defaultNotiSoundStr = DbNames.getResourceBasePath(context) + R.raw.brarinor_noti_000;
		}
		return defaultNotiSoundStr;
	}
    
    /**
     * Built from the cached string and cached as well, so both keep their first value for the life
     * of the process.
     */
    public static Uri getDefaultNotiSoundUri(Context context) {
    	
    	if (defaultNotiSoundUri == null) {
    		defaultNotiSoundUri = Uri.parse(getDefaultNotiSoundStr(context));
    	}
		return defaultNotiSoundUri;
	}
    
    public static String getDefaultVibratorPatternStr() {
    	
    	return "";
    }
     
    /**
	 * 진동은 무진동시간,진동시간 형식
	 */
    public static long[] getDefaultVibratorPattern() {
    	
    	long vibratorTime[] = {0,200,100,200};     	
    	return vibratorTime;
    }
    
    public static String getDefaultLedColor() {
    	
    	return "";
    }
    
    /**
     * 설정된 색상 값 가져오기
     */
    public static String getSavedLedColor(Context context) {
    	
    	// Returns an empty string when the LED setting is off. When it is on but no color is
    	// saved, "#00FFFF" is used.
    	if (SettingsManager.getInstance(context).getSettings(context).mLedAlarmUse) {
    		// MARK : default light color
    		String ledColor = SettingsManager.getInstance(context).getSettings(context).mLedColor;
    		if (ledColor == null || "".equals(ledColor)) {
    			ledColor = "#00FFFF";
    		}
    		
    		return ledColor;
    	} else {
    		return "";
    	}
    }
    
    /**
     * 색상 값 가져오기, 없거나 잘못된 값이면 cyan
     */
    public static int getLedColor(String ledColor) {
    	
    	int color = -16711681; 
    	
    	try {
    		// A blank string skips parsing, and a string Color.parseColor rejects is caught. Both
    		// keep the initial value.
    		if (!StringUtil.isNullOrBlank(ledColor)) {
    			color = Color.parseColor(ledColor);
    		}
    	} catch(Exception e) {
    		if(LogConfig.LOG_ENABLE){
    			AppLogger.e(e);
    		} 
    	}
    	
    	return color;
    }
    
    /**
     * "0,200,100,200" parses to {0,200,100,200}. A single part that is not a number, including one
     * with spaces such as "0, 200", replaces the whole result with the default pattern. A null or
     * empty input also gives the default.
     */
    public static long[] getVibratorPattern(String vibratorPattern) {
		
		long[] result = getDefaultVibratorPattern();
		
		try {
			if (!TextUtils.isEmpty(vibratorPattern)) {
				try {
					String[] patternStr = vibratorPattern.split(",");
					result = new long[patternStr.length];
					int i = 0;
					for (String pattern : patternStr) {
						result[i++] = Long.parseLong(pattern);
					}
				} catch (Exception e) { 
					if(LogConfig.LOG_ENABLE){
						AppLogger.e(e);
					} 
					result = getDefaultVibratorPattern();
				}
			}
		} catch (Exception e1) {
			if(LogConfig.LOG_ENABLE){
				AppLogger.e(e1);
			} 
		}
		
		return result;
	}
    
	public static int getNotiColor(Context context) {
		
		if (AndroidUtil.hasNougat()) {
			return ContextCompat.getColor(context, R.color.default_white_color);
		} else {
			return ContextCompat.getColor(context, R.color.default_color);
		}
	}
    
    /**
     * Nougat 이상에서 HeadupPopup 사용.
     */
    public static boolean isSupportHeadupPopup() {
    	return AndroidUtil.hasNougat();
    }
    
    /**
     * 팝업 위치 설정이 헤드업 팝업인지 여부
     */
    public static boolean isSetHeadupPopup(Context context) {
    	boolean result = false;
    	try {
    		if (isSupportHeadupPopup()) {
	    		// Head-up is chosen when the saved popup location equals this resource string.
	    		// Before Nougat, or on any error, the result is false.
	    		String notiBgImg = context.getString(2131954945);
	    		String settingBgImg = SettingsManager.getInstance(context).getSettings(context).mPopupLocation;
	    		if (notiBgImg.equals(settingBgImg)) {
	    			result = true;
	    		}
    		}
    	} catch (Exception e) {
    		if(LogConfig.LOG_ENABLE){
    			AppLogger.e(e);
    		} 
    	}
    	return result;
    }
    
    public static boolean isUseShowBadge(Context context) {
    	return SettingsManager.getInstance(context).getSettings(context).mAlarmBadgeUse;
    }
    
    /**
     * 팝업 사용여부 체크
     */
    public static boolean isUsePopupAlarm(Context context) {
    	return SettingsManager.getInstance(context).getSettings(context).mPopupUse;
    }
    
    
    /**
     * android OREO 버전 이상 채널로 알람 처리 여부
     */
    public static boolean isUseChannelAlarm() {
    	return AndroidUtil.hasOreo();
    }
    
    /**
     * msg 메세지방 공개 방에 대해서 bg ic 제거하기위해서 사용
     * @param imgURL 공개방이여서 공개방 방이미지 유알엘이 비어있는 방이미지 정보가 안옴..
     */
    public static boolean isOnlySmallIcon(boolean mBitmap, String imgURL) {
    	
    	if (!mBitmap || StringUtil.isNullOrBlank(imgURL)) {
    		return true;
    	}
    	
    	return false;
    }
    
    /**
     * 설정된 알림음, 없거나 재생할 수 없으면 기본 알림음
     */
    public static Uri getMsgNotificationSound(Context context) {
    	Uri uri = null;
    	
    	NotificationSettings nSettings = SettingsManager.getInstance(context).getSettings(context);
	    // A stored sound that parses but cannot be resolved to a ringtone also falls back to the
	    // default sound.
	    if (nSettings!=null && nSettings.mSound!=null && !"".equals(nSettings.mSound)) {
	    	try {
	    		uri = Uri.parse(nSettings.mSound);
	    		if (RingtoneManager.getRingtone(context, uri) == null)  {
	    			uri = getDefaultNotiSoundUri(context);
	    		}
	    	} catch (Exception e) {
	    		if(LogConfig.LOG_ENABLE){
					AppLogger.e(e);
				} 
	    		uri = getDefaultNotiSoundUri(context);
	    	}
	    } else {
	    	uri = getDefaultNotiSoundUri(context);
	    }
	    
	    return uri;
    }
    
    public static long[] getMsgVibratorPattern(String titleSubStr) {
    	return getVibratorPattern(titleSubStr);
    }
    
    public static int getTreeMsgNotiType(Context context, boolean isNoti) {
    	boolean multiAlarmConnect = SettingsManager.getInstance(context).getSettings(context).mMultiAlarm;
    	boolean otherOnline 	= LoginUtils.getBrariNorUser(context).isPCClientOnlineNew();
    	int result = NOTI_TYPE_NOTHING;
    	
    	// This gives the same PC-online outcome as getNotiDisplayType. After that branch, isNoti
    	// true always yields NOTHING.
    	if (!multiAlarmConnect && otherOnline) {
    		if ((!isScreenOnOutsidePopup(context) || !isNoti) && !isUseChannelAlarm()) {
    			return NOTI_TYPE_NOTIBAR;
    		}
    		return result;
    	}
    	
    	if (isNoti) {
    		// 설정값을 읽기만 하고 결과는 NOTI_TYPE_NOTHING
    		boolean alarmDoingMessaging = SettingsManager.getInstance(context).getSettings(context).mAlarmDoingMessaging;
    	} else {
    		result = NOTI_TYPE_POPUP;
    	}
    	return result;
    }
    
    /**
     * On Oreo and later this returns NOTI_TYPE_NOTIBAR (11), not a NOTI_POPUP_TYPE value, so
     * callers have to handle 11 as well as the popup constants.
     */
    public static int getNotiPopupType(Context context, int notiType, NotificationBuilderBase builderBase) {
    	int result = 0;
    	
    	if (isUseChannelAlarm()) {
    		return NOTI_TYPE_NOTIBAR;
    	}
    	
    	if (notiType == NOTI_TYPE_POPUP) {
    		boolean isUsePopupAlram = isUsePopupAlarm(context);
    		if (isUsePopupAlram) {
				// The head-up check comes before the screen check, so a head-up setting wins over
				// toast and activity popups.
				if (isSupportHeadupPopup() && isSetHeadupPopup(context)){
					result = NOTI_POPUP_TYPE_MSG_HEADUP;
				} else if (isScreenOnOutsidePopup(context))  {
					result = NOTI_POPUP_TYPE_MSG_TOAST;
				} else {
					result = NOTI_POPUP_TYPE_MSG_ACTIVITY;
				}
    		} else {
    			result = NOTI_POPUP_TYPE_NONE;
    		}
    	} else {
    		result = NOTI_POPUP_TYPE_NONE;
    	}
    	
    	return result;
    }
    
    /**
     * A group room title combines the sender, the room name and a member count. The custom room
     * title replaces the default group name, and "명" is appended to the count only when the count
     * is non-empty.
     */
    public static String getMsgPopupTitle(Context context, boolean isNoti, String roomId, String senderName) {
    	if (!isNoti) {
    		return 	context.getString(R.string.not_det_sender);
    	}
    	
    	if (TextUtils.isEmpty(senderName)) {
    		return 	context.getString(R.string.not_det_sender);
    	} else {
    		if (MsgUtil.isGroupRoom(roomId)) {
		        String roomName 		= context.getString(R.string.group_talk);
				String roomTitleCount 	= "";
				
				MsgRoomData msgRoomData = MsgRoomManager.getInstance(context).getRoomInfo(roomId);
				if (msgRoomData != null) {
					roomTitleCount = msgRoomData.getDisplayRoomRefCount(context);
		        	if (!TextUtils.isEmpty(roomTitleCount)) {
		        		roomTitleCount += "명";
		        	}
					if (!TextUtils.isEmpty(msgRoomData.mRoomCutomTitle)) {
						roomName = msgRoomData.mRoomCutomTitle;
					}
				}
				
				senderName  = context.getString(R.string.not_det_title_group, senderName, roomName, roomTitleCount);
				
    		}
    		return senderName;
    	}
    }
    
    public static String getMsgToastTitle(Context context, boolean isNoti, String senderName) {
    	if (!isNoti) {
    		return 	context.getString(R.string.not_det_sender);
    	}
    	
    	if (TextUtils.isEmpty(senderName)) {
    		return 	context.getString(R.string.not_det_sender);
    	} else {
    		return senderName;
    	}
    }
    
    /**
     * The sender name is returned only when both the message and the sender are present. Otherwise
     * a fixed string is returned, and which one depends on whether the device runs Nougat or
     * later.
     */
    public static String makeMsgNotiBarContentTitle(Context context, boolean isNoti, String senderName, String message) {
    	if (!isNoti) {
    		String notiContentText = "";
    		if (AndroidUtil.hasNougat()) {
    			notiContentText = context.getString(2131954443);
			} else {
				notiContentText = context.getString(R.string.not_det_sender);
			}
    		
    		return notiContentText; 
    	}
    	
    	if (TextUtils.isEmpty(message) || TextUtils.isEmpty(senderName)) {
    		String notiContentText = "";
    		if (AndroidUtil.hasNougat()) {
				notiContentText = context.getString(2131954443);
			} else {
				notiContentText = context.getString(R.string.not_det_sender);
			}
    		
    		return notiContentText; 
    	} else{
    		return senderName;
    	} 
    }
    
    /**
     * A non-group room with no stored info, or any exception, yields "". The result is never null.
     */
    public static String makeMsgNotiBarTitle(Context context, String roomId) {
    	String title = "";
    	
    	try {
    		MsgRoomData msgRoomData = MsgRoomManager.getInstance(context).getRoomInfo(roomId);
    		if (msgRoomData != null) {
    			title = msgRoomData.getDisplayRoomTitle(context);
    		} else if (MsgUtil.isGroupRoom(roomId)) {
    			title = context.getString(R.string.group_talk);
    			
    		}
    	} catch (Exception e) {
    		if(LogConfig.LOG_ENABLE){
    			AppLogger.e(e);
    		} 
    	}
    	return title != null ? title : "";
    }
    
    public static Bitmap getMsgSenderLargeIcon(Context context) {
    	return resizeLargeIcon(context, BitmapUtil.getCircelBitmap(BitmapFactory.decodeResource(context.getResources(), getMsgSenderProfileIconRes())));
    }
    
    public static Bitmap getBrariNorLargeIcon(Context context) {
    	return resizeLargeIcon(context, BitmapUtil.getCircelBitmap(BitmapFactory.decodeResource(context.getResources(), getBrariNorIconRes())));
    }
    
    /**
     * The master check runs first, so a master sender always gets the master icon. Others try the
     * buddy thumbnail, then the default profile icon. An outer exception returns null.
     */
    public static Bitmap makeMsgSenderLargeIcon(Context context, boolean isNoti, String senderCmn) {
    	try {
    		if (!isNoti || StringUtil.isNullOrBlank(senderCmn)) {
    			return getBrariNorLargeIcon(context);
    		}
    		
    		Bitmap bitmap = null;
    		if (BrariNorUtil.isMasterByCMN(context, senderCmn)) {
    			bitmap = resizeLargeIcon(context, 
    					BitmapUtil.getCircelBitmap(BitmapFactory.decodeResource(context.getResources(), 
    							BrariNorUtil.getMasterRes()))
    					);
    		} else {
    			try {
    				Bitmap buddyIcon = BuddyImageManager.getInstance(context).getThumbnailByCmn(senderCmn);
    				bitmap = buddyIcon != null ? resizeLargeIcon(context, BitmapUtil.getCircelBitmap(buddyIcon)) : null;
    			} catch (Exception e) {
					if(LogConfig.LOG_ENABLE){
						AppLogger.e(e);
					} 
					bitmap = null;
				}
    			
    			// 친구 이미지가 없으면 기본 이미지
    			if (bitmap == null) {
    				bitmap = getMsgSenderLargeIcon(context);
    			}
    		}
			return bitmap;
    	} catch (Exception e) {
    		if(LogConfig.LOG_ENABLE){
    			AppLogger.e(e);
    		} 
    		
    		return null;
    	}
    }
    
    /**
     * An empty message gives "" even when a sender is known. Sender "A" and message "hi" give "A :
     * hi".
     */
    public static String makeTicker(boolean isNoti, String senderName, String message) {
    	if (!isNoti) {
    		return "";
    	}
    	
    	StringBuilder builder = new StringBuilder();
		
		if (!TextUtils.isEmpty(message)) {
			if (!TextUtils.isEmpty(senderName)) {
				builder.append(senderName).append(" : ");
			}
			builder.append(message);
		}
		
    	return builder.toString();
    }
    
    
    /**
     * Unlike makeMsgSenderLargeIcon, the thumbnail is checked before the master icon. The result
     * is not resized or made circular, and it is null when neither image exists.
     */
    public static Bitmap makeSenderProfileImage(Context context, boolean isSetting, String senderCmn) {
    	try {
    		if (!isSetting || StringUtil.isNullOrBlank(senderCmn)) {
    			return BitmapFactory.decodeResource(context.getResources(), NotificationHelper.getBrariNorIconRes());
    		}
    		
    		Bitmap bitmap = BuddyImageManager.getInstance(context).getThumbnailByCmn(senderCmn);	
    		if (bitmap != null) {
    			return bitmap;
    		} else if (BrariNorUtil.isMasterByCMN(context, senderCmn)) {
        		bitmap = BitmapFactory.decodeResource(context.getResources(), BrariNorUtil.getMasterRes());
        		return bitmap;
        	} else {
    			return null;
    		}
    	} catch (Exception e) {
    		if(LogConfig.LOG_ENABLE){
    			AppLogger.e(e);
    		} 
    		
    		return null;
    	}
    }
    
    /**
     * Before Nougat the sender part is appended in parentheses, and Nougat or later shows only the
     * message. makeTreeMsgTitle always appends it.
     */
    public static String makeTreeMsgNotiTitle(Context context, boolean isNoti, String message, String email) {
    	
    	String result = "";
    	
    	if (!isNoti) {
    		result = context.getString(R.string.not_det_area);
    	} else {
    		String notiContentText = "";
    		if (TextUtils.isEmpty(message)) {
    			return context.getString(R.string.not_det_area);
    		}
    		
 		   	if (TextUtils.isEmpty(email)) {
 		   		notiContentText = context.getString(R.string.not_det_lounge);
		 	} else {
		 		notiContentText = email;
		 	}
		 	
    		if (!AndroidUtil.hasNougat()) {
    			notiContentText = message + " (" + notiContentText + ")";
	 		} else {
	 			notiContentText = message;
   		 }
    		
			result = notiContentText;
    	}
    	
    	return result;
    }
    
    public static String makeTreeMsgTitle(Context context, boolean isNoti, String message, String email) {
    	if (!isNoti) {
    		return context.getString(R.string.not_det_area);
    	}
    	
    	if (TextUtils.isEmpty(message)) {
    		return context.getString(R.string.not_det_area);
    	} else {
    		String notiContentText = "";
		 	if (TextUtils.isEmpty(email)) {
    			notiContentText = context.getString(R.string.not_det_lounge);
		 	} else {
		 		notiContentText = email;
		 	}
		 	return message + " (" + notiContentText + ")";
    	}
    }
    
    public static Bitmap getTreeProfileLargeIcon(Context context) {
    	return resizeLargeIcon(context, BitmapUtil.getCircelBitmap(
    			BitmapFactory.decodeResource(context.getResources(), getTreeProfileIconRes())));
    }
    
    public static Bitmap getTreeLargeIcon(Context context) {
    	return resizeLargeIcon(context, BitmapUtil.getCircelBitmap(
    			BitmapFactory.decodeResource(context.getResources(), getTreeIconRes())));
    }
    
    /**
     * The team room image is looked up only when ellaVioCount is positive. Otherwise, or when the
     * lookup fails, the tree profile icon is used.
     */
    public static Bitmap makeTreeProfileLargeIcon(Context context, boolean isNoti, String ellaVioId, long ellaVioCount) {
    	try {
    		if (!isNoti || StringUtil.isNullOrBlank(ellaVioId)) {
    			return getTreeLargeIcon(context);
    		}
    		
    		Bitmap bitmap = null;
    		if (ellaVioCount > 0) {
    			try {
    				 Bitmap ellaVioBm = EllaVioImageManager.getInstance(context).getEllaVioImage(true, ellaVioId);
    				 bitmap = ellaVioBm != null ? resizeLargeIcon(context, BitmapUtil.getCircelBitmap(ellaVioBm)) : null;
        		} catch (Exception e) {
					if(LogConfig.LOG_ENABLE){
						AppLogger.e(e);
					} 
					bitmap = null;
				}
    		}
    		
    		if (bitmap == null) {
    			bitmap = getTreeProfileLargeIcon(context);
			}
			return bitmap;
    	} catch (Exception e) {
    		if(LogConfig.LOG_ENABLE){
    			AppLogger.e(e);
    		} 
    		
    		return null;
    	}
    }
    
    
    
    /**
     * Returns null when the team room has no image. The default tree icon is used only when isNoti
     * is false or the id is blank.
     */
    public static Bitmap makeTreeProfileImage(Context context, boolean isNoti, String ellaVioId) {
    	try {
    		if (!isNoti || StringUtil.isNullOrBlank(ellaVioId)) {
    			return BitmapFactory.decodeResource(context.getResources(), NotificationHelper.getTreeProfileIconRes());
    		}
    		
    		Bitmap bitmap = EllaVioImageManager.getInstance(context).getEllaVioImage(false, ellaVioId);	
    		if (bitmap != null) {
    			return bitmap;
    		} else {
    			return null;
    		}
    	} catch (Exception e) {
    		if(LogConfig.LOG_ENABLE){
    			AppLogger.e(e);
    		} 
    		
    		return null;
    	}
    }
    
    /**
     * Type 1 means upload, and any other value means download. isSuccess false selects the
     * in-progress icon.
     */
    public static int getUpDownSmallIcon(int type, boolean isSuccess) {
    	if (type == 1) { // 업로드
    		if (isSuccess) {
    			return android.R.drawable.stat_sys_upload_done;
    		} else {
    			return android.R.drawable.stat_sys_upload;
    		}
    	} else {
    		if (isSuccess) {
    			return android.R.drawable.stat_sys_download_done;
    		} else {
    			return android.R.drawable.stat_sys_download; 
    		}
    	}
    }
    
    /**
     * Returns null when decoding or resizing throws.
     */
    public static Bitmap getFileLargeIcon(Context context, int type, String extType, String rdPath) {
    	Bitmap largeIcon = null;
    	try {
    		largeIcon = BitmapFactory.decodeResource(context.getResources(), FileIconResolver.getNotiFileIconRes(type, extType, rdPath));
    		return resizeLargeIcon(context, largeIcon);
        } catch (Exception e) {
			if(LogConfig.LOG_ENABLE){
				AppLogger.e(e);
			} 
			largeIcon = null;
		}
    	
    	return largeIcon;
    }
    
    public static void removeNotification(Context context, int notificationId) {
    	NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(notificationId);
    }
    
    public static void removeAllNotification(Context context) {
    	NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
    }
    
    /**
     * The channel id is passed only on Oreo and later, where builders are tied to a channel.
     */
    public static NotificationCompat.Builder getNofiCompatBuilder(Context context) {
    	if (isUseChannelAlarm()) {
        	return new NotificationCompat.Builder(context, context.getString(R.string.oreo_channel_default));
        } else {
        	return new NotificationCompat.Builder(context);
        }
    }
    
    /**
     * noti msg channel 변경대응 구분자 추가
     */
    public static NotificationCompat.Builder getNofiCompatBuilder(Context context, String channelId) {
    	if (isUseChannelAlarm()) {
    		return new NotificationCompat.Builder(context, channelId);
    	} else {
    		return new NotificationCompat.Builder(context);
    	}
    }
    
    /**
     * Runs only on Oreo and later. Ids not listed here read the default channel's importance.
     */
    public static void isScreenOnMessage(Context context, int notiId) {
    	if (isUseChannelAlarm()) {	
    		// 알림채널의 중요도가 IMPORTANCE_HIGH 인 경우 화면 wake 기능실행
    		ChannelContextWrapper channelContextWrapper = new ChannelContextWrapper(context);
    		int importance =  -1;
    		if (notiId == NOTIFICATION_NEW_MSG) {
    			importance = channelContextWrapper.getChannelImportance(context.getString(R.string.oreo_channel_msg));
    		} else if (notiId == NOTIFICATION_NEW_TREE_MSG) { 
    			importance = channelContextWrapper.getChannelImportance(context.getString(R.string.oreo_channel_tree));
    		} else if (notiId == NOTIFICATION_REQUEST_BUDDY) { 
    			importance = channelContextWrapper.getChannelImportance(context.getString(R.string.oreo_channel_re_buddy));
    		} else if (notiId == NOTIFICATION_TREE_INVT){ 
    			importance = channelContextWrapper.getChannelImportance(context.getString(R.string.oreo_channel_tree_invt));
    		} else {
    			importance = channelContextWrapper.getChannelImportance(context.getString(R.string.oreo_channel_default));
    		}
    		
			// The lock is released right after it is acquired. Its ACQUIRE_CAUSES_WAKEUP flag
			// turns the screen on at acquire time, so the lock does not need to stay held.
			if (importance >= NotificationManager.IMPORTANCE_HIGH) {
				NotificationHelper.acquireScreenWakeLock(context);
				NotificationHelper.releaseScreenWakeLock();
			}
    	}
    }
    
    public static boolean isSupportWearable(String rdType) {
    	
    	boolean isSupport = false;
    	return isSupport;
    }
    
    /**
     * A null bitmap is returned unchanged.
     */
    public static Bitmap resizeLargeIcon(Context context, Bitmap largeIcon) {
    	if (largeIcon != null) {
    		largeIcon = BitmapUtil.resizeBitmapByMaxHeight(largeIcon
			        , context.getResources().getDimensionPixelSize(2131165994), true);
    	}
    	return largeIcon;
    }
    
    public static void goToNotificationSettings(Context context) {
		Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
		context.startActivity(intent);
    }
    
	/**
     * 앱의 알림 채널 설정 화면으로 이동, channelId 가 없으면 채널 지정 없이 이동
     */
    public static void goToNotificationSettingChannel(Context context, String channelId) {
		
		Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
		// Without a channel id, the settings screen opens at the app level.
		if (!TextUtils.isEmpty(channelId)) {
			intent.putExtra("android.provider.extra.CHANNEL_ID", channelId);
		}
		context.startActivity(intent);
    }


    /* 복수접속 불가 + PC 접속중이면 NOTHING/NOTIBAR, 그 외에는 ONLY_EFFECT/NOTHING/POPUP */
    public static int getNotiDisplayType(Context context, boolean isNoti, boolean otherOnline) {
            // The PC-online branch returns before the isNoti branch, so with multi-alarm off and a
            // PC online, the result is never POPUP or ONLY_EFFECT.
            boolean multiAlarmConnect = SettingsManager.getInstance(context).getSettings(context).mMultiAlarm;
            int result = NOTI_TYPE_NOTHING;
            
            if (!multiAlarmConnect && otherOnline) { // 복수접속 불가능, pc client online
				// NOTIBAR is returned only before Oreo, and only when the screen is off, the popup
				// is already on top, or isNoti is false. Otherwise nothing is shown.
				if((!isScreenOnOutsidePopup(context) || !isNoti) && !isUseChannelAlarm()) {
					return NOTI_TYPE_NOTIBAR;
	            }
	            return result;
            }
            
            // With isNoti true, the result is ONLY_EFFECT or NOTHING depending on
            // mAlarmDoingMessaging. With isNoti false, it is POPUP.
            if (isNoti) {
            	if (SettingsManager.getInstance(context).getSettings(context).mAlarmDoingMessaging) {
            		result = NOTI_TYPE_ONLY_EFFECT;
            	}
            } else {
                result = NOTI_TYPE_POPUP;
            }
            
            return result;
    }
    
    public static int getMsgNotiType(Context context, boolean isNoti, boolean otherOnline) {
    	return getNotiDisplayType(context, isNoti, otherOnline);
     }
    
	public static int getMsgNotiType(Context context, boolean isNoti) {
		return getNotiDisplayType(context, isNoti, LoginUtils.getBrariNorUser(context).isPCClientOnlineNew());
	}
	
	/**
	 * 채널 알림 사용시에만 true, 그 외에는 설정과 화면 상태를 확인해도 false
	 */
	public static boolean getNotiPopupType(Context context, int notiType) {
		if (isUseChannelAlarm()) {
			return true;
		}
		if (notiType != NOTI_TYPE_POPUP) {
			return false;
		}
		if (!SettingsManager.getInstance(context).getSettings(context).mPopupUse) {
			return false;
		}
		if (isSupportHeadupPopup() && isSetHeadupPopup(context)) {
			return false;
		}
		isScreenOnOutsidePopup(context);
		return false;
	}
}

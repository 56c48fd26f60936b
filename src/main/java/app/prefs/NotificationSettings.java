/*
 * Holds user settings as public mutable fields whose initializers are the defaults, grouped by the
 * inline comments into alarm, conversation, security, chat-window and friend options; nothing here
 * loads or saves them.
 */
package app.prefs;

public class NotificationSettings {

	public boolean mUseAlarm = true; // 알림 설정
	public String mAlarmLabel = "";
	public boolean mNotifyAlarm = true;
	public boolean mAlarmTimeUse = false;
	public String mAlarmStartTime = "09:00";
	public String mAlarmEndTime = "21:00";
	public boolean mMultiAlarm = false;
	public boolean mPopupUse = true;
	public String mPopupLocation = "";
	public boolean mSoundAlarm = true;
	public String mSound = "";
	public boolean mBuzzingAlarm = true;
	public String mBuzzingPattern = "";
	public boolean mLedAlarmUse = true;
	public String mLedColor = "";
	public boolean mAlarmBadgeUse = true;
	public boolean mPreview = true;

	public boolean mAlarmDoingMessaging = true; // 대화 설정
	public boolean mUseMsgSoundEffect = true;

	public boolean mPasswordLock = false; // 보안 설정
	public String mPasswordNumber = "";
	public boolean mFingerPrintLock = true;
	public boolean mCrashLog = true;

	public int mFriendListSortMode = 0;
	public int mTextSize = 15;
	public boolean mScreenModePortrait = false;
	public boolean activeSnapChat = false;
	public boolean urlPreview = true;
	public boolean zoomConference = false;

	public boolean mSaveAlwaysChat = false; // 채팅창 설정
	public boolean mSendByEnter = false;
	public boolean sendBundleImage = true;

	public int mFriendListView2TextMode = 0;
	public int mFriendListViewTextMode = 1;

	public boolean mBasicSearchFlag = false; // 친구 옵션 설정
	public boolean mAllowRecommend = false;
	public String mAgreePhoneContact = "";
	public String mAutoAddBuddy = "";
	public boolean mPhoneAddrAutoSync = false;
	public String mPhoneAddrAutoSyncNew = "";
	public boolean mCompactMode = false;

	/**
	 * Leaves every field at its initializer; the SettingsManager argument is not kept.
	 */
	public NotificationSettings(SettingsManager settingsManager) {
	};
	
	/**
	 * Marked deprecated, but still a public field with a default of false.
	 */
	@Deprecated
	public boolean mLocalFindFriends = false;

}

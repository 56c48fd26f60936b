/*
 * Keeps message-screen flags and a set of ignored link-alert strings in the "brarinor_msg"
 * preference file behind one shared instance. The fields are not reread after construction, so a
 * change to the file shows up only once clearInstance or removeMsgPreference drops the instance
 * and getInstance builds a new one with a fresh load. Each setter returns without touching either
 * the file or the field when the preference file is unavailable.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.PrefKeys;
import app.util3.AndroidUtil;

/**
 * Loads the flags from the "brarinor_msg" preferences once, in the constructor. Getters return these
 * cached fields without rereading. Setters write the preference first and then the field.
 */
public class MsgPreference {

	public static MsgPreference instance = null;

	/**
	 * Synchronized so concurrent first calls create one instance; the context of the creating call
	 * is the one used to load the file.
	 */
	public static synchronized MsgPreference getInstance(Context context) {
		if (instance == null) {
			instance = new MsgPreference(context);
		}
		return instance;
	}

	/**
	 * Dropping the instance makes the next getInstance reload every field from the file.
	 */
	public static void clearInstance(Context context) {
		instance = null;
	}

	public static final String MSG_PREFERENCE_NAME = "brarinor_msg";

	public static final String MSG_SYNC_RNOTE = "MSG_SYNC_RNOTE";
	public static final String MSG_SYNC_SCHT = "MSG_SYNC_SCHT";
	public static final String MSG_ONCE_MSG_GUIDE = "MSG_ONCE_MSG_GUIDE";
	public static final String MSG_ONCE_CHAT_GPT_GUIDE = "MSG_ONCE_CHAT_GPT_GUIDE";

	/** 링크 alert 표시 여부. */
	public static final String MSG_URL_LINK_ALERT_SHOW = "MSG_URL_LINK_ALERT_SHOW";
	/** 링크 alert 에서 다시 보지 않기 설정한 url 정보. */
	public static final String MSG_IGNORE_URL_LINK_ALERT = "MSG_IGNORE_URL_LINK_ALERT";

	/** 카카오톡 친구 추가 가이드 표시 여부. */
	public static final String MSG_ONCE_KAKAO_ADD_FRIEND_GUIDE = "MSG_ONCE_KAKAO_ADD_FRIEND_GUIDE";

	public boolean rnoteSyncFinished;
	public boolean schtSyncFinished;
	public boolean onceMsgGuideShown;
	public boolean onceChatGptGuideShown;
	public boolean showUrlLinkAlert;

	/**
	 * Filled from the stored string set, or an empty set; setIgnoreAlertUrls swaps in a new set
	 * rather than changing this one.
	 */
	public Set ignoreAlertUrls;
	
	/** 카카오톡 친구 추가 가이드 표시 여부. */
	public boolean onceKakaoAddFriendGuideShown;

	/**
	 * Defaults are assigned first so they remain when the preference file is null; the getBoolean
	 * fallbacks repeat the same values, so a missing key and a missing file give the same state.
	 */
	public MsgPreference(Context context) {

		rnoteSyncFinished = false;
		schtSyncFinished = false;
		onceMsgGuideShown = false;
		onceChatGptGuideShown = false;
		ignoreAlertUrls = new HashSet();
		showUrlLinkAlert = true;
		onceKakaoAddFriendGuideShown = false;

		SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, MSG_PREFERENCE_NAME);
		if (preferences != null) {
			rnoteSyncFinished = preferences.getBoolean(MSG_SYNC_RNOTE, false);
			schtSyncFinished = preferences.getBoolean(MSG_SYNC_SCHT, false);
			onceMsgGuideShown = preferences.getBoolean(MSG_ONCE_MSG_GUIDE, false);
			onceChatGptGuideShown = preferences.getBoolean(MSG_ONCE_CHAT_GPT_GUIDE, false);
			ignoreAlertUrls = preferences.getStringSet(MSG_IGNORE_URL_LINK_ALERT, new HashSet());
			showUrlLinkAlert = preferences.getBoolean(MSG_URL_LINK_ALERT_SHOW, true);
			onceKakaoAddFriendGuideShown = preferences.getBoolean(MSG_ONCE_KAKAO_ADD_FRIEND_GUIDE, false);
		}
	}

	public boolean isFinishRNOTESync(Context context) {
		return rnoteSyncFinished;
	}

	public boolean isFinishSCHTSync(Context context) {
		return schtSyncFinished;
	}

	public boolean isShownOnceMsgGuide(Context context) {
		return onceMsgGuideShown;
	}

	public boolean isShownOnceChatGptGuide() {
		return onceChatGptGuideShown;
	}

	public Set<String> getCheckLinkAlertSet() {
		return ignoreAlertUrls;
	}
	
	public boolean isShowUrlLinkAlert() {
		return showUrlLinkAlert;
	}

	/**
	 * 카카오톡 친구 추가 가이드 표시 여부.
	 * @return true 이미 표시했음, false 아직 표시하지 않음.
	 */
	public boolean isShownOnceKakaoAddFriendGuide() {
		return onceKakaoAddFriendGuideShown;
	}

	/**
	 * Resets the two sync flags, the link-alert flag, the ignored set and the friend-add guide
	 * flag; the two other once-shown guide flags are not written and come back with their stored
	 * values when the next instance loads.
	 */
	public void removeMsgPreference(Context context) {

		SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, MSG_PREFERENCE_NAME);
		if (preferences == null) return;

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(MSG_SYNC_RNOTE, false);
		editor.putBoolean(MSG_SYNC_SCHT, false);
		editor.putStringSet(MSG_IGNORE_URL_LINK_ALERT, new HashSet());
		editor.putBoolean(MSG_URL_LINK_ALERT_SHOW, true);
		editor.putBoolean(MSG_ONCE_KAKAO_ADD_FRIEND_GUIDE, false);

		AndroidUtil.applySharedPreferencesEditor(editor);

		// The cached fields on this object keep their old values; clearing the singleton makes
		// getInstance load the reset values instead.
		clearInstance(context);
	}

	public void setFinishRNOTESync(Context context, boolean value) {

		SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, MSG_PREFERENCE_NAME);
		if (preferences == null) return;

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(MSG_SYNC_RNOTE, value);

		AndroidUtil.applySharedPreferencesEditor(editor);

		// The field changes only after the write is handed to the editor helper; a null
		// preferences file leaves both unchanged.
		rnoteSyncFinished = value;
	}

	public void setFinishSCHTSync(Context context, boolean value) {

		SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, MSG_PREFERENCE_NAME);
		if (preferences == null) return;

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(MSG_SYNC_SCHT, value);

		AndroidUtil.applySharedPreferencesEditor(editor);

		schtSyncFinished = value;
	}

	public void setShowOnceMsgGuide(Context context, boolean value) {

		SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, MSG_PREFERENCE_NAME);
		if (preferences == null) return;

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(MSG_ONCE_MSG_GUIDE, value);

		AndroidUtil.applySharedPreferencesEditor(editor);

		onceMsgGuideShown = value;
	}

	public void setShowOnceChatGptGuide(Context context, boolean value) {

		SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, MSG_PREFERENCE_NAME);
		if (preferences == null) return;

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(MSG_ONCE_CHAT_GPT_GUIDE, value);

		AndroidUtil.applySharedPreferencesEditor(editor);

		onceChatGptGuideShown = value;
	}

	public void setShowAlertUrlLink(Context context, boolean value) {

		SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, MSG_PREFERENCE_NAME);
		if (preferences == null) return;

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(MSG_URL_LINK_ALERT_SHOW, value);

		AndroidUtil.applySharedPreferencesEditor(editor);

		showUrlLinkAlert = value;
	}

	public void setIgnoreAlertUrls(Context context, List<String> ignoreUrls) {

		SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, MSG_PREFERENCE_NAME);
		if (preferences == null) return;

		// The cached set is replaced before the write, but only after the null check; a null list
		// stores an empty set, and duplicate entries collapse into one.
		ignoreAlertUrls = new HashSet();
		
		if (ignoreUrls != null) {
			ignoreAlertUrls.addAll(ignoreUrls);
		}

		SharedPreferences.Editor editor = preferences.edit();
		editor.putStringSet(MSG_IGNORE_URL_LINK_ALERT, ignoreAlertUrls);

		AndroidUtil.applySharedPreferencesEditor(editor);

	}

	/**
	 * 카카오톡 친구 추가 가이드를 표시했다.
	 * @param context
	 */
	public void setShownOnceKakaoAddFriendGuide(Context context) {

		SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, MSG_PREFERENCE_NAME);
		if (preferences == null) return;

		SharedPreferences.Editor editor = preferences.edit();
		// Always writes true; within this class only removeMsgPreference writes false for this
		// key.
		editor.putBoolean(MSG_ONCE_KAKAO_ADD_FRIEND_GUIDE, true);

		AndroidUtil.applySharedPreferencesEditor(editor);

		onceKakaoAddFriendGuideShown = true;
	}
}

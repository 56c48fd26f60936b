/*
 * Keeps one server event and its show schedule in a named preference file. saveEventToPreferences
 * takes element 0 of a list, replaces null fields with defaults and writes everything through one
 * editor. getEventFromPreference rebuilds an Event from the same keys and treats a stored id of -1
 * as no event. The next-show time is kept apart from the event: setNextShowTime and
 * getNextShowTime handle it, and saving an event with a different id resets it to 0. clearInfo
 * sets the id back to -1, which makes later reads return null while the other keys stay stored.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabenia.android.brarinor.lib.data.setting.valdatia.Event;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util.PrefKeys;
import app.util3.AndroidUtil;

import java.util.List;

/**
 * Holds the first event of a server-sent event list in the "brarinor_event_config" preference file,
 * together with the event id and the next time it may be shown. Every method catches its own
 * exceptions and logs them only when LOG_ENABLE is set, so callers never see a failure.
 */
public class EventPreference {

	private static final String CONFIG_MDP_EVENT_PREFERENCES_NAME = "brarinor_event_config";

	/**
	 * Stored as a long; it becomes 0 after clearInfo or after saveEventToPreferences sees a
	 * changed event id.
	 */
	public static final String CONFIG_MDP_EVENT_NEXT_SHOW_TIME = "config_mdp_event_next_show_time";

	/**
	 * Id of the saved event; -1 is the sentinel for no event, used both as the read default and by
	 * clearInfo.
	 */
	public static final String CONFIG_MDP_EVENT_ID = "config_mdp_event_id";
	public static final String CONFIG_MDP_EVENT_IMG_URL = "config_mdp_event_img_url";
	public static final String CONFIG_MDP_EVENT_LANDING_URL = "config_mdp_event_landing_url";
	public static final String CONFIG_MDP_EVENT_POPUP_DISPLAY_YN = "config_mdp_event_popup_display_yn";
	public static final String CONFIG_MDP_EVENT_TYPE = "config_mdp_event_type";
	public static final String CONFIG_MDP_EVENT_HIDE_TYPE = "config_mdp_event_hide_type";
	public static final String CONFIG_MDP_EVENT_START_DATE = "config_mdp_event_start_date";
	public static final String CONFIG_MDP_EVENT_END_DATE = "config_mdp_event_end_date";

	/**
	 * Reset by clearInstance; since the class holds no instance state, a fresh object behaves the
	 * same as the dropped one.
	 */
	public static EventPreference instance = null;


	/**
	 * 싱글톤 객체를 반환한다.
	 *
	 * @return EventPreference 싱글톤 객체.
	 */
	public static EventPreference getInstance() {
		// The unlocked check skips the lock once the object exists; the second check inside the
		// lock keeps two threads that both saw null from creating two objects.
		if (instance == null) {
			synchronized (EventPreference.class) {
				if (instance == null)
					instance = new EventPreference();
			}
		}
		return instance;
	}

	/**
	 * 싱글톤 객체를 삭제한다.
	 */
	public static void clearInstance() {
		instance = null;
	}

	public void clearInfo(Context context) {
		try {
			// A null preferences object makes this method return without writing.
			SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, CONFIG_MDP_EVENT_PREFERENCES_NAME);
			if (preferences == null) return;

			SharedPreferences.Editor editor = preferences.edit();
			// Only the id and next-show time are reset; the image, landing and date keys remain
			// but are no longer read, since getEventFromPreference stops at id -1.
			editor.putInt(CONFIG_MDP_EVENT_ID, -1);
			editor.putLong(CONFIG_MDP_EVENT_NEXT_SHOW_TIME, 0);
			AndroidUtil.applySharedPreferencesEditor(editor);
			// Runs after the editor is applied, so the next getInstance builds a new object.
			clearInstance();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}

	public int getEventId(Context context) {
		// Stays -1 when the file is missing, the key is absent or the read throws.
		int id = -1;
		try {
			// SharedPreferences를 로드한다.
			SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, CONFIG_MDP_EVENT_PREFERENCES_NAME);
			if (preferences == null) return -1;

			id = preferences.getInt(CONFIG_MDP_EVENT_ID, -1);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}

		return id;
	}

	public long getNextShowTime(Context context) {
		// -1 signals no file or a failed read, while a present file without the key yields 0 from
		// the getLong default.
		long time = -1;
		try {
			// SharedPreferences를 로드한다.
			SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, CONFIG_MDP_EVENT_PREFERENCES_NAME);
			if (preferences == null) return -1;

			time = preferences.getLong(CONFIG_MDP_EVENT_NEXT_SHOW_TIME, 0);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return time;
	}

	public Event getEventFromPreference(Context context) {
		try {
			// SharedPreferences를 로드한다.
			SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, CONFIG_MDP_EVENT_PREFERENCES_NAME);
			if (preferences == null) return null;

			int eventId = preferences.getInt(CONFIG_MDP_EVENT_ID, -1);
			// -1 covers a never-saved event, one cleared by clearInfo, and an event that was saved
			// with a null id.
			if (eventId == -1) {
				return null;
			}

			String imgUrl = preferences.getString(CONFIG_MDP_EVENT_IMG_URL, "");
			String landingUrl = preferences.getString(CONFIG_MDP_EVENT_LANDING_URL, "");
			// Absent keys fall back to "N" for popup display, "EVENT" for type, "FOREVER" for hide
			// type, and 0 for both dates.
			String popupDisplayYn = preferences.getString(CONFIG_MDP_EVENT_POPUP_DISPLAY_YN, "N");
			String eventType = preferences.getString(CONFIG_MDP_EVENT_TYPE, "EVENT");
			String hideType = preferences.getString(CONFIG_MDP_EVENT_HIDE_TYPE, "FOREVER");
			long startDate = preferences.getLong(CONFIG_MDP_EVENT_START_DATE, 0);
			long endDate = preferences.getLong(CONFIG_MDP_EVENT_END_DATE, 0);

			return new Event(eventId, imgUrl, landingUrl, popupDisplayYn, eventType, hideType, startDate, endDate);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return null;
	}

	public void setEventId(Context context, int id) {
		try {
			// SharedPreferences를 로드한다.
			SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, CONFIG_MDP_EVENT_PREFERENCES_NAME);
			if (preferences == null) return;

			// 설정한다.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(CONFIG_MDP_EVENT_ID, id);
			AndroidUtil.applySharedPreferencesEditor(editor);

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}

	public void setNextShowTime(Context context, long time) {
		try {
			// SharedPreferences를 로드한다.
			SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, CONFIG_MDP_EVENT_PREFERENCES_NAME);
			if (preferences == null) return;

			// 설정한다.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(CONFIG_MDP_EVENT_NEXT_SHOW_TIME, time);
			AndroidUtil.applySharedPreferencesEditor(editor);

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}

	public void saveEventToPreferences(Context context, List<Event> eventList) {
		// A null list returns before the try; an empty list or a null first element also returns,
		// leaving any earlier event in place.
		if (eventList == null) return;

		try {
			if (eventList.isEmpty()) return;
			Event event = eventList.get(0);
			if (event == null) return;


			// SharedPreferences를 로드한다.
			SharedPreferences preferences = PrefKeys.getBrariNorSharedPreferences(context, CONFIG_MDP_EVENT_PREFERENCES_NAME);
			if (preferences == null) return;

			SharedPreferences.Editor editor = preferences.edit();


			int id = -1;
			// Compared against the id about to be saved: saved 7 and new 9 reset the next-show
			// time to 0, while 7 and 7 keep it; a null new id becomes -1, so with nothing saved
			// before, no reset happens.
			int savedId = preferences.getInt(CONFIG_MDP_EVENT_ID, -1);
			if (event.getEventId() != null) {
				id = event.getEventId();
			}
			if (savedId != id) {
				AppLogger.logDebug("EVENT_POPUP", "EVENT ID 변경 next show time 초기화");
				editor.putLong(CONFIG_MDP_EVENT_NEXT_SHOW_TIME, 0);
			}

			// Each null string is replaced by a default so none of the stored keys ends up null; a
			// missing type is saved as "GENERAL".
			String imgUrl = "";
			if (event.getImgUrl() != null) {
				imgUrl = event.getImgUrl();
			}
			String landingUrl = "";
			if (event.getLandingUrl() != null) {
				landingUrl = event.getLandingUrl();
			}
			String popupDisplayYn = "N";
			if (event.getPopupDisplayYn() != null) {
				popupDisplayYn = event.getPopupDisplayYn();
			}
			String eventType = "GENERAL";
			if (event.getEventType() != null) {
				eventType = event.getEventType();
			}
			String hideType = "FOREVER";
			if (event.getHideType() != null) {
				hideType = event.getHideType();
			}
			long startDate = event.getStartDate();
			long endDate = event.getEndDate();

			// 설정한다.
			editor.putInt(CONFIG_MDP_EVENT_ID, id);
			editor.putString(CONFIG_MDP_EVENT_IMG_URL, imgUrl);
			editor.putString(CONFIG_MDP_EVENT_LANDING_URL, landingUrl);
			editor.putString(CONFIG_MDP_EVENT_POPUP_DISPLAY_YN, popupDisplayYn);
			editor.putString(CONFIG_MDP_EVENT_TYPE, eventType);
			editor.putString(CONFIG_MDP_EVENT_HIDE_TYPE, hideType);
			editor.putLong(CONFIG_MDP_EVENT_START_DATE, startDate);
			editor.putLong(CONFIG_MDP_EVENT_END_DATE, endDate);

			// The possible next-show reset and all event fields go out through this one editor,
			// applied together.
			AndroidUtil.applySharedPreferencesEditor(editor);

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
}

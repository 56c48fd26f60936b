package app.file.share;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

import java.util.Calendar;

import app.async.NumberUtils;
import app.notification.NotificationHelper;
import app.notification.sound.SoundPoolManager;
import app.prefs.PrefManager;
import app.prefs.SettingsManager;
import app.util3.AndroidUtil;

/**
 * The app's database file names, buddy status icons, the cake (birthday) check, and the ringer
 * checks that sounds and vibration follow.
 */
public class DbNames {

	public static String getBrariNorUCDatabaseName(Context context) {
		return "brarinor.db";
	}

	public static String getNewMessageDbName(Context context) {
		return "brarinor_wb.db";
	}

	public static String getTreeDbName(Context context) {
		return "brarinor_tree.db";
	}

	public static String getBrariNorUCDatabaseNote(Context context) {
		return "brarinor_message.db";
	}

	/** A resource id appended to this gives its android.resource Uri. */
	public static String getResourceBasePath(Context context) {
		return "android.resource://" + context.getPackageName() + "/";
	}

	/** M is mobile; P, W and D share the online icon; anything else is offline. */
	public static int getBuddyStatusIcon(char status) {
		switch (status) {
			case 'M':
				return 2131231890;
			case 'P':
			case 'W':
			case 'D':
				return 2131231895;
			default:
				return 2131232248;
		}
	}

	/** A blocked buddy ('B' flag) has its own icon whatever the status. */
	public static int getMsgMoreMenuStatusIcon(char status, char flag) {
		return flag == 'B' ? 2131231820 : getBuddyStatusIcon(status);
	}

	public static int getMsgTitleStatusIcon(char status, char flag) {
		return getMsgMoreMenuStatusIcon(status, flag);
	}

	/** Only the signed-in states show a status icon. */
	public static boolean isVisibleStatus(char status) {
		return status == 'M' || status == 'P' || status == 'W' || status == 'D';
	}

	/**
	 * True on the buddy's birthday. The birthday is yyyyMMdd; calendar type 2 means a lunar date,
	 * compared with today's lunar month and day.
	 */
	public static boolean isViewCakeIcon(Buddy buddy) {
		if (buddy == null || buddy.birth == null || buddy.birth.length() != 8) {
			return false;
		}
		int month = NumberUtils.toInteger(buddy.birth.substring(4, 6), -1);
		int day = NumberUtils.toInteger(buddy.birth.substring(6, 8), -1);
		int todayMonth;
		int todayDay;
		if (buddy.birthCD == 2) {
			ChineseCalendar lunar = new ChineseCalendar();
			todayMonth = lunar.get(ChineseCalendar.MONTH) + 1;
			todayDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		} else {
			Calendar today = Calendar.getInstance();
			todayMonth = today.get(Calendar.MONTH) + 1;
			todayDay = today.get(Calendar.DAY_OF_MONTH);
		}
		return month == todayMonth && day == todayDay;
	}

	/** Sound plays only in the normal ringer mode. */
	public static boolean isPlaySoundStatus(Context context) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	/** Vibration plays unless the ringer is silent. */
	public static boolean isPlayVibratorStatus(Context context) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audio == null || audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT;
	}

	/** The notification sound the settings chose, for a message that arrives in the open room. */
	public static void playSoundMsgRecv(Context context) {
		Ringtone ringtone = RingtoneManager.getRingtone(context, NotificationHelper.getMsgNotificationSound(context));
		if (ringtone != null) {
			ringtone.play();
		}
	}

	/** The vibration pattern the settings chose, for a message that arrives in the open room. */
	public static void vibrateMsgRecv(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			String pattern = SettingsManager.getInstance(context).getSettings(context).mBuzzingPattern;
			vibrator.vibrate(VibrationEffect.createWaveform(NotificationHelper.getVibratorPattern(pattern), -1));
		}
	}

	/** The file sound, when the ringer lets sounds play. */
	public static void playSoundFile(Context context) {
		if (isPlaySoundStatus(context)) {
			new SoundPoolManager(context).playSoundPool(context, SoundPoolManager.soundPoolFileSend);
		}
	}

	/** The server announced an upgrade and its last version is not the installed one. */
	public static boolean isExistsNewVersion(Context context) {
		PrefManager prefs = PrefManager.getInstance();
		return prefs.getUpgradeInfo(context) == 'Y'
				&& !prefs.getLastestVersion(context).equals(AndroidUtil.getAppVersionName(context));
	}
}

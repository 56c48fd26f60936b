/*
 * Lets the user pick a notification sound, preview it and read back the saved choice's title.
 * showSoundSelectCustomPopup builds ringtoneList from a default entry plus each row of the
 * notification-type RingtoneManager cursor, and sets selectedIndex and ringtoneAdapter for the
 * dialog listeners. executePlay previews a URI through Ringtone and falls back to the bundled
 * R.raw.notice sample in a one-stream SoundPool. The result is held in playingSound so that
 * releaseSelectedSound can stop it later. getSavedNotiSoundName resolves the stored URI to a title
 * and rewrites the setting to the default when no title is found.
 */
package app.notification.sound;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.widget.SimpleAdapter;

import com.drabenia.android.brarinor.R;
import app.dialog2.DialogHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.NotificationHelper;
import app.prefs.SettingsManager;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class RingtonePicker {
	public final Context context;
	public final SoundSelectedCallback host;
	public final RingtoneManager ringtoneManager;
	/**
	 * Rows keyed "ringtoneTitle", "ringtoneStrUri" and "ringtoneRadio". The list is replaced on
	 * each popup and backs ringtoneAdapter.
	 */
	public ArrayList<HashMap<String, Object>> ringtoneList;
	/**
	 * The last successful preview from executePlay, which releaseSelectedSound stops.
	 */
	public RingtoneHolder playingSound;
	public boolean listChanged = false;
	/**
	 * Index into ringtoneList of the row treated as chosen. showSoundSelectCustomPopup recomputes
	 * it and keeps it within range.
	 */
	public int selectedIndex = 0;
	public SoundPool soundPool = null;
	/**
	 * Sample ID returned by SoundPool.load for R.raw.notice; it is only meaningful for the current
	 * soundPool.
	 */
	public int soundId;
	public SimpleAdapter ringtoneAdapter;

	public RingtonePicker(Context context, SoundSelectedCallback host) {
		this.context = context;
		this.host = host;
		this.ringtoneManager = new RingtoneManager(context);
		// Limits getCursor() to notification sounds, which are the rows the popup lists.
		this.ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
	}

	public final void loadSound(Context context) {
		try {
			// Builds the pool only once. releaseSelectedSound sets it to null, so the next call
			// rebuilds it and reloads the sample.
			if (this.soundPool == null) {
				AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
				this.soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build();
				this.soundId = this.soundPool.load(context, R.raw.notice, 1);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	public final RingtoneHolder playSoundPool() {
		RingtoneHolder holder = null;
		Context context = this.context;
		try {
			if (this.soundPool == null) {
				loadSound(context);
			}
			// SoundPool.play returns a nonzero stream ID on success and 0 on failure, for example
			// while the sample is still loading. In that case null is returned.
			int streamId = this.soundPool.play(this.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
			if (streamId > 0) {
				return new RingtoneHolder(streamId);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);

			// one more attempt after a failed play
			try {
				if (this.soundPool == null) {
					loadSound(context);
				}
				int streamId = this.soundPool.play(this.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
				if (streamId > 0) {
					return new RingtoneHolder(streamId);
				}
			} catch (Exception e2) {
				if (LogConfig.LOG_ENABLE) AppLogger.logException(e2);
			}
		}

		return holder;
	}

	public final void stopSound(RingtoneHolder holder) {

		Ringtone ringtone;

		try {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && holder != null) {// 벨소리 모드일 경우
				// The Ringtone and the pool stream are stopped in separate try blocks, so a
				// failure in one still lets the other stop.
				if (holder.playRingtone != null) {
					ringtone = holder.playRingtone;
					try {
						ringtone.stop();
					} catch (Exception e) {
						if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
					}
				}

				// Holders from executePlay's Ringtone path carry -1 here, so only holders played
				// through the pool reach soundPool.stop.
				if (holder.playSoundPool > 0) {
					try {
						if (this.soundPool != null) {
							this.soundPool.stop(holder.playSoundPool);
						}
					} catch (Exception e) {
						if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
					}
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);

			// If reading the ringer mode fails, the pool stream is still stopped, but the Ringtone
			// is not.
			if (holder != null) {
				try {
					if (holder.playSoundPool > 0) {
						try {
							if (this.soundPool != null) {
								this.soundPool.stop(holder.playSoundPool);
							}
						} catch (Exception e2) {
							if (LogConfig.LOG_ENABLE) AppLogger.logException(e2);
						}
					}
				} catch (Exception e2) {
					if (LogConfig.LOG_ENABLE) AppLogger.logException(e2);
				}
			}
		}
	}

	public boolean executePlay(String strUri) {

		Uri uri;
		Ringtone ringtone;
		RingtoneHolder holder = null;
		Context context = this.context;

		try {
			uri = Uri.parse(strUri);

			try {
				ringtone = RingtoneManager.getRingtone(context, uri);
				if (ringtone != null) {
					AudioAttributes attr = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
					ringtone.setAudioAttributes(attr);
					ringtone.play();


					holder = new RingtoneHolder();
					// -1 marks the holder as Ringtone-based, so stopSound skips its pool branch.
					holder.playSoundPool = -1;
					holder.playRingtone = ringtone;
				}
			} catch (Exception e) {
				// Any failure here leads to the bundled-sound fallback below.
				holder = null;
				if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}

			if (holder != null) {
				if (LogConfig.LOG_ENABLE)
					AppLogger.logDebug("알림", "ringtone 으로 플레이했다 ", holder.playRingtone.getTitle(context));

				// Kept so that releaseSelectedSound can stop this preview later.
				this.playingSound = holder;

				return true;
			} else {
				// fall back to the bundled sound
				holder = playSoundPool();
				if (holder != null) {
					if (LogConfig.LOG_ENABLE)
						AppLogger.logDebug("알림", "sound pool 로 플레이했다", holder.playSoundPool);

					this.playingSound = holder;

					return true;
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		// False when neither the URI nor the bundled sample could be played.
		return false;
	}

	public String getSavedNotiSoundName() {

		//------ saved sound uri
		Uri uri = null;
		Context context = this.context;
		String savedSoundUri = SettingsManager.getInstance(context).getSettings(context).mSound;

		try {
			uri = Uri.parse(savedSoundUri);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("알림", e);
		}

		String ringtoneTitle = null;
		try {

			String strDefaultSoundUri = NotificationHelper.getDefaultNotiSoundStr(context);

			// The raw strings are compared, so the default URI gets the localized default title
			// without a RingtoneManager lookup.
			if (strDefaultSoundUri.equals(savedSoundUri)) {
				ringtoneTitle = context.getString(R.string.common_default_sound);
			} else {

				Ringtone ringtone = RingtoneManager.getRingtone(context, uri);

				if (ringtone != null) {
					ringtoneTitle = ringtone.getTitle(context);
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		// no usable title: reset the setting to the default sound
		if (ringtoneTitle == null || "".equals(ringtoneTitle)) {
			// This read has a side effect: whenever the title lookup fails or comes back empty,
			// the default URI is written into settings, so later reads report the default.
			Uri defaultSoundUri = NotificationHelper.getDefaultNotiSoundUri(context);

			ringtoneTitle = context.getString(R.string.common_default_sound);
			SettingsManager.getInstance(context).setPrefSettingSound(context, defaultSoundUri.toString());
		}
		return ringtoneTitle;
	}

	public void releaseSelectedSound() {
		try {
			stopSound(this.playingSound);

			try {
				if (this.soundPool != null) {
					// release frees the sample. Setting the field to null lets loadSound rebuild
					// the pool on the next playSoundPool.
					this.soundPool.release();
					this.soundPool = null;
				}
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	public void showSoundSelectCustomPopup() {

		Context context = this.context;
		String savedSoundUri = SettingsManager.getInstance(context).getSettings(context).mSound;

		ArrayList ringtoneArray = new ArrayList<>();

		try {
			//--저장된 노티 사운드가 있는가
			boolean isChecked;
			//--0번째 디폴트 데이터
			String title = context.getString(R.string.common_default_sound);
			// Before sorting, the default sound is the first entry, with its URI string or "" when
			// no default URI is returned.
			Uri defaultSoundUri = NotificationHelper.getDefaultNotiSoundUri(context);

			String strDefaultSoundUri = "";
			if (defaultSoundUri != null) {
				strDefaultSoundUri = defaultSoundUri.toString();
			}

			isChecked = savedSoundUri.equals(strDefaultSoundUri);
			// selectedIndex is only preset here; it is recomputed after sorting below.
			if (isChecked) {
				this.selectedIndex = 0;
			}

			HashMap<String, Object> hash = new HashMap<>();
			hash.put("ringtoneTitle", title);
			hash.put("ringtoneStrUri", strDefaultSoundUri);
			hash.put("ringtoneRadio", isChecked);
			ringtoneArray.add(hash);


			//--나머지 링톤들
			Cursor cursor = this.ringtoneManager.getCursor();

			try {
				if (cursor != null) {
					// Per RingtoneManager's cursor layout, column 0 is the ID, column 1 the title
					// and column 2 the base URI.
					cursor.moveToFirst();
					do {
						try {
							title = cursor.getString(1);
							Uri tmp = Uri.parse(cursor.getString(2));
							long id = cursor.getLong(0);
							// A row's URI is the base URI, a separator and the ID. For example,
							// base ".../audio/media" and ID 42 give ".../audio/media/42", and that
							// string is compared with the saved one.
							StringBuilder sb = new StringBuilder();
							sb.append(tmp.toString());
							sb.append(File.separator);
							sb.append(String.valueOf(id));
							String strUri = null;
							String s = sb.toString();
							strUri = s;

							// Rows with an empty title or URI are skipped. A failing row is logged
							// and the loop goes on.
							if (strUri != null && !"".equals(strUri) && title != null && !"".equals(title)) {
								isChecked = savedSoundUri.equals(strUri);

								hash = new HashMap<>();
								hash.put("ringtoneStrUri", strUri);
								hash.put("ringtoneTitle", title);
								hash.put("ringtoneRadio", isChecked);
								ringtoneArray.add(hash);
							}
						} catch (Exception e) {
							if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("알림", e);
						}
					} while (cursor.moveToNext());
				}

			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("알림", e);
			}


			// Sorting can move the default entry away from index 0, which is why the checked index
			// is searched for again afterwards.
			Collections.sort(ringtoneArray, new RingtoneTitleComparator());

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("알림", e);
			// Any failure outside the per-row handling discards all rows and leaves an empty list.
			ringtoneArray = new ArrayList<>();
		}

		this.ringtoneList = ringtoneArray;
		this.listChanged = false;

		int i = 0;
		int o, n;

		int previousSelectedIndex = this.selectedIndex;
		o = n = previousSelectedIndex;

		// index of the checked entry, else the previous selection
		try {
			o = this.ringtoneList.size();

			// Stops at the first row whose "ringtoneRadio" is true. Rows [false, true, false] give
			// n = 1; with no true row, n stays at the previous selection.
			while (i < o) {

				HashMap<String, Object> hashmap = this.ringtoneList.get(i);

				if (hashmap != null && (Boolean) hashmap.get("ringtoneRadio")) {
					n = i;
					break;
				} else {
					n = previousSelectedIndex;
				}

				i++;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		// A checked entry's index is kept; an out-of-range previous index resets to 0. For
		// example, previous 5 with 3 entries and none checked gives 0. An empty list also gives 0.
		this.selectedIndex = n < 0 || n > o - 1 ? 0 : n;

		// Taken after the list is final and handed to the list's click listener.
		int itemCount = this.ringtoneList.size();

		ArrayList ringtoneList = this.ringtoneList;
		String from[] = new String[]{"ringtoneTitle", "ringtoneRadio"};
		int to[] = new int[]{R.id.ringtone_title, R.id.ringtone_radio};
		Context applicationContext = this.context;
		// SimpleAdapter sets each row's title text and checks its radio view from the Boolean in
		// "ringtoneRadio".
		this.ringtoneAdapter = new SimpleAdapter(applicationContext, ringtoneList, R.layout.app_ringtone_row, from, to);

		AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(context, R.string.app_ringtone_select_dialog_title);


		String positiveButtonText = context.getString(R.string.common_ok);
		// Listener codes are 0 for OK, 1 for the cancel button and 2 for cancelling by back press
		// or outside tap, which setCancelable(true) allows.
		SoundSelectListener dialogClickListener = new SoundSelectListener(this, 0);
		builder.setPositiveButton(positiveButtonText, dialogClickListener);

		String negativeButtonText = context.getString(R.string.common_cancel);
		SoundSelectListener dialogClickListener1 = new SoundSelectListener(this, 1);
		builder.setNegativeButton(negativeButtonText, dialogClickListener1);
		builder.setCancelable(true);

		SoundSelectListener dialogCancelListener = new SoundSelectListener(this, 2);
		builder.setOnCancelListener(dialogCancelListener);
		DialogClickListener dialogClickListener2 = new DialogClickListener(itemCount, 0, this);
        // checkedItem -1 leaves the dialog's own checked state unset, so the radio marks come only
        // from the row maps.
        builder.setSingleChoiceItems(this.ringtoneAdapter, -1, dialogClickListener2);

		AlertDialog ringtoneDialog = builder.create();

		ringtoneDialog.show();

	}
}

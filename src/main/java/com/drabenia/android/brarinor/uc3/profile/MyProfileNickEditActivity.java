/*
 * Edits the user's nickname with an optional emoticon palette and saves it through a local
 * broadcast. onCreate loads the stored nickname cut to 255 bytes, shows it with emoticon spans and
 * a byte-count label, and wires click listeners for the title, palette, keyboard and save
 * controls. saveNickName trims and checks the text, then sends a REQUEST_SETTING broadcast;
 * onNickSettingResult handles the reply that the receiver registered in onResume delivers, saving
 * the name and finishing with a result, or showing an error. The palette opens with
 * showEmoticonPallet and closes with hideEmoticonPallet, and the back key closes it before leaving
 * the screen. The receiver is dropped in onPause.
 */
package com.drabenia.android.brarinor.uc3.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.action.ErrorMessages;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy.profile.NickEditClickListener;
import app.buddy.profile.NickEmoticonListener;
import app.buddy.profile.NickFadeInListener;
import app.buddy.profile.NickFadeOutListener;
import app.buddy.profile.NickSettingReceiver;
import app.buddy.profile.NickTextWatcher;
import app.form.InputTouchListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.ui.listener.ViewActionRunnable;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.extchar.BrariNorEmotPalletLayout;
import com.drabenia.android.brarinor.uclib.extchar.SpannableEditText;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

public class MyProfileNickEditActivity extends PasswordLockActivity {

	public static final int DEFAULT_STATE				= 0;

	/**
	 * Hides the soft keyboard before finishing so it is not left open over the screen below.
	 */
	public static void closeActivity2(MyProfileNickEditActivity targetActivity){
		AndroidUtil.hideKeyboard(targetActivity.mContext, targetActivity.nickEditText);
		targetActivity.finish();
	}

	public SpannableEditText nickEditText = null;
	public TextView byteCountText = null;
	public ImageButton palletToggleButton = null;
	public ImageView keyboardToggleIcon = null;
	public CustomButton saveButton = null;
	public BrariNorEmotPalletLayout emoticonPallet = null;

	public String pendingNickName = null;
	public int pendingState = 0;
	public int lastState = -1;
	/**
	 * Attached to the edit field in onCreate.
	 */
	public final NickTextWatcher byteCountWatcher = new NickTextWatcher(this);

	public final Handler uiHandler = new Handler(Looper.getMainLooper());
	public final NickEmoticonListener palletListener = new NickEmoticonListener(this);

	/**
	 * Set when the close animation starts; while true, hideEmoticonPallet returns at once, so
	 * repeated calls do not restart the animation.
	 */
	public boolean isPalletClosing = false;
	public NickSettingReceiver saveResultReceiver = null;


	@Override
	public void onBackPressed() {
		// When the palette is open, back closes it and the activity stays.
		if (emoticonPallet.getVisibility() == View.VISIBLE) {
			hideEmoticonPallet();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The palette is resized before the superclass handles the change.
		resizePallet(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_v2_my_profile_nick_edit);

		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.act_get_bank_account_titleLayout);
		titleLayout.setTitle(0, null, R.string.my_profile_nickname_title);
		titleLayout.setNavigateButton(0, null, null, new NickEditClickListener(this, 0));

		nickEditText = (SpannableEditText) findViewById(R.id.act_profile_nick_edit_edittext);
		nickEditText.setSendImeOption(false);
		nickEditText.setOnTouchListener(new InputTouchListener(this, 3));
		nickEditText.addTextChangedListener(byteCountWatcher);
		byteCountText = (TextView) findViewById(R.id.act_profile_nick_edit_bytecount_text);

		palletToggleButton = (ImageButton) findViewById(R.id.act_profile_nick_edit_palletbtn);
		palletToggleButton.setOnClickListener(new NickEditClickListener(this, 1));

		RelativeLayout keyboardLayout = (RelativeLayout) findViewById(R.id.act_profile_nick_edit_keybtnlayout);
		keyboardLayout.setOnClickListener(new NickEditClickListener(this, 2));
		keyboardToggleIcon = (ImageView) findViewById(R.id.act_profile_nick_edit_keybtn);

		saveButton = (CustomButton) findViewById(R.id.act_profile_nick_edit_savebtn);
		saveButton.setOnClickListener(new NickEditClickListener(this, 3));

		emoticonPallet = (BrariNorEmotPalletLayout) findViewById(R.id.act_profile_nick_edit_pallet);
		emoticonPallet.setOnSetBrariNorEmoticonListener(palletListener);

		String nickName = LoginUtils.getBrariNorUser(mContext).mNickName;
		if (nickName != null) {
			// The stored nickname is cut to at most 255 bytes, e.g. 300 bytes become 255. The cut
			// falls between whole characters, so fewer than 255 bytes may be kept.
			byte[] nickBytes = nickName.getBytes();
			if (nickBytes.length > 255) {
				int end = nickName.length();
				while (nickName.substring(0, end).getBytes().length > 255) {
					// Stepping back by code points keeps surrogate pairs whole. With UTF-8, 130
					// three-byte syllables make 390 bytes; the loop drops one at a time until 85
					// remain, which is 255 bytes.
					end = nickName.offsetByCodePoints(end, -1);
				}
				nickName = nickName.substring(0, end);
			}
		}

		// A null stored nickname is treated as empty; the field is then left blank and the label
		// counts 0 bytes.
		if (nickName == null) {
			nickName = "";
		}

		if (!TextUtils.isEmpty(nickName)) {
			nickEditText.setText(EmoticonSpanManager.getInstance(mContext).getBrariNorEmoticonSpannable(nickName));
		}

		// Built after setText, so the count reflects the cut name, e.g. "(255/255 Bytes)" for a
		// name that was trimmed.
		byteCountText.setText(buildByteCountLabel());

		SpannableEditText editText = nickEditText;
		uiHandler.postDelayed(new ViewActionRunnable(this, editText, true), 300);

		// Starts in the palette-closed state, showing the emoticon icon.
		updateKeyboardIcon(false);
	}

	@Override
	public final void onPause () {
		super.onPause();
		if (saveResultReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(saveResultReceiver);
			saveResultReceiver = null;
		}
	}

	@Override
	public final void onResume () {
		super.onResume();
		Configuration configuration = this.getResources().getConfiguration();
		// The palette size is recomputed on each resume for the current orientation, which may
		// have changed while the screen was away.
		resizePallet(configuration);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
		// A new receiver is made on each resume; onPause unregisters and nulls it.
		saveResultReceiver = new NickSettingReceiver(this);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(saveResultReceiver, filter);
	}

	public final void hideEmoticonPallet() {
		if (isPalletClosing) {
			return;
		}

		// Nothing happens when the palette is already hidden.
		if (emoticonPallet.getVisibility() == View.VISIBLE) {
			isPalletClosing = true;
			Animation animLoad = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
			NickFadeOutListener listener = new NickFadeOutListener(this);
			animLoad.setAnimationListener(listener);
			emoticonPallet.startAnimation(animLoad);
		}
	}

	/**
	 * Counts the bytes of the current field text in the default charset, e.g. "abc" gives "(3/255
	 * Bytes)". If reading the text throws, an empty string is returned. The 255 matches the limit
	 * used when loading the name.
	 */
	public final String buildByteCountLabel() {

		String result = "";
		try {
			String nickText = nickEditText.getText().toString();
			byte[] nickBytes = nickText.getBytes();
			int nickLength = nickBytes.length;
			result = "(" + nickLength + "/" + 255 + " " + "Bytes)";
		}
		catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(ex);
		}
		return result;
	}

	/**
	 * Width comes from the palette itself and height depends on orientation; a null palette is
	 * skipped, and errors are logged and ignored.
	 */
	public final void resizePallet(Configuration newConfig) {

		try {
			View pallet = emoticonPallet;
			if (pallet != null) {
				pallet.getLayoutParams().width = emoticonPallet.getPalletLayoutWidth();
				pallet.getLayoutParams().height = emoticonPallet.getPalletLayoutHeight(newConfig.orientation);
			}
		}
		catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(ex);
		}
	}

	/**
	 * With the palette open, the icon shows a keyboard; with it closed, the emoticon icon. The tag
	 * holds the same resource id as the background.
	 */
	public final void updateKeyboardIcon(boolean palletVisible) {
		int resourceId;
		if (palletVisible) {
			resourceId = R.drawable.ul_input_keyboard;
		} else {
			resourceId = R.drawable.ul_input_emotion_icon;
		}

		keyboardToggleIcon.setBackgroundResource(resourceId);
		keyboardToggleIcon.setTag(resourceId);
	}

	public static void onNickSettingResult(MyProfileNickEditActivity targetActivity, Context context, Intent intent) {

		try {
			targetActivity.closeProgressDialog();

			// A reply without a "Result" extra defaults to 100 and is handled as a success.
			int resultCode = intent.getIntExtra("Result", 100);

			if (resultCode == 100) {
				// The saved and returned name is re-read from the field at reply time, with the
				// same trim applied when sending.
				String newNickName = targetActivity.nickEditText.getText().toString().trim();
				// Saves the name locally, then returns it to the caller in the "NickName" extra
				// with RESULT_OK before finishing.
				LoginUtils.saveNickName(context, newNickName);
				AndroidUtil.hideKeyboard(targetActivity.mContext, targetActivity.saveButton);

				Intent resultValue = new Intent();
				resultValue.putExtra("NickName", newNickName);
				targetActivity.setResult(Activity.RESULT_OK, resultValue);
				targetActivity.finish();
			}
			else {
				// Any other code is mapped to a message and shown in a failure dialog; the screen
				// stays open so the user can retry.
				String errorMessage = ErrorMessages.getMessage(targetActivity, resultCode);
				targetActivity.showAlertDialog(targetActivity.getString(R.string.update_failed), errorMessage);
			}
		}
		catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(ex);
		}
	}

	public static void showEmoticonPallet(MyProfileNickEditActivity targetActivity) {

		// The keyboard is hidden first so it and the palette are not shown together.
		AndroidUtil.hideKeyboard(targetActivity.mContext, targetActivity.nickEditText);
		// Only a GONE palette is opened; an INVISIBLE or already visible one is left as is.
		if (targetActivity.emoticonPallet.getVisibility() == View.GONE) {
			targetActivity.emoticonPallet.setVisibility(View.VISIBLE);
			targetActivity.nickEditText.requestFocus();

			Animation animLoad = AnimationUtils.loadAnimation(targetActivity, R.anim.push_up_in);
			NickFadeInListener listener = new NickFadeInListener(targetActivity);
			animLoad.setAnimationListener(listener);
			targetActivity.emoticonPallet.startAnimation(animLoad);
		}
	}

	public static void showKeyboardAndSelect(MyProfileNickEditActivity targetActivity, final SpannableEditText inputEditText, final boolean doTailSelect) {

		AndroidUtil.showKeyboard(targetActivity.mContext, inputEditText);
		// When doTailSelect is set, the cursor moves to the end of the text; a failure there is
		// logged and the keyboard stays shown.
		if (doTailSelect) {
			try {
				inputEditText.setSelection(inputEditText.length());
			}
			catch (Exception ex) {
				if (LogConfig.LOG_ENABLE) AppLogger.e(ex);
			}
		}
	}

	public static void saveNickName(MyProfileNickEditActivity targetActivity) {

		// mIsSending blocks a second save while one is pending.
		if (targetActivity.mIsSending) {
			return;
		}

		// Leading and trailing spaces are removed before sending. A nick of spaces only is empty.
		String newNickName = targetActivity.nickEditText.getText().toString().trim();
		// An empty name gets an alert, and no network gets a toast; in both cases nothing is sent
		// and no progress dialog appears.
		if(newNickName.isEmpty()){
			targetActivity.showAlertDialog(targetActivity.getString(R.string.alert), targetActivity.getString(R.string.nickname_empty));
			// 입력된 닉네임이 없을때 여기서 하나.
		} else if(!AndroidUtil.isNetworkConnected(targetActivity.mContext)) {
			targetActivity.showToast(R.string.popup_message5);
		}
		else {
			// The reply arrives on RESPONSE_SETTING and is handled by onNickSettingResult.
			targetActivity.showProgressDialog();
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
			intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_NICK");
			intent.putExtra("NickName", newNickName);
			LocalBroadcastManager.getInstance(targetActivity.mContext).sendBroadcast(intent);
		}


	}

	// Expose the activity context to helper classes outside this class.
	public static Context contextOf(MyProfileNickEditActivity targetActivity) {
		return targetActivity.mContext;
	}

}

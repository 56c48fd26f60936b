/*
 * Edits the user's nickname, with an emoticon palette and a limit of 255 bytes in the default
 * charset. The text watcher methods work as a group: beforeTextChanged saves the old text, and
 * onTextChanged measures the new byte length. afterTextChanged then puts the old text back when
 * the limit is passed and updates the byte counter. The OK button sends a SETTING_CHANGE_NICK
 * local broadcast. When the RESPONSE_SETTING reply succeeds, onNickResponse stores the nickname,
 * returns it as the "NickName" result extra and finishes. The palette is toggled by the emoticon
 * button and hidden by the back key or a tap in the edit box.
 */
package com.drabenia.android.brarinor.uc3.setting;

import Uxpp.UC.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.extchar.BrariNorEmotPalletLayout;
import com.drabenia.android.brarinor.uclib.extchar.OnSetBrariNorEmoticonListener;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.SpannableEditText;
import com.drabenia.android.brarinor.uclib.service.data.AccountInfo;
import com.drabenia.android.brarinor.uclib.service.error.ErrorMessageHelper;

/**
 * 별명 변경. 
 * 
 */
public class MyProfileChangeNickActivity extends BaseActivity implements OnClickListener, TextWatcher, OnTouchListener, OnSetBrariNorEmoticonListener{

	// layout
	private TextView descText = null;
	private RelativeLayout emoticonBtn = null;
	SpannableEditText nickEdit = null;
	private ImageButton clearBtn = null;
	private ImageView emoticonBtnImg = null;
	Button okButton = null;
	
	private TitleLayout titleLayout = null;
	
	BrariNorEmotPalletLayout emoticonPallet = null;
	/**
	 * Selection start where the last emoticon was inserted; -1 means none, and an over-limit
	 * revert sets it back to -1.
	 */
	private int insertPosition = -1;	//Cursor Position

	// 입력 바이트
	private int byteLength = 0;
	/**
	 * Text as it was before the current edit, kept so afterTextChanged can restore it.
	 */
	private String previousText = null;
	
	// utils
	InputMethodManager inputMethodManager = null;

	/**
	 * Used by onClick to post palette and keyboard tasks; onCreate uses its own local Handler for
	 * the delayed keyboard task.
	 */
	private Handler handler= new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting_myprofile_change_nick);
		
		// init
		titleLayout = (TitleLayout)findViewById(R.id.layout_comm_title);
		titleLayout.init(this, R.string.setting_my_change_nick_title);
		
		descText = (TextView)findViewById(R.id.nick_txt_desc);
		emoticonBtn = (RelativeLayout)findViewById(R.id.emoticon_btn);
		
		nickEdit = (SpannableEditText)findViewById(R.id.nick_edit);
		nickEdit.setOnTouchListener(this);
		
		clearBtn = (ImageButton)findViewById(R.id.text_clear_btn);
		emoticonBtnImg = (ImageView)findViewById(R.id.emoticon_btn_img);
		okButton = (Button)findViewById(R.id.ok_btn);
		
		emoticonPallet = (BrariNorEmotPalletLayout)findViewById(R.id.layout_emoticon);
		emoticonPallet.setOnSetBrariNorEmoticonListener(this);
		emoticonPallet.setBrariNorEmoticonBackground(true);
				
		// add listener
		emoticonBtn.setOnClickListener(this);
		nickEdit.addTextChangedListener(this);
		clearBtn.setOnClickListener(this);
		okButton.setOnClickListener(this);

		// 기존 별명 사용
		String nickname = AccountInfo.getUserInfo(mContext).nickName;
		if (nickname != null) {
			byte bytes[] = nickname.getBytes();
			// Cuts whole characters off the end of the stored nickname until it fits in 255 bytes
			// in the default charset, the same limit afterTextChanged enforces.
			if (bytes.length > 255) {
				while (nickname.getBytes().length > 255) {
					// offsetByCodePoints(length, -1) is the start of the last code point, so a
					// surrogate pair is removed whole and never split.
					nickname = nickname.substring(0, nickname.offsetByCodePoints(nickname.length(), -1));
				}
			}
			// Spans for emoticon codes are built from the plain stored text before it is shown.
			nickEdit.setText(EmoticonManager.getInstance(mContext).convertToSpannable(nickname));
		}
		// Puts the cursor at the end of the loaded nickname.
		nickEdit.setSelection(nickEdit.getText().length());
		
		// set focus
		Handler handler = new Handler();
		// The task runs after 300 ms on this thread, only after onCreate has returned and
		// inputMethodManager is assigned.
		handler.postDelayed(new ShowKeyboardDelayTask(this), 300);
		
		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		// The palette is sized on each resume as well, since the orientation may have changed
		// while the screen was away.
		updateLayoutSize(getResources().getConfiguration());
		
		// set status receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
		settingReceiver = new NickSettingReceiver(this);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(settingReceiver, filter);
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
		
		if (settingReceiver != null) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(settingReceiver);
			settingReceiver = null;
		}
	}

	@Override
	public void onBackPressed() {
		
		// Back first closes an open palette; only a second press leaves the screen.
		if (emoticonPallet.getVisibility() == View.VISIBLE) {
			hideEmoticonPallet();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Sized before the base call, using the new configuration's orientation.
		updateLayoutSize(newConfig);	// 가로, 세로화면 전환
		super.onConfigurationChanged(newConfig);
	}


	// 별명 변경 broadcast receiver
	private NickSettingReceiver settingReceiver = null;

	// 별명 변경 응답 처리
	static void onNickResponse(MyProfileChangeNickActivity activity, Context context, Intent intent) {
		// Any exception while handling the reply is swallowed.
		try {
			String action = intent.getAction();
			String actionCommand = intent.getStringExtra("ACTION_COMMAND");
			if (action != null && actionCommand != null
					&& action.compareTo("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING") == 0
					&& actionCommand.compareTo("SETTING_CHANGE_NICK") == 0) {
				// A missing Result extra defaults to 100 and is treated as success.
				int result = intent.getIntExtra("Result", 100);
				if (result == 100) {
					String nick = activity.nickEdit.getText().toString().trim();
					// Stores the trimmed edit text, the value that was sent.
					AccountInfo.setNickName(context, nick);
					activity.closeProgressDialog();
					AndroidUtil.hideKeyboard(activity.mContext, activity.okButton);
					Intent data = new Intent();
					data.putExtra("NickName", nick);
					activity.setResult(RESULT_OK, data);
					activity.finish();
				} else {
					String message = ErrorMessageHelper.getMessage(activity, result);
					activity.showAlertDialog(activity.getString(R.string.error), message);
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	
	// interface method
	
	// OnClickListener
	@Override
	public void onClick(View v) {
		// Stays true unless the trimmed nickname is empty, which triggers the alert below.
		boolean commit = true;
		
		int id = v.getId();
		switch (id) {
			
			case R.id.emoticon_btn: {
				
				// With the palette open, this resets the icon, slides the palette down and posts
				// HideEmoticonPalletTask.
				if (emoticonPallet != null && emoticonPallet.getVisibility() == View.VISIBLE) {
					emoticonBtnImg.setBackgroundResource(R.drawable.selector_set_emoticons_ico);
					hideEmoticonPallet();
					handler.post(new HideEmoticonPalletTask(this));
				} else {
					emoticonBtnImg.setBackgroundResource(R.drawable.selector_set_keyboard_ico);
					
					handler.post(new ShowKeyboardTask(this));
					
					// Only a GONE palette is made visible and slid up; an INVISIBLE one is left as
					// it is.
					if (emoticonPallet.getVisibility() == View.GONE) {
						emoticonPallet.setVisibility(View.VISIBLE);
						Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
						anim.setAnimationListener(new EmoticonPalletShowListener(this));
						emoticonPallet.startAnimation(anim);
					}
					
				}
				break;
			}
			case R.id.text_clear_btn: {
				
				nickEdit.setText("");
				
				break;
			}
			
			case R.id.ok_btn: {
				
				// While mIsSending is set, the tap sends nothing and shows no alert.
				if (!mIsSending) {
					
					// A nickname of only spaces trims to empty and is rejected.
					String nick = nickEdit.getText().toString().trim();
					if (nick.length() == 0) {
						commit = false;
					} else if (AndroidUtil.isNetworkAvailable(mContext)) {
						Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
						intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_NICK");
						intent.putExtra("NickName", nick);
						androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
						
						showProgressDialog();
						
					} else {
						
						showToast(R.string.error_network);	//인터넷에 연결할 수 없습니다.
					}
				}
				// commit is cleared only by the empty check above.
				if (!commit) {
					showAlertDialog( getString(R.string.error), getString(R.string.setting_my_change_nick));
				}
				break;
			}
			
		}
		
	}

	
	// View.OnTouchListener
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (v.getId()) {
			
			case R.id.nick_edit: {
				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Lifting a finger in the edit box closes the palette and restores the
					// emoticon icon.
					emoticonBtnImg.setBackgroundResource(R.drawable.selector_set_emoticons_ico);
					hideEmoticonPallet();
				}
				
				break;
				
			}
		}
		// Returning false lets the edit box still handle the touch, so the cursor and keyboard
		// behave as usual.
		return false;
	}
	
	
	// TextWatchListener
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		// 입력 바이트 계산하기 위해 추가.
		previousText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// 입력 바이트 계산
		byteLength = nickEdit.getText().toString().getBytes().length;
	}


	@Override
	public void afterTextChanged(Editable s) {

		// E.g. at 254 bytes, typing one Hangul syllable makes 257, so the edit is undone.
		if( byteLength > 255) {
			Toast.makeText(mContext, "해당 문자 또는 이모티콘을 입력하면 255 bytes 의 최대 문자열을 벗어나므로 입력이 불가능합니다.", Toast.LENGTH_SHORT).show();
			
			try {
				
				if (previousText != null) {
					
					int prevCursor = nickEdit.getSelectionStart();
					// Number of chars the rejected edit added; when the cursor sat right after the
					// inserted text, moving it back by this count puts it where the edit began,
					// e.g. from 11 back to 10 after one added char.
					int charCount = (s.toString().length() - previousText.length());
					
					// This setText runs the watcher again with the restored text; failures while
					// restoring or moving the cursor fall into the empty catch below.
					nickEdit.setText(EmoticonManager.getInstance(mContext).convertToSpannable(previousText));
					
					nickEdit.setSelection(prevCursor-charCount);
					
					if (insertPosition >= 0) {
						insertPosition = -1;
					}
				}
				else {
					previousText = s.toString();
				}

			} catch (Exception e) {
				
			}
		}
				
		try {
			// Shows the current byte count after the label, e.g. " (12/255Bytes)".
			descText.setText(getString(R.string.setting_my_change_nick) + " (" 
								+ nickEdit.getText().toString().getBytes().length + "/255Bytes)");
		} catch (Exception e) {
			
		}
		
	}
	
	
	//brarinor emoticon event
	@Override
	public final void onDeleteEmoticon() {
		// Deletion is left to the edit box's deleteLastChar.
		if (nickEdit != null)
			nickEdit.deleteLastChar();
	}

	@Override
	public final void onSetEmoticon(String emoticonCode) {
		insertPosition = nickEdit.getSelectionStart();
		Editable et = nickEdit.getText();
		// Replaces the selection, or inserts at the cursor when nothing is selected, with the
		// emoticon code; if that passes 255 bytes, afterTextChanged undoes it.
		et.replace(insertPosition, nickEdit.getSelectionEnd(), emoticonCode);
		nickEdit.convertText();
	}

	
	
	// utils
	private void hideEmoticonPallet() {
		// Only a visible palette is animated, and the edit box is made focusable again.
		if (emoticonPallet.getVisibility() == View.VISIBLE) {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
			anim.setAnimationListener(new EmoticonPalletHideListener(this));
			emoticonPallet.startAnimation(anim);
			nickEdit.setFocusable(true);
		}
	}	
	
	private void updateLayoutSize(Configuration newConfig) {
		// Any exception here is swallowed and the palette keeps its current size.
		try {
			if (emoticonPallet != null) {
				// Width comes from the palette itself; height is 190 dp in portrait and 119 dp
				// otherwise, converted to pixels.
				emoticonPallet.getLayoutParams().width = emoticonPallet.getPalletLayoutWidth();
				
				ViewGroup.LayoutParams layoutParams = emoticonPallet.getLayoutParams();
				int height = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ?
						AndroidUtil.dpToPx(emoticonPallet.context, 190) : AndroidUtil.dpToPx(emoticonPallet.context, 119);
				layoutParams.height = height;
			}
		} catch (Exception e) {
			
		}
	}

}

/*
 * Shows a profile screen either for the signed-in user or, when the launching intent carries a
 * Buddy parcel, for that buddy. onCreate fixes the mode in isMyProfile and buddy, binds the views,
 * wires the editable rows only for one's own profile, and asks for the profile by local broadcast.
 * onResume redraws everything through refreshProfile and registers a receiver for settings,
 * friends and privacy responses; onPause removes it and closes any open dialog. Clicks open edit
 * screens, ask for privacy consent before birth and gender edits, and for a buddy toggle favourite
 * or block; gender and block changes go out as local broadcasts.
 */
package com.drabenia.android.brarinor.uc3.profile;

import com.drabenia.android.brarinor.main.BaseActivity;

import Uxpp.UC.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.join.JoinEmailStore;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.UserInfo;
import app.buddy3.BuddyManager;
import com.drabenia.android.brarinor.uc3.buddy.manager.FavoriteBuddyHelper;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.MyProfileChangeBirthActivity;
import com.drabenia.android.brarinor.uc3.setting.MyProfileChangeCommentActivity;
import com.drabenia.android.brarinor.uc3.setting.MyProfileChangeMobileActivity;
import com.drabenia.android.brarinor.uc3.setting.MyProfileChangeNickActivity;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.BuddyStatusHelper;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;
import com.drabenia.android.brarinor.uclib.service.account.AccountInfo;
import com.drabenia.android.brarinor.uclib.service.account.PrivacyAgreeManager;
import androidx.appcompat.app.AlertDialog;

public class ProfileInfoPhoneIdActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView phoneOpenImg, phoneArrow, statusIco, cakeImg, birthOpenImg, birthArrow;
	private RelativeLayout phoneLayout, birthLayout;
	private TextView phoneText, phoneOpenText, birthText, birthOpenText;
	private View genderLineBottom;
	private RelativeLayout genderLayout;
	private TextView genderText;
	private ImageView genderArrow;
    private LinearLayout icoLayout;
    private RelativeLayout photoFrame;
    private ImageView photoEdit;
    private TextView nameText;
    private TextView nickText;
    private RelativeLayout commentLayout;
    private View commentBottom;
    private TextView commentText;
    private RelativeLayout registEmailLayout;
    private TextView registEmailText;
    private RelativeLayout emailLayout;
    private TextView emailText;
    private LinearLayout waitEmailLayout;
    private TextView waitEmailText;
    /**
     * Null for one's own profile; otherwise the instance BuddyManager returns for the parcel's
     * cmn, not the parcelled object itself.
     */
    Buddy buddy = null;
    /**
     * Starts true and becomes false only when onCreate finds a Buddy extra; every refresh and
     * click branch reads it.
     */
    private boolean isMyProfile = true;
    
    /**
     * Request codes that onActivityResult uses to tell which started screen returned a result.
     */
    private final int photoRequestCode = 100;

    private final int nickRequestCode = 101;
    
    private ImageView homeIco = null;
    private View homeLine = null;
    private ImageView blockIco = null;
    ImageView favoriteIco = null;
    
    /**
     * Package-visible, so helper classes in this package can read the consent code last requested
     * and its pending flag.
     */
    String privacyCode = null;
    boolean privacyPending = false;

	// 성별 변경 요청
	static void requestGenderChange(ProfileInfoPhoneIdActivity activity, int gender) {
		// Offline, only a toast is shown and nothing is sent, so no progress dialog is left open
		// waiting for a reply.
		if (!AndroidUtil.isConnected(activity.mContext)) {
			activity.showToast(R.string.error_network);
		} else {
			activity.showProgressDialog();
			// The new gender travels as the int extra "Gender"; refreshProfile reads 1 as male, 2
			// as female and any other value as unset.
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
			intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_GENDER");
			intent.putExtra("Gender", gender);
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent buddyIntent = getIntent();
		if (buddyIntent != null) {
			// A Buddy extra switches the screen into buddy mode; without one it stays on the
			// user's own profile.
			Buddy beforeBuddy = (Buddy)buddyIntent.getParcelableExtra("Buddy");
			if (beforeBuddy != null) {
				isMyProfile = false;
				buddy = BuddyManager.getInstance(this).findBuddy(beforeBuddy.cmn);
			}
		}
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.setting_profile_info_phoneid);
		
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);
		if (isMyProfile) {
			titleLayout.setTitle(this, R.string.setting_main_title_myInfo);
		} else {
			titleLayout.setTitle(this, R.string.friend_profile);
		}

		if (isMyProfile) {
			setBuddyInfo(true, null);
		} else {
			setBuddyInfo(false, buddy);
		}

		// 화면 구성요소들
		photoFrame = (RelativeLayout) findViewById(R.id.profile_photo_frame);
		photoFrame.setOnClickListener(this);
		
		photoEdit = (ImageView) findViewById(R.id.profile_photo_edit);
		nameText = (TextView) findViewById(R.id.profile_name);
		nickText = (TextView) findViewById(R.id.profile_nick);
		commentLayout = (RelativeLayout) findViewById(R.id.setting_layout_comment);
		commentText = (TextView) findViewById(R.id.profile_comment);
		commentBottom = (View) findViewById(R.id.setting_layout_comment_bottom);
		registEmailLayout = (RelativeLayout) findViewById(R.id.setting_regist_email_layout);
		registEmailText = (TextView) findViewById(R.id.regist_email_text);
		emailLayout = (RelativeLayout) findViewById(R.id.setting_email_layout);
		emailText = (TextView) findViewById(R.id.profile_email_text);
		waitEmailLayout = (LinearLayout) findViewById(R.id.setting_wait_email_layout);
		waitEmailText = (TextView) findViewById(R.id.regist_wait_email_text);
		statusIco = (ImageView) findViewById(R.id.profile_status_ico);

		phoneLayout = (RelativeLayout) findViewById(R.id.setting_layout_phone);
		phoneText = (TextView) findViewById(R.id.profile_phone);
		phoneText.setSelected(true);
		phoneOpenText = (TextView) findViewById(R.id.profile_phone_open);
		phoneOpenImg = (ImageView) findViewById(R.id.profile_phone_open_img);
		phoneArrow = (ImageView) findViewById(R.id.profile_phone_arrow);
		birthLayout = (RelativeLayout) findViewById(R.id.setting_layout_birth);
		cakeImg = (ImageView) findViewById(R.id.img_cake);
		birthText = (TextView) findViewById(R.id.profile_birth);
		birthOpenText = (TextView) findViewById(R.id.profile_birth_open);
		birthOpenImg = (ImageView) findViewById(R.id.profile_birth_open_img);
		birthArrow = (ImageView) findViewById(R.id.profile_birth_arrow);
		genderLineBottom = (View) findViewById(R.id.setting_layout_gender_line_bottom);
		genderLayout = (RelativeLayout)findViewById(R.id.setting_layout_gender);
		genderText = (TextView) findViewById(R.id.gender_text);
		genderArrow = (ImageView) findViewById(R.id.profile_gender_arrow);
		
		// Only one's own profile gets click handlers on nick, email, phone, birth and gender rows,
		// so on a buddy profile those rows stay inert.
		if (isMyProfile) {
			nickText.setOnClickListener(this);
			nickText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.myprofile_go_ico, 0);
			
			registEmailLayout.setOnClickListener(this);
			registEmailText.setOnClickListener(this);
			emailLayout.setOnClickListener(this);
			emailText.setOnClickListener(this);
			
			phoneLayout.setOnClickListener(this);
			phoneText.setSelected(true);

			birthLayout.setOnClickListener(this);
			genderLayout.setOnClickListener(this);
		}
		
		icoLayout = (LinearLayout)findViewById(R.id.buddy_profile_ico_layout);
        homeIco = (ImageView)findViewById(R.id.buddy_profile_home_ico);
        homeLine = findViewById(R.id.buddy_profile_home_line);
        
        // 즐겨찾기
        favoriteIco = (ImageView)findViewById(R.id.buddy_profile_favorite_ico);
        // The favourite and block icons always get handlers, and their onClick cases read buddy,
        // which is set only in buddy mode.
        favoriteIco.setOnClickListener(this);
        // 차단
        blockIco = (ImageView)findViewById(R.id.buddy_profile_block_ico);
        blockIco.setOnClickListener(this);

		// Asks for the profile data; replies reach this activity only while the receiver is
		// registered, between onResume and onPause.
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING").putExtra("ACTION_COMMAND", "GET_PROFILE"));
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, so values changed on an edit screen show up when the user comes
		// back.
		refreshProfile();

		// register receiver
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
        iFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
        iFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_GET_AGREE");
        iFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_SET_AGREE");
        
        // A new receiver is created on each resume and dropped on pause, keeping exactly one
        // registration while the screen is in front.
        settingReceiver = new SettingReceiver(this);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(settingReceiver,iFilter);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// 등록한 receiver를 해지
		if (settingReceiver != null) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(settingReceiver);
			// Clearing the field makes a second onPause skip unregistering a receiver that is
			// already gone.
			settingReceiver = null;
		}
		
		closeAlertDialog();
	}
	
	private SettingReceiver settingReceiver = null;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored; the superclass is still called afterwards for
		// every result.
		if (resultCode == RESULT_OK) {
			if (requestCode == photoRequestCode) {
				offPortraitMode();
			} else if (requestCode == nickRequestCode) {
				String newNick = null;
				if (data != null) {
					newNick = data.getStringExtra("NickName");
				}
				// The returned nick is only checked for presence; refreshNames then re-reads the
				// name and nick from AccountInfo rather than using this value.
				if (newNick == null) {
					showToast(R.string.setting_change_nick_fail);
				} else {
					refreshNames();
				}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		// Only views given this activity as listener arrive here; ids without a case fall through
		// the switch and do nothing.
		int tagId = v.getId();

		switch (tagId) {
		case R.id.setting_layout_comment: {
			// The comment row gets its handler only in setCommentText's buddy branch, so buddy is
			// set whenever this runs.
			startActivity(new Intent(this, MyProfileChangeCommentActivity.class).putExtra("BuddyCMN", buddy.cmn));
			break;
		}
		case R.id.setting_layout_phone: {
			Intent intent = new Intent(this, MyProfileChangeMobileActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.setting_layout_birth: {
            // Without a recorded consent the edit screen is not opened; the consent request is
            // sent and the click ends here.
            if(PrivacyAgreeManager.getInstance().isAgreed(mContext, "birth_privacy_agree") == false){
                requestPrivacyAgree("00011");
                return;
            }
    		Intent intent = new Intent(this, MyProfileChangeBirthActivity.class);
    		startActivity(intent);
			break;
		}
		case R.id.setting_regist_email_layout:
		case R.id.regist_email_text: {
			// If a confirmation mail is already pending the user is asked first; otherwise the
			// registration screen opens directly.
			if (AccountInfo.isEmailAuthWaiting(mContext)) {	// 인증메일이 이미 갔다면
				closeAlertDialog();
		        AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
		        adBuilder.setTitle(getString(R.string.alert));
		        adBuilder.setMessage(getString(R.string.join_phoneid_wait_mail));
				adBuilder.setPositiveButton(getString(R.string.ok), new WaitMailOkListener(this));
		        adBuilder.setNegativeButton(getString(R.string.cancel), new WaitMailCancelListener(this));
				mAlertDialog = adBuilder.create();
				mAlertDialog.show();
			} else {	// 이메일 등록 페이지로..
				JoinEmailStore.startEmailRegist(mContext);
			}
			break;
		}
		case R.id.setting_email_layout:
		case R.id.profile_email_text: {
			JoinEmailStore.startEmailChange(mContext);
			break;
		}
		case R.id.setting_layout_gender: {
            if(PrivacyAgreeManager.getInstance().isAgreed(mContext, "gender_privacy_agree") == false){
                requestPrivacyAgree("00012");
                return;
            }
			showGenderDialog();
			break;
		}
		case R.id.buddy_profile_favorite_ico:
            // The icon is disabled and the icon and photo frame are redrawn at once, before any
            // reply, using the same resources refreshProfile uses.
            favoriteIco.setEnabled(false);
            if(true == buddy.favorite)
            {
                FavoriteBuddyHelper.removeFavorite(mContext, buddy.id);
                favoriteIco.setBackgroundResource(R.drawable.selector_cy_buddy_profile_favorite_ico);
                photoFrame.setBackgroundResource(R.drawable.myprofile_thum_frame);
            }
            else
            {
                FavoriteBuddyHelper.addFavorite(mContext, buddy.id);
                favoriteIco.setBackgroundResource(R.drawable.selector_cy_buddy_profile_favorite_ico_on);
                photoFrame.setBackgroundColor(Color.parseColor("#ffBA00"));
            }
	        break;
		case R.id.buddy_profile_block_ico:
	        // Unblocking is sent immediately with a progress dialog, while blocking first asks for
	        // confirmation in a dialog.
	        if(true == buddy.isBlocked())
	        {
	            // 차단 -> 비차단
                showProgressDialog();
                
                // The request takes an array of id strings; here it holds exactly one, this
                // buddy's.
                String[] list = {buddy.getIdString(false)};
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS").putExtra("ACTION_COMMAND", "UNBLOCK_BUDDY").putExtra("BuddyList", list));
	        }
	        else
	        {
	            // 비차단 -> 차단
	            AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
                adBuilder.setTitle(getString(R.string.notice));
                adBuilder.setMessage(getString(R.string.friend_buddy_block_question));
                adBuilder.setPositiveButton(getString(R.string.block), new BlockConfirmListener2(this));
                adBuilder.setNegativeButton(getString(R.string.cancel), new BlockCancelListener(this));
                mAlertDialog = adBuilder.create();
                mAlertDialog.show();
	        }
			break;
		case R.id.profile_nick:
			// Started for a result so onActivityResult can refresh the names once the nick screen
			// returns.
			startActivityForResult(new Intent(this, MyProfileChangeNickActivity.class), nickRequestCode);
			break;

		}
	}
	
	final void showGenderDialog() {
		closeAlertDialog();
		
		UserInfo ui = AccountInfo.getUserInfo(this);
		// Only gender 2 preselects the second item; male and unset both preselect index 0, so an
		// unset gender shows the first choice checked.
		boolean female = (ui.gender == 2);

        AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
        adBuilder.setSingleChoiceItems(R.array.gender, (female ? 1 : 0), new GenderSelectListener(this));
        adBuilder.setTitle(getString(R.string.setting_my_gender_text_empty));
        adBuilder.setOnCancelListener(new GenderCancelListener(this));
        
		mAlertDialog = adBuilder.create();
		mAlertDialog.show();
	}
	
	final void refreshProfile() {
		// Read once here for own-profile values; in buddy mode the Buddy fields are used instead.
		UserInfo ui = AccountInfo.getUserInfo(this);
		
		refreshNames();
		
		if (isMyProfile) {
			// 대표 포토
			setPhoto(null);
			// 이메일
			updateEmailSection(ui);
			
			// Passing true hides the comment row, so the empty text is never shown.
			setCommentText(true, "");
			
			// 휴대폰 번호
			setPhoneInfo(true, ui.mobile, ui.mobileOpen, ui.mobileDetail, phoneText, phoneOpenText, phoneOpenImg, phoneArrow);
			
			// 생년월일
			setBirthInfo(true, ui.birthday, ui.birthdayOpen, ui.birthdayDetail, birthLayout, birthText, cakeImg, birthOpenText, birthOpenImg, birthArrow);

			// 성별
			String genderStr = null;
			// Maps the stored code to a label, for example 2 gives the woman string and 0 or any
			// other value the empty-gender string.
			if (ui.gender == 1) {	// 남성
				genderStr = getString(R.string.setting_my_gender_text_man);
			} else if (ui.gender == 2) { // 여성
				genderStr = getString(R.string.setting_my_gender_text_woman);
			} else {	// 없음
				genderStr = getString(R.string.setting_my_gender_text_empty);
			}
			setGenderText(genderStr);
			// One's own profile never shows the favourite and block icons.
			setStatusIcon(ui.status);
			// 버디 메뉴 비활성화 시킨다.
			icoLayout.setVisibility(View.INVISIBLE);
		} else {
			// 대표 포토
			setPhoto(buddy.cmn);
			
			// 이메일
			updateEmailSection(null);
			// 코멘트
			setCommentText(false, buddy.comment);
			// 휴대폰 번호
			setPhoneInfo(false, buddy.mobile, buddy.mobileOpen, "", phoneText, phoneOpenText, phoneOpenImg, phoneArrow);
			// 생년월일
			setBirthInfo(false, buddy.birthday, buddy.birthdayOpen, "", birthLayout, birthText, cakeImg, birthOpenText, birthOpenImg, birthArrow);
			// 성별
			setGenderText("");
			setStatusIcon(buddy.status); 
			
			// 포토편집
			photoEdit.setVisibility(View.GONE);
			
			homeIco.setVisibility(View.GONE);
            homeLine.setVisibility(View.GONE);
            
			icoLayout.setVisibility(View.VISIBLE);
			
			// 닉네임 비활성화
			nickText.setCompoundDrawables(null, null, null, null);
			
			// 즐겨찾기
	        if(true == buddy.favorite)
	        {
	            // A favourite gets the highlighted icon and a solid-coloured photo frame; others
	            // get the normal icon and frame, matching onClick's toggle.
	            favoriteIco.setBackgroundResource(R.drawable.selector_cy_buddy_profile_favorite_ico_on);
	            photoFrame.setBackgroundColor(Color.parseColor("#ffBA00"));
	        }
	        else
	        {
	            favoriteIco.setBackgroundResource(R.drawable.selector_cy_buddy_profile_favorite_ico);
	            photoFrame.setBackgroundResource(R.drawable.myprofile_thum_frame);
	        }
			// 차단
	        if(true == buddy.isBlocked())
	        {
	            blockIco.setBackgroundResource(R.drawable.cy_profile_block_ico_tap);
	        }
	        else
	        {
	            blockIco.setBackgroundResource(R.drawable.cy_profile_block_ico_nor);
	        }
		}
	}

	private void setCommentText(boolean isMyProfile, String comment) {
		if (isMyProfile) {
			commentLayout.setVisibility(View.GONE);
			commentBottom.setVisibility(View.GONE);
		} else {
			// A null, empty or whitespace-only comment such as "  " is replaced by the
			// empty-comment placeholder text.
			if (comment == null || "".equals(comment.trim())) {
				comment = getString(R.string.setting_etc_comment_text_empty);
			}
			
			commentText.setText(comment);
			commentLayout.setOnClickListener(this);
			
			commentLayout.setVisibility(View.VISIBLE);
			commentBottom.setVisibility(View.VISIBLE);
		}
	}
	
	private void refreshNames() {
		
		// Fetched even in buddy mode, where it goes unused.
		UserInfo ui = AccountInfo.getUserInfo(this);
		if (isMyProfile) {
			setNameText(ui.name);
			setNickText(ui.nick);
		} else {
			setNameText(buddy.name);
			setNickText(buddy.nick);
		}
		
	}

	private void setNameText(String name) {
		if (name == null) {
			name = "";
		}
		
		if (nameText != null) {
			nameText.setText(name);
		}
	}

	private void setNickText(String nick) {
		CharSequence nickStr = nick;
		// A blank nick, for example " ", falls back to the person's name, shown without emoticon
		// conversion.
		if (nick == null || nick.trim().length() == 0) {
			if (isMyProfile) {
				nickStr = AccountInfo.getUserInfo(mContext).name;
			} else {
				nickStr = buddy.name;
			}
		} else {
			// A non-blank nick goes through EmoticonManager, which is why the result is a
			// CharSequence rather than a String.
			nickStr = EmoticonManager.getInstance(mContext).convert(nick);
		}
		
		if (nickText != null) {
			nickText.setText(nickStr);
		}
	}
	
	private void setStatusIcon(char state) {
		// State 'F' hides the icon, yet its background is still set below, so making it visible
		// later shows the matching image.
		if (state == 'F') {	// 오프라인
			statusIco.setVisibility(View.GONE);
		} else {
			statusIco.setVisibility(View.VISIBLE);
		}
		int statusImg = BuddyStatusHelper.getStatusIcon(state); 
		statusIco.setBackgroundResource(statusImg);
	}
	
	private void updateEmailSection(UserInfo ui) {
		// Without user info, or on a buddy profile, all three email rows are hidden.
		if (ui == null || !isMyProfile) {
			setRegistEmailVisible(false);
			setEmailText(false, "");
			setWaitEmailText("");
		} else {
			// Exactly one of the email row and the register row is visible: the address when one
			// is registered, the register entry otherwise.
			if (AccountInfo.isEmailRegistered(mContext)) { // 회원님과 등록된 이메일 정보를 보여준다.
				setEmailText(true, ui.email);
				setRegistEmailVisible(false);
		    } else {
		        setEmailText(false, "");
		        setRegistEmailVisible(true);    
		    }
			// The waiting address shows only while confirmation is pending; otherwise the empty
			// string hides that row.
			setWaitEmailText(AccountInfo.isEmailAuthWaiting(mContext) ? ui.waitEmail : "");	
		}
	}
	
	private void setRegistEmailVisible(boolean visible) {
		if (visible) {
			registEmailLayout.setVisibility(View.VISIBLE);
			registEmailLayout.setOnClickListener(this);
		} else {
			registEmailLayout.setVisibility(View.GONE);
		}
	}
	
	private void setEmailText(boolean visible, String email) {
		if (visible) {
			emailLayout.setVisibility(View.VISIBLE);
			emailLayout.setOnClickListener(this);
			emailText.setText(email);
			emailText.setOnClickListener(this);
		} else {
			emailLayout.setVisibility(View.GONE);
		}
	}
	
	private void setWaitEmailText(String email) {
		// Null or empty hides the row; any other string is shown as is.
		if (email == null || "".equals(email)) {
			waitEmailLayout.setVisibility(View.GONE);
		} else {
			waitEmailLayout.setVisibility(View.VISIBLE);
			waitEmailText.setText(email);
		}
	}

	private void setGenderText(String genderStr) {
		if (genderStr == null) {
			genderStr = "";
		}
		// On one's own profile the text and arrow are shown; on a buddy profile the whole gender
		// row and its bottom line are hidden.
		if (isMyProfile) {
			genderText.setText(genderStr);
			setExtraText(true, genderArrow);
		} else {
			genderLayout.setVisibility(View.GONE);
			genderLineBottom.setVisibility(View.GONE);
			setExtraText(false, genderArrow);
		}
	}

    private void requestPrivacyAgree(String cmd) {
        // Stores the code and clears the pending flag before the check is scheduled, so it starts
        // from a fresh state.
        privacyCode = cmd;
        privacyPending = false;
        
        (new Handler()).postDelayed(new PrivacyRetryRunnable(this), 500);
        
        // The request is sent after the 500 ms check is posted on a Handler tied to the calling
        // thread's looper.
        BuddyActionHelper.requestPrivacyAgree(mContext, privacyCode);
    }
}

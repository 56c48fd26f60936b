/*
 * Shows a profile screen, either the signed-in user's own profile or a buddy's. Which one depends
 * on whether the launching intent carries a "Buddy" parcelable. onCreate fixes the isMyProfile and
 * buddy state, binds the views, wires click listeners and broadcasts a GET_PROFILE request.
 * onResume repaints everything through refreshProfile and registers a receiver for friend and
 * setting responses, and onPause unregisters it. On the own profile the nickname, phone and
 * birthday rows open edit screens. On a buddy profile the favorite, block and homepage icons and
 * the comment row act on that buddy.
 */
package com.drabenia.android.brarinor.uc3.profile;

import com.drabenia.android.brarinor.main.BaseActivity;

import Uxpp.UC.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.util.CalendarUtil;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.UserInfo;
import com.drabenia.android.brarinor.uc3.buddy.manager.BuddyAddRequest;
import app.buddy3.BuddyManager;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.MyProfileChangeBirthActivity;
import com.drabenia.android.brarinor.uc3.setting.MyProfileChangeCommentActivity;
import com.drabenia.android.brarinor.uc3.setting.MyProfileChangeMobileActivity;
import com.drabenia.android.brarinor.uc3.setting.MyProfileChangeNickActivity;
import com.drabenia.android.brarinor.uclib.BuddyStatusHelper;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;
import com.drabenia.android.brarinor.uclib.service.account.AccountInfo;

public class ProfileInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null for the own profile. For a buddy it holds BuddyManager's copy, looked up by cmn,
     * not the parcel that was passed in.
     */
    Buddy buddy = null;
    /**
     * Starts true and is flipped only in onCreate, when a Buddy extra is present; every later
     * method branches on it.
     */
    private boolean isMyProfile = true;

    /**
     * Request codes that onActivityResult compares against; requestCodeNick is the one used when
     * launching the nickname editor.
     */
    private final int requestCodePhoto = 100;
    private final int requestCodeNick = 101;

	private TextView nickText;
	private TextView nameText;
	private ImageView photoEditIcon;
    private ImageView statusIcon;
    private RelativeLayout photoFrame;
    private TextView memberIdText;
    private RelativeLayout memberIdLayout;

    private TextView commentText;
    private View commentBottom;
    private RelativeLayout commentLayout;

    private TextView phoneText;
    private TextView phoneOpenText;
    private RelativeLayout phoneLayout;
    private ImageView phoneOpenImage;
    private ImageView phoneArrow;

    private TextView birthText;
    private TextView birthOpenText;
    private RelativeLayout birthLayout;
    private ImageView cakeIcon;
    private ImageView birthOpenImage;
    private ImageView birthArrow;


    private ImageView homeIcon = null;
    private ImageView blockIcon = null;
    ImageView favoriteIcon = null;

    /**
     * Holds the favorite, block and homepage icons; refreshProfile shows it only for buddy
     * profiles.
     */
    private LinearLayout buddyIconLayout; // 프로필 아이콘 영역

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            Buddy b = getIntent().getParcelableExtra("Buddy");
            if (b != null) {
                isMyProfile = false;
                BuddyManager buddyManager = BuddyManager.getInstance(this);
                // Only the parcel's cmn is used, so the rest of the screen reflects the manager's
                // current data rather than the sender's snapshot.
                this.buddy = buddyManager.getBuddy(b.cmn);
            }
        }

		// Must run before any findViewById below, which would otherwise find no views.
		setContentView(R.layout.setting_profile_info);

        // 타이틀 세팅
        TitleLayout titleLayout = ((TitleLayout) findViewById(R.id.layout_comm_title));
        // The own profile takes a fixed string resource through initTitle, while a buddy profile
        // shows the buddy's name as the title text.
        if (isMyProfile) {
            titleLayout.initTitle(this, R.string.setting_main_title_myInfo);
        } else {
            titleLayout.setTitleTxt(buddy.name);
        }
        if (isMyProfile) {
            // Runs before the fields below are looked up, and passes a null buddy for the own
            // profile.
            initProfileView(true, (Buddy)null);
        } else {
            initProfileView(false, buddy);
        }

        // 프로필 이미지 등
        photoFrame = (RelativeLayout) findViewById(R.id.profile_photo_frame);
		photoFrame.setOnClickListener(this);
		photoEditIcon = (ImageView) findViewById(R.id.profile_photo_edit);

        // 이름 닉네임 등
		nameText = (TextView) findViewById(R.id.profile_name);
        nickText = (TextView) findViewById(R.id.profile_nick);
        memberIdLayout = (RelativeLayout) findViewById(R.id.setting_memberId_layout);
        memberIdText = (TextView) findViewById(R.id.profile_memberId);

        // 상태메시지 등
        commentText = (TextView) findViewById(R.id.profile_comment);
        commentBottom = findViewById(R.id.setting_layout_comment_bottom);
        commentLayout = (RelativeLayout) findViewById(R.id.setting_layout_comment);

        // 상태 아이콘
        statusIcon = (ImageView) findViewById(R.id.profile_status_ico);

        // 전화번호
        phoneLayout = (RelativeLayout) findViewById(R.id.setting_layout_phone);
        phoneText = (TextView) findViewById(R.id.profile_phone);
        phoneOpenText = (TextView) findViewById(R.id.profile_phone_open);
        phoneOpenImage = (ImageView) findViewById(R.id.profile_phone_open_img);
        phoneArrow = (ImageView) findViewById(R.id.profile_phone_arrow);

        // 생일
        birthLayout = (RelativeLayout) findViewById(R.id.setting_layout_birth);
        cakeIcon = (ImageView) findViewById(R.id.img_cake);
        birthText = (TextView) findViewById(R.id.profile_birth);
        birthOpenText = (TextView) findViewById(R.id.profile_birth_open);
        birthOpenImage = (ImageView) findViewById(R.id.profile_birth_open_img);
        birthArrow = (ImageView) findViewById(R.id.profile_birth_arrow);

        // Only the own profile gets edit listeners on the phone, birthday and nickname views; the
        // trailing drawable on the nickname marks it as tappable.
        if (isMyProfile) {
            phoneLayout.setOnClickListener(this);
            phoneText.setSelected(true);

            birthLayout.setOnClickListener(this);
            nickText.setOnClickListener(this);
            nickText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.myprofile_go_ico, 0);
        }

        buddyIconLayout = (LinearLayout) findViewById(R.id.buddy_profile_ico_layout);

        // Favorite and block get listeners for both profile kinds; the home icon gets its listener
        // only in refreshProfile, and only when the buddy has a homepage.
        favoriteIcon = (ImageView) findViewById(R.id.buddy_profile_favorite_ico);
        favoriteIcon.setOnClickListener(this);
        blockIcon = (ImageView) findViewById(R.id.buddy_profile_block_ico);
        blockIcon.setOnClickListener(this);
        homeIcon = (ImageView) findViewById(R.id.buddy_profile_home_ico);

		// 프로필을 다시 얻어온다
		Intent service = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
		service.putExtra("ACTION_COMMAND", "GET_PROFILE");
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(service);
   }

    /**
     * Kept so onPause can unregister the same instance; null means nothing is registered.
     */
    private ProfileBroadcastReceiver receiver = null;
    @Override
	public void onResume() {
		super.onResume();
		// Repaints from the current account and buddy data every time the screen returns, for
		// example after an edit screen closes.
		refreshProfile();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");

        // A new receiver is made on each resume; onPause clears the field, so registrations don't
        // pile up.
        receiver = new ProfileBroadcastReceiver(ProfileInfoActivity.this);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
    }

	@Override
	public void onPause() {
		super.onPause();
        if (receiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            receiver = null;
        }

        // Dismisses any open block confirmation so it does not outlive the paused screen.
        closeAlertDialog();
   }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is acted on; a cancelled editor leaves the views as they are.
		if (resultCode == RESULT_OK) {
            if (requestCode == requestCodePhoto) {
                offPortraitMode();
            }
            // 닉네임 변경
            else if(requestCode == requestCodeNick) {
                String nick = null;
                if (data != null) {
                    nick = data.getStringExtra("NickName");
                }

                // A missing "NickName" extra counts as failure. On success the views are re-read
                // from AccountInfo rather than set from the returned value.
                if (nick == null) {
                    showToast(R.string.setting_change_nick_fail);
                } else {
                    updateNameViews();
                }
            }
        }
        // The superclass still receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	public void onClick(View v) {
		// Used only by the unblock branch.
		Intent service;
		switch (v.getId()) {

            case R.id.profile_nick:
                startActivityForResult(new Intent(this, MyProfileChangeNickActivity.class), requestCodeNick);
            break;

			case R.id.setting_layout_comment:
                // updateCommentView attaches this listener only for buddy profiles, so buddy is
                // set whenever this case runs.
                startActivity(new Intent(this, MyProfileChangeCommentActivity.class).putExtra("BuddyCMN", buddy.cmn));
            break;

			case R.id.setting_layout_phone:
                startActivity(new Intent(this, MyProfileChangeMobileActivity.class));
            break;

			case R.id.setting_layout_birth:
				startActivity(new Intent(this, MyProfileChangeBirthActivity.class));
            break;

            case R.id.buddy_profile_home_ico:
                // The homepage is opened only when the buddy reports one.
                if (buddy.hasHomepage()) {
                    CalendarUtil.openMiniHomepage(ProfileInfoActivity.this, buddy.homepageId, "brarinor1");
                }
                break;

            case R.id.buddy_profile_favorite_ico:

                // Disabled at once so repeated taps cannot send duplicate favorite requests.
                favoriteIcon.setEnabled(false);

                // The icon and frame are changed right away from the current flag, before any
                // response arrives; buddy.favorite itself is not changed here.
                if (buddy.favorite) { // 즐겨찾기 삭제
                    BuddyAddRequest.removeFavorite(mContext, buddy.memberId);
                    favoriteIcon.setBackgroundResource(R.drawable.selector_cy_buddy_profile_favorite_ico);
                    photoFrame.setBackgroundResource(R.drawable.myprofile_thum_frame);
                } else { // 즐겨찾기 추가
                    BuddyAddRequest.addFavorite(mContext, buddy.memberId);
                    favoriteIcon.setBackgroundResource(R.drawable.selector_cy_buddy_profile_favorite_ico_on);
                    // A colored frame marks a favorite, and the plain frame drawable marks a
                    // non-favorite, the same as in refreshProfile.
                    photoFrame.setBackgroundColor(Color.parseColor("#ffBA00"));
                }
                break;

            case R.id.buddy_profile_block_ico:
                // Unblocking is sent at once behind a progress dialog, while blocking first asks
                // for confirmation through BlockConfirmListener.
                if (buddy.isBlocked()) { // 차단 해제
                    showProgressDialog();

                    // A one-element array, because the request takes a list of buddy ids.
                    String[] blockList = {buddy.toRequestId(false)};
                    service = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
                    service.putExtra("ACTION_COMMAND", "UNBLOCK_BUDDY");
                    service.putExtra("BuddyList", blockList);
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(service);

                } else { // 차단
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.notice));
                    builder.setMessage(getString(R.string.friend_buddy_block_question));
                    builder.setPositiveButton(getString(R.string.block), new BlockConfirmListener(this));
                    builder.setNegativeButton(getString(R.string.cancel), new CancelDialogListener(this));

                    // Stored in mAlertDialog so closeAlertDialog in onPause can dismiss it.
                    mAlertDialog = builder.create();
                    mAlertDialog.show();
                }
                break;

			default:
            break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // Reloads the photo after a configuration change, using the same special-account rule as
        // refreshProfile.
        if (isMyProfile) {
            loadProfilePhoto(null);
        } else {
            if (BuddyStatusHelper.isSpecialAccount(mContext, buddy.memberId)) {
                // Special accounts never load a remote photo and get the fixed default image
                // instead.
                useDefaultPhoto = true;

                photoImage.setBackgroundResource(R.drawable.default_msg_150);
            } else {
                useDefaultPhoto = false;
                loadProfilePhoto(buddy.cmn);
            }
        }

    }

	/**
	 * 프로필을 리프레시 한다
	 */
    final void refreshProfile() {
        UserInfo info = AccountInfo.getUserInfo(this);

        // 이름 관련 설정
        updateNameViews();
        // The member-id row is shown for both kinds of profile.
        memberIdLayout.setVisibility(View.VISIBLE);

        if (isMyProfile) {
            loadProfilePhoto(null);
            memberIdText.setText(info.memberId);

            // The comment row is hidden on the own profile, so the empty text is ignored.
            updateCommentView(true, "");

            // The own profile passes the account's phone option, while a buddy gets an empty
            // string for it.
            setPhoneInfo(true, info.phone, info.phoneOpen, info.phoneOption, phoneText, phoneOpenText, phoneOpenImage, phoneArrow);

            setBirthdayInfo(true, info.birthday, info.birthdayOpen, info.birthdayOption, birthLayout, birthText, cakeIcon, birthOpenText, birthOpenImage, birthArrow);

            updateStatusIcon(info.status);

        } else {
            // For a special account the photo is replaced by the default image, matching the
            // special name chosen in updateNameViews.
            if (BuddyStatusHelper.isSpecialAccount(mContext, buddy.memberId)) {
                useDefaultPhoto = true;

                photoImage.setBackgroundResource(R.drawable.default_msg_150);
            } else {
                useDefaultPhoto = false;
                loadProfilePhoto(buddy.cmn);
            }
            memberIdText.setText(buddy.memberId);

            updateCommentView(false, buddy.comment);

            setPhoneInfo(false, buddy.phone, buddy.phoneOpen, "", phoneText, phoneOpenText, phoneOpenImage, phoneArrow);

            setBirthdayInfo(false, buddy.birthday, buddy.birthdayOpen, "", birthLayout, birthText, cakeIcon, birthOpenText, birthOpenImage, birthArrow);

            updateStatusIcon(buddy.status);
        }

        // 기본은 INVISIBLE, 친구 프로필일 때만 표시
        buddyIconLayout.setVisibility(View.INVISIBLE);

        if (!isMyProfile) {
        	buddyIconLayout.setVisibility(View.VISIBLE);
            // 홈 아이콘
            if (this.buddy.hasHomepage()) {
                homeIcon.setBackgroundResource(R.drawable.cy_profile_minihp_ico_tap);
                homeIcon.setOnClickListener(this);
            } else {
                homeIcon.setBackgroundResource(R.drawable.cy_profile_minihp_ico_nor);
            }

            // 즐겨찾기 아이콘
            if (buddy.favorite) {
                favoriteIcon.setBackgroundResource(R.drawable.selector_cy_buddy_profile_favorite_ico_on);
                photoFrame.setBackgroundColor(Color.parseColor("#ffBA00"));

            } else {
                favoriteIcon.setBackgroundResource(R.drawable.selector_cy_buddy_profile_favorite_ico);
                photoFrame.setBackgroundResource(R.drawable.myprofile_thum_frame);
            }

            // 차단 아이콘
            if (buddy.isBlocked()) {
                blockIcon.setBackgroundResource(R.drawable.cy_profile_block_ico_tap);
            } else {
                blockIcon.setBackgroundResource(R.drawable.cy_profile_block_ico_nor);
            }

            // Strips the edit hints a buddy must not see: the nickname arrow, the photo edit
            // badge, and the open-state and arrow views for phone and birthday.
            nickText.setCompoundDrawables(null, null, null, null);
            photoEditIcon.setVisibility(View.GONE);

            phoneOpenText.setVisibility(View.GONE);
            phoneOpenImage.setVisibility(View.GONE);
            phoneArrow.setVisibility(View.GONE);

            birthOpenText.setVisibility(View.GONE);
            birthOpenImage.setVisibility(View.GONE);
            birthArrow.setVisibility(View.GONE);
        }
    }

    private void updateCommentView(boolean isMyProfile, String text) {
        if (isMyProfile) {
            commentLayout.setVisibility(View.GONE);
            commentBottom.setVisibility(View.GONE);

        } else {
            // A null or whitespace-only comment, such as "   ", is replaced by the placeholder
            // string.
            if (text == null || "".equals(text.trim())) {
                text = getString(R.string.setting_etc_comment_text_empty);
            }

            commentText.setText(text);
            // The comment row becomes clickable only here, on the buddy path.
            commentLayout.setOnClickListener(this);

            commentLayout.setVisibility(View.VISIBLE);
            commentBottom.setVisibility(View.VISIBLE);
        }
    }

    private void updateNameViews() {

        UserInfo info = AccountInfo.getUserInfo(this);

        // The own profile reads names from AccountInfo, and a buddy profile reads them from the
        // buddy.
        if (isMyProfile) {
            setNameText(info.name);
            setNickText(info.nickname);

        } else {
            if (BuddyStatusHelper.isSpecialAccount(mContext, buddy.memberId)) {
                // Special accounts show a fixed name from BuddyStatusHelper instead of the buddy's
                // name.
                nameText.setText(BuddyStatusHelper.getSpecialAccountName(mContext));
            } else {
                setNameText(buddy.name);
            }
            setNickText(buddy.nickname);
        }
    }

    /**
     * A null name is shown as an empty string, and nothing happens if the view is not bound yet.
     */
    private void setNameText(String str) {
        if (str == null) {
            str = "";
        }
        if (nameText != null) {
            nameText.setText(str);
        }
    }

    private void setNickText(String str) {
        CharSequence text;
        // A blank nickname falls back to the name: with nickname "  " and name "Kim", the nick
        // view shows "Kim".
        if (str == null || str.trim().length() == 0) {
            // 닉네임이 비어 있으면 이름을 표시
            if (isMyProfile) {
                text = AccountInfo.getUserInfo(mContext).name;
            } else {
                text = buddy.name;
            }
        } else {
            // 이모티콘 변환
            text = EmoticonManager.getInstance(mContext).toEmoticonText(str);
        }

        if (nickText != null) {
            nickText.setText(text);
        }
    }

    private void updateStatusIcon(char stat) {
        // Status 'F' hides the icon. The resource is still set below, so it is already correct if
        // a later status shows the icon again.
        if (stat == 'F') {
            statusIcon.setVisibility(View.GONE);
        } else {
            statusIcon.setVisibility(View.VISIBLE);
        }
        statusIcon.setBackgroundResource(BuddyStatusHelper.getStatusIconRes(stat));
    }

}

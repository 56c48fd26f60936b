/*
 * Shows one profile, either the signed-in user's own or another buddy's, and lets the user edit
 * their own fields or act on a buddy (favorite, block, comment). Views are bound once in onCreate.
 * Receivers are registered in onResume and dropped in onPause, and each pass through onResume
 * redraws the screen through refreshProfileViews. User actions send requests as broadcasts or
 * through helper classes. The replies come back to MyProfileReceiver or PrivacySetReceiver, which
 * update the inherited buddy object and redraw only the affected views. Birthday and gender edits
 * are gated by a stored consent flag; a consent round trip matched by agree_code must finish
 * before the editor or dialog opens.
 */
package com.drabenia.android.brarinor.uc3.profile.old;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.file.share.PhoneIdNavigator;
import common.BuddyStatusUtil;
import common.WbPrivacyRequest;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.profile.MyProfileBirthEditActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileMobileEditActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileChangeCommentActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileImageThumbView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;

import app.log.LogConfig;
import app.log.AppLogger;
import com.drabenia.android.brarinor.main.BaseActivity;
import profile.DialogProgressRunnable;
import profile.InfoGatheringListener;
import profile.PhotoClickListener;
import profile.ProfileDialogListener;
import account.AccountInfo;
import account.SettingsStore;
import user.NateOnUser;
import dialog.DialogUtil;
import dialog.InfoGatheringDialog;
import app.download.DialogDismissListener;
import cancel.DismissOnCancelListener;
import listener.BlockConfirmListener;
import app.buddy3.BuddyManager;
import buddy.BuddyRequest;
import stat.StatSender;
import master.MasterInfo;
import app.action.ErrorMessages;
import broadcast.BroadcastManager;

/**
 * The screen's mode comes from the inherited isMyProfile, isMaster and buddy fields, and nearly
 * every method branches on them. The activity is its own click listener, so onClick must dispatch
 * on the view ID of each row it was registered on.
 */
@Deprecated
public class ProfileInfoPhoneIdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Three email areas that updateEmailViews shows or hides together: a prompt to register an
     * email, the registered email, and an email still waiting for verification.
     */
    public RelativeLayout registEmailLayout;
    public TextView registEmailText;
    public RelativeLayout emailLayout;
    public TextView emailText;
    public LinearLayout waitEmailLayout;
    public TextView waitEmailText;
    public RelativeLayout commentLayout;
    public TextView commentText;
    public View commentBottomLine;

    public RelativeLayout phoneLayout;
    public TextView phoneText;
    public TextView phoneOpenText;
    public ImageView phoneArrow;

    public RelativeLayout birthLayout;
    public ImageView cakeIcon;
    public TextView birthText;
    public TextView birthOpenText;
    public ImageView birthArrow;

    public RelativeLayout genderLayout;
    public View genderLineBottom;

    public TextView genderText;
    public ImageView genderArrow;

    public TextView nameText;
    public TextView nickText;
    public ImageView statusIcon;
    public RelativeLayout photoFrame;
    public LinearLayout buddyIconLayout;
    public ImageView photoEditIcon;
    /**
     * Set on the first onResume so requestMyProfileInfo is sent once per activity instance, not on
     * every return to the screen.
     */
    public boolean isRequestProfile = false;
    public View func_favorite_line = null;
    public ImageView func_favorite = null;


    public ImageView blockIcon = null;
    /**
     * Consent type code of the privacy request in flight. Both receivers drop responses whose
     * SERVICE_SUB differs from it, and the handlers clear it when a flow ends. On a 202 reply it
     * stays set, so a later SET_AGREE reply with the same code still passes the filter.
     */
    public String agree_code = null;
    /**
     * False while a privacy request is pending and true once its reply is handled. The delayed
     * runnable in requestPrivacyGetAgree reads it, so a reply within 500 ms means no progress
     * dialog is shown.
     */
    public boolean isRsponsePrivacy = false;
    /**
     * Non-null only between onResume and onPause. onPause uses the null check to avoid
     * unregistering twice.
     */
    public MyProfileReceiver myProfileReceiver = null;
    public PrivacySetReceiver privacySetReceiver = null;
    public static final int DUMMY_VALUE = 0;

    /**
     * 초기화 기능 함수
     **/
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(Uxpp.UC.R.layout.z_setting_profile_info_phoneid);

        String defaultTitle = getProfileTitle();
        TitleLayout headerLayout = (TitleLayout) findViewById(Uxpp.UC.R.id.layout_comm_title);
        if (headerLayout != null) {
            // A zero icon ID and null listeners leave the title bar with text only and no working
            // navigate action.
            headerLayout.setTitle(0 /* title_ico_id */, defaultTitle, null);
            headerLayout.setNavigateButton(0, null, null, null);
        }

        photoFrame = (RelativeLayout) findViewById(Uxpp.UC.R.id.profile_photo_frame);
        photoFrame.setOnClickListener(this);
        photoEditIcon = (ImageView) findViewById(Uxpp.UC.R.id.profile_photo_edit);
        profileThumbView = (ProfileImageThumbView) findViewById(Uxpp.UC.R.id.profile_photo);
        // The listener gets the values of isMyProfile and buddy at this moment. The boolean is
        // copied, so a later change to the field does not reach the listener.
        profileThumbView.setOnClickListener(new PhotoClickListener(this, isMyProfile, buddy));

        buddyIconLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.buddy_profile_ico_layout);
        func_favorite = (ImageView) findViewById(Uxpp.UC.R.id.buddy_profile_favorite_ico);
        func_favorite.setOnClickListener(this);
        func_favorite_line = (View) findViewById(Uxpp.UC.R.id.buddy_profile_favorite_ico_line);
        blockIcon = (ImageView)findViewById(Uxpp.UC.R.id.buddy_profile_block_ico);
        blockIcon.setOnClickListener(this);

        nameText = (TextView) findViewById(Uxpp.UC.R.id.profile_name);
        nickText = (TextView) findViewById(Uxpp.UC.R.id.profile_nick);
        statusIcon = (ImageView) findViewById(Uxpp.UC.R.id.profile_status_ico);

        registEmailLayout = (RelativeLayout) findViewById(Uxpp.UC.R.id.setting_regist_email_layout);
        registEmailText = (TextView) findViewById(Uxpp.UC.R.id.regist_email_text);
        emailLayout = (RelativeLayout) findViewById(Uxpp.UC.R.id.setting_email_layout);
        emailText = (TextView) findViewById(Uxpp.UC.R.id.profile_email_text);
        waitEmailLayout = (LinearLayout) findViewById(Uxpp.UC.R.id.setting_wait_email_layout);
        waitEmailText = (TextView) findViewById(Uxpp.UC.R.id.regist_wait_email_text);

        commentLayout = (RelativeLayout) findViewById(Uxpp.UC.R.id.setting_layout_comment);
        commentText = (TextView) findViewById(Uxpp.UC.R.id.profile_comment);
        commentBottomLine = (View) findViewById(Uxpp.UC.R.id.setting_layout_comment_bottom);
        phoneLayout = (RelativeLayout) findViewById(Uxpp.UC.R.id.setting_layout_phone);
        phoneText = (TextView) findViewById(Uxpp.UC.R.id.profile_phone);
        phoneText.setSelected(true);
        phoneOpenText = (TextView) findViewById(Uxpp.UC.R.id.profile_phone_open);
        ImageView PhoneOpenImg = (ImageView) findViewById(Uxpp.UC.R.id.profile_phone_open_img);
        phoneArrow = (ImageView) findViewById(Uxpp.UC.R.id.profile_phone_arrow);

        birthLayout = (RelativeLayout) findViewById(Uxpp.UC.R.id.setting_layout_birth);
        cakeIcon = (ImageView) findViewById(Uxpp.UC.R.id.img_cake);
        birthText = (TextView) findViewById(Uxpp.UC.R.id.profile_birth);
        birthOpenText = (TextView) findViewById(Uxpp.UC.R.id.profile_birth_open);
        ImageView BirthdayOpenImg = (ImageView) findViewById(Uxpp.UC.R.id.profile_birth_open_img);
        birthArrow = (ImageView) findViewById(Uxpp.UC.R.id.profile_birth_arrow);

        genderLineBottom = (View) findViewById(Uxpp.UC.R.id.setting_layout_gender_line_bottom);
        genderLayout = (RelativeLayout) findViewById(Uxpp.UC.R.id.setting_layout_gender);
        genderText = (TextView) findViewById(Uxpp.UC.R.id.gender_text);
        genderArrow = (ImageView) findViewById(Uxpp.UC.R.id.profile_gender_arrow);

        // Only the user's own profile makes the nickname, email, phone, birthday and gender rows
        // clickable. The comment row gets its listener in updateCommentView instead, and only for
        // other profiles.
        if (this.isMyProfile) {
            nickText.setOnClickListener(this);
            // The arrow drawable on the nickname is removed again in refreshProfileViews when the
            // profile is not the user's own.
            nickText.setCompoundDrawablesWithIntrinsicBounds(0, 0, Uxpp.UC.R.drawable.myprofile_go_ico, 0);
            registEmailLayout.setOnClickListener(this);
            registEmailText.setOnClickListener(this);
            emailLayout.setOnClickListener(this);
            emailText.setOnClickListener(this);
            phoneLayout.setOnClickListener(this);
            phoneText.setSelected(true);
            birthLayout.setOnClickListener(this);
            genderLayout.setOnClickListener(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * 리시버 해제
     **/
    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering here and nulling the fields pairs with the fresh registration in onResume,
        // so each receiver is registered once at a time. Replies that arrive while paused are
        // lost.
        if (myProfileReceiver != null) {
            BroadcastManager.getInstance(mContext).unregisterReceiver(myProfileReceiver);
            myProfileReceiver = null;
        }
        if (privacySetReceiver != null) {
            BroadcastManager.getInstance(mContext).unregisterReceiver(privacySetReceiver);
            privacySetReceiver = null;
        }

        // Closes any dialog held in mAlertDialog so it does not outlive the paused screen.
        closeAlertDialog();
    }

    /**
     * 리시버 등록 및 화면 갱신
     **/
    @Override
    public final void onResume() {
        super.onResume();

        // One filter covers settings replies, friend replies and photo refreshes. Privacy replies
        // get a separate receiver so their agree_code matching stays apart.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
        filter.addAction("com.drabenia.android.brarinor.uc.action.REFRESH_PROFILE_IMAGE");
        myProfileReceiver = new MyProfileReceiver();
        BroadcastManager.getInstance(mContext).registerReceiver(myProfileReceiver, filter);

        IntentFilter privacyFilter = new IntentFilter();
        privacyFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_GET_AGREE");
        privacyFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_SET_AGREE");
        privacySetReceiver = new PrivacySetReceiver();
        BroadcastManager.getInstance(mContext).registerReceiver(privacySetReceiver, privacyFilter);

        // A favorite response missed while paused would leave the icon disabled.
        func_favorite.setEnabled(true);

        // Draws from locally cached data right away. The one-time profile request below later
        // produces a GET_PROFILE reply that redraws with fresh data.
        refreshProfileViews();

        if (!isRequestProfile) {
            isRequestProfile = true;
            BuddyManager.getInstance(mContext).requestMyProfileInfo();
        }
    }

    /**
     * 버튼 클릭
     **/
    @Override
    public void onClick(View view) {
        // Case labels are view resource IDs, so this switch needs them to be compile-time
        // constants.
        switch (view.getId()) {
            case Uxpp.UC.R.id.profile_nick:
                // 닉네임
                 final Intent nickIntent = new Intent(this, MyProfileNickEditActivity.class);
                // Opened through an activity-result launcher, so the edit screen's result returns
                // to this activity.
                nameEditLauncher.launch(nickIntent);
                break;
            case Uxpp.UC.R.id.setting_layout_comment:
                // 버디 comment
                if(!isMyProfile) {
                    final Intent commentIntent = new Intent(this, ProfileChangeCommentActivity.class);
                    commentIntent.putExtra("BuddyCMN", buddy.cmn);
                    commentEditLauncher.launch(commentIntent);
                }
                break;
            case Uxpp.UC.R.id.regist_email_text:
            case Uxpp.UC.R.id.setting_regist_email_layout:
                //email 가입 check
                if (AccountInfo.isValidWaitEmail(mContext)) {
                    closeAlertDialog();
                    AlertDialog.Builder alertDialogBuilder = DialogUtil.getAlertDialogBuilder(mContext, Uxpp.UC.R.string.alert);
                    alertDialogBuilder.setMessage(getString(Uxpp.UC.R.string.join_phoneid_wait_mail));
                    alertDialogBuilder.setPositiveButton(getString(Uxpp.UC.R.string.ok), new ProfileDialogListener(this, 0));
                    alertDialogBuilder.setNegativeButton(getString(Uxpp.UC.R.string.cancel), new DialogDismissListener(5));
                    mAlertDialog = alertDialogBuilder.create();
                    mAlertDialog.show();
                } else {
                    PhoneIdNavigator.gotoPhoneIdEmailSetActivity(mContext, false, false);
                }
                break;
            case Uxpp.UC.R.id.setting_email_layout:
            case Uxpp.UC.R.id.profile_email_text:
                // The registered-email row and its text both lead to the email main screen.
                PhoneIdNavigator.gotoPhoneIdEmailMainActivity(mContext);
                break;


            case Uxpp.UC.R.id.setting_layout_phone:
                // 전화번호
                startActivity(new Intent(this, MyProfileMobileEditActivity.class));
                break;

            case Uxpp.UC.R.id.setting_layout_birth:

                // The birthday editor opens only once "birth_privacy_agree" is stored as true.
                // Otherwise consent is queried with "00011", and the editor opens from
                // handlePrivacyGetAgree or handlePrivacySetAgree after agreement.
                if (!SettingsStore.getInstance().getValue(mContext, "birth_privacy_agree", false)) {
                    requestPrivacyGetAgree("00011");
                } else {
                    // 생일
                    startActivity(new Intent(this, MyProfileBirthEditActivity.class));
                }
                break;

            case Uxpp.UC.R.id.setting_layout_gender:
                // Same gate for gender using "gender_privacy_agree" and code "00012". The gender
                // dialog opens here or from a privacy handler.
                if (!SettingsStore.getInstance().getValue(mContext, "gender_privacy_agree", false)) {
                    requestPrivacyGetAgree("00012");
                } else {
                    // 성별
                    showGenderDialog();
                }
                break;

            case Uxpp.UC.R.id.buddy_profile_favorite_ico:
                // When offline the tap is dropped before the icon is disabled, so the icon stays
                // usable.
                if (!isNetworkConnected()) {
                    break;
                }
                View parent = photoFrame;
                ImageView item = func_favorite;
                // The icon stays disabled until a BUDDY_FAVORITE_ADD or BUDDY_FAVORITE_DEL
                // response arrives, whatever its result, or the screen resumes, so repeated taps
                // cannot send opposite requests.
                item.setEnabled(false);
                // On another buddy's profile, the frame and icon switch at once to the state the
                // request should produce. When the reply arrives, updateFavoriteViews redraws from
                // buddy.isFavorite, so a failed request puts the old look back.
                if(isMyProfile == false ) {
                    if(buddy.isFavorite == false ) {
                        parent.setBackgroundColor(Color.parseColor("#ffBA00"));
                        item.setBackgroundResource(Uxpp.UC.R.drawable.selector_cy_buddy_profile_favorite_ico_on);
                    }
                    else {
                        parent.setBackgroundResource(Uxpp.UC.R.drawable.myprofile_thum_frame);
                        item.setBackgroundResource(Uxpp.UC.R.drawable.selector_cy_buddy_profile_favorite_ico);
                    }
                }

                if (!TextUtils.isEmpty(buddy.id) && !isMyProfile) {
                    // The current buddy.isFavorite picks the request. It flips only when a success
                    // reply arrives, so it still holds the state from before the tap.
                    if (buddy.isFavorite) {
                        BuddyRequest.requestFavoriteDel(mContext, buddy.id);
                    } else {
                        // Only adding a favorite sends a statistics event; removing sends none.
                        StatSender.sendStat(getApplicationContext(), "/buddy/bookmark/from_profile_detail");
                        BuddyRequest.requestFavoriteAdd(mContext, buddy.id);
                    }
                }
                break;

            case Uxpp.UC.R.id.buddy_profile_block_ico:
                if(!isNetworkConnected()) break;
                // Needs a non-empty buddy ID. A blocked buddy is unblocked at once behind a
                // progress dialog. An unblocked one gets a confirmation dialog first, and
                // BlockConfirmListener with 13 handles its positive button.
                if (!TextUtils.isEmpty(buddy.getID())) {
                    if(buddy.isBlocked()){
                        // 차단해제 기능
                        showProgressDialog();
                        BuddyRequest.requestUnblockBrariNorBuddy(mContext, buddy.getID(), true);
                    }else{
                        AlertDialog.Builder alertDialogBuilder = DialogUtil.getAlertDialogBuilder(mContext, Uxpp.UC.R.string.alert);
                        alertDialogBuilder.setMessage(getString(Uxpp.UC.R.string.friend_buddy_block_question));
                        alertDialogBuilder.setPositiveButton(getString(Uxpp.UC.R.string.block), new BlockConfirmListener(this, 13));
                        alertDialogBuilder.setNegativeButton(getString(Uxpp.UC.R.string.cancel), new DialogDismissListener(4));
                        mAlertDialog = alertDialogBuilder.create();
                        mAlertDialog.show();
                    }
                }
                break;
            }
    }

    // <editor-fold defaultstate="collapsed" desc="Receiver">
    /**
     * RECEIVER(프로필 보기)
     **/
    public final class MyProfileReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent receiveIntent) {
            // Handles settings replies, friend-action replies and photo refresh notices. Each
            // branch redraws only the views its reply affects.
            if (null == receiveIntent) {
                return;
            }
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logginReceiver("ProfileInfoPhoneIdActivity", "MyProfileReceiver", receiveIntent);
            }
            final String strAction = receiveIntent.getAction();
            if (null == strAction) {
                return;
            }
            try {
                // A photo refresh applies only when its CMN matches the shown profile: the login
                // CMN for the user's own profile, otherwise buddy.cmn. Notices for other users are
                // ignored.
                if (strAction.equals("com.drabenia.android.brarinor.uc.action.REFRESH_PROFILE_IMAGE")) {
                    final String cmn = receiveIntent.getStringExtra("CMN");

                    if (isMyProfile) {
                        final String userCMN = AccountInfo.getLoginCMN(mContext);
                        if (!TextUtils.isEmpty(userCMN) && userCMN.equals(cmn)) {
                            refreshBuddyProfile();
                        }
                    } else {
                        if (null != buddy) {
                            if (!TextUtils.isEmpty(buddy.cmn) && buddy.cmn.equals(cmn)) {
                                refreshBuddyProfile();
                            }
                        }
                    }
                } else if (strAction.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING")) {
                    // 프로파일 관련 처리
                    final String strCommand = receiveIntent.getStringExtra("ACTION_COMMAND");
                    if (null == strCommand) {
                        return;
                    }
                    // GET_PROFILE is the reply to the request sent from onResume, and it redraws
                    // the whole screen.
                    if (strCommand.equals("GET_PROFILE")) {
                        int i = DUMMY_VALUE;
                        refreshProfileViews();
                    } else if (strCommand.equals("SETTING_CHANGE_GENDER")) {
                        // 성별 변경
                        closeProgressDialog();
                        // The default of -1 sends a reply without RESULT_CODE down the error path.
                        // Only 100 redraws; any other code shows the matching error message.
                        final int nErrCode = receiveIntent.getIntExtra("RESULT_CODE", -1);
                        if (nErrCode == 100) {
                            int i = DUMMY_VALUE;
                            refreshProfileViews();
                        } else {
                            final String errStr = ErrorMessages.getMessage(mContext, nErrCode);
                            showAlertDialog(getString(Uxpp.UC.R.string.error), errStr);
                        }

                    } else if (strCommand.equals("SETTING_CHANGE_PHONEID_EMAIL")) {
                        int i = DUMMY_VALUE;
                        refreshProfileViews();
                    }
                } else if (strAction.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS")) {
                    final String strCommand = receiveIntent.getStringExtra("ACTION_COMMAND");

                    if (null == strCommand) {
                        return;
                    }

                    if (strCommand.compareTo("BLOCK_BUDDY") == 0) {

                        // Here the default is 100, so a BLOCK_BUDDY reply without RESULT_CODE
                        // counts as success.
                        final int nErrCode = receiveIntent.getIntExtra("RESULT_CODE", 100);

                        if (nErrCode == 100) {
                            closeProgressDialog();
                            if (buddy != null) {
                            	// Marks the local buddy object as blocked so updateBlockIcon shows
                            	// the blocked drawable.
                            	buddy.setBlock();
                            }
                            int i = DUMMY_VALUE;
                            updateBlockIcon();
                        } else {
                            //에러
                            final String errStr = ErrorMessages.getMessage(mContext, nErrCode);
                            closeProgressDialog();
                            DialogUtil.showAlertDialog(mContext, getString(Uxpp.UC.R.string.error), errStr);
                        }
                    } else if (strCommand.compareTo("UNBLOCK_BUDDY") == 0 || strCommand.compareTo("SELECT_BUDDY_INFO") == 0) {
                        // 차단해지

                        final int nErrCode = receiveIntent.getIntExtra("RESULT_CODE", 100);
                        if (nErrCode == 100) {
                            closeProgressDialog();
                            final Buddy selectedBuddy = BuddyManager.getInstance(mContext).getBuddyByID(buddy.getID());
                            if (null != selectedBuddy) {
                                if (buddy != null) {
                                    buddy.setStatusFlag(selectedBuddy.status, selectedBuddy.flag);
                                }
                            }
                            updateBlockIcon();
                        } else {
                            //에러
                            final String errStr = ErrorMessages.getMessage(mContext, nErrCode);
                            closeProgressDialog();
                            DialogUtil.showAlertDialog(mContext, getString(Uxpp.UC.R.string.error), errStr);
                        }
                    } 
                    else if (strCommand.compareTo("BUDDY_FAVORITE_ADD") == 0 || strCommand.compareTo("BUDDY_FAVORITE_DEL") == 0) {
                        // A 100 reply sets isFavorite from the command name. 202 shows a fixed
                        // alert text, and any other code shows the generic message for -1.
                        // Whatever the result, the favorite views are redrawn and the icon is
                        // re-enabled, which ends the disable started in onClick.
                        final int nErrCode = receiveIntent.getIntExtra("RESULT_CODE", 100);
                        if (nErrCode == 100) { //즐겨찾기 수정성공
                            if(buddy != null){
                                if (strCommand.compareTo("BUDDY_FAVORITE_ADD") == 0) {
                                    buddy.isFavorite = true;
                                } else if (strCommand.compareTo("BUDDY_FAVORITE_DEL") == 0) {
                                    buddy.isFavorite = false;
                                }
                            }
                        } else if(nErrCode == 202) { //즐겨찾기 기능 사용 불가
                            DialogUtil.showAlertDialog(mContext, getString(Uxpp.UC.R.string.error), "\uc990\uaca8\ucc3e\uae30 \uc124\uc815\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.");
                        }else {
                            final String errStr = ErrorMessages.getMessage(mContext, -1); //즐겨찾기가 수정실패
                            //에러 메시지 출력
                            DialogUtil.showAlertDialog(mContext, getString(Uxpp.UC.R.string.error), errStr);
                        }
                        int i = DUMMY_VALUE;
                        updateFavoriteViews();
                        func_favorite.setEnabled(true);
                    }
                }
            } catch (final Exception e) {
                // An exception thrown while handling a reply is caught and, if logging is on,
                // logged. Views not yet updated keep their previous state.
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
        }
    }
    
    public final class PrivacySetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent receiveIntent) {
            // Handles consent query and consent set replies. Both need an action and an
            // ACTION_COMMAND, and a reply is passed on only when its SERVICE_SUB equals the
            // pending agree_code. That drops stale replies and replies meant for other requests.
            if (null == receiveIntent) {
                return;
            }
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logginReceiver("ProfileInfoPhoneIdActivity", "PrivacySetReceiver", receiveIntent);
            }
            final String strAction = receiveIntent.getAction();
            final String strCommand = receiveIntent.getStringExtra("ACTION_COMMAND");
            if (null == strAction || null == strCommand) {
                return;
            }
            try {
                if (strAction.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_GET_AGREE")) {
                    if ("PRIVACY_GET_AGREE".equals(strCommand)) {
                        final int responseCode = receiveIntent.getIntExtra("RESULT_CODE", -1);

                        final String responseAgreeCode = receiveIntent.getStringExtra("SERVICE_SUB");
                        if (agree_code != null && agree_code.equals(responseAgreeCode)) {
                            // Passes the outer activity explicitly because the handlers are static
                            // and reach all their state through the parameter.
                            handlePrivacyGetAgree(ProfileInfoPhoneIdActivity.this, responseCode);
                        }
                    }
                } else if (strAction.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_SET_AGREE")) {
                    if ("PRIVACY_SET_AGREE".equals(strCommand)) {
                        final int resultCode = receiveIntent.getIntExtra("RESULT_CODE", -1);

                        final String responseAgreeCode = receiveIntent.getStringExtra("SERVICE_SUB");
                        if (agree_code != null && agree_code.equals(responseAgreeCode)) {
                            handlePrivacySetAgree(ProfileInfoPhoneIdActivity.this, resultCode);
                        }
                    }
                }
            } catch (final Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
        }

    }

    // </editor-fold>
    public final void updateBlockIcon() {
        // 차단 아이콘 view
        if(isMyProfile) {
            // The user's own profile never shows the block icon. For another buddy with a
            // non-empty ID, the drawable follows isBlocked; without an ID the icon is hidden.
            blockIcon.setVisibility(View.GONE);
        } else {
            if (buddy != null && !TextUtils.isEmpty(buddy.getID())) {
                if(buddy.isBlocked()) {
                    blockIcon.setBackgroundResource(Uxpp.UC.R.drawable.cy_profile_block_ico_tap);
                } else {
                    blockIcon.setBackgroundResource(Uxpp.UC.R.drawable.cy_profile_block_ico_nor);
                }

                blockIcon.setVisibility(View.VISIBLE);
            } else {
                blockIcon.setVisibility(View.GONE);
            }
        }
        
        // Chaining the favorite redraw here means every block update also refreshes the favorite
        // icon and the photo frame.
        updateFavoriteViews();
    }

    public final void updateEmailViews(NateOnUser myInfo) {
    	// Only the user's own profile with a non-null myInfo shows email areas. The registered
    	// email and the register prompt are mutually exclusive. For example, with a valid email
    	// and a valid pending email, the email row shows phoneIdEmail, the prompt is hidden, and
    	// the waiting row shows phoneIdWaitEmail unless that is empty.
    	if (null != myInfo && isMyProfile) {
            // phoneid
            if (AccountInfo.isValidEmail(mContext)) {
                setEmailView(myInfo.phoneIdEmail, true);
                setRegistEmailVisible(false);
            } else {
                setEmailView("", false);
                setRegistEmailVisible(true);
            }
            String email = "";
            if (AccountInfo.isValidWaitEmail(mContext)) {
            	email = myInfo.phoneIdWaitEmail;
            }
            setWaitEmailView(email);
        } else {
            setRegistEmailVisible(false);
            setEmailView("", false);
            setWaitEmailView("");
        }
	}

	/**
	 * Shown only for another user who is a BrariNor buddy. This needs buddy non-null when the
	 * profile is not the user's own. Otherwise the frame is reset and the favorite controls are
	 * hidden.
	 */
	public final void updateFavoriteViews() {
	    if (!isMyProfile && buddy.isBrariNorBuddy()) { //즐겨찾기 설정 상태에 따라 보여줌
	        if (buddy.isFavorite) {
	            photoFrame.setBackgroundColor(Color.parseColor("#ffBA00"));
	            func_favorite.setBackgroundResource(Uxpp.UC.R.drawable.selector_cy_buddy_profile_favorite_ico_on);
	        } else {
	            photoFrame.setBackgroundResource(Uxpp.UC.R.drawable.myprofile_thum_frame);
	            func_favorite.setBackgroundResource(Uxpp.UC.R.drawable.selector_cy_buddy_profile_favorite_ico);
	        }
	        func_favorite.setVisibility(View.VISIBLE);
	        func_favorite_line.setVisibility(View.VISIBLE);
	    } else {
	    	// Resetting the frame background also clears any highlight left from a favorite tap.
	    	photoFrame.setBackgroundResource(Uxpp.UC.R.drawable.myprofile_thum_frame);
	        func_favorite.setVisibility(View.GONE);
	        func_favorite_line.setVisibility(View.GONE);
	    }
	}

	// 이름, 닉네임
	@Override
	public final void updateNameViews() {
	    // The name comes from the signed-in user, the master, or the buddy, checked in that order.
	    // A null buddy, a null name or an exception all leave an empty name.
	    CharSequence nickSequence = "";
	    CharSequence nameStr;
	
	    try {
	        if (this.isMyProfile) {
	            nameStr = AccountInfo.getBrariNorUser(this).mName;
	        } else if (this.isMaster) {
	            nameStr = MasterInfo.getMasterName(mContext);
	        } else {
	            if (buddy != null) {
	                nameStr = buddy.name;
	                if (nameStr == null) {
	                    nameStr = "";
	                }
	            } else {
	                nameStr = "";
	            }
	        }
	    } catch (final Exception e) {
	        if (LogConfig.LOG_ENABLE) {
	            AppLogger.e(e);
	        }
	        nameStr = "";
	    }
	
	    if (nameText != null) {
	        nameText.setText(nameStr);
	    }
	    try {
	        String strNick;
	        if (this.isMyProfile) {
	            strNick = AccountInfo.getBrariNorUser(this).mNickName;
	        } else if (!this.isMaster) {
	            if (buddy != null) {
	                strNick = buddy.nickName;
	                if (strNick == null) {
	                    strNick = "";
	                }
	            } else {
	                strNick = "";
	            }
	        } else {
	            strNick = "";
	        }
	        // A non-empty nickname is shown with emoticons rendered. Otherwise the nickname line
	        // falls back to the name. For example, a buddy named "Sam" with a null nickname shows
	        // "Sam" on both lines. The master never has a nickname, so the master's name fills
	        // both lines.
	        if (!TextUtils.isEmpty(strNick)) {
	            nameStr = EmoticonManager.getInstance(mContext).getBrariNorEmoticonSpannable(strNick);
	        } else if (TextUtils.isEmpty(nameStr)) {
	            nameStr = "";
	        }
	        if (nameStr != null) {
	            nickSequence = nameStr;
	        }
	    } catch (Exception e) {
	        if (LogConfig.LOG_ENABLE) {
	            AppLogger.e(e);
	        }            
	    }
	
	    if (nickText != null) {
	        nickText.setText(nickSequence);
	    }
	}

	/**
	 * @brief 이메일 등록
	 * @param b
	 */
	public final void setRegistEmailVisible(boolean b) {
	    // The listener is attached again each time the prompt is shown.
	    if (b) {
	        registEmailLayout.setVisibility(View.VISIBLE);
	        registEmailLayout.setOnClickListener(this);
	    } else {
	        registEmailLayout.setVisibility(View.GONE);
	    }
	}

    /**
     * @brief 이메일
     * @param email
     * @param bRegist
     */
	public final void setEmailView(final String email, final boolean bRegist) {
	    if (bRegist) {
	        emailLayout.setVisibility(View.VISIBLE);
	        emailLayout.setOnClickListener(this);
	        emailText.setText(email);
	        emailText.setOnClickListener(this);
	    } else {
	        emailLayout.setVisibility(View.GONE);
	    }
	}

    /**
     * @brief 인증 대기중인 이메일
     * @param waitEmail
     */
	public final void setWaitEmailView(final String waitEmail) {
	    // Null and empty strings both hide the waiting-email row. updateEmailViews passes "" when
	    // there is no pending email.
	    if (waitEmail == null || "".equals(waitEmail)) {
	        waitEmailLayout.setVisibility(View.GONE);
	    } else {
	        waitEmailLayout.setVisibility(View.VISIBLE);
	        waitEmailText.setText(waitEmail);
	    }
	}

    /**
     * @brief comment
     * @param commentString
     */
	@Override
	public final void updateCommentView(final String commentString) {
	    // The comment row is hidden on the user's own profile. For others, a null, empty or
	    // whitespace-only comment shows the placeholder string, and the row becomes clickable
	    // here.
	    if (this.isMyProfile) {
	        commentLayout.setVisibility(View.GONE);
	        commentBottomLine.setVisibility(View.GONE);
	    } else {
	        String strComment = commentString;
			if (strComment == null || "".equals(strComment.trim())) {
				strComment = getString(Uxpp.UC.R.string.setting_etc_comment_text_empty);
	        }
	        commentText.setText(strComment);
	        commentLayout.setOnClickListener(this);
	        commentLayout.setVisibility(View.VISIBLE);
	        commentBottomLine.setVisibility(View.VISIBLE);
	    }
	}

    /**
     * @brief 성별
     * @param genderStr
     */
	public final void updateGenderView(final String genderStr) {
	    String genderString = genderStr;
	    // Null becomes "" so setText never gets null. The text is only used on the user's own
	    // profile; other profiles hide the whole gender row and its divider.
	    if (genderString == null) {
	        genderString = "";
	    }
	
	    if (this.isMyProfile) {
	        genderText.setText(genderString);
	        setMoreView(true, genderArrow);
	    } else {
	        genderLayout.setVisibility(View.GONE);
	        genderLineBottom.setVisibility(View.GONE);
	        setMoreView(false, genderArrow);
	    }
	}

    /**
     * @brief 프로필 화면 전체 갱신
     */
	public final void refreshProfileViews() {
        // Local copies of the mode flag and buddy for this pass. Photo source: the login CMN for
        // the user's own profile, a fixed resource for the master, otherwise buddy.cmn, or "" if
        // buddy is null.
        final boolean isMyProfile = this.isMyProfile;
        final BaseBuddy buddyInfo = this.buddy;

        if (profileThumbView != null) {
            if (isMyProfile) {
                    profileThumbView.setProfilePhoto(AccountInfo.getLoginCMN(mContext), false); 
            } else {
                if (isMaster) {
                    profileThumbView.setImageResource(MasterInfo.getMasterRes());
                } else {
                    String cmnNo = buddyInfo != null ? buddyInfo.cmn : "";
                    profileThumbView.setProfilePhoto(cmnNo, false); 
                }
            }
        }

        updateNameViews();

        if (isMyProfile) {
        	final NateOnUser myInfo = AccountInfo.getBrariNorUser(this);

        	updateEmailViews(myInfo);
            updateCommentView("");

            // The phone and birthday rows are filled from the signed-in user's record. The user's
            // own open-mode settings are passed in, and the first argument true marks the rows as
            // editable.
            setPhoneNumberView(true, myInfo.mCountryCode, myInfo.mPhoneAuth, myInfo.mWOpenMobilePhone, phoneText, phoneOpenText, phoneArrow);
            setBirthdayView(true, myInfo.mWBirthday, myInfo.mWBirthdayClendarType, myInfo.mWOpenBirthdayMode, birthLayout, birthText, cakeIcon, birthOpenText, birthArrow);
            updateGenderView(getGenderStr(myInfo.mSex));

            char myStatus = myInfo.mStatus;

            // Status 'F' hides the status icon, but its background is still set below from
            // getBuddyStatusIcon.
            if (myStatus == 'F') {
                statusIcon.setVisibility(View.GONE);
            } else {
                statusIcon.setVisibility(View.VISIBLE);
            }
            int resStatus = BuddyStatusUtil.getBuddyStatusIcon(myStatus);
            statusIcon.setBackgroundResource(resStatus);
            // INVISIBLE keeps the buddy action icons' space in the layout on the user's own
            // profile. Other profiles make them VISIBLE.
            buddyIconLayout.setVisibility(View.INVISIBLE);
            updateBlockIcon();
        } else {
        	updateEmailViews(null);
            // This branch reads buddy fields directly, so buddy must be non-null whenever the
            // profile is not the user's own.
            updateCommentView(buddy.comment);

            // The buddy's area and mobile values are passed with an empty open mode and false, so
            // the rows are shown read-only.
            setPhoneNumberView(false, buddy.area, buddy.mobile, "", phoneText, phoneOpenText, phoneArrow);
            setBirthdayView(false, buddy.birth, buddy.birthCD, "", birthLayout, birthText, cakeIcon, birthOpenText, birthArrow);
            updateGenderView("");

            char buddyStatus = buddy.status;
            if (buddyStatus == 'F') {
                statusIcon.setVisibility(View.GONE);
            } else {
                statusIcon.setVisibility(View.VISIBLE);
            }
            int resStatus = BuddyStatusUtil.getBuddyStatusIcon(buddyStatus);
            statusIcon.setBackgroundResource(resStatus);
            buddyIconLayout.setVisibility(View.VISIBLE);
            updateBlockIcon();
        }

        // Undoes the edit affordances for other profiles: the photo edit icon and the arrow
        // drawable that onCreate puts on the nickname.
        if (!isMyProfile) {
            photoEditIcon.setVisibility(View.GONE);
            nickText.setCompoundDrawables(null, null, null, null);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="privacy ">
    public static void startPrivacySetAgree(ProfileInfoPhoneIdActivity activity) {
    	// Resets the reply flag and schedules DialogProgressRunnable after 500 ms. It then sends
    	// SET_AGREE with the pending agree_code, so agree_code must be set before this is called.
    	activity.isRsponsePrivacy = false;
        Handler proDialogPause = new Handler(Looper.getMainLooper());
        proDialogPause.postDelayed(new DialogProgressRunnable(activity), 500);
        WbPrivacyRequest.requestWB_PRIVACY_SET_AGREE(activity.mContext, activity.agree_code);
    }

    public static void handlePrivacySetAgree(ProfileInfoPhoneIdActivity activity, final int resultCode) {
        boolean isBirth = false;

        // The flow type is read from agree_code before it is cleared below. "00011" means birthday
        // and any other code means gender.
        if ("00011".equals(activity.agree_code)) {
        	isBirth = true;
        }
        activity.isRsponsePrivacy = true;
        activity.closeProgressDialog();
        // Clearing agree_code here, on success or failure, makes the receiver drop any duplicate
        // reply to this request.
        activity.agree_code = null;

        // 100 and 501 both count as success: the consent flag is stored and the flow continues to
        // the birthday editor or the gender dialog. Any other code shows a request-failure toast.
        if (resultCode != 100 && resultCode != 501) {
            activity.showToast(Uxpp.UC.R.string.request_fail);
        } else {
            SettingsStore.getInstance().putValue(activity.mContext, isBirth ? "birth_privacy_agree" : "gender_privacy_agree", true);

            if (isBirth) {
                activity.startActivity(new Intent(activity, MyProfileBirthEditActivity.class));
            } else {
            	activity.showGenderDialog();
            }
        }
    }

    /**
     * Records the code so the reply can be matched, and clears the reply flag. The progress dialog
     * appears only if no reply has been handled within 500 ms.
     */
    public final void requestPrivacyGetAgree(String typeCode) {
        agree_code = typeCode;
        isRsponsePrivacy = false;
        final Handler proHandler = new Handler(Looper.getMainLooper());
        proHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isRsponsePrivacy)
                {
                    showProgressDialog();
                }
            }
        }, 500);
        WbPrivacyRequest.requestWB_PRIVACY_GET_AGREE(mContext, typeCode);
    }

    public static void handlePrivacyGetAgree(ProfileInfoPhoneIdActivity activity, final int resultCode) {
        boolean isBirth = false;
        if ("00011".equals(activity.agree_code)) {
            isBirth = true;
        }
        activity.isRsponsePrivacy = true;
        activity.closeProgressDialog();

        // 100 means consent is already on record: the flag is stored, the flow continues, and
        // agree_code is cleared. 202 shows the info-gathering dialog and keeps agree_code. Any
        // other code shows a network-error toast and clears it.
        if (resultCode == 100) {
            SettingsStore.getInstance().putValue(activity.mContext, isBirth ? "birth_privacy_agree" : "gender_privacy_agree", true);

            if (isBirth) {
                activity.startActivity(new Intent(activity, MyProfileBirthEditActivity.class));
            } else {
                activity.showGenderDialog();
            }
            activity.agree_code = null;
        } else if (resultCode == 202) {
            // 약관 미동의 시 정보 수집 동의 다이얼로그 표시
            InfoGatheringDialog.showInfoGatheringDialog(activity.mContext, activity.agree_code, new InfoGatheringListener(activity), null);
        } else {
            activity.showToast(Uxpp.UC.R.string.error_network);
            activity.agree_code = null;
        }
    }
    // </editor-fold>

    /**
     * @brief 다이얼로그(성별)
     */
    public final void showGenderDialog() {
        // Any open dialog is closed first so mAlertDialog holds only this one.
        closeAlertDialog();

        // Preselects item 1 when mSex is 2 and item 0 otherwise. ProfileDialogListener with 1
        // handles the choice.
        int selectedItem = AccountInfo.getBrariNorUser(this).mSex == 2 ? 1 : 0;

        AlertDialog.Builder builder = DialogUtil.getAlertDialogBuilder(mContext);
        builder.setSingleChoiceItems(Uxpp.UC.R.array.gender, selectedItem, new ProfileDialogListener(this, 1));
        builder.setTitle(getString(Uxpp.UC.R.string.setting_my_gender_text_empty));
        builder.setOnCancelListener(new DismissOnCancelListener(1));

        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * @brief 성별 변경 요청
     * @param nGender
     */
    public final void sendGenderChange(final int nGender) {
        // When offline this returns before showing progress, so no reply is expected. Otherwise
        // the SETTING_CHANGE_GENDER reply in MyProfileReceiver closes the progress dialog and
        // redraws the screen or shows an error.
        if (!isNetworkConnected()) {
            return;
        }
        showProgressDialog();

        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
        intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_GENDER");
        intent.putExtra("Gender", nGender);
        BroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public static void openPhoneIdEmailSet(ProfileInfoPhoneIdActivity activity) {
        // Opens the email setup screen with both flags false, the same call onClick makes when no
        // email is waiting.
        PhoneIdNavigator.gotoPhoneIdEmailSetActivity(activity.mContext, false, false);
    }

}

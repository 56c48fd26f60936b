/*
 * Shows a buddy's profile as a bottom sheet and holds the logic that concrete profile screens
 * share: binding the name, status and photo views, sending block, privacy-consent and buddy-info
 * requests, and handling their replies. Subclasses supply the layout through getLayoutXml and
 * redraw in refreshProfile. Replies arrive through a ProfileBroadcastReceiver, which calls the
 * static handle methods here once registLocalReceiver has run. Buddy cache changes reach
 * updateBuddysInfo after attachBuddyFilter has registered this fragment with BuddyManager. The
 * buddy field, set by setBuddy, is the state those handlers read or replace before they ask for a
 * redraw.
 */
package app.buddy.profile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorBuddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileImageEditActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileImageRoundedView;
import com.drabenia.android.brarinor.uclib.dialog.RegOptProfileConfirmDialog;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

import java.util.ArrayList;

import app.action.ErrorMessages;
import app.async.ToastUtil;
import app.bridge.BrariNorUtil;
import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;
import app.buddy3.BuddysInfoListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.dialog2.DialogHelper;
import app.dialog2.ProgressDialogListener;
import app.fileviewer2.FileViewerHelper;
import app.file.share.BrariNorUCNavi;
import app.image.cache.BuddyImageManager;
import app.image.cache.CacheType;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.util3.AndroidUtil;
import chat.status.ChatStatus;
import app.intent.IntentFactory;

/**
 * 친구 프로필 베이스 화면
 */
public abstract class BuddyProfileFragment extends BottomSheetDialogFragment implements BuddysInfoListener {

    /**
     * Profile kind codes. The FLAG_ constants below use their own numbering (CHATGPT_BUDDY is 4,
     * but FLAG_CHATGPT_BUDDY is 5), so a value from one set cannot stand in for the other.
     */
    public static final byte MYSELF_BUDDY = 1;
    public static final byte GENERAL_BUDDY = 2;

    public static final byte ACCEPTED_BUDDY = 3;
    public static final byte CHATGPT_BUDDY = 4;

    /**
     * Values meant for buddyFlag through setFlag; the field's default of 0x00 matches none of
     * them.
     */
    public static final byte FLAG_GENERAL_BUDDY = 2;
    public static final byte FLAG_ACCEPTED_BUDDY = 3;
    public static final byte FLAG_ADD_FRIEND = 4;
    public static final byte FLAG_CHATGPT_BUDDY = 5;
    public static final byte FLAG_MYSELF_BUDDY = 1;

    // ── View ──
    public View rootView;

    // ── Context & State ──
    public Context context;
    public final ProfileInfoFormatter helper = new ProfileInfoFormatter();
    public Buddy buddy;
    /**
     * Non-null only between registLocalReceiver and unRegistLocalReceiver; the unregister call
     * needs this reference to remove the same instance.
     */
    public ProfileBroadcastReceiver receiver;
    /**
     * Created on first use by showProgressDialog and reused after that; the receiver dismisses it
     * when a SETTING_CHANGE_USER_STATUS reply arrives.
     */
    public ProgressDialog progressDialog;
    /**
     * handleAcceptBuddy casts this to ProgressDialogListener on a successful accept, so anything
     * stored here must implement that interface.
     */
    public BuddyProfileFragment progressHost;
    /**
     * Makes onResume ask BuddyManager for fresh buddy info only on the first resume of this
     * instance, not on every return to the screen.
     */
    public boolean buddyInfoRequested = false;
    public byte buddyFlag = 0x00;
    public int lastResultCode = -1;
    /**
     * Holds the consent dialog that handlePrivacyGetAgree shows when the server reports no
     * agreement and none is cached locally.
     */
    public RegOptProfileConfirmDialog confirmDialog = null;

    // ── Callback ──
    public abstract int getLayoutXml();

    /**
     * Called after every block, status and favorite reply, on image and profile refresh
     * broadcasts, and on the UI thread from updateBuddysInfo; it must redraw from the current
     * buddy field.
     */
    public abstract void refreshProfile();

    /**
     * Called only when a SETTING_CHANGE_USER_STATUS reply carries RESULT_CODE 100; failures show a
     * toast instead.
     */
    public abstract void onUserStatusChanged();

    /**
     * Receives the BrariNorBuddy parcel from a GET_BUDDY_PROFILE reply, and only when the result
     * is 100 and the parcel is present.
     */
    public abstract void onBuddyProfileLoaded(BrariNorBuddy brariNorBuddy);

    /**
     * Receives the buddy's favorite flag after each favorite reply; on failure the flag is
     * unchanged, so the old value is passed back.
     */
    public abstract void onFavoriteChanged(boolean isFavorite);

    // ── Override ──

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Passing getTheme() keeps the sheet's dialog on the same fixed style that getTheme
        // returns.
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation: it is inflated only on the first call, and
        // later calls return the same view. If inflation throws InflateException, rootView stays
        // null, this returns null, and the next call tries again.
        context = getContext();
        if (rootView == null) {
            if (container != null) {
                container.removeAllViews();
            }
            try {
                rootView = inflater.inflate(getLayoutXml(), container, false);
            } catch (InflateException e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        this.context = context;
        if (context instanceof MsgListActivity) {
            ((MsgListActivity) context).detachWindow();
        }
        // Runs on every global layout pass, so the system bar settings are applied again whenever
        // the layout changes. Below API 29 it returns at once and leaves the window as it is.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
            try {
                Dialog dialog = getDialog();
                if (dialog == null || dialog.getWindow() == null) return;
                Window window = dialog.getWindow();
                // From API 30 the insets controller hides the navigation bar; a swipe shows it for
                // a short time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.setDecorFitsSystemWindows(false);
                    WindowInsetsController controller = window.getInsetsController();
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.navigationBars());
                        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    }
                } else {
                    // This branch runs only on API 29, because lower levels returned earlier and
                    // API 30 and up took the branch above. Both checks below therefore pass, and
                    // the flags always combine layout fullscreen, hide navigation and light
                    // navigation bar.
                    int flags = View.SYSTEM_UI_FLAG_VISIBLE;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                    window.getDecorView().setSystemUiVisibility(flags);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) AppLogger.e(e);
            }
        });
    }

    @Override
    public int getTheme() {
        // Fixed style resource used by onCreateDialog for the BottomSheetDialog.
        return 2132017445;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the retained rootView lets the next onCreateView add it to a new container;
        // Android throws IllegalStateException if a view that still has a parent is added.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!buddyInfoRequested) {
            buddyInfoRequested = true;
            // The "uc3_profile" argument is the caller tag passed along with the refresh request.
            BuddyManager.getInstance(context).refreshBuddyInfos(context, "uc3_profile");
        }
    }


    //------------------------------------------------------------------------------------------------------
    //
    // Resource Bind
    //
    //------------------------------------------------------------------------------------------------------

    /**
     * 친구 Status 값에 따른 처리
     *
     * @Param img 상태아이콘 이미지뷰
     * @Param isMine  나 자신의 정보인지 (true: 나 자신, false: 상대방)
     */
    public final void bindUserStatus(TextView txtView, ImageView img, boolean isMine) {
        // For the user's own profile, the status comes from the stored login user through
        // ChatStatus.getPrefText. Otherwise it is read from buddy.userStatusType, so buddy must be
        // set first. VACATION clears the icon, and every other status shows its own drawable.
        ChatStatus status;

        if (isMine) {
            BrariNorUser brariNorUser = LoginUtils.getBrariNorUser(context);
            status = ChatStatus.getPrefText(brariNorUser.mUserStatus);
        } else {
            status = buddy.userStatusType;
        }

        txtView.setText(getString(status.getMsgRes()));
        if (status == ChatStatus.VACATION) {
            img.setImageDrawable(null);
        } else {
            img.setImageDrawable(getResources().getDrawable(status.getImgRes()));
        }
    }

    /**
     * 친구 프로필 이미지 처리
     *
     * @param roundedImage  프로필 이미지 뷰
     * @param buddy 상대방 정보
     */
    public final void bindProfileImage(ProfileImageRoundedView roundedImage, Buddy buddy) {
        // Own profiles load the photo by the login CMN, not buddy.cmn. Master accounts, found by
        // CMN, show a fixed resource. A null roundedImage skips binding, but isMaster is still
        // computed.
        boolean isMaster = BrariNorUtil.isMasterByCMN(context, buddy.cmn);

        if (roundedImage != null) {
            if (isMyBuddy(buddy)) {
                String cmn = LoginUtils.getLoginCMN(context);
                roundedImage.setProfilePhoto(cmn);
            } else {
                if (isMaster) {
                    roundedImage.setImageResource(BrariNorUtil.getMasterRes());
                } else {
                    roundedImage.setProfilePhoto(buddy.cmn);
                }
            }
        }
    }

    /**
     * 상단 타이틀 처리 (친구이름)
     */
    public final void bindDisplayName(Buddy buddy, TextView txtView) {
        // A null buddy leaves the text unchanged. Unlike bindProfileImage, the master check here
        // goes by buddy id, not CMN.
        if (buddy != null) {
            if (BrariNorUtil.isMaster(context, buddy.id)) {
                txtView.setText(BrariNorUtil.getMasterName(context));
            } else {
                txtView.setText(buddy.getDisplayName(context, true, true));
            }
        }
    }

    /**
     * 네임 텍스트뷰 binding
     */
    public final void bindNickName(Buddy buddy, TextView txtView) {
        // The outcome depends on the nickname and cmn. Nickname with cmn null shows the ID.
        // Nickname with a cmn shows the nickname with emoticon spans. Empty nickname with cmn null
        // and an ID that isPhoneIdBuddy rejects shows the ID. Every other case hides the view and
        // sets the no-name text. For example, an empty nickname with a non-null cmn is hidden.
        if (txtView == null) return;

        try {
            String name = buddy.nickName;
            if (!TextUtils.isEmpty(name)) {
                if(buddy.cmn == null) {
                    txtView.setText(buddy.getID());
                }else{
                    txtView.setText(EmoticonSpanManager.getInstance(context).getBrariNorEmoticonSpannableNick(name));
                }
            } else {
                if (buddy.cmn == null) {
                    String baseNumber = buddy.getID();
                    if (!BrariNorUtil.isPhoneIdBuddy(baseNumber)) {
                        txtView.setText(baseNumber);
                    } else {
                        txtView.setVisibility(View.GONE);
                        Context context = this.context;
                        // With no context the text falls back to an empty string, so the hidden
                        // view never keeps a stale name.
                        String noName = context != null ? context.getResources().getString(2131954590) : "";
                        txtView.setText(noName);
                    }
                } else {
                    txtView.setVisibility(View.GONE);
                    Context context = this.context;
                    String noName = context != null ? context.getResources().getString(2131954590) : "";
                    txtView.setText(noName);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * 프로필 이미지 편집 화면으로 이동
     */
    public final void openProfileImageEditor(Buddy bd) {
        // bd must be non-null. The editor gets the buddy's image URL and the PROFILE_LARGE cache
        // category; the privacy consent handlers call this once agreement is confirmed.
        String ina_url = BuddyImageManager.getInstance(context).getBuddyImageUrl(bd.cmn);

        Intent intent = new Intent(context, MyProfileImageEditActivity.class);
        intent.putExtra("ina_url", ina_url);
        intent.putExtra("image_category", CacheType.PROFILE_LARGE);
        context.startActivity(intent);
    }

    /**
     * 친구 프로필 원본 이미지 보기
     */
    public final void openProfileImage(@Nullable BaseBuddy bd) {
        // A null buddy or empty cmn shows the same toast as the case where no image is cached. The
        // viewer prefers a cached original image with the large URL and PROFILE_LARGE category,
        // then falls back to a cached thumbnail with the thumbnail URL and PROFILE category.
        String cmn = "";
        if (bd != null) {
            cmn = bd.cmn;
        }

        if (TextUtils.isEmpty(cmn)) {
            Toast.makeText(context, 2131953700, Toast.LENGTH_SHORT).show();
        } else {
            if (BuddyImageManager.getInstance(context).getOrgImageByCmn(cmn) != null) {
                String downloadUrl = BuddyImageManager.getInstance(context).getBuddyImageUrl(cmn);

                Intent intent = FileViewerHelper.getImageViewerActivityIntent(context, downloadUrl, CacheType.PROFILE_LARGE);
                context.startActivity(intent);
            } else if (BuddyImageManager.getInstance(context).getThumbnailByCmn(cmn) != null) {
                String thumb_downloadUrl = BuddyImageManager.getInstance(context).getBuddyThumbnailImageUrl(cmn);

                Intent intent = FileViewerHelper.getImageViewerActivityIntent(context, thumb_downloadUrl, CacheType.PROFILE);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, 2131953700, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 내 프로필로 표시할 대상인지 확인
     */
    public final boolean isMyBuddy(Buddy buddy) {
        try {
            // A buddy of type 3 counts as the user's own profile whatever its id. Any exception,
            // such as a null buddy, gives false.
            if (buddy.type == 3 || BrariNorUtil.isMySelf(context, buddy.id)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
            return false;
        }
    }


    //------------------------------------------------------------------------------------------------------
    //
    // User Action — Network requests & Broadcast action
    //
    //------------------------------------------------------------------------------------------------------

    /**
     * 프로필 개인정보 동의 여부를 조회한다
     */
    public void requestProfilePrivacyGetAgree() {
        // The "00010" sub-code must match the SERVICE_SUB check in ProfileBroadcastReceiver, or
        // the reply is ignored.
        BrariNorUCNavi.requestWB_PRIVACY_GET_AGREE(context, "00010");
    }

    public void requestProfilePrivacySetAgree() {
        BrariNorUCNavi.requestWB_PRIVACY_SET_AGREE(context, "00010");
    }

    /**
     * 친구를 차단하거나 풀기
     */
    public final void toggleBlock(Context context, Buddy buddy) {
        // isNetworkConnected shows its own toast when offline, so this returns silently. The
        // request uses the context parameter, while the empty-ID toast uses the fragment's context
        // field.
        if (!isNetworkConnected()) return;

        if (TextUtils.isEmpty(buddy.getID())) {
            Toast.makeText(this.context, 2131953684, Toast.LENGTH_SHORT).show();
            return;
        }

        // Unblocking passes close_when_finished as true; blocking has no such option. The
        // BLOCK_BUDDY reply is handled by handleBlockResult, and the UNBLOCK_BUDDY reply by
        // handleStatusRefresh.
        if (buddy.isBlocked()) {
            final boolean close_when_finished = true;
            BuddyUtil.requestUnblockBrariNorBuddy(context, buddy.getID(), close_when_finished);
        } else {
            BuddyUtil.requestBlockBuddy(context, buddy.getID());
        }
    }

    /**
     * 친구 정보 조회 요청 브로드캐스트
     */
    public static void requestBuddyInfo(Context context, String id) {
        // Asks for a single buddy by wrapping the id in a one-element array. A SELECT_BUDDY_INFO
        // reply on the friends response action is routed to handleStatusRefresh.
        Intent intent = IntentFactory.newIntent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND",
                "SELECT_BUDDY_INFO");
        intent.putExtra("BuddyList", new String[]{id});
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //------------------------------------------------------------------------------------------------------
    //
    // Network Intent Handler
    //
    //------------------------------------------------------------------------------------------------------

    /**
     * 친구 수락 응답 처리
     */
    public static void handleAcceptBuddy(BuddyProfileFragment owner, Intent intent) {
        // A missing RESULT_CODE defaults to 1000, which counts as failure. Only code 100 closes
        // the progress shown through progressHost, and the toast also needs RETURN_CODE to be
        // exactly ["100"]. The sheet is dismissed whatever the result, unless an exception is
        // thrown first.
        try {
            int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
            if (resultCode == 100) {
                ArrayList<String> returnData = intent.getStringArrayListExtra("RETURN_CODE");
                if (returnData != null && returnData.size() == 1 && "100".equals(returnData.get(0))) {
                    Toast.makeText(owner.context, 2131953617, Toast.LENGTH_SHORT).show();
                }
                ((ProgressDialogListener) owner.progressHost).closeProgress();
            }
            owner.dismiss();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }
    }

    /**
     * 연락처 친구 상태 응답 처리
     */
    public static void handleContactBuddyStatus(BuddyProfileFragment owner, Bundle extras, int resultCode) {
        // A result other than 100 shows a generic alert. With 100, an alert appears only when the
        // first return code is "304"; any other code, or an empty or missing list, shows nothing.
        ArrayList<String> returnCodes = extras.getStringArrayList("RETURN_CODE");
        if (resultCode != 100) {
            String title = owner.getString(2131953468);
            String message = owner.getString(2131953491);
            DialogHelper.showAlertDialog(owner.context, title, message);
        } else if (returnCodes != null && returnCodes.size() > 0) {
            if ("304".compareTo(returnCodes.get(0)) == 0) {
                String title = owner.getString(2131953468);
                String message = owner.getString(2131953684);
                DialogHelper.showAlertDialog(owner.context, title, message);
            }
        }
    }

    /**
     * 친구 즐겨찾기 응답 처리
     */
    public static void handleFavoriteResult(BuddyProfileFragment owner, Intent intent, String Command) {
        // A missing RESULT_CODE defaults to 100 and counts as success, and the command then
        // decides the toast and the new isFavorite value. Code 202 gets a fixed message, and any
        // other code gets ErrorMessages for -1. onFavoriteChanged and refreshProfile run on every
        // path, so a null buddy throws here, and the exception is caught and logged.
        try {
            int resultCode = intent.getIntExtra("RESULT_CODE", 100);
            if (resultCode == 100) {
                if (owner.buddy != null) {
                    if (Command.compareTo("BUDDY_FAVORITE_ADD") == 0) {
                        Toast.makeText(owner.context, 2131954284, Toast.LENGTH_SHORT).show();
                        owner.buddy.isFavorite = true;
                    } else if (Command.compareTo("BUDDY_FAVORITE_DEL") == 0) {
                        Toast.makeText(owner.context, 2131954282, Toast.LENGTH_SHORT).show();
                        owner.buddy.isFavorite = false;
                    }
                }
            } else if (resultCode == 202) {
                String title = owner.getString(2131953468);
                String message = "즐겨찾기 설정이 불가능합니다.";
                DialogHelper.showAlertDialog(owner.context, title, message);
            } else {
                String msg = ErrorMessages.getMessage(owner.context, -1);
                String title = owner.getString(2131953468);
                DialogHelper.showAlertDialog(owner.context, title, msg);
            }
            owner.onFavoriteChanged(owner.buddy.isFavorite);
            owner.refreshProfile();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }
    }

    /**
     * 개인정보 동의 조회 결과 처리
     */
    public static void handlePrivacyGetAgree(BuddyProfileFragment owner, int resultCode) {
        // Code 100 means the server already holds the agreement: it is cached, the editor opens
        // and the sheet closes. Otherwise the consent dialog appears only if no agreement is
        // cached, so a cached true with a non-100 reply does nothing.
        if (resultCode == 100) {
            PrefManager.getInstance().putValue(owner.context, "profile_privacy_agree", true);
            owner.openProfileImageEditor(owner.buddy);
            owner.dismiss();
        } else {
            // 아직 동의하지 않았으면 동의 팝업 표시
            boolean isAgree = PrefManager.getInstance().getValue(owner.context, "profile_privacy_agree", false);
            if (!isAgree) {
                PrivacyConfirmListener listener = new PrivacyConfirmListener(owner);
                owner.confirmDialog = new RegOptProfileConfirmDialog(owner.context);
                owner.confirmDialog.setDialogButtonClickListener(listener);
                owner.confirmDialog.show();
            }
        }
    }

    /**
     * 개인정보 동의 결과 처리
     */
    static void handlePrivacySetAgree(BuddyProfileFragment owner, int resultCode) {
        // Codes 100 and 501 are both treated as agreed; any other code leaves the dialog flow as
        // it stands and opens nothing.
        if (resultCode == 100 || resultCode == 501) {
            PrefManager.getInstance().putValue(owner.context, "profile_privacy_agree", true);
            owner.openProfileImageEditor(owner.buddy);
            owner.dismiss();
        }
    }

    /**
     * 친구 차단 및 거절 응답 처리
     */
    public static void handleBlockResult(BuddyProfileFragment owner, Intent intent) {
        // Also handles REJECT_BUDDY replies. A missing RESULT_CODE counts as success, marks the
        // local buddy blocked and shows a toast; failures show an alert with the message for that
        // code. The profile is redrawn on both paths.
        try {
            int resultCode = intent.getIntExtra("RESULT_CODE", 100);
            if (resultCode == 100) {
                if (owner.buddy != null) {
                    owner.buddy.setBlock();
                }
                ToastUtil.Companion.showToast(owner.context, 2131953641);
            } else {
                String msg = ErrorMessages.getMessage(owner.context, resultCode);
                String title = owner.getString(2131953468);
                DialogHelper.showAlertDialog(owner.context, title, msg);
            }
            owner.refreshProfile();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }
    }

    /**
     * 친구 새로고침(블럭,동기화 후) 응답 처리
     */
    public static void handleStatusRefresh(BuddyProfileFragment owner, Intent intent) {
        // Re-reads the buddy from BuddyManager's cache and copies only its status and flag into
        // owner.buddy, so other fields stay as they were. The toast appears only when the cached
        // buddy is found; the redraw happens either way.
        try {
            int resultCode = intent.getIntExtra("RESULT_CODE", 100);
            if (resultCode == 100) {
                BuddyManager mBuddyManager = BuddyManager.getInstance(owner.context);
                Buddy buddy = mBuddyManager.getBuddyByID(owner.buddy.getID());
                if (buddy != null) {
                    if (owner.buddy != null) {
                        owner.buddy.setStatusFlag(buddy.status, buddy.flag);
                    }
                    Toast.makeText(owner.context, 2131953757, Toast.LENGTH_SHORT).show();
                }
            } else {
                String msg = ErrorMessages.getMessage(owner.context, resultCode);
                String title = owner.getString(2131953468);
                DialogHelper.showAlertDialog(owner.context, title, msg);
            }
            owner.refreshProfile();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }
    }

    //------------------------------------------------------------------------------------------------------
    //
    // Receiver & updateBuddysInfo
    //
    //------------------------------------------------------------------------------------------------------

    /**
     * BuddysInfoListener Implements
     */
    @Override
    public void updateBuddysInfo(ArrayList<String> ids) {

        // Looks only for the shown buddy's id and stops at the first match, so duplicates cause
        // one refresh. If that id is the logged-in user, the buddy is rebuilt from the login user;
        // otherwise it is replaced from the cache when found. A failed lookup keeps the old buddy
        // but still refreshes.
        if (ids == null) {
            return;
        }

        for (String id : ids) {
            if (buddy.getID().equals(id) == false) {
                continue;
            }
            try {
                BrariNorUser currentMe = LoginUtils.getBrariNorUser(context);
                if (currentMe != null && currentMe.mLoginID.equals(buddy.getID())) {
                    buddy = new Buddy(currentMe);
                } else {
                    final BuddyManager mBuddyManager = BuddyManager.getInstance(context);
                    Buddy refreshedBuddy = mBuddyManager.getBuddyByID(buddy.getID());
                    if (refreshedBuddy != null) {
                        buddy = refreshedBuddy;
                    }
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) AppLogger.e(e);
            }
            try {
                // UI 갱신은 main thread에서 실행
                // A popup detached before this runs has left the screen and gets no update.
                ((Activity) context).runOnUiThread(() -> {
                    // Posting to the Activity needs context to be one; any exception from the cast
                    // or the post is caught and logged, and then no refresh happens.
                    if (isAdded()) refreshProfile();
                });
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) AppLogger.e(e);
            }
            break;
        }
    }

    /**
     * Local Broadcast 등록
     */
    public final void registLocalReceiver() {
        // 내부 이벤트 핸들링 셋팅.
        IntentFilter filter = new IntentFilter();
        // Each action here has a branch in ProfileBroadcastReceiver.onReceive; an action added
        // here without a branch there is received and ignored.
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
        filter.addAction("com.drabenia.android.brarinor.uc.action.REFRESH_PROFILE_IMAGE");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_GET_AGREE");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_SET_AGREE");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN");

        // Local Broadcast 연결
        receiver = new ProfileBroadcastReceiver(this);
        // The receiver reference is kept in the field so unRegistLocalReceiver can remove this
        // same instance.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

    }

    /**
     * Local Broadcast 해제
     */
    public final void unRegistLocalReceiver() {
        // Can be called even if nothing was registered, and it clears the field so a second call
        // does nothing.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        receiver = null;
    }

    /**
     * Registers this fragment as a BuddysInfoListener with a one-id filter naming the shown buddy;
     * buddy must be non-null.
     */
    public final void attachBuddyFilter(Context context, Buddy buddy) {
        ArrayList<String> filterIds = new ArrayList<>();
        filterIds.add(buddy.getID());
        BuddyManager mBuddyManager = BuddyManager.getInstance(context);
        mBuddyManager.attachFilter(this, filterIds);
    }

    //------------------------------------------------------------------------------------------------------
    //
    // Assets
    //
    //------------------------------------------------------------------------------------------------------

    public void showProgressDialog() {
        // Built once and reused, so repeated calls show the same indeterminate dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading ...");
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    public final boolean isNetworkConnected() {
        // Shows the offline toast itself, so callers only need to return when this gives false.
        if (!AndroidUtil.isNetworkConnected(context)) {
            Toast.makeText(context, 2131953480, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Handlers and binders read this field, so it should be set before the sheet is shown.
     */
    public void setBuddy(Buddy buddy) {
        this.buddy = buddy;
    }

    public void setFlag(byte flag) {
        this.buddyFlag = flag;
    }


}

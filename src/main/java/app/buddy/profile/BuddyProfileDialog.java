/*
 * Shows the logged-in user's own profile in a popup and sends taps on its fields to the matching
 * edit screens. onViewCreated registers the local receiver, reads the flag and group arguments,
 * looks up the views, fills them through refreshProfileInfo, attaches a buddy filter and sends
 * profile requests. The BuddyProfileFragment callbacks refreshProfile and onUserStatusChanged
 * rebind the views when new data or a status change arrives. A static instance field tracks the
 * latest popup: newInstance unregisters the previous popup's receiver, and onDetach unregisters,
 * detaches the filter and clears the field. buddy is rebuilt from the stored login user on every
 * refresh, so the BUDDY argument is never what gets displayed.
 */
package app.buddy.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorBuddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileBirthEditActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileMobileEditActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileImageRoundedView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import app.async.StringUtil;
import app.bridge.BridgeUrls;
import app.bridge.BrariNorUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy3.BuddyManager;
import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;
import app.file.share.DbNames;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgListLauncher;
import app.message.MsgRequestSender;
import androidx.core.content.ContextCompat;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.stat.StatHelper;
import app.util3.AndroidUtil;
import chat.status.ChatStatus;

public class BuddyProfileDialog extends BuddyProfileFragment implements View.OnClickListener {
    /**
     * Holds the most recently created popup. newInstance replaces it, and onDetach clears it when it
     * still refers to that popup.
     */
    public static BuddyProfileDialog instance;
    /**
     * Logged-in user, loaded from LoginPreference in onViewCreated and reloaded from LoginUtils on
     * each refreshProfileInfo; the phone, phone-auth and birthday open-mode rows read it directly.
     */
    public BrariNorUser loginUser  = null;

    public ProfileImageRoundedView profileImage;
    public TextView nameText, nickText, levelText;
    public ImageView levelIcon, nickEdit;
    public LinearLayout selfMsgLayout, fileBoxLayout;

    public TextView phoneIdText, phoneIdAction, phoneText, phoneOpenModeText, birthText, birthOpenModeText, phoneAuthButton;
    public ImageView cakeIcon;

    /**
     * Packs buddy, flag and group into the arguments; onViewCreated reads back only FLAG and
     * GROUP_ID.
     */
    public static BuddyProfileDialog newInstance(Buddy buddy, byte flag, int group) {
        Bundle args = new Bundle();
        args.putParcelable("BUDDY", buddy);
        args.putByte("FLAG", flag);
        args.putInt("GROUP_ID", group);

        // The popup being replaced stops receiving local broadcasts before the field points at the
        // new one.
        if(instance != null)
            instance.unRegistLocalReceiver();

        BuddyProfileDialog fragment = new BuddyProfileDialog();
        fragment.setArguments(args);
        instance = fragment;

        return instance;
    }

    /**
     * Returns null before any newInstance call and after the tracked popup has detached.
     */
    public static BuddyProfileDialog getInstance(){ return instance;}

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final int getLayoutXml() {
        return R.layout.fragment_profile_popup;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unRegistLocalReceiver();
        BuddyManager.getInstance(context).detachFilter(this);
        // The identity check stops an older popup that detaches late from clearing a newer popup
        // created by newInstance.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onPause() {
        // A showing confirmation dialog is closed before the popup pauses, so it is not left on
        // screen over the paused popup.
        if(confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered first; onDetach and a later newInstance undo it.
        registLocalReceiver();

        Context context = this.context;

        if (getArguments() != null) {
            try {

                // buddy comes from the logged-in user, not from the BUDDY argument. An exception
                // here is only printed, and refreshProfileInfo below rebuilds buddy anyway.
                loginUser = LoginPreference.getInstance(context).getLoginInfo(context);
                buddy = new Buddy(loginUser);

                buddyFlag = getArguments().getByte("FLAG");

                // The GROUP_ID argument is stored in the inherited lastResultCode field.
                lastResultCode = getArguments().getInt("GROUP_ID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ((ImageView)view.findViewById(R.id.btn_popup_close)).setOnClickListener(this);

        profileImage = view.findViewById(R.id.iv_popup_photo);
        profileImage.setOnClickListener(this);

        nameText = view.findViewById(R.id.tv_popup_name);
        ((ConstraintLayout)view.findViewById(R.id.layout_popup_level)).setOnClickListener(this);
        levelIcon = view.findViewById(R.id.iv_popup_custom_level);
        levelText = view.findViewById(R.id.iv_popup_level_text);
        nickText = view.findViewById(R.id.tv_popup_nick);
        nickEdit = view.findViewById(R.id.iv_popup_nick_modify);

        nickText.setOnClickListener(this);
        nickEdit.setOnClickListener(this);

        selfMsgLayout = view.findViewById(R.id.layout_popup_self_add);
        fileBoxLayout = view.findViewById(R.id.layout_popup_file_add);

        selfMsgLayout.setOnClickListener(this);
        fileBoxLayout.setOnClickListener(this);

        view.findViewById(R.id.btn_popup_gift).setOnClickListener(this);

        cakeIcon = view.findViewById(R.id.iv_popup_cake);
        // The focus cake drawable is used when DbNames.isViewCakeIcon is true for the current
        // buddy, the plain one otherwise.
        if(DbNames.isViewCakeIcon(buddy))
            cakeIcon.setImageResource(R.drawable.glide_myprofile_ic_cake_focus);
        else
            cakeIcon.setImageResource(R.drawable.glide_ic_cake);

        phoneIdText = view.findViewById(R.id.tv_popup_account);
        phoneIdAction = view.findViewById(R.id.btn_popup_id_action);

        phoneText = view.findViewById(R.id.tv_popup_phone);
        phoneText.setOnClickListener(this);
        phoneOpenModeText = view.findViewById(R.id.tv_popup_phone_openmode);
        phoneOpenModeText.setOnClickListener(this);
        phoneAuthButton = view.findViewById(R.id.auth_phone_number);
        phoneAuthButton.setOnClickListener(this);

        birthText = view.findViewById(R.id.tv_popup_birth);
        birthOpenModeText = view.findViewById(R.id.tv_popup_birth_openmode);
        birthText.setOnClickListener(this);
        birthOpenModeText.setOnClickListener(this);

        // Must run after every view lookup above because it writes to those fields; it also
        // replaces buddy, which the filter and requests below then use.
        refreshProfileInfo();

        attachBuddyFilter(context, buddy);

        final Context ctx = context;
        final BaseBuddy buddy = this.buddy;

        try {
            // With no cmn yet but a known id, asks for the own-profile info when the id equals the
            // login id, or else the popup profile for that id. Any exception in this block is
            // logged only when LogConfig.LOG_ENABLE is set.
            if (TextUtils.isEmpty(buddy.cmn) && !TextUtils.isEmpty(buddy.getID())) {
                if (LoginUtils.getLoginId(ctx).equals(buddy.getID())) {
                    BuddyManager.getInstance(ctx).requestMyProfileInfo();
                } else {
                    BuddyManager.getInstance(ctx).requestBuddyProfilePopup(new String[] {buddy.getID()});
                }
            }

            // Sent whether or not the branch above ran.
            BuddyProfileFragment.requestBuddyInfo(ctx, buddy.getID());

            // Ask the friends list to send the invite message for a received buddy
            if(buddyFlag == 3 && !StringUtil.isNullOrBlank(buddy.cmn)) {
                String cmn = buddy.cmn;
                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
                intent.putExtra("ACTION_COMMAND", "BUDDY_INVITE_MESSAGE");
                intent.putExtra("CMN", cmn);
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
            }

            // This last request uses the current cmn regardless of the emptiness check above.
            BuddyManager.getInstance(context).requestProfileInfo(new String[]{this.buddy.cmn}, true);

        }
        catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Most actions open another screen and then dismiss the popup. The gift button sends a token
     * request and leaves the popup open, the photo leaves it open when privacy consent is missing,
     * and the account rows do nothing for an id that is not a phone id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_popup_close:
                dismiss();
                break;

            case R.id.iv_popup_photo:
                // Editing the photo needs the stored privacy agreement; without it the agreement
                // request runs and the popup stays open.
                if (PrefManager.getInstance().getValue(context, "profile_privacy_agree", false)) {
                    openProfileImageEditor(buddy);
                    dismiss();
                }
                else {
                    requestProfilePrivacyGetAgree();
                }
                break;

            // No listener is set on layout_popup_birth in onViewCreated, so in this code only the
            // birthday text and its open-mode label reach this case.
            case R.id.layout_popup_birth:
            case R.id.tv_popup_birth:
            case R.id.tv_popup_birth_openmode:
                Intent intent = new Intent(context, MyProfileBirthEditActivity.class);
                startActivity(intent);
                dismiss();
                break;

            case R.id.tv_popup_nick:
            case R.id.iv_popup_nick_modify:
                Intent intentNick = new Intent(context, MyProfileNickEditActivity.class);
                startActivity(intentNick);
                dismiss();
                break;

            case R.id.layout_popup_level:
                // The preselected row is the ordinal of the status matching the level text. The
                // chosen row is mapped back by ordinal, so names(context) must list the statuses
                // in the same order; row 2 sends the code of the status with ordinal 2.
                int selectedStatus = ChatStatus.getDescByCode(context, levelText.getText().toString()).ordinal();
                AlertDialog.Builder dialog = DialogHelper.getAlertDialogBuilder(context);
                dialog.setSingleChoiceItems(ChatStatus.names(context), selectedStatus, new DialogClickRouter(this, 12));
                dialog.show();
                break;

            case R.id.layout_popup_self_add:
                StatHelper.sendStat(context, "/more/self_msg");
                MsgListLauncher.gotoMySelfMsgList(context);
                dismiss();
                break;

            case R.id.layout_popup_file_add:
                StatHelper.sendStat(context, "/filebox/from_setting");
                BrariNorUCNavi.gotoNewFileBox(context);
                dismiss();
                break;

            case R.id.btn_popup_id_action:
            case R.id.tv_popup_account:
                // Acts only for a phone-id buddy; for other ids refreshProfileInfo hides
                // phoneIdAction and removes the listener from phoneIdText.
                if(BrariNorUtil.isPhoneIdBuddy(buddy.id)) {
                    helper.gotoPhoneIdEmailSet(context);
                    dismiss();
                }
                break;

            case R.id.tv_popup_phone:
            case R.id.tv_popup_phone_openmode:
                Intent intentMobile = new Intent(context, MyProfileMobileEditActivity.class);
                startActivity(intentMobile);
                dismiss();

                break;
            case R.id.btn_popup_gift:
                // The popup is not dismissed here.
                MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(context, BridgeUrls.BR_CODE_GIFTSHOW,"",BridgeUrls.BR_TYPE_GIFTSHOW_BUDDY_PROFILE);
                break;
            case R.id.auth_phone_number:
                BrariNorUCNavi.gotoActivityNotFinish(context, AuthPhoneNumInputActivity.class);
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onBuddyProfileLoaded(BrariNorBuddy nBuddy) {
        //Nothing to do
    }

    @Override
    public final void onUserStatusChanged() {
        // Rebinds the status row and, when the host is MsgListActivity, refreshes its title as
        // well.
        bindUserStatus(levelText, levelIcon, true);

        if(context instanceof MsgListActivity)
            ((MsgListActivity)context).updateTitle();
    }

    @Override
    public final void onFavoriteChanged(boolean isFavorite) {
        //Nothing to do...
    }

    @Override
    public final void refreshProfile() {
        refreshProfileInfo();
    }

    /**
     * Rebuilds buddy from the current login user and fills every row. It writes to the view
     * fields, so it can run only after onViewCreated has looked them up.
     */
    public final void refreshProfileInfo() {
        loginUser = LoginUtils.getBrariNorUser(context);
        buddy = new Buddy(loginUser);

        bindProfileImage(profileImage, buddy);
        bindDisplayName(buddy, nameText);
        bindUserStatus(levelText, levelIcon, true);

        String nick = buddy.nickName;

        try {
            // An empty nick shows the hint string in hint colour, and the edit icon is hidden
            // below; otherwise the nick is drawn with emoticon spans in normal colour. Exceptions
            // are logged only when logging is enabled.
            if(TextUtils.isEmpty(nick)) {
                nickText.setTextColor(ContextCompat.getColor(context, R.color.color_hint_text));
                // Falls back to an empty string when context is null.
                nickText.setText(context == null ? "" : context.getResources().getString(R.string.nick_hint));
            } else {
                nickText.setTextColor(ContextCompat.getColor(context, R.color.color_normal_text));
                nickText.setText(EmoticonSpanManager.getInstance(context).getBrariNorEmoticonSpannableNick(nick));
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        nickEdit.setVisibility(TextUtils.isEmpty(buddy.nickName) ? View.GONE : View.VISIBLE);

        if(BrariNorUtil.isPhoneIdBuddy(buddy.id)) {
            String email = LoginUtils.getBrariNorUser(context).phoneIdEmail;
            String waitEmail = LoginUtils.getBrariNorUser(context).phoneIdWaitEmail;
            // waitText is the withdrawal label followed by the waiting address, but only when
            // LoginUtils reports a valid waiting email; otherwise it is empty.
            String waitText = LoginUtils.isValidWaitEmail(context) ? getString(R.string.member_phone_email_withdrawal) + waitEmail : "";

            // With a valid email, text is the email alone, or the email, a newline and waitText
            // when a waiting address exists; without a valid email it is empty. E.g. email "a@b"
            // and waiting "c@d" give "a@b", a newline, the label and "c@d".
            String text = LoginUtils.isValidEmail(context) ? !TextUtils.isEmpty(waitEmail) ?
                    email + "\n" + waitText : email : "";

            // The literal "%00" counts as no email. A usable email shows text with waitText tinted
            // in hint colour and a modify action; otherwise a pending waitText becomes the hint;
            // otherwise a registration hint and register action. Every branch sets this listener,
            // so taps reach the account case in onClick.
            if(!TextUtils.isEmpty(email) && !"%00".equals(email)) {
                SpannableStringBuilder ret2 = AndroidUtil.getTextSpan2(text, waitText, ContextCompat.getColor(context, R.color.color_hint_text));
                phoneIdText.setText(ret2);
                phoneIdAction.setText(R.string.common_modify);
                phoneIdAction.setVisibility(View.VISIBLE);
                phoneIdAction.setOnClickListener(this);
            }
            else if(!TextUtils.isEmpty(waitText)) {
                phoneIdText.setHint(waitText);
                phoneIdText.setOnClickListener(this);
                phoneIdAction.setText(R.string.common_modify);
                phoneIdAction.setVisibility(View.VISIBLE);
                phoneIdAction.setOnClickListener(this);
            }
            else {
                String email_inset2 = getString(R.string.mull_email_regist_hint);
                phoneIdText.setHint(email_inset2);
                phoneIdText.setOnClickListener(this);
                phoneIdAction.setText(R.string.memberid_phone_email_regist);
                phoneIdAction.setVisibility(View.VISIBLE);
                phoneIdAction.setOnClickListener(this);
            }
        }
        else {
            // An id that is not a phone id is shown as is, with no tap handling and no action
            // button.
            phoneIdText.setText(buddy.id);
            phoneIdText.setOnClickListener(null);
            phoneIdAction.setVisibility(View.GONE);
        }

        String phone = "";
        String phoneOpenMode = "";

        // A phone number is formatted only when mobile is non-empty and not the literal "%00"; the
        // open mode is taken only in that case.
        if(!TextUtils.isEmpty(loginUser.mMobile) && !"%00".equals(loginUser.mMobile)) {
            phone = StringUtil.formatMobilePhone3(loginUser.mMobile, loginUser.mCountryCode);
            phoneOpenMode = loginUser.mWOpenMobilePhone;
        }

        if(!TextUtils.isEmpty(phone)) {
            phoneText.setText(phone);
            String openModeText = new ProfileInfoFormatter().getOpenModeText(context, phoneOpenMode);
            if(phoneOpenModeText != null) {
                phoneOpenModeText.setText(openModeText);
                phoneOpenModeText.setVisibility(View.VISIBLE);
            }
        } else {
            phoneText.setText("");
            // With no phone, the row shows the helper's empty-phone hint and the open-mode label
            // is cleared and hidden.
            phoneText.setHint(helper.getEmptyPhoneString(context));
            phoneOpenModeText.setText("");
            phoneOpenModeText.setVisibility(View.GONE);
        }

        // The auth button shows when a phone exists and either no auth value is stored, or the
        // device number is known and does not contain the stored value. E.g. stored "1234" with
        // device "5551234" hides it, device "5559999" shows it, and an empty device number hides
        // it.
        if(!TextUtils.isEmpty(phone)) {
            if(TextUtils.isEmpty(loginUser.mPhoneAuth)) {
                phoneAuthButton.setVisibility(View.VISIBLE);
            } else {
                if(!StringUtil.getDevicePhoneNumber(context).isEmpty()
                        && !StringUtil.getDevicePhoneNumber(context).contains(loginUser.mPhoneAuth)) {
                    phoneAuthButton.setVisibility(View.VISIBLE);
                } else {
                    phoneAuthButton.setVisibility(View.GONE);
                }
            }
        } else {
            phoneAuthButton.setVisibility(View.GONE);
        }


        // The birthday string comes from the helper, while its open mode comes from the login
        // user.
        String birthDay = helper.getMyBirthString(context);

        String birthOpenMode = loginUser.mWOpenBirthdayMode;

        if(!TextUtils.isEmpty(birthDay)) {
            birthText.setText(birthDay);
            birthText.setEnabled(true);

            String openModeText = new ProfileInfoFormatter().getOpenModeText(context, birthOpenMode);
            if(birthOpenModeText != null) {
                birthOpenModeText.setText(openModeText);
                birthOpenModeText.setVisibility(View.VISIBLE);
            }
        } else {
            // With no birthday, the row shows an editable placeholder if a change is still
            // allowed, or else a disabled "-"; the open-mode label is cleared and hidden either
            // way.
            if(helper.isBirthChangeAvailable(context)) {
                birthText.setText(helper.getEmptyBirthString(context));
                birthText.setEnabled(true);
            } else {
                birthText.setText("-");
                birthText.setEnabled(false);
            }

            birthOpenModeText.setText("");
            birthOpenModeText.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a suggested person's profile popup with add, block and gift actions, then switches or
 * restricts it once full profile data arrives. onViewCreated reads the BUDDY, FLAG and
 * RECOMMEND_CONDITION arguments, looks up the views, fills them from the argument buddy, attaches
 * a buddy filter and requests that buddy's profile. onBuddyProfileLoaded handles the result: a
 * BrariNor buddy closes this popup and opens ProfileInfoDialog, a buddy with a cmn but no id gets
 * a blocking alert and hidden actions, and in both remaining cases the fields are rebound and
 * buddy is replaced. onDetach unregisters the receiver and detaches the filter.
 */
package app.buddy.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorBuddy;
import com.drabenia.android.brarinor.uc3.profile.ProfileImageRoundedView;
import app.async.StringUtil;
import app.bridge.BridgeUrls;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;
import app.dialog2.DialogHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgRequestSender;
import app.prefs.LoginUtils;
import app.util3.CompatUtils;

public class RecommendBuddyDialog extends BuddyProfileFragment implements View.OnClickListener {

    public ProfileImageRoundedView profileImage;
    public TextView nameText, nickText, idText, mobileText, birthText;
    public LinearLayout addBuddyLayout, blockLayout;

    /**
     * Picks the block path in onClick: empty or null means toggleBlock, any other value sends a
     * recommend-block request by cmn.
     */
    public String recommendCondition;

    /**
     * Unlike BuddyProfileDialog, no static reference to the new popup is kept.
     */
    public static RecommendBuddyDialog newInstance(Buddy buddy, byte flag, String recommendCondition) {
        Bundle args = new Bundle();
        args.putParcelable("BUDDY", buddy);
        args.putByte("FLAG", flag);
        args.putString("RECOMMEND_CONDITION", recommendCondition);

        RecommendBuddyDialog fragment = new RecommendBuddyDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public int getLayoutXml() {
        return R.layout.fragment_profile_info_recommend;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unRegistLocalReceiver();
        BuddyManager.getInstance(context).detachFilter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registLocalReceiver();

        if(getArguments() != null) {
            try {
                // An exception while reading the arguments is only printed, and the binding below
                // then uses whatever buddy already holds.
                buddy = CompatUtils.INSTANCE.getParcelableCompat(getArguments(), "BUDDY", Buddy.class);
                buddyFlag = getArguments().getByte("FLAG");
                recommendCondition = getArguments().getString("RECOMMEND_CONDITION");
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        ((ImageView)view.findViewById(R.id.btn_popup_close)).setOnClickListener(this);

        profileImage = view.findViewById(R.id.iv_popup_photo);
        profileImage.setOnClickListener(this);

        nameText = view.findViewById(R.id.tv_popup_name);
        nickText = view.findViewById(R.id.tv_popup_nick);

        addBuddyLayout = view.findViewById(R.id.layout_popup_add_buddy);
        blockLayout = view.findViewById(R.id.layout_popup_block);
        addBuddyLayout.setOnClickListener(this);
        blockLayout.setOnClickListener(this);

        view.findViewById(R.id.btn_popup_recommend_gift).setOnClickListener(this);

        idText = view.findViewById(R.id.tv_popup_account);
        mobileText = view.findViewById(R.id.tv_popup_phone);
        birthText = view.findViewById(R.id.tv_popup_birth);

        // Fills the rows from the argument buddy right away; onBuddyProfileLoaded overwrites them
        // with the fresh data.
        refreshProfileInfo();

        attachBuddyFilter(context, buddy);

        final Context ctx = context;
        final BaseBuddy buddy = this.buddy;

        try {
            // Same request choice as the own-profile popup: own info when the id is the login id,
            // otherwise the popup profile for that id.
            if(TextUtils.isEmpty(buddy.cmn) && !TextUtils.isEmpty(buddy.getID())) {
                if(LoginUtils.getLoginId(ctx).equals(buddy.getID()))
                    BuddyManager.getInstance(ctx).requestMyProfileInfo();
                else
                    BuddyManager.getInstance(ctx).requestBuddyProfilePopup(new String[] {buddy.getID()});
            }

            BuddyProfileFragment.requestBuddyInfo(ctx, buddy.getID());

            // Ask the friends list to send the invite message for a received buddy
            if(buddyFlag == 3 && !StringUtil.isNullOrBlank(buddy.cmn)) {
                String cmn = buddy.cmn;
                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
                intent.putExtra("ACTION_COMMAND", "BUDDY_INVITE_MESSAGE");
                intent.putExtra("CMN", cmn);
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
            }

            // Requests the full profile by both cmn and id; exceptions in this block are logged
            // only when logging is enabled.
            BuddyManager.getInstance(context).requestGetBuddyProfile(this.buddy.cmn, this.buddy.id);
        }
        catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_popup_close:
                dismiss();
                break;

            case R.id.iv_popup_photo:
                // Opens the image viewer, not the editor, and closes the popup.
                openProfileImage(buddy);
                dismiss();
                break;

            case R.id.layout_popup_add_buddy:
                Context ctx = getContext();

                // Returns without dismissing when offline, so the popup stays open.
                if(!isNetworkConnected())
                    return;

                BaseBuddy targetBuddy = buddy;

                // Adds by id when one is known, otherwise by cmn; the popup stays open afterward.
                if(!TextUtils.isEmpty(targetBuddy.id))
                    BuddyUtil.requestAddBuddyId(ctx, "0", targetBuddy.id, null);
                else
                    BuddyUtil.requestAddBuddyCmn(ctx, "0", new String[] {targetBuddy.cmn});

                break;

            case R.id.layout_popup_block:
                if(TextUtils.isEmpty(recommendCondition))
                    toggleBlock(getContext(), buddy);
                else
                    BuddyUtil.requestBlockRecommendBuddy(getContext(), new String[] {buddy.getCMN()});
                break;

            case R.id.btn_popup_recommend_gift:
                MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(context, BridgeUrls.BR_CODE_GIFTSHOW,"",BridgeUrls.BR_TYPE_GIFTSHOW_BUDDY_PROFILE);

                break;

            default:
                break;
        }
    }

    @Override
    public final void refreshProfile() {
        refreshProfileInfo();
    }

    public final void refreshProfileInfo() {
        bindProfileImage(profileImage, buddy);
        bindDisplayName(buddy, nameText);
        bindNickName(buddy, nickText);

        String ret = buddy.id;
        idText.setText(StringUtil.isNullOrBlank(ret) ? ret : ret.replaceAll("(?<=.{3}).(?=[^@]*?@)", "*"));
        mobileText.setText(buddy.mobile);
        birthText.setText(helper.getBuddyBirthString(context, buddy));
    }

    @Override
    public final void onBuddyProfileLoaded(BrariNorBuddy success) {
        // Returns at once when receiver is null, leaving the popup as it was.
        if (receiver == null) {
            return;
        }

        // Builds a new Buddy from the result and copies the birthday, lunar flag and mobile onto
        // it, since the rebinding below reads those fields.
        Buddy buddy = new Buddy(success);

        buddy.birth = success.birthday;

        // "Y" sets birthCD to 2 (lunar) and any other non-null value sets 1 (solar). A null blunar
        // leaves birthCD as the constructor set it.
        if(success.blunar != null)
            buddy.birthCD = success.blunar.equals("Y") ? 2 : 1;

        buddy.mobile = success.mobile;

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logWarning("NoneBuddy",  buddy.id + " : " + buddy.type + " : " + buddy.flag);
            AppLogger.logWarning("NoneBuddy : is ", buddy.isBrariNorBuddy());
        }

        // A confirmed BrariNor buddy gets the full profile dialog instead. The cast requires the
        // hosting context to be a FragmentActivity.
        if(buddy.isBrariNorBuddy()) {
            dismiss();
            ProfileInfoDialog dialog = ProfileInfoDialog.newInstance(buddy, (byte) 2, 2);
            if(!dialog.isVisible())
                dialog.show(((FragmentActivity)context).getSupportFragmentManager(), "ProfileInfoDialog");

            return;
        }

        // A buddy with a cmn but no id gets a non-cancelable alert whose OK button or dismissal
        // also closes this popup; the photo is cleared and the add and block actions are hidden.
        if(!TextUtils.isEmpty(buddy.cmn) && TextUtils.isEmpty(buddy.id)) {
            DialogHelper.getAlertDialogBuilder(context, R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.MSGPHONE176))
                    .setCancelable(false)
                    .setOnDismissListener(dialog -> dismiss())
                    .setPositiveButton(getString(R.string.alert_ok), (dialog, which) -> dismiss())
                    .show();

            if(!TextUtils.isEmpty(buddy.cmn) && TextUtils.isEmpty(buddy.id))
                profileImage.setProfilePhoto("");

            addBuddyLayout.setVisibility(View.INVISIBLE);
            blockLayout.setVisibility(View.INVISIBLE);
        }
        else {
            bindProfileImage(profileImage, buddy);
        }

        // Uses the same masking as refreshProfileInfo, so a change to one should be made to both.
        bindDisplayName(buddy, nameText);
        bindNickName(buddy, nickText);

        String ret = buddy.id;
        idText.setText(StringUtil.isNullOrBlank(ret) ? ret : ret.replaceAll("(?<=.{3}).(?=[^@]*?@)", "*"));
        mobileText.setText(buddy.mobile);
        birthText.setText(helper.getBuddyBirthString(context, buddy));

        // Replaced last, so later clicks act on the loaded profile rather than the argument buddy.
        this.buddy = buddy;
    }

    @Override
    public final void onUserStatusChanged() { }

    @Override
    public final void onFavoriteChanged(boolean isFavorite) { }
}

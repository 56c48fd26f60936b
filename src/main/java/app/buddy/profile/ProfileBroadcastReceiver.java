/*
 * Routes the profile sheet's local broadcasts, first by action and then by the ACTION_COMMAND
 * extra, to the owning BuddyProfileFragment, through its callbacks or its static handle methods.
 * Null intents, actions and commands are ignored, and any exception thrown during dispatch is
 * caught and logged only when logging is on. Friends replies go through handleFriendsIntent, where
 * several commands also close the sheet.
 */
package app.buddy.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.drabenia.android.brarinor.lib.data.user.BrariNorBuddy;
import com.drabenia.android.brarinor.main.BaseActivity;

import app.bridge.BridgeUrls;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.CompatUtils;

/**
 * 친구 프로필 화면 — 내부 브로드캐스트 처리
 */
public final class ProfileBroadcastReceiver extends BroadcastReceiver {

    public final BuddyProfileFragment owner;

    public ProfileBroadcastReceiver(BuddyProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        if (action == null) return;

        try {
            if ("com.drabenia.android.brarinor.uc.action.REFRESH_PROFILE_IMAGE".equals(action)) {
                owner.refreshProfile();
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(action) == 0){
                String Command = intent.getStringExtra("ACTION_COMMAND");
                if(Command == null) return;

                if("GET_ONETIME_TOKEN".compareTo(Command) == 0){
                    String token = intent.getStringExtra("ONETIME_TOKEN");
                    String code = intent.getStringExtra("BR_CODE");
                    String type = intent.getStringExtra("BR_TYPE");

                    if(code != null && type != null){
                        if(code.equals(BridgeUrls.BR_CODE_GIFTSHOW)){
                            if(type.equals(BridgeUrls.BR_TYPE_GIFTSHOW_BUDDY_PROFILE)){
                                BrariNorUCNavi.gotoGiftShowPage(owner.context, token, null, null);
                            }
                        }
                    }
                }

            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".equals(action)) {
                String Command = intent.getStringExtra("ACTION_COMMAND");
                if (Command == null) return;

                if ("GET_PROFILE".equals(Command)) {
                    // getInt on extras gives 0 when RESULT_CODE is missing, so a missing code
                    // counts as failure here, unlike the handlers that default to 100.
                    int result = intent.getExtras().getInt("RESULT_CODE");
                    if (result == 100) {
                        owner.refreshProfile();
                    }
                } else if ("SETTING_CHANGE_USER_STATUS".equals(Command)) {
                    try {
                        // The progress dialog closes before the result is checked, so it closes on
                        // both success and failure.
                        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                            owner.progressDialog.dismiss();
                        }
                        if (intent.getExtras().getInt("RESULT_CODE") == 100) {
                            owner.onUserStatusChanged();
                        } else {
                            Toast.makeText(owner.context, owner.getString(2131954714), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) AppLogger.e(e);
                    }
                }

            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS".equals(action)) {
                handleFriendsIntent(context, intent);
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_GET_AGREE".equals(action)) {
                String Command = intent.getStringExtra("ACTION_COMMAND");
                if (Command == null) return;

                if ("PRIVACY_GET_AGREE".equals(Command)) {
                    // A missing code becomes -1 and is treated as not agreed. Replies are handled
                    // only when SERVICE_SUB is "00010", the sub-code the fragment sends.
                    int resultCode = intent.getIntExtra("RESULT_CODE", -1);
                    String service_sub = intent.getStringExtra("SERVICE_SUB");
                    if (service_sub != null && service_sub.equals("00010")) {
                        BuddyProfileFragment.handlePrivacyGetAgree(owner, resultCode);
                    }
                }
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_SET_AGREE".equals(action)) {
                String Command = intent.getStringExtra("ACTION_COMMAND");
                if (Command == null) return;

                if ("PRIVACY_SET_AGREE".equals(Command)) {
                    // Same -1 default and "00010" check as the get-agree branch;
                    // handlePrivacySetAgree accepts only 100 or 501.
                    int resultCode = intent.getIntExtra("RESULT_CODE", -1);
                    String service_sub = intent.getStringExtra("SERVICE_SUB");
                    if (service_sub != null && service_sub.equals("00010")) {
                        BuddyProfileFragment.handlePrivacySetAgree(owner, resultCode);
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }
    }

    /**
     * 친구 관련 응답 처리
     */
    private void handleFriendsIntent(Context context, Intent intent) {
        // Each command returns right after it is handled, and unknown commands are ignored. A
        // missing RESULT_CODE here reads as 0 for profile commands, but as 100 in the handlers and
        // in CONTACT_BUDDY_STATUS.
        String Command = intent.getStringExtra("ACTION_COMMAND");
        if (Command == null) return;

        if (Command.compareTo("GET_BUDDY_PROFILE") == 0) {
            int result = intent.getExtras().getInt("RESULT_CODE");

            if (result == 100) {
                // The profile arrives as a parcel under the "Buddy" key; a missing parcel skips
                // the callback.
                BrariNorBuddy buddy = CompatUtils.INSTANCE.getParcelableCompat(intent.getExtras(), "Buddy", BrariNorBuddy.class);
                if (buddy != null) {
                    owner.onBuddyProfileLoaded(buddy);
                }
            }
            return;
        }

        if (Command.compareTo("GET_PROFILE") == 0) {
            int result = intent.getExtras().getInt("RESULT_CODE");
            if (result == 100) {
                owner.refreshProfile();
            }
            return;
        }

        if (Command.compareTo("BUDDY_INVITE_MESSAGE") == 0) {
            intent.getExtras();
            return;
        }

        if (Command.compareTo("ACCEPT_BUDDY") == 0) {
            // The sheet is dismissed after the accept reply whatever the result.
            BuddyProfileFragment.handleAcceptBuddy(owner, intent);
            owner.dismiss();
            return;
        }

        if (Command.compareTo("BLOCK_BUDDY") == 0 || "REJECT_BUDDY".equals(Command)) {
            BuddyProfileFragment.handleBlockResult(owner, intent);
            owner.dismiss();
            return;
        }

        // Unblock and buddy-info replies refresh the status but keep the sheet open, unlike block
        // and reject.
        if (Command.compareTo("UNBLOCK_BUDDY") == 0 || Command.compareTo("SELECT_BUDDY_INFO") == 0) {
            BuddyProfileFragment.handleStatusRefresh(owner, intent);
            return;
        }

        if (Command.compareTo("BUDDY_FAVORITE_ADD") == 0 || Command.compareTo("BUDDY_FAVORITE_DEL") == 0) {
            BuddyProfileFragment.handleFavoriteResult(owner, intent, Command);
            return;
        }

        if (Command.compareTo("REQUEST_BUDDY") == 0 || Command.compareTo("ADD_BUDDY_USING_CMN") == 0) {
            // Closes the host activity's progress dialog when the host is a BaseActivity, then
            // closes the sheet whatever the result.
            if (owner.context instanceof BaseActivity) {
                ((BaseActivity) owner.context).closeProgressDialog();
            }
            owner.dismiss();
            return;
        }

        if (Command.compareTo("CONTACT_BUDDY_STATUS") == 0) {
            // A missing RESULT_CODE defaults to 100 and counts as success.
            int result = intent.getIntExtra("RESULT_CODE", 100);
            BuddyProfileFragment.handleContactBuddyStatus(owner, intent.getExtras(), result);
            owner.dismiss();
            return;
        }
    }
}

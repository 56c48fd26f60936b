/*
 * Routes app-wide broadcasts to the buddy list screen, with the intent action choosing the work. A
 * tab select either clears the search field or restarts the stored header animation. A friends
 * response goes to the activity's handler, and a settings response or profile-image refresh
 * reloads the profile and buddies. A one-time token response may open the page from
 * gotoGiftShowPage. Intents without an action or extras are ignored, and exceptions during
 * handling are swallowed.
 */
package app.buddy.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.BaseBundle;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

import app.bridge.BridgeUrls;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;

public final class BuddyBroadcastReceiver extends BroadcastReceiver {
    public final BuddyListActivity activity;

    public BuddyBroadcastReceiver(BuddyListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        BuddyListActivity buddyListActivity = this.activity;
        try {
            // Extras are required even for the refresh actions, which read none, so an intent
            // without extras is dropped.
            BaseBundle bundleExtra = intent.getExtras();
            if (bundleExtra == null) {
                return;
            }
            if (LogConfig.LOG_ENABLE) {
                byte b = BuddyListActivity.VIEW_NAME;
                buddyListActivity.logginReceiver("BuddyListActivity", "Receiver", intent);
            }
            if ("com.drabenia.android.brarinor.uc.action.TAB_SELECT".compareTo(action) == 0) {
                // getInt returns 0 when TARGET is missing, so such a broadcast restarts the
                // animation, while any non-zero target clears the search text instead.
                if (bundleExtra.getInt("TARGET") != 0) {
                    if (buddyListActivity.titleLayout.getEditText() != null) {
                        buddyListActivity.titleLayout.getEditText().setText("");
                    }
                } else {
                    // BuddyImageLoadListener stores this once an animated image is set, so it can
                    // still be null here.
                    Animatable animatable = buddyListActivity.animatedImage;
                    if (animatable != null) {
                        animatable.start();
                    }
                }
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS".compareTo(action) == 0) {
                BuddyListActivity.handleFriendsResponse(buddyListActivity, intent);
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".compareTo(action) != 0 && "com.drabenia.android.brarinor.uc.action.REFRESH_PROFILE_IMAGE".compareTo(action) != 0) {
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(action) == 0) {
                    String command = intent.getStringExtra("ACTION_COMMAND");
                    if (command != null && "GET_ONETIME_TOKEN".compareTo(command) == 0) {
                        String stringExtra = intent.getStringExtra("ONETIME_TOKEN");
                        String brCode = intent.getStringExtra("BR_CODE");
                        String stringExtra2 = intent.getStringExtra("BR_TYPE");
                        // Command, code and type must all match before navigating. The token
                        // itself is not checked and is passed on even when null.
                        if (brCode != null && stringExtra2 != null) {
                            if (brCode.equals(BridgeUrls.BR_CODE_GIFTSHOW) && (stringExtra2.equals(BridgeUrls.BR_TYPE_GIFTSHOW_BUDDY_LIST) || stringExtra2.equals(BridgeUrls.BR_TYPE_GIFTSHOW_BUDDY_LIST_HOME))) {
                                BrariNorUCNavi.gotoGiftShowPage(BuddyListActivity.contextOf(buddyListActivity), stringExtra, null, null);
                            }
                        }
                    }
                }
            } else {
                byte b3 = BuddyListActivity.VIEW_NAME;
                buddyListActivity.refreshProfile();
                buddyListActivity.refreshBuddies();
            }
        } catch (Exception e3) {
            // Exceptions are logged only while LogConfig.LOG_ENABLE is set and are otherwise
            // dropped silently.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e3);
            }
        }
    }
}

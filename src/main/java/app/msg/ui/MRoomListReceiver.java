/*
 * Broadcast receiver that keeps the room list activity in step with message service events. Each
 * broadcast is routed by its action and, for service responses, by an ACTION_COMMAND extra. Most
 * branches end in refreshRoomList(false); some first dismiss and clear the activity's progress
 * dialog, and others decrypt room secrets, react to tab selection or store a new screen
 * orientation. Any Exception raised while handling is caught and logged only when logging is
 * enabled, so none escapes onReceive.
 */
package app.msg.ui;

import app.message.MsgRoomManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;

/**
 * MRoomListActivity의 BroadcastReceiver.
 */
public final class MRoomListReceiver extends BroadcastReceiver {
    public final MRoomListActivity activity;

    public MRoomListReceiver(MRoomListActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        try {
            // Intents with no action, or an empty action string, are ignored.
            if (intent != null && intent.getAction() != null) {
                if (!"".equals(intent.getAction())) {
                    String action = intent.getAction();
                    if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG".equals(action)) {
                        // Incoming messages reload the list only when a non-empty command extra is
                        // present; its value is not otherwise examined.
                        String serviceCmd = intent.getStringExtra("ACTION_COMMAND");
                        if (serviceCmd != null) {
                            if (!"".equals(serviceCmd)) {
                                this.activity.refreshRoomList(false);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Service responses name the finished request in ACTION_COMMAND; a missing or
                    // empty command is dropped before any result code is read.
                    if ("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG".equals(action)) {
                        String serviceCmd2 = intent.getStringExtra("ACTION_COMMAND");
                        if (serviceCmd2 != null) {
                            if (!"".equals(serviceCmd2)) {
                                // A missing RESULT_CODE reads as -1; only the favorite branch and
                                // the delete or quit branch look at it.
                                int resultCode = intent.getIntExtra("RESULT_CODE", -1);
                                if ("MESSAGE_ROOM_LIST".equals(serviceCmd2) || "MESSAGE_ROOM".equals(serviceCmd2)) {
                                    // The dialog is dismissed and the field cleared, so a later
                                    // response finds it null and skips the dismiss.
                                    if (this.activity.progressDialog != null) {
                                        this.activity.progressDialog.dismiss();
                                        this.activity.progressDialog = null;
                                    }
                                    this.activity.refreshRoomList(false);
                                    return;
                                }
                                // A room id change needs only a reload; unlike the list and joiner
                                // responses, no progress dialog is touched.
                                if ("MESSAGE_ROOM_ID_CHANGED".equals(serviceCmd2)) {
                                    this.activity.refreshRoomList(false);
                                    return;
                                }
                                if ("MESSAGE_JOINER_INFO".equals(serviceCmd2)) {
                                    if (this.activity.progressDialog != null) {
                                        this.activity.progressDialog.dismiss();
                                        this.activity.progressDialog = null;
                                    }
                                    this.activity.refreshRoomList(false);
                                    return;
                                }
                                if ("MESSAGE_ROOM_SET_FAVORITE".equals(serviceCmd2)) {
                                    boolean isFavorite = intent.getBooleanExtra("IS_FAVORITE", false);
                                    String by = intent.getStringExtra("by");
                                    // Favorite changes from any origin other than msg_list are
                                    // ignored entirely: no dialog dismissal, toast or reload.
                                    if (!"msg_list".equals(by)) {
                                        return;
                                    }
                                    if (this.activity.progressDialog != null) {
                                        this.activity.progressDialog.dismiss();
                                        this.activity.progressDialog = null;
                                    }
                                    // A result code of 100 picks one pair of toast messages, and
                                    // any other value, including the -1 default, picks the other
                                    // pair; within each pair the IS_FAVORITE flag chooses.
                                    if (resultCode == 100) {
                                        if (isFavorite) {
                                            this.activity.showToast(2131954284);
                                        } else {
                                            this.activity.showToast(2131954282);
                                        }
                                    } else if (isFavorite) {
                                        this.activity.showToast(2131954283);
                                    } else {
                                        this.activity.showToast(2131954281);
                                    }
                                    this.activity.refreshRoomList(false);
                                    return;
                                }
                                if ("MESSAGE_ROOM_SET_CAUTION".equals(serviceCmd2)) {
                                    intent.getBooleanExtra("IS_CAUTION", true);
                                    String by2 = intent.getStringExtra("by");
                                    // Caution responses reload the list whatever their origin,
                                    // unlike favorite responses.
                                    this.activity.refreshRoomList(false);
                                    return;
                                }
                                if ("MESSAGE_ROOM_SET_SUBJECT".equals(serviceCmd2)) {
                                    if (this.activity.progressDialog != null) {
                                        this.activity.progressDialog.dismiss();
                                        this.activity.progressDialog = null;
                                    }
                                    this.activity.refreshRoomList(false);
                                    return;
                                }
                                if ("MESSAGE_ROOM_DELETE".equals(serviceCmd2) || "MESSAGE_ROOM_QUIT".equals(serviceCmd2)) {
                                    String nortInfoData = intent.getStringExtra("RoomType");
                                    String roomIdStr = intent.getStringExtra("RoomID");
                                    // NOTE and CHAT rooms, matched case-insensitively, just
                                    // reload; any other room type, including a missing one, passes
                                    // the result code and room id to handleRoomResponse.
                                    if ("NOTE".equalsIgnoreCase(nortInfoData) || "CHAT".equalsIgnoreCase(nortInfoData)) {
                                        this.activity.refreshRoomList(false);
                                        return;
                                    }
                                    MRoomListActivity.handleRoomResponse(this.activity, resultCode, roomIdStr);
                                    return;
                                }
                                if ("MESSAGE_DELETE".equals(serviceCmd2)) {
                                    this.activity.refreshRoomList(false);
                                    return;
                                }
                                // Unrecognised commands are dropped without a reload.
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_UPDATED_ALL".equals(action)) {
                        // The reload runs only when the broadcast explicitly sets
                        // deleted_msg_updated_room to true; the flag defaults to false.
                        boolean deleted_msg_updated_room = intent.getBooleanExtra("deleted_msg_updated_room", false);
                        if (deleted_msg_updated_room) {
                            this.activity.refreshRoomList(false);
                            return;
                        }
                        return;
                    }
                    if ("com.drabenia.android.brarinor.uc.action.MSG_ROOM_DELETED".equals(action) || "com.drabenia.android.brarinor.uc.action.MSG_GROUP_ROOM_NAME_CHANGED".equals(action) || "com.drabenia.android.brarinor.uc.action.MSG_GROUP_ROOM_IMAGE_CHANGED".equals(action) || "com.drabenia.android.brarinor.uc.action.MSG_ROOM_FAVORITE_CHANGED".equals(action) || "com.drabenia.android.brarinor.uc.action.MSG_ROOM_CAUTION_CHANGED".equals(action)) {
                        String roomIdStr2 = intent.getStringExtra("RoomID");
                        boolean bMatchRoomId = false;
                        try {
                            // A missing RoomID, or no room in the dialog helper, throws here; the
                            // exception is swallowed and the room counts as not matching, so the
                            // list reloads.
                            if (roomIdStr2.equals(this.activity.roomDialogHelper.roomData.mRoomIDText)) {
                                bMatchRoomId = true;
                            }
                        } catch (Exception e) {
                        }
                        // Only rooms other than the one shown in the room dialog trigger a reload
                        if (!bMatchRoomId) {
                            this.activity.refreshRoomList(false);
                            return;
                        }
                        return;
                    }
                    if ("com.drabenia.android.brarinor.uc.action.MY_CERTIFICATE_CHANGED".equals(action)) {
                        // A changed certificate re-runs decryption of room secrets through the
                        // shared room manager, using the activity's context; the list itself is
                        // not reloaded.
                        MsgRoomManager.getInstance(MRoomListActivity.contextOf(this.activity)).decryptRoomSecret();
                        return;
                    }
                    if ("com.drabenia.android.brarinor.uc.action.TAB_SELECT".equals(action)) {
                        // TARGET defaults to 0. Selecting tab 1 consumes a pending
                        // needsTabRedirect flag once instead of calling onTabSelected; any other
                        // tab stops the ad view's countdown timer if that view exists.
                        int curTab = intent.getIntExtra("TARGET", 0);
                        if (curTab == 1) {
                            if (this.activity.needsTabRedirect) {
                                this.activity.needsTabRedirect = false;
                                return;
                            } else {
                                this.activity.onTabSelected();
                                return;
                            }
                        }
                        if (this.activity.commsAdView != null) {
                            this.activity.commsAdView.cancelCountDownTimer();
                            return;
                        }
                        return;
                    }
                    if ("com.drabenia.android.brarinor.uc.action.RESPONSE_APP_CONFIG".equals(action)) {
                        String serviceCmd3 = intent.getStringExtra("ACTION_COMMAND");
                        "APP_CONFIG_MDP".equals(serviceCmd3);
                        return;
                    }
                    if ("com.drabenia.android.brarinor.uc.action.ORIENTATION_CHANGE".equals(action)) {
                        // ORIENTATION defaults to 1 when absent; the empty-list view is then
                        // reapplied from the checked room holder if there is one.
                        this.activity.screenOrientation = intent.getIntExtra("ORIENTATION", 1);
                        if (this.activity.checkedRoomHolder != null) {
                            this.activity.setViewNoneMsgCase(this.activity.checkedRoomHolder.isEmpty());
                        }
                    }
                }
            }
        } catch (Exception e2) {
            // Logging is gated by the config flag, so with the flag off, failures pass silently.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e2);
            }
        }
    }
}

/*
 * Decides what the main screen does each time it resumes, based on the intent that launched or
 * resumed it. checkResume first offers first-login prompts, then resumeFromIntent routes shortcut,
 * notification and custom-URL intents. Only when that returns false does checkResume replay a
 * password-forwarded intent or the one held in SharedIntentHolder, then offer the optional upgrade
 * dialog. While the password lock shows, targets are parked by forwardAfterPasswordLock in
 * pendingIntent and passwordForwarding, and a later resumePendingIntent hands them to the
 * main-looper handler. checkDestory2 releases dialogs and queued messages; registTokenReceiver and
 * unregistTokenReceiver must be paired.
 */
package com.drabenia.android.brarinor.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import app.bridge.BridgeUrls;
import app.bridge.BrariNorUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy.listener.FirstMobileLoginDialog;
import app.download.DialogDismissListener;
import app.dialog2.DialogFactory;
import app.dialog2.DialogHelper;
import app.file.share.BrariNorUCNavi;
import app.file.share.SharedIntentHolder;
import app.log.AppLogger;
import app.async.StringUtil;
import app.message.MsgRequestSender;
import app.message.MsgUtil;
import app.notification.NotificationHelper;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.prefs.SettingsManager;
import app.stat.StatHelper;
import app.util3.BackgroundDataUtil;
import com.drabenia.android.brarinor.lib.data.setting.EventInfo;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteActivity;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.setting.HelpActivity;
import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;
import com.drabenia.android.brarinor.uc3.web.EventWebViewActivity;
import com.drabenia.android.brarinor.uclib.dialog.SupportEmailDialogActivity;

import java.util.ArrayList;

import static app.log.LogConfig.LOG_ENABLE;

public class MainResumeHandler {

    /**
     * Set only to false by the constructor and read only by logResumeState, where it gates the
     * background-data check in the log line.
     */
    public final boolean skipBackgroundCheck;

    public final MainActivity activity;

    /**
     * Bound to the main looper, so messages 5 and 6 sent by startActivityByNotification and
     * resumePendingIntent are handled on the UI thread; checkDestory2 empties its queue.
     */
    public final MainMessageHandler handler = new MainMessageHandler(this, Looper.getMainLooper());

    /**
     * Built at most once by showFirstBuddySetDialog and never reset to null in this class, so
     * later resumes do not show it again.
     */
    public FirstMobileLoginDialog firstBuddySetDialog;
    /**
     * pendingIntent holds a clone of the intent deferred by the password lock; passwordForwarding
     * marks it as waiting and is cleared by resumePendingIntent.
     */
    public Intent pendingIntent = null;
    public boolean passwordForwarding = false;

    /**
     * Only showErrorMessageDialog stores a dialog here; the background-data dialog stays local, so
     * closeAlertDialog cannot dismiss it.
     */
    public AlertDialog mAlertDialog = null;
    /**
     * Created lazily by registTokenReceiver and dropped by unregistTokenReceiver.
     */
    public TreeMoimTokenReceiver tokenReceiver = null;

    public MainResumeHandler(MainActivity activity) {
        this.skipBackgroundCheck = false;
        this.activity = activity;
    }

    /**
     * Any exception from startActivity, such as an unresolvable intent, is logged and swallowed,
     * so the caller gets no failure signal.
     */
    public static void startActivitySafely(MainResumeHandler resumeHandler, Context context, Intent intent) {
    	try {
    		if (LOG_ENABLE) {
    			log(new Object[] {
    					"gotoNext...", describeIntent(intent)
    			});
    		}
    		context.startActivity(intent);
    	} catch (Exception e) {
    		if (LOG_ENABLE) {
    			AppLogger.e(e);
    		}
    	}
    }

    /**
     * The check time is saved before the dialog is built, so the prompt counts as shown even when
     * the dialog turns out null or the activity is finishing.
     */
    public static void showBackgroundDataUsageDialog(MainResumeHandler resumeHandler, Context context) {
    	Activity activity = resumeHandler.activity;

    	try {
    		if (LOG_ENABLE) {
    			log(new Object[] {
    				"showBackgroudDataUsageDialog"
    			});
    		}
    		PrefManager.getInstance().saveBackgroundDataCheckTime(activity);
    		AlertDialog dialog = DialogHelper.getAlertDialog(activity, context.getString(2131951665), context.getString(2131953993));
    		// A window cannot be shown for a finishing activity, so stop here without adding
    		// buttons.
    		if ((dialog == null) || (activity.isFinishing())) {
    			return;
    		}
    		dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(2131954477), new DialogClickListener(resumeHandler, 1));
    		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(2131951758), new DialogDismissListener(14));
    		dialog.show();
    	} catch (Exception e) {
    		if (LOG_ENABLE) {
    			AppLogger.e(e);
    		}
    	}
    }

    /**
     * One-line log summary; returns an empty string for a null intent or on any exception. The
     * class part is the simple name of the Intent object's own runtime class.
     */
    public static String describeIntent(Intent intent) {
        if (intent != null) {
            try {
                return new StringBuilder("action=").append(intent.getAction())
                        .append(", class=").append(intent.getClass().getSimpleName())
                        .append(", data=").append(intent.getData() == null ? "null" : intent.getData().toString())
                        .toString();
            } catch (Exception e) {
                if (LOG_ENABLE) {
                    AppLogger.e(e);
                }
                return "";
            }
        } else {
            return "";
        }
    }

    // Points the intent at the chat room, or returns null when the room can't be opened.
    public static Intent prepareRoomIntent(Context context, Intent intent) {
        String _roomId = null;
        try {
            _roomId = intent.getStringExtra("RoomID");
            // No RoomID means there is nothing to open, so null is returned without a toast.
            if (TextUtils.isEmpty(_roomId)) {
                return null;
            }
            // Ordinary rooms always open; secret rooms open only when MsgUtil.isSupportSecretMsg()
            // allows it. The passed intent itself is retargeted at MsgListActivity and returned.
            if (!MsgUtil.isSecretRoom(_roomId) || MsgUtil.isSupportSecretMsg()) {
                intent.setClass(context, MsgListActivity.class);
                return intent;
            }
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.e(e);
            }
            // Any exception returns the original intent rather than null, so callers still go on
            // to start it.
            return intent;
        }
        // Reached only for a secret room without secret-message support: a toast informs the user
        // and null tells the caller to open nothing.
        try {
            Toast.makeText(context, 2131954670, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
        return null;
    }

    /**
     * Without a RoomID nothing is sent; otherwise a stat is recorded and a one-time token is
     * requested for the room and MOIM_ID, which may be null.
     */
    public static void requestRoomToken(Context context, Intent intent) {
    	try {
    		String roomId = intent.getStringExtra("RoomID");
    		String moimId = intent.getStringExtra("MOIM_ID");
    		if (TextUtils.isEmpty(roomId)) {
    			return;
    		}
    		StatHelper.sendStat(context, "/troom/from_noti_msg");
    		MsgRequestSender.getInstance()
    			.requestWB_GET_ONETIME_TOKEN(context, "G255", "", BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_2, roomId, moimId);
    	} catch (Exception e) {
    		if (LOG_ENABLE) {
    			AppLogger.e(e);
    		}
    	}
    }

    /**
     * True only for a non-null intent carrying FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, that is,
     * reopened from recents; callers use it to avoid re-running the intent's one-shot action.
     */
    public static boolean isLaunchedFromHistory(Intent intent) {
        return (intent != null) && ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0);
    }

    public static int checkNormalUpgradePopup(Context context) {
        if (LOG_ENABLE) {
            log("checkNormalUpgradeDialog");
        }
        // 43200000 ms is 12 hours (43200000 / 1000 / 3600), the minimum gap handed to the
        // preference check; checkResume compares the result with PrefManager.NORMAL_UPGRADE_SHOW.
        return PrefManager.getInstance().isViewNormalUpgradePopup(context, 43200000L);
    }

    /**
     * Repeats the LOG_ENABLE guard, so unguarded calls such as the one in showErrorMessageDialog
     * stay silent too.
     */
    public static void log(Object... args) {
        if (LOG_ENABLE) {
            AppLogger.i("메인화면", args);
        }
    }

    /**
     * Builds the bridge URL from the event's bridge code and generated params and opens
     * EventWebViewActivity with title, URL and event code extras; any failure, including a null
     * event, is only logged.
     */
    public static void showEventWebView(Context context, EventInfo event) {
    	try {
    		if (LOG_ENABLE) {
    			log("showEvent");
    		}
    		String eventParams = BridgeUrls.getEventParams(context, event);
	        Intent intent = new Intent(context, EventWebViewActivity.class);
	        intent.putExtra("TITLE", event.mTitle);
	        intent.putExtra("URL", BridgeUrls.getBridgeUrl(event.mBridgeCode, eventParams, null, null));
	        intent.putExtra("EVENT_CODE", event.mCode);
	        context.startActivity(intent);
    	} catch (Exception e) {
    		if (LOG_ENABLE) {
    			AppLogger.e(e);
    		}
    	}
    }

    /**
     * The first-login buddy dialog is considered only on a normal resume, not when a new intent
     * arrived. A failure there skips the email check, because both share the outer try.
     */
    public final void checkFirstEmailSetDialog(boolean isNewIntent) {
    	MainActivity activity = MainResumeHandler.this.activity;
    	try {
    		if (!isNewIntent) {
    			showFirstBuddySetDialog(activity);
    		}
    		try {
    			if (LOG_ENABLE) {
    				log("checkShowFirstEmailSetDialog");
    			}
    			// The email prompt needs all three: a phone-based login id, the first-popup
    			// preference still on, and no valid email set.
    			boolean show = (BrariNorUtil.isPhoneIdByLoginId(activity)) && (PrefManager.getInstance().isShowPhoneNumberLoginFirstPopup(activity)) && !LoginUtils.isValidSetEmail(activity, true);
    			if (show) {
    				Intent it = new Intent(activity, SupportEmailDialogActivity.class);
    				// SINGLE_TOP keeps repeated resumes from stacking copies of the email prompt
    				// when it is already on top.
    				it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    				activity.startActivity(it);
    			}
    		} catch (Exception e) {
    			if (LOG_ENABLE) {
    				AppLogger.e(e);
    			}
    		}
    	} catch (Exception e) {
    		if (LOG_ENABLE) {
    			AppLogger.e(e);
    		}
    	}
    }

    /**
     * Teardown: dismisses the tracked alert and the first-login dialog, then removes every queued
     * message and callback, so a delayed message 5 cannot fire after the activity is gone.
     */
    public void checkDestory2() {
    	closeAllDialog();
    	if (firstBuddySetDialog != null && firstBuddySetDialog.isShowing()) {
    		firstBuddySetDialog.dismiss();
    	}
    	handler.removeCallbacksAndMessages(null);
    }

    /**
     * Order matters: prompts first, then the launching intent. A true from resumeFromIntent means
     * the intent was fully handled, so the pending replay and the upgrade dialog are skipped for
     * this resume.
     */
    public void checkResume(boolean isNewIntent, Intent intent) {

        try {
            checkFirstEmailSetDialog(isNewIntent);

            boolean isEnough = resumeFromIntent(intent);

            if (isEnough) {
                return;
            }

            resumePendingIntent();

            // an optional upgrade the server announced, at most every 12 hours
            if (checkNormalUpgradePopup(activity) == PrefManager.NORMAL_UPGRADE_SHOW) {
                showNormalUpgradeDialog(activity);
            }
        }
        catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    public void closeAlertDialog() {
        Dialog dialog = mAlertDialog;
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Nulled even when the dialog is no longer showing, so the field never holds a stale
            // dialog.
            mAlertDialog = null;
        }
    }

    /**
     * Only mAlertDialog is closed here; the first-login dialog is dismissed separately by
     * checkDestory2.
     */
    public void closeAllDialog() {
        closeAlertDialog();
    }

    public final void showFirstBuddySetDialog(Activity activity) {
        if (LOG_ENABLE) {
            log("최초팝업", "...isShowFirstBuddySetDialog=", SettingsManager.getInstance(activity).isFirstMobileLogin(activity));
        }
        // Shown only while SettingsManager reports a first mobile login.
        if (!SettingsManager.getInstance(activity).isFirstMobileLogin(activity)) {
            return;
        }
        if (firstBuddySetDialog == null) {
            firstBuddySetDialog = new FirstMobileLoginDialog(activity);
            if (!firstBuddySetDialog.isShowing()) {
                firstBuddySetDialog.show();
            }
        }
    }

    /**
     * Handles a deep link whose host and path are both ellavio: switches to tab 2 and requests a
     * one-time token. For example a URI with host ellavio, path /ellavio and query
     * tree_id=5&moim_id=9 passes 5 and 9 where requestRoomToken passes RoomID and MOIM_ID; either
     * value may be null.
     */
    public final void handleEllavioUrl(Context context, Intent intent) {
    	try {
	    	if (isLaunchedFromHistory(intent)) {
	    		return;
	    	}

	    	Uri uri = intent.getData();
            if (uri != null && "ellavio".equals(uri.getHost())) {
                if ("/ellavio".equals(uri.getPath())) {
	            	selectTab(2);
	            	String tree_id = uri.getQueryParameter("tree_id");
	            	String moim_id = uri.getQueryParameter("moim_id");
	            	MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(context, "G255", "", BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_2, tree_id, moim_id);
	            }
            }
        } catch (Exception e) {
        	if (LOG_ENABLE) {
        		AppLogger.e(e);
        	}
        }
    }

    /**
     * Diagnostic only: recomputes the launch flags that resumeFromIntent uses and dumps lock,
     * forwarding, prompt and error-message state. It calls the preference checks again, so it is
     * skipped entirely when logging is off.
     */
    public final void logResumeState(Intent intent) {
        if (!LOG_ENABLE || intent == null) {
            return;
        }
        boolean isFromNoti = intent.getBooleanExtra("Notification", false);
        boolean isFromShortcut = intent.getBooleanExtra("Use_Shortcut", false);
        boolean isFromCustomUrl = intent.getAction() != null && !Intent.ACTION_MAIN.equals(intent.getAction());
        isFromCustomUrl |= intent.getData() != null;
        boolean isFromHistroy = isLaunchedFromHistory(intent);
        

        AppLogger.e("메인화면", "### onResume=================================");
        AppLogger.e("메인화면", "### onResume ", describeIntent(intent));
        AppLogger.e("메인화면", "### onResume bIsFromNoti=", isFromNoti, ", bIsFromShortcut=", isFromShortcut, ", bIsFromCustomUrl=", isFromCustomUrl, ", launchFromHistory=", isFromHistroy);
        PasswordLockActivity activity = this.activity;
        AppLogger.e("메인화면", "### onResume isShowPasswordLock=", activity.isShowPasswordLock(activity), ", forwardingByPwd=", passwordForwarding);
        AppLogger.e("메인화면", "### onResume backDataUsage=", (!skipBackgroundCheck && BackgroundDataUtil.isShowRestrictBackground(activity)), ", normalUpgrade=", checkNormalUpgradePopup(activity), ", firstEmailSet=", (BrariNorUtil.isPhoneIdByLoginId(activity) && PrefManager.getInstance().isShowPhoneNumberLoginFirstPopup(activity)) && !LoginUtils.isValidSetEmail(activity, true), ", errorMessage=", PrefManager.getInstance().existErrorMessage(activity));
    }

    /**
     * Dispatches on the Type extra, which defaults to 12 when absent or when the intent is null.
     * Types 10, 9, 13, 16 and 17 clear the saved notification intent through clearNotiIntent; 12,
     * 7 and 11 leave it; any other type does nothing.
     */
    public final void resumeByNotification(Intent intent) {
    	MainActivity mainActivity = MainResumeHandler.this.activity;
    	try {
    		int i = 12;
    		if (intent != null) {
    			i = intent.getIntExtra("Type", 12);
    		}
    		if (LOG_ENABLE) {
    			AppLogger.d("메인화면", "onResumeByNoti...........isShowPasswordLock=", mainActivity.isShowPasswordLock(mainActivity), ", bNotiType=", Integer.valueOf(i));
    		}

    		// While the lock shows, the whole notification intent is parked; resumePendingIntent
    		// later sends it as message 6.
    		if (mainActivity.isShowPasswordLock(mainActivity)) {
    			forwardAfterPasswordLock(intent);
    			return;
    		}

    		if (i == 10) {
    			// Type 10 only removes notification 10 and clears the saved intent, leaving the
    			// main screen as is.
    			NotificationHelper.removeNotification(mainActivity, 10);
    			mainActivity.clearNotiIntent();
    			return;
    		}

    		if (i == 9) {
    			try {
    				if (LOG_ENABLE) {
    					log("popupBuddyInfoByNoti...", describeIntent(intent));
    				}
    				if (intent != null) {
    					// Only the first buddy in the list is opened; a missing or empty list
    					// opens nothing.
    					ArrayList<Buddy> buddies = intent.getParcelableArrayListExtra("Buddy");
	    				if (buddies != null && buddies.size() > 0) {
	    					BrariNorUCNavi.gotoBuddyInfo(mainActivity, null, -4, buddies.get(0));
	    				}
    				}
    			} catch (Exception e) {
	    			if (LOG_ENABLE) {
	    				AppLogger.e(e);
	    			}
    			}
    			mainActivity.clearNotiIntent();
    			return;
    		} else if (i == 13) {
    	    	selectTab(0);
    	    	BuddyInviteActivity.gotoBuddyInvite(mainActivity, true);
    			mainActivity.clearNotiIntent();
    			return;
    		} else if (i == 16 ) {
    	    	selectTab(2);
    	    	requestRoomToken(mainActivity, intent);
    	    		mainActivity.clearNotiIntent();
    	    		return;
    		} else if  ( i == 17 ) {
    			selectTab(2);
    			requestRoomToken(mainActivity, intent);
    			mainActivity.clearNotiIntent();
    			return;
    		} else if (i == 12) {
    			selectTab(1);
    			StatHelper.sendStat(mainActivity, "/room/from_alert");
    			try {
    				Intent it = prepareRoomIntent(mainActivity, intent);
    				if (it != null) {
    					// setFlags replaces all of the intent's flags with CLEAR_TOP, so a
    					// MsgListActivity already in the task is brought forward with everything
    					// above it cleared.
    					it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					if (mainActivity.isShowPasswordLock(mainActivity)) {
    						forwardAfterPasswordLock(it);
    					} else {
    						mainActivity.startActivity(it);
    					}
    				}
    			} catch (Exception e) {
    				if (LOG_ENABLE) {
    					AppLogger.e(e);
    				}
    			}
    		} else if (i == 7) {
    			NotificationHelper.removeNotification(mainActivity, 7);
    			try {
    				// The incoming intent itself is retargeted at LoginSettingActivity; when
    				// unlocked, starting is delegated to message 5 after 100 ms instead of
    				// happening here.
    				intent.setClass(mainActivity, LoginSettingActivity.class);
    				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				if (mainActivity.isShowPasswordLock(mainActivity)) {
    					forwardAfterPasswordLock(intent);
    				} else {
    					startActivityByNotification();
    				}
    			} catch (Exception e) {
    				if (LOG_ENABLE) {
    					AppLogger.e(e);
    				}
    			}
    		} else if (i == 11) {
    			try {
    				// Same as type 7 but targeting HelpActivity, and without removing a
    				// notification.
    				intent.setClass(mainActivity, HelpActivity.class);
    				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				if (mainActivity.isShowPasswordLock(mainActivity)) {
    					forwardAfterPasswordLock(intent);
    				} else {
    					startActivityByNotification();
    				}
    			} catch (Exception e) {
    				if (LOG_ENABLE) {
    					AppLogger.e(e);
    				}
    			}
    		}
    	} catch (Exception e) {
    		if (LOG_ENABLE) {
    			AppLogger.e(e);
    		}
    	}
    }

    /**
     * Shortcut launches open the room named by RoomID with the same room checks as notifications;
     * when unlocked, the start goes through message 5 via startActivityByNotification rather than
     * starting roomIntent here.
     */
    public final void resumeByShortcut(Intent intent) {

    	try {
			
			PasswordLockActivity activity = this.activity;
			
			if (LOG_ENABLE) {
				AppLogger.d("메인화면", "onResumeByShortcut...........isShowPasswordLock=", activity.isShowPasswordLock(activity));
			}
			
			Intent roomIntent = null;
			try {
				roomIntent = prepareRoomIntent(activity, intent);
	            if (roomIntent != null) {
	                roomIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                if (activity.isShowPasswordLock(activity)) {
	                    forwardAfterPasswordLock(roomIntent);
	                } else {
	                	startActivityByNotification();
	                }
	            }
	        } catch (Exception e) {
	            if (LOG_ENABLE) {
	                AppLogger.e(e);
	            }
	        }
			
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
		
    	
    }

    /**
     * Returns true when the intent was consumed so checkResume stops. Precedence is shortcut, then
     * notification, then custom URL; a shortcut or notification reopened from history still
     * returns true, doing nothing and also skipping the pending replay.
     */
    public final boolean resumeFromIntent(Intent intent) {

        try {
            boolean isFromNoti = false;
            boolean isFromShortcut = false;
            boolean isFromCustomUrl = false;

            if (intent != null) {
                isFromNoti = intent.getBooleanExtra("Notification", false);
                isFromShortcut = intent.getBooleanExtra("Use_Shortcut", false);
                // A custom URL is any non-MAIN action or any data URI: an ACTION_VIEW intent with
                // a link counts, while a launcher ACTION_MAIN intent without data does not.
                isFromCustomUrl = intent.getAction() != null && !Intent.ACTION_MAIN.equals(intent.getAction());
                isFromCustomUrl |= intent.getData() != null;

            }
            if (LOG_ENABLE) {
                logResumeState(intent);
            }

            if (isFromShortcut) {
                if (isLaunchedFromHistory(intent)) {
                	return true;
                }
            	resumeByShortcut(intent);
            	return true;
            } else if (isFromNoti) {
                if (isLaunchedFromHistory(intent)) {
                	return true;
                }
                resumeByNotification(intent);
                return true;

            } else if (isFromCustomUrl) {
                PasswordLockActivity passwordLockAct = activity;
                if (LOG_ENABLE) {
                    AppLogger.d("메인화면", "onResumeByCustomUrl...........isShowPasswordLock=", passwordLockAct.isShowPasswordLock(passwordLockAct));
                }
                if (passwordLockAct.isShowPasswordLock(passwordLockAct)) {
                    // Locked: park the whole intent and report it handled.
                    forwardAfterPasswordLock(intent);
                	return true;
                } else if (!handleBuddyInviteIntent(intent)) {
    				// Ellavio handling returns false, so the pending intent still runs
    				// afterwards.
    				handleEllavioUrl(passwordLockAct, intent);
    				return false;
    			} else {
                    // An invite link or buddy request was routed to tab 0.
                    return true;
                }
            }



            // Plain launches fall through to false so pending work and the upgrade check still
            // run; an exception also yields false.
            return false;
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
        return false;
    }

    /**
     * Two sources, in priority order: an intent parked behind the password lock, then the one in
     * SharedIntentHolder.
     */
    public final void resumePendingIntent() {
    	MainActivity mainActivity = MainResumeHandler.this.activity;

    	try {
			if (passwordForwarding) {
				if (LOG_ENABLE) {
					logResumeState(pendingIntent);
				}
				
				Intent it = pendingIntent;
				
				try {					
					if (LOG_ENABLE) {
						AppLogger.d("메인화면", "send...startActivityAfterLockRelease...", describeIntent(it));
					}
					Message message = new Message();
					message.what = 6;
					message.obj = it;
					// Message 6 carries the parked intent to the handler.
					handler.sendMessage(message);
				} catch (Exception e) {
					if (LOG_ENABLE) {
						AppLogger.e(e);
					}
				}
				
				
				// Cleared even if sending failed, so a parked intent is tried once; pendingIntent
				// itself stays set and SharedIntentHolder is left untouched on this path.
				passwordForwarding = false;
				return;
			}

			if (LOG_ENABLE) {
				logResumeState(SharedIntentHolder.getInstance().getIntent());
			}

			if (mainActivity.isShowPasswordLock(mainActivity)) {
				// While locked, the shared intent is kept rather than cleared, so a later resume
				// can still deliver it.
				return;
			}

			Intent intent = SharedIntentHolder.getInstance().getIntent();
			if (intent != null) {
				// Invite and buddy-request intents are routed in place; anything else is started
				// with CLEAR_TOP added to its own flags.
				if (!handleBuddyInviteIntent(intent)) {
					try {
						if (LOG_ENABLE) {
							log("gotoNextInMemoryIntent...", describeIntent(intent));
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mainActivity.startActivity(intent);
					} catch (Exception e) {
						if (LOG_ENABLE) {
							AppLogger.e(e);
						}
					}
				}
			}
			// Cleared after handling even when the start failed, so a shared intent that reaches
			// here is not replayed.
			SharedIntentHolder.getInstance().clearInstance();
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}

    public final void handleBuddyRequestIntent(Intent intent) {
        try {
            // Buddy built from the ID, CMN and Name extras of an ACTION_BUDDY_REQUEST intent; a
            // missing FROM defaults to internal.
            BaseBuddy buddy = new BaseBuddy(intent.getStringExtra("ID"),
                    intent.getStringExtra("CMN"),
                    intent.getStringExtra("Name"));
            String from = intent.getStringExtra("FROM");
            if (from == null) {
                from = "internal";
            }
            BrariNorUCNavi.gotoBuddyRequestFromExternal(activity, buddy, from);
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * True when the intent was an invite link (host kakaolink with query type=invite) or an
     * ACTION_BUDDY_REQUEST and was routed to tab 0; history relaunches and all other intents
     * return false.
     */
    public final boolean handleBuddyInviteIntent(Intent intent) {
        try {
            if (LOG_ENABLE) {
                log("popupBuddyInvite...isLaunchFromHistory=", isLaunchedFromHistory(intent), ", ", describeIntent(intent));
            }
            if (isLaunchedFromHistory(intent)) {
                return false;
            }
            Uri data = intent.getData();
            boolean invite = false;
            Uri uri = intent.getData();
            if ((uri != null) && "kakaolink".equals(uri.getHost()) && "invite".equals(uri.getQueryParameter("type"))) {
                invite = true;
            }
            if (invite) {
                selectTab(0);
                handleBuddyInviteUri(data);
                return true;
            }

            if ("ACTION_BUDDY_REQUEST".equals(intent.getAction())) {
                selectTab(0);
                handleBuddyRequestIntent(intent);
                return true;
            }

        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.e(e);
            }
        }

        return false;
    }

    public void registTokenReceiver() {
		// Listens on the app-local broadcast bus for the one-time-token response action; the
		// receiver instance is reused across calls.
		IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN");

		if(tokenReceiver == null) {
			tokenReceiver = new TreeMoimTokenReceiver(this);
		}
		LocalBroadcastManager.getInstance(activity).registerReceiver(tokenReceiver, filter);
	}

    public final void handleBuddyInviteUri(Uri uri) {
	    try {
	        // Inviter id, cmn and name come from the inviter.* query parameters; a missing from
	        // defaults to external, unlike the internal default for request intents.
	        BaseBuddy buddy = new BaseBuddy(uri.getQueryParameter("inviter.ntid"),
	                uri.getQueryParameter("inviter.cmn"),
	                uri.getQueryParameter("inviter.name"));
	        String from = uri.getQueryParameter("from");
	        if (from == null) {
	            from = "external";
	        }
	        BrariNorUCNavi.gotoBuddyRequestFromExternal(activity, buddy, from);
	    } catch (Exception e) {
	        if (LOG_ENABLE) {
	            AppLogger.e(e);
	        }
	    }
	}

	/**
	 * Tab indexes used in this class: 0 for buddy flows, 1 for the chat-room notification, 2 for
	 * the token-request flows.
	 */
	public final void selectTab(int tab) {
        activity.selectTab(tab);
    }

    // Keeps a copy of the intent to start once the password lock is released.
    public final void forwardAfterPasswordLock(Intent intent) {
        try {
            if (LOG_ENABLE) {
                AppLogger.e("메인화면", "### setPasswordForward...", describeIntent(intent));
            }
            // The clone keeps the replayed intent apart from later setClass or setFlags calls on
            // the original. A null intent throws here, so passwordForwarding stays false.
            pendingIntent = (Intent) intent.clone();
            passwordForwarding = true;
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    public void unregistTokenReceiver() {
		if(tokenReceiver != null) {
			try {
				// An unregister failure is ignored and the field is dropped either way, so the
				// next registTokenReceiver builds a new receiver.
				LocalBroadcastManager.getInstance(activity).unregisterReceiver(tokenReceiver);
			} catch(Exception e) {}
			tokenReceiver = null;
		}
	}

	public final void showErrorMessageDialog(final Context context) {
    	
    	try {
            log("showErrorMessageDialog....isShowExistErrorMsg=", PrefManager.getInstance().existErrorMessage(context));
            // Closes the tracked dialog first so mAlertDialog holds only this one; nothing is
            // shown when the stored message is null or blank.
            closeAllDialog();
            String errorMsg = PrefManager.getInstance().getErrorMessage(context);
            if (!StringUtil.isNullOrBlank(errorMsg)) {
                mAlertDialog = DialogHelper.getAlertDialog(context, context.getString(2131951665), errorMsg);
                // If the activity is finishing, the unshown dialog stays in mAlertDialog until the
                // next closeAlertDialog.
                if (mAlertDialog == null || activity.isFinishing()) {
                    return;
                }

                mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                		context.getString(2131954477), new DialogClickListener(context, 0));
                mAlertDialog.show();
            }
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    	
    }

    public final void showNormalUpgradeDialog(Context context) {
        if (LOG_ENABLE) {
            log("showNormalUpgradeDialog...checkUpgreade=", checkNormalUpgradePopup(context));
        }
        try {
            closeAllDialog();
            if (!activity.isFinishing()) {
                DialogFactory.showUpgradeDialog(context, 0, new UpgradePopupListener(context));
                // The view time is saved only when the dialog is requested on a live activity,
                // which restarts the 12-hour gap checked by checkNormalUpgradePopup.
                PrefManager.getInstance().saveNormalUpgradePopupViewTime(context);
            }
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    public final void startActivityByNotification() {
        try {
            if (LOG_ENABLE) {
                AppLogger.d("메인화면", "send...startActivityByNoti");
            }
            // Starts nothing itself: message 5 reaches the main-looper handler after 100 ms, what
            // it starts is up to MainMessageHandler, and checkDestory2 cancels it if teardown
            // comes first.
            handler.sendEmptyMessageDelayed(5, 100L);
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }
}

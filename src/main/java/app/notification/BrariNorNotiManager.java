/*
 * Builds and posts the app's status-bar notifications through one shared instance, which holds the
 * system NotificationManager, a handler on the main looper and the first Context it was given.
 * Callers get the instance through getInstance and then call a show method. Most show methods
 * assemble texts and an Intent, let SimpleNotification build the Notification, and pass it to
 * showNotification, which posts it under a fixed id for each kind. The save-complete and
 * web-download methods build with NotificationCompat.Builder and post through their own manager
 * instead. Cancel methods remove a kind by the same fixed id, and clearNotiManager drops the
 * shared instance so the next getInstance call builds a fresh one.
 */
package app.notification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc.BrariNorUCIntroActivity;
import com.drabenia.android.brarinor.uc3.tree.EllavioAlarmActivity;
import com.drabenia.android.brarinor.uc3.tree.data.EllaVioAlarmData;
import com.drabenia.android.brarinor.uclib.dialog.SecretCertExportPopupActivity;

import java.util.ArrayList;

import app.async.StringUtil;
import app.file.share.DownloadPendingIntentFactory;
import app.file.share.MsgPendingIntents;
import app.file.share.BrariNorUCNavi;
import app.filetransfer.SimpleNotification;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.util.CrashReporter;

public final class BrariNorNotiManager {
    /**
     * Set by getInstance and reset by clearNotiManager. Because it is public, any code can also
     * replace it or null it directly.
     */
    public static BrariNorNotiManager instance = null;

    /**
     * Holds the Context passed to the first getInstance call; later calls with other contexts do
     * not replace it. The preference lookups in showNotificationForForcedUpgrade and
     * showNotiRecommend read this context rather than their parameter.
     */
    public Context context = null;
    public NotificationManager notificationManager = null;
    public ToastHandler handler = null;
    public Toast toast = null;

    /**
     * Synchronized so that concurrent first calls create only one instance. Once the instance
     * exists, the context argument is ignored until clearNotiManager resets it.
     */
    public static synchronized BrariNorNotiManager getInstance(Context context) {
        if (instance == null) {
            BrariNorNotiManager manager = new BrariNorNotiManager();

            // 초기화
            manager.notificationManager = null;
            manager.handler = null;
            manager.toast = null;
            manager.context = context;

            // If this lookup returns null, showNotification and the cancel methods silently do
            // nothing on this instance.
            manager.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (manager.handler == null) {
                // Bound to the main looper, so messages sent from any thread, such as the one in
                // showNotificationForKickOut, are handled on the main thread.
                manager.handler = new ToastHandler(manager, Looper.getMainLooper());
            }
            // The instance is published only after all its fields are set, so callers of this
            // synchronized method never see a half-initialised manager.
            instance = manager;
        }


        return instance;
    }

    /**
     * The type doubles as the notification id, so posting the same type again replaces the earlier
     * notification of that kind instead of stacking a new one. A null manager or notification is a
     * silent no-op. Any exception is logged and also sent as a non-fatal crash report, whereas the
     * show methods only log theirs.
     */
    public final void showNotification(Notification notification, int type) {
        try {
            if (notificationManager == null || notification == null) {
                return;
            }

            notificationManager.notify(type, notification);

            // Runs only after notify succeeds, with the same id; if notify throws, this step is
            // skipped.
            NotificationHelper.isScreenOnMessage(context, type);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            CrashReporter.sendNonFatalCrash(e);
        }
    }

    /**
     * Removes whatever notification was posted with this id. It does nothing after
     * clearNotiManager has nulled the manager.
     */
    public void cancelNotiBar(int notiID) {
        if (notificationManager != null) {
            notificationManager.cancel(notiID);
        }
    }

    public void cancelPrivateKeyRequest() {
        if (notificationManager != null) {
            // 14 is the id that showPrivateKeyRequest posts under, so the two values must stay
            // equal.
            notificationManager.cancel(14);
        }
    }

    public void cancelTreeInviteRequest() {
        if (notificationManager != null) {
            // 15 matches the id used by showTreeInviteRequest.
            notificationManager.cancel(15);
        }
    }

    /**
     * Afterwards the old object can no longer post or cancel because its manager is null, and the
     * next getInstance call creates a new instance. The handler, toast and context fields on the
     * old object are left as they were.
     */
    public void clearNotiManager() {
        if (notificationManager != null) {
            notificationManager = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 추천친구 푸시 알림
     */
    public void showNotiRecommendPush(Context context, String text) {
        try {
            String bGroup = context.getString(2131951672);
            int iconRes = NotificationHelper.getBrariNorSmallIconRes();
            Bitmap largeIcon = NotificationHelper.getBrariNorLargeIcon(context);

            // 13 serves both as the value passed to the main-activity intent and as the
            // notification id. This push therefore replaces any notification from
            // showNotiRecommend, which uses the same id.
            Intent intent = BrariNorUCNavi.getMainActivityFromNoti(context, 13, null);
            Notification notification = new SimpleNotification(context, 13).getNotification(bGroup, text, text, 0, iconRes, largeIcon, intent, true,true);

            int type = 13;
            showNotification(notification, type);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * 재로그인 알림
     */
    public void showNotificationForKickOut(Context context, String secondMsg) {
        // A null or empty message falls back to a default string resource. The resulting text is
        // used both in the notification and in the message sent to the handler.
        try {
            Context mContext = context;
            Intent intent = BrariNorUCNavi.getLoginIntentFromNoti(mContext, null);
            String firstMsg = context.getString(2131954437);
            String dummySecondMsg = context.getString(2131953922);
            if (TextUtils.isEmpty(secondMsg)) {
                secondMsg = dummySecondMsg;
            }
            long when = System.currentTimeMillis();
            int iconRes = NotificationHelper.getAlarmSmallIconRes();
            Bitmap largeIcon = NotificationHelper.getBrariNorLargeIcon(context);

            Notification notification = new SimpleNotification(mContext, 8).getNotification(firstMsg,
                    secondMsg, secondMsg, when, iconRes, largeIcon, intent, true,true);
            if (notification != null) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("BrariNorUCConf", "######## showNotificationForLogout KILL 알림서랍에 표시");
                }
                // Posted as id 8; tapping it opens the login intent built above.
                showNotification(notification, 8);
            }

            try {
                // This block runs even when no notification was built, because it sits outside the
                // null check above. It hands what 0 with the message text as obj to the
                // main-looper handler.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = secondMsg;
                handler.sendMessage(msg);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

    }

    /**
     * 강제 업데이트 알림
     */
    public void showNotificationForForcedUpgrade(Context context) {
        // The preference reads and writes below use the singleton's stored context. The user
        // lookup, the intent and the strings use the parameter.
        Context mContext = this.context;

        try {
            // firstLIN2가 완료된 상대만 강제업데이트 알림이 가도록 함
            boolean isCompleted = LoginUtils.getBrariNorUser(context).isFirstLIN2Completed();
            // A user who has not finished that step gets nothing, and the shown-time record is
            // left alone, so a later call can still show the notification.
            if (isCompleted == false) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logInfo("BrariNorNotiManager.showNotificationForForcedUpgrade", "FirstLIN2 is not completed");
                }
                return;
            }

            // The time gate is checked before anything is built and is advanced only after
            // posting, so a failed build leaves the next call free to try again.
            boolean possible = PrefManager.getInstance().isPossibleShowForcedUpgradeNotiTime(mContext);
            if (possible == false) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logInfo("BrariNorNotiManager.showNotificationForForcedUpgrade", "is alreay showed");
                }
                return;
            }

            Intent intent = BrariNorUCNavi.getMainActivityFromNoti(context, 10, null);
            String firstMsg = context.getString(2131954437);
            String secondMsg = context.getString(2131954439);

            long when = System.currentTimeMillis();
            int iconRes = NotificationHelper.getAlarmSmallIconRes();
            Bitmap largeIcon = NotificationHelper.getBrariNorLargeIcon(context);

            Notification notification = new SimpleNotification(context, 10).getNotification(firstMsg, secondMsg,
                    secondMsg, when, iconRes, largeIcon, intent, false,true);

            if (notification != null) {
                showNotification(notification, 10);

                // Recorded only when a notification was actually handed to showNotification.
                PrefManager.getInstance().saveForcedUpgradeNotiPossibleTime(mContext);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

    }

    /**
     * 업데이트 안내 알림
     */
    public void showNotificationForUpgrade(Context context) {
        try {
            // Unlike the forced upgrade, this has no login-state or time gate, so every call
            // reposts under id 11 and replaces the previous notice.
            Intent intent = BrariNorUCNavi.getMainActivityFromNoti(context, 11, null);
            String firstMsg = context.getString(2131954437);
            String secondMsg = context.getString(2131954455);

            long when = System.currentTimeMillis();
            int iconRes = NotificationHelper.getAlarmSmallIconRes();
            Bitmap largeIcon = NotificationHelper.getBrariNorLargeIcon(context);

            Notification notification = new SimpleNotification(context, 11).getNotification(firstMsg, secondMsg,
                    secondMsg, when, iconRes, largeIcon, intent, true,false);

            if (notification != null) {
                showNotification(notification, 11);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * 친구요청 알림
     */
    public void showNotificationForRequestBuddy(Context context, ArrayList<Buddy> friends, int size) {
        // size is the total request count supplied by the caller, not friends.size(). Only the
        // first buddy's name appears in the text.
        int totalCnt = size;
        if (friends == null || friends.size() == 0) {
            return;
        }
        try {
            Buddy buddy = friends.get(0);

            String name = buddy.name;
            // A missing or blank display name falls back to the buddy's ID.
            if (StringUtil.isNullOrBlank(name)) {
                name = buddy.getID();
            }

            // The whole list is passed to the main-activity intent, not just the first buddy.
            Intent intent = BrariNorUCNavi.getMainActivityFromNoti(context, 9, friends);

            String firstMsg = context.getString(2131954437);
            String secondMsg = context.getString(2131954449, name);
            if(totalCnt > 1) {
                // With more than one request, the text names the first buddy and counts the rest;
                // for example, size 4 gives the name plus "3".
                secondMsg = context.getString(2131954448, name, String.valueOf((totalCnt-1)));
            }

            long when = System.currentTimeMillis();
            int iconRes = NotificationHelper.getBrariNorSmallIconRes();
            Bitmap largeIcon = NotificationHelper.getBrariNorLargeIcon(context);

            Notification notification = new SimpleNotification(context, 9).getNotification(firstMsg, secondMsg,
                    secondMsg, when, iconRes, largeIcon, intent, true,true);
            if (notification != null) {
                showNotification(notification, 9);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    // 파일 저장 완료 notification 표시
    public void showSaveCompletedNotification(Context context, Uri fileUri, String filePath, String fileId) {
        try {
            // The cast truncates the millisecond clock to 32 bits before 20 is added, so saves
            // made at different milliseconds get separate notifications instead of replacing each
            // other. The same id is given to the PendingIntent factory.
            int id = (int) System.currentTimeMillis() + 20;  // notification ID
            PendingIntent pendingIntent = MsgPendingIntents.makeMsgSavePendingIntent(context, fileUri, fileId, id);

            String bGroup = context.getResources().getString(2131951705);

            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle().setBigContentTitle(bGroup).bigText(filePath);
            NotificationCompat.Builder mBuilder = NotificationHelper.getNofiCompatBuilder(context);

            // Each icon and color step sits in its own try, so a failure there is logged and
            // building continues without that attribute.
            try {
                Bitmap largeIcon = null;
                mBuilder.setLargeIcon(largeIcon);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }

            try {
                mBuilder.setSmallIcon(NotificationHelper.getBrariNorSmallIconRes());
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }

            try {
                mBuilder.setColor(NotificationHelper.getNotiColor(context));
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }

            Notification notification = null;

            mBuilder.setContentTitle(bGroup);
            mBuilder.setContentText(filePath);
            mBuilder.setStyle(textStyle);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setTicker(bGroup);
            mBuilder.setOngoing(false);
            mBuilder.setAutoCancel(true);

            notification = mBuilder.build();

            // Posted through a manager fetched from the parameter context rather than the shared
            // field. This works even after clearNotiManager, and it skips the isScreenOnMessage
            // step in showNotification.
            NotificationManager noti = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            noti.notify(id, notification);


        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public void showWebDownloadComplete(Context context, String fileName, String msg) {
        try{
            String secondMsg = msg;

            DownloadPendingIntentFactory mPendingIntentFactory = new DownloadPendingIntentFactory();
            PendingIntent pendingIntent = mPendingIntentFactory.makeWebDownloadPendingIntent(context.getApplicationContext());

            NotificationCompat.Builder mBuilder = NotificationHelper.getNofiCompatBuilder(context);

            mBuilder.setContentTitle(fileName);
            mBuilder.setContentText(secondMsg);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setTicker(secondMsg);
            mBuilder.setAutoCancel(true);
            mBuilder.setSmallIcon(NotificationHelper.getUpDownSmallIcon(2,true));

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // The fixed id 18 means each completed web download replaces the previous completion
            // notice.
            int notificationId = 18;
            notificationManager.notify(notificationId, mBuilder.build());
        }catch (Exception e)
        {
            if(LogConfig.LOG_ENABLE)
            {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Only the first invite in the list supplies names for the text.
     */
    public void showTreeInviteRequest(Context context, ArrayList<EllaVioInfo> invites) {
        try {
            if (invites == null || invites.isEmpty()) {
                return;
            }

            EllaVioInfo recent = invites.get(0);

            Intent intent = new Intent(context, EllavioAlarmActivity.class);
            // Only a single invite attaches its tree and sender details as an extra for the alarm
            // screen. With several invites, the activity opens without that extra.
            if(invites.size() == 1) {
                EllaVioAlarmData ellaVioAlramData =
                        new EllaVioAlarmData(recent.treeId, recent.treeName, recent.senderCmn, recent.senderName);
                intent.putExtra("TreeAlarmData", ellaVioAlramData);
            }

            String firstMsg = context.getString(2131954437);
            // One invite gives a text with the tree name. Several add the total count as a string;
            // for example, three invites give the first tree's name and "3".
            String secondMsg = invites.size() == 1 ? context.getString(2131955156, recent.treeName)
                    : context.getString(2131955157, recent.treeName, String.valueOf(invites.size()));

            int iconRes = NotificationHelper.getBrariNorSmallIconRes();
            Bitmap largeIcon = NotificationHelper.getTreeProfileLargeIcon(context);

            Notification notification =
                    new SimpleNotification(context, 15)
                            .getNotification(firstMsg, secondMsg, secondMsg, 0, iconRes,
                                    largeIcon, intent, true, true);
            if (notification != null) {
                showNotification(notification, 15);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public void showPrivateKeyRequest(Context context) {
        try {
            Intent intent = new Intent(context, SecretCertExportPopupActivity.class);
            String firstMsg = context.getString(2131954852);
            String secondMsg = context.getString(2131954851);

            int iconRes = NotificationHelper.getBrariNorSmallIconRes();
            Bitmap largeIcon = NotificationHelper.getBrariNorLargeIcon(context);

            // Unlike the other show calls, the title text is also passed as the third argument.
            Notification notification = new SimpleNotification(context, 14).getNotification(firstMsg, secondMsg, firstMsg, 0, iconRes, largeIcon, intent, true,true);
            if (notification != null) {
                showNotification(notification, 14);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * 추천친구 알림
     */
    public void showNotiRecommend(Context context, ArrayList<RecommendBuddy> recommends) {
        if (recommends == null || recommends.size() == 0) {
            return;
        }

        try {
            Intent intent = null;
            String firstMsg = null;
            String secondMsg = "";

            //마지막 추천친구 푸시 확인 시간
            long latestOpenTime = Long.parseLong(PrefManager.getInstance().getValue(this.context, "action_latest_recommend_friends_time", "0"));

            ArrayList<RecommendBuddy> pushArr = new ArrayList<RecommendBuddy>();
            for(RecommendBuddy item : recommends)
            {
                // Only items flagged new and strictly later than the last recorded check time are
                // pushed. An item whose time equals that check time is skipped.
                if(item.isNew() && item.utcSecondTime > latestOpenTime){
                    pushArr.add(item);
                }
            }

            //빈값이면 푸시를 안날린다
            int pushSize = pushArr.size();
            if(pushSize == 0)
                return;

            if(pushSize == 1) //추천친구가 한명이면 해당친구의 프로파일정보로 들어가야함
            {
                RecommendBuddy item = pushArr.get(0);
                // Both branches open the intro activity. The single case adds the buddy's identity
                // and a source marker, while the multi case only sets a different action.
                intent = new Intent(context, BrariNorUCIntroActivity.class);
                intent.setAction("ACTION_BUDDY_REQUEST");
                intent.putExtra("CMN", item.cmn);
                intent.putExtra("ID", item.id);
                intent.putExtra("Name", item.name);
                intent.putExtra("FROM", "recommend");
            }
            else{ //추천친구가 여러명이면 인트로로 이동
                intent = new Intent(context, BrariNorUCIntroActivity.class);
                intent.setAction("ACTION_BUDDY_RECOMMEND");
            }
            
            firstMsg =  context.getString(2131951672);

            if (pushSize >= 1 && pushSize <= 3){
				StringBuilder sb = new StringBuilder();

				// The counter puts ", " between names but not after the last one: three items A,
				// B, C give "A, B, C".
				int i = 1;
				for (RecommendBuddy item : pushArr) {
					sb.append(item.name);
					if (i++ != pushSize) {
						sb.append(", ");
					}
				}
                secondMsg = context.getString(2131954446, sb.toString());
            }
            else if (pushSize > 3) {
				// With more than three, only the first name and the count are shown. Here pushSize
				// is passed as an int, whereas the other counts in this class are passed as
				// Strings.
				secondMsg = context.getString(2131954447, pushArr.get(0).name, pushSize);
			}

            int iconRes = NotificationHelper.getBrariNorSmallIconRes();
            Bitmap largeIcon = NotificationHelper.getBrariNorLargeIcon(context);

            // Uses id 13, the same as showNotiRecommendPush, so whichever is posted later replaces
            // the other.
            Notification notification = new SimpleNotification(context, 13).getNotification(firstMsg, secondMsg, secondMsg, 0, iconRes, largeIcon, intent, true,false);
            if (notification != null)
            {
                showNotification(notification, 13);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}

package app.buddy;

import app.form.ListItemHolder;
import app.form.SuggestionPopupHolder;

import app.activity.ActivityCallbackRunnable;
import app.activity.ActivityLifecycleTracker2;
import app.activity.ActivityRecreateHelper;
import app.activity.DelayedCallbackRunnable;

import app.log.AppLogger;

import app.msg.ui.ChatGptAgreeDialogListener;
import app.msg.ui.MsgRoomMenuHelper;

import kotlin.jvm.internal.Intrinsics;

import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uc3.buddy.view.BuddyInnerLayout;
import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListActivity;
import com.drabenia.android.brarinor.uc3.msg.search.outside.SearchMsgRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgTitleLayout;
import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.bolts.CancellationTokenSource;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.fresco.vito.core.impl.FrescoDrawable2Impl;
import com.facebook.fresco.vito.core.impl.ImageFetchSubscriber;
import com.facebook.fresco.vito.core.impl.KFrescoVitoDrawable;
import com.facebook.internal.FacebookWebFallbackDialog;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.FileLruCache;
import com.facebook.login.DeviceAuthDialog;
import com.google.firebase.installations.FirebaseInstallations;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Runs one of several unrelated actions, chosen by kind. The target must be of the type that case
 * casts to, or run throws ClassCastException.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object o = this.target;
        switch (this.kind) {
            case 0:
                BuddyInnerLayout buddyInnerLayout = (BuddyInnerLayout) o;
                // Scrolls to the last item. With an empty adapter this passes getItemCount() - 1 =
                // -1.
                buddyInnerLayout.recyclerView.scrollToPosition(buddyInnerLayout.adapter.getItemCount() - 1);
                return;
            case 1:
                ((ListItemHolder) o).refresh(true);
                return;
            case 2:
                SuggestionPopupHolder suggestionPopupHolder = (SuggestionPopupHolder) o;
                // The popup state is read once, so the callback and the field get the same value.
                boolean isPopupShowing = suggestionPopupHolder.dropdownView.isPopupShowing();
                // This call runs while popupShowing still holds the previous state. The field is
                // updated only after it.
                suggestionPopupHolder.updatePopupShowing(isPopupShowing);
                suggestionPopupHolder.popupShowing = isPopupShowing;
                return;
            case 3:
                GalleryViewerListActivity galleryViewerListActivity = (GalleryViewerListActivity) o;
                int i = GalleryViewerListActivity.DEFAULT_ZERO;
                galleryViewerListActivity.getClass();
                // Any exception from sending the message is logged and swallowed, so run does not
                // throw from here.
                try {
                    Message message = new Message();
                    message.what = 13;
                    galleryViewerListActivity.loadHandler.sendMessage(message);
                    return;
                } catch (Exception e) {
                    AppLogger.logException(e);
                    return;
                }
            case 4:
                Activity activity = (Activity) o;
                // A finishing activity is left alone and nothing is recreated.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 on, plain recreate() is used without reflection.
                    if (sdkInt >= 28) {
                        Class threadClass = ActivityRecreateHelper.activityThreadClass;
                        activity.recreate();
                        return;
                    }
                    Class threadClassRef = ActivityRecreateHelper.activityThreadClass;
                    // API 26/27 relaunch through reflection; any failure falls back to recreate()
                    boolean isApi26Or27 = sdkInt == 26 || sdkInt == 27;
                    Method relaunchMethod = ActivityRecreateHelper.requestRelaunchMethod;
                    // The reflective path needs the relaunch method on API 26/27 and at least one
                    // of the two stop methods. Otherwise control drops to the recreate() below.
                    if ((!isApi26Or27 || relaunchMethod != null) && (ActivityRecreateHelper.secondaryStopMethod != null || ActivityRecreateHelper.primaryStopMethod != null)) {
                        try {
                            Object token = ActivityRecreateHelper.tokenField.get(activity);
                            // A null token or main thread skips the reflective path and ends in
                            // the recreate() below.
                            if (token != null) {
                                Object activityThread = ActivityRecreateHelper.mainThreadField.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    // The tracker is registered before the relaunch, so it is in
                                    // place for the callbacks that follow.
                                    ActivityLifecycleTracker2 activityLifecycleTracker2 = new ActivityLifecycleTracker2(activity);
                                    application.registerActivityLifecycleCallbacks(activityLifecycleTracker2);
                                    ActivityRecreateHelper.mainHandler.post(new DelayedCallbackRunnable(activityLifecycleTracker2, token));
                                    boolean relaunch = sdkInt == 26 || sdkInt == 27;
                                    try {
                                        if (relaunch) {
                                            // Argument count and order must match the reflected
                                            // method. A mismatch throws, the outer catch swallows
                                            // it, and recreate() runs instead.
                                            relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                        return;
                                    } finally {
                                        // This is posted in finally, so it is queued whether the
                                        // invoke returns or throws.
                                        ActivityRecreateHelper.mainHandler.post(new ActivityCallbackRunnable(application, activityLifecycleTracker2));
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    // Reached when any precondition fails or the reflective path throws.
                    activity.recreate();
                    return;
                }
                return;
            case 5:
                ((SearchMsgRoomListActivity) o).adapter.notifyDataSetChanged();
                return;
            case 6:
                MsgRoomMenuHelper msgRoomMenuHelper = (MsgRoomMenuHelper) o;
                // The context must be an Activity, or the cast throws.
                AndroidUtil.hideKeyboard(msgRoomMenuHelper.context, ((Activity) msgRoomMenuHelper.context).getWindow().getDecorView());
                return;
            case 7:
                MsgListActivity msgListActivity = (MsgListActivity) o;
                int nonBuddyType = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                InputMethodManager inputMethodManager = (InputMethodManager) msgListActivity.getSystemService("input_method");
                // With no focused view there is no window token to hide the keyboard from, so
                // nothing is done.
                if (inputMethodManager == null || msgListActivity.getCurrentFocus() == null) {
                    return;
                }
                inputMethodManager.hideSoftInputFromWindow(msgListActivity.getCurrentFocus().getWindowToken(), 0);
                return;
            case 8:
                ChatGptAgreeDialogListener chatGptAgreeDialogListener = (ChatGptAgreeDialogListener) o;
                chatGptAgreeDialogListener.getClass();
                int nonBuddy = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                chatGptAgreeDialogListener.activity.toggleAttachMenu();
                return;
            case 9:
                int showTime = MsgTitleLayout.DEFAULT_SHOW_TIME;
                ((MsgTitleLayout) o).stopTypingAnimation();
                return;
            case 10:
                Object companion = NateMainWebActivity.Companion;
                NateMainWebActivity nateMainWebActivity = (NateMainWebActivity) o;
                Intrinsics.checkNotNullParameter(nateMainWebActivity, "this$0");
                View webView = nateMainWebActivity.getWebView();
                // Without a web view the scroll is skipped.
                if (webView != null) {
                    webView.scrollTo(0, 0);
                    return;
                }
                return;
            case 11:
                ((ComponentActivity) o).invalidateMenu();
                return;
            case 12:
                androidx.activity.j_2.a((androidx.activity.j_2) o);
                return;
            case 13:
                ((OnBackPressedDispatcher) o).onBackPressed();
                return;
            case 14:
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) o;
                Intrinsics.checkNotNullParameter(lifecycleOwner, "this$0");
                // Pause is dispatched before stop.
                lifecycleOwner.dispatchPauseIfNeeded$lifecycle_process_release();
                lifecycleOwner.dispatchStopIfNeeded$lifecycle_process_release();
                return;
            case 15:
                // Cases 15 to 28 only forward the target to a static method of its class.
                AppEventQueue.c((FlushReason) o);
                return;
            case 16:
                UserDataStore.b((Bundle) o);
                return;
            case 17:
                CodelessMatcher.a((CodelessMatcher) o);
                return;
            case 18:
                CancellationTokenSource.a((CancellationTokenSource) o);
                return;
            case 19:
                Task.Companion.g((TaskCompletionSource) o);
                return;
            case 20:
                FrescoDrawable2Impl.a((FrescoDrawable2Impl) o);
                return;
            case 21:
                ImageFetchSubscriber.b((KFrescoVitoDrawable) o);
                return;
            case 22:
                FacebookWebFallbackDialog.d((FacebookWebFallbackDialog) o);
                return;
            case 23:
                FetchedAppGateKeepersManager.a((FetchedAppGateKeepersManager.Callback) o);
                return;
            case 24:
                FetchedAppSettingsManager.c((FetchedAppSettingsManager.FetchedAppSettingsCallback) o);
                return;
            case 25:
                FileLruCache.b((File[]) o);
                return;
            case 26:
                FileLruCache.a((FileLruCache) o);
                return;
            case 27:
                DeviceAuthDialog.e((DeviceAuthDialog) o);
                return;
            case 28:
                FirebaseInstallations.a((FirebaseInstallations) o);
                return;
            default:
                // Every unmatched kind lands here. A target of any other type then fails the cast
                // to this class.
                MyProfileNickEditActivity.showEmoticonPallet((MyProfileNickEditActivity) o);
                return;
        }
    }
}

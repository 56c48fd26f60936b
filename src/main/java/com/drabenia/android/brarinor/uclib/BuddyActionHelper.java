package com.drabenia.android.brarinor.uclib;

import android.app.Activity;
import android.content.Context;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;

import java.util.ArrayList;

import app.buddy3.BuddyUtil;
import app.file.share.BrariNorUCNavi;

/**
 * Screen and request shortcuts the screens call: each hands on to BrariNorUCNavi or BuddyUtil.
 */
public final class BuddyActionHelper {

    private BuddyActionHelper() {
    }

    /** Opens cls over the caller, which stays open. */
    public static void startActivity(Context context, Class<?> cls) {
        BrariNorUCNavi.gotoActivityNotFinish(context, cls);
    }

    /** Opens cls and finishes the caller (an activity), as the notification toast and OTP login do. */
    public static void launch(Context context, Class<?> cls) {
        BrariNorUCNavi.gotoActivity(context, cls);
    }

    public static void launchActivity(Context context, Class<?> cls) {
        BrariNorUCNavi.gotoActivity(context, cls);
    }

    public static void startActivity(Context context, Class<?> cls, int flags) {
        BrariNorUCNavi.gotoActivityNotFinish(context, cls, flags);
    }

    /** Opens a web screen; the int argument is not used. */
    public static void startWebActivity(Context context, Class<?> cls, int type, String title, String url) {
        BrariNorUCNavi.gotoWebViewActivity(context, cls, title, url);
    }

    public static void launchActivity(Context context, Class<?> cls, int type, String title, String url) {
        BrariNorUCNavi.gotoWebViewActivity(context, cls, title, url);
    }

    public static void requestPrivacyAgree(Context context, String serviceSub) {
        BrariNorUCNavi.requestWB_PRIVACY_GET_AGREE(context, serviceSub);
    }

    public static void requestPrivacyGetAgree(Context context, String serviceSub) {
        BrariNorUCNavi.requestWB_PRIVACY_GET_AGREE(context, serviceSub);
    }

    public static void requestPrivacySetAgree(Context context, String serviceSub) {
        BrariNorUCNavi.requestWB_PRIVACY_SET_AGREE(context, serviceSub);
    }

    /** The buddy's profile sheet; the context must be an activity. */
    public static void showProfile(Context context, int groupId, Buddy buddy) {
        BrariNorUCNavi.gotoBuddyProfile((Activity) context, null, groupId, buddy);
    }

    public static void openBuddy(Activity activity, int groupId, Buddy buddy) {
        BrariNorUCNavi.gotoBuddyProfile(activity, null, groupId, buddy);
    }

    public static void openProfile(Context context, Buddy buddy) {
        BrariNorUCNavi.gotoBuddyProfile((Activity) context, null, -1, buddy);
    }

    public static void findId(Context context) {
        BrariNorUCNavi.gotoFindIDPage(context);
    }

    public static void findPassword(Context context) {
        BrariNorUCNavi.gotoFindPWPage(context);
    }

    /** One add request for every buddy in the list, into the default group 0. */
    public static void addBuddies(Context context, ArrayList<? extends BaseBuddy> buddies) {
        String[] cmnList = new String[buddies.size()];
        for (int i = 0; i < cmnList.length; i++) {
            cmnList[i] = buddies.get(i).cmn;
        }
        BuddyUtil.requestAddBuddyCmn(context, "0", cmnList);
    }
}

package com.drabenia.android.brarinor.uclib;

import android.content.Context;

import java.util.ArrayList;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

import app.bridge.BrariNorUtil;
import app.buddy3.BuddyManager;
import app.file.share.DbNames;
import app.message.MimeTypes;
import app.prefs.LoginUtils;

/**
 * Buddy state checks the screens call: the signed-in user, the buddy list, the master (notice)
 * account and the status icons. Each hands on to the class that holds the data.
 */
public final class BuddyStatusHelper {

    private BuddyStatusHelper() {
    }

    /** The signed-in user's own login ID. */
    public static boolean isMyId(Context context, String id) {
        return id != null && id.equals(LoginUtils.getBrariNorUser(context).mLoginID);
    }

    public static boolean isMyUserId(Context context, String id) {
        return isMyId(context, id);
    }

    public static boolean isSelf(Context context, String id) {
        return isMyId(context, id);
    }

    public static String getMyNickname(Context context) {
        return LoginUtils.getBrariNorUser(context).mNickName;
    }

    /** A buddy in the buddy list, whatever its flag. */
    public static boolean isBuddy(Context context, String id) {
        return BuddyManager.getInstance(context).getBuddyByID(id) != null;
    }

    /**
     * One Buddy per ID, in order: the buddy list's entry (or the phone-ID stand-in BuddyManager
     * builds), else a bare Buddy carrying the ID, as the note rooms list their members.
     */
    public static ArrayList<Buddy> getBuddies(Context context, ArrayList<String> ids) {
        ArrayList<Buddy> buddies = new ArrayList<>();
        if (ids == null) {
            return buddies;
        }
        BuddyManager manager = BuddyManager.getInstance(context);
        for (String id : ids) {
            Buddy buddy = manager.getBuddyByID(id);
            buddies.add(buddy != null ? buddy : new Buddy(id));
        }
        return buddies;
    }

    public static boolean isNonBuddy(Context context, String id) {
        return !isBuddy(context, id);
    }

    public static boolean isBlocked(Context context, String id) {
        Buddy buddy = BuddyManager.getInstance(context).getBuddyByID(id);
        return buddy != null && buddy.isBlocked();
    }

    public static boolean isBlockedBuddy(Context context, String id) {
        return isBlocked(context, id);
    }

    /** The master account sends the notices; it shows under its own name. */
    public static boolean isSpecialAccount(Context context, String id) {
        return BrariNorUtil.isMaster(context, id);
    }

    public static boolean isSpecialId(Context context, String id) {
        return BrariNorUtil.isMaster(context, id);
    }

    public static boolean isNoticeAccount(Context context, String id) {
        return BrariNorUtil.isMaster(context, id);
    }

    public static String getSpecialAccountName(Context context) {
        return BrariNorUtil.getMasterName(context);
    }

    public static String getSpecialName(Context context) {
        return BrariNorUtil.getMasterName(context);
    }

    public static String getNoticeAccountName(Context context) {
        return BrariNorUtil.getMasterName(context);
    }

    public static String getMasterNickname(Context context) {
        return BrariNorUtil.getMasterName(context);
    }

    public static int getStatusIcon(char status) {
        return DbNames.getBuddyStatusIcon(status);
    }

    public static int getStatusIconRes(char status) {
        return DbNames.getBuddyStatusIcon(status);
    }

    public static String getFileExtension(String path) {
        return MimeTypes.getFileExtension(path);
    }
}

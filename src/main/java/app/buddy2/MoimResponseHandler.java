package app.buddy2;

import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import app.net.MoimEventListener;
import app.net.BrariNorNetHandler;
import app.tree.TreeCache;
import app.tree.sort.MoimResult;
import kotlin.jvm.internal.Intrinsics;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import function.ResultCallback;

import com.google.android.gms.common.util.CollectionUtils;
import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo;
import com.drabenia.android.brarinor.uc.BrariNorUCApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Links moim requests to replies. Each request stores its callback under a fixed key, and the
 * reply looks it up there. Only one callback is kept per key, so a second request of the same type
 * replaces the first one's callback before the first reply arrives.
 */
public final class MoimResponseHandler implements MoimEventListener {
    public static final CallbackRegistry Companion = new CallbackRegistry(null);
    // result callbacks keyed by request type
    public static final HashMap<String, ResultCallback> callbacks = new HashMap<>();

    /**
     * If no callback is registered under the key, the result is dropped without notice.
     */
    public static void dispatch(String key, int responseCode, String treeId, String moimId, Serializable data) {
        MoimResult result = new MoimResult(responseCode, treeId, moimId, data);
        ResultCallback callback = callbacks.get(key);
        if (callback != null) {
            callback.invoke(result);
        }
    }

    @Override
    public void onRecvWGET_GET_MOIM_LIST(int responseCode, String treeId, ArrayList<MoimInfo> vMoimList) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        dispatch("TREE_MOIM_LIST", responseCode, treeId, null, vMoimList);
    }

    @Override
    public void onRecvWGET_GET_MOIM_MEMBER_LIST(int responseCode, String treeId, String moimId, ArrayList<MoimMemberInfo> vMoimMemberList) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        // The cache changes only on 100. A null or empty list clears the cached members, so an
        // empty list is never stored.
        if (responseCode == 100) {
            if (!CollectionUtils.isEmpty(vMoimMemberList)) {
                TreeCache.getInstance(BrariNorUCApplication.applicationContext).replaceAllMoimMemberList(treeId, moimId, vMoimMemberList);
            } else {
                TreeCache.getInstance(BrariNorUCApplication.applicationContext).removeAllMoimMemberList(treeId, moimId);
            }
        }
        // Dispatched after the cache update so the callback reads current members. The refresh
        // broadcast follows the dispatch.
        dispatch("TREE_MOIM_MEMBER_LIST", responseCode, treeId, moimId, vMoimMemberList);
        if (responseCode == 100) {
            // A failed broadcast is only logged, and only when logging is on. It is never passed
            // back to the caller.
            try {
                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_MOIM_MEMBER_IST");
                intent.putExtra("TREE_ID", treeId);
                intent.putExtra("MOIM_ID", moimId);
                LocalBroadcastManager.getInstance(BrariNorUCApplication.applicationContext).sendBroadcast(intent);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
        }
    }

    @Override
    public void onRecvWGET_MOIM_BOOKMARK(int responseCode, String treeId, String moimId, int bookmark) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        dispatch("TREE_MOIM_BOOKMARK", responseCode, treeId, moimId, Integer.valueOf(bookmark));
    }

    @Override
    public void onRecvWGET_MOIM_NOTIFICATION(int responseCode, String treeId, String moimId, int notification) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        dispatch("TREE_MOIM_NOTIFICATION", responseCode, treeId, moimId, Integer.valueOf(notification));
    }

    @Override
    public void onRecvWGET_MOIM_QUIT(int responseCode, String treeId, String moimId) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        // Read before the cache update because both the update and the broadcast need it.
        String loginCMN = app.prefs.LoginUtils.getLoginCMN(BrariNorUCApplication.applicationContext);
        // Join info is reset only on success, but the TREE_QTMO broadcast goes out for any
        // response code.
        if (responseCode == 100) {
            TreeCache.getInstance(BrariNorUCApplication.applicationContext).initMoimJoinInfo(false, treeId, moimId, loginCMN, "", "");
        }
        dispatch("TREE_MOIM_QUIT", responseCode, treeId, moimId, null);
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_QTMO");
            intent.putExtra("TREE_ID", treeId);
            intent.putExtra("MOIM_ID", moimId);
            intent.putExtra("CMN", loginCMN);
            LocalBroadcastManager.getInstance(BrariNorUCApplication.applicationContext).sendBroadcast(intent);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    public final void requestWGET_GET_MOIM_BOOKMARK(String treeId, String moimId, int bookmark, ResultCallback callback) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        // Registered before sending, because a failed send calls onRecv right away and dispatch
        // needs the callback already in the map.
        callbacks.put("TREE_MOIM_BOOKMARK", callback);
        if (!BrariNorNetHandler.getInstance(BrariNorUCApplication.applicationContext).requestWGET_MOIM_BOOKMARK(treeId, moimId, bookmark)) {
            // The failure goes through the reply handler, so it reaches the callback via dispatch
            // like a server reply.
            onRecvWGET_MOIM_BOOKMARK(1004, treeId, moimId, bookmark);
        }
    }

    public final void requestWGET_GET_MOIM_LIST(String treeId, ResultCallback callback) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        callbacks.put("TREE_MOIM_LIST", callback);
        if (!BrariNorNetHandler.getInstance(BrariNorUCApplication.applicationContext).requestWGET_GET_MOIM_LIST(treeId)) {
            onRecvWGET_GET_MOIM_LIST(1004, treeId, null);
        }
    }

    public final void requestWGET_GET_MOIM_MEMBER_LIST(String treeId, String moimId, ResultCallback callback) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        callbacks.put("TREE_MOIM_MEMBER_LIST", callback);
        if (!BrariNorNetHandler.getInstance(BrariNorUCApplication.applicationContext).requestWGET_GET_MOIM_MEMBER_LIST(treeId, moimId)) {
            onRecvWGET_GET_MOIM_MEMBER_LIST(1004, treeId, moimId, null);
        }
    }

    public final void requestWGET_GET_MOIM_NOTIFICATION(String treeId, String moimId, int notification, ResultCallback callback) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        callbacks.put("TREE_MOIM_NOTIFICATION", callback);
        if (!BrariNorNetHandler.getInstance(BrariNorUCApplication.applicationContext).requestWGET_MOIM_NOTIFICATION(treeId, moimId, notification)) {
            onRecvWGET_MOIM_NOTIFICATION(1004, treeId, moimId, notification);
        }
    }

    public final void requestWGET_GET_MOIM_QUIT(String treeId, String moimId, ResultCallback callback) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        callbacks.put("TREE_MOIM_QUIT", callback);
        if (!BrariNorNetHandler.getInstance(BrariNorUCApplication.applicationContext).requestWGET_MOIM_QUIT(treeId, moimId)) {
            onRecvWGET_MOIM_QUIT(1004, treeId, moimId);
        }
    }

    /**
     * Exposes the same static callback map. The constructor argument is ignored.
     */
    public static final class CallbackRegistry {
        public CallbackRegistry(DefaultConstructorMarker kotlinDefaultMarker) {
        }

        public final HashMap<String, ResultCallback> getCallbackMap() {
            return MoimResponseHandler.callbacks;
        }
    }
}

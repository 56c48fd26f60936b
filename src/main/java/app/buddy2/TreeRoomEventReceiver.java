/*
 * Turns tree-room protocol callbacks into local broadcasts for the rest of the app, and on
 * membership changes also updates the tree cache and asks the network handler for fresh moim and
 * member lists. An incoming chat message first raises a notification unless it is the user's own.
 * It is then routed to handleJoinMsg or handleQuitMsg by content type, and finally rebroadcast as
 * TREE_WTME. Every cache, network and broadcast call uses the shared context field, so that field
 * must hold a usable context before any callback arrives. Handlers that touch the cache or network
 * wrap that work in try/catch and only log failures, and only when LogConfig.LOG_ENABLE is set.
 */
package app.buddy2;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsg;
import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsgEvent;

import app.log.AppLogger;
import app.log.LogConfig;
import app.net.BrariNorNetHandler;
import app.net.EllaVioMessageEventListener;
import app.prefs.LoginUtils;
import app.notification.MsgNotiManager;
import app.tree.TreeCache;
import kotlin.jvm.internal.Intrinsics;

public final class TreeRoomEventReceiver extends UcProtocolReceiver implements EllaVioMessageEventListener {
    /**
     * Throws at once if context is null, keeping the Kotlin-style non-null contract that every
     * later call relies on.
     */
    public TreeRoomEventReceiver(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Public and mutable; replaced through setContext, and read afresh by each handler, so a swap
     * takes effect on the next callback.
     */
    public Context context;

    /**
     * Stringifies moimId for both the member-list request and the cache. It then sends the refresh
     * broadcast, so receivers get MOIM_ID as a String here.
     */
    public final void handleJoinMsg(final TRoomMsg msg) {
        try {
            final String treeId = msg.treeId;
            final String moimId = String.valueOf(msg.moimId);
            final String cmn = msg.authorCmn;
            final String memberId = msg.authorId;
            final String memberName = msg.authorName;

            // Kept in its own try so a failed member-list request still lets the cache update and
            // refresh broadcast below run.
            try {
                BrariNorNetHandler.getInstance(this.context).requestWGET_GET_MOIM_MEMBER_LIST(treeId, moimId);
            } catch (final Exception exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(exception);
                }
            }

            // The leading true marks a join; handleQuitMsg passes false with the same other
            // arguments.
            TreeCache.getInstance(this.context).initMoimJoinInfo(true, treeId, moimId, cmn, memberId, memberName);

            // Receivers match this exact action string, which handleQuitMsg also uses, so the two
            // must stay identical.
            final Intent refreshIntent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_MOIM_MEMBER_IST");
            refreshIntent.putExtra("TREE_ID", treeId);
            refreshIntent.putExtra("MOIM_ID", moimId);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(refreshIntent);
        } catch (final Exception exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(exception);
            }
        }
    }

    /**
     * Unlike handleJoinMsg, makes no network request; it only marks the member as gone in the
     * cache and sends the same refresh broadcast.
     */
    public final void handleQuitMsg(final TRoomMsg msg) {
        try {
            final String treeId = msg.treeId;
            final String moimId = String.valueOf(msg.moimId);
            final String cmn = msg.authorCmn;
            final String memberId = msg.authorId;
            final String memberName = msg.authorName;

            TreeCache.getInstance(this.context).initMoimJoinInfo(false, treeId, moimId, cmn, memberId, memberName);

            final Intent refreshIntent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_MOIM_MEMBER_IST");
            refreshIntent.putExtra("TREE_ID", treeId);
            refreshIntent.putExtra("MOIM_ID", moimId);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(refreshIntent);
        } catch (final Exception exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(exception);
            }
        }
    }

    /**
     * Has no try/catch of its own, so callers must catch. MOIM_ID is put with msg.moimId's own
     * type, not the String form used by the refresh broadcasts.
     */
    public final void broadcastTreeWtme(final TRoomMsg msg) {
        final Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_WTME");
        intent.putExtra("TREE_ID", msg.treeId);
        intent.putExtra("MOIM_ID", msg.moimId);
        intent.putExtra("ELLAVIO_MESSAGE", msg.jsonStr);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Pure pass-through with no cache or network work: the whole event travels as TREE_EVENT, with
     * its ids copied into separate extras. The DEME, PNME and RDME handlers follow the same
     * pattern.
     */
    @Override
    public void onRecvTREE_BMME(final TRoomMsgEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        final Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_BMME");
        intent.putExtra("TREE_EVENT", event);
        intent.putExtra("TREE_ID", event.getTreeId());
        intent.putExtra("MOIM_ID", event.getMoimId());
        intent.putExtra("MESSAGE_ID", event.getMessageId());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public void onRecvTREE_DEME(final TRoomMsgEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        final Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_DEME");
        intent.putExtra("TREE_EVENT", event);
        intent.putExtra("TREE_ID", event.getTreeId());
        intent.putExtra("MOIM_ID", event.getMoimId());
        intent.putExtra("MESSAGE_ID", event.getMessageId());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Cache update, moim-list request and member-list request share one try, so a failure skips
     * the remaining steps. The broadcast after the try is still sent.
     */
    @Override
    public void onRecvTREE_JIMO(final TRoomMsgEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        try {
            TreeCache.getInstance(this.context).initMoimJoinInfo(
                true,
                event.getTreeId(),
                event.getMoimId(),
                event.getAuthorCmn(),
                event.getAuthorId(),
                event.getAuthorName()
            );

            BrariNorNetHandler.getInstance(this.context).requestWGET_GET_MOIM_LIST(event.getTreeId());
            BrariNorNetHandler.getInstance(this.context).requestWGET_GET_MOIM_MEMBER_LIST(event.getTreeId(), event.getMoimId());
        } catch (final Exception exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(exception);
            }
        }

        final Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_JIMO");
        intent.putExtra("TREE_EVENT", event);
        intent.putExtra("TREE_ID", event.getTreeId());
        intent.putExtra("MOIM_ID", event.getMoimId());
        // Join and quit events carry the author's CMN instead of a MESSAGE_ID extra.
        intent.putExtra("CMN", event.getAuthorCmn());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public void onRecvTREE_PNME(final TRoomMsgEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        final Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_PNME");
        intent.putExtra("TREE_EVENT", event);
        intent.putExtra("TREE_ID", event.getTreeId());
        intent.putExtra("MOIM_ID", event.getMoimId());
        intent.putExtra("MESSAGE_ID", event.getMessageId());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Passes false with empty member id and name, unlike onRecvTREE_JIMO, which passes the event
     * author's. It also requests no list refresh.
     */
    @Override
    public void onRecvTREE_QTMO(final TRoomMsgEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        try {
            TreeCache.getInstance(this.context).initMoimJoinInfo(
                false,
                event.getTreeId(),
                event.getMoimId(),
                event.getAuthorCmn(),
                "",
                ""
            );
        } catch (final Exception exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(exception);
            }
        }

        final Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_QTMO");
        intent.putExtra("TREE_EVENT", event);
        intent.putExtra("TREE_ID", event.getTreeId());
        intent.putExtra("MOIM_ID", event.getMoimId());
        intent.putExtra("CMN", event.getAuthorCmn());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public void onRecvTREE_RDME(final TRoomMsgEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        final Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_RDME");
        intent.putExtra("TREE_EVENT", event);
        intent.putExtra("TREE_ID", event.getTreeId());
        intent.putExtra("MOIM_ID", event.getMoimId());
        intent.putExtra("MESSAGE_ID", event.getMessageId());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * A null msg returns before any notification, cache write or broadcast; authorId is checked
     * for null first.
     */
    @Override
    public void onRecvTREE_WTME(final long id, final long ignored0, final String authorId, final String authorName, final TRoomMsg msg) {
        Intrinsics.checkNotNullParameter(authorId, "authorId");
        if (msg == null) {
            return;
        }

        try {
            // Own messages skip the server cache timestamp and the notification, but still go
            // through JOIN/QUIT handling and the TREE_WTME broadcast.
            if (!msg.isMySelfMessage(this.context)) {
                final boolean isOnline = LoginUtils.getBrariNorUser(this.context).isPCClientOnlineNew();
                // Stores the message's UTC creation date before the notification is shown. If
                // either call throws, the catch below also skips the routing and broadcast.
                TreeCache.getInstance(this.context).saveServerTreeMsgCache(msg.createDateUTC);
                MsgNotiManager.getInstance(this.context).showTreeMsgNoti(
                    this.context,
                    0,
                    isOnline,
                    msg,
                    authorName
                );
            }

            final String contentType = msg.contentType;
            // areEqual tolerates a null contentType. Any value other than JOIN or QUIT goes
            // straight to the broadcast.
            if (Intrinsics.areEqual(contentType, "JOIN")) {
                this.handleJoinMsg(msg);
            } else if (Intrinsics.areEqual(contentType, "QUIT")) {
                this.handleQuitMsg(msg);
            }

            // Reached even when handleJoinMsg or handleQuitMsg fails, since both catch their own
            // exceptions.
            this.broadcastTreeWtme(msg);
        } catch (final Exception exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(exception);
            }
        }
    }

    /**
     * Always sends the RESPONSE_TREE_MESSAGE broadcast first, even when msg is null. For example,
     * resultCode 100 with a non-null msg yields two broadcasts, while resultCode 200 yields only
     * the response.
     */
    @Override
    public void onRecvWGET_WRITE_MESSAGE(final int resultCode, final String treeId, final String moimId, final String messageId, final String message, final TRoomMsg msg) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(message, "message");

        final Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MESSAGE");
        intent.putExtra("ACTION_COMMAND", "TREE_WRITE_MESSAGE");
        intent.putExtra("RESULT_CODE", resultCode);
        intent.putExtra("TREE_ID", treeId);
        intent.putExtra("MOIM_ID", moimId);
        intent.putExtra("MESSAGE_ID", messageId);
        intent.putExtra("Message", message);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

        if (msg == null) {
            return;
        }

        // On 100 the sender's own message is rebroadcast as TREE_WTME, so it reaches the same
        // receivers as incoming messages, without a notification.
        if (resultCode == 100) {
            this.broadcastTreeWtme(msg);
        }
    }

    /**
     * Throws on null, like the constructor, so the context field never becomes null through this
     * setter.
     */
    public final void setContext(final Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }
}

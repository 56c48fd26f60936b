/*
 * Turns server responses for bookmark, list, member-list, notification and quit requests into
 * calls on a MoimEventListener. Every handler first touches the pending request's RECEIVE_DATA
 * parameter. When the packet's error code is 100, it parses getBodyAll() with Gson into MoimSet,
 * MoimListData or MoimMemberListData and forwards the parsed fields. For any other code, or when
 * that step throws, it calls the listener from a fallback instead, using identifiers echoed from
 * the pending request's callback parameters with empty-string defaults, or a null list. The
 * listener field is shared by all handlers and can be swapped through its setter between calls.
 */
package app.net;

import android.content.Context;

import com.google.gson.Gson;
import com.drabenia.android.brarinor.lib.data.tree.MoimListData;
import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo;
import com.drabenia.android.brarinor.lib.data.tree.MoimMemberListData;
import com.drabenia.android.brarinor.lib.data.tree.MoimSet;

import java.util.ArrayList;

import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.CommandRouter;
import app.messenger.Packet;
import app.messenger.PendingRequest;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the Context and listener as public mutable fields; the constructor and setters reject null
 * for both, but direct writes to the fields bypass that check.
 */
public final class MoimTreeHandler {
   public Context context;
   public MoimEventListener treeMoimListener;

   public MoimTreeHandler(Context context, MoimEventListener treeMoimListener) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(treeMoimListener, "treeMoimListener");
      this.context = context;
      this.treeMoimListener = treeMoimListener;
   }

   public final Context getContext() {
      return this.context;
   }

   public final MoimEventListener getTreeMoimListener() {
      return this.treeMoimListener;
   }

   /**
    * Reports a bookmark change. Example: error code 100 with a body whose set info has treeId
    * null, moimId "m1" and action 2 yields onRecvWGET_MOIM_BOOKMARK(100, "", "m1", 2); any other
    * code skips straight to the request-parameter fallback.
    */
   public final void process_BOOKMARK_MOIM(Packet packet, CommandRouter.BaseRequest extra) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      PendingRequest request = packet.getCallbackMethod();
      if (request != null) {
         // the received data parameter is read but not used
         request.getStringCallbackParameter("RECEIVE_DATA");
      }

      try {
         if (packet.getErrorCode() == 100) {
            // Gson returns null for an empty body, and a null from getMoimSetInfo() also raises a
            // NullPointerException below; the catch turns either case into the fallback path.
            MoimSet moimSet = (new Gson()).fromJson(packet.getBodyAll(), MoimSet.class);
            MoimEventListener listener = this.treeMoimListener;
            int errorCode = packet.getErrorCode();
            String treeId = moimSet.getMoimSetInfo().getTreeId();
            if (treeId == null) {
               treeId = "";
            }

            String moimId = moimSet.getMoimSetInfo().getMoimId();
            if (moimId == null) {
               moimId = "";
            }

            listener.onRecvWGET_MOIM_BOOKMARK(errorCode, treeId, moimId, moimSet.getMoimSetInfo().getAction());
            // Returning here is what keeps the fallback below from firing a second callback after
            // a successful parse.
            return;
         }
      } catch (Exception e) {
         // This catches parse failures and also anything the listener throws, so a throwing
         // listener is called a second time from the fallback.
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

      // fall back to the parameters of the original request
      try {
         // Each parameter is re-fetched through getCallbackMethod() and null-checked, so a packet
         // without a pending request still produces a callback with empty identifiers. TREE_ACTION
         // arrives as text and is converted with NumberUtils.toInteger, passing -1 as the default;
         // a missing action reaches it as the empty string.
         request = packet.getCallbackMethod();
         String treeId = request != null ? request.getStringCallbackParameter("TREE_ID") : null;
         if (treeId == null) {
            treeId = "";
         }

         request = packet.getCallbackMethod();
         String moimId = request != null ? request.getStringCallbackParameter("MOIM_ID") : null;
         if (moimId == null) {
            moimId = "";
         }

         request = packet.getCallbackMethod();
         String action = request != null ? request.getStringCallbackParameter("TREE_ACTION") : null;
         if (action == null) {
            action = "";
         }

         this.treeMoimListener.onRecvWGET_MOIM_BOOKMARK(packet.getErrorCode(), treeId, moimId, NumberUtils.toInteger(action, -1));
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }

   /**
    * Reports the list for the tree named by the request's TREE_ID, which is read before the try so
    * the success and failure calls carry the same id. A body that Gson parses to null, such as an
    * empty one, gives a null list through the success call rather than the fallback.
    */
   public final void process_GET_MOIM_LIST(Packet packet, CommandRouter.BaseRequest extra) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      PendingRequest request = packet.getCallbackMethod();
      if (request != null) {
         // the received data parameter is read but not used
         request.getStringCallbackParameter("RECEIVE_DATA");
      }

      request = packet.getCallbackMethod();
      String treeId = request != null ? request.getStringCallbackParameter("TREE_ID") : null;
      if (treeId == null) {
         treeId = "";
      }

      try {
         if (packet.getErrorCode() == 100) {
            String bodyAll = packet.getBodyAll();
            MoimListData listData = (new Gson()).fromJson(bodyAll, MoimListData.class);
            ArrayList moimList;
            if (listData != null) {
               moimList = listData.getMoimList();
            } else {
               moimList = null;
            }

            this.treeMoimListener.onRecvWGET_GET_MOIM_LIST(packet.getErrorCode(), treeId, moimList);
            return;
         }
      } catch (Exception e) {
         // A malformed body (Gson throws on invalid JSON) or a listener exception lands here and
         // then falls through to the null-list call below.
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

      // Reached for any error code other than 100 and after a caught exception; the list argument
      // is always null here.
      this.treeMoimListener.onRecvWGET_GET_MOIM_LIST(packet.getErrorCode(), treeId, null);
   }

   /**
    * Works like the list handler but also echoes MOIM_ID from the request. The member list sits
    * two levels deep, and a null at either level (empty body, or a null member-info object) yields
    * a null list without taking the fallback.
    */
   public final void process_GET_MOIM_MEMBER_LIST(Packet packet, CommandRouter.BaseRequest extra) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      PendingRequest request = packet.getCallbackMethod();
      if (request != null) {
         // the received data parameter is read but not used
         request.getStringCallbackParameter("RECEIVE_DATA");
      }

      request = packet.getCallbackMethod();
      String treeId = request != null ? request.getStringCallbackParameter("TREE_ID") : null;
      if (treeId == null) {
         treeId = "";
      }

      request = packet.getCallbackMethod();
      String requestMoimId = request != null ? request.getStringCallbackParameter("MOIM_ID") : null;
      String moimId = "";

      // moimId is settled before anything in the try can throw, so the fallback call at the end
      // also carries the requested id, or "" when the request had none.
      try {
         if (requestMoimId != null) {
            moimId = requestMoimId;
         }

         if (packet.getErrorCode() == 100) {
            String bodyAll = packet.getBodyAll();
            MoimMemberListData memberListData = (new Gson()).fromJson(bodyAll, MoimMemberListData.class);
            MoimMemberListData.MoimMemberInfoData memberInfoData;
            if (memberListData != null) {
               memberInfoData = memberListData.getMoimMemberInfoData();
            } else {
               memberInfoData = null;
            }

            ArrayList<MoimMemberInfo> memberList;
            if (memberInfoData != null) {
               memberList = memberInfoData.getMoimMemberList();
            } else {
               memberList = null;
            }

            this.treeMoimListener.onRecvWGET_GET_MOIM_MEMBER_LIST(packet.getErrorCode(), treeId, moimId, memberList);
            return;
         }
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

      this.treeMoimListener.onRecvWGET_GET_MOIM_MEMBER_LIST(packet.getErrorCode(), treeId, moimId, null);
   }

   /**
    * Same flow and fallback as process_BOOKMARK_MOIM, but reports through
    * onRecvWGET_MOIM_NOTIFICATION, including the TREE_ACTION conversion with -1 as the default.
    */
   public final void process_MOIM_NOTIFICATION(Packet packet, CommandRouter.BaseRequest extra) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      PendingRequest request = packet.getCallbackMethod();
      if (request != null) {
         // the received data parameter is read but not used
         request.getStringCallbackParameter("RECEIVE_DATA");
      }

      try {
         if (packet.getErrorCode() == 100) {
            MoimSet moimSet = (new Gson()).fromJson(packet.getBodyAll(), MoimSet.class);
            MoimEventListener listener = this.treeMoimListener;
            int errorCode = packet.getErrorCode();
            String treeId = moimSet.getMoimSetInfo().getTreeId();
            if (treeId == null) {
               treeId = "";
            }

            String moimId = moimSet.getMoimSetInfo().getMoimId();
            if (moimId == null) {
               moimId = "";
            }

            listener.onRecvWGET_MOIM_NOTIFICATION(errorCode, treeId, moimId, moimSet.getMoimSetInfo().getAction());
            return;
         }
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

      // fall back to the parameters of the original request
      try {
         request = packet.getCallbackMethod();
         String treeId = request != null ? request.getStringCallbackParameter("TREE_ID") : null;
         if (treeId == null) {
            treeId = "";
         }

         request = packet.getCallbackMethod();
         String moimId = request != null ? request.getStringCallbackParameter("MOIM_ID") : null;
         if (moimId == null) {
            moimId = "";
         }

         request = packet.getCallbackMethod();
         String action = request != null ? request.getStringCallbackParameter("TREE_ACTION") : null;
         if (action == null) {
            action = "";
         }

         this.treeMoimListener.onRecvWGET_MOIM_NOTIFICATION(packet.getErrorCode(), treeId, moimId, NumberUtils.toInteger(action, -1));
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }

   /**
    * Same two-stage flow as the bookmark handler, except that no action is read or reported: a
    * quit callback carries only the error code, tree id and moim id.
    */
   public final void process_QUIT_MOIM(Packet packet, CommandRouter.BaseRequest extra) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      PendingRequest request = packet.getCallbackMethod();
      if (request != null) {
         // the received data parameter is read but not used
         request.getStringCallbackParameter("RECEIVE_DATA");
      }

      try {
         if (packet.getErrorCode() == 100) {
            MoimSet moimSet = (new Gson()).fromJson(packet.getBodyAll(), MoimSet.class);
            MoimEventListener listener = this.treeMoimListener;
            int errorCode = packet.getErrorCode();
            String treeId = moimSet.getMoimSetInfo().getTreeId();
            if (treeId == null) {
               treeId = "";
            }

            String moimId = moimSet.getMoimSetInfo().getMoimId();
            if (moimId == null) {
               moimId = "";
            }

            listener.onRecvWGET_MOIM_QUIT(errorCode, treeId, moimId);
            return;
         }
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

      // fall back to the parameters of the original request
      try {
         request = packet.getCallbackMethod();
         String treeId = request != null ? request.getStringCallbackParameter("TREE_ID") : null;
         if (treeId == null) {
            treeId = "";
         }

         request = packet.getCallbackMethod();
         String requestMoimId = request != null ? request.getStringCallbackParameter("MOIM_ID") : null;
         String moimId;
         if (requestMoimId == null) {
            moimId = "";
         } else {
            moimId = requestMoimId;
         }

         this.treeMoimListener.onRecvWGET_MOIM_QUIT(packet.getErrorCode(), treeId, moimId);
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }

   /**
    * Replaces the stored context; Intrinsics rejects null by throwing before the field changes.
    */
   public final void setContext(Context context) {
      Intrinsics.checkNotNullParameter(context, "<set-?>");
      this.context = context;
   }

   /**
    * Swaps the listener used by every later process_ call; null is rejected the same way.
    */
   public final void setTreeMoimListener(MoimEventListener treeMoimListener) {
      Intrinsics.checkNotNullParameter(treeMoimListener, "<set-?>");
      this.treeMoimListener = treeMoimListener;
   }
}

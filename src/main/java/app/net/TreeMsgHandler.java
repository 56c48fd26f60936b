/*
 * Maps team-room message packets onto EllaVioMessageEventListener, either as the reply to a write
 * request or as a pushed event. process_WRITE_MESSAGE echoes four callback parameters of the
 * pending request, tries to build a TRoomMsg from the body and calls the listener whatever the
 * error code. Most receive* handlers read fields from the routed command with getData and pass
 * most of them through PacketUtil.packetDecoding. They copy those fields into a fresh
 * TRoomMsgEvent and attach the joinHeader text as its event string. receiveTREE_WTME instead
 * passes raw values and a TRoomMsg built from BODY_ALL.
 */
package app.net;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsg;
import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsgEvent;

import java.util.ArrayList;

import org.json.JSONObject;

import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.CommandRouter;
import app.messenger.Packet;
import app.messenger.PendingRequest;
import app.prefs.LoginUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns team-room message packets into EllaVioMessageEventListener callbacks. The receive*
 * handlers only act on error code 100. Any exception, including a required field that is null, is
 * logged and drops the event without a callback.
 */
public final class TreeMsgHandler {
   /**
    * Read only by receiveTREE_BMME, which hands it to LoginUtils to look up the logged-in user.
    */
   public final Context context;
   public final EllaVioMessageEventListener treeMsgListener;

   public TreeMsgHandler(Context context, EllaVioMessageEventListener treeMsgListener) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(treeMsgListener, "treeMsgListener");
      this.context = context;
      this.treeMsgListener = treeMsgListener;
   }

   /** Joins the packet header fields with single spaces. */
   public final String joinHeader(Packet packet) {
      // Example: a header of ["A", "B", "C"] becomes "A B C", and an empty header gives "". A null
      // header list throws inside the try and also yields "", so callers never get null from here.
      try {
         StringBuilder builder = new StringBuilder();
         ArrayList<String> header = packet.getHeader();
         int index = 0;

         for(int size = header.size(); index < size; ++index) {
            // The separator goes before every element except the first, so the result has no
            // leading or trailing space.
            if (index != 0) {
               builder.append(" ");
            }

            builder.append(header.get(index));
         }

         String joined = builder.toString();
         Intrinsics.checkNotNullExpressionValue(joined, "toString(...)");
         return joined;
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }

         return "";
      }
   }

   /**
    * Handles the reply to a message write. The four identifiers come from the pending request
    * rather than the reply, and each defaults to "" when the request or the parameter is missing.
    * Unlike the receive* handlers, it does not check the error code.
    */
   public final void process_WRITE_MESSAGE(Packet packet, CommandRouter.BaseRequest extra) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      PendingRequest request = packet.getCallbackMethod();
      String parameter;
      if (request != null) {
         parameter = request.getStringCallbackParameter("TREE_ID");
      } else {
         parameter = null;
      }

      String treeId = parameter;
      if (parameter == null) {
         treeId = "";
      }

      // parameter is reused as scratch for every lookup, so each value is copied into its own
      // variable before the next lookup overwrites it.
      request = packet.getCallbackMethod();
      if (request != null) {
         parameter = request.getStringCallbackParameter("MOIM_ID");
      } else {
         parameter = null;
      }

      String moimId = parameter;
      if (parameter == null) {
         moimId = "";
      }

      request = packet.getCallbackMethod();
      if (request != null) {
         parameter = request.getStringCallbackParameter("MESSAGE_ID");
      } else {
         parameter = null;
      }

      String messageId = parameter;
      if (parameter == null) {
         messageId = "";
      }

      request = packet.getCallbackMethod();
      if (request != null) {
         parameter = request.getStringCallbackParameter("MESSAGE");
      } else {
         parameter = null;
      }

      String messageText = parameter;
      if (parameter == null) {
         messageText = "";
      }

      TRoomMsg message;
      // Only the nested "body" object is kept: optJSONObject returns null when that key is absent
      // or not an object, which gives a null message, while unparsable JSON or a failing TRoomMsg
      // constructor throws and is caught with the same result.
      try {
         String bodyAll = packet.getBodyAll();
         JSONObject body = new JSONObject(bodyAll).optJSONObject("body");
         if (body != null) {
            message = new TRoomMsg(body.toString());
         } else {
            message = null;
         }
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
         message = null;
      }

      // The listener call sits outside the try, so it runs for every error code, with a null
      // message whenever no body could be parsed, and anything it throws reaches the caller.
      EllaVioMessageEventListener listener = this.treeMsgListener;
      int errorCode = packet.getErrorCode();
      listener.onRecvWGET_WRITE_MESSAGE(errorCode, treeId, moimId, messageId, messageText, message);
   }

   /**
    * Builds an event whose author fields are the current login's CMN, id and name from LoginUtils,
    * not values carried in the packet. MOIM_ID and MESSAGE_ID are decoded with
    * PacketUtil.packetDecoding, while TREE_ID and MESSAGE_ACTION are used as received.
    */
   public final void receiveTREE_BMME(Packet packet, CommandRouter.BaseRequest commandData) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      Intrinsics.checkNotNullParameter(commandData, "commandData");
      Context context = this.context;

      try {
         if (packet.getErrorCode() != 100) {
            return;
         }

         String treeId = commandData.getData("TREE_ID");
         String moimId = PacketUtil.packetDecoding(commandData.getData("MOIM_ID"));
         String messageId = PacketUtil.packetDecoding(commandData.getData("MESSAGE_ID"));
         String loginCmn = LoginUtils.getLoginCMN(context);
         String loginId = LoginUtils.getLoginId(context);
         String loginName = LoginUtils.getLoginName(context);
         String action = commandData.getData("MESSAGE_ACTION");
         TRoomMsgEvent event = new TRoomMsgEvent();
         // Each checkNotNull throws NullPointerException on a missing value, so the first null
         // field aborts the event before the listener is called.
         Intrinsics.checkNotNull(treeId);
         event.setTreeId(treeId);
         Intrinsics.checkNotNull(moimId);
         event.setMoimId(moimId);
         Intrinsics.checkNotNull(messageId);
         event.setMessageId(messageId);
         Intrinsics.checkNotNull(loginCmn);
         event.setAuthorCmn(loginCmn);
         Intrinsics.checkNotNull(loginId);
         event.setAuthorId(loginId);
         Intrinsics.checkNotNull(loginName);
         event.setAuthorName(loginName);
         Intrinsics.checkNotNull(action);
         event.setAction(action);
         // joinHeader catches its own failures and returns "", so this step cannot abort the
         // event.
         event.setEventStr(this.joinHeader(packet));
         this.treeMsgListener.onRecvTREE_BMME(event);
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorCause("", e);
         }
      }

   }

   /**
    * Carries only the tree, moim and message ids, and leaves the event's author and action fields
    * unset. The fields are decoded the same way as in receiveTREE_RDME.
    */
   public final void receiveTREE_DEME(Packet packet, CommandRouter.BaseRequest commandData) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      Intrinsics.checkNotNullParameter(commandData, "commandData");

      try {
         if (packet.getErrorCode() != 100) {
            return;
         }

         String treeId = commandData.getData("TREE_ID");
         String moimId = PacketUtil.packetDecoding(commandData.getData("MOIM_ID"));
         String messageId = PacketUtil.packetDecoding(commandData.getData("MESSAGE_ID"));
         TRoomMsgEvent event = new TRoomMsgEvent();
         Intrinsics.checkNotNull(treeId);
         event.setTreeId(treeId);
         Intrinsics.checkNotNull(moimId);
         event.setMoimId(moimId);
         Intrinsics.checkNotNull(messageId);
         event.setMessageId(messageId);
         event.setEventStr(this.joinHeader(packet));
         this.treeMsgListener.onRecvTREE_DEME(event);
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorCause("", e);
         }
      }

   }

   /**
    * Fills the author fields from the packet's CMN, ID and NAME entries, all decoded, and sets no
    * message id or action. Its body matches receiveTREE_QTMO except for the listener method it
    * calls.
    */
   public final void receiveTREE_JIMO(Packet packet, CommandRouter.BaseRequest commandData) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      Intrinsics.checkNotNullParameter(commandData, "commandData");

      try {
         if (packet.getErrorCode() != 100) {
            return;
         }

         String treeId = commandData.getData("TREE_ID");
         String moimId = PacketUtil.packetDecoding(commandData.getData("MOIM_ID"));
         String cmn = PacketUtil.packetDecoding(commandData.getData("CMN"));
         String id = PacketUtil.packetDecoding(commandData.getData("ID"));
         String name = PacketUtil.packetDecoding(commandData.getData("NAME"));
         TRoomMsgEvent event = new TRoomMsgEvent();
         Intrinsics.checkNotNull(treeId);
         event.setTreeId(treeId);
         Intrinsics.checkNotNull(moimId);
         event.setMoimId(moimId);
         Intrinsics.checkNotNull(cmn);
         event.setAuthorCmn(cmn);
         Intrinsics.checkNotNull(id);
         event.setAuthorId(id);
         Intrinsics.checkNotNull(name);
         event.setAuthorName(name);
         event.setEventStr(this.joinHeader(packet));
         this.treeMsgListener.onRecvTREE_JIMO(event);
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorCause("", e);
         }
      }

   }

   /**
    * The fullest event: all seven fields, with every value but TREE_ID decoded, including
    * MESSAGE_ACTION, which receiveTREE_BMME uses undecoded. Author fields come from AUTHOR_CMN,
    * AUTHOR_ID and AUTHOR_NAME in the packet.
    */
   public final void receiveTREE_PNME(Packet packet, CommandRouter.BaseRequest commandData) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      Intrinsics.checkNotNullParameter(commandData, "commandData");

      try {
         if (packet.getErrorCode() != 100) {
            return;
         }

         String treeId = commandData.getData("TREE_ID");
         String moimId = PacketUtil.packetDecoding(commandData.getData("MOIM_ID"));
         String messageId = PacketUtil.packetDecoding(commandData.getData("MESSAGE_ID"));
         String authorCmn = PacketUtil.packetDecoding(commandData.getData("AUTHOR_CMN"));
         String authorId = PacketUtil.packetDecoding(commandData.getData("AUTHOR_ID"));
         String authorName = PacketUtil.packetDecoding(commandData.getData("AUTHOR_NAME"));
         String action = PacketUtil.packetDecoding(commandData.getData("MESSAGE_ACTION"));
         TRoomMsgEvent event = new TRoomMsgEvent();
         Intrinsics.checkNotNull(treeId);
         event.setTreeId(treeId);
         Intrinsics.checkNotNull(moimId);
         event.setMoimId(moimId);
         Intrinsics.checkNotNull(messageId);
         event.setMessageId(messageId);
         Intrinsics.checkNotNull(authorCmn);
         event.setAuthorCmn(authorCmn);
         Intrinsics.checkNotNull(authorId);
         event.setAuthorId(authorId);
         Intrinsics.checkNotNull(authorName);
         event.setAuthorName(authorName);
         Intrinsics.checkNotNull(action);
         event.setAction(action);
         event.setEventStr(this.joinHeader(packet));
         this.treeMsgListener.onRecvTREE_PNME(event);
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorCause("", e);
         }
      }

   }

   /**
    * Same fields and decoding as receiveTREE_JIMO, reported through onRecvTREE_QTMO.
    */
   public final void receiveTREE_QTMO(Packet packet, CommandRouter.BaseRequest commandData) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      Intrinsics.checkNotNullParameter(commandData, "commandData");

      try {
         if (packet.getErrorCode() != 100) {
            return;
         }

         String treeId = commandData.getData("TREE_ID");
         String moimId = PacketUtil.packetDecoding(commandData.getData("MOIM_ID"));
         String cmn = PacketUtil.packetDecoding(commandData.getData("CMN"));
         String id = PacketUtil.packetDecoding(commandData.getData("ID"));
         String name = PacketUtil.packetDecoding(commandData.getData("NAME"));
         TRoomMsgEvent event = new TRoomMsgEvent();
         Intrinsics.checkNotNull(treeId);
         event.setTreeId(treeId);
         Intrinsics.checkNotNull(moimId);
         event.setMoimId(moimId);
         Intrinsics.checkNotNull(cmn);
         event.setAuthorCmn(cmn);
         Intrinsics.checkNotNull(id);
         event.setAuthorId(id);
         Intrinsics.checkNotNull(name);
         event.setAuthorName(name);
         event.setEventStr(this.joinHeader(packet));
         this.treeMsgListener.onRecvTREE_QTMO(event);
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorCause("", e);
         }
      }

   }

   /**
    * Same three ids and decoding as receiveTREE_DEME, reported through onRecvTREE_RDME.
    */
   public final void receiveTREE_RDME(Packet packet, CommandRouter.BaseRequest commandData) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      Intrinsics.checkNotNullParameter(commandData, "commandData");

      try {
         if (packet.getErrorCode() != 100) {
            return;
         }

         String treeId = commandData.getData("TREE_ID");
         String moimId = PacketUtil.packetDecoding(commandData.getData("MOIM_ID"));
         String messageId = PacketUtil.packetDecoding(commandData.getData("MESSAGE_ID"));
         TRoomMsgEvent event = new TRoomMsgEvent();
         Intrinsics.checkNotNull(treeId);
         event.setTreeId(treeId);
         Intrinsics.checkNotNull(moimId);
         event.setMoimId(moimId);
         Intrinsics.checkNotNull(messageId);
         event.setMessageId(messageId);
         event.setEventStr(this.joinHeader(packet));
         this.treeMsgListener.onRecvTREE_RDME(event);
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorCause("", e);
         }
      }

   }

   /**
    * Builds no TRoomMsgEvent and does not use joinHeader; it passes numeric and text values
    * straight to onRecvTREE_WTME.
    */
   public final void receiveTREE_WTME(Packet packet, CommandRouter.BaseRequest commandData) {
      Intrinsics.checkNotNullParameter(packet, "packet");
      Intrinsics.checkNotNullParameter(commandData, "commandData");

      try {
         if (packet.getErrorCode() == 100) {
            // MOIM_ID and NEWMSG_DATE are parsed to long through NumberUtils.toLong with -1L
            // passed as the default. Unlike the other handlers, the moim id is numeric here and is
            // not run through packetDecoding.
            long moimId = NumberUtils.toLong(commandData.getData("MOIM_ID"), -1L);
            long newMessageDate = NumberUtils.toLong(commandData.getData("NEWMSG_DATE"), -1L);
            String authorId = PacketUtil.packetDecoding(commandData.getData("AUTHOR_ID"));
            // Only authorId is null-checked below; noti is passed on as packetDecoding returned
            // it.
            String noti = PacketUtil.packetDecoding(commandData.getData("NOTI"));
            // The message is built from the raw BODY_ALL command entry rather than from
            // packet.getBodyAll(); if the constructor throws, the catch below logs it and no
            // callback is made.
            TRoomMsg message = new TRoomMsg(commandData.getData("BODY_ALL"));
            EllaVioMessageEventListener listener = this.treeMsgListener;
            Intrinsics.checkNotNull(authorId);
            listener.onRecvTREE_WTME(moimId, newMessageDate, authorId, noti, message);
         }
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorCause("", e);
         }
      }

   }
}

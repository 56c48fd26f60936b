/*
 * Turns server protocol responses into app actions: each callback either hands a successful
 * payload to NoteDataBuilder or ChatDataBuilder, or sends a LocalBroadcastManager intent that
 * reports the result code to in-process receivers. A result code of 100 is the success case in
 * most handlers; any other code is usually broadcast without a payload. Several handlers read
 * routing data from a sendDt or sender string split into fields by splitFields, so the requester
 * must put the expected fields there. The room-list and note-list handlers also set persistent
 * "first sync finished" flags in MsgPreference.
 */
package app.buddy2;

import android.content.Context;
import android.content.Intent;

import app.meldenia.ChatRoomDbManager;
import app.meldenia.NoteDatabase;
import app.async.CoroutineAsyncTask;
import app.async.NumberUtils;
import app.async.StringUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.intent.IntentFactory;
import app.log.AppLogger;
import app.log.LogConfig;
import app.net.MessageEventListener;
import app.note.ChatDataBuilder;
import app.note.NoteDataBuilder;
import app.prefs.MsgPreference;

import com.drabenia.android.brarinor.lib.data.message.BeforeMessageListData;
import com.drabenia.android.brarinor.lib.data.message.BeforeMessageRoomData;
import com.drabenia.android.brarinor.lib.data.message.BrariNorChat;
import com.drabenia.android.brarinor.lib.data.message.BrariNorMessage;
import com.drabenia.android.brarinor.lib.data.message.BrariNorMessageGroupBundleListResult;
import com.drabenia.android.brarinor.lib.data.message.BrariNorMessageGroupListResult;
import com.drabenia.android.brarinor.lib.data.message.BrariNorMessageRoom;
import com.drabenia.android.brarinor.lib.data.user.OneIDInfo;
import com.drabenia.android.brarinor.lib.data.user.ProfileImageInfo;
import com.drabenia.android.brarinor.lib.data.user.ProfileNickNameInfo;

import java.util.ArrayList;

public class UcResponseReceiver extends UcProtocolReceiver implements MessageEventListener {

	/**
	 * Shared by every handler and by ReadConfirmTask to reach the builder, database and preference
	 * singletons and the LocalBroadcastManager instance.
	 */
	public final Context context;

	public UcResponseReceiver(Context context) {
		this.context = context;
	}

	/**
	 * Accepted and dropped: no broadcast or builder call follows, so nothing in the app hears
	 * about this response.
	 */
	@Override
	public void onRecvALRM_NTRD(String sender, String data) {
	}
	
	@Override
	public void onRecvCMSG(int resultCode, String sender, long receivedDt, String roomSeq, String sendDt, String encoding, String[] bodyKey, String note) {
		// The third field of the sender becomes the family value passed to the builder. If there
		// are fewer than three fields, or NumberUtils.toInteger falls back, 17 is used; for
		// example, a sender split into two fields yields 17.
		String[] strArray = splitFields(sender);
		int family = 17;
		if (strArray != null && strArray.length >= 3) {
			family = NumberUtils.toInteger(strArray[2], 17);
		}
		
		// fourth field of the sender, if present
		String charInfo = null;
		// The character info is read only when the sender has more than three fields, so a
		// three-field sender gives a parsed family but a null charInfo.
		if (!StringUtil.isNullOrBlank(sender)) {
			strArray = splitFields(sender);
			if (strArray != null && strArray.length > 3) {
				charInfo = strArray[3];
			}
		}
		
		NoteDataBuilder.getInstance(context).receiveCMSG(resultCode, sender, receivedDt, roomSeq, sendDt, encoding, bodyKey, note, family, charInfo);
	}

	@Override
	public void onRecvRCHT_MMSG(int resultCode, BrariNorChat roomInfo) {
		// Failures carry only RESULT_CODE, with no chat data. Code 100 skips the broadcast
		// entirely and leaves the follow-up to the ChatDataBuilder.
		if (resultCode != 100) {
			Intent intent = new Intent();
			intent.setAction("com.drabenia.android.brarinor.uc.action.RECEIVE_NEW_CHAT_MESSAGE");
			intent.putExtra("RESULT_CODE", resultCode);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} else {
			ChatDataBuilder.getInstance(context).buildRCHT_MMSG(roomInfo);
		}	
	}
	
	@Override
	public void onRecvSCHT_BDY2(int resultCode, String sender, ArrayList<BrariNorChat> chatInfoArr) {
		if (LogConfig.LOG_ENABLE) {
			onReceive(resultCode, "SCHT_BDY2", sender);
		}
		
		// Receivers of RESPONSE_MESSAGE tell responses apart by ACTION_COMMAND, and here that is
		// CHAT_MESSAGE_LIST. This broadcast is sent only on failure; on success the list goes
		// straight to the builder.
		if (resultCode != 100) {
			Intent intent = new Intent();
			intent.setAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE");
			intent.putExtra("ACTION_COMMAND", "CHAT_MESSAGE_LIST");
			intent.putExtra("RESULT_CODE", resultCode);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} else {
			ChatDataBuilder.getInstance(context).buildSCHT_BDY2(sender, chatInfoArr);
		}
	}	

	@Override
	public void onRecvSCHT_LIST(int resultCode, String sender, ArrayList<BrariNorMessageRoom> bodyInfo) {

		if (LogConfig.LOG_ENABLE) {
			onReceive(resultCode, "SCHT_LIST", sender);
		}
		
		// First-time room list sync arrives in pages of 20. Only a response with code 100 can set
		// the finished flag.
		if (resultCode == 100 && !MsgPreference.getInstance(context).isFinishSCHTSync(context)) {
			AppLogger.logDebug("ReceiveUCProtocol", "================ \uba67\ub3fc\uc9c0\uc5d0\uc11c SCHT_LIST \ucc98\ub9ac...", "SCHT_LIST \uc53d\ud06c\ub97c \ud55c\ubc88\uc740 \ud574\uc57c \ud558\ub294 \ucf00\uc774\uc2a4\uc5ec\uc11c \uc751\ub2f5 \ubc1b\uc74c");
			
			if (bodyInfo == null || bodyInfo.size() == 0) {
				AppLogger.logDebug("ReceiveUCProtocol", "================ \uba67\ub3fc\uc9c0\uc5d0\uc11c SCHT_LIST \ucc98\ub9ac...", "SCHT_LIST \ub354\uc774\uc0c1 \uac00\uc838\uc62c\uac8c \uc5c6\uc73c\ubbc0\ub85c \uc774\uc81c \uc548\ud574\ub3c4 \ub41c\ub2e4\uace0 \ub123\uae30");
				MsgPreference.getInstance(context).setFinishSCHTSync(context, true);
			} else if (bodyInfo.size() != 20) {// 한번은 했으므로 이거면 된다
				AppLogger.logDebug("ReceiveUCProtocol", "================ \uba67\ub3fc\uc9c0\uc5d0\uc11c SCHT_LIST \ucc98\ub9ac...", "SCHT_LIST \uc53d\ud06c \ud55c\ubc88\uc740 \ud588\uace0 20\uac1c \ub2e4 \uc548\ucc44\uc6cc\uc84c\uc73c\ub2c8 \uc774\uc81c \ub05d\ub0b4\ub3c4 \ub428");
				MsgPreference.getInstance(context).setFinishSCHTSync(context, true);
			} else {
				AppLogger.logDebug("ReceiveUCProtocol", "================ \uba67\ub3fc\uc9c0\uc5d0\uc11c SCHT_LIST \ucc98\ub9ac...", "SCHT_LIST \uc53d\ud06c \ud55c\ubc88\uc740 \ud588\ub294\ub370 20\uac1c \ub2e4 \ucc44\uc6cc\uc838\uc11c \ub354 \uc788\ub294\uac70 \uac19\uc73c\ub2c8 \uacc4\uc18d \ud574\ubcf4\uae30");
			}
		} else {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logDebug("ReceiveUCProtocol", "================ \uba67\ub3fc\uc9c0\uc5d0\uc11c SCHT_LIST \ucc98\ub9ac...", "SCHT_LIST \uc53d\ud06c\ub97c \ud55c\ubc88\uc740 \ud588\uae30 \ub54c\ubb38\uc5d0 \ub354\uc774\uc0c1 \uc548\ud574\ub3c4 \ub41c\ub2e4");
			}
		}
		

		// Runs whatever the sync block decided. A non-100 code sends CHAT_ROOM_LIST with the code.
		// Code 100 always hands the list to buildSCHT_LIST, even when it is empty.
		if (resultCode != 100) {
			Intent intent = new Intent();
			intent.setAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE");
			intent.putExtra("ACTION_COMMAND", "CHAT_ROOM_LIST");
			intent.putExtra("RESULT_CODE", resultCode);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} else {
			AppLogger.logErrorValues("ReceiveUCProtocol", "================ SCHT_LIST \ucc98\ub9ac \uc2dc\uc791...................");
			ChatDataBuilder.getInstance(context).buildSCHT_LIST(bodyInfo);
			AppLogger.logErrorValues("ReceiveUCProtocol", "================ SCHT_LIST \ucc98\ub9ac \ub05d...................");
		}
	}	
	
	@Override
	public void onRecvSCHT_MMSG(int resultCode, String noteLen, String chatRoomSeq, long userNo, long subId, String[] body2,
			long receivedTime) {
		
		// For code 341 the message fields are not used. Instead the most recent check sequence
		// stored for the room is read from ChatRoomDbManager, and the message body is requested
		// again from that point.
		if (resultCode == 341) {
			String checkSeq = ChatRoomDbManager.getInstance(context).getRecentChatCheckSeq(chatRoomSeq);
			
			ChatDataBuilder.getInstance(context).requestSCHT_BODY(checkSeq, subId, chatRoomSeq);
		} else {
			// Only the second field of noteLen is forwarded. If it splits into fewer than two
			// fields, an empty string is passed rather than null.
			String[] strArray = splitFields(noteLen);
			String field = (strArray != null && strArray.length >= 2) ? strArray[1] : "";
			
			ChatDataBuilder.getInstance(context).buildSCHT_MMSG(resultCode, field, chatRoomSeq, userNo, subId, body2, receivedTime);
		}	
	}	

  /**
   * Accepted and dropped without any broadcast.
   */
  @Override
    public void onRecvSTAT(int resultCode, String note) {
  	
  	}
	
	@Override
	public void onRecvWGET_CHAT_BODY(int resultCode, String sendDt, BeforeMessageListData beforeMessageBody) {
		// Unlike most other handlers, this one broadcasts on both success and failure. The
		// BeforeChatList extra is attached whatever the result code.
		Intent intent = IntentFactory.createIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", "ACTION_COMMAND", "BEFORE_CHAT_LIST", "RESULT_CODE");
		intent.putExtra("BeforeChatList", beforeMessageBody);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
  @Override
  public void onRecvWGET_CHAT_DEL(int resultCode, String sendDt) {
  	Intent intent = IntentFactory.createIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", "ACTION_COMMAND", "CHAT_DELETE", "RESULT_CODE");
  	LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }
	
	@Override
	public void onRecvWGET_CHAT_LIST(int resultCode, String sendDt, ArrayList<BeforeMessageRoomData> roomList) {
		// The room list is attached as a parcelable list even when the result code is not 100.
		// Receivers must check the result code before trusting the list.
		Intent intent = IntentFactory.createIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", "ACTION_COMMAND", "BEFORE_CHAT_ROOM_LIST", "RESULT_CODE");
		intent.putParcelableArrayListExtra("BeforeChatRoomList", roomList);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
  @Override
  public void onRecvWGET_CHAT_SLIST(int resultCode, String sendDt, int prePage, int currPage, int nextPage, ArrayList<BeforeMessageRoomData> beforeMessageList) {
  	// The server's paging values go out unchanged as Page, PrevPage and NextPage, so the receiver
  	// decides whether to ask for another page.
  	Intent intent = IntentFactory.createIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", "ACTION_COMMAND","BEFORE_CHAT_SEARCH_ROOM_LIST", "RESULT_CODE");
  	intent.putExtra("Page", currPage);
  	intent.putExtra("PrevPage", prePage);
  	intent.putExtra("NextPage", nextPage);
  	intent.putParcelableArrayListExtra("BeforeChatRoomList", beforeMessageList);
  	LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }	
  
  @Override
  public void onRecvWGET_GET_CLOSED_INFO(int resultCode, String sendDt, ArrayList<OneIDInfo> oneIDInfoList) {
  	// sendDt carries routing for the reply: its first field becomes the intent action and its
  	// second the ACTION_COMMAND. With fewer than two fields nothing is broadcast, and the
  	// requester is never told.
  	String[] strCmd = splitFields(sendDt);
  	if ((strCmd != null) && (strCmd.length > 1)) {
  		Intent intent = new Intent(strCmd[0]);
  		intent.putExtra("ACTION_COMMAND", strCmd[1]);
  		intent.putExtra("RESULT_CODE", resultCode);
  		// An ArrayList passed to putExtra resolves to the Serializable overload, not the
  		// parcelable-list one used by the neighbouring handlers. Receivers must read it with the
  		// matching getter.
  		intent.putExtra("OneIDInfo", oneIDInfoList);
  		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  	}
  }
  
  @Override
  public void onRecvWGET_GET_NICK_HISTORY(int resultCode, String sendDt, ArrayList<ProfileNickNameInfo> infoList) {
  	String[] strCmd = splitFields(sendDt);
  	if ((strCmd != null) && (strCmd.length > 1)) {
  		Intent intent = new Intent(strCmd[0]);
  		intent.putExtra("ACTION_COMMAND", strCmd[1]);
  		intent.putExtra("RESULT_CODE", resultCode);
  		// The nickname list is attached only on success and only when it is non-null. A receiver
  		// that gets no ProfileNickNameInfos extra should treat that as failure or as no data.
  		if ((resultCode == 100) && (infoList != null)) {
  			intent.putParcelableArrayListExtra("ProfileNickNameInfos", infoList);
  		}
  		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  	}
  }
  
  @Override
  public void onRecvWGET_IMG_DELETE(int resultCode, String sendDt) {
  	// Same routing as the other sendDt-addressed handlers: action and command come from the first
  	// two fields, and the result code is the only payload.
  	String[] strCmd = splitFields(sendDt);
  	if ((strCmd != null) && (strCmd.length > 1)) {
  		Intent intent = new Intent(strCmd[0]);
  		intent.putExtra("ACTION_COMMAND", strCmd[1]);
  		intent.putExtra("RESULT_CODE", resultCode);
  		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  	}
  }
  
  @Override
  public void onRecvWGET_IMG_LINK_CHANGE(int resultCode, String sendDt) {
  	String[] strCmd = splitFields(sendDt);
  	if ((strCmd != null) && (strCmd.length > 1)) {
  		Intent intent = new Intent(strCmd[0]);
  		intent.putExtra("ACTION_COMMAND", strCmd[1]);
  		intent.putExtra("RESULT_CODE", resultCode);
  		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  	}
  }
  
	@Override
  public void onRecvWGET_IMG_PROF_LIST(int resultCode, String sendDt, ArrayList<ProfileImageInfo> imageList) {
  	String[] strCmd = splitFields(sendDt);
  	if ((strCmd != null) && (strCmd.length > 1)) {
  		Intent intent = new Intent(strCmd[0]);
  		intent.putExtra("ACTION_COMMAND", strCmd[1]);
  		intent.putExtra("RESULT_CODE", resultCode);
  		// As with the nickname history, ProfileImageInfos is present only for code 100 with a
  		// non-null list.
  		if ((resultCode == 100) && (imageList != null)) {
  			intent.putParcelableArrayListExtra("ProfileImageInfos", imageList);
  		}
  		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  	}
  }	

  /**
   * Accepted and dropped without any broadcast.
   */
  @Override
  public void onRecvWGET_NOTE_LIST_BY_GROUP(int resultCode, String sendDt, BrariNorMessageGroupListResult[] messageListResult)
	{
  	
  }  
  
  @Override
  public void onRecvWGET_NOTE_LIST_BY_MEMBER(int resultCode, String sendDt, BrariNorMessage[] nateMessage) {
  	String strCmd = null;
  	// The command taken from the second field of sendDt names what the reply answers. It stays
  	// null when sendDt has fewer than two fields, and that null is then passed on both to the
  	// failure broadcast and to the builder.
  	String[] strTmp = splitFields(sendDt);
  	if ((strTmp != null) && (strTmp.length > 1)) {
  		strCmd = strTmp[1];
  	}
  	
  	if (resultCode != 100) {
  		Intent intent = IntentFactory.createIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", "ACTION_COMMAND", strCmd, "RESULT_CODE");
  		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  	} else {
  		NoteDataBuilder.getInstance(context).receiveRNOTE_LIST_OfEmptyRoom(strCmd, nateMessage);
  	}
  }

  /**
   * These four count, body and list responses are accepted and dropped without any broadcast.
   */
  @Override
  public void onRecvWGET_NOTE_BODY(int resultCode, String sendDt, char noteType, String field1, String field2, String field3, String field4) {    
  }

  @Override
  public void onRecvWGET_NOTE_COUNT(int resultCode, String sendDt, int count) {    
  }  

  @Override
  public void onRecvWGET_NOTE_LCOUNT(int resultCode, String sendDt, int count) {
  }  

  @Override
  public void onRecvWGET_NOTE_LIST(int resultCode, String sendDt, int value1, int value2, boolean flag, int value3, String[] items) {   
  }   
  
  @Override
  public void onRecvWGET_READ_CONFIRM(int resultCode, String sendDt, ArrayList<String[]> confirmList) {
  	Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE_READ_CONFIRM");
  	// On success the intent has no extras at all, and confirmList is not forwarded. Receivers can
  	// only detect failure by the presence of RESULT_CODE.
  	if (resultCode != 100) {
  		intent.putExtra("RESULT_CODE", resultCode);
  	}
  	LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }  

  @Override
  public void onRecvWGET_NOTE_DEL(int resultCode, String sendDt, int count) {
  	// Always broadcast, with both the result code and the count, whatever the result.
  	Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE_DELETE");
  	intent.putExtra("RESULT_CODE", resultCode);
  	intent.putExtra("COUNT", count);
  	LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }  

  /**
   * Accepted and dropped without any broadcast.
   */
  @Override
  public void onRecvWGET_NOTE_SLIST_GROUP(int resultCode, String sendDt, BrariNorMessageGroupBundleListResult[] results) {   
  }   

  @Override
  public void onRecvWGET_RNOTE_LIST(int resultCode, String sendDt, BrariNorMessage[] messages)
  {
      if (LogConfig.LOG_ENABLE) {
          onReceive(resultCode, "RNOTE_LIST", sendDt);
      }
      
      // A null or blank sendDt ends the handler with no broadcast and no builder call.
      if (!StringUtil.isNullOrBlank(sendDt)) {
          String[] strArray = splitFields(sendDt);
          if (strArray == null) {
              return;
          }

          if (LogConfig.LOG_ENABLE && strArray.length > 1) {
          	AppLogger.logDebug("ReceiveUCProtocol", "onRecvWGET_RNOTE_LIST \uc5b4\ub5a4 \uc694\uccad\uc5d0 \uc758\ud574 \uac00\uc838\uc628 \uc544\uc774\uc778\uac00...", "strArray[1] ::", strArray[1]);
          }          
          // Three or more fields route by the command in the second field. A command that matches
          // neither value below is dropped silently. One or two fields fall through to the plain
          // list path in the else branch.
          if (strArray.length >= 3) {
              if (strArray[1].equals("NOTE_RECENT_BY_BACKWARD")) {
        	      if (resultCode != 100) {
        	          Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_RECENT_MESSAGE_LIST");
        	          intent.putExtra("RESULT_CODE", resultCode);
        	      	  LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        	      } else {
    	      		if (LogConfig.LOG_ENABLE) {
    	      			AppLogger.logDebug("ReceiveUCProtocol", "onRecvNoteRecentList() period ::", strArray[2]);
    	      		}
        	   		// The raw third field is passed on as a string here. The login variant below
        	   		// parses it to an int instead, with -1 if parsing fails.
        	   		NoteDataBuilder.getInstance(context).receiveRNOTE_LIST_ByBackward(sendDt, messages, strArray[2]);
        	      }
              } else if (strArray[1].equals("NOTE_RECENT_BY_BACKWARD_FOR_LOGIN")) {
            	  int period = NumberUtils.toInteger(strArray[2], -1);
            	  if (LogConfig.LOG_ENABLE) {
            		  AppLogger.logDebug("ReceiveUCProtocol", "onRecvNoteRecentList() period ::", period);
            	  }
            	  // The login variant does not check the result code, so failed responses also
            	  // reach receiveRNOTE_LIST_AfterLogin.
            	  NoteDataBuilder.getInstance(context).receiveRNOTE_LIST_AfterLogin(sendDt, messages, period);
              }
          } else {
        	  if (LogConfig.LOG_ENABLE) {
        		AppLogger.logDebug("ReceiveUCProtocol", "onRecvNoteRecentList() RESPONSE_RECENT_MESSAGE_LIST");
        	  }

        		// Same first-sync rule as for room lists, applied to the note flag. A page of
        		// exactly 20 messages leaves the flag unset; an empty, null or shorter page sets
        		// it. This runs before the list is processed.
        		if (resultCode == 100 && !MsgPreference.getInstance(context).isFinishRNOTESync(context)) {
        			AppLogger.logErrorValues("ReceiveUCProtocol", "================ \uba67\ub3fc\uc9c0\uc5d0\uc11c RNOTE_LIST \ucc98\ub9ac...", "RNOTE_LIST \uc53d\ud06c\ub97c \ud55c\ubc88\uc740 \ud574\uc57c \ud558\ub294 \ucf00\uc774\uc2a4\uc5ec\uc11c \uc751\ub2f5 \ubc1b\uc74c");
        			
        			if (messages == null || messages.length == 0) {
        				AppLogger.logDebug("ReceiveUCProtocol", "================ \uba67\ub3fc\uc9c0\uc5d0\uc11c RNOTE_LIST \ucc98\ub9ac...", "RNOTE_LIST \ub354\uc774\uc0c1 \uac00\uc838\uc62c\uac8c \uc5c6\uc73c\ubbc0\ub85c \uc774\uc81c \uc548\ud574\ub3c4 \ub41c\ub2e4\uace0 \ub123\uae30");
        				MsgPreference.getInstance(context).setFinishRNOTESync(context, true);
        			} else if (messages.length != 20) {// 한번은 했으므로 이거면 된다
        				AppLogger.logDebug("ReceiveUCProtocol", "================ \uba67\ub3fc\uc9c0\uc5d0\uc11c RNOTE_LIST \ucc98\ub9ac...", "RNOTE_LIST \uc53d\ud06c \ud55c\ubc88\uc740 \ud588\uace0 20\uac1c \ub2e4 \uc548\ucc44\uc6cc\uc84c\uc73c\ub2c8 \uc774\uc81c \ub05d\ub0b4\ub3c4 \ub428");
        				MsgPreference.getInstance(context).setFinishRNOTESync(context, true);
        			} else {
        				AppLogger.logDebug("ReceiveUCProtocol", "================ \uba67\ub3fc\uc9c0\uc5d0\uc11c RNOTE_LIST \ucc98\ub9ac...", "RNOTE_LIST \uc53d\ud06c \ud55c\ubc88\uc740 \ud588\ub294\ub370 20\uac1c \ub2e4 \ucc44\uc6cc\uc838\uc11c \ub354 \uc788\ub294\uac70 \uac19\uc73c\ub2c8 \uacc4\uc18d \ud574\ubcf4\uae30");
        			}

        		} else {
        			if (LogConfig.LOG_ENABLE) {
        				AppLogger.logDebug("ReceiveUCProtocol", "================ \uba67\ub3fc\uc9c0\uc5d0\uc11c RNOTE_LIST \ucc98\ub9ac...", "RNOTE_LIST \uc53d\ud06c\ub97c \ud55c\ubc88\uc740 \ud588\uae30 \ub54c\ubb38\uc5d0 \ub354\uc774\uc0c1 \uc548\ud574\ub3c4 \ub41c\ub2e4");
        			}
            	}

                // On code 100 the messages are built even when the sync flag was just set by an
                // empty page. Otherwise RESPONSE_RECENT_MESSAGE_LIST carries only the result code.
                if (resultCode != 100) {
                    Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_RECENT_MESSAGE_LIST");
                    intent.putExtra("RESULT_CODE", resultCode);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else {
                	AppLogger.logErrorValues("ReceiveUCProtocol", "================ RNOTE_LIST \ucc98\ub9ac \uc2dc\uc791...................");
                	NoteDataBuilder.getInstance(context).receiveRNOTE_LIST(sendDt, messages);
                	AppLogger.logErrorValues("ReceiveUCProtocol", "================ RNOTE_LIST \ucc98\ub9ac \ub05d...................");
                }
            }
        }
  }
  @Override
  public void onRecvNMSG(int resultCode, BrariNorMessage nateMessage)
  {
  	// Failure is broadcast as RECEIVE_NEW_MESSAGE with only RESULT_CODE. A successful message goes
  	// straight to the builder, and any broadcast after that is up to the builder.
  	if (resultCode != 100) {
	    Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_NEW_MESSAGE");
	    intent.putExtra("RESULT_CODE", resultCode);
	    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	  } else {
	  	NoteDataBuilder.getInstance(context).receiveNMSG(nateMessage);
	  }
  }
  
  @Override
  public void onRecvMACK(int result_code, String sender, int msg_cnt
	, String[] msgId)
	{
  	// Codes 100 and 202 both lead to marking messages as read. A null or empty id array, or any
  	// other code, does nothing, and no broadcast is sent in either case.
  	if((result_code == 100 || result_code == 202) && msgId != null && msgId.length > 0){
  		new ReadConfirmTask(msgId).execute();
  	}
	}
  
  // marks the acknowledged messages as read in the local database
  public class ReadConfirmTask extends CoroutineAsyncTask<Void, Void, Void>{

  	/**
  	 * Held as given. The array is not copied, so changes the caller makes before doInBackground
  	 * runs are what get written.
  	 */
  	public final String[] messageIds;
  	
  	public ReadConfirmTask(String[] messageIds){
  		this.messageIds = messageIds;
  	}
  	
		/**
		 * Writes "Y" as the read value for all ids in one updateReceiveNoteRead call. The null
		 * check keeps a task built directly with null from touching the database.
		 */
		@Override
		public final Void doInBackground(Void... params)
		{
			
			if(messageIds != null){
				NoteDatabase.getInstance(context).updateReceiveNoteRead(messageIds, "Y");
			}
			
			return null;
		}
  	
  }

}

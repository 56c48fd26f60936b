/*
 * Broadcast receiver tied to one MsgListActivity that routes messaging intents by action string to
 * activity methods. These cover list redraws and reloads, message events, room info and title
 * changes, invite and buddy results, toasts, and connection changes. Room-scoped actions read the
 * RoomID extra and return early unless isCurrentRoom accepts it. The whole dispatch sits in one
 * try block, so an Exception from any branch stays inside onReceive and is logged only when
 * LogConfig.LOG_ENABLE is true.
 */
package app.msg.ui;

import app.message.MsgRoomManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgUtil;
import app.net.ConnectionStatus;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import java.util.ArrayList;

public final class MsgListReceiver extends BroadcastReceiver {
	public final MsgListActivity activity;
	
	public MsgListReceiver(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents that are null or have no action are dropped before any logging or dispatch.
		if(intent == null) {
			return;
		}
		try {
			String intentAction = intent.getAction();
			if(intentAction == null) {
				return;
			}
			
			if(LogConfig.LOG_ENABLE) {
				activity.logginReceiver("MsgListActivity", "MsgListReceiver", intent);
			}
			
			if (intentAction.equals("com.drabenia.android.brarinor.uc.action.MESSAGE_NOTIFY_DATASET_CHANGED") == true) {
				// The adapter can be null, and then this broadcast has no effect.
				if(activity.msgListAdapter != null) {
					activity.msgListAdapter.notifyDataSetChanged();
				}
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.MSG_DATASET_CHANGED") == true) {
				// REFRESH defaults to false when the extra is missing.
				boolean isRefresh = intent.getBooleanExtra("REFRESH", false);
				MsgListActivity.refreshMsgList(activity, isRefresh);
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG") == true) {
				String actionCommand = intent.getStringExtra("ACTION_COMMAND");
				MsgListActivity.handleMessageEvent(activity, actionCommand, intent);
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG") == true) {
				// Like RECEIVE_MSG, this reads ACTION_COMMAND, but it goes to a different handler
				// that also receives the broadcast's context.
				String actionCommand = intent.getStringExtra("ACTION_COMMAND");
				MsgListActivity.dispatchMessageEvent(activity, context, actionCommand, intent);
			
				// 전달 결과 확인, 성공 : 100
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_FORWARD_ME") == true) {
				// A missing RESULT_CODE defaults to -1 and shows the failure toast, as does any
				// other code that is not 100.
				int resultCode = intent.getIntExtra("RESULT_CODE", -1);
				if(resultCode == 100) {
					AndroidUtil.showToast(activity, "전달 성공");
				} else {
					AndroidUtil.showToast(activity, "전달 실패");
				}
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.MSG_BOMB_READ") == true) {
				// This action and the two deletion actions below share one rule: ignore other
				// rooms, otherwise reload the whole list.
				final String eventRoomId = intent.getStringExtra("RoomID");
				if(activity.isCurrentRoom(eventRoomId) == false) {
					return; // 현재 채팅방이 아닐 시 return
				}
				activity.reloadMsgList();
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL") == true) {
				final String eventRoomId = intent.getStringExtra("RoomID");
				if(activity.isCurrentRoom(eventRoomId) == false) {
					return; // 현재 채팅방이 아닐 시 return
				}
				activity.reloadMsgList();
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_LIST") == true) {
				final String eventRoomId = intent.getStringExtra("RoomID");
				if(activity.isCurrentRoom(eventRoomId) == false) {
					return; // 현재 채팅방이 아닐 시 return
				}
				activity.reloadMsgList();
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.ROOM_INFO_CHANGED") == true) {
				final String eventRoomId = intent.getStringExtra("RoomID");
				if(activity.isCurrentRoom(eventRoomId) == false) {
					return; // 현재 채팅방이 아닐 시 return
				}
				// Room data is re-read by the current room id and applied first. mRoomInfo.refList
				// is read only after applyRoomData returns, so applyRefList sees whatever
				// applyRoomData left there.
				MsgRoomManager roomMgr = MsgRoomManager.getInstance(MsgListActivity.contextOf(activity));
				activity.applyRoomData(roomMgr.getRoomInfo(activity.mRoomInfo.roomIDStr));
				MsgListActivity.applyRefList(activity, activity.mRoomInfo.refList);
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.BUDDY_INFO_LOADED") == true) {
				// Buddy info arriving only re-applies the existing ref list; room data is not
				// reloaded.
				MsgListActivity.applyRefList(activity, activity.mRoomInfo.refList);
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS") == true) {
				MsgListActivity.handleBuddyResult(activity, intent);
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.MSG_ROOM_DELETED") == true) {
				final String eventRoomId = intent.getStringExtra("RoomID");
				if(activity.isCurrentRoom(eventRoomId) == false) {
					return; // 현재 채팅방이 아닐 시 return
				}
				
				try {
					if(activity.moreMenuLayout != null) {
						// While the more-menu layout reports isReqRoomDel as true, this branch
						// does nothing.
						if(activity.moreMenuLayout.isReqRoomDel() == true) {
							return;
						}
					}
					
					// When the activity is not started, isLoadLocked is set instead of raising the
					// error dialog.
					if(activity.isStarted == false) {
						activity.isLoadLocked = true;
					} else {
						activity.showErrorDialog();
					}
				} catch(Exception e) {
					if(LogConfig.LOG_ENABLE) {
						AppLogger.logException(e);
					}
				}
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.MSG_ROOM_DELETED_CLOSE") == true) {				
				// This close action has no room id check, so it closes the activity whichever room
				// it names.
				activity.closeMsgActivity();
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.MSG_GROUP_ROOM_NAME_CHANGED") == true) {
				final String eventRoomId = intent.getStringExtra("RoomID");
				if(activity.isCurrentRoom(eventRoomId) == false) {
					return; // 현재 채팅방이 아닐 시 return
				}
				final MsgRoomManager msgRoomMgr = MsgRoomManager.getInstance(MsgListActivity.contextOf(activity));
				final String customTitle = msgRoomMgr.getMsgRoomTitle(activity.mRoomInfo.roomIDStr);
				
				// The title changes only when the stored title is non-null and differs from
				// roomCustomTitle. For example, "A" against "A" is skipped, while "B" against "A"
				// updates.
				if(customTitle != null && customTitle.equals(activity.mRoomInfo.roomCustomTitle) == false) {
					activity.updateRoomTitle(customTitle);
				}
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_SPLT_UCRT") == true) {
				final int resultCode = intent.getIntExtra("RESULT_CODE", -1);
				final ArrayList<String> cmnList = intent.getStringArrayListExtra("CMN_LIST");
				final String invitationType = intent.getStringExtra("by");
				
				// Only the new_room and invt invitation types go on. A missing "by" extra is null,
				// fails both literal-first equals checks, and returns.
				if(!"new_room".equals(invitationType) && !"invt".equals(invitationType)) {
					return;
				}
				MsgListActivity.handleInviteResult(activity, resultCode, cmnList, invitationType);
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.BUDDY_CERTIFICATE_CHANGED") == true) {
				String cmn = intent.getStringExtra("CMN");
				if(StringUtil.isNullOrBlank(cmn) == true) {
					return;
				}
				
				// The public key request is made only for rooms whose id fails
				// MsgUtil.isValidRoomId; a valid id returns here.
				if(MsgUtil.isValidRoomId(activity.mRoomInfo.roomIDStr) == true) {
					return;
				}
				MsgListActivity.requestPublicKeyForRefCmn(activity, cmn);
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_INFO_MESSAGE_DENY") == true) {
				MsgListActivity.showResultToast(activity, intent);
				
			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_CUSTOM_EMOTICON") == true) {
				try {
					final String actionCommand = intent.getStringExtra("ACTION_COMMAND");
					int resultCode = intent.getIntExtra("RESULT_CODE", -1);
					
					// The custom emoticon refresh needs an EMOTICON_IMG_LIST command, result 100
					// and an existing selector. The literal-first equals handles a null command.
					if("EMOTICON_IMG_LIST".equals(actionCommand) == true
							&& resultCode == 100) {
						if(activity.meldeniaSelector != null) {
							activity.meldeniaSelector.refreshCustomEmoticon();
						}
					}
					
				} catch(Exception e) {
					if(LogConfig.LOG_ENABLE) {
						AppLogger.logException(e);
					}
				}

			} else if(intentAction.equals("com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE") == true || intentAction.equals("com.drabenia.android.brarinor.uc.action.DISCONNECT") == true) {
				// A connectStatus of 1 updates the connection banner at once. Any other status
				// posts a list reload to the main looper 500 ms later.
				if(ConnectionStatus.connectStatus == 1) {
					activity.updateConnectionBanner();
				} else {
					new Handler(Looper.getMainLooper()).postDelayed(new MsgListReloadRunnable(activity), 500L);
				}
				// On either path, when the static isListEnd flag is set, scrollToMessage is called
				// with 1 and 0.
				if(MsgListActivity.isListEnd == true) {
					activity.scrollToMessage(1, 0);
				}
			}
		} catch (Exception e) {
			// With logging off, exceptions caught here are dropped without a trace.
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
}

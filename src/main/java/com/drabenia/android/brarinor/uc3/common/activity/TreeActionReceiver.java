/*
 * Routes in-process tree broadcasts to the owning TreeBaseActivity. The intent action selects a
 * group, and for most groups the ACTION_COMMAND extra selects the handler. Handlers read result
 * codes and tree ids from extras and close the activity's progress dialog where a request has
 * finished. They then forward to the activity's receiveListener or requestListener, skipping
 * either one when it is null. Only a result code of 100 leads to a refresh or rename; a missing
 * RESULT_CODE defaults to 1000 and is therefore handled like any other non-100 code. Every
 * exception is caught and logged inside onReceive.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.R;

import app.log.AppLogger;
import app.log.LogConfig;
import app.tree.TreeSyncHelper;

/**
 * 팀룸 액션 receiver
 * 
 *
 */
public final class TreeActionReceiver extends BroadcastReceiver {

	/**
	 * Set once at construction; all UI work and listener lookups go through this activity.
	 */
	public final TreeBaseActivity activity;

	public TreeActionReceiver(final TreeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();

			// Intents without an action are ignored.
			if (action == null)
				return;

			if (LogConfig.LOG_ENABLE)
				activity.logginReceiver("m", "EllaVioBaseReceiver", intent);

			// This action carries responses to the activity's own tree requests; a missing command
			// ends handling.
			if("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE".equals(action)) {
				String command = intent.getStringExtra("ACTION_COMMAND");
				if(command == null) return;

				//나의트리 조회
				if("GET_TREE_LIST".equals(command)) {
					int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
					// A missing TreeJoinCount reads as -1, so the progress dialog closes unless
					// the count is at least 1.
					int treeJoinCount = intent.getIntExtra("TreeJoinCount", -1);

					if (treeJoinCount < 1) {
						activity.closeProgressDialog();
					}

					if (resultCode == 100) {
						if (activity.receiveListener != null) {
							activity.receiveListener.refreshMyTreeList();
							return;
						}
					}
				//팀 탈퇴
				} else if("TREE_QUIT".equals(command)) {
					int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
					String treeId = intent.getStringExtra("TREE_ID");

					// The dialog closes for every quit result, before the message is chosen.
					activity.closeProgressDialog();
					
					String message = null;
					// The result code picks the message: 100, 301 and 305 each have their own
					// string, and every other code gets the generic failure text. The request
					// listener still receives the raw code.
					if (resultCode == 100) {
						message = activity.getString(R.string.uc_tree_quit_success);
					} else if (resultCode == 301) {
						message = activity.getString(R.string.uc_tree_quit_fail_owner);
					} else if (resultCode == 305) {
						message = activity.getString(R.string.uc_tree_quit_fail_already);
					} else {
						message = activity.getString(R.string.uc_tree_quit_fail);
					}

					if (activity.requestListener != null) {
						activity.requestListener.responseTreeQuit(resultCode, treeId, message);
					}
					return;
				//팀명 수정
				} else if("TREE_MODIFY_NAME".equals(command)) {
					int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
					if(resultCode == 100) {
						String treeId = intent.getStringExtra("TREE_ID");
						if (activity.receiveListener != null) {
							activity.receiveListener.setTreeName(treeId);
							return;
						}
					}
				//알림설정
				} else if("TREE_NOTI_SET".equals(command)) {
					int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
					if(resultCode == 100) {
						if (activity.receiveListener != null) {
							activity.receiveListener.refreshMyTreeList();
							return;
						}
					} else {
						// Any non-100 code, including a missing one, shows the save failure toast.
						activity.showToast(activity.getString(R.string.uc_tree_pref_save_fail));								
					}
				// 즐겨찾기 
				} else if("TREE_BOOKMARK_SET".equals(command)) {
					int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
					// A missing TreeSetAction reads as 0, which handleTreeBookmarkResult treats as
					// a removal and shows that toast.
					int action2 = intent.getIntExtra("TreeSetAction", 0);
					
					activity.handleTreeBookmarkResult(resultCode, action2);
				//이메일 초대
				} else if("GET_TREE_INFO".equals(command)) {
					if (LogConfig.LOG_ENABLE) AppLogger.i("EllaVio", "Email 초대 수락");
					// Requests a fresh list through TreeSyncHelper rather than only refreshing the
					// local view.
					activity.requestMyTreeList(TreeSyncHelper.TREE_GET_MY_LIST_BY_EVENT_INVT);
				}
				return;
			//팀초대 수락
			} else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT".equals(action)) {
				String command = intent.getStringExtra("ACTION_COMMAND");
				if(command == null) return;

				// Invitation commands other than TREE_INVT_ACCEPT are dropped.
				if ("TREE_INVT_ACCEPT".equals(command)) {					
					int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
					if (resultCode == 100) {
						if (activity.receiveListener != null) {
							activity.receiveListener.refreshMyTreeList();
							return;
						}
					} 					
				} 
				return;
			//트리 이벤트 수신
			} else if ("com.drabenia.android.brarinor.uc.action.TREE_REFRESH".equals(action)) {
				//트리 이벤트 처리
				String command = intent.getStringExtra("ACTION_COMMAND");
				// The command may be null here; calling equals on the literal keeps that from
				// throwing.
				if("TREE_EVENT_RNTR".equals(command)) {
					String treeId = intent.getStringExtra("TREE_ID");
					if (activity.receiveListener != null) {
						activity.receiveListener.setTreeName(treeId);
						return;
					}
				}
				return;
			//트리 이벤트 및 수신
			} else if ("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST".equals(action)) {
				//트리 이벤트 처리
				String command = intent.getStringExtra("ACTION_COMMAND");
				if("TREE_EVENT_CRTR".equals(command)) {
					activity.requestMyTreeList(TreeSyncHelper.TREE_GET_MY_LIST_BY_EVENT_CRTR);
				} else if ("TREE_EVENT_ACCP".equals(command)) {
					// A count of 0 or less, including a missing COUNT, triggers a new list
					// request. A positive count only refreshes the view.
					int count = intent.getIntExtra("COUNT", 0);
					
					if(count <= 0){
						activity.requestMyTreeList(TreeSyncHelper.TREE_GET_MY_LIST_BY_EVENT_INVT);
						return;
					}
					if (activity.receiveListener != null) {
						activity.receiveListener.refreshMyTreeList();
						return;
					}
				} else if ("TREE_EVENT_CLTR".equals(command)) {
					String treeId = intent.getStringExtra("TREE_ID");
					if (activity.receiveListener != null) {
						// Closing and quit events are handled the same way, clearing the tree with
						// the same notice string.
						activity.receiveListener.initMyTreeList(treeId, activity.getString(R.string.uc_tree_close_noti_message));
						return;
					}
				} else if ("TREE_EVENT_QUIT".equals(command)) {
					String treeId = intent.getStringExtra("TREE_ID");
					if (activity.receiveListener != null) {
						activity.receiveListener.initMyTreeList(treeId, activity.getString(R.string.uc_tree_close_noti_message));
						return;
					}
				} else if ("TREE_EVENT_MDAD".equals(command)) {
					String treeId = intent.getStringExtra("TREE_ID");
					// Goes through the activity so that the tree info is looked up in TreeCache.
					activity.refreshTreeAlarm(treeId);
				} else {
					// Any other command, including null, falls back to a plain list refresh.
					if (activity.receiveListener != null) {
						activity.receiveListener.refreshMyTreeList();
						return;
					}
				}
				return;
			//트리 알람 뱃지 refresh
			} else if ("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_ALARM_BADGE".equals(action)) {
				if (activity.receiveListener != null) {
					activity.receiveListener.receiveRefreshAlarmBadge();
					return;
				}
			//메세지 수신 처리
			} else if ("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_MSG_BADGE".equals(action)) {
				if (activity.receiveListener != null) {
					activity.receiveListener.receiveRefreshMsgBadge();
					return;
				}
			} else if ("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE".equals(action)) {
				String command = intent.getStringExtra("ACTION_COMMAND");
				if ("TREE_EVENT_CACH".equals(command)) {
					String treeId = intent.getStringExtra("TREE_ID");
					// Only TREE_EVENT_CACH is handled for this action.
					if (activity.receiveListener != null) 
						activity.receiveListener.syncVisibleTreeItem(treeId);
				}
				return;
			//트리 동기화 완료시 로딩창 종료
			} else if ("com.drabenia.android.brarinor.uc.action.TREE_SYNC_COMPLETED".equals(action)) {
				// No extras are read; the dialog closes on any completion broadcast.
				activity.closeProgressDialog();
				return;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.e(e);
		}

	}
}

/*
 * Broadcast receiver for the room menu that reacts to server responses and room change notices.
 * Most branches first drop intents whose RoomID differs from the layout's roomId, then update the
 * layout. Exit and delete results go to onRoomExitResult. Favourite and caution results close the
 * progress dialog and show a toast when this menu sent the request. Subject results set the title,
 * and buddy block responses update the list adapter. Any exception is caught and only logged.
 */
package app.msgmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.msg.more.MsgMoreMenuLayout;

import java.util.ArrayList;

public final class MsgMoreMenuReceiver extends BroadcastReceiver {
	public final MsgMoreMenuLayout layout;

	public MsgMoreMenuReceiver(MsgMoreMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if (action == null) {
				return;
			}

			if (LogConfig.LOG_ENABLE) {
				AppLogger.logginReceiver("MsgMoreMenuLayout", "MsgMoreMenuReceiver", intent);
			}

			// 메시지 응답
			if ("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG".equals(action)) {
				String command = intent.getStringExtra("ACTION_COMMAND");

				// 대화방 퇴장
				if ("MESSAGE_ROOM_QUIT".equals(command)) {
					// A missing RESULT_CODE becomes -1, which is never the success value 100
					// tested in the branches below.
					int result = intent.getIntExtra("RESULT_CODE", -1);
					String roomId = intent.getStringExtra("RoomID");
					boolean isRoomDelete = intent.getBooleanExtra("isRoomDel", false);

					// equals is called on the layout's own roomId, so a missing RoomID extra
					// simply fails the match and the intent is ignored.
					if (!layout.roomId.equals(roomId)) {
						return;
					}

					MsgMoreMenuLayout.onRoomExitResult(layout, result, isRoomDelete);
				}

				// 대화방 삭제
				else if ("MESSAGE_ROOM_DELETE".equals(command)) {
					int result = intent.getIntExtra("RESULT_CODE", -1);
					String roomId = intent.getStringExtra("RoomID");

					if (!layout.roomId.equals(roomId)) {
						return;
					}

					// A delete always counts as a room removal, so the flag is fixed to true
					// rather than read from the intent.
					boolean isRoomDelete = true;

					MsgMoreMenuLayout.onRoomExitResult(layout, result, isRoomDelete);
				}

				// 대화방 즐겨찾기 설정
				else if ("MESSAGE_ROOM_SET_FAVORITE".equals(command)) {
					int result = intent.getIntExtra("RESULT_CODE", -1);
					String roomId = intent.getStringExtra("RoomID");
					String by = intent.getStringExtra("by");
					boolean favorite  = intent.getBooleanExtra("IS_FAVORITE", false);

					if (!layout.roomId.equals(roomId)) {
						return;
					}

					//고급메뉴에서 요청했다면.
					if ("msg_more_menu".equals(by)) {

						// Reached only when this menu sent the request; replies to other senders
						// leave the dialog, toasts and view untouched.
						layout.activity.closeProgressDialog();

						// 100 is the success code; the toast depends on both the outcome and the
						// requested state, so four messages are possible.
						if (result == 100) {

							if (favorite) {
								layout.activity.showToast(2131954284);
							} else {
								layout.activity.showToast(2131954282);
							}

						} else {

							if (favorite) {
								layout.activity.showToast(2131954283);
							} else {
								layout.activity.showToast(2131954281);
							}

						}

						// The favourite view is refreshed after both success and failure.
						layout.updateFavoriteView();
					}
				}

				// 대화방 경고대화방 설정
				else if ("MESSAGE_ROOM_SET_CAUTION".equals(command)) {
					int result = intent.getIntExtra("RESULT_CODE", -1);
					String roomId = intent.getStringExtra("RoomID");
					String by = intent.getStringExtra("by");
					boolean caution = intent.getBooleanExtra("IS_CAUTION", false);

					if (!layout.roomId.equals(roomId)) {
						return;
					}

					//고급메뉴에서 요청했다면.
					if ("msg_more_menu".equals(by)) {

						layout.activity.closeProgressDialog();

						// The caution view follows IS_CAUTION only when the request succeeded.
						if(result == 100 && layout.actionListener != null) {
							layout.actionListener.setCautionRoomView(caution);
						}

						// Same four-way toast choice as for favourites, keyed on the outcome and
						// IS_CAUTION.
						if (result == 100) {

							if (caution) {
								layout.activity.showToast(2131951762);
							} else {
								layout.activity.showToast(2131951760);
							}

						} else {

							if (caution) {
								layout.activity.showToast(2131954276);
							} else {
								layout.activity.showToast(2131954274);
							}

						}
					}
				}

				// 대화방 이름 설정
				else if ("MESSAGE_ROOM_SET_SUBJECT".equals(command)) {
					// Unlike the other results, a missing Result extra defaults to 100, counted as
					// success, and no room ID check is made.
					int result = intent.getIntExtra("Result", 100);
					String room_title = intent.getStringExtra("SUBJECT");

					layout.activity.closeProgressDialog();

					if (result == 100) {
						String title = room_title;
						// An empty subject shows a toast, but the title is still built by
						// makeRoomTitle and passed on.
						if (TextUtils.isEmpty(title)) {
							layout.activity.showToast(2131954193);
						}
						title = layout.makeRoomTitle(title);

						layout.setRoomTitleEditing(title, false);
					} else {
						layout.activity.showToast(2131954192);
					}

				}
			}

			// 대화방 이름 변경시
			else if ("com.drabenia.android.brarinor.uc.action.MSG_GROUP_ROOM_NAME_CHANGED".equals(action)) {
				String roomId = intent.getStringExtra("RoomID");
				String roomTitle = intent.getStringExtra("RoomTitle");

				if (!layout.roomId.equals(roomId)) {
					return;
				}

				// A name change pushed from elsewhere updates the displayed title directly.
				MsgMoreMenuLayout.updateRoomTitleText(layout, roomTitle);
			}

			// 대화방 대표이미지 변경
			else if ("com.drabenia.android.brarinor.uc.action.MSG_GROUP_ROOM_IMAGE_CHANGED".equals(action)) {
				String roomId = intent.getStringExtra("RoomID");

				if (!layout.roomId.equals(roomId)) {
					return;
				}
			}

			// 대화방 즐겨찾기 변경
			else if ("com.drabenia.android.brarinor.uc.action.MSG_ROOM_FAVORITE_CHANGED".equals(action)) {
				String roomId = intent.getStringExtra("RoomID");

				if (!layout.roomId.equals(roomId)) {
					return;
				}

				// Only RoomID is read from this intent before the favourite view is refreshed.
				layout.updateFavoriteView();
			}

			// 친구정보 관련 응답
			else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS".equals(action)) {
				String command = intent.getStringExtra("ACTION_COMMAND");

				// 친구추가
				if ("REQUEST_BUDDY".equals(command) || "ADD_BUDDY_USING_CMN".equals(command)) {
					// Both buddy-add commands share one handler on the layout.
					MsgMoreMenuLayout.handleResponseIntent(layout, intent);
				}
				// 차단 / 차단 해제
				else if ("BLOCK_BUDDY".equals(command) || "UNBLOCK_BUDDY".equals(command)) {
					// This inner try keeps a missing or empty list from aborting the rest; the
					// error is only logged, the same as at the outer level.
					try {
						int resultCode = intent.getIntExtra("RESULT_CODE", -1);
						ArrayList<String> returnCode = intent.getStringArrayListExtra("RETURN_CODE");
						ArrayList<String> idList = intent.getStringArrayListExtra("IDList");
						ArrayList<String> flagList = intent.getStringArrayListExtra("FlagList");

						// The adapter is touched only when the first return code is "100" and
						// RESULT_CODE is 100; only the first entry of each list is used.
						if ("100".compareTo(returnCode.get(0)) == 0) {
							String id = idList.get(0);
							String flag = flagList.get(0);
							if (resultCode == 100) {
								if (layout.listAdapter != null) {
									try {
										// Only the first character of the flag string is passed;
										// an empty string throws here and the error is logged.
										layout.listAdapter.setBuddyFlag(id, flag.charAt(0));
										layout.listAdapter.notifyDataSetChanged();
									} catch (Exception e) {
										if (LogConfig.LOG_ENABLE) {
											AppLogger.e(e);
										}
									}
								}
							}
						}

					} catch (Exception e) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.e(e);
						}
					}
				}
			}
		} catch (Exception e) {
			// Catches anything not handled above, so a malformed intent never escapes onReceive.
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}
}

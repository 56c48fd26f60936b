/*
 * Turns server push events (the onRecvTREE_* handlers) and web server responses (the onRecvWGET_*
 * handlers) into local cache updates and in-app broadcasts sent through LocalBroadcastManager. A
 * push handler usually writes to the TreeCache singleton first and then broadcasts a refresh of
 * the tree list, the alarm list, or both. Most push handlers catch every exception and log it only
 * when LogConfig.LOG_ENABLE is set. A response handler first splits the response string into
 * callback fields and returns silently when too few come back. It then applies cache changes
 * chosen by the result code and broadcasts to the action named in field 0, with field 1 as
 * ACTION_COMMAND and the result as RESULT_CODE. The context field is the only state the class
 * holds, and every singleton and broadcast is reached through it.
 */
package app.buddy2;

import android.content.Context;
import android.content.Intent;

import app.async.NumberUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.image.cache.EllaVioImageManager;
import app.intent.IntentFactory;
import app.log.AppLogger;
import app.log.LogConfig;
import app.net.EllaVioEventListener;
import app.notification.BrariNorNotiManager;
import app.prefs.LoginUtils;
import app.prefs.TreeInfoPreference;
import app.tree.EllaVioDbManager;
import app.tree.TreeCache;
import app.tree.TreeManager;
import app.tree.TreeNotifier;
import app.tree.TreeSyncHelper;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioAlarm;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioNewMsg;
import com.drabenia.android.brarinor.lib.data.tree.TreeBelong;
import com.drabenia.android.brarinor.lib.data.tree.TreeDept;
import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;

import java.util.ArrayList;

/**
 * 서버 이벤트와 웹서버 결과 수신 처리를 담당하는 클래스
 */
public class TreeEventHandler extends UcProtocolReceiver implements EllaVioEventListener {
	/**
	 * Context used for every TreeCache, TreeManager and TreeInfoPreference lookup and for every
	 * local broadcast; it is assigned once and never replaced.
	 */
	public final Context context;

	public TreeEventHandler(Context context) {
		this.context = context;
	}

	/**
	 * 서버 알림 캐시를 저장하고, 로컬 알림 캐시보다 새로우면 팀룸 알림 목록 갱신 이벤트를 보내는 메서드
	 */
	public final void sendTreeAlarmRefresh(long serverCache, String treeId) {
		Context context = this.context;

		// The server cache is saved in its own try block, so a failure while saving still lets the
		// comparison below run.
		try {
			TreeCache.getInstance(context).saveServerTreeAlarmCache(serverCache);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		try {
			// The local alarm cache is read as a plain field of the preference singleton; this
			// method never writes it.
			long localCache = TreeInfoPreference.getInstance(context).localAlarmCache;

			// Only a strictly newer server value triggers a refresh: local 5 with server 7
			// broadcasts, while local 7 with server 7 sends nothing.
			if (localCache < serverCache) {
				// The command is always TREE_EVENT_MENT whichever handler calls this method, so
				// receivers cannot tell from ACTION_COMMAND which event caused the alarm refresh.
				Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST");
				intent.putExtra("ACTION_COMMAND", "TREE_EVENT_MENT");
				intent.putExtra("TREE_ID", treeId);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/*
	 * 서버 Tree Push 이벤트 수신 처리
	 * === Tree 관련 이벤트 수신 처리 메서드 Start ===
	 * TREE_ACCP 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_ACCP(String treeId) {
		Context context = this.context;

		try {
			// 팀룸 초대에 대한 수락 이벤트 처리
			int updateCount = TreeCache.getInstance(context).updateAcceptEllaVio(treeId, 0, -1);

			// 내부 DB에 팀룸 정보가 없으면 받아온다.
			if (updateCount <= 0) {
				// 팀룸 정보를 서버에서 받아오는 메서드
				new TreeSyncHelper().requestTreeInfo(context, treeId);
			}
			// 내부 DB에 팀룸정보가 있는 경우에면 엡으로 이벤트 호출
			else {
				// Sent only when a stored tree row was updated; COUNT carries the number that
				// updateAcceptEllaVio returned.
				Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
				intent.putExtra("ACTION_COMMAND", "TREE_EVENT_ACCP");
				intent.putExtra("TREE_ID", treeId);
				intent.putExtra("COUNT", updateCount);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}

			// 알림 목록 REFRESH 한 번 날린다.
			if (updateCount > 0) {
				// When updateCount is zero or less, neither broadcast is sent here; the request
				// made to TreeSyncHelper is then the only follow-up.
				Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST");
				intent.putExtra("ACTION_COMMAND", "TREE_EVENT_ACCP");
				intent.putExtra("TREE_ID", treeId);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_AICH 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_AICH(String treeId, int authority) {
		// No cache is touched and there is no try block, so an exception from building or sending
		// the intent reaches the caller.
		Intent intent = IntentFactory.createResultIntent(authority, "com.drabenia.android.brarinor.uc.action.TREE_AICH", "TREE_ID", treeId, "TREE_AUTH_INVT");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * TREE_BMMO 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_BMMO(String treeId, String moimId, int flag) {
		// Moim events such as BMMO, CLMO, CRMO, MNCH and RNMO are only forwarded to the UI;
		// nothing is written locally, and the flag travels under TreeSetAction.
		Intent intent = IntentFactory.createIntent("com.drabenia.android.brarinor.uc.action.TREE_BMMO", "TREE_ID", treeId, "MOIM_ID", moimId);
		intent.putExtra("TreeSetAction", flag);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * TREE_BMTR 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_BMTR(String treeId, int flag) {
		Context context = this.context;

		try {
			// The bookmark flag is stored before the broadcast, so a receiver that rereads the
			// cache on TREE_REFRESH_TREE_LIST sees the new value.
			TreeCache.getInstance(context).updateEllaVioBookmark(treeId, flag);

			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_BMTR");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_CACH 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_CACH(String treeId, long serverCache, long memberCache, long dptCache, long imageCache, long alarmCache) {
		Context context = this.context;

		try {
			// 팀룸 캐쉬 정보 변경 처리
			int updateCount = TreeCache.getInstance(context).updateTreeServerCache(treeId, serverCache, memberCache, dptCache, imageCache);

			// The tree refresh is sent only when updateTreeServerCache reports at least one
			// changed row; an unknown treeId gives no refresh.
			if (updateCount > 0) {
				// This nested try keeps a failed broadcast from skipping the alarm-cache check
				// that follows.
				try {
					// 팀룸 데이터 갱신 이벤트 호출
					Intent intent  = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE");
					intent.putExtra("ACTION_COMMAND", "TREE_EVENT_CACH");
					intent.putExtra("TREE_ID", treeId);
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
				}
			}

			// The alarm check runs whether or not any tree row changed, because the alarm cache is
			// tracked separately from each tree's caches.
			sendTreeAlarmRefresh(alarmCache, treeId);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_CCTR 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_CCTR(String treeId) {
		Context context = this.context;

		try {
			// The close reservation is cancelled in the cache, then both the list and the alarm
			// list are refreshed without any condition.
			TreeCache.getInstance(context).updateEllaVioCloseCancel(treeId);

			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_CCTR");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

			// 알림 목록 REFRESH 한 번 날린다.
			intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_CCTR");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_CLMO 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_CLMO(String treeId, String moimId) {
		// The moim close event is forwarded with TREE_ID and MOIM_ID only.
		Intent intent = IntentFactory.createIntent("com.drabenia.android.brarinor.uc.action.TREE_CLMO", "TREE_ID", treeId, "MOIM_ID", moimId);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * TREE_CLTR 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_CLTR(String treeId, String reason) {
		Context context = this.context;

		try {
			// Unlike CNCL and REFU, the delete count is not checked, and both refreshes go out
			// even if no row was removed.
			TreeCache.getInstance(context).deleteEllaVio(treeId);

			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_CLTR");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

			// 알림 목록 REFRESH 한 번 날린다.
			intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_CLTR");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_CNCL 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_CNCL(String treeId) {
		Context context = this.context;

		try {
			// 팀룸 삭제 처리
			int deleteCount = TreeCache.getInstance(context).deleteEllaVio(treeId);

			// 참여한 팀룸이 없으면 로컬 알림 캐시 초기화
			int treeCount = TreeCache.getInstance(context).getAllEllaVioCount(context);
			// The count is taken after the delete, so the removed tree is not included: with one
			// stored tree, deleting it gives 0 and the local alarm cache is reset.
			if (treeCount == 0) {
				TreeCache.getInstance(context).initLocalTreeAlarmCache(true);
			}

			// 삭제된 팀룸이 있으면 알림 목록 REFRESH 한 번 날린다.
			if (deleteCount > 0) {
				// Only the alarm list is refreshed here; no tree-list broadcast is sent for this
				// event.
				Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST");
				intent.putExtra("ACTION_COMMAND", "TREE_EVENT_CACL");
				intent.putExtra("TREE_ID", treeId);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_CRMO 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_CRMO(String treeId, String moimId) {
		// The moim creation event is forwarded with TREE_ID and MOIM_ID only.
		Intent intent = IntentFactory.createIntent("com.drabenia.android.brarinor.uc.action.TREE_CRMO", "TREE_ID", treeId, "MOIM_ID", moimId);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * TREE_CRTR 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_CRTR(String treeId, String reason) {
		try {
			// Nothing is written locally for this event; only receivers of the tree-list action
			// are told.
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_CRTR");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_CWTR 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_CWTR(String treeId, long cancelDate) {
		Context context = this.context;

		try {
			// The close date from the event is stored for the tree; the two broadcasts after it
			// match those of the cancel event.
			TreeCache.getInstance(context).updateEllaVioClose(treeId, cancelDate);

			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_CWTR");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

			// 알림 목록 REFRESH 한 번 날린다.
			intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_CWTR");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_ICCH 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_ICCH(String treeId, long imageCache) {
		Context context = this.context;

		try {
			// The stored image cache is read before checkEllaVioImage. That way the value already
			// held is compared with the one in the event.
			long serverImageCache = TreeCache.getInstance(context).getJoinEllaVioImageCache(treeId);

			// 이미지 캐쉬 정보에 따른 팀룸 썸네일을 설정한다.
			EllaVioImageManager.getInstance(context).checkEllaVioImage(treeId, serverImageCache, imageCache);

			// The list refresh is sent after checkEllaVioImage returns, whether or not the image
			// changed.
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_ICCH");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_INVT 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_INVT(String treeId, String treeName, String cmn, String nickName, long serverCache) {
		Context context = this.context;

		try {
			// 팀룸 캐쉬 정보 변경 처리
			TreeCache.getInstance(context).saveServerTreeAlarmCache(serverCache);

			// 초대 이벤트 수신 후 로컬 초대목록 정보도 갱신
			new TreeSyncHelper().requestMyTreeListByInvt(context, serverCache);

			// 팀룸 초대 노티 출력
			EllaVioInfo ellaVioInfo = new EllaVioInfo(treeId, treeName, cmn, nickName);
			// A one-element list is built because showTreeInviteRequest takes a list of
			// invitations.
			ArrayList<EllaVioInfo> ellaVioList = new ArrayList<>();
			ellaVioList.add(ellaVioInfo);
			BrariNorNotiManager.getInstance(context).showTreeInviteRequest(context, ellaVioList);

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_MDAD 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_MDAD(String treeId, String cmn, String adminCmn) {
		Context context = this.context;

		// 팀룸 방장 정보 변경 처리
		TreeCache.getInstance(context).updateEllaVioOwner(treeId, adminCmn);

		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
		intent.putExtra("ACTION_COMMAND", "TREE_EVENT_MDAD");
		intent.putExtra("TREE_ID", treeId);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * TREE_MNCH 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_MNCH(String treeId, String moimId, int flag) {
		// The member-change event is forwarded with the flag under TreeSetAction and no local
		// write.
		Intent intent = IntentFactory.createIntent("com.drabenia.android.brarinor.uc.action.TREE_MNCH", "TREE_ID", treeId, "MOIM_ID", moimId);
		intent.putExtra("TreeSetAction", flag);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * TREE_NOTI 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_NOTI(String treeId, int flag) {
		Context context = this.context;

		try {
			// The notification flag is stored before the list refresh, following the same pattern
			// as the bookmark event.
			TreeCache.getInstance(context).updateEllaVioNotification(treeId, flag);

			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_NOTI");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_QUIT 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_QUIT(String treeId, String cmn, long serverCache) {
		Context context = this.context;

		try {
			// 팀룸 삭제 처리
			TreeCache.getInstance(context).deleteEllaVio(treeId);

			// 팀룸 캐쉬 정보 변경 처리
			TreeCache.getInstance(context).saveServerTreeAlarmCache(serverCache);

			// The tree is deleted and the server alarm cache saved before either broadcast, so
			// both refreshes read the state after the quit.
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_QUIT");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

			// 알림 목록 REFRESH 한 번 날린다.
			intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_QUIT");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_REFU 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_REFU(String treeId) {
		Context context = this.context;

		try {
			//팀챗 초대 거절 처리.
			int deleteCount = TreeCache.getInstance(context).deleteEllaVio(treeId);

			// 참여한 팀룸이 없으면 로컬 알림 캐시 초기화
			int treeCount = TreeCache.getInstance(context).getAllEllaVioCount(context);
			// Same reset rule as in onRecvTREE_CNCL: once no tree rows remain, the local alarm
			// cache is initialised.
			if (treeCount == 0) {
				TreeCache.getInstance(context).initLocalTreeAlarmCache(true);
			}

			// 삭제된 팀룸이 있으면 알림 목록 REFRESH 한 번 날린다.
			if (deleteCount > 0) {
				// The alarm refresh is sent only when a row was actually deleted; refusing an
				// invitation that is not stored sends nothing.
				Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST");
				intent.putExtra("ACTION_COMMAND", "TREE_EVENT_REFU");
				intent.putExtra("TREE_ID", treeId);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * TREE_RNMO 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_RNMO(String treeId, String moimId, String moimName) {
		// The new moim name rides along as MOIM_NAME; no cache holds moim names here.
		Intent intent = IntentFactory.createIntent("com.drabenia.android.brarinor.uc.action.TREE_RNMO", "TREE_ID", treeId, "MOIM_ID", moimId);
		intent.putExtra("MOIM_NAME", moimName);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * TREE_RNTR 이벤트 수신 처리
	 */
	@Override
	public void onRecvTREE_RNTR(String treeId, String treeName, long serverCache) {
		Context context = this.context;

		try {
			// 팀룸 캐쉬 정보 변경 처리
			TreeCache.getInstance(context).saveServerTreeAlarmCache(serverCache);

			// 팀룸 이름 변경 처리
			TreeCache.getInstance(context).updateEllaVioName(treeId, treeName);

			// The rename goes to the broader TREE_REFRESH action instead of
			// TREE_REFRESH_TREE_LIST, so only receivers registered for that action react to it.
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_RNTR");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

			// 알림 목록 REFRESH 한 번 날린다.
			intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST");
			intent.putExtra("ACTION_COMMAND", "TREE_EVENT_RNTR");
			intent.putExtra("TREE_ID", treeId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}
	/*
	 * === Tree 관련 이벤트 수신 처리 메서드 End ===
	 */

	/*
	 * 웹서버 퍼블릭 API의 상세 수신 처리
	 * === 웹서버 상세 응답 처리 Start ===
	 * WGET_ACCEPT_TREE_INVITATION 초대 수락
	 */
	@Override
	public void onRecvWGET_ACCEPT_TREE_INVITATION(int result, String response, String treeId, long alarmCache, long serverCache) {
		// At least two callback fields are needed: field 0 is the broadcast action and field 1 the
		// command. With fewer, or null, the handler returns with no cache change and no broadcast.
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}
		Context context = this.context;

		// With result 100 the acceptance is stored with the alarm cache from the response, and the
		// server cache is saved. With 202 the tree list is requested again instead. Any other
		// result only broadcasts.
		if (result == 100) {
			TreeCache.getInstance(context).updateAcceptEllaVio(treeId, 0, alarmCache);
			TreeCache.getInstance(context).saveServerTreeAlarmCache(serverCache);
		} else if (result == 202) {
			new TreeSyncHelper().requestMyTreeListByRefresh(context, TreeSyncHelper.TREE_GET_MY_LIST_BY_EVENT_INVT);
		}

		// The broadcast goes to whatever action the caller put in field 0, so each screen receives
		// its own reply.
		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * WGET_CANCEL_CLOSETREE 팀룸 폐쇄예약 해제
	 */
	@Override
	public void onRecvWGET_CANCEL_CLOSETREE(int result, String response, String treeId) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}
		Context context = this.context;

		// Both 100 and 202 clear the close reservation locally; other results leave the cache
		// alone but still broadcast.
		if (result == 100 || result == 202) {
			TreeCache.getInstance(context).updateEllaVioCloseCancel(treeId);
		}

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		intent.putExtra("TREE_ID", treeId);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		// 팀룸 목록 REFRESH
		intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
		// This second broadcast carries only RESULT_CODE, with no ACTION_COMMAND or TREE_ID, so
		// list receivers cannot tell which tree changed.
		intent.putExtra("RESULT_CODE", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * wget_close_tree 팀룸 폐쇄 예약
	 */
	@Override
	public void onRecvWGET_CLOSE_TREE(int result, String response, String treeId, long cancelDate) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}

		Context context = this.context;

		// Both 100 and 202 store the close date, mirroring the cancel handler above.
		if (result == 100 || result == 202) {
			TreeCache.getInstance(context).updateEllaVioClose(treeId, cancelDate);
		}

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		intent.putExtra("TREE_ID", treeId);
		// The close date is echoed back, so the caller can show it without reading the cache.
		intent.putExtra("TREE_CLOSE_DATE", cancelDate);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		// 팀룸 목록 REFRESH
		intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
		intent.putExtra("RESULT_CODE", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * wget_create_tree 팀룸 생성
	 */
	@Override
	public void onRecvWGET_CREATE_TREE(int result, String response, EllaVioInfo roomInfo, MoimInfo moimInfo) {
		// This handler does not use callback fields; its reply always goes to the fixed
		// RESPONSE_TREE_CREATE action.
		Context context = this.context;

		// 팀룸 생성 성공
		if (result == 100) {
			// The new tree is inserted only for result 100; other results still send all three
			// broadcasts below.
			TreeCache.getInstance(context).insertEllaVio(roomInfo);
		}

		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_CREATE");
		intent.putExtra("RESULT_CODE", result);
		// TREE_ID is omitted when roomInfo is null, and receivers must handle the missing extra.
		if (roomInfo != null) {
			intent.putExtra("TREE_ID", roomInfo.treeId);
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		// 팀룸 목록 REFRESH
		intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
		intent.putExtra("RESULT_CODE", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		// The moim list is also refreshed after a creation, with the same RESULT_CODE.
		intent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_MOIM_LIST");
		intent.putExtra("RESULT_CODE", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * WGET_GET_TREE_ALARM_LIST 팀룸 알람 목록 획득
	 */
	@Override
	public void onRecvWGET_GET_TREE_ALARM_LIST(int result, String response, ArrayList<EllaVioAlarm> treeAlarmList) {
		// Three callback fields are needed here, because field 2 holds the tree cache echoed back
		// as TREE_CACHE.
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 2) {
			return;
		}
		Context context = this.context;

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		// Field 2 is parsed as a long, with -1 as the fallback passed to toLong.
		intent.putExtra("TREE_CACHE", NumberUtils.toLong(callbackKey[2], -1));
		intent.putExtra("RESULT_CODE", result);

		if (result == 100) {
			// The alarm list is attached only for result 100; otherwise receivers get RESULT_CODE
			// and TREE_CACHE with no list extra.
			intent.putParcelableArrayListExtra("TreeAlarmList", treeAlarmList);
		}

		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * WGET_GET_TREE_CHART_MEMBER_LIST 팀룸 조직도-멤버 연결 목록 획득
	 */
	@Override
	public void onRecvWGET_GET_TREE_CHART_MEMBER_LIST(int result, String response, long treeInfo, ArrayList<TreeBelong> list) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 2) {
			return;
		}
		// The tree id comes from callback field 2 rather than from a parameter, so the caller must
		// have put it there when it made the request.
		String treeId = callbackKey[2];

		Context context = this.context;
		// The result is passed along, so replaceTreeBelong decides for itself what to store. It
		// runs before the broadcast so receivers read the replaced data.
		TreeManager.getInstance(context).replaceTreeBelong(result, treeId, list, treeInfo);

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * WGET_GET_TREE_DEPT_INFO_LIST 팀룸 조직도 목록 획득
	 */
	@Override
	public void onRecvWGET_GET_TREE_DEPT_INFO_LIST(int result, String response, long treeCache, ArrayList<TreeDept> deptList) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 2) {
			return;
		}

		// The intent is built here but sent only after replaceTreeDept finishes, so receivers see
		// the new department list.
		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);

		String treeId = callbackKey[2];

		Context context = this.context;

		TreeManager.getInstance(context).replaceTreeDept(result, treeId, deptList, treeCache);

		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * WGET_GET_TREE_INFO 팀룸 상세정보
	 */
	@Override
	public void onRecvWGET_GET_TREE_INFO(int result, String response, String treeId, EllaVioInfo treeInfo) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}
		Context context = this.context;

		// The stored tree info is replaced only for result 100, but the TreeInfo extra is attached
		// for every result.
		if (result == 100) {
			TreeCache.getInstance(context).replaceEllaVioInfo(context, treeInfo);
		}

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		intent.putExtra("TreeInfo", treeInfo);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * 팀룸 목록 획득
	 */
	@Override
	public void onRecvWGET_GET_TREE_LIST(int result, String response, String type, String management, ArrayList<EllaVioInfo> roomList) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}

		String callbackAction = callbackKey[0];
		String actionCommand = callbackKey[1];
		String wgetType = "";

		// Field 2 is optional for this response; the two-field minimum above is all that is
		// required.
		if (callbackKey.length > 2) {
			wgetType = callbackKey[2];
		}

		// The management string carries the list cache and is parsed to a long, with -1 as the
		// fallback.
		long serverCache = NumberUtils.toLong(management, -1);
		Context context = this.context;
		// The join count stays -1 unless it is computed. It becomes replaceAllEllaVioList's return
		// for result 100 with type "3", and 0 for result 202. Result 100 with type "1" keeps -1.
		int joinCount = -1;
		boolean isRequestCacheRefresh = false;

		if (result == 100) {
			isRequestCacheRefresh = true;

			// Type is compared as a string with "1" and "3"; any other type changes no stored
			// list.
			if (String.valueOf(1).equals(type)) {
				TreeCache.getInstance(context).replaceInviteTreeList(context, roomList);
			} else if (String.valueOf(3).equals(type)) {
				joinCount = TreeCache.getInstance(context).replaceAllEllaVioList(roomList);
			}
		} else if (result == 202) {
			isRequestCacheRefresh = true;
			joinCount = 0;
			if (String.valueOf(1).equals(type)) {
				// For 202, type "1" clears with argument 1 and type "3" with -1. The local alarm
				// cache is reset for any type.
				TreeCache.getInstance(context).deleteAllTeamRooms(1);
			} else if (String.valueOf(3).equals(type)) {
				TreeCache.getInstance(context).deleteAllTeamRooms(-1);
			}

			TreeCache.getInstance(context).initLocalTreeAlarmCache(true);
		}

		// The preference caches are saved only after result 100 or 202. Type "1" saves the invite
		// cache; type "3" saves both the tree-list and invite caches with the same value.
		if (isRequestCacheRefresh) {
			if (String.valueOf(1).equals(type)) {
				TreeInfoPreference.getInstance(context).saveLocalInviteTreeListCache(context, serverCache);
			} else if (String.valueOf(3).equals(type)) {
				TreeInfoPreference.getInstance(context).saveLocalTreeListCache(context, serverCache);
				TreeInfoPreference.getInstance(context).saveLocalInviteTreeListCache(context, serverCache);
			}
		}

		// The action and command come from the callback fields, and the result is carried under
		// RESULT_CODE.
		Intent intent = IntentFactory.createResultIntent(result, callbackAction, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
		intent.putExtra("TreeJoinCount", joinCount);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		// The alarm badge refresh runs after every response that passed the field check, whatever
		// the result.
		TreeNotifier.sendRefreshAlarmBadge(context);
	}

	/**
	 * WGET_GET_TREE_MEMBER_INFO 팀룸에서 팀원 선택 정보를 조회한다.
	 */
	@Override
	public void onRecvWGET_GET_TREE_MEMBER_INFO(int result, String response, String cmn, TreeMember memberInfo) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}

		// Member lookup makes no local write; the TreeMember extra is attached for every result.
		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		intent.putExtra("TreeMember", memberInfo);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Tree 멤버 정보 업데이트
	 */
	@Override
	public void onRecvWGET_GET_TREE_MEMBER_UPDATE_LIST(int result, String response, long treeCache, ArrayList<TreeMember> memberList) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 2) {
			return;
		}

		// Field 2 names the tree whose members are replaced, so three fields are required.
		String treeId = callbackKey[2];

		Context context = this.context;
		// replaceTreeMember gets the result and decides whether to store the list. It runs before
		// both broadcasts.
		TreeManager.getInstance(context).replaceTreeMember(result, treeId, memberList, treeCache);

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		// The invite-list refresh for this tree is sent for every result, after the caller's own
		// reply.
		intent = IntentFactory.createIntentWithId("com.drabenia.android.brarinor.uc.action.REFRESH_ELLAVIO_INVT_LIST", "TREE_ID", treeId);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * wget_get_tr_recent_msg_list 팀룸 최근 메시지 목록 획득
	 */
	@Override
	public void onRecvWGET_GET_TR_RECENT_MESG_LIST(int result, String response, ArrayList<EllaVioNewMsg> ellaVioList) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}
		Context context = this.context;

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		// Field 2 is optional here. TREE_MSG_CACHE is -1 when it is missing, and also when toLong
		// returns its -1 fallback.
		intent.putExtra("TREE_MSG_CACHE", callbackKey.length > 2 ? NumberUtils.toLong(callbackKey[2], -1) : -1L);
		intent.putExtra("RESULT_CODE", result);

		if (result == 100) {
			// The message list is attached only for result 100.
			intent.putParcelableArrayListExtra("TreeMsgAlarmList", ellaVioList);
		}

		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * 팀룸 초대
	 */
	@Override
	public void onRecvWGET_INVITE_TREE(int result, String response, String treeId, long treeCache, long memberCache) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}
		Context context = this.context;

		if (result == 100) {
			// For 100 the tree and member caches from the response are written through a new
			// EllaVioDbManager rather than TreeCache; -1 is passed for the last two values.
			new EllaVioDbManager(context).updateTreeServerCache(treeId, treeCache, memberCache, -1, -1);
		}

		// The tree data is synced for every result, not only 100, and the call runs before the
		// reply is broadcast.
		TreeManager.getInstance(context).syncTreeData(treeId, false);

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		// The reply is sent through putAndBroadcast with TREE_ID as the extra name, so this reply
		// also carries the tree id.
		IntentFactory.putAndBroadcast(intent, "TREE_ID", treeId, context, intent);
	}

	/**
	 * WGET_MODIFY_MEMBER_PROFILE 내 팀프로필 수정
	 */
	@Override
	public void onRecvWGET_MODIFY_MEMBER_PROFILE(int result, String response, String treeId, TreeMemberProfile memberProfile, long memberCache) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}
		Context context = this.context;

		// The profile and member cache are stored only for result 100; the profile is still echoed
		// back for every result.
		if (result == 100) {
			TreeManager.getInstance(context).updateTreeMemberProfile(treeId, memberProfile, memberCache);
		}

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		intent.putExtra("TREE_ID", treeId);
		intent.putExtra("TREE_MEMBER_PROFILE", memberProfile);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * WGET_MODIFY_TREE_ADMIN 팀룸 방장 변경
	 */
	@Override
	public void onRecvWGET_MODIFY_TREE_ADMIN(int result, String response, String treeId, String memberCmn) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}

		// The owner change makes no local write here; the new owner's CMN is only echoed back to
		// the caller.
		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		intent.putExtra("TREE_ID", treeId);
		intent.putExtra("CMN", memberCmn);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * WGET_MODIFY_TREE_ATTR 팀룸명 수정
	 */
	@Override
	public void onRecvWGET_MODIFY_TREE_ATTR(int result, String response, String treeId, String kind, String name, long alarmCache, long serverCache) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}

		// Only the "name" kind is handled. For any other kind nothing is stored and no reply is
		// broadcast at all; for example, a kind of "image" returns right after the field check.
		if ("name".equals(kind)) {
			Context context = this.context;

			if (result == 100) {
				// The alarmCache value is saved as the server alarm cache, while serverCache goes
				// with the new name into updateEllaVioName.
				TreeCache.getInstance(context).saveServerTreeAlarmCache(alarmCache);
				TreeCache.getInstance(context).updateEllaVioName(treeId, name, serverCache);
			}

			Intent intent = new Intent(callbackKey[0]);
			intent.putExtra("ACTION_COMMAND", callbackKey[1]);
			intent.putExtra("RESULT_CODE", result);
			IntentFactory.putAndBroadcast(intent, "TREE_ID", treeId, context, intent);
		}
	}

	/**
	 * 팀룸 조직도 이름 변경
	 */
	@Override
	public void onRecvWGET_MODIFY_TREE_CHART(int result, String response, String treeId, int deptId, String deptName) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}

		// The intent is built first, but it is sent only after the department name is updated for
		// result 100.
		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);

		Context context = this.context;

		if (result == 100) {
			TreeManager.getInstance(context).updateTreeDeptName(treeId, deptId, deptName);
		}

		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * 팀룸 나가기
	 */
	@Override
	public void onRecvWGET_QUIT_TREE(int result, String response, String treeId, long alarmCache) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}
		Context context = this.context;

		// Results 100 and 301 both delete the tree locally. Result 305 instead makes the logged-in
		// user the owner; that value comes from LoginUtils.
		if (result == 100) {
			TreeCache.getInstance(context).deleteEllaVio(treeId);
		} else if (result == 301) {
			TreeCache.getInstance(context).deleteEllaVio(treeId);
		} else if (result == 305) {
			String cmn = LoginUtils.getLoginCMN(context);
			TreeCache.getInstance(context).updateEllaVioOwner(treeId, cmn);
		}

		// The alarm cache from the response is saved for every result, including those that change
		// no tree row.
		TreeCache.getInstance(context).saveServerTreeAlarmCache(alarmCache);

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		IntentFactory.putAndBroadcast(intent, "TREE_ID", treeId, context, intent);
	}

	/**
	 * 팀챗 초대 거절 처리
	 */
	@Override
	public void onRecvWGET_REFUSE_TREE_INVITATION(int result, String response, String treeId, long alarmCache, long serverCache) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}
		Context context = this.context;

		//팀챗 초대 거절 처리.
		if (result == 100) {
			TreeCache.getInstance(context).deleteEllaVio(treeId);
		} else if (result == 202) {
			new TreeSyncHelper().requestMyTreeListByRefresh(context, TreeSyncHelper.TREE_GET_MY_LIST_BY_EVENT_INVT);
		}

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * 팀룸 북마크 처리
	 */
	@Override
	public void onRecvWGET_TREE_BOOKMARK(int result, String response, String treeId, int flag) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}
		Context context = this.context;

		// The bookmark flag is stored only for result 100 but echoed back under TreeSetAction for
		// every result.
		if (result == 100) {
			TreeCache.getInstance(context).updateEllaVioBookmark(treeId, flag);
		}

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		intent.putExtra("TREE_ID", treeId);
		intent.putExtra("TreeSetAction", flag);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * 팀룸 알림 처리
	 */
	@Override
	public void onRecvWGET_TREE_NOTIFICATION(int result, String response, String treeId, int flag) {
		String[] callbackKey = splitFields(response);
		if (callbackKey == null || callbackKey.length <= 1) {
			return;
		}
		Context context = this.context;

		// The notification flag is stored only for result 100; the reply is sent through
		// putAndBroadcast with TREE_ID added.
		if (result == 100) {
			TreeCache.getInstance(context).updateEllaVioNotification(treeId, flag);
		}

		Intent intent = new Intent(callbackKey[0]);
		intent.putExtra("ACTION_COMMAND", callbackKey[1]);
		intent.putExtra("RESULT_CODE", result);
		IntentFactory.putAndBroadcast(intent, "TREE_ID", treeId, context, intent);
	}

	/*
	 * === 웹서버 상세 응답 처리 End ===
	 */
}

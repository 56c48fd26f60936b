/*
 * Sends tree requests as local broadcasts and decides from server cache timestamps when the user's
 * tree list must be refetched. List and info requests go through IntentFactory.putExtraAndSend
 * with a 'by' source tag. Hierarchy, department and member requests go directly through
 * LocalBroadcastManager. syncTreeCache saves the server alarm and message caches, then
 * syncTreeListIfChanged compares the alarm value with local preference state to choose a request.
 */
package app.tree;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.intent.IntentFactory;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.TreeInfoPreference;

import com.drabenia.android.brarinor.lib.data.LoginPreference;

public class TreeSyncHelper {

	/**
	 * Source tags sent as the 'by' extra of list requests. Within this class, only
	 * TREE_GET_MY_LIST_BY_INVT_NOTI is ever sent.
	 */
	public static String TREE_GET_MY_LIST_BY_FIRST 			= "tree_first";
	public static String TREE_GET_MY_LIST_BY_INVT_NOTI 		= "tree_invt_noti";
	public static String TREE_GET_MY_LIST_BY_EVENT_INVT 	= "tree_event_invt";
	public static String TREE_GET_MY_LIST_BY_EVENT_CRTR 	= "tree_event_crtr";
	
	public TreeSyncHelper() {
	}
	
	/**
	 * 
	 * 팀룸리스트 요청
	 * 
	 * @param context
	 * @param status
	 * @param alarmCache
	 * @param by
	 */
	public void requestMyTreeList(Context context, int status, long alarmCache, String by) {
		Intent broadIntent = new Intent();
		broadIntent.setAction("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE");
		broadIntent.putExtra("ACTION_COMMAND", "GET_TREE_LIST");
		broadIntent.putExtra("TREE_STATUS", status);
		broadIntent.putExtra("TREE_CACHE", alarmCache);
		IntentFactory.putExtraAndSend(broadIntent, "by", by, context, broadIntent);
	}
	
	/**
	 * Status 3 with the given cache. It carries the invitation-notice tag, the same as
	 * requestMyTreeListByInvt.
	 */
	public void requestMyTreeListByNet(Context context, long alarmCache) {
		this.requestMyTreeList(context, 3, alarmCache, TREE_GET_MY_LIST_BY_INVT_NOTI);
	}
	
	/**
	 * Differs from requestMyTreeListByNet only in using status 1.
	 */
	public void requestMyTreeListByInvt(Context context, long alarmCache) {
		this.requestMyTreeList(context, 1, alarmCache, TREE_GET_MY_LIST_BY_INVT_NOTI);
	}
	
	/**
	 * 
	 * @param context
	 * @param by
	 */
	public void requestMyTreeListByRefresh(Context context, String by) {
		// Passes -1 instead of a server cache value, with status 3 and the caller's tag.
		this.requestMyTreeList(context, 3, -1, by);
	}
	
	/**
	 * 
	 * 팀룸정보 요청
	 * 
	 * @param context
	 * @param treeId
	 */
	public void requestTreeInfo(Context context, String treeId) {
		Intent broadIntent = new Intent();
		broadIntent.setAction("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE");
		broadIntent.putExtra("ACTION_COMMAND", "GET_TREE_INFO");
		broadIntent.putExtra("TREE_ID", treeId);
		// Sends an empty 'by' tag, unlike the list requests, which always name a source.
		IntentFactory.putExtraAndSend(broadIntent, "by", "", context, broadIntent);
	}
	
	/**
	 * 두리밭구조정보
	 * 
	 * @param context
	 * @param treeId
	 * @param belongCache
	 */
	public static void requestTreeBelong(Context context, String treeId, long belongCache) {
		Intent broadIntent = IntentFactory.createWithExtra(
				"com.drabenia.android.brarinor.uc.action.REQUEST_TREE_HIERARCHY_INFO", //
				"ACTION_COMMAND", //
				"GET_TREE_CHART_MEMBER_LIST"); 
		// Adds the logged-in user's CMN from LoginPreference; the department and member requests
		// do not send one.
		broadIntent.putExtra("CMN", LoginPreference.getInstance(context).getLoginInfo(context).mCMN);
		broadIntent.putExtra("TREE_ID", treeId);
		broadIntent.putExtra("TREE_BELONG_CACHE", belongCache);
		LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
	}

	/**
	 * 두레밭부서정보
	 * 
	 * @param context
	 * @param treeId
	 * @param deptCache
	 */
	public static void requestTreeDeptInfoList(Context context, String treeId, long deptCache) {
		Intent broadIntent = IntentFactory.createWithExtras(
				"com.drabenia.android.brarinor.uc.action.REQUEST_TREE_HIERARCHY_INFO", //
				"ACTION_COMMAND", //
				"GET_TREE_DEPT_INFO_LIST", //
				"TREE_ID", treeId); 
		broadIntent.putExtra("TREE_DEPT_CACHE", deptCache);
		LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
	}
	
	/**
	 * 두레밭유저정보
	 * 
	 * @param context
	 * @param treeId
	 * @param memberCache
	 */
	public static void requestTreeMemberUpdateList(Context context, String treeId, long memberCache) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("팀룸멤버", "requestTreeMemberUpdateList treeID=", treeId);
		}
		
		Intent broadIntent = IntentFactory.createWithExtras(
				"com.drabenia.android.brarinor.uc.action.REQUEST_TREE_HIERARCHY_INFO", //
				"ACTION_COMMAND", //
				"GET_TREE_MEMBER_UPDATE_LIST", //
				"TREE_ID", treeId); 
		// The member cache goes under LastUpdateUTC, not under a TREE_*_CACHE key like the
		// hierarchy and department caches.
		broadIntent.putExtra("LastUpdateUTC", memberCache);
		LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
	}

	/**
	 * 팀룸 TREE 캐시
	 * 
	 * @param context
	 * @param strTreeId
	 * @param alarmCache
	 * @param msgCache
	 */
    public static void logCacheSync(Context context, String strTreeId, long alarmCache, long msgCache) {
	     if (LogConfig.LOG_ENABLE) {
	             // Logs only when both caches are positive. It shows the server values beside the
	             // local message, alarm, tree-list and invite-list caches from TreeInfoPreference.
	             if ( alarmCache > 0 && msgCache > 0) {
	                 TreeInfoPreference cache = TreeInfoPreference.getInstance(context);
                     AppLogger.logDebug("팀룸뱃지 CACHE", strTreeId, " [SERVER]..msg=", msgCache, ", alarm=", alarmCache);
                     AppLogger.logDebug("팀룸뱃지 CACHE", strTreeId, " [LOCAL]...msg=", cache.localMsgCache, ", alarm=", cache.localAlarmCache
                    		 , ", alarm_tree_list=", cache.localTreeListCache, ", alarm_invite_list=", cache.localInviteTreeListCache);
	             }
	     }
     }
    
    /**
     * 팀룸 TREE 캐시 비교하여 동기화 처리
     * 
     * @param service
     * @param strTreeId
     * @param alarmCache
     * @param msgCache
     */
    public synchronized void syncTreeCache(Context service, String strTreeId, long alarmCache, long msgCache) {
		if (LogConfig.LOG_ENABLE) {
			logCacheSync(service, strTreeId, alarmCache, msgCache);
		}
		
       try {    	   
    	   // Both server caches are saved before the list comparison. The method is synchronized,
    	   // so two calls on the same helper never interleave these steps.
    	   TreeCache.getInstance(service).saveServerTreeAlarmCache(alarmCache);
    	   TreeCache.getInstance(service).saveServerTreeMsgCache(msgCache);
		   
           syncTreeListIfChanged(alarmCache, strTreeId, service);

       } catch (Exception exception) {
            // Any failure in saving or syncing is swallowed and only logged when logging is
            // enabled, so callers never see an exception.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(exception);
            }
        }
    }

/**
 * 서버 alarm 캐시 변화 시 팀룸 목록을 요청한다.
 * 
 * @param alarmCache
 * @param strTreeId
 * @param context
 */
public final void syncTreeListIfChanged(long alarmCache, String strTreeId, Context context) {
	// A server alarm cache of zero or less triggers a list request only if the first sync has not
	// finished. A positive value goes to TreeInfoPreference, which decides whether a request is
	// due and which type it is.
	try {
		// 서버 tree alarm time 캐시값이 0일 때
		if (alarmCache <= 0) {
			// 팀룸 최초 동기화 완료 여부
			boolean isFirstSync = TreeInfoPreference.getInstance(context).isFinishEllaVioFirstSync();
			//현재시간(초)
			long alarmCache2 = System.currentTimeMillis()/1000;
			if (LogConfig.LOG_ENABLE) {
				if(!isFirstSync) {
					AppLogger.logErrorValues("팀룸뱃지 CACHE", strTreeId, " ==> 팀룸 최초동기화 안했으므로 팀룸 목록 최초 동기화 (현재시간저장) alarmCache="
							, alarmCache2);
				} else {
					AppLogger.logErrorValues("팀룸뱃지 CACHE", strTreeId, " ==> 팀룸 최초동기화 이미 했으므로 서버캐시가 0 이 내려와도 동기화하지 않음");
				}
			}
			
			//먼저 최초 동기화 했는지 여부 체크
			if(!isFirstSync) {
				requestMyTreeListByNet(context, alarmCache2);
			}
		} else {
			// Both lookups take the server alarm value. Type 3 sends the net request and type 1
			// the invitation request. Any other type sends nothing, even when a request is due.
			boolean isRequestTreeList = TreeInfoPreference.getInstance(context).isRequestTreeList(alarmCache);
			int requestType = TreeInfoPreference.getInstance(context).getRequestTreeListType(alarmCache);

			 if (LogConfig.LOG_ENABLE) {
				 if (isRequestTreeList) {
					 AppLogger.logErrorValues("팀룸뱃지 CACHE", strTreeId, " ==> (sever)alarm !=(local)alarm_tree_list ==> 팀룸 목록 동기화 requestType=", requestType);
				 } else {
					 AppLogger.logErrorValues("팀룸뱃지 CACHE", strTreeId, " ==> (sever)alarm == (local)alarm_tree_list ==> 팀룸 목록 동기화하지 않음");
				 }
			 }
	        if (isRequestTreeList) {
	            if (requestType == 3) {
	            	requestMyTreeListByNet(context, alarmCache);
	                
	            } else if (requestType == 1) {
	            	requestMyTreeListByInvt(context, alarmCache);
	            }
	        }
		}
	} catch (Exception exception) {
		// Like syncTreeCache, it keeps every exception inside and only logs it when logging is
		// enabled.
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logException(exception);
		}
	}
}
}

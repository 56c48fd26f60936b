package app.message;

import android.content.Context;
import android.text.TextUtils;

import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.AppInfoPreference;
import app.prefs.PrefManager;

/**
 * Keeps two preference keys per sync type, with values stored as decimal strings, plus an
 * in-memory syncTime that is never persisted and starts at 0.
 */
public class SyncTimeStore {
	
	public static final String TAG = "동기화";
	
	public String requestTimeKey;
	public String lastUpdateTimeKey;
	
	/** 마지막으로 sync 수신한 시간 */
	public long syncTime = 0;
	
	public static final int TYPE_GET_ROOM_LIST = 0;
	public static final int TYPE_GET_DELETED_MESSAGE = 1;
	
	public SyncTimeStore(int type) {
		
		requestTimeKey = "action_msgroom_requesttime";
		lastUpdateTimeKey = "action_msgroom_last_updatetime";
		
		// Any type other than TYPE_GET_DELETED_MESSAGE falls through to the room-list keys, the
		// same ones assigned above.
		switch (type) {
		case TYPE_GET_DELETED_MESSAGE:
			
			requestTimeKey = "action_deleted_msg_requesttime";
			lastUpdateTimeKey = "action_deleted_msg_last_updatetime";
			
			break;

		case TYPE_GET_ROOM_LIST:
		default:
			
			requestTimeKey = "action_msgroom_requesttime";
			lastUpdateTimeKey = "action_msgroom_last_updatetime";
			
			break;
		}
	}

	/**
	 * requestTime 을 0으로 초기화 한다.
	 * 
	 * @param context
	 */
	public void initRequestTime(final Context context) {
		PrefManager.getInstance().putValue(context, requestTimeKey, String.valueOf(0));
	}
	
	/**
	 * 설정된 requestTime 을 읽어 온다.
	 * 
	 * @param context
	 * @return
	 */
	public long getRequestTime(final Context context) {
		String key = PrefManager.getInstance().getValue(context, requestTimeKey, "0");
		// A missing or unparsable stored value reads as 0, which isFirstRequest treats as a first
		// request.
		long time = NumberUtils.toLong(key, 0);
		return time;
	}
	
	/**
	 * 첫 및 싱크 요청 시간을 세팅한다.
	 * 
	 * @param context
	 * @param time
	 */
	public void setRequestTime(final Context context, long time) {
		PrefManager.getInstance().putValue(context, requestTimeKey, String.valueOf(time));
	}
	
	/**
	 * 설정된 lastUpdateTime 을 읽어 온다.
	 * 
	 * @param context
	 * @return
	 */
	public long getLastUpdateTime(final Context context) {
		String key = PrefManager.getInstance().getValue(context, lastUpdateTimeKey, "0");
		long time = NumberUtils.toLong(key, 0);
		return time;
	}
	
	/**
	 * 서버에서 받은 마지막 업데이트 시간을 설정한다. (0 보다 클 때만 저장)
	 * 
	 * @param context
	 * @param updateTime
	 */
	public boolean setLastUpdateTime(final Context context, final long updateTime) {
		
		// Zero and negative times are ignored, so they never overwrite a stored value; true is
		// returned either way.
		if (0 < updateTime) {
			PrefManager.getInstance().putValue(context, lastUpdateTimeKey, String.valueOf(updateTime));
		} 
		
		return true;
	}
	
	public boolean isFirstRequest(final Context context) {
		return getRequestTime(context) == 0;
	}
	
	/**
	 * 저장된 방 목록이 있는지 유무를 확인한다.
	 * 
	 * @param context
	 * @return
	 */
	public boolean isFirstRoomList(Context context) {
		String roomList = AppInfoPreference.getInstance(context).getRoomList(context);
		
		if (!TextUtils.isEmpty(roomList)) {
			return true;
		} else {
			return false;
		}
	
	}
	/**
	 * 수신한 동기화 시간을 마지막 동기화 시간과 비교하여 요청 여부를 결정하고 저장한다.
	 * bSucProcess 가 false 이면 항상 요청한다.
	 */
	public boolean isRequestSync(final boolean bSucProcess, final long recvSyncTime) {
		boolean bRequest = true;

		// When bSucProcess is false, syncTime is left unchanged and a request is always made.
		if (bSucProcess) {
			if (recvSyncTime != syncTime) {
				bRequest = true;
			} else {
				bRequest = false;
			}
			
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues(TAG, "isRequestSync isPush=", bSucProcess, ", savedTime=", recvSyncTime, ", syncTime=", syncTime);
			}

			// Example: syncTime 0, receive 500 gives true; receive 500 again gives false; then
			// receive 0 gives true.
			syncTime = recvSyncTime;
		}

		return bRequest;
	}
	
	/**
	 * 응답 결과가 100, 202 가 아니면 마지막 동기화 시간을 초기화한다.
	 * 
	 * @param resultCode
	 */
	public void setSyncTime(int resultCode) {
		
		// Any other code resets syncTime to 0, so the next nonzero received time triggers a
		// request.
		if ((resultCode != 100) && (resultCode != 202)) {
			syncTime = 0;
		}
		
	}
	
}

/*
 * Holds at most one partial wake lock for the process through a lazily created singleton. The lock
 * is freed when releaseWakeLock is called, or sixty seconds after it was acquired, by a
 * WakeLockReleaser posted on the main looper. Every read and write of wakeLock happens under the
 * lock object, so acquire, check and release are serialized. Calling acquire while a lock is
 * already held returns false and does not extend the timeout.
 */
package app.background;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * app.background
 *    |_ WakeLockManager.java
 * 
 * 1. 개요 : WakeLock을 관리한다.
 */
final public class WakeLockManager  {
	/**
	 * volatile so that the double-checked creation in getInstance publishes a fully built manager
	 * to other threads.
	 */
	public static volatile WakeLockManager instance = null;

	// Wake Lock 용
	public PowerManager.WakeLock wakeLock = null;
	/**
	 * Monitor shared by acquire, check and release.
	 */
	public Object lock;
	/**
	 * Bound to the main looper, so the timed release always runs on the main thread.
	 */
	public Handler handler;
	public WakeLockReleaser releaseTask;
	
	public static WakeLockManager getInstance() {
		if (instance == null) {
			synchronized (WakeLockManager.class) {
				if (instance == null) {
					// All fields are filled before the manager is stored in instance, so no thread
					// sees a half-built manager.
					WakeLockManager manager = new WakeLockManager();
					manager.wakeLock = null;
					manager.lock = new Object();
					manager.handler = new Handler(Looper.getMainLooper());
					manager.releaseTask = new WakeLockReleaser(manager);
					instance = manager;
				}
			}
		}
		
		return instance;
	}	
	
	/**
	 * WakeLock을 설정한다.
	 */
	public boolean acquireWakeLock(final Context context, final String wakeLockPrefix) {
		if (LogConfig.LOG_ENABLE) AppLogger.logInfo("PUSH", "### WakeLockManager setWakeLock");
		
		synchronized (lock) { 
			// Only one lock exists at a time; a second call returns false until releaseWakeLock
			// clears the field.
			if(wakeLock == null){
				try {
					PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

					this.wakeLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockPrefix);
					// With reference counting on, one release undoes the single acquire made here.
					this.wakeLock.setReferenceCounted(true);
					this.wakeLock.acquire();
					
					// 60000 ms is sixty seconds; releaseWakeLock removes this callback so it does
					// not fire after a manual release.
					this.handler.postDelayed(this.releaseTask, 60000);
					
					return true;
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("WakeLockManager.setWakeLock", e);
				}
			}
		}
		
		// Reached both when a lock is already held and when creating or acquiring it threw.
		return false;
	}

	/**
	 * Reports whether the field is set, not whether the system still considers the lock held.
	 */
	public boolean isWakeLocking(){
		synchronized(lock){
			if (this.wakeLock==null){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * WakeLock을 해제한다.
	 */
	public void releaseWakeLock() {
		if (LogConfig.LOG_ENABLE) AppLogger.logPushMessage("### WakeLockManager releaseWakeLock()");
		
		synchronized (lock) {
			try {
				// Cancelling first stops a pending timeout from running later against a newly
				// acquired lock.
				this.handler.removeCallbacks(this.releaseTask);				
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("WakeLockManager.releaseWakeLock", e, "handler removeCallback Error");
			}
			
			if (this.wakeLock != null) {
				try {
					// The isHeld check avoids releasing a lock that is no longer held, which
					// throws for a reference-counted wake lock.
					if (this.wakeLock.isHeld())
						this.wakeLock.release();
					
					// Clearing the field lets the next acquireWakeLock create a new lock.
					this.wakeLock = null;					
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("WakeLockManager.releaseWakeLock", e);
				}
			}
		}
		
			
	}

}

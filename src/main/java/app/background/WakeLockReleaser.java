package app.background;

/**
 * app.background
 *    |_ WakeLockReleaser.java
 * 
 * 1. 개요 : 1분이 넘었다면 wakelock을 해제한다.
 */
public final class WakeLockReleaser implements Runnable {
	public final WakeLockManager manager;
	
	public WakeLockReleaser(final WakeLockManager manager){
		this.manager = manager;
	}
	
	@Override
	public void run() {
		this.manager.releaseWakeLock();
	}
}

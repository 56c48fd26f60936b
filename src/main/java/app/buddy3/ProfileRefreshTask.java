/*
 * Waits three seconds on its own thread, then asks the owner BuddyManager for the user's own
 * profile; an interrupt during the wait cancels the request.
 */
package app.buddy3;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * 3초 후 GET_PROFILE 을 실행하는 스레드.
 */
public final class ProfileRefreshTask implements Runnable {

    public final BuddyManager owner;

    public ProfileRefreshTask(BuddyManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("QBST실행", "QBST 의 profileCache 값이 올라갔으므로 3초 후에 GET_PROFILE 실행");
            }
            // Blocks whichever thread calls run for the full 3000 ms.
            Thread.sleep(3000L);
            owner.requestMyProfileInfo();
        } catch (InterruptedException e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("GetProfile Thread", "Interrupted");
            }
        }
    }
}

/*
 * Runs login and reconnection through one shared LoginManager. Public entry points start a
 * LoginTask or LoginOtpTask, and the static request helpers each send one LIN2, LIN3, REQ2 or
 * PROF_GET_PHONE request and block until a reply comes. Replies arrive through onCompleteProtocol
 * or completeUserEnv, which store resultCode, incomingData and cacheInfo and then bump
 * responseCount under waitLock and notify. A helper takes a responseMark before sending and calls
 * awaitResponse until that count moves or 20 seconds pass. Between retries, sleepBeforeReconnect
 * waits on sleepLock with growing, jittered delays, which stopSleep, stopLogin or initLogin can
 * end early.
 */
package app.net;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.Preferences;
import com.drabenia.android.brarinor.lib.data.user.CacheInfo;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;

import app.async.NumberUtils;
import app.async.StringUtil;
import app.bridge.BrariNorUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.login.migration.LoginMigration;
import app.messenger.CommandRouter;
import app.messenger.Packet;
import app.prefs.LoginUtils;

/**
 * 로그인 헬퍼 클래스
 */
public final class LoginManager {
    /**
     * Shared instance created on the first getInstance call; onCompleteProtocol also reaches
     * getPacketKickOutParam through getInstance.
     */
    public static LoginManager instance = null;

    /**
     * Set by startLogin and loginForOTP; every preference read and write in the static request
     * helpers uses it, so a login must have started before they run.
     */
    public Context context = null;
    /**
     * Retry counter that drives the backoff in sleepBeforeReconnect; startLogin resets it for a
     * new task and stopSleep resets it when it wakes a sleeping task, so the next wait starts
     * short again.
     */
    public int reConnectCount = 0;
    /**
     * Monitor for the request/response handshake; it guards responseCount and is notified when a
     * reply, a user-env completion or a stop arrives.
     */
    public final Object waitLock = new Object();
    /**
     * Monitor the backoff wait sleeps on; notifying it ends the wait early.
     */
    public final Object sleepLock = new Object();
    /**
     * True only while sleepBeforeReconnect is inside its timed wait; startLogin and stopSleep read
     * it, the former through isWaiting.
     */
    public boolean sleeping=false;
    public boolean loginError = false;
    /**
     * Guard against overlapping logins: startLogin and loginForOTP return at once while it is set,
     * and stopLogin, initLogin or a failed execute clear it.
     */
    public boolean tryingToLogin = false;

    /**
     * Running LoginTask, or null; while it is non-null, startLogin reuses it instead of creating
     * another.
     */
    public LoginTask loginAsyncTask = null;

    /**
     * Last outcome code; each request helper resets it to -1 before sending, and a timed-out wait
     * leaves that -1 in place.
     */
    public int resultCode = -1;
    /**
     * Data of the latest reply, read by requestLogin3 for the MDP fields and by the REQ2 branch of
     * onCompleteProtocol.
     */
    public CommandRouter.BaseRequest incomingData = null;
    public CacheInfo cacheInfo = new CacheInfo();
    /**
     * Counts replies and stops; awaitResponse compares it with a mark taken before sending, so a
     * reply that lands before the wait begins is still noticed. Read and changed only under
     * waitLock.
     */
    private int responseCount = 0;

    /**
     * 로그인 헬퍼 인스턴스 반환
     */
    public static LoginManager getInstance() {
        // The unlocked check skips locking once the instance exists; the second check under the
        // class lock stops two racing first calls from each creating one.
        if(instance == null) {
            synchronized (LoginManager.class) {
                if(instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 호스트 접속
     *
     * @param netHandler 네트워크 핸들러
     * @param hostname 호스트명
     * @param portnum 포트번호
     * @return 접속여부
     */
    public final boolean connectToHost(BrariNorNetHandler netHandler, String hostname, int portnum) {
        // Rejects a missing host or a negative port before touching the handler; port 0 passes
        // this check.
        if(hostname == null || portnum <= -1) {
        	logError(null, "!!!!!!!!!!!!!!!!"+"도착하면 안되는 지점에 도착!! 확인 요망-- 민호");
            return false;
        }

        boolean connected = false;

        netHandler.setHostAddress(hostname);
        netHandler.setPort(portnum);
        // connect(true) returning 0 means connected and leaves the status at CONNECTING; any other
        // value is kept in resultCode and the status drops to DISCONNECT.
        int connectResult = netHandler.connect(true);
        ConnectionStatus.setConnectionInfo(ConnectionStatus.CONNECTING);
        if(connectResult == 0) {
            connected = true;
        } else {
            ConnectionStatus.setConnectionInfo(ConnectionStatus.DISCONNECT);
            this.resultCode = connectResult;
        }
        return connected;
    }

    /**
     * 로그인
     *
     * @param context 컨텍스트
     * @param netHandler 네트워크 핸들러
     * @param isAutoLogin 자동로그인 여부
     * @param isGNBTypebyUnexpectedClose 최초 명시적 로그인 여부
     * @param useSSL SSL 사용 여부
     * @param testIp 테스트 IP
     * @param loginID 로그인 아이디
     * @param loginPassword 로그인 비밀번호
     * @param cookie 쿠키
     * @param loginStatus 로그인 상태
     * @param deviceInfo 디바이스 정보
     */
    public synchronized void login(Context context, BrariNorNetHandler netHandler, boolean isAutoLogin, boolean isGNBTypebyUnexpectedClose, boolean useSSL,
                                   String testIp, String loginID, String loginPassword, String cookie, String loginStatus, String deviceInfo) {
        // Delegates with isPhoneID false; loginForPhoneID passes true and is otherwise the same.
        startLogin(context, netHandler, isAutoLogin, isGNBTypebyUnexpectedClose, useSSL, testIp, loginID, loginPassword, cookie, loginStatus, false, deviceInfo);
    }
    public synchronized void loginForPhoneID(Context context, BrariNorNetHandler netHandler, boolean isAutoLogin, boolean isGNBTypebyUnexpectedClose, boolean useSSL,
            String testIp, String loginID, String loginPassword, String cookie, String loginStatus, String deviceInfo) {
        startLogin(context, netHandler, isAutoLogin, isGNBTypebyUnexpectedClose, useSSL, testIp, loginID, loginPassword, cookie, loginStatus, true, deviceInfo);
    }
    /**
     * 내부 로그인 메소드
     *
     * @param context 컨텍스트
     * @param netHandler 네트워크 핸들러
     * @param isAutoLogin 자동로그인 여부
     * @param isGNBTypebyUnexpectedClose 최초 명시적 로그인 여부
     * @param useSSL SSL 사용 여부
     * @param testIp 테스트 IP
     * @param loginID 로그인 아이디
     * @param loginPassword 로그인 비밀번호
     * @param cookie 쿠키
     * @param loginStatus 로그인 상태
     * @param isPhoneID 폰아이디 여부
     * @param deviceInfo 디바이스 정보
     */
    public final synchronized void startLogin(Context context, BrariNorNetHandler netHandler, boolean isAutoLogin, boolean isGNBTypebyUnexpectedClose, boolean useSSL,
            String testIp, String loginID, String loginPassword, String cookie, String loginStatus, boolean isPhoneID, String deviceInfo) {

    	boolean appLog = LogConfig.LOG_ENABLE;
    	if(appLog)
    	{
    		// Password and cookie go through maskSecret, so the log shows only whether they were
    		// given.
    		logInfo( "PUSH login() isTryingToLogin=", tryingToLogin, ", 백단자동로그인여부", isAutoLogin, ", 최초명시적로그인여부=", isGNBTypebyUnexpectedClose);
    		logInfo( "PUSH login() isPhoneId=",isPhoneID,", loginID=", loginID, ", loginPassword=", maskSecret(loginPassword), ", cookie=", maskSecret(cookie));
    	}

        // A call while a login is underway does nothing, not even saving the ID.
        if(tryingToLogin) {
        	if(appLog)
        		logInfo( "PUSH login() 이미 로그인 시도중이므로 끝");
			return;
		}
        if(netHandler == null) {
        	if(appLog)
        		logInfo( "login() NetHandler NULL 이므로 끝");
            return;
        }

        // Only an explicit, non-automatic login saves the ID to preferences; a failure there is
        // logged and the login goes on.
        if( !isAutoLogin )
        {
        	try {
        		if(appLog)
        			logInfo( "login() 명시적 로그인인 경우 아이디 저장?");

				if(isPhoneID)
					LoginPreference.getInstance(context).saveLoginInfo(context, loginID);
				else
	        	LoginPreference.getInstance(context).saveLoginInfo(context, loginID);
				} catch (Exception e) {
				    logException("login()", e);
				}
        }

        // The flag stays set on the reuse path below too, so later calls return early until it is
        // cleared.
        this.context = context;
        tryingToLogin = true;

        // An existing task is reused: if it is sleeping between retries it is woken to retry at
        // once, otherwise the call just returns.
        if(loginAsyncTask != null) {

            // 이미 실행중인 태스크가 대기중이면 깨운다.
        	if(isWaiting()) {
                stopSleep();
            }
            return;
        }

        // A fresh task starts its backoff from zero.
        reConnectCount = 0;

        loginAsyncTask = new LoginTask(this, netHandler, useSSL, isGNBTypebyUnexpectedClose, isAutoLogin, testIp, loginID, loginPassword, cookie, loginStatus, deviceInfo);
        try {
            loginAsyncTask.execute();
        }
        catch(Exception e)
        {
        	// Clearing the flag lets a later call try again.
        	tryingToLogin = false;
        	logException("login()", e);
        }
    }


    /**
     * 콜백 받음
     *
     */
    public void onCompleteProtocol(Packet packet, CommandRouter.BaseRequest incomingData, CacheInfo cacheInfo) {
    	// 에러정보가 들어옴
        if(packet != null) {
            // Takes the server's error code as the result; later branches may override it.
            this.resultCode = packet.getErrorCode();

            boolean appLog = LogConfig.LOG_ENABLE;
            if(appLog)
            {
                logInfo( "onCompleteProtocol() ", packet.getCommand(), " resultCode=", resultCode);

                AppLogger.logLogin("LoginTask onCompleteProtocol 응답 에러코드셋팅=", packet.getErrorCode());
            	AppLogger.logDebug( "KILL처리", "================> receive"+packet.getCommand(), ", errorCode=", packet.getErrorCode());
            	if(packet.getErrorCode() == 100 && ("LIN2".equals(packet.getCommand()) || "LIM3".equals(packet.getCommand())) )
            	{
                	AppLogger.logDebug( "KILL처리", "================> 로그아웃정보 초기화...", packet.getCommand());
            	}
            }

            // 로그인 성공시 킬 정보를 초기화 한다.
            if(packet.getErrorCode() == 100 && ("LIN2".equals(packet.getCommand()) || "LIN3".equals(packet.getCommand())) ) {
                // Runs only for code 100 on LIN2 or LIN3 replies.
                LoginUtils.clearKillInfo3(context);
            }

            // REQ2 응답
            if (packet.getCommand() != null && packet.getCommand().equals("REQ2")) {
                // REQ2 강제 업그레이드 여부 F 로 왔을때 강제 업그레이드 상태이다.
                String upgradeInfo = incomingData.getData("UPGRADE");

                // An UPGRADE value of "F" in a REQ2 reply replaces the result with 418, which
                // isReconnectable treats as a stop code.
                if (upgradeInfo != null && upgradeInfo.equals("F")) {
                    this.resultCode = 418;
                    if (appLog) {
                        logError( "completeProtocolREQ2() REQ2 강제 업그레이드 상태임! upgradeInfo=", upgradeInfo, ", resultCode=", 418);
                    }
                }
            }

            // Codes 998 and 997 carry kick-out details in the packet headers, which are stored
            // with the code via putErrorInfo; both codes also stop reconnection in
            // isReconnectable.
            if(resultCode == 998 || resultCode == 997) {

                String param1 = "";
                String param2 = "";
                // getPacketKickOutParam returns two entries, empty where headers are missing, so
                // param1 and param2 stay "" when nothing is sent.
                String[] params= getInstance().getPacketKickOutParam(packet);
                try {
                    param1 = params[0];
                }catch (Exception e) { }

                try {
                    param2 = params[1];
                } catch (Exception e) { }

            	if(LogConfig.LOG_ENABLE)
            		AppLogger.logDebug( "KILL처리", "completeProtocolKickOut errorCode=",resultCode,", param1=",param1,", param2=",param2);

            	// 킬정보
            	Preferences.getInstance().putErrorInfo(context, String.valueOf(resultCode), param1, param2);

                // When Preferences judges the code and first parameter to be an ID change, param2
                // is split on the pipe; with two or more parts, e.g. "a|b", the first two are
                // saved as login info through LoginMigration, and shorter input is ignored.
                if(Preferences.getInstance().is998ChangeId(resultCode,param1) && param2 != null) {
                    try {
                        // split takes a regex, so the pipe is escaped to match it literally.
                        String[] paramArr = param2.split("\\|");

                        if ((paramArr!=null)&&(paramArr.length>1)) {
                            new LoginMigration().saveLoginInfo(context, paramArr[0], paramArr[1]);
                        }
                    }catch(Exception e) {

                        if(LogConfig.LOG_ENABLE)
                            app.log.AppLogger.logException(e);
                    }
                }
            }

            // For a LIN2 reply with code 301 the stored MDP host is cleared, and kick-out details
            // are read when the packet has more than two headers.
            if(packet.getCommand() != null && "LIN2".equals(packet.getCommand())) {
                if(resultCode != 306 ) {
                    if( resultCode == 301)
                    {
                        LoginManager.clearMdpInfo(context);
                        if(packet.getHeaderCount() > 2)
                        {
                            String param1 ="";
                            String[] params = getInstance().getPacketKickOutParam(packet);
                            try {
                                param1= params[0];
                            }catch (Exception e) { }

                            if(LogConfig.LOG_ENABLE)
                                AppLogger.logDebug( "KILL처리", "completeProtocol301 errorCode=",resultCode,", param1=",param1);

                            // Matched case-insensitively; any other first parameter leaves the
                            // stored error info as it was.
                            if(param1 != null && param1.equalsIgnoreCase("EXIT")) {
                                Preferences.getInstance().putErrorInfo(context, String.valueOf(resultCode), param1, "");
                            }
                        }
                    }
                }
            }

        } else { // 에러정보가 안들어 온 경우 자체 오류값을 입력
            // No packet means no server code, so the result falls back to -1, the same value a
            // request helper sees when no reply came.
            this.resultCode = -1;
            if(LogConfig.LOG_ENABLE)
                logInfo( "onCompleteProtocol() packet is null");
        }

        // Stored even when null, replacing the previous reply's data.
        this.incomingData = incomingData;
        if(LogConfig.LOG_ENABLE)
        	AppLogger.logLogin("LoginTask onCompleteProtocol 응답 데이터 셋팅 incomingData");

        // A null cacheInfo keeps the one from the previous reply.
        if(cacheInfo != null) {
            this.cacheInfo = cacheInfo;
        }

        // Results are written before this counter bump; a waiter in awaitResponse reacquires
        // waitLock after the notify and so sees the new resultCode and incomingData.
        synchronized (waitLock) {
            responseCount++;
            try {
                waitLock.notifyAll();
            } catch(Exception e) {
                logException("onCompleteProtocol", e);
            }
        }

        if(LogConfig.LOG_ENABLE)
            logInfo( "onCompleteProtocol() ", packet != null ? packet.getCommand() : null, " end" );
    }

    /**
     * UserEnv 완료 통보
     *
     */
    public void completeUserEnv(int result) {
        // Reports 100 whatever result is passed, then wakes any request waiting for a reply.
        this.resultCode = 100;

        synchronized (waitLock) {
            responseCount++;
            try {
                waitLock.notifyAll();
            } catch(Exception e) {
                logException("completeUserEnv", e);
            }
        }
    }


    public boolean isLoginError() {
        return loginError;
    }


    public boolean isTryingToLogin() {
        return tryingToLogin;
    }


    public boolean isWaiting() {
        return sleeping;
    }
    /**
     * 로그인 중지
     */
    public synchronized void stopLogin() {
        // Acts only while a login is underway; initLogin does the same teardown without this
        // check.
        if(tryingToLogin) {
            tryingToLogin = false;

            if(loginAsyncTask != null) {
                try {
                    // Teardown order: mark the task stopped, wake any awaitResponse by bumping
                    // responseCount, wake any backoff sleep, then cancel with interruption and
                    // drop the reference so the next startLogin builds a new task.
                    loginAsyncTask.isRunning = false;
                }catch(Exception e) {
                    logException("stopLogin() loginAsyncTask.run", e);
                }

                synchronized (waitLock) {
                    responseCount++;
                    try {
                        waitLock.notifyAll();
                    }catch(Exception e) { }
                }
                synchronized (sleepLock) {
                    try {
                        sleepLock.notifyAll();
                    }catch(Exception e) { }
                }
                try {
                    loginAsyncTask.cancel(true);
                }catch(Exception e) {
                    logException("stopLogin() loginAsyncTask.cancel", e);
                }

                loginAsyncTask = null;
            }
        }
    }


    /**
     * 로그인 상태를 초기화한다.
     *
     */
    public synchronized void initLogin() {
        // Unlike stopLogin, clears the flag and tears down any task whether or not a login was
        // underway.
        tryingToLogin = false;

        if(loginAsyncTask != null) {
            try {
                loginAsyncTask.isRunning = false;
            }catch(Exception e) {
                logException("stopLoginByForce() loginAsyncTask.run", e);
            }

            synchronized (waitLock) {
                // Same wake-ups as stopLogin, so a task blocked in awaitResponse or in the backoff
                // wait returns promptly.
                responseCount++;
                try {
                    waitLock.notifyAll();
                }catch(Exception e) { }
            }
            synchronized (sleepLock) {
                try {
                    sleepLock.notifyAll();
                }catch(Exception e) { }
            }

            try {
                loginAsyncTask.cancel(true);
            }catch(Exception e) {
                logException("stopLoginByForce() loginAsyncTask.cancel", e);
            }
            loginAsyncTask = null;
        }
    }

    /**
     * 대기중인 태스크를 깨운다.
     */
    public void stopSleep() {
        synchronized (sleepLock) {
            try {
                // The counter is reset only when a task is actually sleeping, which makes its next
                // backoff start short; the notify runs either way.
                if(sleeping) {
                    reConnectCount = 0;
                }
                sleepLock.notifyAll();
            }catch(Exception e) {
                logException("stopSleep", e);
            }
        }
    }



    /**
     * 에러 발생 여부를 세팅한다.
     *
     */
    public void setLoginError(boolean isError) {
        // Only stores the flag; within this class it is read back only by isLoginError.
        this.loginError = isError;
    }

    /**
     * 조건에 따라 태스크를 슬립 시킨다.
     */
    public static void sleepBeforeReconnect(LoginManager loginManager) {
    	boolean appLog = LogConfig.LOG_ENABLE;

    	if(appLog)
    		AppLogger.logLogin("LoginTask doInBackground......sleep() reConnectTryCount=",loginManager.reConnectCount);

        // A negative count is treated as 0.
        if(loginManager.reConnectCount < 0) {
            loginManager.reConnectCount = 0;
        }
        long delaySecond = 0;
        // The status becomes RECONNECT_WAIT even when no delay follows.
        ConnectionStatus.setConnectionInfo(ConnectionStatus.RECONNECT_WAIT);
        if(loginManager.reConnectCount > 0) {
            // The delay in milliseconds is 10000 times 2^(count-2), with the power truncated to a
            // whole number: counts 0 and 1 give 0, 2 gives 10000, 3 gives 20000. Jitter then
            // subtracts a random amount below half, so count 3 waits between just over 10000 and
            // 20000 ms.
            delaySecond = (long)Math.pow(2, (loginManager.reConnectCount - 2)) * 10000;
            if(delaySecond >= 10) {
                delaySecond -= ((int)(Math.random() * delaySecond / 2));
            }
        }
        // Incremented before the wait, so each call lengthens the next delay.
        loginManager.reConnectCount++;

        if(appLog)
        {
        	AppLogger.logLogin("LoginTask doInBackground......sleep() delaySecond=",delaySecond/1000,", maxDelaySecond=",300L);
        	AppLogger.logLogin("LoginTask doInBackground......sleep() reConnectTryCount 횟수 추가 reConnectTryCount=",loginManager.reConnectCount);
        }
        // The cap applies after jitter: count 7 gives 320000, jittered to between 160001 and
        // 320000, then clipped to 300000, five minutes.
        if(delaySecond > 300000L) {
            delaySecond = 300000L;
        }

        // With the counter starting at 0, the first two calls return without waiting.
        if(delaySecond > 0) {
            try {
                synchronized (loginManager.sleepLock) {
                	if(appLog)
                		AppLogger.logLogin("LoginTask doInBackground......sleep() sleepObject delaySecond=",delaySecond/1000,"초 동안 쉬자~!!!!!!!!!");

                    // sleeping is set inside sleepLock, where stopSleep checks it; the timed wait
                    // ends early on any notify of sleepLock, and the finally clears the flag
                    // however the wait ends.
                    loginManager.sleeping = true;
                	loginManager.sleepLock.wait(delaySecond);
                }
            } catch(Exception e) {
            	logException("sleep", e);
            }
            finally
            {
            	// sleep 완료
            	loginManager.sleeping = false;
            }
        }
    }


    /**
     * Mdp 정보를 얻는다.
     *
     */
    public static String[] getMdpInfo(Context context) {

        // The port string defaults to "0" when absent, so a missing port never counts as positive.
        String mdpIp = Preferences.getInstance().getValue(context, "MDP_IP", null);
        int mdpPort = NumberUtils.toInteger(Preferences.getInstance().getValue(context, "MDP_PORT", "0"), -1);

        if(LogConfig.LOG_ENABLE)
            logInfo("getMDPInfo() MDP_IP=", mdpIp, ", MDP_PORT=", mdpPort);

        // Returns the IP and the port as a decimal string, or null when the IP is empty or the
        // port is not positive.
        if(mdpIp != null && mdpIp.length() > 0 && mdpPort > 0) {
            String[] mdpData = new String[2];

            mdpData[0] = mdpIp;
            mdpData[1] = String.valueOf(mdpPort);

            return mdpData;
        }

        return null;
    }

    /**
     * Mdp 정보를 저장한다.
     *
     */
    public static void setMdpInfo(Context context, String mdpIp, String mdpPort) {
        // Nothing is stored unless the IP is non-blank and the port converts to a positive number;
        // the port is saved as the string passed in.
        int port = NumberUtils.toInteger(mdpPort, -1);
        if(LogConfig.LOG_ENABLE)
            logInfo("setMDPInfo() MDP_IP=", mdpIp, ", MDP_PORT=", port);

        if(!StringUtil.isNullOrBlank(mdpIp) && port > 0) {
            Preferences.getInstance().putValue(context, "MDP_IP", mdpIp);
            Preferences.getInstance().putValue(context, "MDP_PORT", mdpPort);
        }
    }

    /**
     * Mdp 정보를 지운다.
     *
     */
    public static void clearMdpInfo(Context context) {
        // Any exception from clearing is swallowed, so callers such as onCompleteProtocol carry
        // on.
        try {
            if(LogConfig.LOG_ENABLE) {
                logInfo("clearMDPInfo() MDP 정보를 지운다");
            }

            // clear mdp.
            Preferences.getInstance().clearMPDInfo(context);
        } catch(Exception e) { }
    }

    /**
     * 로그를 찍기위해.
     */
    public static void logException(String source, Exception e) {
        if(LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues("###### LoginTASK ######", source, " ", e);
        }
    }

    /**
     * Information log.
     */
    public static void logInfo(Object ... values) {
        if(LogConfig.LOG_ENABLE) {
            AppLogger.logInfo( "###### LoginTASK ######", values);
        }
    }

    /**
     * Error log.
     */
    public static void logError(Object ... values) {
        if(LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues( "###### LoginTASK ######", values);
        }
    }

    /**
     * 로그에 남기지 않도록 비밀값을 가린다.
     */
    private static String maskSecret(String value) {
        // Null or blank values are returned as they are, so logs still show an absent secret;
        // anything else becomes "****".
        return StringUtil.isNullOrBlank(value) ? value : "****";
    }

    /**
     * 요청 전 응답 카운트를 읽는다.
     */
    private static int responseMark(LoginManager loginManager) {
        // Taken before sending a request; awaitResponse then waits for the count to move past this
        // mark.
        synchronized (loginManager.waitLock) {
            return loginManager.responseCount;
        }
    }

    /**
     * 카운트가 바뀌거나 20초가 지날 때까지 기다린다.
     */
    private static void awaitResponse(LoginManager loginManager, int mark) throws InterruptedException {
        synchronized (loginManager.waitLock) {
            // The loop re-checks the counter and time left after each wake-up, so spurious
            // wake-ups don't end the wait and the total stays within 20 seconds. A timeout returns
            // normally, leaving resultCode at the -1 the caller set.
            long deadline = System.currentTimeMillis() + 20000L;
            long remaining = 20000L;
            while(loginManager.responseCount == mark && remaining > 0) {
                loginManager.waitLock.wait(remaining);
                remaining = deadline - System.currentTimeMillis();
            }
        }
    }

    /**
     * request PROF_GET_PHONE
     *
     */
    public static boolean requestProfGetPhone(LoginManager loginManger,BrariNorNetHandler netHandler) {
       	boolean appLog = LogConfig.LOG_ENABLE;
        if(appLog)
            logInfo( "UserEnv() PROF_GET_PHONE 호출!!!!!  ");

        boolean isSuccess = false;
        // Reset so a fresh reply can be told from a stale code; success means a reply code of 100.
        loginManger.resultCode = -1;
        int mark = responseMark(loginManger);

        // If the request can't be sent, a non-positive result becomes 1002; an interrupted wait is
        // ignored and the code is read as it stands.
        if(netHandler.requestWGET_PROF_GET_PHONE(null))
        {
            try {
                awaitResponse(loginManger, mark);
            } catch(InterruptedException e) { }

            if(LogConfig.LOG_ENABLE)
                logInfo( "UserEnv() resultCode=", loginManger.resultCode);

            if(loginManger.resultCode == 100) {
                isSuccess = true;
            }
        }
        else {
            if(loginManger.resultCode <= 0) {
                loginManger.resultCode = 1002;
            }

            if(appLog)
                logInfo( "UserEnv() 타임아웃 errorCode=", loginManger.resultCode);
        }

        return isSuccess;
     }

    /**
     * request LIN3
     *
     */
    public static boolean requestLogin3(LoginManager loginManager, BrariNorNetHandler netHandler, String loginID, String cookie) {

        boolean appLog = LogConfig.LOG_ENABLE;
        if(appLog) {
            logInfo( "onProcessLIN3() ");
            AppLogger.logLogin("LoginTask onProcessLIN3() LIN3 시도");
        }

        boolean isSuccess = false;
        loginManager.resultCode = -1;
        int mark = responseMark(loginManager);
        if(netHandler.requestLIN3(loginID, cookie)) { // LIN3 요청 성공
            try {
                awaitResponse(loginManager, mark);

                // incomingData is used only if a reply changed resultCode from -1, so on a timeout
                // no earlier request's data is read.
                CommandRouter.BaseRequest response = loginManager.resultCode != -1 ? loginManager.incomingData : null;
                String mdpIp = response != null ? response.getData("MDP_IP") : null;
                int mdpPort = response != null ? NumberUtils.toInteger(response.getData("MDP_PORT"), -1) : -1;

                if(appLog) {
                    LoginManager.logInfo( "onProcessLIN3() MDP_IP=", mdpIp, ", MDP_PORT=", mdpPort);
                }

                // MDP 정보가 내려오면 저장하고 결과코드를 1000 으로 바꾼다.
                if(mdpIp != null && mdpIp.length() > 0 && mdpIp.equals("%00") == false && mdpPort > 0) {
                    if(appLog) {
                        AppLogger.logLogin("LoginTask onProcessLIN3() mdp 정보 이상");
                    }

                    // Clearing first drops any old entry even if setMdpInfo rejects the new one;
                    // the 1000 code makes this call return false although the server replied.
                    LoginManager.clearMdpInfo(loginManager.context);
                    LoginManager.setMdpInfo(loginManager.context, mdpIp, String.valueOf(mdpPort));
                    loginManager.resultCode = 1000;
                }
            } catch(InterruptedException e) {}

            if(LogConfig.LOG_ENABLE) {
                LoginManager.logInfo( "onProcessLIN3() resultCode=", loginManager.resultCode);
                AppLogger.logLogin("LoginTask onProcessLIN3() 응답 resultCode=", loginManager.resultCode);
            }

            if(loginManager.resultCode == 100) {
                isSuccess = true;
            }

        } else { // LIN3 요청 실패
            // A failed send always yields 1002 here, while the other helpers keep a positive code
            // that is already set.
            loginManager.resultCode = 1002;

        	if(appLog) {
                LoginManager.logInfo( "onProcessLIN3() 타임아웃 errorCode=", 1002);
            }
        }
        return isSuccess;
    }

    /**
     * request LIN2
     *
     */
    public static boolean requestLogin2(LoginManager loginManager, BrariNorNetHandler netHandler,
                                       String testIp,  boolean isAutoLogin, String loginID, String loginPassword,String cookie, String loginStatus) {
        boolean isSuccess = false;
        loginManager.resultCode = -1;

        // The saved user supplies the previous password type, cookie and CMN; with no saved user
        // all three start empty.
        BrariNorUser user = LoginPreference.getInstance(loginManager.context).getLoginInfo(loginManager.context);
        String loginPwdType = user != null?user.mPasswordType:"";

        // 저장된 쿠키값이 없고 비밀번호 없이 쿠키값이 들어왔다면 입력된 쿠키값을 사용한다
        String nc = user != null?user.mCookie:"";
        // The caller's cookie is used only when no password is given and no cookie is saved: blank
        // password, blank saved cookie and caller cookie "c" give nc "c".
        if( StringUtil.isNullOrBlank( loginPassword ) && !StringUtil.isNullOrBlank(cookie) && StringUtil.isNullOrBlank(nc) ) {
            nc = cookie;
        }
        String cmn = user != null?user.mCMN:"";

        boolean appLog = LogConfig.LOG_ENABLE;
        if(appLog) {
            LoginManager.logInfo( "onProcessLIN2() loginID=", loginID, ", loginPwd=", maskSecret(loginPassword), " loginStatus=", loginStatus,", isAutoLogin=", isAutoLogin, ", isPhoneId=", BrariNorUtil.isPhoneIdById(loginID));
            LoginManager.logInfo( "onProcessLIN2() pwdType=", loginPwdType, ", cmn=", cmn, ", cookie=", maskSecret(nc));
        }

		// 1. 자동 로그인
		// 1-2. 자동 로그인 - 동일 이름, 디바이스에서 재로그인. 토큰으로 로그인
		// 2. 명시적 로그인 - phoneID 패턴(PH2) or 일반 아이디 패턴(PLN)
		if(StringUtil.isNullOrBlank(loginPassword)) {
			// With no password, a phone ID keeps a saved TKN type, and otherwise switches to PH2,
			// sends the cookie as password when there is one and saves status 'O'; any other ID
			// sends TKN. With a password, a phone ID sends PH2 and any other ID PLN.
			if( BrariNorUtil.isPhoneIdById(loginID) ) {
		        if( !"TKN".equals(loginPwdType) ) {
		        	loginPwdType = "PH2";
			        if( nc != null && !"".equals(nc) ) {	// 쿠키값이 있으면 쿠키값을 비밀번호로 보낸다.
			        	loginPassword = nc;
			        }
			        LoginPreference.getInstance(loginManager.context).saveStatus(loginManager.context, 'O');
		        }
			} else {										// 토큰 타입(TKN)으로 보낸다.

				loginPwdType = "TKN";
			}
		}else{
        	if( BrariNorUtil.isPhoneIdById(loginID) ) {
        		loginPwdType = "PH2";
        	}else{
        		loginPwdType = "PLN";
        	}
		}
		// The chosen type is saved before sending, so it persists even if the request fails.
		LoginPreference.getInstance(loginManager.context).saveLoginPwdType(loginManager.context, loginPwdType);

        if(appLog) {
            BrariNorUser info = LoginPreference.getInstance(loginManager.context).getLoginInfo(loginManager.context);
            LoginManager.logInfo( "onProcessLIN2() ==> isFirstLogin=", (info == null || !info.isFirstLIN2Completed()), ", loginID=", loginID, ", pwdType=", loginPwdType, ", loginPwd=", maskSecret(loginPassword), ", cookie=", maskSecret(nc));
        }

        int mark = responseMark(loginManager);
        // nc, not the raw cookie argument, goes out with the request.
        if(netHandler.requestLIN2(testIp, isAutoLogin, loginPwdType, loginID, loginPassword, nc, loginStatus, cmn)) {
            try {
                awaitResponse(loginManager, mark);
            } catch(InterruptedException e) { }

            if(LogConfig.LOG_ENABLE) {
                LoginManager.logInfo( "onProcessLIN2() resultCode=", loginManager.resultCode);
            }

            if(loginManager.resultCode == 100) {
                isSuccess = true;
            }

        } else {
            // A positive code already set is kept; otherwise the send failure is recorded as 1002.
            if(loginManager.resultCode <= 0) {
        		if(appLog) {
                    LoginManager.logInfo( "onProcessLIN2() 타임아웃 errorCode=", loginManager.resultCode);
            	}

                loginManager.resultCode = 1002;
            }
        }

        return isSuccess;
    }

    /**
     * request LIN2 for OTP
     *
     */
    public static boolean requestLogin2ForOtp(LoginManager loginManager, BrariNorNetHandler netHandler,
			                               String testIp, boolean otpAutoLogin, String otpId, String otpPasswd, String loginStatus) {
		boolean isSuccess = false;

		boolean isLog = LogConfig.LOG_ENABLE;
		if( isLog ) {
			LoginManager.logInfo( "onProcessLIN2ForOTP() " );
		}
		loginManager.resultCode = -1;

        BrariNorUser user = LoginPreference.getInstance(loginManager.context).getLoginInfo(loginManager.context);
		String cmn = user != null?user.mCMN:"";

		int mark = responseMark(loginManager);
		// OTP sends password type "OTP" with no cookie and the saved CMN; context must already be
		// set by loginForOTP.
		if(netHandler.requestLIN2(testIp, otpAutoLogin, "OTP", otpId, otpPasswd, null, loginStatus, cmn)) {
			try {
				awaitResponse(loginManager, mark);
			} catch(InterruptedException e) { }

			if(LogConfig.LOG_ENABLE) {
				LoginManager.logInfo( "onProcessLIN2ForOTP() resultCode=", loginManager.resultCode);
			}

			if(loginManager.resultCode == 100) {
				isSuccess = true;
			}

		} else {
			if(loginManager.resultCode <= 0) {
				loginManager.resultCode = 1002;
			}
			if(isLog) {
				LoginManager.logInfo( "onProcessLIN2ForOTP() 타임아웃 errorCode=", loginManager.resultCode);
			}
		}

		return isSuccess;
	}

    /**
     * login fail info save.
     *
     */
    public static void saveLoginFailInfo(LoginManager loginManager) {
    	   // Requires saved login info to exist; the LIN2 failure code is stored only after a
    	   // first LIN2 has completed, while DISCONNECT is set in every case.
    	   BrariNorUser info = LoginPreference.getInstance(loginManager.context).getLoginInfo(loginManager.context);
		   if(LogConfig.LOG_ENABLE) {
			   LoginManager.logInfo( "setLoginFailInfo() isLIN2Completed=", info.isFirstLIN2Completed());
		   }

		   if(info.isFirstLIN2Completed()) {
			   LoginPreference.getInstance(loginManager.context).saveLIN2FailStatus(loginManager.context, loginManager.resultCode);
		   }

    	ConnectionStatus.setConnectionInfo(ConnectionStatus.DISCONNECT);
    }

    /**
     * 재접속 가능한 결과코드인지 체크
     *
     */
    public static boolean isReconnectable(LoginManager loginManager, int result) {
        boolean reconnectPossible = true;
        // The seven codes that stop retries include 418 from a forced REQ2 upgrade and the 997/998
        // kick-outs; any other code, including -1 and 1002, allows another try.
        if (result == 418 ||
        	result == 395 ||
            result == 300 ||
            result == 304 ||
            result == 301 ||
            result == 998 ||
            result == 997)
        {
            reconnectPossible = false;

            if(LogConfig.LOG_ENABLE)
                LoginManager.logInfo( "possibleReconnect() result=", result, " 재접 중지" );
        }
        else
        {
            if(LogConfig.LOG_ENABLE)
                LoginManager.logInfo( "possibleReconnect() result=", result, " 재접 계속해도 됨" );
        }


        return reconnectPossible;
    }

    /**
     * Same send, wait and 1002-on-failure pattern as requestLogin2, but through the DplNetHandler
     * REQ2 request with the shared context.
     */
    public static boolean requestReq2(LoginManager loginManager, DplNetHandler dplNetHandler, boolean nateAuth, String email, String password, String specifyCA) {
        boolean isSuccess = false;
        boolean appLog = LogConfig.LOG_ENABLE;
        if(appLog) {
            LoginManager.logInfo( "onProcessREQ2() ");
        }
        loginManager.resultCode = -1;

        int mark = responseMark(loginManager);
        if(dplNetHandler.requestREQ2(loginManager.context, 0, email, nateAuth, password, specifyCA)) {
            try {
                awaitResponse(loginManager, mark);
            } catch(InterruptedException e) { }

            if(LogConfig.LOG_ENABLE) {
                LoginManager.logInfo( "onProcessREQ2() resultCode=", loginManager.resultCode);
            }

            if(loginManager.resultCode == 100) {
                isSuccess = true;
            }
        } else {
            if(loginManager.resultCode <= 0) {
        		if(appLog) {
                    LoginManager.logInfo( "onProcessREQ2() 타임아웃 errorCode=", loginManager.resultCode);
            	}

                loginManager.resultCode = 1002;
            }
        }
        return isSuccess;
    }

    /**
     * OTP 로그인
     *
     */
    public synchronized void loginForOTP(Context context, BrariNorNetHandler netHandler, String testIp, boolean otpAutoLogin, String otpId, String otpPasswd, String deviceId) {
    	boolean appLog = LogConfig.LOG_ENABLE;
    	if(appLog) {
            logInfo( "loginForOTP() isTryingToLogin=", tryingToLogin);
        }

        // Returns quietly while any login is underway; context is set before the null-handler
        // check, unlike in startLogin.
        if(tryingToLogin) {
			return;
		}

        this.context = context;

        if(netHandler == null) {
        	if(appLog)
        		logInfo( "loginForOTP() NetHandler is NULL");
            return;
        }

        tryingToLogin = true;
        // The OTP task is held only in this local variable, not in loginAsyncTask.
        LoginOtpTask loginOtpAsyncTask = new LoginOtpTask(this, netHandler, testIp, otpAutoLogin, otpId, otpPasswd, deviceId);

        try {
        	loginOtpAsyncTask.execute();
        }
        catch(Exception e) {
        	// If execute throws, the flag is cleared so another login can start.
        	tryingToLogin = false;
        	logException("loginForOTP()", e);

        }
    }


/**
 * 패킷의 KICK OUT 코드
 *
 * @param packet 패킷
 * @return 패킷의 2번째 헤더값, 디코딩된 3번째 헤더값
 */
 public String[] getPacketKickOutParam(Packet packet){
     // Both entries start empty; with more than two headers the first becomes header 2 and the
     // second the decoded header 3, and a failure to read or decode header 3 leaves the second
     // empty.
     String[] arrKickOut= {"",""};

     if(packet != null && packet.getHeaderCount() > 2) {
         arrKickOut[0] = packet.getHeader(2);

         try {
             arrKickOut[1] =  PacketUtil.packetDecoding(packet.getHeader(3));
         }catch(Exception e) { }
     }

     return arrKickOut;
 }

}

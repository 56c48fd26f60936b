package app.net;

/**
 * Holds one process-wide connection state. setConnectionInfo overwrites it without any check, so
 * the last writer wins.
 */
public class ConnectionStatus {
    /** Disconnect state */
    public static final int DISCONNECT = 0;
    /** Connected state */
    public static final int CONNECTED = 1;
    /** Connecting state */
    public static final int CONNECTING = 2;
    /** Waiting for the reconnection */
    public static final int RECONNECT_WAIT = 3;
    /** Server connection status. */
    public static int connectStatus = DISCONNECT;

    /**
     * 접속 상태값 저장
     *
     * 0 : 접속되어 있지 않는 상태
     * 1 : 접속 되어 있는 상태
     * 2 : 접속 시도중
     * 3 : 접속시도가 실패하여 재 접속을 위해 대기 중 상태
     *
     */
    public static void setConnectionInfo(int status) {
        connectStatus = status;
    }

}

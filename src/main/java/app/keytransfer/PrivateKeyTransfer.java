/*
 * Moves this device's private key, exported as PKCS#12 and Base64-encoded, to another login of the
 * same user that lacks one. It does this by sending peer-to-peer request intents over
 * LocalBroadcastManager whose BODY starts with REQ, RDY, TRAN or DONE. One process-wide instance
 * holds the shared state: whether this side wants a key, who asked and with which call id, the key
 * exported here and the key received. The holder answers a REQ with TRAN once exportPrivateKey has
 * stored an export; otherwise it asks the UI to show the export popup. The receiving side only
 * stores a TRAN body and imports it later in decryptPrivateKey, and DONE on either side resets
 * everything.
 */
package app.keytransfer;

import android.content.Context;
import android.content.Intent;

import app.async.StringUtil;
import app.crypto.CertBackupManager;
import app.crypto2.CryptoUtil;
import app.log.AppLogger;
import app.prefs.CertInfoPreference;
import app.prefs.LoginUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


/*
개인키 전달 절차

1. REQ요청: 개인키 미보유 단말이 REQ를 보낸다.
2. REQ수신: 개인키 보유 단말은 내보낸 개인키가 없으면 개인키 전달 요청 팝업을 띄우고, 있으면 TRAN을 보낸다.
3. 개인키 내보내기: 개인키 보유 단말은 요청 대상이 있으면 TRAN을, 없으면 RDY를 보낸다.
4. RDY수신: 요청 중인 개인키 미보유 단말은 REQ를 다시 보낸다.
5. TRAN수신: 개인키 미보유 단말은 받은 개인키를 보관하고, decryptPrivateKey에서 가져온다.
6. DONE요청: 상태를 초기화하고 DONE을 보낸다.
7. DONE수신: 상태를 초기화하고 PKTR_DONE을 알린다.
 */

public final class PrivateKeyTransfer {
    /**
     * Inner headers sent as the BODY extra; only TRAN carries data after its header.
     */
    public static final String INNER_HEADER_REQ = "REQ";
    public static final String INNER_HEADER_RDY = "RDY";
    public static final String INNER_HEADER_TRAN = "TRAN";
    public static final String INNER_HEADER_DONE = "DONE";

    /**
     * Type extra: U sends only to the address in TO, E is used when no requester is recorded and
     * TO then holds this user's own login id.
     */
    public static final String ROUTETYPE_UNICAST = "U";
    public static final String ROUTETYPE_EXCEPT_ME = "E";

    /**
     * Return codes of decryptPrivateKey.
     */
    public static final int RESULT_ERROR_NO_PRIVATE_KEY = 1;
    public static final int RESULT_ERROR_INVALID_PASSWORD = 2;
    public static final int RESULT_ERROR_UNKNOWN = 3;
    public static final int RESULT_SUCCESS = 0;

    /**
     * Created lazily by getInstance; every caller shares this one object and so the same transfer
     * state.
     */
    public static PrivateKeyTransfer instance = null;

    public Context appContext;
    /**
     * Source of each REQ's CallID; starts at 1, so a resent REQ carries a new id.
     */
    public int callIdCounter;

    // 개인키 전달 요청을 하면 true, clear 시 false
    public boolean requestPending; // 개인키 전달 요청을 현재 하고 싶어하는지 판단하는 필드
    // 개인키 전달 요청대상 정보
    public String reqFromAddress; // 개인키 전달 요청을 현재 받은 대상. 개인키를 보낼 대상.
    /**
     * CallID of the received REQ; sendTran reuses it as the TRAN's CallID.
     */
    public String reqCallId;

    /**
     * Both hold Base64 text of PKCS#12 bytes and are reset to null by clear().
     */
    public String myPkcs12Base64; // 내가 가진 개인키
    public String receivedPkcs12Base64; // 받아온 개인키

    /**
     * Double-checked creation: all fields are set on a local object before it is published to
     * instance, and only the application context is kept.
     */
    public static PrivateKeyTransfer getInstance(Context context) {
        if (instance == null) {
            synchronized (PrivateKeyTransfer.class) {
                if (instance == null) {
                    PrivateKeyTransfer created = new PrivateKeyTransfer();
                    created.callIdCounter = 1;
                    created.requestPending = false;
                    created.reqFromAddress = null;
                    created.reqCallId = null;
                    created.myPkcs12Base64 = null;
                    created.receivedPkcs12Base64 = null;
                    created.appContext = context.getApplicationContext();
                    instance = created;
                }
            }
        }

        return instance;
    }

    /**
     * Builds the shared INFO intent for the PKTR service. A recorded requester gets a unicast;
     * otherwise route E is used with TO set to this user's own id plus the fixed suffix. Callers
     * add CallID and BODY.
     */
    public final Intent buildBaseIntent() {
        String routeType;
        String to;

        if (this.reqFromAddress != null) {
            routeType = ROUTETYPE_UNICAST;
            to = this.reqFromAddress;
        } else {
            routeType = ROUTETYPE_EXCEPT_ME;
            to = LoginUtils.getLoginId(appContext) + ":KR||";
        }

        Intent intent = new Intent();
        intent.setAction("com.drabenia.android.brarinor.uc.action.REQUEST_PTOP");

        intent.putExtra("SubCommand", "INFO");
        intent.putExtra("Type", routeType);
        intent.putExtra("TO", to);
        intent.putExtra("FROM", LoginUtils.getLoginId(appContext) + ":KR||");
        intent.putExtra("SERVICE", "PKTR");

        return intent;
    }

    /**
     * Resets the whole transfer, both keys included; callIdCounter is kept, so later REQs still
     * get fresh ids.
     */
    public void clear() {
        requestPending = false;
        reqFromAddress = null;
        reqCallId = null;
        myPkcs12Base64 = null;
        receivedPkcs12Base64 = null;
    }

    /**
     * Only a device without a key may ask; requestPending makes a later RDY from the holder
     * trigger a new REQ.
     */
    public void requestPrivateKey() {

        if (CertInfoPreference.getInstance(appContext).hasMyPrivateKey(appContext) == true) {
            AppLogger.logErrorValues("PKTR", "Already Exist Certificate");
            return;
        }

        requestPending = true;
        sendReq();
    }

    public final void sendReq() {
        Intent intent = buildBaseIntent();
        // Post-increment: the first REQ sends "1", the next "2".
        intent.putExtra("CallID", String.valueOf(callIdCounter++));
        intent.putExtra("BODY", INNER_HEADER_REQ);

        LocalBroadcastManager bcast = LocalBroadcastManager.getInstance(appContext);
        bcast.sendBroadcast(intent);
    }

    /**
     * Holder side. The requester is recorded even before any export, so a later exportPrivateKey
     * can answer it with TRAN directly.
     */
    public void receiveREQ(String fromAddress, String callID) {
        if (CertInfoPreference.getInstance(appContext).hasMyPrivateKey(appContext) == false) {
            AppLogger.logErrorValues("PKTR", "Not Exist Certificate");
            return;
        }

        this.reqFromAddress = fromAddress;
        this.reqCallId = callID;

        // Nothing exported yet: a local broadcast, handled by PrivateKeyTransferReceiver, shows
        // the export popup instead of replying.
        if (myPkcs12Base64 == null) {
            // 개인키 전달 요청 팝업을 띄운다.
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.PKTR_REQ_SHOW_REQUEST_POPUP");
            LocalBroadcastManager bcast = LocalBroadcastManager.getInstance(appContext);
            bcast.sendBroadcast(intent);
        } else {
            sendTran();
        }
    }

    /**
     * Sends nothing unless both an export and a requester exist. Since reqFromAddress is then set,
     * buildBaseIntent always unicasts here.
     */
    public final void sendTran() {
        if (StringUtil.isNullOrBlank(myPkcs12Base64) == true) {
            AppLogger.logErrorValues("PKTR", "requestTRAN() mMyPKCS12Base64EncodedString is null");
            return;
        }

        if (StringUtil.isNullOrBlank(reqFromAddress) == true) {
            AppLogger.logErrorValues("PKTR", "requestTRAN() mReqFromAddress is null");
            return;
        }

        Intent intent = buildBaseIntent();
        intent.putExtra("CallID", reqCallId);

        StringBuilder tranbody = new StringBuilder();
        // Body is the TRAN header, a CRLF, then the Base64 key text.
        tranbody.append(INNER_HEADER_TRAN).append("\r\n");
        tranbody.append(myPkcs12Base64);
        intent.putExtra("BODY", tranbody.toString());
        LocalBroadcastManager bcast = LocalBroadcastManager.getInstance(appContext);
        bcast.sendBroadcast(intent);
    }

    /**
     * Requester side: RDY means the holder has just exported. REQ is resent only while this side
     * still wants a key.
     */
    public void receiveRDY() {
        if (CertInfoPreference.getInstance(appContext).hasMyPrivateKey(appContext) == true) {
            AppLogger.logDebug("PKTR", "Already Exist Certificate");
            return;
        }

        if (requestPending) {
            sendReq();
        }
    }

    /**
     * Exports this device's key as PKCS#12 under the given password; on any exception nothing is
     * stored or sent.
     */
    public void exportPrivateKey(Context context, String password) {
        if (CertInfoPreference.getInstance(appContext).hasMyPrivateKey(appContext) == false) {
            AppLogger.logErrorValues("PKTR", "Not Exist Certificate");
            return;
        }

        try {
            CertBackupManager keytool = new CertBackupManager();
            byte[] pkcs12 = keytool.exportPKCS12(context, password);
            myPkcs12Base64 = CryptoUtil.getBase64EncodedString(pkcs12);
        } catch (Exception e) {
            AppLogger.logErrorCause("PKTR", e);
            return;
        }

        // No requester known yet: RDY goes out on route E. A pending requester then resends REQ,
        // which now finds myPkcs12Base64 set and is answered with TRAN.
        if (reqFromAddress == null) {
            // 상대방에게 RDY를 보낸다.
            Intent intent = buildBaseIntent();
            intent.putExtra("BODY", INNER_HEADER_RDY);
            LocalBroadcastManager bcast = LocalBroadcastManager.getInstance(appContext);
            bcast.sendBroadcast(intent);
        } else {
            // 상대방에게 TRAN을 보낸다.
            sendTran();
        }
    }

    /**
     * Only stores the body; the import waits for decryptPrivateKey, which needs the password.
     */
    public void receiveTRAN(String bodyOfTran) {
        if (CertInfoPreference.getInstance(appContext).hasMyPrivateKey(appContext) == true) {
            AppLogger.logErrorValues("PKTR", "Already Exist Certificate");
            return;
        }

        receivedPkcs12Base64 = bodyOfTran;
    }

    public void requestDONE() {
        // clear() runs first, so reqFromAddress is null and DONE goes out on route E to this
        // user's own id rather than as a unicast.
        clear();
        Intent intent = buildBaseIntent();
        intent.putExtra("BODY", INNER_HEADER_DONE);
        LocalBroadcastManager bcast = LocalBroadcastManager.getInstance(appContext);
        bcast.sendBroadcast(intent);
    }

    /**
     * The peer finished: reset local state and tell local listeners with a PKTR_DONE broadcast.
     */
    public void receiveDONE() {
        clear();
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.PKTR_DONE");
        LocalBroadcastManager bcast = LocalBroadcastManager.getInstance(appContext);
        bcast.sendBroadcast(intent);
    }

    /**
     * Imports the received key with the user's password. A key already present, or an exception
     * while decoding or importing, gives RESULT_ERROR_UNKNOWN. Nothing received gives
     * RESULT_ERROR_NO_PRIVATE_KEY.
     */
    public int decryptPrivateKey(String password) {
        if (CertInfoPreference.getInstance(appContext).hasMyPrivateKey(appContext) == true) {
            AppLogger.logErrorValues("PKTR", "Already Exist Certificate");
            return RESULT_ERROR_UNKNOWN;
        }

        if (StringUtil.isNullOrBlank(receivedPkcs12Base64) == true) {
            return RESULT_ERROR_NO_PRIVATE_KEY;
        }

        try {
            CertBackupManager keytool = new CertBackupManager();
            byte[] pkcs12 = CryptoUtil.getBase64DecodedBytes(receivedPkcs12Base64);
            keytool.importPKCS12(appContext, password, pkcs12);
        } catch (Exception e) {
            return RESULT_ERROR_UNKNOWN;
        }

        // Success is judged by whether a key exists after the import, so an import that returns
        // without storing one is reported as a wrong password.
        boolean succeed = CertInfoPreference.getInstance(appContext).hasMyPrivateKey(appContext);

        if (succeed) {
            return RESULT_SUCCESS;
        } else {
            return RESULT_ERROR_INVALID_PASSWORD;
        }
    }
}

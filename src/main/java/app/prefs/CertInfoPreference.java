/*
 * Stores this device's certificate record and RSA key material in one named SharedPreferences
 * store, and caches the plain fields (creation time, serial, langos, device, whether a private key
 * exists) in a lazily created shared instance. Key generation first writes a temporary key pair;
 * when the certificate response arrives, the save methods either promote that pair into the main
 * key slots or blank it, then reload the cached fields. Readers turn stored Base64 strings back
 * into certificate bytes, a private key or a public key, and return null when secret messages are
 * unsupported, the store is missing, the slot is empty or decoding throws. The static reset drops
 * the shared instance instead of reloading it.
 */
package app.prefs;

import app.message.MsgUtil;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabenia.android.brarinor.lib.data.setting.MyCertInfo;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;

import app.async.DateUtil;
import app.util.PrefKeys;
import app.log.AppLogger;
import app.log.LogConfig;
import app.crypto2.CryptoUtil;
import app.crypto2.RsaManager;
import app.crypto.CertBackupManager;
import app.util3.AndroidUtil;

/**
 * Key slots come in two sets: private_key/public_key hold the active pair and
 * temp_private_key/temp_public_key hold a generated pair awaiting a certificate response. Empty
 * strings, not removed keys, mark an empty slot.
 */
public class CertInfoPreference {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    public static volatile CertInfoPreference instance;

    /**
     * Seconds value: -1 means nothing stored or reset, 0 means a first registration is still
     * needed, and a positive value means a registered certificate. If the store is null at load,
     * the field keeps the Java default 0, not -1.
     */
    public long createTime;
    public String device;
    /**
     * Follows only the private_key slot; a pending temp pair does not set it.
     */
    public boolean isExistPrivateKey = false;
    public String langos;
    public String serial;

    /**
     * Fields are filled from the store at construction, so a new object always reflects the store
     * at that moment.
     */
    public CertInfoPreference(Context context) {
        loadFromPreferences(context);
    }

    /**
     * The context is not used. Objects already held by callers keep their old fields; only the
     * next getInstance call reads the store again.
     */
    public static void clearInstance(Context context) {
        instance = null;
    }

    public static CertInfoPreference getInstance(Context context) {
        // Reading the volatile into a local once lets the common path skip both the lock and a
        // second volatile read.
        CertInfoPreference result = instance;
        if (result == null) {
            Class<CertInfoPreference> clazz = CertInfoPreference.class;
            synchronized (clazz) {
                // Checked again under the class lock so that two threads racing past the first
                // check create only one object.
                result = instance;
                if (result == null) {
                    result = new CertInfoPreference(context);
                    instance = result;
                }
            }
        }
        return result;
    }

    public static void removeCertInfo(Context context) {
        resetCertInfo(context, true);
    }

    /**
     * With removeTemp false the temp slots survive, so a pair generated before the reset can still
     * be promoted when its certificate response arrives. Exceptions are logged and swallowed, so
     * callers get no signal of failure.
     */
    public static void resetCertInfo(Context context, boolean removeTemp) {
        try {
            if (LogConfig.LOG_ENABLE) {
                if (removeTemp) {
                    AppLogger.logErrorValues("SECURE", "CertInfoPreference initMyPublicKeyCertInfo ==> 인증서 관련 정보 모두 초기화");
                } else {
                    AppLogger.logErrorValues("SECURE", "CertInfoPreference initMyPublicKeyCertInfo ==> 인증서 관련 정보 temp 빼고 모두 초기화");
                }
            }
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_certinfo");
            if (pref == null) {
                return;
            }
            SharedPreferences.Editor editor = pref.edit();
            // -1 rather than 0 here, so after a reset isNeedRegFirstUcrtCache reports false and
            // isAvailableRegUcrtCache also reports false.
            editor.putLong("cert_create_time", -1);
            editor.putString("cert_serial", "");
            editor.putString("cert_langos", "");
            editor.putString("cert_device", "");
            editor.putString("cert_key", "");
            editor.putString("private_key", "");
            editor.putString("public_key", "");
            if (removeTemp) {
                editor.putString("temp_private_key", "");
                editor.putString("temp_public_key", "");
            }
            AndroidUtil.applySharedPreferencesEditor(editor);
            // Dropped after the write so that the next getInstance rebuilds from the cleared
            // store; the object the caller holds is not reloaded here.
            CertInfoPreference.clearInstance(context);
        } catch (Exception e) {
            AppLogger.logErrorCause("SECURE", e);
        }
    }

    /**
     * Final, so a subclass cannot override the method the constructor calls. When the store is
     * null every field keeps its previous value.
     */
    public final void loadFromPreferences(Context context) {
        SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_certinfo");
        if (pref == null) {
            return;
        }
        this.createTime = pref.getLong("cert_create_time", -1);
        this.serial = pref.getString("cert_serial", "");
        this.langos = pref.getString("cert_langos", "");
        this.device = pref.getString("cert_device", "");


        // Only presence is checked; the string is not decoded, so any non-empty stored value sets
        // the flag.
        String privateKey = pref.getString("private_key", "");

        // The flag is set here from the stored key on every load, so it follows the saved value.
        this.isExistPrivateKey = privateKey != null && !"".equals(privateKey);

    }

    /**
     * Same checks as getMyEncodedCert, then the Base64 string is decoded to raw certificate bytes;
     * a decoding exception is caught and gives null.
     */
    public byte[] getMyCert(Context context) {
        try {
            if (!MsgUtil.isSupportSecretMsg()) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE", "CertInfoPreference getMyCert 미지원 os");
                }
                return null;
            }

            SharedPreferences pref;

            pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_certinfo");
            if (pref == null) {
                return null;
            }

            String encodedCert = pref.getString("cert_key", "");

            if (encodedCert == null || "".equals(encodedCert)) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE", "CertInfoPreference getMyCert 로컬에 encoded 인증서 없음!!!");
                }
                return null;
            } else {
                return CryptoUtil.getBase64DecodedBytes(encodedCert);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("SECURE", "RSAManager readPrivateKey..." + e.getMessage());
                AppLogger.logErrorCause("SECURE", e);
            }
        }
        return null;
    }

    /**
     * Returns the stored Base64 text as is, so content that would not decode is not detected here.
     */
    public String getMyEncodedCert(Context context) {
        try {
            if (!MsgUtil.isSupportSecretMsg()) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE", "CertInfoPreference getMyCert 미지원 os");
                }
                return null;
            }

            SharedPreferences pref;

            pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_certinfo");
            if (pref == null) {
                return null;
            }

            String encodedCert = pref.getString("cert_key", "");

            if (encodedCert == null || "".equals(encodedCert)) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE", "CertInfoPreference getMyCert 로컬에 encoded 인증서 없음!!!");
                }
                return null;
            } else {
                return encodedCert;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
            }
        }
        return null;
    }

    /**
     * An empty slot only logs and falls through to the final null; a present slot is
     * Base64-decoded and parsed as PKCS#8 by RsaManager.
     */
    public PrivateKey getMyPrivateKey(Context context) {
        try {
            if (!MsgUtil.isSupportSecretMsg()) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE", "CertInfoPreference getMyPrivateKey 미지원 os");
                }
                return null;
            }

            SharedPreferences pref;

            pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_certinfo");
            if (pref == null) {
                return null;
            }

            String encodedPrivateKey = pref.getString("private_key", "");

            if (encodedPrivateKey == null || "".equals(encodedPrivateKey)) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE", "CertInfoPreference getMyPrivateKey 로컬에 encoded Private Key 없음!!");
                }
            } else {
                byte[] keyBytes = CryptoUtil.getBase64DecodedBytes(encodedPrivateKey);
                if (keyBytes != null) {
                    return new RsaManager().makePKCS8EncodedPrivateKey(keyBytes);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
            }
        }
        return null;
    }

    /**
     * Reads only temp_public_key, so a non-null result means a generated pair is stored but has
     * not yet been promoted or cleared.
     */
    public PublicKey getMyTempPublicKey(Context context) {
        try {
            if (!MsgUtil.isSupportSecretMsg()) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE", "CertInfoPreference getMyTempPublicKey 미지원 os");
                }
                return null;
            }

            SharedPreferences pref;

            pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_certinfo");
            if (pref == null) {
                return null;
            }

            String encodedPublicKey = pref.getString("temp_public_key", "");

            if (encodedPublicKey != null && !"".equals(encodedPublicKey)) {
                byte[] keyBytes = CryptoUtil.getBase64DecodedBytes(encodedPublicKey);
                if (keyBytes != null) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logErrorValues("SECURE", "CertInfoPreference getMyTempPublicKey 로컬에 업로드 못하고 남아있는 Temp Public Key 있음!!!");
                    }
                    // A new RsaManager per call; nothing is cached between calls.
                    return new RsaManager().makeX509EncodedPublicKey(keyBytes);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
            }
        }
        return null;
    }

    /**
     * createTime is treated as seconds and multiplied by 1000 for the date formatter; for example
     * createTime 1000 is passed as 1,000,000 ms, and the device name follows after one space. Both
     * -1 and 0 take the fixed no-certificate text.
     */
    public String getSavedUcrtCacheTime(Context context) {
        if (this.createTime > 0) {
            try {
                return DateUtil.getDisplayDateTime(context, createTime * 1000) + " " + device;
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorCause("SECURE", e);
                }
                return "";
            }
        } else {
            return "발급된 인증서 없음";
        }
    }

    /**
     * Returns the cached flag without reading the store, so it reflects the store as of this
     * object's last load.
     */
    public boolean hasMyPrivateKey(Context context) {
        try {
            return this.isExistPrivateKey;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
            }
        }
        return false;
    }

    public boolean hasMyTempKey(Context context) {
        try {
            // Goes through the shared instance rather than this object; the result is true only
            // when the temp public key both exists and parses.
            PublicKey tempKey = CertInfoPreference.getInstance(context).getMyTempPublicKey(context);

            if (tempKey == null) {
                return false;
            }
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("SECURE", "CryptoManager hasMyTempKey 로컬에 temp 개인키 있다..아직 올렸는데 응답값 못 받은듯!!!!.");
            }
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
            }
        }
        return false;
    }

    /**
     * Only strictly positive times count, so both -1 (reset) and 0 (first registration pending)
     * give false.
     */
    public boolean isAvailableRegUcrtCache(Context context) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("SECURE", "CertInfoPreference isAvailableRegUcrtCache...등록된 인증서 캐시 있냐, 0 보다 클 경우만 유효 ", this.createTime);
        }
        if (this.createTime > 0) {
            return true;
        }
        return false;
    }

    /**
     * Exactly 0 is required; -1 after a reset does not request a first registration.
     */
    public boolean isNeedRegFirstUcrtCache(Context context) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("SECURE", "CertInfoPreference isNeedRegFirstUcrtCache...최초 인증서 올릴까...0 일 경우만 올리기=", this.createTime);
        }
        if (this.createTime == 0) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the temp slots, so a pending generated pair outlives the reset.
     */
    public void removeOldCertInfo(Context context) {
        resetCertInfo(context, false);
    }

    /**
     * Main key slots and certificate fields are untouched; after the reload isExistPrivateKey is
     * unchanged.
     */
    public boolean removeTempCreatedKeyPair(Context context) {
        try {
            SharedPreferences pref;

            pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_certinfo");
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("temp_private_key", "");
            editor.putString("temp_public_key", "");
            AndroidUtil.applySharedPreferencesEditor(editor);

            this.loadFromPreferences(context);
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
            }
        }
        return false;
    }

    /**
     * paramTime is used only in the log line. A null myCertInfo throws inside the try and the
     * method returns false.
     */
    public boolean saveChangedPublicKeyCertInfo(Context context, String paramTime, MyCertInfo myCertInfo) {
        boolean isRequestReg;
        String tempPrivateKey, tempPublicKey;

        try {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("SECURE", "CertInfoPreference saveChangedPublicKeyCertInfo...by=", paramTime);
            }

            SharedPreferences pref;

            pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_certinfo");
            if (pref == null) {
                return false;
            }

            String encodedMyNewCert = myCertInfo.encodedCertificate;
            // The public key carried by the new certificate is compared as a string with the
            // stored temp public key, so both must use the same text encoding for a match.
            String newPublicTempKey = new CertBackupManager().getCertificatedPublicKeyStr(encodedMyNewCert);

            tempPrivateKey = pref.getString("temp_private_key", "");
            tempPublicKey = pref.getString("temp_public_key", "");

            // An empty or null key from the certificate never matches, so with an empty temp slot
            // the result is always false and every key slot gets blanked.
            if (newPublicTempKey != null && !"".equals(newPublicTempKey) && newPublicTempKey.equals(tempPublicKey)) {
                isRequestReg = true;
            } else {
                isRequestReg = false;
            }

            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("SECURE", "CertInfoPreference saveChangedPublicKeyCertInfo...아마도 등록하다가 실패했나? isRequestReg=", isRequestReg);
            }

            SharedPreferences.Editor editor = pref.edit();
            // The certificate fields are written in both branches; only the key slots depend on
            // the match.
            editor.putLong("cert_create_time", myCertInfo.createTime);
            editor.putString("cert_serial", myCertInfo.serial);
            editor.putString("cert_langos", myCertInfo.langos);
            editor.putString("cert_device", myCertInfo.device);
            editor.putString("cert_key", encodedMyNewCert);

            // A match means the certificate was issued for the pending pair, so that pair becomes
            // the active one.
            if (isRequestReg) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE", "CertInfoPreference saveChangedPublicKeyCertInfo...등록하다 실패했으므로 temp 를 옮기자!");
                }

                editor.putString("private_key", tempPrivateKey);
                editor.putString("public_key", tempPublicKey);
                editor.putString("temp_private_key", "");
                editor.putString("temp_public_key", "");
            } else {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE",
                            "CertInfoPreference saveChangedPublicKeyCertInfo...등록하다 실패한 건 아닌 것 같으므로 다 삭제");
                }

                // No match: the active pair does not belong to the new certificate either, so all
                // four slots are blanked and isExistPrivateKey becomes false after the reload.
                editor.putString("private_key", "");
                editor.putString("public_key", "");
                editor.putString("temp_private_key", "");
                editor.putString("temp_public_key", "");
            }
            AndroidUtil.applySharedPreferencesEditor(editor);

            this.loadFromPreferences(context);

            // False both when keys were wiped and when an exception occurred, so callers cannot
            // tell the two apart.
            return isRequestReg;
        } catch (Exception e) {
            AppLogger.logErrorCause("SECURE", e);
            return false;
        }
    }

    /**
     * Two separate edits: the reset blanks the certificate fields and active keys (keeping temp)
     * and sets time -1, then the second edit overwrites only cert_create_time. Serial, langos,
     * device and cert_key therefore stay empty.
     */
    public boolean saveMyUrctCacheChanged(Context context, long createTime) {
        try {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logInfo("SECURE", "CertInfoPreference saveMyUrctCacheChanged...인증서 캐시 변경 정보 처리");
            }

            SharedPreferences pref;

            pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_certinfo");
            if (pref == null) {
                return false;
            }

            // This reset also drops the shared instance, so after this method getInstance returns
            // a new object, not this one.
            this.removeOldCertInfo(context);

            SharedPreferences.Editor editor = pref.edit();
            editor.putLong("cert_create_time", createTime);
            AndroidUtil.applySharedPreferencesEditor(editor);
            this.loadFromPreferences(context);
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
            }
            return false;
        }
    }

    /**
     * Promotes the temp pair unconditionally, without comparing it to the certificate. If the temp
     * slots are empty, the active slots become empty too and isExistPrivateKey is false after the
     * reload.
     */
    public boolean saveNewPublicKeyCertInfo(Context context, MyCertInfo myCertInfo) {
        try {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logInfo("SECURE", "CertInfoPreference saveNewPublicKeyCertInfo...공개키 신규 등록 후 응답 받아 temp 에 있는 키 옮김");
            }
            SharedPreferences pref;

            pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_certinfo");
            if (pref == null) {
                return false;
            }

            String encodedMyNewCert = myCertInfo.encodedCertificate;
            String tempPrivateKey = pref.getString("temp_private_key", "");
            String tempPublicKey = pref.getString("temp_public_key", "");

            SharedPreferences.Editor editor = pref.edit();
            editor.putLong("cert_create_time", myCertInfo.createTime);
            editor.putString("cert_serial", myCertInfo.serial);
            editor.putString("cert_langos", myCertInfo.langos);
            editor.putString("cert_device", myCertInfo.device);
            editor.putString("cert_key", encodedMyNewCert);
            editor.putString("private_key", tempPrivateKey);
            editor.putString("public_key", tempPublicKey);
            editor.putString("temp_private_key", "");
            editor.putString("temp_public_key", "");
            AndroidUtil.applySharedPreferencesEditor(editor);

            this.loadFromPreferences(context);

            return true;
        } catch (Exception e) {
            AppLogger.logErrorValues("SECURE", "CertInfoPreference saveNewPublicKeyCertInfo()...", e.getMessage());
            return false;
        }
    }

    /**
     * Only cert_key, private_key and public_key change; cert_create_time and the other certificate
     * fields keep their stored values, and the temp slots are untouched.
     */
    public boolean saveRestoredPrivateKeyCert(Context context, X509Certificate x509Cert, RSAPrivateKey rsaPrivateKey) {
        try {
            SharedPreferences pref;

            pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_certinfo");
            if (pref == null) {
                return false;
            }

            byte[] encCert = x509Cert.getEncoded();
            // The encoded form is stored as Base64, and getMyPrivateKey later parses it as PKCS#8.
            byte[] decPrivateKey = rsaPrivateKey.getEncoded();

            String encodedCert = CryptoUtil.getBase64EncodedString(encCert);
            String encdecPrivateKey = CryptoUtil.getBase64EncodedString(decPrivateKey);

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("cert_key", encodedCert);
            editor.putString("private_key", encdecPrivateKey);
            // Blanked because the active public key is not stored for a restored pair; readers
            // here use the certificate and the private key.
            editor.putString("public_key", "");
            AndroidUtil.applySharedPreferencesEditor(editor);

            loadFromPreferences(context);

            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
            }
            return false;
        }
    }

    /**
     * Overwrites any earlier pending pair. The active slots are not touched, so isExistPrivateKey
     * does not change from this write.
     */
    public boolean saveTempCreatedKeyPair(Context context, KeyPair keyPair) {
        try {
            SharedPreferences pref;

            if (LogConfig.LOG_ENABLE) {
                AppLogger.logInfo("SECURE", "CertInfoPreference saveTempCreatedKeyPair...공개시 생성 후 등록 전에 로컬 영역에 temp 저장");
            }

            pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_certinfo");
            if (pref == null) {
                return false;
            }

            byte[] rawPrivateKey = keyPair.getPrivate().getEncoded();
            byte[] rawPublicKey = keyPair.getPublic().getEncoded();

            RsaManager rsa = new RsaManager();

            // The key encodings pass through RsaManager before Base64 so that getMyTempPublicKey
            // and the promoted private key can be parsed back by makeX509EncodedPublicKey and
            // makePKCS8EncodedPrivateKey.
            byte[] encodedPrivateKey = rsa.getPKCS8EncodedPrivateKeyBytes(rawPrivateKey);
            byte[] encodedPublicKey = rsa.getX509EncodedPublicKeyBytes(rawPublicKey);

            String strPrivateKey = CryptoUtil.getBase64EncodedString(encodedPrivateKey);
            String strPublicKey = CryptoUtil.getBase64EncodedString(encodedPublicKey);

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("temp_private_key", strPrivateKey);
            editor.putString("temp_public_key", strPublicKey);
            AndroidUtil.applySharedPreferencesEditor(editor);

            this.loadFromPreferences(context);
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
            }
        }
        return false;
    }
}

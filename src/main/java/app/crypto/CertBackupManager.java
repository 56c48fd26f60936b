/*
 * Backs up and restores the user's certificate and RSA private key as password-protected PKCS#12
 * data. Export reads the stored key and certificate from CertInfoPreference, packs them through
 * RsaManager and writes the bytes to a file in app-internal storage through CryptoManager. Restore
 * reads such a file, opens it with the password, accepts it only when its public key matches the
 * one in the server's Base64 certificate, and then saves the pair back to CertInfoPreference.
 * Public keys are compared as Base64 strings of their encoded form, which
 * getCertificatedPublicKeyStr also produces.
 */
package app.crypto;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.setting.MyCertInfo;

import app.prefs.LoginUtils;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import app.crypto2.CryptoUtil;
import app.crypto2.RsaManager;

import app.async.DateUtil;

import app.bridge.BrariNorUtil;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.CertInfoPreference;

public class CertBackupManager {
    public static String CERT_BY_CACHE_CHANGED = "cache_changed";
    public static String CERT_BY_CHECK = "check";
    public static String CERT_BY_CREATE_FIRST = "create_first";
    public static String CERT_BY_CREATE_MANUAL = "create_manual";
    public static String CERT_BY_INFO_MANUAL = "info_manual";
    public static String CERT_BY_RESTORE_MANUAL = "restore_manual";

    /**
     * Returns true only when the RSA public key inside the server's Base64 certificate and the one
     * in myCert have identical Base64 encodings. The serial number is parsed only inside the
     * logging branch and does not decide the result. Any exception, such as bad Base64 or a key
     * that is not RSA, is caught and yields false.
     */
    public final boolean compareCert(String serverSerialNum, String serverEncodedPublicKey, X509Certificate myCert) {
        try {
            RSAPublicKey rsaPublicKey = getCertificatedPublicKey(serverEncodedPublicKey);
            String serverPublicEncoded = CryptoUtil.getBase64EncodedString(rsaPublicKey.getEncoded());
            RSAPublicKey myRsaPublicKey = (RSAPublicKey) myCert.getPublicKey();
            String myEncodedPublicKey = CryptoUtil.getBase64EncodedString(myRsaPublicKey.getEncoded());
            if (LogConfig.LOG_ENABLE) {
                BigInteger serverCertSerialN = new BigInteger(serverSerialNum);
                BigInteger serverPublicModulus = rsaPublicKey.getModulus();
                BigInteger serverPublicExponent = rsaPublicKey.getPublicExponent();
                BigInteger myCertSerialNumber = myCert.getSerialNumber();
                BigInteger myPublicModulus = myRsaPublicKey.getModulus();
                BigInteger myPublicExponent = myRsaPublicKey.getPublicExponent();
                AppLogger.logDebug("SECURE", "compareCert..서버 serial=", serverCertSerialN, ", 백업할 serial=", myCertSerialNumber);
                AppLogger.logDebug("SECURE", "compareCert..서버 exponent=", serverPublicExponent, ", 백업할 exponent=", myPublicExponent);
                AppLogger.logDebug("SECURE", "compareCert..서버 public modulus=", serverPublicModulus);
                AppLogger.logDebug("SECURE", "compareCert..백업할 public modulus=", myPublicModulus);
                AppLogger.logDebug("SECURE", "compareCert..서버 public encoded=", serverPublicEncoded);
                AppLogger.logDebug("SECURE", "compareCert..백업할 public encoded=", myEncodedPublicKey);
            }
            if (serverPublicEncoded.equals(myEncodedPublicKey)) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("SECURE", "compareCert..서버에서 가져온것과 public key 같으므로 사용 가능");
                    return true;
                }
                return true;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
            }
        }
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorMessage("SECURE", "compareCert..서버에서 가져온것과 public key 다르므로 사용 불가");
            return false;
        }
        return false;
    }

    /**
     * Returns the absolute path of the written backup, or "" when no key or certificate is stored
     * or writing fails, so callers must treat "" as failure. fileName goes to
     * Context.openFileOutput and must be a bare name without path separators.
     */
    public String exportBackupPKCS12(Context context, String fileName, String password) {
        try {
            byte[] result = exportPKCS12(context, password);
            if (result == null) {
                return "";
            }
            return new CryptoManager().writeStorageFile(context, result, fileName);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
            }
            return "";
        }
    }

    /**
     * Packs the stored private key and certificate bytes under password. Returns null if either is
     * missing or any step throws.
     */
    public byte[] exportPKCS12(Context context, String password) {
        try {
            PrivateKey privateKey = CertInfoPreference.getInstance(context).getMyPrivateKey(context);
            byte[] certArr = CertInfoPreference.getInstance(context).getMyCert(context);
            if (privateKey == null || certArr == null) {
                return null;
            }
            return new RsaManager().exportPKCS12(privateKey, password, certArr);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
                return null;
            }
            return null;
        }
    }

    /**
     * Joins phoneId, the user id, "_", the current time as formatted by DateUtil, and ".n12". For
     * phoneId "P1" and user "kim" the result is "P1kim_", then the date, then ".n12". The user id
     * is the login id, or the logged-in user's mobile number when isPhoneIdByLoginId holds.
     */
    public String getBackupFileName(Context context, String phoneId) {
        String userId = LoginUtils.getLoginId(context);
        if (BrariNorUtil.isPhoneIdByLoginId(context)) {
            userId = String.valueOf(LoginUtils.getBrariNorUser(context).mMobile);
        }
        return phoneId + userId + "_" + DateUtil.convertUtcToDate(System.currentTimeMillis()) + ".n12";
    }

    /**
     * Decodes the Base64 certificate text and lets RsaManager pull out its RSA public key. Nothing
     * is caught here, so callers see any failure.
     */
    public RSAPublicKey getCertificatedPublicKey(String encodedCertificate) {
        byte[] decodedCert = CryptoUtil.getBase64DecodedBytes(encodedCertificate);
        return new RsaManager().getCertificatedPublicKey(decodedCert);
    }

    public String getCertificatedPublicKeyStr(String encodedCertificate) {
        byte[] decodedCert = CryptoUtil.getBase64DecodedBytes(encodedCertificate);
        RSAPublicKey rsaPublicKey = new RsaManager().getCertificatedPublicKey(decodedCert);
        return CryptoUtil.getBase64EncodedString(rsaPublicKey.getEncoded());
    }

    /**
     * Returns "" on success and a user-facing message otherwise. The checks run in order: a server
     * serial is present, the file can be read, the PKCS#12 opens with key, both parts are present,
     * and the public key matches the server's. The pair is saved only after every check passes, so
     * a mismatched backup never replaces the stored credentials.
     */
    public String importBackupPKCS12(Context context, String serverCertSerial, String serverEncodedPubKey, String filePath, String key) {
        try {
            if (serverCertSerial == null || "".equals(serverCertSerial)) {
                return "서버에 등록되어 있는 인증서가 없으므로 해당 인증서는 유효하지 않습니다.";
            }
            byte[] backData = new CryptoManager().readFile(filePath);
            if (backData == null) {
                return "해당 경로의 인인증서를 읽어오는데 실패했습니다.";
            }
            RsaManager rsaManager = new RsaManager();
            RsaManager.CertKeyPair certKeyPair = rsaManager.importPKCS12(backData, key);
            if (certKeyPair == null) {
                return "유효하지 않은 인증서이거나, 비밀번호가 틀립니다. 확인 후 다시 입력해 주세요.";
            }
            X509Certificate x509CertBackup = certKeyPair.certificate;
            RSAPrivateKey rsaPrivateKey = certKeyPair.privateCrtKey;
            if (x509CertBackup == null || rsaPrivateKey == null) {
                return "유효하지 않은 인증서입니다.";
            }
            if (!compareCert(serverCertSerial, serverEncodedPubKey, x509CertBackup)) {
                return "로그인한 계정에 유효하지 않은 인증서이거나 인증서가 최신 버전이 아닙니다.";
            }
            boolean isSaved = CertInfoPreference.getInstance(context).saveRestoredPrivateKeyCert(context, x509CertBackup, rsaPrivateKey);
            if (!isSaved) {
                return "인증서 가져오기 실패. 다시 한번 시도해 주세요.";
            }
            return "";
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
                return "인증서 가져오기 실패";
            }
            return "인증서 가져오기 실패";
        }
    }

    /**
     * Unpacks certByte with keyValue and saves it without the server comparison that
     * importBackupPKCS12 makes. Returns the save result, or false on a parse failure, a missing
     * part or any exception.
     */
    public boolean importPKCS12(Context context, String keyValue, byte[] certByte) {
        boolean isSaved = false;
        try {
            RsaManager rsaManager = new RsaManager();
            RsaManager.CertKeyPair certKeyPair = rsaManager.importPKCS12(certByte, keyValue);
            if (certKeyPair == null) {
                return false;
            }
            X509Certificate x509CertBackup = certKeyPair.certificate;
            RSAPrivateKey rsaPrivateKey = certKeyPair.privateCrtKey;
            if (x509CertBackup == null || rsaPrivateKey == null) {
                return false;
            }
            isSaved = CertInfoPreference.getInstance(context).saveRestoredPrivateKeyCert(context, x509CertBackup, rsaPrivateKey);
            return isSaved;
        } catch (Exception e) {
            return isSaved;
        }
    }

    public boolean saveNewMyCert(Context context, MyCertInfo certInfo) {
        return CertInfoPreference.getInstance(context).saveNewPublicKeyCertInfo(context, certInfo);
    }
}

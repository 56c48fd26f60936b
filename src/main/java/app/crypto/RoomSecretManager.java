/*
 * Creates a random room secret and encrypts it once per recipient public key into a single text
 * string. It also decrypts the caller's own Base64 share with a private key, either the stored one
 * or one the caller supplies. RsaManager does the encryption and decryption, and decryption
 * failures come back as null.
 */
package app.crypto;

import android.content.Context;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.CertInfoPreference;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.TreeMap;

import app.crypto2.BinaryTextCodec;
import app.crypto2.CryptoUtil;
import app.crypto2.RsaManager;

public class RoomSecretManager {
    /**
     * Produces "key:cipher" pairs joined by ";" in the TreeMap's ascending key order; keys "a" and
     * "b" give "a:X;b:Y". An exception stops the loop and the pairs built so far are returned, and
     * an empty map gives "".
     */
    public String createEncryptedRoomSecrets(byte[] roomSecrets, TreeMap<String, PublicKey> serverPublics) {
        StringBuilder secretBuilder = new StringBuilder();
        try {
            RsaManager crypto = new RsaManager();
            for (String logKey : serverPublics.keySet()) {
                String encrypted = BinaryTextCodec.encode(crypto.encryptRoomSecret(roomSecrets, serverPublics.get(logKey)), true);
                if (!"".equals(secretBuilder.toString())) {
                    secretBuilder.append(";");
                }
                secretBuilder.append(logKey).append(":").append(encrypted);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logVerbose("SECURE", "MsgRoomSecret createEncryptedRoomSecrets 참여자별 룸키 암호화 완료");
        }
        return secretBuilder.toString();
    }

    /**
     * Each of the 64 bytes ends in the range 1 to 127. The 0x7F mask turns 0xFF into 127 and 0x80
     * into 0, and that 0 is then raised to 1. Returns null if generation throws.
     */
    public byte[] createRoomSecret() {
        try {
            byte[] roomSecret = CryptoUtil.generateRandomBytes(64);
            // Clear the high bit of every byte and replace zero bytes with 1
            for (int j = 0; j < roomSecret.length; j++) {
                roomSecret[j] = (byte) (roomSecret[j] & Byte.MAX_VALUE);
                if (roomSecret[j] == 0) {
                    roomSecret[j] = 1;
                }
            }
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logVerbose("SECURE", "MsgRoomSecret createRoomSecret");
            }
            return roomSecret;
        } catch (Exception e) {
            AppLogger.logErrorCause("SECURE", e);
            return null;
        }
    }

    /**
     * Returns null for a null mySecret, a missing stored key or any exception during decoding or
     * decryption.
     */
    public byte[] getDecryptedRoomSecret(Context context, String mySecret) {
        if (mySecret == null) {
            return null;
        }
        byte[] result = null;
        try {
            PrivateKey clientPriKey = CertInfoPreference.getInstance(context).getMyPrivateKey(context);
            if (clientPriKey == null) {
                return null;
            }
            result = new RsaManager().decryptRoomSecret(CryptoUtil.getBase64DecodedBytes(mySecret), clientPriKey);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same as getDecryptedRoomSecret, but the caller supplies the RsaManager and private key. Null
     * input, a null key or any exception give null.
     */
    public byte[] getDecryptedRoomSecrets(Context context, RsaManager roomManager, PrivateKey clientPriKey, String mySecrets) {
        byte[] roomSecret = null;
        if (mySecrets == null) {
            return null;
        }
        if (clientPriKey == null) {
            return null;
        }
        try {
            roomSecret = roomManager.decryptRoomSecret(CryptoUtil.getBase64DecodedBytes(mySecrets), clientPriKey);
        } catch (Exception e) {
        }
        return roomSecret;
    }
}

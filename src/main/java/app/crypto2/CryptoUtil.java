/*
 * Converts between plain strings and encrypted text by encrypting or decrypting with MessageCipher
 * and turning the resulting bytes into text, or text back into bytes, with BinaryTextCodec. Each
 * helper catches its own failures and returns an empty string or null instead of throwing, so
 * callers must check results. Salt bytes come from SecureRandom objects taken from a shared pool.
 * getEncryptedFileSize predicts the size of the file format MessageCipher writes.
 */
package app.crypto2;

import static app.log.LogConfig.LOG_ENABLE;

import app.log.AppLogger;
import app.pool.ObjectPool;

import java.security.SecureRandom;

public class CryptoUtil {
    /**
     * Written as the first byte of each blob; the message and file readers reject any other value,
     * so changing one makes existing data unreadable.
     */
    public static final byte CRYPTO_VERSION_ROOMSECRET = 1;
    public static final byte CRYPTO_VERSION_MESSAGE_CBC = 1;
    public static final byte CRYPTO_VERSION_FILE_ECB = 2;
    public static final ObjectPool secureRandoms = new ObjectPool(4);

    /**
     * Returns an empty string for null input or on any failure, including a decode that yields
     * null or a blob with an unsupported version; the text is turned into bytes with the platform
     * default charset before decoding.
     */
    public static String decryptMessageSecret(String encoded, byte[] shareSecert){
        String decoded = "";
        try {
            if (encoded == null || shareSecert == null) {
                if(LOG_ENABLE) AppLogger.d("SECURE", "decryptMessageSecret= message or room secret is null");
                return decoded;
            }
            byte[] messageDecoded = getBase64DecodedBytes(encoded.getBytes());
            if(messageDecoded != null) {
                byte[] decryptedMessage = MessageCipher.decryptMessage(shareSecert, messageDecoded);
                if(decryptedMessage != null) decoded = new String(decryptedMessage, "UTF-8");
            }
        }catch (Exception e) {
            if(LOG_ENABLE) AppLogger.e(e);
        }
        return decoded;
    }
    public static String encryptMessageSecret(String decoded, byte[] shareSecert) {
        String encoded = "";
        if(decoded == null || "".equals(decoded))return encoded;
        try {
            byte[] encryptedMessage = MessageCipher.encryptMessage(shareSecert, decoded);
            encoded = CryptoUtil.getBase64EncodedString(encryptedMessage);
        }catch (Exception e){
            if(LOG_ENABLE) AppLogger.e(e);
        }
        return encoded;
    }
    /**
     * Fills a new array from a pooled SecureRandom; any failure, such as a negative length, is
     * logged and yields null.
     */
    public static byte[] generateRandomBytes(int length){
        try {
            SecureRandom secureRandom = (SecureRandom) secureRandoms.get();
            byte[] bytes = new byte[length];
            secureRandom.nextBytes(bytes);
            return bytes;
        } catch (Exception e) {
            AppLogger.e("SECURE", e);
            return null;
        }
    }

    /**
     * Adds the 9-byte header (version plus salt) to the PKCS5-padded length, which always grows by
     * 1 to 16 bytes: 20 gives 12 + 29 = 41, and 32 gets a full pad block, 16 + 41 = 57.
     */
    public static long getEncryptedFileSize(long length){
        return (16-length%16 + (length + 9));
    }

    public static byte[] getBase64DecodedBytes(byte[] encoded){
        try {
            return BinaryTextCodec.decode(encoded);
        } catch (Exception e) {
            if(LOG_ENABLE) AppLogger.e("SECURE", "CryptoUtil getBase64DecodedBytes..." + e);
        }
        return null;
    }
    public static byte[] getBase64DecodedBytes(String encoded){
        try {
            byte[] data = encoded.getBytes("UTF-8");
            return BinaryTextCodec.decode(data);
        } catch (Exception e) {
            if(LOG_ENABLE) AppLogger.e("SECURE", "CryptoUtil getBase64DecodedBytes..." + e);
        }
        return null;
    }
    public static String getBase64EncodedString(byte[] decoded){
        try {
            return BinaryTextCodec.encode(decoded, true);
        } catch (Exception e) {
            if(LOG_ENABLE) AppLogger.e("SECURE", "CryptoUtil getBase64EncodedString..." + e);
            return "";
        }
    }
    public static byte[] getBytes(String message){
        try {
            return message.getBytes("UTF-8");
        } catch (Exception e) {
            if(LOG_ENABLE) AppLogger.e("SECURE", "CryptoUtil getBytes..." + e);
        }
        return null;
    }
    public static String getLogString(byte[] message){
        try {
            return new String(message, "UTF-8");
        } catch (Exception e) {
            AppLogger.e("SECURE", "getStringMsg...", e.getMessage());
            return "";
        }
    }


}

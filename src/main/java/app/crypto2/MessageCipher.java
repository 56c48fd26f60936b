/*
 * Encrypts short messages and whole files with AES, using keys derived from a shared secret by
 * PBKDF2 over a random 8-byte salt. Messages use CBC with a derived IV and are laid out as version
 * byte, salt, then ciphertext. Files use ECB with only a derived key, carry the same 9-byte
 * header, and are streamed in 1024-byte chunks while a ProgressListener gets progress reports and
 * is polled for cancel. Failures are logged and rethrown as a bare Exception with no cause, so
 * callers learn only that the operation failed.
 */
package app.crypto2;

import static app.log.LogConfig.LOG_ENABLE;

import app.log.AppLogger;
import app.media.MediaUriUtils;
import app.util3.AndroidUtil;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class MessageCipher {
    public static Cipher createCbcCipher() throws Exception {
        try {
            return Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (Exception e) {
            if (LOG_ENABLE) AppLogger.e(e);
            throw new Exception();
        }
    }
    /**
     * Returns the same [iv, key] pair that deriveIvKey builds, with any failure rethrown as a bare
     * Exception.
     */
    public static byte[][] createIvKey(byte[] strPin, byte[] salt, int ivLength, int keyLength) throws Exception {
        try {
            byte[][] ivKey = deriveIvKey(strPin, salt, ivLength, keyLength);
            byte[] iv = ivKey[0];
            byte[] key = ivKey[1];
            return (new byte[][]{
                    iv, key
            });
        } catch (Exception e) {
            if (LOG_ENABLE) AppLogger.e("SECURE", e);
            throw new Exception();
        }
    }
    /**
     * generateRandomBytes catches its own failures and returns null, and that null is passed
     * through here unchanged.
     */
    public static byte[] createSalt(int size) throws Exception {
        try {
            return CryptoUtil.generateRandomBytes(size);
        } catch (Exception e) {
            if (LOG_ENABLE) AppLogger.e("SECURE", e);
            throw new Exception();
        }
    }
    /**
     * Returns -1 for an unsupported version byte, 0 if the listener cancels, and otherwise the
     * size of the decrypted file. The input must be the layout encryptFileMessage writes: one
     * version byte, an 8-byte salt, then the ECB ciphertext.
     */
    public static long decryptFileMessage(byte[] shareSecert, String encryptedFile, String decryptedFilePath, ProgressListener listener) throws Exception {
        Cipher cipher;
        long fileSize = -1;

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(encryptedFile);
            byte[] version = new byte[1];
            int readVersionLength = fis.read(version);
            // An empty file skips the version check entirely.
            if(readVersionLength != -1) {
                byte version_type = version[0];
                if(version_type == CryptoUtil.CRYPTO_VERSION_FILE_ECB) {

                }else{
                    if (LOG_ENABLE) AppLogger.e("SECURE", "decryptFileMessage() Unsupported Version...", version[0]);
                    return fileSize;
                }
            }
            byte[] salt = new byte[8];
            byte[] validEncrypted = new byte[8];
            int validSalt = fis.read(validEncrypted);
            if(validSalt != -1) System.arraycopy(validEncrypted, 0, salt, 0, 8);

            // An IV length of 0 derives only a 256-bit key, matching the derivation in
            // encryptFileMessage.
            byte[][] ivKey = deriveIvKey(shareSecert,salt,0,32);
            byte[] key = ivKey[1];
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            try {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            } catch (Exception e) {
                if (LOG_ENABLE) AppLogger.e(e);
                throw new Exception();
            }
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            fos = new FileOutputStream(decryptedFilePath);
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = fis.read(buf)) != -1) {
                byte[] output = cipher.update(buf, 0, bytesRead);
                fos.write(output);
                // Cancel is polled after each chunk is written; the partial output is closed and
                // deleted, and fos is cleared so the finally block does not close it again.
                if(listener.isCancel()){
                    try {
                        fos.close();
                        fos = null;
                    } catch (IOException ignore) {
                    }
                    File fileDelete = new File(decryptedFilePath);
                    fileDelete.delete();
                    return 0;
                }else {
                    // Each report is the number of encrypted bytes in this chunk, not a running
                    // total, and the 9 header bytes are never reported.
                    listener.onProgress(bytesRead);
                }
            }
            // doFinal removes the PKCS5 padding, so a wrong key or a truncated file usually
            // surfaces here as a padding exception.
            byte[] output = cipher.doFinal();
            fos.write(output);

            File file = new File(decryptedFilePath);
            fileSize = file.length();
        }catch(Exception e){
            if (LOG_ENABLE) AppLogger.e("SECURE", e);
            throw new Exception();
        }catch(OutOfMemoryError e){
            if(LOG_ENABLE) AppLogger.e("SECURE", e);
            throw new Exception();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignore) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignore) {
                }
            }
        }
        return fileSize;
    }
    /**
     * Reads the layout written by encryptMessage: for a 41-byte input, byte 0 is the version,
     * bytes 1–8 are the salt and bytes 9–40 are 32 bytes of ciphertext. An input shorter than 9
     * bytes fails on the array copies and is rethrown.
     */
    public static byte[] decryptMessage(byte[] shareSecert, byte[] encryptedMessage) throws Exception {
        try {
            byte[] salt = new byte[8];
            byte version = encryptedMessage[0];
            // An unknown version returns null rather than throwing; decryptMessageSecret turns
            // that null into an empty string.
            if(version == CryptoUtil.CRYPTO_VERSION_MESSAGE_CBC) {

            }else{
                if (LOG_ENABLE) AppLogger.e("SECURE", "decryptMessage() Unsupported Version...", version);
                return null;
            }
            byte[] decoded = new byte[encryptedMessage.length - 9];
            System.arraycopy(encryptedMessage, 1, salt, 0, 8);
            System.arraycopy(encryptedMessage, 9, decoded, 0, encryptedMessage.length - 9);
            // The 16-byte IV and 32-byte key come from the same derivation, so the IV is never
            // stored; the same secret and salt regenerate it.
            byte[][] ivKey = deriveIvKey(shareSecert,salt,16,32);
            byte[] iv = ivKey[0];
            byte[] key = ivKey[1];
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher cipher = createCbcCipher();
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(decoded);
        } catch (Exception e) {
            if (LOG_ENABLE) AppLogger.e("SECURE", e);
            throw new Exception();
        }
    }
    /**
     * Each password byte becomes one char through ISO-8859-1, so every byte value maps to one
     * character. PBKDF2 is asked for keyBytes*8 + ivBytes*8 bits, and the result is split with the
     * IV first: (16, 32) gives 384 bits, or 48 bytes, with the IV at 0–15 and the key at 16–47,
     * while (0, 32) gives an empty IV and a 32-byte key.
     */
    public static byte[][] deriveIvKey(byte[] password, byte[] salt, int ivBytes, int keyBytes) throws Exception {
        try {
            // Iteration count for PBKDF2; changing it changes every derived key, so existing
            // messages and files would no longer decrypt.
            int strenght = 10;
            String charStrPin = new String(password,"ISO-8859-1");
            char[] passwordChar = charStrPin.toCharArray();
            PBEKeySpec spec = new PBEKeySpec(passwordChar,salt,strenght,keyBytes*8+ivBytes*8);
            SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] ivKeyBytes = skf.generateSecret(spec).getEncoded();
            byte[] key = new byte[keyBytes];
            byte[] iv = new byte[ivBytes];
            System.arraycopy(ivKeyBytes, 0, iv, 0, ivBytes);
            System.arraycopy(ivKeyBytes, ivBytes, key, 0, keyBytes);
            return (new byte[][]{iv, key});
        } catch (Exception e) {
            if(LOG_ENABLE) AppLogger.e("SECURE", e);
            throw new Exception();
        }
    }


    /**
     * Returns the output path, or null if the listener cancels; encryptedFolder is used directly
     * as the output file path. The written format is what decryptFileMessage reads, and its size
     * matches getEncryptedFileSize for the input length.
     */
    public static String encryptFileMessage(Context context, byte[] shareSecert, String unencryptedFilePath, String encryptedFolder, ProgressListener listener) throws Exception {
        Cipher cipher;

        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        String outputFile = null;
        try {
            File f = new File(unencryptedFilePath);
            // On newer Android versions the source is opened through the content resolver with a
            // URI from MediaUriUtils, and otherwise as a plain file stream.
            if(AndroidUtil.hasAndroidT()){
                MediaUriUtils.Companion companion = MediaUriUtils.Companion;
                Uri contentUri = companion.getFileUri(context, "", f);
                bis = new BufferedInputStream(context.getContentResolver().openInputStream(contentUri));
            }else{
                bis = new BufferedInputStream(new FileInputStream(unencryptedFilePath));
            }
            // A fresh salt per file means encrypting the same file twice gives different keys and
            // different output.
            byte[] salt = createSalt(8);
            byte[][] ivKey = createIvKey(shareSecert,salt,0,32);
            byte[] key = ivKey[1];
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            outputFile = encryptedFolder;
            fos = new FileOutputStream(outputFile);
            // header: version byte followed by the salt
            fos.write(new byte[]{CryptoUtil.CRYPTO_VERSION_FILE_ECB});
            byte[] encryptedsalt = new byte[salt.length];
            System.arraycopy(salt, 0, encryptedsalt, 0, salt.length);
            fos.write(encryptedsalt);
            try {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            } catch (Exception e) {
                if (LOG_ENABLE) AppLogger.e(e);
                throw new Exception();
            }
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] buf = new byte[1024];
            int bytesRead;
            // The same chunk loop as decryptFileMessage: on cancel the partial output is deleted
            // and null is returned.
            while ((bytesRead = bis.read(buf)) != -1) {
                byte[] output = cipher.update(buf, 0, bytesRead);
                fos.write(output);
                if(listener.isCancel()){
                    try {
                        fos.close();
                        fos = null;
                    } catch (IOException ignore) {
                    }
                    File fileDelete = new File(outputFile);
                    fileDelete.delete();
                    return null;
                }else {
                    listener.onProgress(bytesRead);
                }
            }
            // Writes the final padded block, which holds the last 1 to 16 bytes of the ciphertext.
            byte[] output = cipher.doFinal();
            fos.write(output);
        }catch(Exception e){
            AppLogger.e("SECURE", e);
            throw new Exception();
        }catch(OutOfMemoryError e){
            AppLogger.e("SECURE", e);
            throw new Exception();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignore) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ignore) {
                }
            }
        }
        return outputFile;
    }
    /**
     * The output is version byte, salt, then CBC ciphertext. A 5-byte message pads to 16 bytes,
     * giving 1 + 8 + 16 = 25 bytes.
     */
    public static byte[] encryptMessage(byte[] shareSecert, String plainMessage) throws Exception {
        try {
            byte[] decoded = plainMessage.getBytes("UTF-8");
            byte[] salt = createSalt(8);
            byte[][] ivKey = createIvKey(shareSecert,salt,16,32);
            byte[] iv = ivKey[0];
            byte[] key = ivKey[1];
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher cipher = createCbcCipher();
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] encryptedData = cipher.doFinal(decoded);
            byte[] encoded = new byte[1 + salt.length + encryptedData.length];
            encoded[0] = CryptoUtil.CRYPTO_VERSION_MESSAGE_CBC;
            System.arraycopy(salt, 0, encoded, 1, salt.length);
            System.arraycopy(encryptedData, 0, encoded, salt.length + 1, encryptedData.length);
            return encoded;
        } catch (Exception e) {
            if (LOG_ENABLE) AppLogger.e("SECURE", e);
            throw new Exception();
        }
    }
    /**
     * Uses shareSecert directly as the AES key and strPin as the IV, with no derivation, on text
     * decoded by BinaryTextCodec; a key that is not 16, 24 or 32 bytes, or an IV that is not 16
     * bytes, makes init throw, and that is rethrown.
     */
    public static byte[] testDcryptMessage1(byte[] strPin, byte[] shareSecert, String encryptedMessage) throws Exception {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(shareSecert, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(strPin);
            byte[] decoded = BinaryTextCodec.decode(encryptedMessage);
            Cipher cipher = createCbcCipher();
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] decryptedMessage = cipher.doFinal(decoded);
            if(LOG_ENABLE) AppLogger.v("SECURE", "decryptedMessage length : " + decryptedMessage.length);
            return decryptedMessage;
        } catch (Exception e) {
            AppLogger.e("SECURE", e);
            throw new Exception();
        }
    }

}

/*
 * Creates client key pairs and performs the file work used for certificate backups.
 * createMyKeyPair saves a generated RSA pair as the temporary pair in CertInfoPreference, and
 * getMyTempPublicKeyBytes reads that pair's public key back in encoded form. The file helpers
 * read, write, move and delete by path. writeStorageFile writes into the directory that
 * getBackupCertDir returns, so the path it reports is where the file went. The file helpers catch
 * their failures and report null, false or "" instead of throwing.
 */
package app.crypto;

import android.content.Context;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.CertInfoPreference;

import app.intent.IntentFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyPair;

import app.crypto2.RsaManager;

public class CryptoManager {
    /**
     * One RsaManager shared by all calls on this instance, used here for key generation.
     */
    public final RsaManager cryptor = new RsaManager();

    /**
     * With regUpdate true, a fresh pair is always generated and saved as the temporary pair,
     * replacing any earlier one. With false, a pair is generated only when no temporary public key
     * is stored; otherwise the existing one is kept. Returns false only when generation returns
     * null, and true both after generating and when reusing.
     */
    public boolean createMyKeyPair(Context context, boolean regUpdate) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues("SECURE", "CryptoManager createMyKeyPair isOverwrite=", Boolean.valueOf(regUpdate));
        }
        RsaManager rsaManager = this.cryptor;
        if (regUpdate) {
            KeyPair pair = rsaManager.generateClientKeyPair();
            if (pair != null) {
                CertInfoPreference.getInstance(context).saveTempCreatedKeyPair(context, pair);
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("SECURE", "CryptoManager createMyKeyPair 키 생성했으니 올려라");
                }
                return true;
            }
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("SECURE", "CryptoManager createMyKeyPair 키 생성에 실패 못올림. 이 경우는 어찌해야 하지");
            }
            return false;
        } else if (CertInfoPreference.getInstance(context).getMyTempPublicKey(context) == null) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("SECURE", "CryptoManager 올릴 공개키 없으니까 새로 생성~!");
            }
            KeyPair pair2 = rsaManager.generateClientKeyPair();
            if (pair2 != null) {
                CertInfoPreference.getInstance(context).saveTempCreatedKeyPair(context, pair2);
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("SECURE", "CryptoManager createMyKeyPair 키 생성했으니 올려라2");
                }
                return true;
            }
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("SECURE", "CryptoManager createMyKeyPair 키 생성에 실패 못올림2. 이 경우는 어찌해야 하지");
            }
            return false;
        }
        // A temporary key pair already exists and can be uploaded again
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("SECURE", "CryptoManager createMyKeyPairn temp 영역에 키 있으니까 이거 다시 올려보기!!");
        }
        return true;
    }

    /**
     * Context.getFilesDir is the directory that openFileOutput writes into, and writeStorageFile
     * relies on this to build its returned path.
     */
    public File getBackupCertDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * Returns the encoded bytes of the stored temporary public key, or null when none is stored.
     */
    public byte[] getMyTempPublicKeyBytes(Context context) {
        Key publicKey = CertInfoPreference.getInstance(context).getMyTempPublicKey(context);
        if (publicKey == null) {
            return null;
        }
        return publicKey.getEncoded();
    }

    /**
     * Returns renameTo's result. Returns false when the source is absent or an exception occurs.
     */
    public boolean moveFile(String sourceFile, String targetFile) {
        try {
            File file = new File(sourceFile);
            if (file.exists()) {
                return file.renameTo(new File(targetFile));
            }
            return false;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage("SECURE", IntentFactory.appendMessage(e, new StringBuilder("CryptoUtil moveFile...")));
                return false;
            }
            return false;
        }
    }

    /**
     * Returns the whole file in one array, or null when the file is missing or opening or reading
     * throws. The buffer size comes from available() and is filled by a single read. The stream is
     * closed in finally, and close errors are ignored.
     */
    public byte[] readFile(String fileName) {
        try {
            File f = new File(fileName);
            if (!f.exists()) {
                return null;
            }
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(f);
                byte[] buffer = new byte[fileInputStream.available()];
                fileInputStream.read(buffer);
                return buffer;
            } catch (Exception readException) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorMessage("SECURE", "CryptoUtil readFile..." + readException.getMessage());
                }
                return null;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception closeException) {
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage("SECURE", IntentFactory.appendMessage(e, new StringBuilder("CryptoUtil readFile...")));
            }
            return null;
        }
    }

    /**
     * Returns true once the call completes, whether or not a file was there. Returns false only
     * when an exception is thrown.
     */
    public boolean removeFile(String removePath) {
        try {
            File deleteFile = new File(removePath);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage("SECURE", "CryptoUtil removeKeyPair..." + e.getMessage());
            }
            return false;
        }
    }

    /**
     * Writes data under fileName in the app's private files directory (mode 0 is
     * Context.MODE_PRIVATE), copying in 1024-byte chunks, and returns the absolute path built from
     * getBackupCertDir. Returns "" on any exception, for example a null data array or a name
     * containing a path separator. Both streams are closed in finally.
     */
    public String writeStorageFile(Context context, byte[] data, String fileName) {
        ByteArrayInputStream bais = null;
        FileOutputStream fout = null;
        String filePath;
        try {
            bais = new ByteArrayInputStream(data);
            fout = context.openFileOutput(fileName, 0);
            byte[] buff = new byte[1024];
            while (true) {
                int cLen = bais.read(buff);
                if (cLen == -1) {
                    break;
                }
                fout.write(buff, 0, cLen);
            }
            filePath = getBackupCertDir(context).getAbsolutePath() + File.separator + fileName;
            return filePath;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("SECURE", e);
            }
            return "";
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (Exception ed) {
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (Exception fd) {
                }
            }
        }
    }
}

/*
 * Runs fingerprint authentication backed by an AES key in the Android keystore and turns platform
 * callbacks into FingerprintListener calls. setFingerPrintPassword fills fingerprintManager,
 * keyStore and keyGenerator, so it must run before createKey or startListening, which read those
 * fields. Each callback posts a FingerprintResultTask on statusView after 100 or 500 ms, so the
 * listener is called later on that view's thread, not inside the callback. Failures also post the
 * shared failureHintRunnable, which success cancels. stopListening cancels the current signal and
 * sets listeningStopped so later errors are not reported through onError.
 */
package app.auth.callback;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import androidx.core.content.ContextCompat;
import app.util.CrashReporter;
import app.util3.AndroidUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.SettingsManager;

public class FingerprintAuthHelper extends FingerprintManager.AuthenticationCallback {
    public final TextView statusView;
    public final FingerprintListener listener;
    /**
     * One shared instance, so removeCallbacks can cancel a hint that is already posted; a new
     * instance per failure could not be removed.
     */
    public final FailureHintRunnable failureHintRunnable;
    public final Context context;
    public FingerprintManager fingerprintManager;
    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    public CancellationSignal cancellationSignal;
    /**
     * Set by stopListening and cleared by startListening; while it is set, onAuthenticationError
     * posts no onError.
     */
    public boolean listeningStopped;

    public FingerprintAuthHelper(Context context, TextView textView, FingerprintListener fingerPrintAuthResultCallback) {
        this.failureHintRunnable = new FailureHintRunnable(this);
        this.context = context;
        this.statusView = textView;
        this.listener = fingerPrintAuthResultCallback;
    }

    /**
     * Leaves statusView and listener null, so an instance made this way fits only methods that
     * touch neither, such as isAvailableFingerprint.
     */
    public FingerprintAuthHelper(Context context) {
        this.statusView = null;
        this.listener = null;
        this.failureHintRunnable = new FailureHintRunnable(this);
        this.context = context;
    }

    /**
     * Needs keyStore and keyGenerator already set by setFingerPrintPassword. Purpose 3 is encrypt
     * plus decrypt, and the key can only be used after user authentication. The enrollment flag is
     * applied only on Nougat and later, where the builder method exists. Checked failures are
     * rethrown as RuntimeException.
     */
    public void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        Exception e;
        try {
            this.keyStore.load(null);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, 3).setBlockModes("CBC").setUserAuthenticationRequired(true).setEncryptionPaddings("PKCS7Padding");
            if (AndroidUtil.hasNougat()) {
                builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
            }
            this.keyGenerator.init(builder.build());
            this.keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException ex) {
            e = ex;
            throw new RuntimeException(e);
        } catch (InvalidAlgorithmParameterException ex) {
            e = ex;
            throw new RuntimeException(e);
        } catch (CertificateException ex) {
            e = ex;
            throw new RuntimeException(e);
        } catch (IOException ex) {
            e = ex;
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns true only when the permission check gives 0 (PERMISSION_GRANTED), hardware is
     * present and at least one fingerprint is enrolled. Any exception, including one from a null
     * service, is logged when logging is on, reported as non-fatal, and gives false.
     */
    public boolean isAvailableFingerprint() {
        Context context = this.context;
        try {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService("fingerprint");
            if (ContextCompat.checkSelfPermission(context, "android.permission.USE_FINGERPRINT") != 0) {
                return false;
            }
            return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            CrashReporter.sendNonFatalCrash(e);
            return false;
        }
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // 5 is the platform's canceled error code; it is dropped without any listener call.
        if (errMsgId == 5) {
            return;
        }
        View view = this.statusView;
        // 10 is the user-canceled code: it reaches onCancel after 100 ms, even after
        // stopListening.
        if (errMsgId == 10) {
            view.postDelayed(new FingerprintResultTask(this, 0), 100L);
            return;
        }
        // Any other error reaches onError after 500 ms. listeningStopped is checked now, when the
        // error arrives, not when the task runs.
        if (!this.listeningStopped) {
            view.postDelayed(new FingerprintResultTask(this, 1), 500L);
        }
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        View view = this.statusView;
        FailureHintRunnable failureHintRunnable = this.failureHintRunnable;
        // Removing first keeps only one hint pending: two failures 300 ms apart show the hint
        // once, 500 ms after the second.
        view.removeCallbacks(failureHintRunnable);
        view.postDelayed(failureHintRunnable, 500L);
        // onFail reaches the listener after 100 ms, before the hint appears.
        view.postDelayed(new FingerprintResultTask(this, 3), 100L);
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
        // The help text is only shown in a short toast; the listener is not told.
        Toast.makeText(this.context, helpString.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        View view = this.statusView;
        // Cancels a hint still pending from an earlier failure, so it does not appear after
        // success.
        view.removeCallbacks(this.failureHintRunnable);
        view.postDelayed(new FingerprintResultTask(this, 2), 100L);
    }

    /**
     * Each call creates the key if it is missing, loads it, builds an encrypting cipher from it and starts
     * listening. An invalidated key stops here without any listener call, turns fingerprint lock off
     * and is deleted. Every other failure is rethrown with a message naming the stage.
     */
    public void setFingerPrintPassword() {
        // Stored for startListening, which calls authenticate on it.
        this.fingerprintManager = this.context.getSystemService(FingerprintManager.class);
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            try {
                this.keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                try {
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    try {
                        this.keyStore.load(null);
                        // Passing true means enrolling a new fingerprint invalidates the key, which
                        // then surfaces as KeyPermanentlyInvalidatedException on the next init.
                        // After an invalidation no key is made until the user turns fingerprint
                        // lock on again in the settings.
                        if (!this.keyStore.containsAlias("fingerprint_brarinor_key")
                                && SettingsManager.getInstance(this.context).getFingerPrintLock(this.context)) {
                            createKey("fingerprint_brarinor_key", true);
                        }
                        // Mode 1 is Cipher.ENCRYPT_MODE; the CryptoObject ties this cipher to the
                        // fingerprint check.
                        cipher.init(1, (SecretKey) this.keyStore.getKey("fingerprint_brarinor_key", null));
                        startListening(new FingerprintManager.CryptoObject(cipher));
                    } catch (KeyPermanentlyInvalidatedException e) {
                        // A fingerprint was enrolled since the key was made: do not start
                        // listening, turn fingerprint lock off and drop the key.
                        SettingsManager.getInstance(this.context).setPrefSettingFingerPrint(this.context, false);
                        try {
                            this.keyStore.deleteEntry("fingerprint_brarinor_key");
                        } catch (KeyStoreException ex) {
                            throw new RuntimeException("Failed to init Cipher", ex);
                        }
                    } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
                        throw new RuntimeException("Failed to init Cipher", e);
                    }
                } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                    throw new RuntimeException("Failed to get an instance of Cipher", e);
                }
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
            }
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        this.cancellationSignal = cancellationSignal;
        // Cleared before authenticate so errors from this new session reach onError again.
        this.listeningStopped = false;
        this.fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void stopListening() {
        CancellationSignal cancellationSignal = this.cancellationSignal;
        if (cancellationSignal != null) {
            // The flag is set before cancel, so an error callback caused by the cancel is not
            // passed on as onError.
            this.listeningStopped = true;
            cancellationSignal.cancel();
            this.cancellationSignal = null;
        }
    }
}

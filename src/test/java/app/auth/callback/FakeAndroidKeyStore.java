/*
 * Registers a security provider named "AndroidKeyStore" that offers a KeyStore and an AES
 * KeyGenerator, so code asking for those services by the device's names also runs on the JVM. Both
 * services read and write one static map. The generator takes the alias from the
 * KeyGenParameterSpec passed to init and stores each new key under it. The store then reads, lists
 * and deletes those same entries. Because the map is static, keys outlive any one KeyStore object
 * and carry over between tests in the same JVM until deleted.
 */
package app.auth.callback;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test support: the device's "AndroidKeyStore" (which the JVM lacks) as an in-memory key store whose AES key
 * generator keeps each key under the alias of its KeyGenParameterSpec, as the device's does.
 */
public final class FakeAndroidKeyStore extends Provider {
    /**
     * One map shared by every Store and Generator instance, keyed by alias; nothing here ever
     * clears it.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private FakeAndroidKeyStore() {
        // Callers find the provider by this name in getInstance, and install() checks for it by
        // the same name.
        super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests");
        // newInstance is overridden so the nested class is constructed directly, not created from
        // its class name.
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        // AES is the only algorithm the generator is registered for.
        putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
    }

    public static void install() {
        // The name check means repeated calls add the provider once. addProvider puts it last in
        // preference order, so callers get it by naming "AndroidKeyStore".
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new FakeAndroidKeyStore());
        }
    }

    /**
     * Initialization only records the alias. The size and random arguments are ignored, and every
     * key is 16 random bytes.
     */
    static final class Generator extends KeyGeneratorSpi {
        private String alias;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom secureRandom) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom secureRandom) {
            // Any other spec type fails with ClassCastException. The alias stays set for every
            // later generateKey on this instance, so init with the spec must come first, or put()
            // gets a null alias, which ConcurrentHashMap rejects with NullPointerException.
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }

        @Override
        protected void engineInit(int size, SecureRandom secureRandom) {
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Overwrites any key already held under the alias.
            KEYS.put(alias, key);
            return key;
        }
    }

    /**
     * Keeps key entries only. Passwords are ignored, certificate entries are refused, and there
     * are no certificates to return.
     */
    static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is recorded, so any present alias reports the current time.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The password and chain are dropped; only the key is kept.
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Enumerates the map's live key set, so entries added or removed during iteration may
            // or may not appear.
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * Does nothing, because the entries live in the static map. Callers can still call
         * KeyStore.load(null) as on a device.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}

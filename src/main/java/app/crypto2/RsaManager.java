/*
 * Wraps the JDK RSA, X.509 and PKCS#12 APIs for the app's key handling. It generates 2048-bit
 * client key pairs, turns raw encoded bytes into key objects, wraps a room secret with RSA-OAEP,
 * and moves a private key plus certificate into and out of a password-protected PKCS#12 blob.
 * encryptRoomSecret and decryptRoomSecret share a one-byte version prefix, so the output of one is
 * the input the other expects. exportPKCS12 and getCertificatedPublicKey both rely on
 * parseCertificate, and importPKCS12 returns its result as a CertKeyPair. Most methods catch
 * failures, log them through AppLogger and return null; encryptRoomSecret throws instead.
 */
package app.crypto2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Enumeration;

import javax.crypto.Cipher;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * The class has no fields, so an instance carries no state between calls; only the two certificate
 * helpers are static.
 */
public class RsaManager {

	/**
	 * Decodes one X.509 certificate from the bytes with the JDK CertificateFactory and logs its
	 * serial number when logging is on. Any failure, including null input, is logged and yields
	 * null, so callers must check the result.
	 */
	public static X509Certificate parseCertificate(byte[] in) {

        X509Certificate cert = null;
        ByteArrayInputStream keyStream = null;

        try {
            keyStream = new ByteArrayInputStream(in);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) cf.generateCertificate(keyStream);

            if (LogConfig.LOG_ENABLE) {
                logCertificateSerial(cert);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        } finally {
            // The empty catch drops any error from close, including the case where keyStream was
            // never assigned because the stream constructor failed.
            try {
                keyStream.close();
            } catch (Exception e) {
            }
        }

        return cert;
    }

    /**
     * Logs only the serial number, and only when LOG_ENABLE is set. A null certificate makes
     * getSerialNumber throw, which is caught and logged rather than passed to the caller.
     */
    static public void logCertificateSerial(final X509Certificate cert) {
        if (LogConfig.LOG_ENABLE) {
            try {
                AppLogger.logDebug("SECURE", "인증서에서 꺼낸것 serialNo...", cert.getSerialNumber());
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }
    }

	/**
	 * Expects the layout written by encryptRoomSecret: byte 0 is a format version that must be 1,
	 * and the rest is one RSA-OAEP ciphertext block. For a 2048-bit key that is 1 + 256 = 257
	 * bytes in and the plain secret out. A wrong version, empty or null input, a wrong key or bad
	 * padding all give null.
	 */
	public byte[] decryptRoomSecret(byte[] data, PrivateKey privateKey) {
		try {
			byte ver = data[0];

			if (ver != 1) {
				AppLogger.logVerbose("SECURE",
						"decryptRoomSecret() Unsupported Version=" + ver);
				return null;
			}

			// Strips the version byte because the cipher must see exactly the ciphertext block;
			// for 257 bytes of input this copies bytes 1 to 256 into a 256-byte array.
			byte[] value = new byte[data.length - 1];
			System.arraycopy(data, 1, value, 0, data.length - 1);

			// This transformation string must match the one in encryptRoomSecret exactly, or OAEP
			// unpadding fails.
			final Cipher cipher = Cipher
					.getInstance("RSA/ECB/OAEPWITHSHA1ANDMGF1PADDING");

			cipher.init(Cipher.PRIVATE_KEY, privateKey);

			byte[] decodedBytes = cipher.doFinal(value);

			return decodedBytes;

		} catch (Exception e) {
            AppLogger.logException(e);
            AppLogger.logErrorCause("SECURE", e);
        }
		return null;
	}

	/**
	 * Encrypts with the public key and prefixes version byte 1. With a 2048-bit key, OAEP over
	 * SHA-1 allows at most 256 - 2*20 - 2 = 214 plaintext bytes, and the result is 257 bytes long.
	 */
	public byte[] encryptRoomSecret(final byte[] plain,
			final PublicKey publicKey) throws Exception {

        try {
            final Cipher cipher = Cipher
                    .getInstance("RSA/ECB/OAEPWITHSHA1ANDMGF1PADDING");

            cipher.init(Cipher.PUBLIC_KEY, publicKey);

            byte[] cipherByteArr = cipher.doFinal(plain);

            // decryptRoomSecret checks for this tag, so changing it makes the data unreadable
            // there.
            byte ver = 1;

            byte[] result = new byte[cipherByteArr.length + 1];
            result[0] = ver;
            System.arraycopy(cipherByteArr, 0, result, 1, cipherByteArr.length);

            return result;
        } catch (Exception e) {
            // Failure is not signalled by null here. The cause is only logged, and a bare
            // Exception with no message or cause is thrown below.
            AppLogger.logException(e);
            AppLogger.logErrorCause("SECURE", e);
        }

        throw new Exception();
	}

	/**
	 * Builds an in-memory PKCS#12 store that holds one key entry: the private key with a
	 * one-certificate chain parsed from certByteArr. The same password protects the entry and the
	 * store. Returns the store bytes, or null if the certificate is missing or unparsable or any
	 * keystore step fails.
	 */
	public byte[] exportPKCS12(PrivateKey privateKey, String password,
			byte[] certByteArr) {
		byte[] m_SecretP12Bytes = null;

        if (certByteArr == null) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("SECURE", "exportPKCS12 certData 없음");
            }
            return null;
        }

        final X509Certificate cert = parseCertificate(certByteArr);

        if (cert == null) {
            return m_SecretP12Bytes;
        }

        ByteArrayOutputStream storeOutStream = null;

        try {
            storeOutStream = new ByteArrayOutputStream();

            char[] pass = password.toCharArray();

            final KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // Loading with a null stream initializes an empty store, which must happen before
            // setKeyEntry can be called.
            keyStore.load(null, pass); // 처음 엔 null

            // Fixed alias for the single entry. importPKCS12 does not look it up by name; it takes
            // the first non-empty alias it finds.
            final String LOCAL_CERTIFICATE_ALIAS = "{7d7b0abb-7ef1-4bd0-be47-ac674df21779}";
            final Certificate[] certChain = new Certificate[] { cert };

            keyStore.setKeyEntry(LOCAL_CERTIFICATE_ALIAS, privateKey, pass,
                    certChain);

            // Using the entry password for the store as well lets importPKCS12 use one password
            // for both load and getKey.
            keyStore.store(storeOutStream, password.toCharArray());

            m_SecretP12Bytes = storeOutStream.toByteArray();

            if (LogConfig.LOG_ENABLE) {
                if (m_SecretP12Bytes != null) {
                    AppLogger.logDebug("SECURE", "exportPKCS12 size=", m_SecretP12Bytes.length);
                }
            }

        } catch (Exception e) {
            AppLogger.logErrorCause("SECURE", e);

            m_SecretP12Bytes = null;
        } finally {
            try {
                storeOutStream.close();
            } catch (Exception e) {
            }
        }

		return m_SecretP12Bytes;
	}

	/**
	 * Creates a fresh 2048-bit RSA pair on each call, using the provider's default randomness.
	 * Returns null if the RSA generator cannot be obtained.
	 */
	public KeyPair generateClientKeyPair() {
		KeyPair keyPair = null;
		KeyPairGenerator joinKeyGen = null;

		try {
			joinKeyGen = KeyPairGenerator.getInstance("RSA");

			joinKeyGen.initialize(2048);
			keyPair = joinKeyGen.genKeyPair();

            if(LogConfig.LOG_ENABLE) {
                AppLogger.logVerbose("SECURE", "RSAManager generateClientKeyPair......");
            }
		} catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("SECURE", "RSAManager generateClientKeyPair...", e.getMessage());
			    AppLogger.logErrorCause("SECURE", e);
            }
		}

		return keyPair;
	}

	/**
	 * Takes the public key from a certificate's bytes via parseCertificate. If parsing fails, the
	 * dereference of the null certificate is caught and null is returned. A certificate with a
	 * non-RSA key also ends in null through the failed cast.
	 */
	public RSAPublicKey getCertificatedPublicKey(final byte[] in) {

		RSAPublicKey rsaPubKey = null;

		ByteArrayInputStream keyStream = null;

		try {
			keyStream = new ByteArrayInputStream(in);

			final X509Certificate userCert = parseCertificate(in);

			rsaPubKey = (RSAPublicKey) userCert.getPublicKey();

		} catch (Exception e) {
            AppLogger.logException(e);
        } finally {
			try {
				keyStream.close();
			} catch (Exception e) {
			}
		}

		return rsaPubKey;
	}

	/**
	 * Wraps the bytes in a PKCS8EncodedKeySpec and returns its encoded form. No KeyFactory is
	 * used, so no RSA key object is built here. Null input gives null.
	 */
	public byte[] getPKCS8EncodedPrivateKeyBytes(byte[] privateBytes) {
		byte[] encoded = null;

        try {
            if (privateBytes == null) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE", "RSAManager " +
                            "getPKCS8EncodedPrivateKeyBytes() private key를 만들기 위한 key 값 없음");
                }
                return encoded;
            }
            encoded = (new PKCS8EncodedKeySpec(privateBytes)).getEncoded();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("SECURE", "RSAManager getPKCS8EncodedPrivateKeyBytes...", e.getMessage());
                AppLogger.logErrorCause("SECURE", e);
            }
        }
		return encoded;
	}

	/**
	 * Same as the PKCS#8 helper above, but for X.509 SubjectPublicKeyInfo bytes; no key object is
	 * built, and null input gives null.
	 */
	public byte[] getX509EncodedPublicKeyBytes(byte[] publicBytes) {
		byte[] encoded = null;

        try {
            if (publicBytes == null) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE", "RSAManager " +
                            "getX509EncodedPublicKeyBytes() public key를 만들기 위한 key 값 없음");
                }
                return encoded;
            }
            encoded = (new X509EncodedKeySpec(publicBytes)).getEncoded();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("SECURE", "RSAManager getX509EncodedPublicKeyBytes...", e.getMessage());
                AppLogger.logErrorCause("SECURE", e);
            }
        }
		return encoded;
	}

	/**
	 * Reverses exportPKCS12: it loads the store with the password and returns the certificate and
	 * RSA private key found under the first non-empty alias. Null is returned when the store type
	 * is unavailable, loading fails (for example a wrong password or corrupt data), alias listing
	 * fails or key recovery fails.
	 */
	public CertKeyPair importPKCS12(final byte[] p12Bytes,
                                    final String password) {
		KeyStore store = null;

		ByteArrayInputStream storeInStream = new ByteArrayInputStream(p12Bytes);

		// This conversion sits outside every try block, so a null password throws straight to the
		// caller.
		char[] passArr = password.toCharArray();

		try {
			store = KeyStore.getInstance("PKCS12");
		} catch (KeyStoreException e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorCause("SECURE", e);
			}
			return null;
		}

		try {
			store.load(storeInStream, passArr);
		} catch (NoSuchAlgorithmException e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorCause("SECURE", e);
			}
			return null;
		} catch (CertificateException e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorCause("SECURE", e);
			}
			return null;
		} catch (IOException e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorCause("SECURE", e);
			}
			return null;
		}

		Enumeration<String> aliases = null;

		try {
			aliases = store.aliases();
		} catch (KeyStoreException e1) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorCause("SECURE", e1);
			}
			return null;
		}

		if (aliases != null) {

			// If the store has no aliases, or only empty ones, alias ends as "" and the lookups
			// below use it. KeyStore returns null for an alias it lacks, so the CertKeyPair can
			// then hold null fields.
			String alias = "";
			while (aliases.hasMoreElements()) {
				alias = aliases.nextElement();

				if (!alias.equals(""))
					break;
			}

			// This block fetches the certificate only for logging. Its failures are logged and
			// ignored, so they never change the result.
			if (LogConfig.LOG_ENABLE) {
				try {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logDebug("SECURE", "importPKCS12 alias=", alias);
					}

					final X509Certificate cert = (X509Certificate) store
							.getCertificate(alias);
					logCertificateSerial(cert);
				} catch (Exception e1) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logErrorCause("SECURE", e1);
					}
				}
			}

			X509Certificate cert = null;

			try {
				cert = (X509Certificate) store.getCertificate(alias);
			} catch (KeyStoreException e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorCause("SECURE", e);
				}
				return null;
			}

			RSAPrivateKey prKey = null;

			try {
				// The cast assumes an RSA key. A ClassCastException is not among the caught
				// exceptions, so it reaches the caller.
				prKey = (RSAPrivateKey) (store.getKey(alias, passArr));
			} catch (UnrecoverableKeyException e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorCause("SECURE", e);
				}
				return null;
			} catch (KeyStoreException e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorCause("SECURE", e);
				}
				return null;
			} catch (NoSuchAlgorithmException e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorCause("SECURE", e);
				}
				return null;
			}

			return new CertKeyPair(cert, prKey);
		}

		return null;
	}

	/**
	 * Decodes PKCS#8 bytes into an RSA PrivateKey through KeyFactory. Null input and malformed or
	 * non-RSA encodings all give null after logging.
	 */
	public PrivateKey makePKCS8EncodedPrivateKey(byte[] encoded) {
		PrivateKey privateKey = null;
		try {
            if (encoded == null) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE", "RSAManaer " +
                            "makePKCS8EncodedPrivateKey() private key를 만들기 위한 key 값 없음");
                }
                return null;
            }
            final PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(encoded);
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(spec);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("SECURE", "RSAManager makePKCS8EncodedPrivateKey...", e.getMessage());
                AppLogger.logErrorCause("SECURE", e);
            }
        }
		return privateKey;
	}

	/**
	 * Decodes X.509 SubjectPublicKeyInfo bytes into an RSA PublicKey through KeyFactory. Null
	 * input and malformed encodings give null after logging.
	 */
	public PublicKey makeX509EncodedPublicKey(byte[] encoded) {
		PublicKey publicKey = null;
		try {
            if (encoded == null) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("SECURE", "RSAManager " +
                            "makeX509EncodedPublicKey() public key를 만들기 위한 key 값 없음");
                }
                return null;
            }
            final X509EncodedKeySpec spec = new X509EncodedKeySpec(encoded);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("SECURE", "RSAManager makeX509EncodedPublicKey...", e.getMessage());
                AppLogger.logErrorCause("SECURE", e);
            }
        }
		return publicKey;
	}

	/**
	 * This is a non-static inner class, so it can only be created through an RsaManager instance,
	 * as importPKCS12 does. Its fields are public and can be reassigned by any holder.
	 */
	public class CertKeyPair {
		public X509Certificate certificate;
		public RSAPrivateKey privateCrtKey;

		public CertKeyPair(X509Certificate cert, RSAPrivateKey prKey) {
			certificate = cert;
			privateCrtKey = prKey;
		}
	}
}

// Stand-in for the messenger server (not the real one): the secret-chat certificate it issues for a
// user's public key, an X.509 certificate signed with the server's own key (standin.p12), which
// the clients read the user's public key from.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

final class Certs {
    /** ecdsa-with-SHA256, the signature of the server's EC key. */
    private static final byte[] ECDSA_SHA256 = {0x2a, (byte) 0x86, 0x48, (byte) 0xce, 0x3d, 0x04, 0x03, 0x02};
    /** id-at-commonName. */
    private static final byte[] COMMON_NAME = {0x55, 0x04, 0x03};

    private Certs() {
    }

    /** The certificate (Base64 of its DER) of the public key a client sent (Base64 of its X.509 key info). */
    static String issue(StandInServer server, String publicKey, String subject) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(server.keystore())) {
            ks.load(in, StandInServer.PASSWORD.toCharArray());
        }
        PrivateKey key = (PrivateKey) ks.getKey("server", StandInServer.PASSWORD.toCharArray());
        X509Certificate issuer = (X509Certificate) ks.getCertificate("server");
        long now = System.currentTimeMillis();
        byte[] algorithm = der(0x30, der(0x06, ECDSA_SHA256));
        byte[] tbs = der(0x30, der(0xa0, der(0x02, new byte[] {2})), der(0x02, BigInteger.valueOf(now).toByteArray()), algorithm,
                issuer.getSubjectX500Principal().getEncoded(), der(0x30, time(now), time(now + 3650L * 86400000L)),
                der(0x30, der(0x31, der(0x30, der(0x06, COMMON_NAME), der(0x0c, subject.getBytes(StandardCharsets.UTF_8))))),
                Base64.getMimeDecoder().decode(publicKey));
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key);
        signature.update(tbs);
        byte[] signed = signature.sign();
        byte[] bits = new byte[signed.length + 1];
        System.arraycopy(signed, 0, bits, 1, signed.length);
        return Base64.getEncoder().encodeToString(der(0x30, tbs, algorithm, der(0x03, bits)));
    }

    private static byte[] time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(0x17, format.format(new Date(millis)).getBytes(StandardCharsets.US_ASCII));
    }

    /** One DER element: its tag, its length and the parts that make its content. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.writeBytes(part);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int n = content.size();
        if (n < 0x80) {
            out.write(n);
        } else if (n < 0x100) {
            out.write(0x81);
            out.write(n);
        } else {
            out.write(0x82);
            out.write(n >> 8);
            out.write(n);
        }
        out.writeBytes(content.toByteArray());
        return out.toByteArray();
    }
}

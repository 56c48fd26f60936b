package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import java.lang.reflect.Method;

import app.crypto2.CryptoUtil;
import app.phone.CountryMobileParsers;
import app.phone.PhoneMetadata;
import pdf417.CompactionCodec;

import qrcode.QrCodeWriter;
import text.hangul.HangulMatcher;

/** The rules of the libraries the screens call: QR matrix, PDF417 text compaction, Hangul search, phone numbers, secret-chat cipher. */
public class LibraryRulesTest {

    @Test
    public void qrMatrixOfATextDecodesToThatText() throws Exception {
        String text = "brarinor://profile?id=tester01";
        BitMatrix matrix = new QrCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        assertEquals(200, matrix.getWidth());
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());

        assertThrows(IllegalArgumentException.class, () -> new QrCodeWriter().encode("", BarcodeFormat.QR_CODE, 200, 200));
        assertThrows(IllegalArgumentException.class, () -> new QrCodeWriter().encode(text, BarcodeFormat.AZTEC, 200, 200));
    }

    @Test
    public void pdf417TextCompactionOfDigitsAndPunctuationDecodesToThatText() throws Exception {
        String text = "Gate 7B, row 2!";
        StringBuilder words = new StringBuilder();
        CompactionCodec.encodeText(text, 0, text.length(), words, 0);
        // the symbol length descriptor, the data, then one codeword standing for the error correction that follows
        int[] codewords = new int[words.length() + 2];
        codewords[0] = words.length() + 1;
        for (int i = 0; i < words.length(); i++) {
            codewords[i + 1] = words.charAt(i);
        }
        // zxing's reader, its own decoder of the data codewords
        Method decode = Class.forName("com.google.zxing.pdf417.decoder.DecodedBitStreamParser").getDeclaredMethod("decode", int[].class, String.class);
        decode.setAccessible(true);
        assertEquals(text, ((DecoderResult) decode.invoke(null, codewords, "0")).getText());
    }

    @Test
    public void hangulSplitsIntoJamoAndMatchesByInitials() {
        assertEquals("ㅎㅏㄴㄱㅜㄱ", HangulUtils.hangulToJaso("한국"));
        assertEquals("Korea ㄱ", HangulUtils.hangulToJaso("Korea ㄱ"));
        HangulUtils hangul = new HangulUtils();
        assertTrue(hangul.isMatchedChosung("ㄷㅎ", "대한민국"));
        assertTrue(hangul.isMatchedChosung("ㅁㄱ", "대한민국"));
        assertFalse(hangul.isMatchedChosung("ㅎㄷ", "대한민국"));
        // A typed syllable is no initials query.
        assertFalse(hangul.isMatchedChosung("대", "대한민국"));
        // A password typed in Hangul mode gives the keys pressed.
        assertEquals("gks1", hangul.jasoToAscii(HangulUtils.hangulToJaso("한1")));

        // Search: initials, a syllable still being typed, and plain text all find a name.
        assertTrue(HangulMatcher.isMatch("김민수", "ㄱㅁ"));
        assertTrue(HangulMatcher.isMatch("김민수", "미"));
        assertTrue(HangulMatcher.isMatch("닭갈비", "달"));
        assertTrue(HangulMatcher.isMatch("Kim 과장", "고"));
        assertFalse(HangulMatcher.isMatch("김민수", "ㄴ"));
        assertFalse(HangulMatcher.isMatch("김민수", "김민수님"));
    }

    @Test
    public void phoneNumbersFormatNationallyAndCompareAcrossTheCountryCode() {
        assertEquals("010-1234-5678", StringUtil.formatMobilePhone3("01012345678", null));
        assertEquals("010-1234-5678", StringUtil.getDisplayPhone("+82", "1012345678"));
        assertEquals("(415) 555-2671", StringUtil.formatMobilePhone3("4155552671", "1"));
        // A number that does not parse comes back as given.
        assertEquals("abc", StringUtil.formatMobilePhone3("abc", null));
        assertTrue(StringUtil.compareMobileNumber("010 1234-5678", "+821012345678"));
        assertFalse(StringUtil.compareMobileNumber("01012345678", "01012345679"));
        assertFalse(StringUtil.compareMobileNumber("01012345678", null));
        // a number of separators only is no number, and matches none
        assertFalse(StringUtil.compareMobileNumber("-", "01012345678"));

        // China: a mobile number saved as +86 passes the buddy recommendation filter's match (its options, 27); a landline's area code is cut
        PhoneMetadata china = CountryMobileParsers.getParser("86");
        assertEquals("8613812345678", china.getQualifiedNumber("13812345678", 27));
        assertTrue(china.isMatches("8613812345678", 27));
        assertEquals("12345678", china.getPreprocessor().preprocess("01012345678"));
        assertEquals("7654321", china.getPreprocessor().preprocess("08517654321"));
    }

    @Test
    public void secretMessageRoundTripsAndRejectsWhatItCannotRead() {
        byte[] roomSecret = CryptoUtil.generateRandomBytes(32);
        String text = "secret 비밀 message";
        String sealed = CryptoUtil.encryptMessageSecret(text, roomSecret);
        assertNotEquals(text, sealed);
        // A fresh salt each time, so equal texts give different ciphertexts.
        assertNotEquals(sealed, CryptoUtil.encryptMessageSecret(text, roomSecret));
        assertEquals(text, CryptoUtil.decryptMessageSecret(sealed, roomSecret));

        assertEquals("", CryptoUtil.encryptMessageSecret("", roomSecret));
        assertEquals("", CryptoUtil.decryptMessageSecret(sealed, null));
        byte[] otherVersion = CryptoUtil.getBase64DecodedBytes(sealed);
        otherVersion[0] = CryptoUtil.CRYPTO_VERSION_FILE_ECB;
        assertEquals("", CryptoUtil.decryptMessageSecret(CryptoUtil.getBase64EncodedString(otherVersion), roomSecret));
    }
}

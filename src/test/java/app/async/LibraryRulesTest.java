package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import qrcode.QrCodeWriter;
import text.hangul.Matcher2;

/** The rules of the libraries the screens call: QR matrix, Hangul initials. */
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
        assertTrue(Matcher2.isMatch("김민수", "ㄱㅁ"));
        assertTrue(Matcher2.isMatch("김민수", "미"));
        assertTrue(Matcher2.isMatch("닭갈비", "달"));
        assertTrue(Matcher2.isMatch("Kim 과장", "고"));
        assertFalse(Matcher2.isMatch("김민수", "ㄴ"));
        assertFalse(Matcher2.isMatch("김민수", "김민수님"));
    }
}

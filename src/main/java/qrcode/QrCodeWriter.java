package qrcode;




import java.util.Map;
import com.google.zxing.Writer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.ByteMatrix;

public final class QrCodeWriter implements Writer {

    @Override
    public BitMatrix encode(String str, BarcodeFormat barcodeFormat, int i, int i2) throws WriterException {
        return encode(str, barcodeFormat, i, i2, null);
    }

    /**
     * Empty contents, any format other than QR_CODE, or a negative size throw
     * IllegalArgumentException. A size of zero is allowed.
     */
    @Override
    public BitMatrix encode(String str, BarcodeFormat barcodeFormat, int i, int i2, Map<EncodeHintType, ?> map) throws WriterException {
        if (str.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (barcodeFormat != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got ".concat(String.valueOf(barcodeFormat)));
        } else if (i < 0 || i2 < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + i + "x" + i2);
        } else {
            // Without hints the code uses error correction level L and a quiet zone of four
            // modules on each side.
            ErrorCorrectionLevel errorCorrectionLevel2 = ErrorCorrectionLevel.L;
            int quietZone = 4;
            if (map != null) {
                EncodeHintType encodeHintType = EncodeHintType.ERROR_CORRECTION;
                if (map.containsKey(encodeHintType)) {
                    // The hint's toString must match a level name exactly, or valueOf throws
                    // IllegalArgumentException.
                    errorCorrectionLevel2 = ErrorCorrectionLevel.valueOf(map.get(encodeHintType).toString());
                }
                EncodeHintType encodeHintType2 = EncodeHintType.MARGIN;
                if (map.containsKey(encodeHintType2)) {
                    // A margin hint that is not an integer throws NumberFormatException.
                    quietZone = Integer.parseInt(map.get(encodeHintType2).toString());
                }
            }
            Map<EncodeHintType, ?> map2 = map;
            ByteMatrix matrix = Encoder.encode(str, errorCorrectionLevel2, map2).getMatrix();
            if (matrix != null) {
                int width = matrix.getWidth();
                int height = matrix.getHeight();
                int i8 = quietZone << 1;
                int i9 = width + i8;
                int i10 = i8 + height;
                // The output is never smaller than the code plus its quiet zone, even when zero is
                // requested.
                int max = Math.max(i, i9);
                int max2 = Math.max(i2, i10);
                // Each module is scaled by the largest whole factor that fits both axes, and the
                // code is centred. For example, a 21x21 code with margin 4 needs 29; a 100x100
                // request gives scale 3 and offset (100-63)/2 = 18.
                int min = Math.min(max / i9, max2 / i10);
                int i11 = (max - (width * min)) / 2;
                int i12 = (max2 - (height * min)) / 2;
                BitMatrix bitMatrix2 = new BitMatrix(max, max2);
                int i13 = 0;
                while (i13 < height) {
                    int i14 = 0;
                    int i15 = i11;
                    while (i14 < width) {
                        if (matrix.get(i14, i13) == 1) {
                            bitMatrix2.setRegion(i15, i12, min, min);
                        }
                        i14++;
                        i15 += min;
                    }
                    i12 += min;
                    i13++;
                }
                return bitMatrix2;
            }
            throw new IllegalStateException();
        }
    }
}

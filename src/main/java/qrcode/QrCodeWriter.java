package qrcode;

import K3.g_2;
import K3.r_2;
import K3.s_2;

import N3.b_2;

import X3.d_2;

import java.util.Map;

public final class QrCodeWriter implements r_2 {

    @Override
    public b_2 encode(String str, K3.a_2 barcodeFormat, int i, int i2) throws s_2 {
        return encode(str, barcodeFormat, i, i2, null);
    }

    /**
     * Empty contents, any format other than QR_CODE, or a negative size throw
     * IllegalArgumentException. A size of zero is allowed.
     */
    @Override
    public b_2 encode(String str, K3.a_2 barcodeFormat, int i, int i2, Map<g_2, ?> map) throws s_2 {
        if (str.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (barcodeFormat != K3.a_2.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got ".concat(String.valueOf(barcodeFormat)));
        } else if (i < 0 || i2 < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + i + "x" + i2);
        } else {
            // Without hints the code uses error correction level L and a quiet zone of four
            // modules on each side.
            W3.a_2 errorCorrectionLevel2 = W3.a_2.L;
            int quietZone = 4;
            if (map != null) {
                g_2 encodeHintType = g_2.ERROR_CORRECTION;
                if (map.containsKey(encodeHintType)) {
                    // The hint's toString must match a level name exactly, or valueOf throws
                    // IllegalArgumentException.
                    errorCorrectionLevel2 = W3.a_2.valueOf(map.get(encodeHintType).toString());
                }
                g_2 encodeHintType2 = g_2.MARGIN;
                if (map.containsKey(encodeHintType2)) {
                    // A margin hint that is not an integer throws NumberFormatException.
                    quietZone = Integer.parseInt(map.get(encodeHintType2).toString());
                }
            }
            Map<g_2, ?> map2 = map;
            X3.b_2 matrix = d_2.encode(str, errorCorrectionLevel2, map2).getMatrix();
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
                b_2 bitMatrix2 = new b_2(max, max2);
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

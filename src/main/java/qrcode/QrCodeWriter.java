/*
 * Renders text as a QR code into a BitMatrix at least as large as the requested size. The
 * four-argument encode delegates with no hints. The five-argument one checks its input and reads
 * optional error-correction and margin hints. It then lets the ZXing Encoder build the module
 * grid, scales each dark module into a square block of one whole-number size and centres the grid
 * in the output.
 */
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
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height) throws WriterException {
        return encode(contents, barcodeFormat, width, height, null);
    }

    /**
     * Empty contents, any format other than QR_CODE and negative sizes are rejected. A width or
     * height of zero is allowed and yields the smallest size that fits.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> map) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (barcodeFormat != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got ".concat(String.valueOf(barcodeFormat)));
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" + height);
        } else {
            // Without hints, the lowest error correction level L and a quiet zone of four modules
            // per side are used.
            ErrorCorrectionLevel errorCorrectionLevel2 = ErrorCorrectionLevel.L;
            int quietZone = 4;
            if (map != null) {
                EncodeHintType encodeHintType = EncodeHintType.ERROR_CORRECTION;
                if (map.containsKey(encodeHintType)) {
                    // The hint is matched by its toString against the enum constant names, so
                    // either an ErrorCorrectionLevel or a string such as "H" works; any other text
                    // makes valueOf throw IllegalArgumentException.
                    errorCorrectionLevel2 = ErrorCorrectionLevel.valueOf(map.get(encodeHintType).toString());
                }
                EncodeHintType encodeHintType2 = EncodeHintType.MARGIN;
                if (map.containsKey(encodeHintType2)) {
                    // The margin is also parsed from its string form, and a non-numeric value
                    // throws NumberFormatException.
                    quietZone = Integer.parseInt(map.get(encodeHintType2).toString());
                }
            }
            Map<EncodeHintType, ?> map2 = map;
            // The whole hint map is passed on to the encoder, not just the two hints read above.
            ByteMatrix matrix = Encoder.encode(contents, errorCorrectionLevel2, map2).getMatrix();
            if (matrix != null) {
                int inputWidth = matrix.getWidth();
                int inputHeight = matrix.getHeight();
                // The quiet zone lies on both sides, so the total margin is twice the per-side
                // width.
                int margins = quietZone << 1;
                int qrWidth = inputWidth + margins;
                int qrHeight = margins + inputHeight;
                // The output is never smaller than the code plus its quiet zone, so a requested
                // size of 0 gives exactly that minimum.
                int outputWidth = Math.max(width, qrWidth);
                int outputHeight = Math.max(height, qrHeight);
                // This is the largest whole scale at which the code and its quiet zone fit in both
                // directions; for a 21x21 grid, margin 4 and a 200x200 request, qrWidth is 29 and
                // multiple is 200 / 29 = 6.
                int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
                // Padding centres only the module area, so the quiet zone and any pixels left over
                // from integer division end up in the padding; in the example, (200 - 21 * 6) / 2
                // = 37.
                int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
                // outputY starts as the top padding and moves down one block per module row.
                int outputY = (outputHeight - (inputHeight * multiple)) / 2;
                BitMatrix output = new BitMatrix(outputWidth, outputHeight);
                int inputY = 0;
                while (inputY < inputHeight) {
                    int inputX = 0;
                    int outputX = leftPadding;
                    while (inputX < inputWidth) {
                        // A value of 1 marks a dark module, which is drawn as a
                        // multiple-by-multiple square; other modules stay unset.
                        if (matrix.get(inputX, inputY) == 1) {
                            output.setRegion(outputX, outputY, multiple, multiple);
                        }
                        inputX++;
                        outputX += multiple;
                    }
                    outputY += multiple;
                    inputY++;
                }
                return output;
            }
            throw new IllegalStateException();
        }
    }
}

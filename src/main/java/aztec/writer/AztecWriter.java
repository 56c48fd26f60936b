/*
 * Encodes a string as an Aztec barcode and scales it into a bit matrix at least as large as
 * requested. Hints can set the charset, the error correction percentage and the layer count. The
 * symbol from Encoder is then enlarged by a whole-number factor and centered.
 */
package aztec.writer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> map) {
        int layers;
        // Defaults apply when there is no hint map or no matching key: 33 percent correction,
        // ISO-8859-1 bytes, and 0 layers, which leaves the symbol size to the encoder.
        int eccPercent = 33;
        Charset charset = StandardCharsets.ISO_8859_1;
        if (map != null) {
            EncodeHintType characterSetHint = EncodeHintType.CHARACTER_SET;
            if (map.containsKey(characterSetHint)) {
                // Hint values are read through toString, so an unknown charset name or a
                // non-numeric value throws here, before the format check below.
                charset = Charset.forName(map.get(characterSetHint).toString());
            }
            EncodeHintType errorCorrectionHint = EncodeHintType.ERROR_CORRECTION;
            if (map.containsKey(errorCorrectionHint)) {
                eccPercent = Integer.parseInt(map.get(errorCorrectionHint).toString());
            }
            EncodeHintType layersHint = EncodeHintType.AZTEC_LAYERS;
            if (map.containsKey(layersHint)) {
                layers = Integer.parseInt(map.get(layersHint).toString());
            } else {
                layers = 0;
            }
        } else {
            layers = 0;
        }
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got ".concat(String.valueOf(format)));
        }
        BitMatrix matrix = Encoder.encode(contents.getBytes(charset), eccPercent, layers).getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int inputWidth = matrix.getWidth();
        int inputHeight = matrix.getHeight();
        // The output is never smaller than the symbol, so multiple is at least 1. Example: a 15 by
        // 15 symbol with a 100 by 80 request gives multiple min(6, 5) = 5, left padding (100 - 75)
        // / 2 = 12 and top padding (80 - 75) / 2 = 2.
        width = Math.max(width, inputWidth);
        height = Math.max(height, inputHeight);
        int multiple = Math.min(width / inputWidth, height / inputHeight);
        int leftPadding = (width - (inputWidth * multiple)) / 2;
        int topPadding = (height - (inputHeight * multiple)) / 2;
        BitMatrix bitMatrix = new BitMatrix(width, height);
        int outputY = topPadding;
        int inputY = 0;
        while (inputY < inputHeight) {
            int outputX = leftPadding;
            int inputX = 0;
            while (inputX < inputWidth) {
                // Each set module becomes a multiple-by-multiple block at its scaled offset, and
                // the padding border stays unset.
                if (matrix.get(inputX, inputY)) {
                    bitMatrix.setRegion(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return bitMatrix;
    }
}

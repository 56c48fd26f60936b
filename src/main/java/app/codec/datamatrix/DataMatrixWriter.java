/*
 * Renders text as a Data Matrix barcode. After checking inputs and reading optional shape and size
 * hints, it runs the ZXing steps in order: high-level encoding into codewords, symbol size lookup,
 * ECC200 error correction, then module placement. The placed data is copied into a ByteMatrix with
 * finder and clock patterns around each data region, and that matrix is scaled by a whole-number
 * factor and centered in the requested size.
 */
package app.codec.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import qrcode.matrix.ByteMatrix;

import java.util.Map;

public final class DataMatrixWriter implements com.google.zxing.Writer {
   @Override
   public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
      // Same as the hint-taking overload with no hints, so no shape or size limits apply.
      return this.encode(contents, format, width, height, null);
   }

   @Override
   public BitMatrix encode(
      String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints
   ) {
      // Empty contents are checked first, then the format, then the dimensions; a negative width
      // or height reaches the last else branch.
      if (contents.isEmpty()) {
         throw new IllegalArgumentException("Found empty contents");
      } else if (format != BarcodeFormat.DATA_MATRIX) {
         throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got ".concat(String.valueOf(format)));
      } else if (width >= 0 && height >= 0) {
         SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
         com.google.zxing.Dimension minSize = null;
         com.google.zxing.Dimension maxSize = minSize;
         if (hints != null) {
            SymbolShapeHint requestedShape = (SymbolShapeHint)hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
               shape = requestedShape;
            }

            com.google.zxing.Dimension requestedMinSize = (com.google.zxing.Dimension)hints.get(EncodeHintType.MIN_SIZE);
            minSize = requestedMinSize;
            if (requestedMinSize == null) {
               minSize = null;
            }

            com.google.zxing.Dimension requestedMaxSize = (com.google.zxing.Dimension)hints.get(EncodeHintType.MAX_SIZE);
            maxSize = requestedMaxSize;
            if (requestedMaxSize == null) {
               maxSize = null;
            }
         }

         String codewords = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);
         // Picks the smallest symbol that fits the codeword count under the hints; the final true
         // makes the lookup throw instead of returning null when none fits.
         SymbolInfo symbolInfo = SymbolInfo.lookup(codewords.length(), shape, minSize, maxSize, true);
         String fullCodewords = ErrorCorrection.encodeECC200(codewords, symbolInfo);
         DefaultPlacement placer = new DefaultPlacement(fullCodewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
         placer.place();
         int symbolWidth = symbolInfo.getSymbolDataWidth();
         int symbolHeight = symbolInfo.getSymbolDataHeight();
         ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
         // matrixY counts output rows separately from the data row y because pattern rows are
         // inserted between regions.
         int matrixY = 0;

         int y;
         int matrixX;
         int x;
         // Surround each data region with its finder and clock patterns.
         for(y = 0; y < symbolHeight; ++y) {
            // A region starts with an alternating row; each region column gets a solid left column
            // and an alternating right column, and a region ends with a solid row. With one region
            // 8 modules wide, a data row becomes 1 + 8 + 1 = 10 modules.
            if (y % symbolInfo.matrixHeight == 0) {
               matrixX = 0;

               for(x = 0; x < symbolInfo.getSymbolWidth(); ++x) {
                  matrix.set(matrixX, matrixY, x % 2 == 0);
                  ++matrixX;
               }

               ++matrixY;
            }

            matrixX = 0;

            for(x = 0; x < symbolWidth; ++x) {
               if (x % symbolInfo.matrixWidth == 0) {
                  matrix.set(matrixX, matrixY, true);
                  ++matrixX;
               }

               matrix.set(matrixX, matrixY, placer.getBit(x, y));
               ++matrixX;
               if (x % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
                  matrix.set(matrixX, matrixY, y % 2 == 0);
                  ++matrixX;
               }
            }

            ++matrixY;
            if (y % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
               matrixX = 0;

               for(x = 0; x < symbolInfo.getSymbolWidth(); ++x) {
                  matrix.set(matrixX, matrixY, true);
                  ++matrixX;
               }

               ++matrixY;
            }
         }

         int matrixWidth = matrix.getWidth();
         int matrixHeight = matrix.getHeight();
         matrixX = Math.max(width, matrixWidth);
         matrixY = Math.max(height, matrixHeight);
         // The factor is at least 1 because each size is first raised to the matrix size. For a
         // 10x10 matrix and a 35x25 request, multiple is min(3, 2) = 2 and the offsets are (35 -
         // 20) / 2 = 7 and (25 - 20) / 2 = 2.
         int multiple = Math.min(matrixX / matrixWidth, matrixY / matrixHeight);
         matrixX = (matrixX - matrixWidth * multiple) / 2;
         matrixY = (matrixY - matrixHeight * multiple) / 2;
         BitMatrix output;
         // If the request is smaller than the matrix in either direction, the output is the bare
         // matrix size with no margin, and the factor is then 1.
         if (height >= matrixHeight && width >= matrixWidth) {
            output = new BitMatrix(width, height);
         } else {
            output = new BitMatrix(matrixWidth, matrixHeight);
            matrixX = 0;
            matrixY = 0;
         }

         output.clear();
         x = 0;

         // Here x walks matrix rows and y walks matrix columns; each set module becomes a
         // multiple-by-multiple square.
         for(int outputY = matrixY; x < matrixHeight; outputY += multiple) {
            int outputX = matrixX;

            for(y = 0; y < matrixWidth; outputX += multiple) {
               if (matrix.get(y, x) == 1) {
                  output.setRegion(outputX, outputY, multiple, multiple);
               }

               ++y;
            }

            ++x;
         }

         return output;
      } else {
         throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + "x" + height);
      }
   }
}

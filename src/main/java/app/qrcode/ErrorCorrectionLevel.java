/*
 * Maps the four error-correction levels to two-bit codes and back.
 */
package app.qrcode;

public enum ErrorCorrectionLevel {

    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    // Levels indexed by their two-bit value
    public static final ErrorCorrectionLevel[] VALUES_BY_BITS = {
        M, L, H, Q
    };

    public final int bits;

    ErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }

    public int getBits() {
        return bits;
    }

    /**
     * Looks up by index, which works because each level sits at the index equal to its bits, so 3
     * returns Q; values outside 0 to 3 throw.
     */
    public static ErrorCorrectionLevel forBits(int bits) {
        if (bits < 0 || bits >= VALUES_BY_BITS.length) {
            throw new IllegalArgumentException();
        }
        return VALUES_BY_BITS[bits];
    }
}

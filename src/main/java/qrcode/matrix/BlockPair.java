package qrcode.matrix;

/**
 * Block 데이터 쌍 (데이터 바이트, 에러 보정 바이트)
 */
public final class BlockPair {

	/**
	 * Both arrays are stored as given, not copied. Caller changes show through the fields and the
	 * getters.
	 */
	public final byte[] dataBytes;
	public final byte[] errorCorrectionBytes;

	public BlockPair(byte[] data, byte[] errorCorrection) {
		dataBytes = data;
		errorCorrectionBytes = errorCorrection;
	}

	public byte[] getDataBytes() {
		return dataBytes;
	}

	public byte[] getErrorCorrectionBytes() {
		return errorCorrectionBytes;
	}

}

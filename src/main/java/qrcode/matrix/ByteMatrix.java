/*
 * Fixed-size grid of bytes stored row-major as [y][x], while every accessor takes x first;
 * toString renders cells 0 and 1 as digits and any other value as blanks.
 */
package qrcode.matrix;

import java.util.Arrays;

public final class ByteMatrix {

	public final byte[][] bytesInt2d;
	public final int width;
	public final int height;

	public ByteMatrix(int width, int height) {
		bytesInt2d = new byte[height][width];
		this.width = width;
		this.height = height;
	}

	public void clear(byte value) {
		for (byte[] aByte : bytesInt2d) {
			Arrays.fill(aByte, value);
		}
	}

	public byte get(int x, int y) {
		return bytesInt2d[y][x];
	}

	/**
	 * @return 행렬(2-dimension array)을 리턴
	 */
	public byte[][] getArray() {
		// Returns the backing array itself, so writes through it change the matrix.
		return bytesInt2d;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public void set(int x, int y, byte value) {
		bytesInt2d[y][x] = value;
	}

	public void set(int x, int y, boolean value) {
		bytesInt2d[y][x] = (byte) (value ? 1 : 0);
	}

	public void set(int x, int y, int value) {
		// The int is narrowed to a byte, keeping its low eight bits, so 300 is stored as 44.
		bytesInt2d[y][x] = (byte) value;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(2 * width * height + 2);

		for (int y = 0; y < height; ++y) {
			byte[] bytesY = bytesInt2d[y];
			for (int x = 0; x < width; x++) {
				switch (bytesY[x]) {
				case 0:
					result.append(" 0");
					break;
				case 1:
					result.append(" 1");
					break;
				default:
					result.append("  ");
					break;
				}
			}
			result.append('\n');
		}
		return result.toString();
	}

}

/*
 * Reassembles a message that arrives in numbered pieces. add stores each piece in a slot array
 * keyed by packet number, and isCompleted checks whether every slot is filled. getByte and
 * detachByte concatenate the slots, inflating the result through PacketUtil.decompress when
 * compress is "DEF"; detachByte also removes the entry. timestamps records the time of the latest
 * add for each packet number and is cleared along with buffers.
 */
package app.net;

import app.log.AppLogger;
import app.log.LogConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class NetDataBufferManager {
	public Hashtable buffers = null;

	public Hashtable timestamps = null;

	/**
	 * Null or empty slots are skipped, so joining an incomplete array returns just the pieces that
	 * are present. Any compress value other than "DEF", including null, returns the raw bytes.
	 */
	public static byte[] joinBuffers(byte[][] array, String compress) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		byte[] result = null;

		for (byte[] buf : array) {
			if (buf != null && buf.length > 0) {
				try {
					bao.write(buf);
				} catch (IOException e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.e("NetDataBufferManager.getByte", e);
					}
				}
			}
		}

		try {
			// Closing a ByteArrayOutputStream has no effect, and toByteArray still works after it.
			bao.close();
		} catch (IOException e) {
		}

		if ("DEF".equals(compress)) {
			result = PacketUtil.decompress(bao.toByteArray());
		} else {
			result = bao.toByteArray();
		}

		return result;
	}

	public NetDataBufferManager() {
		buffers = new Hashtable();
		timestamps = new Hashtable();
	}
	
	/**
	 * packetCount is a 1-based slot index. For example, piece 3 of 5 goes into slot 2. The array
	 * size is fixed by the first add for a packet number, and later maxPacketCount values are
	 * ignored. A duplicate piece overwrites its slot, and an index outside the array throws. The
	 * method returns true whenever it completes.
	 */
	public boolean add(int packetNumber, byte[] buffer, int packetCount, int maxPacketCount) {
		byte[][] bufferArray = null;
		int index = packetCount - 1;

		bufferArray = (byte[][])buffers.get(packetNumber);
		if (bufferArray == null) {
			bufferArray = new byte[maxPacketCount][];
		}

		bufferArray[index] = buffer;
		buffers.put(packetNumber, bufferArray);
		timestamps.put(packetNumber, System.currentTimeMillis());

		return true;
	}

	public byte[] detachByte(int packetNumber) {
		return detachByte(packetNumber, null);
	}

	public String detachString(int packetNumber) {
		return detachString(packetNumber, null);
	}

	public byte[] getByte(int packetNumber) {
		return getByte(packetNumber, null);
	}

	public int getCount() {
		return buffers.size();
	}

	public String getString(int packetNumber) {
		return getString(packetNumber, null);
	}

	/**
	 * An empty byte array counts as a missing piece, just as null does.
	 */
	public boolean isCompleted(int packetNumber) {
		byte[][] bufferArray = (byte[][]) buffers.get(packetNumber);

		if (bufferArray == null || bufferArray.length <= 0) {
			return false;
		}

		for (byte[] buffer : bufferArray) {
			if (buffer == null || buffer.length <= 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Both tables are cleared for this number. The return value is null if nothing was stored
	 * under it.
	 */
	public byte[][] remove(int packetNumber) {
		timestamps.remove(packetNumber);
		return (byte[][])buffers.remove(packetNumber);
	}

	public void removeAll() {
		buffers.clear();
		timestamps.clear();
	}

	public byte[] detachByte(int packetNumber, String compress) {
		byte[] result = null;
		byte[][] array = remove(packetNumber);

		if (array != null && array.length > 0) {
			result = joinBuffers(array, compress);
		}

		return result;
	}

	/**
	 * Takes the same path as detachByte and decodes the result as UTF-8. It returns null when no
	 * entry exists.
	 */
	public String detachString(int packetNumber, String compress) {
		byte[] data = detachByte(packetNumber, compress);
		String result = null;

		if (data != null) {
			try {
				result = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.e("NetDataBufferManager", e);
				}
			}
		}

		return result;
	}

	/**
	 * Unlike detachByte, this leaves the entry stored, so more pieces can still be added and the
	 * join can be repeated.
	 */
	public byte[] getByte(int packetNumber, String compress) {
		byte[] result = null;
		Object buffer = buffers.get(packetNumber);

		if (buffer != null)
		{
			byte[][] array = (byte[][]) buffer;
			if (array != null && array.length > 0) {
				result = joinBuffers(array, compress);
			}
		}

		return result;
	}

	public String getString(int packetNumber, String compress) {
		byte[] data = getByte(packetNumber, compress);
		String result = null;

		if (data != null) {
			try {
				result = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.e("NetDataBufferManager", e);
				}
			}
		}

		return result;
	}
}

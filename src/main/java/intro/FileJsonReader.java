/*
 * Reads a whole file into a String for the JsonReader contract, returning null when the path is
 * null or blank or the file does not exist.
 */
package intro;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.async.StringUtil;
import app.log.AppLogger;

public class FileJsonReader implements JsonReader {
	public final String path;

	public FileJsonReader(String path) {
		this.path = path;
	}

	@Override
	public String readJSON() {
		String path = this.path;
		if (StringUtil.isNullOrBlank(path)) {
			return null;
		}

		File file = new File(path);
		if (!file.exists()) {
			return null;
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			FileInputStream inputStream = new FileInputStream(path);
			byte data[] = new byte[1024];
			int readLen;

			// Copies in 1024-byte chunks until read returns -1 at end of stream; on an IOException
			// the bytes read so far are still returned.
			while ((readLen = inputStream.read(data)) > 0) {
				outputStream.write(data, 0, readLen);
			}
			inputStream.close();
		} catch (IOException e) {
			AppLogger.logException(e);
		} finally {
			try {
				outputStream.close();
			} catch (IOException e) {
				AppLogger.logException(e);
			}
		}

		return outputStream.toString();
	}
}

/*
 * Orders file box entries by fileDate in descending string order, putting entries with a null date
 * after dated ones; a null entry compares equal to anything.
 */
package app.download;

import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

import java.util.Comparator;

public final class FileDateComparator implements Comparator<FileBoxData> {
	@Override
	public int compare(FileBoxData fileData0, FileBoxData fileData1) {
		if (fileData0 == null || fileData1 == null) {
			return 0;
		}

		String fileDate0 = fileData0.fileDate;
		String fileDate1 = fileData1.fileDate;

		// not null
		if (fileDate0 != null && fileDate1 != null) {
			// The arguments are swapped to reverse the natural order, so "b" sorts before "a".
			return fileDate1.compareTo(fileDate0);
		}
		if (fileDate0 != null && fileDate1 == null) {
			return -1;
		}
		if (fileDate0 == null && fileDate1 != null) {
			return 1;
		}

		return 0;
	}
}

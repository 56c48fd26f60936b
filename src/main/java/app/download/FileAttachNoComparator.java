/*
 * Orders file box entries by ascending attachNo, using Integer.compare so large differences cannot
 * overflow as subtraction would.
 */
package app.download;

import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

import java.util.Comparator;

public final class FileAttachNoComparator implements Comparator<FileBoxData> {
	@Override
	public int compare(FileBoxData fileData0, FileBoxData fileData1) {
		return Integer.compare(fileData0.attachNo, fileData1.attachNo);
	}
}

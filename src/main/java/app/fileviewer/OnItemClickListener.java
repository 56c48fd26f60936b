/*
 * Callback for a tap on a file list row; it receives the tapped view and that row's data.
 */
package app.fileviewer;

import android.view.View;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public interface OnItemClickListener {
	void onItemClick(View view, ViewerData data);
}

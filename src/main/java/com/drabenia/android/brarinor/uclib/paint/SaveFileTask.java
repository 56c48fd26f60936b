/*
 * Saves the paint view's drawing as a JPEG in the finger-paint directory on a background thread,
 * with a progress dialog shown meanwhile. On success the file path and name go back to the caller
 * as the activity result and the activity finishes; on failure a toast is shown. Either way the
 * activity's saveTask reference is cleared afterwards.
 */
package com.drabenia.android.brarinor.uclib.paint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import app.async.CoroutineAsyncTask;
import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.BrariNorPaths;

import com.drabenia.android.brarinor.R;

import java.io.File;
import java.io.FileOutputStream;

public final class SaveFileTask extends CoroutineAsyncTask<Void, Void, Boolean> {
	public final NoteFingerPaintActivity activity;
	/**
	 * Fixed when the task is built, so doInBackground and onPostExecute use the same name.
	 */
	public final String fileName = System.currentTimeMillis() + ".jpg";
	/**
	 * BRARINOR_FINGERPAINT_PATH is joined without a separator, so it must end with one.
	 */
	public final String filePath = BrariNorPaths.BRARINOR_FINGERPAINT_PATH + fileName;

	public SaveFileTask(final NoteFingerPaintActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final Boolean doInBackground(final Void... params) {
		NoteFingerPaintActivity noteFingerPaintActivity = activity;

		// If the directory cannot be created, opening the stream below throws and the task returns
		// false.
		File file = new File(BrariNorPaths.BRARINOR_FINGERPAINT_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		noteFingerPaintActivity.paintView.setDrawingCacheEnabled(true);
		// The cache is copied before it is disabled, because disabling it destroys the cached
		// bitmap.
		Bitmap bitmap = Bitmap.createBitmap(noteFingerPaintActivity.paintView.getDrawingCache());
		noteFingerPaintActivity.paintView.setDrawingCacheEnabled(false);
		FileOutputStream fos = null;

		file = new File(filePath);
		try {
			fos = new FileOutputStream(file);
			// JPEG at quality 75.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
			fos.flush();
			fos.close();
			// The finally block still runs; closing an already closed FileOutputStream again has
			// no effect.
			return true;
		} catch (Exception ex) {
			// Any failure is logged only when logging is enabled, then the task returns false.
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorCause("손글씨", ex);
			}
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (Exception ex) {
				}
		}
		return false;
	}

	@Override
	public final void onPreExecute() {
		NoteFingerPaintActivity.showProgressDialog(activity, activity.getString(R.string.noti_saving));
	}

	@Override
	public final void onPostExecute(final Boolean result) {
		NoteFingerPaintActivity noteFingerPaintActivity = activity;
		noteFingerPaintActivity.dismissProgressDialog();

		if (result) {
			Intent intent = new Intent();
			// The caller reads the result under these two extra keys.
			intent.putExtra("FingerPaintPath", filePath);
			intent.putExtra("FingerPaintName", fileName);
			noteFingerPaintActivity.setResult(Activity.RESULT_OK, intent);
			noteFingerPaintActivity.finish();
		} else {
			Toast.makeText(noteFingerPaintActivity, R.string.failed, Toast.LENGTH_SHORT).show();
		}
		// Clearing the reference lets the activity start another save.
		noteFingerPaintActivity.saveTask = null;
	}
}

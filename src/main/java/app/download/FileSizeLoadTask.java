/*
 * Tries to read a video's duration from the local file with MediaMetadataRetriever and formats it
 * as minutes and seconds. With no path, no file, no duration or a read that throws, it falls back
 * to StringUtil.byteTranslater of the given size. The resulting text is set on the view in
 * onPostExecute.
 */
package app.download;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.TextView;

import app.async.CoroutineAsyncTask;
import app.async.StringUtil;

import java.io.File;
import java.util.Locale;

/**
 * Fills a video thumbnail's info text off the main thread: the video's running time when the
 * file is here, otherwise its size.
 */
public class FileSizeLoadTask extends CoroutineAsyncTask<Void, Void, String> {
    public final TextView textView;
    public final String filePath;
    public final long fileSize;

    public FileSizeLoadTask(TextView textView, String filePath, long fileSize) {
        this.textView = textView;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    @Override
    public String doInBackground(Void... params) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (millis != null) {
                    // Duration metadata is in milliseconds: "125400" gives 125 seconds, shown as
                    // "2:05". Minutes are not capped, so 3600000 shows "60:00".
                    long seconds = Long.parseLong(millis) / 1000L;
                    return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
                }
            } catch (Exception e) {
                // not a readable video: the size is shown
            } finally {
                try {
                    // The retriever is released on every path, and a failure of release itself is
                    // ignored so the size fallback still returns.
                    retriever.release();
                } catch (Exception e) {
                }
            }
        }
        return StringUtil.byteTranslater(fileSize);
    }

    @Override
    public void onPostExecute(String text) {
        textView.setText(text);
    }
}

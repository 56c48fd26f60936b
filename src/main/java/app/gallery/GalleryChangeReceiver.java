/*
 * Handles the broadcast that reports a changed gallery selection. When the intent's action is the
 * custom gallery-changed action and it carries a non-null selected path, the selected position is
 * passed to the list activity's adapter through changeCheckBox. Any exception raised while
 * handling the intent is swallowed, so a bad broadcast never reaches the caller.
 */
package app.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemListActivity;

public final class GalleryChangeReceiver extends BroadcastReceiver {
    /**
     * The screen whose adapter receives the position; it is fixed when the receiver is built.
     */
    public final GalleryItemListActivity activity;
    public GalleryChangeReceiver(GalleryItemListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent has nothing to read, so it is ignored before the try block.
        if (intent == null)
            return;
        try {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();

            if (LogConfig.LOG_ENABLE) {
                AppLogger.d("", "GalleryitemListActivity onReceive() action=" + action);
            }

            if ("com.drabenia.android.brarinor.uc.action.CUSTOMGALLERY_CHANGED".equals(action)) {
                // Defaults to -1 when the extra is missing, and that -1 is still forwarded if a
                // path is present.
                int index = intent.getIntExtra("selected_position", -1);
                String path = intent.getStringExtra("selected_path");
                // The path only decides whether the change is applied; beyond that, its value is
                // used for logging.
                if (path != null) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.d("",
                                "GalleryitemListActivity changeSelectedItem \ud574\ub2f9 \uc544\uc774\ud15c \uc120\ud0dd \uc0ac\ud56d \ubcc0\uacbd path=",
                                path);
                    }
                    activity.adapter.changeCheckBox(index);
                }
            }

        } catch (Exception e) {
            // broadcast errors are ignored
        }
    }
}

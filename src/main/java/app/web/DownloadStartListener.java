/*
 * Hands WebView download requests to the system: the URL becomes an ACTION_VIEW intent started
 * from the stored context, and if no activity can handle it the refusal is logged with its MIME
 * type when logging is enabled.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import app.log.AppLogger;
import app.log.LogConfig;

public final class DownloadStartListener implements DownloadListener {
   public final Context context;

   public DownloadStartListener(Context context) {
      this.context = context;
   }

   public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      Intent intent;
      if (url != null) {
         // Both branches build the same ACTION_VIEW intent with the URL as its data.
         if (url.endsWith(".apk")) {
            Intent apkIntent = new Intent("android.intent.action.VIEW");
            apkIntent.setData(Uri.parse(url));
            intent = apkIntent;
         } else {
            Intent viewIntent = new Intent("android.intent.action.VIEW");
            viewIntent.setData(Uri.parse(url));
            intent = viewIntent;
         }
      } else {
         // A null URL produces no intent, so nothing is started or logged.
         intent = null;
      }

      if (intent != null) {
         try {
            this.context.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            boolean logEnabled = LogConfig.LOG_ENABLE;
            if (logEnabled) {
               AppLogger.logErrorValues("down load was rejected! mimeType : ", mimetype);
            }
         }
      }

   }
}

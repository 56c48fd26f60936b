/*
 * Queues web downloads with Android's DownloadManager from a background CoroutineAsyncTask.
 * doInBackground builds a request through createRequest and enqueues it. If that throws, it asks
 * the server for a file name through fetchFileName and enqueues once more. The failed field
 * carries the outcome to onPostExecute, which then picks a toast.
 */
package web.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

import app.async.CoroutineAsyncTask;
import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.BrariNorPaths;
import app.util.CrashReporter;
import app.web.SessionTicketSocketFactory;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class WebDownloader{
    
    /**
     * The activity supplies the DownloadManager service and the toasts; the inner DownloadTask
     * reaches it through WebDownloader.this.
     */
    public final WebViewActivity activity;

    public WebDownloader(WebViewActivity _activity) {
        this.activity = _activity;
    }

    public class DownloadTask extends CoroutineAsyncTask<String, Void, Void> {
        /**
         * Outcome of the last doInBackground run, read afterwards by onPostExecute.
         */
        public boolean failed;

        public DownloadTask() {
            this.failed = false;
        }

        /**
         * Expects params in the order url, description, file name. A null name fails at once, with
         * no retry. Any exception instead leads to the second attempt, which takes its name from
         * the server.
         */
        @Override
        public final Void doInBackground(String... params) {
            try {
                String url = params[0];
                String contentsDescription = params[1];
                String fileName = params[2];
                Uri downloadUri = Uri.parse(url);
                if (fileName == null) {
                    this.failed = true;
                } else {
                    ((DownloadManager) WebDownloader.this.activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(createRequest(contentsDescription, downloadUri, fileName));
                    this.failed = false;
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                // Set before the retry so that, if the retry also throws, onPostExecute still sees
                // a failure.
                this.failed = true;
                // 파일명을 서버 응답 헤더에서 가져와 다시 시도
                try {
                    String url2 = params[0];
                    String contentsDescription2 = params[1];
                    // If fetchFileName returns null, replaceAll throws, so failed stays true. Any
                    // '%' left in the name becomes '_'; for example, "50%+off" gives "50_+off".
                    String fileName2 = fetchFileName(url2).replaceAll("%", "_").trim();
                    Uri downloadUri2 = Uri.parse(url2);
                    ((DownloadManager) WebDownloader.this.activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(createRequest(contentsDescription2, downloadUri2, fileName2));
                    this.failed = false;
                } catch (Exception e2) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e2);
                    }
                }
            }
            return null;
        }

        /**
         * Chooses between two toast resources by failed: the first when it is true, the second
         * when it is false.
         */
        @Override
        public final void onPostExecute(Void result) {
            if (this.failed) {
                WebDownloader.this.activity.showToast(2131955256);
            } else {
                WebDownloader.this.activity.showToast(2131955257);
            }
        }

        /**
         * Builds the request and adds the WebView's cookies for the URL as a Cookie header, so the
         * server gets the same cookies. A non-null name sets a destination under the web download
         * directory. Any failure is logged, reported as a non-fatal crash and rethrown as a plain
         * Exception, which sends doInBackground into its retry path.
         */
        public final DownloadManager.Request createRequest(String contentsDescription, Uri downloadUri, String fileName) throws Exception {
            try {
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                request.setDescription(contentsDescription);
                String cookies = CookieManager.getInstance().getCookie(downloadUri.toString());
                if (cookies != null) {
                    request.addRequestHeader("Cookie", cookies);
                }
                if (fileName != null) {
                    new File(BrariNorPaths.getWebDownloadDirectoryName()).mkdirs();
                    // Only the base name is used, so separators in the name cannot pick another
                    // folder.
                    request.setDestinationInExternalPublicDir(BrariNorPaths.getWebDownloadDirectoryName(), baseName(fileName));
                }
                request.allowScanningByMediaScanner();
                // The value 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED: the notification shows
                // during the download and stays after it completes.
                request.setNotificationVisibility(1);
                return request;
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                CrashReporter.sendNonFatalCrash(e);
                throw new Exception();
            }
        }

        /**
         * Keeps the text after the last '/' or '\\'. With neither present, lastIndexOf gives -1
         * and the whole name is kept. For example, "a/b\\c.pdf" gives "c.pdf", and a bare "." or
         * ".." becomes "_" or "__".
         */
        private String baseName(String fileName) {
            String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
            if (name.equals(".") || name.equals("..")) {
                name = name.replace('.', '_');
            }
            return name;
        }

        /**
         * HEAD 요청으로 Content-Disposition 헤더에서 파일명을 가져온다.
         * 리다이렉트(301, 302)는 직접 따라간다.
         */
        public static String fetchFileName(String url) throws Exception {
            String fileName = null;
            HttpURLConnection connection = null;
            try {
                URL requestUrl = new URL(url);
                // Counts followed redirects. Five are followed, and the check on a sixth 301/302
                // response breaks out of the loop.
                int redirectCount = 0;
                while (true) {
                    connection = (HttpURLConnection) requestUrl.openConnection();
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(new SessionTicketSocketFactory());
                    }
                    // Automatic following is off so the loop sees each 301/302 itself and can cap
                    // the chain.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestProperty("Accept-Encoding", "");
                    // The cookies are looked up for the URL of the current hop.
                    connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(requestUrl.toString()));
                    connection.setRequestProperty("User-Agent", "DownloadUtil/1.0 (Linux; Android;) Chrome Mobile Safari");
                    connection.setRequestMethod("HEAD");
                    connection.connect();
                    Map<String, List<String>> headerFields = connection.getHeaderFields();
                    // Logging only. Each header's values are joined with ';' and substring(1)
                    // drops the leading separator, so [a, b] logs as "a;b".
                    for (String key : headerFields.keySet()) {
                        List<String> values = headerFields.get(key);
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < values.size(); i++) {
                            builder.append(";" + values.get(i));
                        }
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logInfo("\ubaa8\uc784\uc6f9\ubdf0", "Header >> ", key, " : ", builder.toString().substring(1));
                        }
                    }
                    int responseCode = connection.getResponseCode();
                    // Only 301 and 302 continue the loop. Any other code, such as 303 or 307, ends
                    // it, and that response's headers are read.
                    if (responseCode != 301 && responseCode != 302) {
                        break;
                    }
                    String location = connection.getHeaderField("Location");
                    // Without a Location, the redirect response itself is kept and read for
                    // Content-Disposition.
                    if (TextUtils.isEmpty(location)) {
                        break;
                    }
                    // new URL needs an absolute Location. A relative one throws
                    // MalformedURLException, which the catch below handles.
                    requestUrl = new URL(location);
                    connection.disconnect();
                    // 리다이렉트는 최대 5번까지 따라간다
                    if (redirectCount++ >= 5) {
                        break;
                    }
                }
                String disposition = connection.getHeaderField("Content-Disposition");
                if (disposition != null) {
                    // parts[1] holds the text after the first "filename=". For example,
                    // attachment; filename="q 1.pdf"; size=9 gives "q 1.pdf"; size=9, which is cut
                    // down below to q 1.pdf.
                    String[] parts = disposition.split("filename=");
                    if (parts.length > 1) {
                        // A stray '%' becomes %25 and '+' becomes %2B so the decoder keeps them
                        // literal. "50%+off" gives "50%25%2Boff", which decodes back to "50%+off".
                        // "a%20b" decodes to "a b". Only the name is read: a quoted name whole,
                        // else the text up to the next ';' of a further parameter.
                        fileName = parts[1].replaceFirst("^\\s*(\"[^\"]*\"|[^;]*).*", "$1").replace("filename=", "").replace("\"", "").trim()
                                .replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
                        if (!TextUtils.isEmpty(fileName)) {
                            fileName = URLDecoder.decode(fileName, "UTF-8");
                        }
                    }
                }
                return fileName;
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                // Any failure, such as a bad URL or an I/O error, becomes a plain Exception that
                // the retry catch in doInBackground absorbs.
                throw new Exception();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}

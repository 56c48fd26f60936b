/*
 * Uploads a multipart POST built from a parameter table and reports the outcome to a Handler.
 * execute stores the request settings in the inherited fields and calls create(). performRequest
 * then creates a MultipartBuilder, which supplies its own client, and reads DBSEQ from the headers
 * table. It adds the parameter parts to a ProgressMultipartEntity that has a
 * RequestTransferListener, sends the request, and lets handleEntity post the result. Failures go
 * through sendError with the same dbSeq. Every path shuts the client down and calls finish().
 */
package app.storage;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.log.AppLogger;
import app.log.LogConfig;

import java.nio.charset.Charset;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;

public class HttpMultipartPost extends HttpTask {
	/**
	 * Constructor: 파일 업로드 하는 경우
	 * @param context
	 * @param handler
	 */
	public HttpMultipartPost(Context context, Handler handler) {
		super(context, handler);
	}

	public void execute(String url, Hashtable<?, ?> paramsTable,
			Hashtable<?, ?> headersTable, int size) {
		// multipart POST
		method = 5;
		this.url = url;
		params = paramsTable;
		headers = headersTable;
		totalSize = size;

		create();
	}

	@Override
	public final void performRequest() {
		MultipartBuilder builder = null;

		HttpPost reuest = null;
		HttpResponse httpResponse = null;
		ProgressMultipartEntity pme = null;

		String dbSeq = "";

		try {
			builder = new MultipartBuilder(handler);
			// DBSEQ is looked up in headersTable, not in params. An absent or non-String value
			// leaves dbSeq empty, so the messages carry no suffix.
			String foundDbSeq = MultipartBuilder.getDbSeq(headers);

			if (!TextUtils.isEmpty(foundDbSeq)) {
				dbSeq = foundDbSeq;
			}

			if (LogConfig.LOG_ENABLE) {
				AppLogger.logInfo("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0",
						"Http MULTIPARTY....dbSeq=", dbSeq);
			}

			reuest = new HttpPost(url);

			RequestTransferListener transferListener = new RequestTransferListener(
					this, reuest);

			pme = new ProgressMultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, null,
					Charset.forName("UTF-8"), transferListener);

			MultipartBuilder.addParts(context, pme, params);
			reuest.setEntity(pme);

			// 전송 실패는 로그를 남기고 오류를 전달
			try {
				// A failed send logs and sends an error message to the handler, unless the task
				// was cancelled (the cancel was reported). httpResponse stays null, so no result
				// is handled for this case.
				httpResponse = builder.client.execute(reuest);
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0",
							"runExecute........ = " + e.getMessage());
				}
				if (!cancelled) {
					sendError(e.getMessage(), dbSeq);
				}
			}

			// httpResponse is null only when the send above threw.
			if (httpResponse != null) {
				builder.handleEntity(httpResponse.getEntity(), dbSeq);

				if (LogConfig.LOG_ENABLE) {
					logRequestHeaders(reuest, pme);
					logResponseHeaders(httpResponse);
				}
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}

			sendError(e.getMessage(), dbSeq);

		} catch (Error e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorMessage(e.getMessage());
			}
			sendError(e.getMessage(), dbSeq);

		} finally {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", "Finally........");
			}

			// builder is null only if its constructor threw.
			if (builder != null) {
				builder.shutdownClient();
			}

			finish();
		}
	}

	public HttpMultipartPost(Context context, Handler handler, String filePath,
			boolean isOriginal) {
		super(context, handler, filePath, isOriginal);
	}
}

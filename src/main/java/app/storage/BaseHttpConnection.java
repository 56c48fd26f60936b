/*
 * Holds a configured Apache HTTP client and turns a response entity into a Message for an Android
 * Handler. Subclasses supply execute(). Callers run a request on client, pass the entity and an
 * optional dbSeq to handleEntity, and then call shutdownClient. On success handleEntity sends what
 * 2 with a String[]; otherwise it sends what 1 with an error object. When dbSeq is not blank,
 * "\r\n" plus dbSeq is appended to the text.
 */
package app.storage;

import android.os.Handler;
import android.os.Message;

import app.log.AppLogger;
import app.log.LogConfig;
import app.net.PacketUtil;
import app.async.StringUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public abstract class BaseHttpConnection {

	public final Handler handler;

	public DefaultHttpClient client;

	public abstract void execute();

	/**
	 * Both timeouts are 300000 ms, which is five minutes for connecting and five for waiting on
	 * socket reads. They are set on client.getParams() because the client already exists at that
	 * point.
	 */
	public BaseHttpConnection(Handler handler) {
		this.handler = handler;

		BasicHttpParams httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
		client = new DefaultHttpClient(httpParams);
		HttpConnectionParams.setConnectionTimeout(client.getParams(),
				300000);
		HttpConnectionParams.setSoTimeout(client.getParams(),
				300000);
	}

	// Http PostMethod로 부터 받은 HttpEntity 처리를 위한 메소드
	@SuppressWarnings("deprecation")
	public final void handleEntity(HttpEntity entity, String dbSeq)
			throws IOException {
		int readBytes = 0;
		BufferedInputStream is = null;
		ByteArrayOutputStream byteBuffer = null;
		String result = null;

		Message msg = null;
		// BufferedHttpEntity makes the content repeatable, so getContent can be called again below
		// to read the body and later to close it.
		BufferedHttpEntity bufferhttp = new BufferedHttpEntity(entity);

		InputStream inputStream = bufferhttp.getContent();
		Handler handler1 = this.handler;

		// 정상적인 네트웍 연결이 이뤄지지 않았을 경우 에러 리턴.
		if (inputStream == null || bufferhttp.getContentLength() <= 0) {
			if (!StringUtil.isNullOrBlank(dbSeq)) {
				msg = Message.obtain(handler1, 1,
						new Exception("Network Error") + "\r\n" + dbSeq);
			} else {
				msg = Message.obtain(handler1, 1,
						new Exception("Network Error"));
			}
			handler1.sendMessage(msg);
			return;
		}

		try {
			// The buffer is sized to the whole content length, for example 12 bytes for a 12-byte
			// body. The loop still appends chunks until read returns 0 or -1.
			byte[] buffer = new byte[(int) bufferhttp.getContentLength()];
			is = new BufferedInputStream(bufferhttp.getContent());
			byteBuffer = new ByteArrayOutputStream();

			while ((readBytes = is.read(buffer)) > 0) {
				byteBuffer.write(buffer, 0, readBytes);
			}

			result = byteBuffer.toString().trim();

			if (LogConfig.LOG_ENABLE) {
				AppLogger.logDebug("HttpConnection",
						"Http Entity :: result="
								+ PacketUtil.packetDecoding(result));
			}

			// Success is a substring test: a body containing "100" or "OK" anywhere counts.
			// Success sends the raw result, while failure sends the decoded one.
			if (result.contains("100")
					|| result.contains("OK")) {
				// SUCCESS
				if ((dbSeq != null) && !dbSeq.equals("")) {
					msg = Message.obtain(handler1,
							2, new String[] {
									result + "\r\n" + dbSeq, "", "" });
				} else {
					msg = Message.obtain(handler1,
							2, new String[] {
									result, "", "" });
				}
			} else {

				if (!StringUtil.isNullOrBlank(dbSeq)) {
					msg = Message.obtain(handler1,
							1,
							PacketUtil.packetDecoding(result) + "\r\n" + dbSeq);
				} else {

					msg = Message.obtain(handler1,
							1,
							PacketUtil.packetDecoding(result));
				}
			}
		}
		// 실제로 파일을 읽는 동안 문제가 발생한 경우 핸들러를 통해 에러 메시지 전송
		catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("HttpConnection",
						"Http Entity :: e.getMessage()=" + e.getMessage());
				AppLogger.logException(e);
			}

			Object error = null;

			// A null message falls back to an Exception object. When dbSeq is present, that object
			// is concatenated in its toString() form.
			if (e.getMessage() == null) {
				error = new Exception("Network Error");
			} else {
				error = e.getMessage().trim();
			}

			if (!StringUtil.isNullOrBlank(dbSeq)) {
				msg = Message.obtain(handler1,
						1, error + "\r\n" + dbSeq);
			} else {
				msg = Message.obtain(handler1,
						1, error);
			}
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}

			try {
				if (byteBuffer != null) {
					byteBuffer.close();
				}
			} catch (Exception e) {
			}

			try {
				if (bufferhttp.getContent() != null) {
					bufferhttp.getContent().close();
				}
			} catch (Exception e) {
			}

			// Because this send is in finally, the message built above goes out only after the
			// streams are closed.
			handler1.sendMessage(msg);
		}
	}

	/**
	 * client is null afterwards, so a second call does nothing.
	 */
	public final void shutdownClient() {
		if (client != null) {
			if (client.getConnectionManager() != null) {
				client.getConnectionManager().shutdown();
			}

			client = null;
		}
	}
}

package app.storage;

import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * The connection a URL-encoded form POST is sent with; the reply goes to the handler like every
 * other BaseHttpConnection's.
 */
public final class FormEncoder extends BaseHttpConnection {

	public FormEncoder(Handler handler) {
		super(handler);
	}

	@Override
	public void execute() {
	}

	/** The params as a UTF-8 form body; a null table gives an empty body. */
	public static UrlEncodedFormEntity toEntity(Hashtable<?, ?> params) throws UnsupportedEncodingException {
		List<NameValuePair> pairs = new ArrayList<>();
		if (params != null) {
			for (Map.Entry<?, ?> entry : params.entrySet()) {
				pairs.add(new BasicNameValuePair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
			}
		}
		return new UrlEncodedFormEntity(pairs, "UTF-8");
	}
}

/*
 * Turns intro_format.json text into an IntroFormat, accepting only version 1; any other version or
 * any JSON error yields null after logging.
 */
package intro;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.AppLogger;

public class IntroFormatParser implements Parser {

	public static IntroFormat.Layer parseLayer(JSONObject json) {
		IntroFormat.Layer layer = new IntroFormat.Layer();
		// optString without a fallback yields an empty string for a missing key, so isExistFile
		// then reports false.
		layer.fileName = json.optString("file_name");
		layer.color = json.optString("color");
		layer.stretch = json.optBoolean("stretch", false);
		layer.scaleType = json.optString("scale_type", "centerCrop");
		layer.width = json.optInt("width");
		layer.height = json.optInt("height");
		layer.unit = json.optString("unit", "px");

		return layer;
	}

	@Override
	public IntroFormat parse(String rawString) {
		IntroFormat introFormat = new IntroFormat();
		try {
			JSONObject json = new JSONObject(rawString);
			// ver and default_visible are required because getInt and getBoolean throw when they
			// are missing, while both layers are optional and stay null when absent.
			introFormat.ver = json.getInt("ver");
			if (introFormat.ver != 1) {
				AppLogger.logErrorValues("IntroFormat", "Invalid Version");
				return null;
			}
			introFormat.defaultVisible = json.getBoolean("default_visible");

			JSONObject subJson = json.optJSONObject("foreground");
			if (subJson != null) {
				introFormat.foreground = parseLayer(subJson);
			}

			subJson = json.optJSONObject("background");
			if (subJson != null) {
				introFormat.background = parseLayer(subJson);
			}

			return introFormat;
		} catch (JSONException exception) {
			AppLogger.logException(exception);
			return null;
		}
	}
}

/*
 * Parses intro.json text into an IntroList; only version 1 is accepted, and any other version,
 * missing field or malformed JSON yields null after logging.
 */
package intro;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.AppLogger;

public class IntroListParser implements Parser {
	@Override
	public IntroList parse(String rawString) {
		IntroList introList = new IntroList();
		try {
			JSONObject json = new JSONObject(rawString);
			introList.ver = json.getInt("ver");
			if (introList.ver != 1) {
				AppLogger.logErrorValues("IntroList", "Invalid Version");
				return null;
			}
			introList.updateUtc = json.getLong("update_utc");
			// The list is created only after the version check, so a returned IntroList always has
			// a non-null list, even when intro_list is empty.
			introList.introList = new ArrayList<>();

			JSONArray introArray = json.getJSONArray("intro_list");
			int arrayLength = introArray.length();
			// Every entry needs all four fields; one bad entry throws JSONException and discards
			// the whole list, not just that entry.
			for (int index = 0; index < arrayLength; index++) {
				JSONObject introJson = introArray.getJSONObject(index);
				IntroList.Intro intro = new IntroList.Intro();
				intro.updateUtc = introJson.getLong("update_utc");
				intro.fromUtc = introJson.getLong("from_utc");
				intro.toUtc = introJson.getLong("to_utc");
				intro.resourceUrl = introJson.getString("resource_url");

				introList.introList.add(intro);
			}

			return introList;
		} catch (JSONException exception) {
			AppLogger.logException(exception);
			return null;
		}
	}
}

/*
 * Holds custom emoticons loaded from the database both as an ordered list and as a map keyed by
 * emoticon ID.
 */
package app.meldenia;

import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomEmoticonList {
	public ArrayList<CustomEmoticonData>emoticonList = new ArrayList<CustomEmoticonData>();
	public HashMap<String, CustomEmoticonData>emoticonMap = new HashMap<String, CustomEmoticonData>();

	public CustomEmoticonList(EmoticonDbManager manager) {
	}
}

/*
 * Carries the emoticons a cache must refresh or drop after replacement.
 */
package app.meldenia;

import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;

import java.util.ArrayList;

public final class EmoticonCacheChange {

    public ArrayList<CustomEmoticonData> cacheChangedList; // 정보가 바뀌어진 이모티콘 리스트

}

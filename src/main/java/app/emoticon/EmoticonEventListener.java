/*
 * Declares six callbacks for the emoticon palette's events: previewing and setting a custom
 * emoticon, setting a meldenia detail item, a group meldenia or a BrariNor emoticon, and deleting
 * text.
 */
package app.emoticon;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;

public interface EmoticonEventListener {
    public void onPreviewCustomEmoticon(View view, CustomEmoticonData customEmoticonData);

    public void onSetMeldenia(MeldeniaDetailData activeDetailData);

    public void onSetCustomEmoticon(CustomEmoticonData customEmoticonData);

    public void onSetEmoticonDeleteText();

    public void onSetGroupMeldenia();

    public void onSetBrariNorEmoticon(EmoticonManager.EmoticonData emoticonData);
}

/*
 * BrariNorEmoticonSelectListener hands each tapped emoticon to setBrariNorEmoticon after recording
 * it in history.
 */
package app.meldenia.ui;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;

/**
 * Host callbacks for BrariNorEmoticonView.
 */
public interface BrariNorEmoticonCallback {

   void setEmoticonDeleteText();

   void setBrariNorEmoticon(EmoticonManager.EmoticonData emoticon);
}

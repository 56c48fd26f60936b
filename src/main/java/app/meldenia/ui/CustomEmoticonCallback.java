/*
 * Host hooks for CustomEmoticonView: long presses call previewCustomEmoticon with the pressed
 * view, and taps call setCustomEmoticon.
 */
package app.meldenia.ui;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;

public interface CustomEmoticonCallback {

   void previewCustomEmoticon(View view, CustomEmoticonData data);

   void setCustomEmoticon(CustomEmoticonData data);

   void setEmoticonDeleteText();
}

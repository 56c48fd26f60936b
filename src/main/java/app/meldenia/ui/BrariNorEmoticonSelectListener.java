/*
 * Handles taps on the BrariNor emoticon scroll list. A tapped emoticon is first added to the
 * manager's history. The visible history row is then refreshed when history is shown, and only
 * after that is the emoticon passed to the view's callback. Long presses do nothing.
 */
package app.meldenia.ui;

import android.view.View;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;

import app.meldenia.scroll.ScrollItemListener;

public final class BrariNorEmoticonSelectListener implements ScrollItemListener {

   public final BrariNorEmoticonView view;

   public BrariNorEmoticonSelectListener(BrariNorEmoticonView view) {
      this.view = view;
   }

   @Override
   public void onLongClickItem(View itemView, Object item) {
   }

   @Override
   public void onSelectedItem(Object item) {
      EmoticonManager.EmoticonData emoticon =(EmoticonManager.EmoticonData) item;
      EmoticonManager manager = view.emoticonManager;
      String index = emoticon.index;
      String text = emoticon.getEmoticonText();
      manager.addBrariNorEmoticonHistory(emoticon, index, text);
      if(view.shouldShowHistory()) {
         view.scrollView.setItemHistoryList(view.emoticonManager.getBrariNorEmoticonHistoryList(), true);
      }

      // view.callback must already be set through setListener, or this call fails.
      view.callback.setBrariNorEmoticon(emoticon);

   }
}

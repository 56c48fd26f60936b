/*
 * Shows the BrariNor emoticon set as a vertical scrolling grid, with a history row of recently
 * used emoticons when history mode is on and the history is not empty. The shared layout is
 * inflated, the pager hidden and the scroll view filled from the shared EmoticonManager. Taps go
 * through BrariNorEmoticonSelectListener, which updates history and then calls the host callback
 * set through setListener.
 */
package app.meldenia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;
import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView;

import app.emoticon.KeyboardOverlayManager;

public class BrariNorEmoticonView extends PagedScrollView {

   public final EmoticonManager emoticonManager;
   public boolean historyMode;
   public BrariNorEmoticonCallback callback;

   public BrariNorEmoticonView(Context context) {
      super(context);
      // historyMode and emoticonManager must be set before initView, which reads both through
      // shouldShowHistory.
      this.historyMode = true;
      this.emoticonManager = EmoticonManager.getInstance(context);
      this.initView(context);
   }

   public BrariNorEmoticonView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.historyMode = true;
      this.emoticonManager = EmoticonManager.getInstance(context);
      this.initView(context);
   }

   public final void initView(Context context) {
      LayoutInflater.from(context).inflate(2131493019, this);
      this.viewPager = this.findViewById(2131297570);
      this.scrollView = this.findViewById(2131297788);
      this.addButtonContainer =  (FrameLayout) this.findViewById(2131297034);
      this.viewPager.setVisibility(View.GONE);
      this.scrollView.setVisibility(View.VISIBLE);
      this.findViewById(2131296912).setVisibility(View.GONE);
      this.findViewById(2131297567).setVisibility(View.GONE);

      VerticalScrollView verticalView = this.scrollView;
      int mBrariNorEmotViewWidth = KeyboardOverlayManager.mBrariNorEmotViewWidth;
      int mBrariNorEmotViewHeight = KeyboardOverlayManager.mBrariNorEmotViewHeight;

      verticalView.setItemSize(mBrariNorEmotViewWidth, mBrariNorEmotViewHeight, 0, 0);
     this.scrollView.setItemList(0, this.emoticonManager.getBrariNorEmoticonList());
     this.scrollView.setListener(new BrariNorEmoticonSelectListener(this));
     // null is passed when history should not be shown, for example when history mode is on but
     // the history list has no entries yet.
     this.scrollView.setItemHistoryList(this.shouldShowHistory() ? this.emoticonManager.getBrariNorEmoticonHistoryList() : null, false);
   }

   public final boolean shouldShowHistory() {
      // True only if historyMode is on and at least one emoticon is in history, so an empty
      // history keeps the row hidden even in history mode.
      return this.historyMode && this.emoticonManager.getBrariNorEmoticonHistoryList().size() > 0;
   }

   public void setHistoryMode(boolean historyMode) {
      // Nothing is reloaded when the mode does not change.
      if(this.historyMode != historyMode) {
         this.historyMode = historyMode;
         this.scrollView.setItemHistoryList(this.shouldShowHistory() ? this.emoticonManager.getBrariNorEmoticonHistoryList() : null, false);
      }

   }

   public void setListener(BrariNorEmoticonCallback callback) {
      this.callback = callback;
   }
}

/*
 * Lists custom emoticons in a vertical scroll view sized from KeyboardOverlayManager, with an add
 * button, a progress bar and an empty-state view. setCustomEmoticonList supplies both the callback
 * and the items. It then replaces the loading state with either the list or the empty view. Taps
 * and long presses reach the callback through CustomEmoticonSelectListener.
 */
package app.meldenia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;
import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView;

import java.util.ArrayList;

import meldenia.view.MeldeniaAddClickListener;
import app.emoticon.KeyboardOverlayManager;

/**
 * Vertical-only list of custom emoticons. It inflates the same layout as the meldenia panel and
 * hides the pager.
 */
public class CustomEmoticonView extends PagedScrollView {

   public static final int NONE = 0;
   public ProgressBar progressBar;
   public View emptyView;
   public CustomEmoticonCallback callback;

   public CustomEmoticonView(Context context) {
      super(context);
      this.initView(context);
   }

   public CustomEmoticonView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initView(context);
   }

   public final void initView(Context context) {

      LayoutInflater.from(context).inflate(2131493019, this);
      this.viewPager =  this.findViewById(2131297570);
      this.scrollView =  (VerticalScrollView )this.findViewById(2131297788);
      this.viewPager.setVisibility(View.GONE);
      this.scrollView.setVisibility(View.VISIBLE);
      this.findViewById(2131297567).setVisibility(View.GONE);
      // Unlike the BrariNor view, which passes zero margins, this grid uses KeyboardOverlayManager
      // margins between items.
      this.scrollView.setItemSize(KeyboardOverlayManager.mCustomEmotViewWidth, KeyboardOverlayManager.mCustomEmotViewHeight, KeyboardOverlayManager.mCustomEmotViewMarginX, KeyboardOverlayManager.mCustomEmotViewMarginY);
      this.scrollView.setListener(new CustomEmoticonSelectListener(this));
      this.progressBar =  (ProgressBar) this.findViewById(2131296912);
      this.emptyView= this.findViewById(2131297086);
      this.addButtonContainer =  (FrameLayout) this.findViewById(2131297034);
      // The add button gets its click listener here, so it responds before any list arrives.
      this.addButtonContainer.setOnClickListener(new MeldeniaAddClickListener(context, 1));
   }

   public void notifyDataSetChanged() {
      this.adapter.notifyDataSetChanged();
   }

   public void setCustomEmoticonList(CustomEmoticonCallback callback, ArrayList<CustomEmoticonData> list) {
      // Stored first because the select listener reads it on every tap or long press.
      this.callback = callback;
      // List kind 1, where the BrariNor view passes 0 and MeldeniaGroupView passes 2.
      this.scrollView.setItemList(1, list);
      byte visibility;
      if(list != null && list.size() > 0) {
         // 8 is View.GONE and 0 is View.VISIBLE, so the empty view shows only for a null or empty
         // list.
         visibility = 8;
      } else {
         visibility = 0;
      }

      this.emptyView.setVisibility(visibility);
      this.progressBar.setVisibility(View.GONE);
   }
}

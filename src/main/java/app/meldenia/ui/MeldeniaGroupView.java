/*
 * Shows one group's meldenia items either as ViewPager pages with a page marker and due-date
 * label, or as a vertical scroll grid. The choice is made once in initView by isHorizontalScroll,
 * which returns false here, so the vertical grid is used unless a subclass overrides it.
 * setMeldeniaList stores the callback, fills the active view, and replaces the progress bar with
 * the list or the empty view. Item taps reach the callback through MeldeniaPagerAdapter or
 * MeldeniaSelectionListener.
 */
package app.meldenia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.uclib.extchar.view.horizontal.PageMakerLayout;
import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView;

import java.util.ArrayList;

import app.buddy.ViewClickHandler;
import app.emoticon.KeyboardOverlayManager;
import app.emoticon.PageChangeListener;
import app.async.StringUtil;

public class MeldeniaGroupView extends PagedScrollView {

   public ProgressBar progressBar;
   public View emptyView;
   public PageMakerLayout pageMarker;
   public TextView dueDateText;
   public MeldeniaCallback callback;

   /**
    * w and h size only the pager adapter, while the vertical grid takes KeyboardOverlayManager's
    * meldenia size.
    */
   public MeldeniaGroupView(Context context, int w, int h) {

      super(context);
      this.initView(context, w, h);
   }

   public MeldeniaGroupView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initView(context, KeyboardOverlayManager.mMeldeniaWidth, KeyboardOverlayManager.mMeldeniaHeight);
   }

   public void initView(Context context, int w, int h) {
      LayoutInflater.from(context).inflate(2131493019, this);
      this.viewPager =  this.findViewById(2131297570);
      this.scrollView =  (VerticalScrollView )this.findViewById(2131297788);
      // setMeldeniaList and setDueDate branch on this again, so it must give the same answer as
      // here, or they would touch views this path never set up.
      if(this.isHorizontalScroll()) {
         this.viewPager.setVisibility(View.VISIBLE);
         this.scrollView.setVisibility(View.GONE);
         this.pageMarker =  (PageMakerLayout )this.findViewById(2131297569);
         this.dueDateText =  (TextView) this.findViewById(2131298051);
         // adapter is only created on this path, and notifyDataSetChanged relies on it.
         this.adapter =  new MeldeniaPagerAdapter(this, context, w, h);
         this.viewPager.setAdapter( this.adapter);
         this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
      } else {
         this.viewPager.setVisibility(View.GONE);
         this.scrollView.setVisibility(View.VISIBLE);
         this.findViewById(2131297567).setVisibility(View.GONE);
         this.scrollView.setItemSize(KeyboardOverlayManager.mMeldeniaWidth, KeyboardOverlayManager.mMeldeniaHeight, 0, 0);
         this.scrollView.setListener( new MeldeniaSelectionListener(this));
      }

      this.progressBar =  (ProgressBar) this.findViewById(2131296912);
      this.emptyView= this.findViewById(2131297093);
      this.addButtonContainer =  (FrameLayout) this.findViewById(2131297034);
   }

   public boolean isHorizontalScroll() {
      return false;
   }

   public void notifyDataSetChanged() {
      this.adapter.notifyDataSetChanged();
   }

   /**
    * Vertical mode only; it goes straight to scrollView.
    */
   public void setMeldeniaItemDeselect(ImageView view) {
      this.scrollView.setMeldeniaDeselected(view);
   }

   public void setMeldeniaList(MeldeniaCallback callback, ArrayList<MeldeniaDetailData> list) {
      this.callback = callback;
      if(this.isHorizontalScroll()) {
         // The pager adapter takes the new list and refreshes, and the marker then starts at the
         // current page.
         this.adapter.notifyDataSetChanged((ArrayList) list);
         if(list != null && list.size() > 0) {
            this.pageMarker.initPageMarker(this.adapter.getCount(), this.viewPager.getCurrentItem(), false);
            this.pageMarker.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
         } else {
            this.pageMarker.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
         }
      } else {
         this.scrollView.setItemList(2, list);
         byte visibility;
         if(list != null && list.size() > 0) {
            // The empty view is hidden (GONE) for a non-empty list and shown for a null or empty
            // one.
            visibility = 8;
         } else {
            visibility = 0;
         }

         this.emptyView.setVisibility(visibility);
      }

      // The progress bar is hidden in both modes once any list, even an empty one, has been set.
      this.progressBar.setVisibility(View.GONE);
   }

   public void setDueDate(String dueDate) {
      if(this.isHorizontalScroll()) {
         // A null or blank date hides the label instead of showing empty text.
         if(!StringUtil.isNullOrBlank(dueDate)) {
            this.dueDateText.setText(dueDate);
            this.dueDateText.setVisibility(View.VISIBLE);
         } else {
            this.dueDateText.setVisibility(View.GONE);
         }
      } else {
         this.scrollView.setMeldeniaDueDate(dueDate);
      }

   }

   public void setError(boolean error) {
      // The error layout is looked up on each call. Showing it also puts a fresh ViewClickHandler
      // on its inner view, replacing any earlier one.
      RelativeLayout errorLayout = this.findViewById(2131296311);
      if(error) {
         errorLayout.setVisibility(View.VISIBLE);
         this.findViewById(2131296971).setOnClickListener(new ViewClickHandler(this, 18));
      } else {
         errorLayout.setVisibility(View.GONE);
      }

   }
}

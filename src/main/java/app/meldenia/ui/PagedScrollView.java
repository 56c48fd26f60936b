/*
 * Base for the emoticon and meldenia panels. It holds the pager, vertical scroll view, add-button
 * container and pager adapter, which subclasses assign in their initView. After each real size
 * change it posts a layout message to a main-looper LayoutHandler, which resizes the scroll view.
 */
package app.meldenia.ui;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView;

public abstract class PagedScrollView extends LinearLayout {

   public static final int MSG_LAYOUT = 0;
   public final LayoutHandler handler;

   public ViewPager viewPager;
   public VerticalScrollView scrollView;
   public FrameLayout addButtonContainer;

   public MeldeniaPagerAdapter adapter;

   public PagedScrollView(Context context) {
      super(context);
      this.handler=new LayoutHandler(this, Looper.getMainLooper());
   }

   public PagedScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.handler = new LayoutHandler(this, Looper.getMainLooper());
   }

   public void moveFirstPosition() {
      if(this.viewPager != null) {
         this.viewPager.setCurrentItem(0, false);
      }
   }

   public void moveLastPosition() {
      if(this.adapter != null && this.viewPager != null) {
         // With 3 pages lastIndex is 2, while an empty adapter gives -1 and the pager stays put.
         int lastIndex = this.adapter.getCount() - 1;
         if(lastIndex >= 0) {
            this.viewPager.setCurrentItem(lastIndex, false);
         }
      }
   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      if(changed) {
         int width = right - left;
         int height = bottom - top;
         // Zero sizes and sizes larger than the root view post nothing.
         if(width > 0 && height > 0 && width <= this.getRootView().getWidth() && height <= this.getRootView().getHeight()) {
            this.handler.sendEmptyMessage(0);
         }
      }

   }

   public void showAddButton(int visibility) {
      // addButtonContainer must have been set by the subclass's initView, as each of the three
      // views here does.
      this.addButtonContainer.setVisibility(visibility);
   }
}

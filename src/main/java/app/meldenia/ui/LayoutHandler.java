/*
 * Runs on the main looper. For message 0, sent by PagedScrollView.onLayout, it sizes the owner's
 * vertical scroll view to its area inside the padding.
 */
package app.meldenia.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView;

public final class LayoutHandler extends Handler {

   public final PagedScrollView owner;

   public LayoutHandler(PagedScrollView owner, Looper looper) {
      super(looper);
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message message) {
      // Other message codes only reach the default Handler behavior.
      if(message.what == 0) {
         int what = PagedScrollView.MSG_LAYOUT;
         PagedScrollView owner = this.owner;
         VerticalScrollView scrollView = owner.scrollView;
         // Skipped while the owner has no scroll view yet.
         if(scrollView != null) {
            // Lay out the scroll view to its size without padding.
            int width = scrollView.getWidth();
            int paddingLeft = scrollView.getPaddingLeft();
            int paddingRight = scrollView.getPaddingRight();
            width = width - (paddingLeft + paddingRight);
            int height = scrollView.getHeight();
            int paddingTop = scrollView.getPaddingTop();
            int paddingBottom = scrollView.getPaddingBottom();
            height -= paddingTop + paddingBottom;
            // For example, a 1080 by 600 view with 16 px padding on every side gets 1048 by 568.
            scrollView.setLayoutSize(width, height);
         }
      }

      super.handleMessage(message);
   }
}

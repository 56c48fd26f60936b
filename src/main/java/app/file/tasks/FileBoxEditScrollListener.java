/*
 * Shows or hides the activity's add button depending on how far the list has scrolled, and plays
 * an animation on each change. Only onScroll does any work.
 */
package app.file.tasks;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxEditActivity;

public final class FileBoxEditScrollListener implements AbsListView.OnScrollListener {

   public final NewFileBoxEditActivity activity;

   public FileBoxEditScrollListener(NewFileBoxEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      int defaultZero = NewFileBoxEditActivity.DEFAULT_ZERO;
      NewFileBoxEditActivity activity = this.activity;
      // The button is shown once the first visible index exceeds the larger of visibleItemCount
      // and 5. With 8 rows on screen it appears at index 9, and with 3 rows on screen at index 6.
      if (firstVisibleItem > Math.max(visibleItemCount, 5)) {
         View addButton = activity.addButton;
         if (addButton != null && addButton.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(activity, 2130772009);
            activity.addButton.setVisibility(View.VISIBLE);
            activity.addButton.startAnimation(animation);
            return;
         }
      }

      // The button is hidden only below index 5, so between 5 and the show threshold it keeps its
      // current state. The visibility check stops the animation from restarting on every scroll
      // callback.
      if (firstVisibleItem < 5) {
         View addButton = activity.addButton;
         if (addButton != null && addButton.getVisibility() == View.VISIBLE) {
            Animation animation_2 = AnimationUtils.loadAnimation(activity, 2130772010);
            activity.addButton.setVisibility(View.GONE);
            activity.addButton.startAnimation(animation_2);
         }
      }
   }
}

package app.file.tasks;

import android.widget.AbsListView;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;

/**
 * Shows the scroll-to-top button once the file box list or grid is scrolled past its first screen.
 */
public final class FileBoxScrollListener implements AbsListView.OnScrollListener {
   public final NewFileBoxActivity activity;

   public FileBoxScrollListener(NewFileBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      NewFileBoxActivity.updateScrollTopButton(activity, firstVisibleItem, visibleItemCount);
   }
}

/*
 * Deferred drawable-state refresh for a RefreshView: post queues it on the view, run clears the
 * view's pendingRefresh and refreshes, and cancel clears it and removes it from the queue.
 */
package app.widget;

public final class RefreshRunnable implements Runnable {
   public final RefreshView view;

   public RefreshRunnable(RefreshView view) {
      this.view = view;
   }

   public void run() {
      this.view.pendingRefresh = null;
      this.view.drawableStateChanged();
   }

   public void cancel() {
      this.view.pendingRefresh = null;
      this.view.removeCallbacks(this);
   }

   public void post() {
      this.view.post(this);
   }
}

/*
 * Task that, in doInBackground, stores getRecommendBuddies into BuddyInvokeActivity's
 * buddyCandidates. onPostExecute then reads that shared field, loads its non-null entries into the
 * activity's adapter as a single recommend group, expands each group and sets the empty view. When
 * showProgress is set, the progress dialog opens in onPreExecute and closes after either
 * completion or cancellation.
 */
package app.buddy.invite;

import app.async.CoroutineAsyncTask;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInvokeActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class BuddyInvokeLoadTask extends CoroutineAsyncTask {
    // 친구부르기 화면의 추천 친구 목록을 백그라운드에서 불러온다.

    public final BuddyInvokeActivity activity;
    public final boolean showProgress;

    public BuddyInvokeLoadTask(BuddyInvokeActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        BuddyInvokeActivity activity = this.activity;
        activity.buddyCandidates = activity.getRecommendBuddies();
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        BuddyInvokeActivity activity = this.activity;

        ArrayList candidates = activity.buddyCandidates;

        // A fresh list that drops null entries; if candidates is null, the list stays empty.
        ArrayList buddies = new ArrayList();

        if (candidates != null) {
            Iterator iterator = candidates.iterator();

            while (iterator.hasNext()) {
                RecommendBuddy buddy = (RecommendBuddy) iterator.next();

                if (buddy == null)
                    continue;

                buddies.add(buddy);
            }
        }

        boolean bool = false;

        if (activity.adapter != null) {
            // Passing null for invites leaves only the recommend group, so getGroupCount is 1 when
            // any non-null buddy was found and 0 otherwise. For example, [null, null] gives 0
            // groups and shows the empty view.
            activity.adapter.setData(buddies, null);

            for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
                activity.buddyListView.expandGroup(i);
            }
            if (activity.adapter.getGroupCount() <= 0) {
                bool = true;
            }

            activity.emptyView.setEmptyVisible(bool);
        }

        if (showProgress)
            activity.closeProgressDialog();
    }

    @Override
    public final void onPreExecute() {
        if (showProgress)
            activity.showProgressDialog();
    }

    @Override
    public final void onCancelled() {
        if (showProgress)
          activity.closeProgressDialog();
    }
}

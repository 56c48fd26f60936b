/*
 * Hosts an embedded activity inside a fragment. onCreateView starts the subclass's activity class
 * through the inherited local activity manager. It returns that activity's window decor view as
 * the fragment's view, or null when no window comes back.
 */
package app.msg.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

public abstract class ActivityHostFragment extends LocalActivityFragment {
    public abstract Class getActivityClass();

    public String getActivityName() {
        return getActivityClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The id passed to the manager is this subclass's simple class name. localActivityManager
        // is created in the parent's onCreate, which must have run before this line.
        final Window startActivity = this.localActivityManager.startActivity(getClass().getSimpleName(), new Intent(getActivity(), getActivityClass()));
        final View decorView = startActivity != null ? startActivity.getDecorView() : null;
        if (decorView != null) {
            final ViewParent parent = decorView.getParent();
            // A view can have only one parent, so the decor view is detached from any earlier
            // parent before the fragment attaches it.
            if (parent != null) {
                ((ViewGroup) parent).removeView(decorView);
            }
            decorView.setVisibility(View.VISIBLE);
            decorView.setFocusableInTouchMode(true);
            if (decorView instanceof ViewGroup) {
                ((ViewGroup) decorView).setDescendantFocusability(262144);
            }
        }
        return decorView;
    }
}

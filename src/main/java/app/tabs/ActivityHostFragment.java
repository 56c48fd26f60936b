/*
 * Hosts an activity inside a fragment: on view creation it starts the subclass's activity class
 * through the local activity manager and returns that activity's window decor view as the
 * fragment's view. Extras from a constructor intent are copied into the launch intent.
 */
package app.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.msg.ui.LocalActivityFragment;

public abstract class ActivityHostFragment extends LocalActivityFragment {
	public Bundle extras;
	public Intent intent;

	public ActivityHostFragment() {
	}

	public ActivityHostFragment(final Intent intent) {
		// Only the extras are kept; the intent field stays null, so setView builds a fresh intent
		// for getActivityClass.
		extras = intent.getExtras();
	}

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		return setView();
	}

	// Starts the hosted activity and returns its detached decor view.
	public View setView() {
		if (intent == null) {
			intent = new Intent(getActivity(), getActivityClass());
		}
		final Bundle extras = this.extras;
		if (extras != null) {
			intent.putExtras(extras);
		}
		final Window startActivity = this.localActivityManager.startActivity(this.getClass().getSimpleName(), intent);
		View view = null;
		if (startActivity != null) {
			view = startActivity.getDecorView();
		}
		if (view != null) {
			final ViewParent parent = view.getParent();
			// The decor view may still have a parent, and a view with a parent cannot be added to
			// the fragment's container.
			if (parent != null) {
				((ViewGroup) parent).removeView(view);
			}
			view.setVisibility(View.VISIBLE);
			view.setFocusableInTouchMode(true);
			try {
				if (view instanceof ViewGroup) {
					((ViewGroup) view).setDescendantFocusability(262144);
				}
			} catch (Exception e) { }
		}
		return view;
	}

	public abstract Class<?> getActivityClass();
}

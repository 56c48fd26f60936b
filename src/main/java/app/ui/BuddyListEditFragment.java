/*
 * Embeds BuddyListEditActivity in a fragment. It starts the activity through the inherited
 * localActivityManager and uses the activity window's decor view as the fragment view. It then
 * keeps a reference to the activity, registers itself and the share listener with it, and forwards
 * buddy-selection calls to it. Before onCreateView has run, or when the window's context is not
 * that activity, the getters return null and the setter does nothing.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.msg.ui.LocalActivityFragment;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class BuddyListEditFragment extends LocalActivityFragment {
	public BuddyListEditActivity activity;
	public Intent intent;
	public SendMessageListener shareListener;

	/**
	 * Leaves intent, listener and activity null; onCreateView supplies an empty intent.
	 */
	public BuddyListEditFragment() {
	}

	public BuddyListEditFragment(Intent intent, SendMessageListener shareListener) {
		this.intent = intent;
		this.shareListener = shareListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (intent == null) {
			intent = new Intent();
		}
		// setClass replaces any target the supplied intent had; the fragment's simple class name
		// is the id under which the local activity is started.
		intent.setClass(getActivity(), BuddyListEditActivity.class);
		Window w = localActivityManager.startActivity(this.getClass().getSimpleName(), intent);

		View currentView = null;

		if (w != null) {
			currentView = w.getDecorView();
		}

		if (currentView != null) {
			// The decor view may still belong to an earlier parent, and Android rejects adding a
			// view that already has one.
			android.view.ViewParent parent = currentView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(currentView);
			}
			currentView.setVisibility(View.VISIBLE);
			currentView.setFocusableInTouchMode(true);

			// FOCUS_AFTER_DESCENDANTS lets child views take focus before the root.
			if (currentView instanceof ViewGroup) {
				((ViewGroup) currentView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			}
		}

		if (w != null) {
			Context c = w.getContext();
			if (c instanceof BuddyListEditActivity) {
				activity = (BuddyListEditActivity) c;
				activity.setFragment(this);
				activity.setShareListener(shareListener);
			}
		}

		return currentView;
	}

	public HashMap<String, BuddyListEditActivity.SelectedBuddy> getLockBuddies() {
		if (activity != null) {
			return activity.getLockBuddies();
		}

		return null;
	}

	public ArrayList<BuddyListEditActivity.SelectedBuddy> getSelectedBuddies() {
		if (activity != null) {
			return activity.getSelectedBuddies();
		}

		return null;
	}

	public void setSelectedBuddies(ArrayList<BuddyListEditActivity.SelectedBuddy> buddies) {
		if (activity != null) {
			activity.setSelectedBuddies(buddies);
		}
	}

}

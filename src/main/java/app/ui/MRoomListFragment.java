/*
 * Embeds MRoomListActivity the same way, returning its window's decor view as the fragment view.
 * Its only link to the activity is passing the share listener; no activity reference is kept.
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

import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;

@SuppressLint("ValidFragment")
public class MRoomListFragment extends LocalActivityFragment {
    public Intent intent;
    public SendMessageListener shareListener;

    public MRoomListFragment() {
    }

    public MRoomListFragment(Intent intent, SendMessageListener shareListener) {
        this.intent = intent;
        this.shareListener = shareListener;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (intent == null) {
            intent = new Intent();
        }
        // Overrides any target set on the passed intent; the simple class name is the local
        // activity id.
        intent.setClass(getActivity(), MRoomListActivity.class);
        Window w = localActivityManager.startActivity(this.getClass().getSimpleName(), intent);

		View currentView = null;

		if (w != null) {
			currentView = w.getDecorView();
		}

		if (currentView != null) {
			android.view.ViewParent parent = currentView.getParent();
			// Detaching first avoids adding a view that already has a parent.
			if (parent != null) {
				((ViewGroup) parent).removeView(currentView);
			}
			currentView.setVisibility(View.VISIBLE);
			currentView.setFocusableInTouchMode(true);

			if (currentView instanceof ViewGroup) {
				((ViewGroup) currentView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			}
		}

		if (w != null) {
			Context c = w.getContext();
			if (c instanceof MRoomListActivity) {
				MRoomListActivity activity = (MRoomListActivity) c;
				activity.setShareListener(shareListener);
			}
		}

		return currentView;
	}
}

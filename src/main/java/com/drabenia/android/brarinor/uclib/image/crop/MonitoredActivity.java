package com.drabenia.android.brarinor.uclib.image.crop;

import com.drabenia.android.brarinor.main.BaseActivity;

import java.util.ArrayList;

/**
 * An activity that tells registered listeners when it starts, stops and is destroyed, so work
 * tied to it (a progress dialog over a background job) can follow its life cycle.
 */
public class MonitoredActivity extends BaseActivity {

	private final ArrayList<LifeCycleListener> listeners = new ArrayList<LifeCycleListener>();

	/** Each callback does nothing unless overridden. */
	public static class LifeCycleListener {
		public void onActivityDestroyed(MonitoredActivity activity) {
		}

		public void onActivityStarted(MonitoredActivity activity) {
		}

		public void onActivityStopped(MonitoredActivity activity) {
		}
	}

	public void addLifeCycleListener(LifeCycleListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeLifeCycleListener(LifeCycleListener listener) {
		listeners.remove(listener);
	}

	// Callbacks run over a copy, so a listener may remove itself while being told.
	@Override
	public void onDestroy() {
		super.onDestroy();
		for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(listeners)) {
			listener.onActivityDestroyed(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(listeners)) {
			listener.onActivityStarted(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(listeners)) {
			listener.onActivityStopped(this);
		}
	}
}

/*
 * Halts a list's fling by using reflection to reach AbsListView's private fling runnable and call
 * its endFling method. The lookup runs once, at class load, and any failure leaves endFlingMethod
 * null, which makes stop do nothing.
 */
package app.async;

import android.view.View;
import android.widget.AbsListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FlingStopper {
	public static Field flingRunnableField;
	public static Method endFlingMethod;

	static {
		try {
			flingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
			flingRunnableField.setAccessible(true);
			endFlingMethod = flingRunnableField.getType().getDeclaredMethod("endFling");
			endFlingMethod.setAccessible(true);
		} catch (Exception e) {
			endFlingMethod = null;
		}
	}

	public static void stop(View view) {
		if (endFlingMethod != null) {
			try {
				// Any exception here is swallowed, such as for a view that is not an AbsListView
				// or a field that holds no runnable.
				Object flingRunnable = flingRunnableField.get(view);
				endFlingMethod.invoke(flingRunnable);
			} catch (Exception e) {
			}
		}
	}
}

/*
 * Shows emoticon-panel views as bottom-gravity windows through the WindowManager, sized to match
 * the last measured soft-keyboard height. A KeyboardLayoutListener registered in the constructor
 * updates keyboardShown, orientationIndex and keyboardHeights, then calls applyHeight, which
 * resizes the anchor view in the activity layout and every attached window together. show adds a
 * view to the window manager or switches to one already attached, hiding the others after a short
 * delay through VisibilityHandler; hide removes all of them. The static helpers compute pallet and
 * icon sizes in pixels, and persist a per-orientation keyboard height in shared preferences.
 */
package app.emoticon;

import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.Iterator;

public class KeyboardOverlayManager {

    /**
     * Index 0 holds the portrait height and 1 the landscape height, in pixels; the array is
     * static, so every instance shares it and each constructor call resets it to the defaults.
     */
    public static final int[] keyboardHeights = new int[] { 0, 0 };

    /**
     * Panel inside the activity layout whose height mirrors the overlay window's height.
     */
    public View anchorView = null;
    public final WindowManager windowManager;
    /**
     * One set of window parameters used for every attached view, so each of them shares a single
     * height.
     */
    public final WindowManager.LayoutParams layoutParams;
    /**
     * The view currently shown; null means no overlay is shown, and hide does nothing in that
     * case.
     */
    public View currentView = null;
    public boolean keyboardShown = false;

    public static int orientationIndex = 0;

    /**
     * Views added to the window manager and not yet removed; show reuses them instead of adding
     * them again.
     */
    public final HashSet attachedViews = new HashSet();
    /**
     * Runs delayed hide messages on the main thread.
     */
    public final VisibilityHandler handler = new VisibilityHandler(Looper.getMainLooper());

    public static int mPalletLayoutHeightMargin;
	public static int mPalletLayoutWidthMargin;
	public static int mProfilePalletLayoutHeightMargin;
	public static int mProfilePalletLayoutWidthMargin;

	public static int mBrariNorEmotViewWidth;
	public static int mBrariNorEmotViewHeight;
	public static int mBrariNorEmotViewMarginX;
	public static int mBrariNorEmotViewMarginY;
	
	public static int mCustomEmotViewWidth;
	public static int mCustomEmotViewHeight;
	public static int mCustomEmotViewMarginX;
	public static int mCustomEmotViewMarginY;
	
	public static int mMeldeniaCyViewWidth;
	public static int mMeldeniaCyViewHeight;
	public static int mMeldeniaNateViewWidth;
	public static int mMeldeniaNateViewHeight;
	
	public static int mMeldeniaWidth;
	public static int mMeldeniaHeight;
	public static int mMeldeniaPadding;


	public KeyboardOverlayManager(Activity activity, View meldeniaPanel) {

		int defHeightPort = BitmapUtil.convertDipToPixel(activity, 230);
		int defHeightLand = BitmapUtil.convertDipToPixel(activity, 200);
		// Default heights of 230 dip in portrait and 200 dip in landscape apply until the layout
		// listener measures a real keyboard.
		keyboardHeights[0] = defHeightPort;
        keyboardHeights[1] = defHeightLand;

		int orientation = KeyboardOverlayManager.orientationIndex;
		int height = keyboardHeights[orientation];
		anchorView = meldeniaPanel;
		if (anchorView != null) {
			ViewGroup.LayoutParams layoutParams = anchorView.getLayoutParams();
			layoutParams.height = height;
			anchorView.setLayoutParams(layoutParams);
			// The anchor starts GONE; show makes it visible only while the keyboard is not
			// reported shown.
			meldeniaPanel.setVisibility(View.GONE);
		}

		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		// Not focusable, so the overlay window does not take input focus from the activity window;
		// API level decides between an application window and a phone window type.
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				height,
				(AndroidUtil.hasOreo() ? WindowManager.LayoutParams.TYPE_APPLICATION :
					WindowManager.LayoutParams.TYPE_PHONE),
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.BOTTOM;

		// These static sizes are recomputed from this activity's display density each time a
		// manager is built.
		setPalletProperty(activity);
		
		setBrariNorEmoticonXY(activity);
		setCustomEmoticonXY(activity);
		setActionProperty(activity);
		setActionXY(activity);
		
		View rootView = activity.getWindow().getDecorView();
		ViewTreeObserver observer = rootView.getViewTreeObserver();
		if (observer != null) {
			// The listener holds this manager and writes into its fields on every layout pass.
			observer.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, rootView, activity));
		}
	}

	public final void applyHeight(int height) {
		// Compares against the window parameters; when the height is unchanged, neither the anchor
		// nor any window is touched.
		if (layoutParams.height != height) {

			if (anchorView != null) {
				ViewGroup.LayoutParams layoutParams = anchorView.getLayoutParams();
				layoutParams.height = height;
				anchorView.setLayoutParams(layoutParams);
			}

			layoutParams.height = height;
			Iterator iterator = attachedViews.iterator();
			while (iterator.hasNext()) {
				View view = (View) iterator.next();
				// Each attached view receives the same updated parameters, whether or not it is
				// visible.
				windowManager.updateViewLayout(view, layoutParams);
			}
		}
	}
	
	public void hide() {
		if (currentView != null) {
			Iterator iterator = attachedViews.iterator();
			while (iterator.hasNext()) {
				View view = (View) iterator.next();
				try {
					// A view no longer attached throws IllegalArgumentException; it is logged, and
					// the loop goes on to the next view.
					windowManager.removeViewImmediate(view);
				}
				catch (IllegalArgumentException e) {
                    AppLogger.logException(e);
				}
			}
			// Clearing the set makes the next show add views to the window manager again.
			attachedViews.clear();
			
			currentView = null;
			
			if (anchorView != null) {
				anchorView.setVisibility(View.GONE);
			}
			
		}
	}

	public boolean isVisible(View view) {
		if (currentView == view)
			return true;
		return false;
	}
	
	public void show(View overlayView) {
		// Drops pending delayed hides first, so a view switched back to is not hidden by a stale
		// message.
		handler.removeCallbacksAndMessages(null);
		if (currentView != overlayView) {
			currentView = overlayView;
			// Height is reset from the cached keyboard height for the current orientation before
			// the view is added or shown.
			layoutParams.height = keyboardHeights[orientationIndex];
			if (attachedViews.contains(overlayView)) {
				// hide the other attached views shortly after switching
				Iterator iterator = attachedViews.iterator();
				while (iterator.hasNext()) {
					View view = (View) iterator.next();
					if (view != currentView) {
						Message message = new Message();
						message.obj = view;
						message.what = 0;
						// Message what 0 makes VisibilityHandler set the view GONE after 100 ms,
						// once the new view has been made visible.
						handler.sendMessageDelayed(message, 100L);
					}
				}
			}
			else {
				attachedViews.add(currentView);
				View view = currentView;
				WindowManager.LayoutParams layoutParams = this.layoutParams;
				// Only the first show of a view adds it as a window; later shows just change
				// visibility.
				windowManager.addView(view, layoutParams);
			}
			currentView.setVisibility(View.VISIBLE);

			if (anchorView != null) {
				// The anchor is GONE while the keyboard is reported shown and VISIBLE otherwise.
				if (keyboardShown == true) anchorView.setVisibility(View.GONE);
				else anchorView.setVisibility(View.VISIBLE);
			}
		}
	}

	public static int convertDipToPixel(Context context, int dip) {
		// Adds 0.5 before truncation to round; at density 1.5, 37 dip gives 55.5 + 0.5 = 56 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int convertPixelToDip(Context context, int pixel) {
		return (int) (pixel / 1.5F * context.getResources().getDisplayMetrics().density);
	}

	public static void setPalletProperty(Context context) {

		int pad1 = convertDipToPixel(context, 37);
		int pad2 = convertDipToPixel(context, 25);
		int pad3 = convertDipToPixel(context, 7);

		mPalletLayoutWidthMargin = convertDipToPixel(context, 3);
		// At density 2.0 this is 74 + 50 + 14 = 138 px; the profile margin below omits the 37 dip
		// part.
		mPalletLayoutHeightMargin = (pad1 + pad2 + pad3);

		mProfilePalletLayoutWidthMargin = mPalletLayoutWidthMargin;
		mProfilePalletLayoutHeightMargin = (pad2 + pad3);
	}
	
	public static void setBrariNorEmoticonXY(Context context) {
		mBrariNorEmotViewWidth = convertDipToPixel(context, 37);
		mBrariNorEmotViewHeight = convertDipToPixel(context, 37);
		mBrariNorEmotViewMarginX = convertDipToPixel(context, 2);
		mBrariNorEmotViewMarginY = convertDipToPixel(context, 2);
	}
	
	public static void setCustomEmoticonXY(Context context) {
		mCustomEmotViewWidth = convertDipToPixel(context, 60);
		mCustomEmotViewHeight = convertDipToPixel(context, 60);
		mCustomEmotViewMarginX = convertDipToPixel(context, 4);
		mCustomEmotViewMarginY = convertDipToPixel(context, 4);
	}
	
	public static void setActionProperty(Context context) {
		mMeldeniaWidth = convertDipToPixel(context, 76);
		mMeldeniaHeight = convertDipToPixel(context, 64);
		mMeldeniaPadding = convertDipToPixel(context, 3);
	}
	
	
	public static void setActionXY(Context context) {
		mMeldeniaNateViewWidth = convertDipToPixel(context, 84);
		mMeldeniaNateViewHeight = convertDipToPixel(context, 72);
		mMeldeniaCyViewWidth = convertDipToPixel(context, 100);
		mMeldeniaCyViewHeight = convertDipToPixel(context, 70);
	}
	
 
	public static int getKeyboardHeight(Context context, int orientation) {
		SharedPreferences prefs = null;
		try {
			// With no context, the cached height for the current orientation is returned.
			if (context == null) return keyboardHeights[orientationIndex];
			prefs = context.getSharedPreferences("KEYBOARD_PREF", Context.MODE_PRIVATE);
		}
		catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues("PreferenceManager", "KeyboardOverlayManager....KEYBOARD_PREF", e);
		}
		
		// The default is the cached height for orientationIndex, not for the orientation argument.
		return prefs.getInt("KEYBOARD_HEIGHT_"+orientation, keyboardHeights[orientationIndex]);
	}

	public static void setKeyboardHeight(Activity activity, int keyboardHeight, int orientation) {
        if (activity == null) return;
		int prevHeight;
        try {
            prevHeight= getKeyboardHeight(activity, orientation);
			// A stored height larger than the new one is kept, so the saved value never shrinks:
			// with 600 stored, 550 is ignored and 650 is written.
			if (prevHeight > keyboardHeight) return;

			SharedPreferences prefs = activity.getSharedPreferences("KEYBOARD_PREF", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("KEYBOARD_HEIGHT_"+orientation, keyboardHeight);
			AndroidUtil.applySharedPreferencesEditor(edit);
		}
		catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("PreferenceManager", "KeyboardOverlayManager....KEYBOARD_HEIGHT", e);
            }
		}
	}

}

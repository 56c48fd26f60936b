/*
 * Starts and finishes activities with either a shared-element scene transition or plain slide
 * animations. The starting side stores the shared element's name in the intent under
 * TRANSITION_NAME. The started activity then calls startAnimation, which applies the default
 * slide-in only when that extra is absent. When building or starting a transition fails, the code
 * falls back to a plain start or finish.
 */
package app.util3;

import com.drabenia.android.brarinor.R;
import static app.log.LogConfig.LOG_ENABLE;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import app.log.AppLogger;

public class TransitionUtil {
	/**
	 * Intent extra key holding the shared element's name; startAnimation treats its presence as a
	 * scene transition in progress.
	 */
	public static final String TRANSITION_NAME = "transition_name";

	/**
	 * <pre>
	 * finish 호출 대신 이 메서드를 호출한다. 
	 * </pre>	
	 * @param finishAfterTransition
	 * @param activity
	 */
	public static void finishAnimation(boolean finishAfterTransition, Activity activity) {
		// With finishAfterTransition, the shared-element return runs before the activity finishes.
		// Otherwise the activity finishes at once with the exit animation resource given by id,
		// and if anything throws, finish() is called again so the activity still closes.
		try {
			if(finishAfterTransition)
				ActivityCompat.finishAfterTransition(activity);
			else {
				activity.finish();
				// 종료 애니메이션 리소스
				activity.overridePendingTransition(0, 2130772007);
			}

		} catch (Exception ex) {
			if(LOG_ENABLE) AppLogger.logException(ex);
			activity.finish();
		}
	}

	public static void setTransitionName(View view, String name) {
		if(view != null) {
			view.setTransitionName(name);
		}
	}

	/**
	 * <pre>
	 * transition_name이 없으면 기본 진입 애니메이션을 적용한다.
	 * </pre>
	 * @param intent
	 * @param activity
	 * @return 트랜지션 여부
	 */
	public static boolean startAnimation(Intent intent, Activity activity) {
		boolean isTransition = false;
		try {
			if(intent != null) {
				String transitionName = intent.getStringExtra(TransitionUtil.TRANSITION_NAME);
				if (TextUtils.isEmpty(transitionName) == false) {
					isTransition = true;
				}
			}
			
			// With no name there is no scene transition, so the slide-in is applied; the returned
			// flag tells the caller which case applied.
			if(isTransition == false) {
				activity.overridePendingTransition(R.anim.activity_slide_in_right, 0);
			}

		} catch (Exception ex) {
			if(LOG_ENABLE) AppLogger.logException(ex);
		}
		return isTransition;

	}

	/**
	 * <pre>
	 * 이미지 영역 주변에 트랜지션을 보여주도록 변경한다. 
	 * </pre>
	 */
	public static void startTransitionActivity(Activity activity, Intent intent, View transitionView, String transitionName) {
		ActivityOptionsCompat animUtil = null;
		try {
			// Scene options need an activity, a view and a non-empty name. A failure here is
			// ignored, leaving the plain start below, and a failed start is retried once without
			// options.
			if (activity != null && transitionView != null && !TextUtils.isEmpty(transitionName)) {
				animUtil = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionView, transitionName);
			}
		} catch (Exception ex) {}
		try {
			if (animUtil != null){
				intent.putExtra(TransitionUtil.TRANSITION_NAME, transitionName);
				activity.startActivity(intent, animUtil.toBundle());
			}else {
				activity.startActivity(intent);
			}
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
			activity.startActivity(intent);
		}
	}

	/**
	 * <pre>
	 * 이미지 영역 주변에 트랜지션을 보여주도록 변경한다. ActivityForResult 동작
	 * </pre>
	 */
	public static void startTransitionActivityForResult(Activity activity, View transitionView
			, String transitionName, Intent intent, ActivityResultLauncher<Intent> launcher) {
		ActivityOptionsCompat animUtil = null;
		try {
			if(activity != null && transitionView != null && !TextUtils.isEmpty(transitionName)) {
				animUtil = ActivityOptionsCompat.makeSceneTransitionAnimation(activity
						, transitionView, transitionName);
			}
		} catch(Exception ex) {}
		// The launcher is used when given, so the result reaches its callback; otherwise the
		// activity starts without a result. Any failure retries once without the transition.
		try {
			if(animUtil != null) {
				intent.putExtra(TransitionUtil.TRANSITION_NAME, transitionName);
				if (launcher != null) {
					launcher.launch(intent, animUtil);
				} else {
					activity.startActivity(intent, animUtil.toBundle());
				}
			} else {
				if (launcher != null) {
					launcher.launch(intent);
				} else {
					activity.startActivity(intent);
				}
			}
		} catch(Exception ex) {
			if(LOG_ENABLE) AppLogger.logException(ex);
			if (launcher != null) {
				launcher.launch(intent);
			} else {
				activity.startActivity(intent);
			}
		}
	}
}

/*
 * Startup screen that shows an optional intro image, then decides which login stage the user is
 * at. On Android 12 and later it uses the platform splash API; on older versions it inflates its
 * own layout and styles it from the current IntroFormat. onCreate stores the chosen stage in
 * nextStep, and onResume posts STEP_MAINFRAME to a main-looper IntroHandler. The static
 * routeIntroStep maps a step number to a navigation action: login, start screen, main screen, or
 * the background task that runs once per activity. onDestroy drops pending handler messages so
 * nothing is routed after the activity is gone.
 */
package com.drabenia.android.brarinor.uc;

import app.contact.ContactAndFileBoxTask;

import androidx.core.splashscreen.SplashScreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.R;

import app.lorvotix.PhoneIdPreference;

import app.notification.NotificationHelper;

import app.log.AppLogger;
import app.log.DebugUtils;
import app.log.LogConfig;

import app.async.StringUtil;

import app.util3.AndroidUtil;

import app.file.share.BrariNorConfig;
import app.file.share.BrariNorUCNavi;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.net.LoginManager;

import app.file.share.SharedIntentHolder;

import app.stat.StatHelper;

import app.prefs.LoginUtils;

import app.util.CrashReporter;

import intro.IntroFormat;
import intro.IntroManager;

import app.image.BitmapUtil;

import launch.IntroHandler;

public class BrariNorUCIntroActivity extends BaseActivity {

	/**
	 * Step codes passed to routeIntroStep; -1 is also handled there, and any unlisted value falls
	 * to the start screen.
	 */
	public static final int DEFAULT_STATE = 0;

	private static final int STEP_SMSAUTH = 1;
	private static final int STEP_LOGIN = 2;
	private static final int STEP_UPDATE_COMPLETE = 7;
	private static final int STEP_MAINFRAME = 8;

	public int nextStep = 1;
	/**
	 * Bound to the main looper, so its messages are handled on the UI thread.
	 */
	public final IntroHandler handler = new IntroHandler( this, Looper.getMainLooper() );
	/**
	 * Set once by the STEP_MAINFRAME branch and never cleared by this class, which keeps the task
	 * from starting twice.
	 */
	public boolean isNavigating = false;


	@Override
	public final void onCreate( Bundle savedInstanceState ) {
		// Assigned before super.onCreate, so any read of it during the base class's own creation
		// sees false.
		isRootCheck = false;
		super.onCreate(savedInstanceState);
		onPortraitMode();

		DebugUtils.enableStrictMode();
		if( AndroidUtil.hasAndroidS() ) {
			// The keep-on-screen condition always returns false, so the system splash is removed
			// as soon as the first frame is drawn.
			SplashScreen.installSplashScreen( this ).setKeepOnScreenCondition( () -> false );
		} else {
			setTheme( R.style.Theme_BrariNor_UC_SplashToMain );
			try {
				setContentView(R.layout.intro_main);
				IntroManager introManager = new IntroManager();
				IntroFormat introFormat = introManager.getCurrentIntro( mContext );
				if ( introFormat != null ) {
					if ( ! introFormat.defaultVisible ) {
						findViewById( R.id.bottom_layer).setVisibility( View.GONE );
					}
					if ( introFormat.foreground != null) {
						applyIntroImage( findViewById( R.id.fore_layer), introFormat.foreground );
					}
					if ( introFormat.background != null ) {
						applyIntroImage( findViewById(R.id.backg_layer), introFormat.background );
					}
				}
			} catch( OutOfMemoryError e ) {
				if( LogConfig.LOG_ENABLE ) {
					AppLogger.logErrorMessage("BrariNorUCIntroActivity", "OutOfMemoryError");
				}
				CrashReporter.sendNonFatalCrash( new Exception( e.getMessage() ) );
				showToast(R.string.guide_bitmap_fail);
				System.gc();
				finish();
			} catch (Exception e) {
				if( LogConfig.LOG_ENABLE ) {
					AppLogger.logErrorCause( e );
				}
			}
		}

		BrariNorUser loginUser = LoginUtils.getBrariNorUser(mContext);
		if( LogConfig.LOG_ENABLE ) {
			AppLogger.logDebug("BrariNorUCInfroActivity", "현재상태 isLogout=", loginUser.isLogout( mContext ), ", isFirstLIN2Completed=", loginUser.isFirstLIN2Completed(), ", isSMSAuthed=", loginUser.isSMSAuthed() );
		}

		// The checks run in priority order: a completed first-login state wins even if the user is
		// logged out. For example, completed plus logged out gives 7, not logged out without SMS
		// auth gives 1, and logged out alone gives 2.
		if( loginUser.isFirstLIN2Completed() ) {
			nextStep = STEP_UPDATE_COMPLETE;
		} else if( loginUser.isLogout( mContext ) ) {
			nextStep = STEP_LOGIN;
		} else {
			if( loginUser.isSMSAuthed() ) {
				nextStep = STEP_LOGIN;
			} else {
				nextStep = STEP_SMSAUTH;
				if( LogConfig.LOG_ENABLE ) {
					AppLogger.logDebug("BrariNorUCIntroActivity","========> 인트로에서 first login 인 경우");
				}
			}
		}
		StatHelper.sendStat(this, "/intro");
	}


	@Override
	public final void onDestroy() {
		super.onDestroy();
		try {
			handler.removeCallbacksAndMessages( null );
		} catch( Exception e ) {
			if( LogConfig.LOG_ENABLE ) {
				AppLogger.logErrorCause( e );
			}
		}
	}


	@Override
	public final void onResume() {
		isShowPermissionsActivity = false;
		isRootCheck = false;
		super.onResume();
		if( LogConfig.LOG_ENABLE ) {
			AppLogger.logDebug("BrariNorUCIntroActivity","resumeCurrState...............");
		}

		try {
			// A message is posted on every resume; the isNavigating guard in routeIntroStep keeps
			// repeated resumes from starting the task again.
			handler.sendEmptyMessage( STEP_MAINFRAME );
		} catch( Exception e ) {
			if( LogConfig.LOG_ENABLE ) {
				AppLogger.logErrorCause( e );
			}
		}
	}


	/**
	 * Does nothing for a null layer. Otherwise it applies the optional image file and background
	 * color, sizes the view, and makes it visible. The view's layout params are cast to
	 * RelativeLayout.LayoutParams, so the view must sit in a RelativeLayout.
	 */
	public final void applyIntroImage( ImageView targetView, IntroFormat.Layer format) {
		if ( format != null ) {
			if ( format.isExistFile() ) {
				// The image is decoded through a sampling helper with 2048 as the size argument,
				// then tagged as xhdpi so it is scaled against that density.
				Bitmap bitmap = BitmapUtil.decodeSampledBitmap(format.getFilePath(), 2048);
				bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
				targetView.setImageBitmap(bitmap);
			}
			if ( ! StringUtil.isNullOrBlank( format.color )) {
				targetView.setBackgroundColor( Color.parseColor( format.color ) );
			}

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
			if ( format.stretch ) {
				// ScaleType.valueOf needs the exact enum name, such as CENTER_CROP, and throws on
				// any other text.
				targetView.setScaleType( ImageView.ScaleType.valueOf( format.scaleType ) );
				layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			} else {
				// A width of 0 or less means WRAP_CONTENT. For a positive value, the unit "dp" in
				// any case converts through the DIP helper, and any other unit uses the number as
				// raw pixels. For example, 120 with unit "DP" is converted, while 120 with unit
				// "px" stays 120.
				layoutParams.width = format.width > 0 ? ("dp".equalsIgnoreCase( format.unit ) ? BitmapUtil.convertDipToPixel( mContext, format.width ) : format.width) : RelativeLayout.LayoutParams.WRAP_CONTENT;
				layoutParams.height = format.height > 0 ? ("dp".equalsIgnoreCase( format.unit ) ? BitmapUtil.convertDipToPixel( mContext, format.height ) : format.height) : RelativeLayout.LayoutParams.WRAP_CONTENT;
			}
			targetView.setLayoutParams( layoutParams );
			targetView.setVisibility( View.VISIBLE );
		}
	}


	public static void routeIntroStep( BrariNorUCIntroActivity mainActivity, int step ) {
		switch( step ) {
			case STEP_LOGIN:
				BrariNorUCNavi.gotoLoginActivityByLogout( mainActivity.mContext, "BrariNorUCIntroActivity" );
				Intent intent = mainActivity.getIntent();
				// Only an intent carrying a non-blank URI scheme is kept in the shared holder,
				// after login navigation has been started.
				if( !StringUtil.isNullOrBlank( intent.getScheme() ) ) {
					SharedIntentHolder.getInstance().setIntent( intent );
				}
				break;

			case STEP_SMSAUTH:
				BrariNorUCNavi.gotoStartActivity( mainActivity.mContext );
				break;

			case STEP_UPDATE_COMPLETE:
				// A pending login error sends the user to the start screen instead of the main
				// screen. First it clears the stored config and notifications, resets the error
				// flag, and broadcasts a logout request locally.
				boolean isBrariNorReLoginRequired = LoginManager.getInstance().isLoginError();
				if( isBrariNorReLoginRequired ) {
					if( LogConfig.LOG_ENABLE ) {
						AppLogger.logErrorMessage("BrariNorUCIntroActivity", "Login information has cracked!!!!!!!!!!!" );
					}
					mainActivity.showToast(R.string.logout_toast, Toast.LENGTH_LONG);
					BrariNorConfig.clearConfig( mainActivity.mContext );
					NotificationHelper.removeAllNotification( mainActivity.mContext );
					LoginManager.getInstance().setLoginError( false );
					LocalBroadcastManager.getInstance( mainActivity.mContext ).sendBroadcast(new Intent( "com.drabenia.android.brarinor.uc.action.REQUEST_LOGOUT" ) );
					BrariNorUCNavi.gotoStartActivity( mainActivity.mContext );
				} else {
					BrariNorUCNavi.gotoMainActivity( mainActivity.mContext, mainActivity.getIntent() );
				}
				break;

			case -1:
				PhoneIdPreference instance = PhoneIdPreference.getInstance( mainActivity.mContext );
				String[] regInfo = instance.getRegInfo( mainActivity.mContext );
				String pushNumber = "";
				// The second entry is used as the push number only when the registration info has
				// more than two entries; otherwise an empty string is passed.
				if( regInfo != null && regInfo.length > 2 ) {
					pushNumber = regInfo[ 1 ];
				}
				BrariNorUCNavi.startBrariNorServiceBack( mainActivity.mContext, mainActivity.getClass().getSimpleName(), pushNumber );
				BrariNorUCNavi.gotoMainActivity( mainActivity.mContext, mainActivity.getIntent() );
				break;

			case STEP_MAINFRAME:
				// Start the task only once
				if( !mainActivity.isNavigating ) {
					mainActivity.isNavigating = true;
					new ContactAndFileBoxTask( mainActivity, 9 ).execute(new Void[0]);
				}
				break;

			default:
				BrariNorUCNavi.gotoStartActivity( mainActivity.mContext );
				break;
		}
	}

	// Returns the context of the given intro activity.
	public static Context getActivityContext( BrariNorUCIntroActivity mainActivity ) {
		return mainActivity.mContext;
	}
}

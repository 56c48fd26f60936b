/*
 * Sets up process-wide services once, when the app process starts, and shuts some of them down
 * again on termination. onCreate first stores the application in the static context field and
 * builds the config holder. It then creates the job manager, notification channels, the Fresco
 * image pipeline with a custom cache config, and the Kakao SDK. onTerminate uses the appManager
 * built in onCreate and the JobManager singleton accessor, so it depends on onCreate having run
 * first.
 */
package com.drabenia.android.brarinor.uc;

import com.drabenia.android.brarinor.R;
import androidx.multidex.MultiDex;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.fresco.vito.init.FrescoVito;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.kakao.sdk.common.KakaoSdk;

import app.notification.ChannelContextWrapper;

import app.background.JobManager;

import app.log.AppLogger;

import app.file.share.BrariNorConfig;

import app.image.cache.FrescoConfigManager;

public class BrariNorUCApplication extends Application {

	@Override
	public final void attachBaseContext( Context base ) {
		super.attachBaseContext( base );
		// MultiDex.install must run in attachBaseContext, after the base context is attached, so
		// classes in secondary dex files can load before onCreate uses them.
		MultiDex.install( this );
	}

	/**
	 * Static handle to the application, assigned at the start of onCreate; it stays null before
	 * that.
	 */
	public static Context applicationContext;
	/**
	 * Stays null until onCreate, so onTerminate would throw if onCreate had not run.
	 */
	public BrariNorConfig appManager = null;
	public Uri m_uriResult;
	public boolean b_type = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		applicationContext = this;
		appManager = new BrariNorConfig(this);

		AppLogger.logDebug("", "===============================================");
		AppLogger.logDebug("", "BRARINOR UC created");
		AppLogger.logDebug("", "===============================================");

		new JobManager( this );

		appManager.createApp(this);

		new ChannelContextWrapper( this ).createChannels();

		ImagePipelineConfig config = FrescoConfigManager.getInstance( this ).getMeldeniaWebPCacheConfig();
		// Fresco is initialized with the custom WebP cache config before the Vito layer is
		// initialized on the next line.
		Fresco.initialize(this, config);
		FrescoVito.initialize();

		// The Kakao app key comes from string resources rather than code.
		KakaoSdk.init( this, getString(R.string.kakao_app_key) );
	}

	@Override
	public void onLowMemory() {
		AppLogger.logErrorMessage("###### LOADING", "Application onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		AppLogger.logDebug("", "===============================================");
		AppLogger.logDebug("", "BRARINOR UC terminated....");
		AppLogger.logDebug("", "===============================================");

		appManager.terminateApp(BrariNorUCApplication.this.getApplicationContext());
		JobManager.getInstance().destroyJob();

		super.onTerminate();
	}
}

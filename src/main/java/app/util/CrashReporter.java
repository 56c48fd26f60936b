/*
 * Wraps Firebase Crashlytics calls so that any Exception or Error from the library is caught and,
 * when logging is enabled, sent to AppLogger instead of propagating to the caller. enableCrash and
 * disableCrash switch collection on or off and need an instance. sendNonFatalCrash is static and
 * records an already caught exception, as NotificationBuilderBase does when building fails.
 */
package app.util;

import android.content.Context;

import app.log.AppLogger;
import app.log.LogConfig;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter 
{
	public void enableCrash(Context context)
	{
		try{
			FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution();
			// Turns collection on explicitly, overriding the manifest or default setting until
			// disableCrash is called.
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
		}
		catch(Exception e){
			if(LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
		}
		catch(Error err){
			if(LogConfig.LOG_ENABLE)
				AppLogger.logErrorMessage(err.getMessage());
		}
	}
	
	/**
	 * Disables Crashlytics collection
	 */
	public void disableCrash(Context context)
	{	
		try{
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
		}
		catch(Exception e){
			if(LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
		}
		catch(Error err){
			if(LogConfig.LOG_ENABLE)
				AppLogger.logErrorMessage(err.getMessage());
		}
	}

	/**
	 * Records a non-fatal exception with Crashlytics
	 */
	public static void sendNonFatalCrash(Exception e)
	{
		try{
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		catch(Exception ex){
			if(LogConfig.LOG_ENABLE)
				AppLogger.logException(ex);
		}
		catch(Error err){
			if(LogConfig.LOG_ENABLE)
				AppLogger.logErrorMessage(err.getMessage());
		}
	}

	// no-op
	public static void sendFabricNonFatalCrash(final Exception e)
	{
	}
}

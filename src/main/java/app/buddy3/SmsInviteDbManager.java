/*
 * Records numbers that were sent an SMS invite in the SMS_INVITE table and reads them back as a
 * set. insertSmsInvite writes a number with the current time in seconds and refreshes that time
 * when the number is already stored. selectSmsInvite returns every stored number. Both use the
 * shared BrariNorDbHelper database through the context given to the constructor.
 */
package app.buddy3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;

import app.async.StringUtil;
import app.db.BrariNorDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;

public class SmsInviteDbManager {

	public final Context context;

	public SmsInviteDbManager( Context context ) {
		this.context = context;
	}
	
	/**
	 * Returns false for a blank number or when the refreshing update throws. Other insert errors
	 * are not caught here and reach the caller.
	 */
	public boolean insertSmsInvite( String number ) {
		if( StringUtil.isNullOrBlank( number ) ) {
			return false;
		}
		
        SQLiteDatabase db = BrariNorDbHelper.getInstance( context ).getWritableDatabase();
        
        ContentValues cvs = new ContentValues();
        
        cvs.put( "INVITE_NUMBER", number );
        // The time is in seconds, not milliseconds: 12,345 ms is stored as 12.
        cvs.put( "INVITE_TIME", System.currentTimeMillis() / 1000 );
        
        try {
        	db.insertOrThrow( "SMS_INVITE", null, cvs );
        } catch( SQLiteConstraintException sqlException ) {
        	try {
        		// the number already exists, so refresh its invite time
        		db.update( "SMS_INVITE", cvs, "INVITE_NUMBER = ?", new String[] { number } );
        	} catch( Exception ex ) {
        		if ( LogConfig.LOG_ENABLE ) {
					AppLogger.logErrorMessage( "SmsInviteDBManager.insertSmsInvite(): " + ex.getMessage() );
				}
        		
        		return false;
        	}
        }
        
        return true;
	}
	
	/**
	 * The set drops duplicate numbers. A failure is logged when logging is on, and the method
	 * returns whatever was read before it, possibly an empty set.
	 */
	public HashSet< String > selectSmsInvite() {
		HashSet< String > result = new HashSet< String >();

        System.currentTimeMillis();
		Cursor cursor = null;
        try {
            SQLiteDatabase database = BrariNorDbHelper.getInstance( context ).getWritableDatabase();
            cursor = database.query( "SMS_INVITE", new String[] { "INVITE_NUMBER" }, null, null, null, null, null );
            if( cursor != null && cursor.moveToFirst() ) {
                do {
                	result.add( cursor.getString( 0 ) );
                } while( cursor.moveToNext() );
            }
        } catch( Exception e ) {
        	if ( LogConfig.LOG_ENABLE ) {
        		AppLogger.logErrorValues( "SmsInviteDBManager.selectSmsInvite(): ", e.getMessage() );
        	}
        } finally {
            if( cursor != null ) {
                try {
                	cursor.close();
                } catch( Exception e ) {
                }
            }
        }

        return result;
	}
}

/*
 * Fills a PhoneNameCache's table from the PHONE_ID_INFO database table, adding one PhoneIdInfo per
 * row keyed by phone ID.
 */
package app.contact;

import android.content.Context;
import android.database.Cursor;

import app.db.BrariNorDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;

public class PhoneIdLoader{
	public	final PhoneNameCache	cache;

	public PhoneIdLoader(PhoneNameCache cache){
		this.cache = cache;
	}

	public void loadSync(Context context){
		// Loading needs the cache's table to exist, and getInstance creates it before calling
		// this.
		if(cache.entries == null){
			return;
		}

		Cursor cursor = null;
		try{
			cursor = BrariNorDbHelper.getInstance(context).getWritableDatabase().query("PHONE_ID_INFO"
					, new String[]{
												   "PHONE_ID"
												   , "PHONE_NAME"
												   , "PHONE_CMN"
												   , "PHONE_SYNC_TIME"
						}
												   , null, null, null, null, null);
			if(cursor != null && cursor.moveToFirst()){
				do{
					PhoneIdInfo data		= new PhoneIdInfo();
					data.phoneID		= cursor.getString(0);
					data.name			= cursor.getString(1);
					data.cmn			= cursor.getString(2);
					// The sync time is stored as text and parsed here. A non-numeric value throws,
					// which the catch below logs; loading stops there and keeps the rows read so
					// far.
					data.saveTime		= Long.parseLong(cursor.getString(3));

					cache.entries.put(data.phoneID, data);
				}while(cursor.moveToNext());
			}
		}catch (Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.error("PhoneIDManager", "loadSync...", e);
			}
		}finally{
			if(cursor != null){
				try{
					cursor.close();
				}catch(Exception e){
				}
			}
		}
	}
}

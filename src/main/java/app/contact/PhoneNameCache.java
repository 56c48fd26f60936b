/*
 * Keeps phone ID to name and cmn lookups in memory, backed by the PHONE_ID_INFO table. getInstance
 * builds the table once, lets PhoneIdLoader fill it from the database, and then publishes the
 * instance. getInfo answers from the table; on a miss it asks for the name through inputName and
 * returns a resource string in the name slot. inputName broadcasts a GET_NAME_FOR_PHONE_ID request
 * for IDs that are not fresh, and saveNames stores the returned names in memory and in the
 * database.
 */
package app.contact;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Hashtable;

import app.async.StringUtil;
import app.bridge.BrariNorUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.db.BrariNorDbHelper;

public final class PhoneNameCache{
	public static PhoneNameCache		instance = null;

	public Hashtable<String, PhoneIdInfo>	entries = null;
	public PhoneIdLoader					loader = null;

	/**
	 * After clearing, the next getInstance call reloads the table from the database.
	 */
	public static void clearInstance(){
		instance = null;
	}

	public static synchronized PhoneNameCache getInstance(Context context){
		if(instance == null){
			PhoneNameCache tmp = new PhoneNameCache();
			tmp.entries = new Hashtable<String, PhoneIdInfo>();
			tmp.loader = new PhoneIdLoader(tmp);
			tmp.loader.loadSync(context);

			// getInstance hands out the object only after its table is loaded.
			instance = tmp;
		}

		return instance;
	}

	/*
	 * phone_name, phone_cmn 순서로 return
	 */
	public String[] getInfo(Context context, String phoneID){
		if(entries.containsKey(phoneID)){
			PhoneIdInfo phoneIDVO = entries.get(phoneID);
			if(phoneIDVO != null){
				return new String[]{phoneIDVO.name, phoneIDVO.cmn};
			}
		}

		ArrayList<String> phoneIDVOs = new ArrayList<String>();
		phoneIDVOs.add(phoneID);

		inputName(context, phoneIDVOs);
		// The name slot holds a resource string until saveNames stores the real name, and cmn is
		// null.
		return new String[]{context.getString(2131954905), null};
	}

    public void inputName(Context context, ArrayList<String> phoneIDVOs){
        if(phoneIDVOs == null || phoneIDVOs.size() <= 0){
            return;
        }

        ArrayList<String> requestIDList = new ArrayList<String>();
        for (String s : phoneIDVOs) {

            if (s == null) {
                continue;
            }

            // IDs that BrariNorUtil.isPhoneIdById rejects are skipped and never requested.
            if (BrariNorUtil.isPhoneIdById(s) == false) {
                continue;
            }

            PhoneIdInfo contactInfoVO = null;
            if (entries.containsKey(s)) {
                contactInfoVO = entries.get(s);

                if (contactInfoVO != null) {
                    // 최초에 저장한 시간을 가져옵니다.
                    long saveTime = contactInfoVO.saveTime;

                    long curTime = System.currentTimeMillis();
                    // 24 * 60 * 1000 is 1440000 ms, which is 24 minutes. An entry saved 10 minutes
                    // ago is skipped, and one saved 30 minutes ago is requested again.
                    long intervalTime = 24 * 60 * 1000;

                    if ((saveTime + intervalTime) > curTime) {
                        // 저장 후 갱신 주기가 지나지 않았음
                        continue;
                    }
                }
            }

            requestIDList.add(s);
        }

        // Nothing is broadcast when every ID was null, invalid or fresh.
        if (requestIDList.size() > 0) {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_COMMON");
            intent.putExtra("ACTION_COMMAND", "GET_NAME_FOR_PHONE_ID");
            intent.putStringArrayListExtra("IDList", requestIDList);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

	/**
	 * @param nameList - phone_id, phone_name, phone_cmn 3개요소로 구성
	 */
	public void saveNames(Context context, ArrayList<String[]> nameList){
		if(nameList != null){
			for(String[] name : nameList){
				// Entries with no name element or a blank name are skipped, so they never replace
				// a cached name.
				if(name == null || name.length <= 1 || StringUtil.isNullOrBlank(name[1])){
					continue;
				}

				PhoneIdInfo data		= new PhoneIdInfo();
				data.phoneID			= name[0];
				data.name				= name[1];
				data.cmn				= name[2];
				data.saveTime			= System.currentTimeMillis();

				entries.put(name[0], data);

				// save db
				if(loader != null){
					try{
						SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
						ContentValues values = new ContentValues();
						values.put("PHONE_ID", data.phoneID);
						values.put("PHONE_NAME", data.name);
						values.put("PHONE_CMN", data.cmn);
						values.put("PHONE_SYNC_TIME", Long.valueOf(data.saveTime));
						// Each save updates the row for this ID, or inserts one if none exists. Database
						// errors are ignored, and the memory entry stays updated either way.
						int updated = db.update("PHONE_ID_INFO", values, "PHONE_ID = ?", new String[]{data.phoneID});
						if(updated <= 0){
							db.insert("PHONE_ID_INFO", null, values);
						}
					}catch(Exception e){
					}
				}
			}
		}
	}
}

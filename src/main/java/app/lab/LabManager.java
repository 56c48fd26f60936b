/*
 * Lazily created singleton that saves lab feature switches in preferences, under a key of "lab_"
 * plus the lower-cased constant name.
 */
package app.lab;

import android.content.Context;

import app.prefs.PrefManager;

public final class LabManager{

    public static LabManager instance;

    public static LabManager getInstance() {
    	if( instance == null ) {
    		instance = new LabManager();
    	}
        return instance;
    }
    
    public boolean isEnable(Context context, LabFeature key){
    	return false;
    }
    
    public void setEnable(Context context, LabFeature key, boolean value){
    	// For example, LOCATION_SHARE is stored under the key lab_location_share.
    	PrefManager.getInstance().putValue(context, "lab_"+key.toString().toLowerCase(), value);
    }
}

/*
 * Keeps three cached fields that mirror entries in the "brarinor_buddy" preferences file: the
 * contact-upload flag, a ";"-separated favorites string and a ":"-separated collapsed-group
 * string. The singleton is built by loading all three from the file. After that, each instance
 * method that writes the file then calls the matching load method, so the public fields follow
 * what was stored. getFavoriteBuddies and getGroupCollapse never read the file; they only split
 * the cached strings. Errors are caught and logged when LogConfig.LOG_ENABLE is set, and the set
 * and remove methods return a success flag.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.intent.IntentFactory;
import app.async.StringUtil;
import app.log.LogConfig;
import app.log.AppLogger;
import app.util.PrefKeys;
import app.util3.AndroidUtil;

import java.util.ArrayList;

/**
 * Caches three values from the "brarinor_buddy" preferences file in public fields. Each setter
 * writes the file and then reloads the matching field, so the cache follows what was stored.
 */
public final class BuddyPreference {

    public static final String PREF_FIELD_CONTACT_UPLOAD = "contact_upload";
    /**
     * No field caches this entry; the only code that touches it is resetBuddyInfo, which removes
     * it.
     */
    public static final String PREF_FIELD_BUDDY_NEW = "buddy_new";
    public static final String PREF_FIELD_BUDDY_FAV = "buddy_favorites";
    public static final String PREF_FIELD_GROUP_COLLAPSE = "group_collapse";

    /**
     * Declared volatile for the double-checked locking in getInstance.
     */
    public static volatile BuddyPreference instance;
    /**
     * Defaults to true, both before the first load and when the stored key is absent.
     */
    public boolean contactUpload;
    public String favoriteBuddies;
    public String groupCollapse;

    /**
     * The defaults are set and the fields loaded on a local object before it is assigned to
     * instance. A thread passing the unsynchronized null check therefore never sees a half-loaded
     * object. A null context or an unavailable file leaves the defaults true, "" and "" in place.
     */
    public static BuddyPreference getInstance(Context context) {
            if (instance == null) {
                    synchronized (BuddyPreference.class) {
                            if (instance == null) {
                            	BuddyPreference preference = new BuddyPreference();
                            	preference.contactUpload = true;
                            	preference.favoriteBuddies = "";
                            	preference.groupCollapse = "";
                    
                            	preference.loadContactUpload(context);
                            	preference.loadFavoriteBuddies(context);
                            	preference.loadGroupCollapse(context);
                            	instance = preference;
                            }
                    }
            }
            return instance;
    }

    /**
     * Reads only the cached field and ignores the context, so the result reflects the most recent
     * load.
     */
    public boolean isContactUploadExist(Context context) {
        return contactUpload;
    }

    /**
     * On a null context, an unavailable file or an exception, the field keeps its previous value.
     */
    public final void loadContactUpload(Context context) {
        if (context == null)
            return ;

        try {
            SharedPreferences sharedPref = PrefKeys.getBrariNorSharedPreferences(context,
                    "brarinor_buddy");
            if (sharedPref == null)
                return  ;

            contactUpload = sharedPref.getBoolean(PREF_FIELD_CONTACT_UPLOAD, true);

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logErrorValues("BuddyPreference", "loadContactUpload()..." + e);
            }
        }
        return ;
    }

    public void loadFavoriteBuddies(Context context) {
    	loadPreference(context, PREF_FIELD_BUDDY_FAV);
	}

	public void loadGroupCollapse(Context context) {
		loadPreference(context, PREF_FIELD_GROUP_COLLAPSE);
	}

	/**
	 * Splits the cached string, not the file. For example, "a;b" gives [a, b], while "" gives a
	 * one-element array holding "".
	 */
	public String[] getFavoriteBuddies(Context context) {
    	return split(favoriteBuddies, ";");
    }

	public ArrayList<Integer> getGroupCollapse() {
		ArrayList<Integer> groups = new ArrayList<Integer>();
		// A value of "3:5:", as written by saveGroupCollapse, splits to [3, 5] because
		// String.split drops trailing empty pieces.
		String[] mGroupCollapse = groupCollapse.split(":");
		
		for (String value : mGroupCollapse) {
			// The test checks the whole cached string, not the current piece.
			if (!StringUtil.isNullOrBlank(groupCollapse)) {
				groups.add(Integer.parseInt(value));
			}
		}
		return groups;
    }
    /**
     * Writes the defaults back (true, "" and "") and removes the buddy_new entry. It then reloads
     * all three fields, outside the try block, so the reloads run even after a caught write error.
     */
    public final void resetBuddyInfo(Context context) {
        try {
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context,
                    "brarinor_buddy");
            if (pref == null)
                return ;
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(PREF_FIELD_CONTACT_UPLOAD, true);
            editor.putString(PREF_FIELD_BUDDY_FAV, "");
            editor.putString(PREF_FIELD_GROUP_COLLAPSE, "");
            editor.remove(PREF_FIELD_BUDDY_NEW);
            AndroidUtil.applySharedPreferencesEditor(editor);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logErrorValues("BuddyPreference", IntentFactory.appendThrowable(e, new StringBuilder("saveBuddInfoAll()...")));
            }
        }

        loadContactUpload(context);
        loadFavoriteBuddies(context);
        loadGroupCollapse(context);
    }

    public void clearBuddyInfo(Context context) {
        try {
        	resetBuddyInfo(context);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logErrorValues("BuddyPreference", IntentFactory.appendThrowable(e, new StringBuilder("clearBuddyInfo()...")));
            }
        }
    }

    /**
     * Only the favorites and group-collapse keys update a field; for any other name the value is
     * read and discarded. A null context, an unavailable file or an exception leaves the fields
     * unchanged.
     */
    public final void loadPreference(Context context, String fieldName) 
    {
        if (context == null)
        	return ;

        try {
            SharedPreferences sharedPref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_buddy");
            if (sharedPref == null)
            	return ;

            String itemBuddies = sharedPref.getString(fieldName, "");
            if(PREF_FIELD_BUDDY_FAV.equals(fieldName)) {
            	favoriteBuddies = itemBuddies;
            } else if (PREF_FIELD_GROUP_COLLAPSE.equals(fieldName)) {
            	groupCollapse = itemBuddies;
            }
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logErrorValues("BuddyPreference","loadBuddies() : " + fieldName  + e);
            }
        }
	}

	/**
	 * Stores "" rather than removing the key, then reloads, so favoriteBuddies becomes "".
	 */
	public boolean removeAllFavoriteBuddies(Context context)
    {
        if (context == null)
        	return false;

        SharedPreferences sharedPref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_buddy");
        if (sharedPref == null)
        	return false;

        try {
            saveFavoriteBuddies(sharedPref, "");
            loadFavoriteBuddies(context);
            return true;
        }
        catch(Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logErrorValues("BuddyPreference", "removeAllFavoriteBuddies()..." + e);
            }

        }
        return false;
    }

    /**
     * Rebuilds the stored list without loginId and writes it back. If the stored value is absent
     * or empty, nothing is written, but the method still reloads and returns true.
     */
    public boolean removeFavoriteBuddy(Context context, String loginId) {
        if (null == context || loginId == null) {
        	return false;
        }

        SharedPreferences sharedPref = PrefKeys.getBrariNorSharedPreferences(context,
                "brarinor_buddy");
        if (sharedPref == null)
        	return false;


        String oldBuddyIds = "";
        try {
            // The null default marks an absent key. If the read itself throws, the method returns
            // false before anything is written.
            oldBuddyIds = sharedPref.getString(PREF_FIELD_BUDDY_FAV, null);
        } catch (Exception e) {
        	return false;
		}

		try {
			if (oldBuddyIds != null && oldBuddyIds.length() > 0) {
				String[] oldBuddies = split(oldBuddyIds, ";");
				if (oldBuddies != null) {
					StringBuilder newBuddies = new StringBuilder();
					final int count = oldBuddies.length;
					// Example: with "a;b;c" and loginId "b", i=0 appends "a;", i=1 is skipped, and
					// i=2 appends "c" with no separator because it is the last index, giving
					// "a;c". Empty pieces, such as those between ";;", are skipped.
					for (int i = 0; i < count; i++) {
						if (oldBuddies[i] == null || oldBuddies[i] == "" ||
								oldBuddies[i].length() == 0)
							continue;
						
						if (oldBuddies[i].equals(loginId) == false) {
							newBuddies.append(oldBuddies[i]);
							if (i < count - 1) {
								newBuddies.append(";");
							}
						}
					}
					
					if (newBuddies.toString().length() > 0) {
						saveFavoriteBuddies(sharedPref, newBuddies.toString());
					} else {
						// Passing null to SharedPreferences.Editor.putString removes the key, so
						// the next load falls back to "".
						saveFavoriteBuddies(sharedPref, null);
					}
				}
			}
			loadFavoriteBuddies(context);
			return true;
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE){
                AppLogger.logErrorValues("BuddyPreference", IntentFactory.appendThrowable(e, new StringBuilder("removeFavoriteBuddy()...")));
            }
			// restore the previous favorites on failure
			saveFavoriteBuddies(sharedPref, oldBuddyIds);
			loadFavoriteBuddies(context);
			return false;
		}
    }

    /**
     * Returns null for null input or when an exception is thrown. The delimiter is a regular
     * expression for String.split; the ";" and ":" used in this class match themselves literally.
     */
    public String[] split(String favoriteBuddies, String delimimeter) {
        try {
            return (null != favoriteBuddies)?favoriteBuddies.split(delimimeter) : null;
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logErrorMessage("split() error..." + e.getMessage());
            }
            return null;
        }
    }

    /**
     * saveGroupCollapse catches its own errors, and so does loadGroupCollapse. As a result, a
     * false result here comes from an unavailable file.
     */
    public boolean setGroupCollapse(Context context, final ArrayList<Integer> value) {

        if(LogConfig.LOG_ENABLE){
            AppLogger.logDebug("BuddyPreference", "setGroupCollapse \uc815\ubcf4 \ubcc0\uacbd value:" + value);
        }

        SharedPreferences sharedPref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_buddy");
        if (sharedPref == null)
        	return false;
        try {
        	saveGroupCollapse(sharedPref, value);
        	loadGroupCollapse(context);
            return true;
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logErrorValues("BuddyPreference", IntentFactory.appendThrowable(e, new StringBuilder("setGroupCollapse()...")));
            }
        }
        return false;
    }


    public boolean setUploadContact(Context context, final boolean value) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("BuddyPreference", "setUploadContact", "\ucee8\ud0dd \uc815\ubcf4 \ubcc0\uacbd value:" +  value);
        }
        SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_buddy");

        if (pref == null)
        	return false;

        try {
            // The inner catch logs a failed write and lets execution continue to the reload, so
            // the method returns true in that case as well.
            try {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean(PREF_FIELD_CONTACT_UPLOAD, value);
                AndroidUtil.applySharedPreferencesEditor(editor);
            } catch (Exception e) {
                if(LogConfig.LOG_ENABLE){
                    AppLogger.logErrorValues("BuddyPreference", "saveContactUpload()..." + e.getMessage());
                }
            }
            loadContactUpload(context);
            return true;
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logErrorValues("BuddyPreference", IntentFactory.appendThrowable(e, new StringBuilder("setUploadContact()...")));
            }
        }
        return false;
    }

	/**
	 * Static and works on an already-fetched SharedPreferences, so it does not refresh the cached
	 * field; the instance methods that call it reload afterwards.
	 */
	public static void saveFavoriteBuddies(SharedPreferences pref, String id) {
        try {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_FIELD_BUDDY_FAV, id);
            AndroidUtil.applySharedPreferencesEditor(editor);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logErrorValues("BuddyPreference", IntentFactory.appendThrowable(e, new StringBuilder("saveBuddySharedPreferences()...")));
            }
        }
    }

	public static void saveGroupCollapse(SharedPreferences pref, ArrayList<Integer> value) {
        try {
        	StringBuilder groupCollapse = new StringBuilder();
        	// Each value is followed by ":", so [3, 5] becomes "3:5:" and an empty list becomes
        	// "". getGroupCollapse depends on String.split dropping the trailing empty piece.
        	for (Integer curIndex : value) {
        		groupCollapse.append(curIndex.toString());
        		groupCollapse.append(":");
        	}
        	
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_FIELD_GROUP_COLLAPSE, groupCollapse.toString());
            AndroidUtil.applySharedPreferencesEditor(editor);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logErrorValues("BuddyPreference", IntentFactory.appendThrowable(e, new StringBuilder("saveGroupCollapse()...")));
            }
        }
    }
}

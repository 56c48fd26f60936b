/*
 * Builds vCard-style text from the device's contacts and uses it to carry rows from an older
 * CONTACT_VCARD table into the CONTACT table. collectVCards reads phone, e-mail and event rows
 * from the contacts provider and groups consecutive rows by lookup key. It returns a map from each
 * key to a per-contact map holding ID, KEY, TIME, VERSION and VCARD. migrateContacts first checks
 * that CONTACT_VCARD exists. It then compares each stored vcard string with the freshly built one
 * for the same key, inserting only exact matches into CONTACT, and runs the drop statement from
 * DatabaseSchema within the same transaction.
 */
package app.contact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Contactables;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import app.db.DatabaseSchema;
import app.db.BrariNorDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;

import java.util.HashMap;

public class ContactMigration {
	
	private static final String LOG_TAG = "ContactMigration";
	
	/**
	 * Returns an empty map when the query yields no cursor or no rows. A contact enters the result
	 * only if at least one phone line was appended, because only phone rows set isDataInserted; a
	 * contact with just e-mail or birthday rows is left out.
	 */
	public static HashMap collectVCards(Context context) {
		HashMap vCards = new HashMap();
        
        HashMap currentContact = null;
        StringBuilder currentVCard = null;
        // Lookup key of the last row actually appended to a card; rows rejected by the filters
        // below leave it unchanged.
        String old_key = null;
        int version = 1;
        // Data values already written for the current contact, used to skip repeats; the stored
        // Boolean is never read.
        HashMap numbers = null;
        boolean isDataInserted = false;
        
        ContentResolver resolver = context.getContentResolver();
        String[] mimeTypes = {
                Phone.CONTENT_ITEM_TYPE,
                Email.CONTENT_ITEM_TYPE,
                Event.CONTENT_ITEM_TYPE,
        };
        String[] projection = {
                CommonDataKinds.Contactables._ID,
                CommonDataKinds.Contactables.DISPLAY_NAME,
                CommonDataKinds.Contactables.LOOKUP_KEY,
                CommonDataKinds.Contactables.CONTACT_STATUS_TIMESTAMP,
                CommonDataKinds.Contactables.MIMETYPE,
                CommonDataKinds.Contactables.TYPE,
                CommonDataKinds.Contactables.DATA,
                "version"
        };
        // Sorted by lookup key so that all rows of one contact arrive together. The loop detects a
        // new contact only when the key changes from the last kept row.
        Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, projection,
                "mimetype = ? OR mimetype = ? OR mimetype = ?",
                mimeTypes,
                Contactables.LOOKUP_KEY);
        
        if (c != null && c.moveToFirst()) {
            int idIndex = c.getColumnIndex(CommonDataKinds.Contactables._ID);
            int keyIndex = c.getColumnIndex(CommonDataKinds.Contactables.LOOKUP_KEY);
            int nameIndex = c.getColumnIndex(CommonDataKinds.Contactables.DISPLAY_NAME);
            int dateIndex = c.getColumnIndex(CommonDataKinds.Contactables.CONTACT_STATUS_TIMESTAMP);
            int typeIndex = c.getColumnIndex(CommonDataKinds.Contactables.MIMETYPE);
            int phoneTypeIdx = c.getColumnIndex(CommonDataKinds.Contactables.TYPE);
            int phoneIdx = c.getColumnIndex(CommonDataKinds.Contactables.DATA);
            // All three indexes point at the same DATA column; which variable is read depends on
            // the row's MIME type.
            int emailIdx = c.getColumnIndex(CommonDataKinds.Contactables.DATA);
            int dateDataIdx = c.getColumnIndex(CommonDataKinds.Contactables.DATA);
            int versionIdx = c.getColumnIndex("version");
            
            do {
                try {
                    String id = c.getString(idIndex);
                    String key = c.getString(keyIndex);
                    String name = c.getString(nameIndex);
                    String timestamp = c.getString(dateIndex);
                    String type = c.getString(typeIndex);
                    // Read on every row, but only the value from a contact's first kept row is
                    // stored under VERSION.
                    version = c.getInt(versionIdx);
                    // 1: phone, 2: e-mail, 3: event
                    int dataKind;
                    int currentType;
                    String currentData;
                    
                    // A key change finishes the previous contact. For rows A-phone, A-email,
                    // B-email, reaching B stores A with one TEL and one EMAIL line, while B itself
                    // is only stored if a phone row follows.
                    if (currentContact != null && !key.equals(old_key)) {
                        if (isDataInserted == true) {
                            currentContact.put("VCARD", currentVCard.toString());
                            isDataInserted = false;
                            vCards.put((String) currentContact.get("KEY"), currentContact);
                        }
                        currentContact = null;
                    }
                    
                    if (Phone.CONTENT_ITEM_TYPE.equals(type)) {
                        dataKind = 1;
                        currentType = c.getInt(phoneTypeIdx);
                        currentData = c.getString(phoneIdx);
                    }
                    else if (Email.CONTENT_ITEM_TYPE.equals(type)) {
                        dataKind = 2;
                        currentType = -1;
                        currentData = c.getString(emailIdx);
                    }
                    else if (Event.CONTENT_ITEM_TYPE.equals(type)) {
                        dataKind = 3;
                        currentType = c.getInt(phoneTypeIdx);
                        currentData = c.getString(dateDataIdx);
                    }
                    else {
                        // Inside do-while, continue jumps to the moveToNext condition, so the row
                        // is skipped.
                        continue;
                    }
                    
                    // Rows with an empty name, a name starting with "#", or empty data are ignored
                    // and do not advance old_key.
                    if (name != null && name.length() > 0 && !name.startsWith("#")
                            && currentData != null && currentData.length() > 0) {
                        // values already added are skipped
                        if (numbers != null && key.equals(old_key) && numbers.containsKey(currentData)) {
                            continue;
                        }
                        // The first kept row of a new key starts a fresh card with BEGIN and FN
                        // lines and resets the duplicate set.
                        if (!key.equals(old_key)) {
                            currentContact = new HashMap();
                            currentContact.put("ID", id);
                            currentContact.put("KEY", key);
                            currentContact.put("TIME", timestamp);
                            currentContact.put("VERSION", String.valueOf(version));
                            numbers = new HashMap();
                            currentVCard = new StringBuilder();
                            currentVCard.append("BEGIN:VCARD\r\n");
                            currentVCard.append("FN:" + name + "\r\n");
                            isDataInserted = false;
                        }
                        if (dataKind == 1) {
                            // Home, work, home fax, work fax and mobile map to specific TEL
                            // parameters; custom and any other type get a plain TEL line.
                            switch (currentType) {
                                case Phone.TYPE_HOME:
                                    currentVCard.append("TEL;HOME;VOICE:" + currentData + "\r\n");
                                    break;
                                case Phone.TYPE_WORK:
                                    currentVCard.append("TEL;WORK;VOICE:" + currentData + "\r\n");
                                    break;
                                case Phone.TYPE_FAX_HOME:
                                    currentVCard.append("TEL;HOME;FAX:" + currentData + "\r\n");
                                    break;
                                case Phone.TYPE_FAX_WORK:
                                    currentVCard.append("TEL;WORK;FAX:" + currentData + "\r\n");
                                    break;
                                case Phone.TYPE_MOBILE:
                                    currentVCard.append("TEL;CELL:" + currentData + "\r\n");
                                    break;
                                case Phone.TYPE_CUSTOM:
                                default:
                                    currentVCard.append("TEL:" + currentData + "\r\n");
                                    break;
                            }
                            isDataInserted = true;
                        }
                        else if (dataKind == 2) {
                            currentVCard.append("EMAIL;INTERNET:" + currentData + "\r\n");
                        }
                        else {
                            // Only birthday events are written; other events skip without
                            // recording their data or updating old_key.
                            if (currentType != Event.TYPE_BIRTHDAY) {
                                continue;
                            }
                            currentVCard.append("BDAY:" + currentData + "\r\n");
                        }
                        // Recording the value and key here, after a successful append, keeps
                        // skipped rows from counting as seen.
                        numbers.put(currentData, false);
                        old_key = key;
                    }
                } catch (Exception e) {
                	// Any failure while handling a row discards the contact in progress, so it is
                	// not added to the result.
                	if (LogConfig.LOG_ENABLE) {
                        AppLogger.logErrorMessage(e.getMessage());
                    }
                    currentContact = null;
                    numbers = null;
                }
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        // The loop stores a contact only when the key changes, so the last contact is stored here.
        if (currentContact != null && isDataInserted == true) {
            currentContact.put("VCARD", currentVCard.toString());
            vCards.put((String) currentContact.get("KEY"), currentContact);
        }

        return vCards;
	}
	
	/**
	 * Returns nothing and swallows every exception, so callers cannot tell whether migration ran
	 * or succeeded.
	 */
	public static void migrateContacts(Context context)
	{
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(LOG_TAG, "Start");
		}
		
		boolean isMagrationNeeded = false;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
		try {
			// A count of 1 in sqlite_master means the CONTACT_VCARD table exists; if the query
			// fails, migration is skipped.
			cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE " + 
		            "type='table' AND name='CONTACT_VCARD'", null);
			if (cursor.moveToFirst()) {
				if (cursor.getInt(0) == 1) {
					isMagrationNeeded = true;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		if (isMagrationNeeded) {
	        db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
	        cursor = null;
			try {
				// Inserts and the drop share one transaction; if any step throws,
				// setTransactionSuccessful is never reached and endTransaction rolls everything
				// back, leaving the old table in place.
				db.beginTransaction();
				cursor = db.rawQuery("SELECT vcard_lookupkey, vcard_str FROM CONTACT_VCARD", null);
				
				if (cursor.moveToFirst()) {
					String lookup_key;
					String vcard_str;
					// Contacts are read only when the old table has at least one row; an empty
					// table goes straight to the drop.
					HashMap vCards = collectVCards(context);
					HashMap item;
					ContentValues values;
					do {
						lookup_key = cursor.getString(0);
						vcard_str = cursor.getString(1);
						if (!TextUtils.isEmpty(vcard_str) && !TextUtils.isEmpty(lookup_key)) {
							item = (HashMap) vCards.get(lookup_key);
							// The stored string must match the rebuilt card exactly, so any change
							// to a contact's name, numbers, e-mail or birthday since it was saved
							// causes a skip.
							if (item != null && vcard_str.equals(item.get("VCARD"))) {
								values = new ContentValues();
								values.put("CONTACT_LOOKUP_KEY", lookup_key);
								values.put("CONTACT_VERSION", (String) item.get("VERSION"));
								// Matched rows are recorded as already uploaded with the
								// provider's current version for that contact.
								values.put("CONTACT_UPLOADED", true);
								if (LogConfig.LOG_ENABLE) {
									AppLogger.logDebug(LOG_TAG, "Migration ", lookup_key, " ", item.get("VERSION"));
								}
								// SQLiteDatabase.insert returns -1 on a constraint failure instead
								// of throwing, so such a failure neither stops the loop nor rolls
								// back.
								db.insert("CONTACT", null, values);
							}
							else {
								if (LogConfig.LOG_ENABLE) {
									// Logs the old and new cards side by side, replacing CRLF with
									// the platform line separator for readability.
									AppLogger.logDebug(LOG_TAG, "Migration Skip ",
											lookup_key, "\n", "(OLD)\n",
											vcard_str.replaceAll("\r\n", System.getProperty("line.separator")), "!=\n",
											"(NEW)\n",
											item == null ? null : ((String) item.get("VCARD")).replaceAll("\r\n", System.getProperty("line.separator"))
									);
								}
							}
						}
						else {
							if (LogConfig.LOG_ENABLE) {
								AppLogger.logDebug(LOG_TAG, "Migration Skip ",
										lookup_key, "\n",
										vcard_str == null ? null : vcard_str.replaceAll("\r\n", System.getProperty("line.separator"))
								);
							}
						}
					} while (cursor.moveToNext());
				}
				// Runs even when every row was skipped; skipped rows are not copied anywhere
				// before this statement.
				db.execSQL(new DatabaseSchema().getVCardBuddyDrop());
			    db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			    // Commits only if the transaction was marked successful above.
			    db.endTransaction();
			}
		}
		
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(LOG_TAG, "End");
		}
	}

}

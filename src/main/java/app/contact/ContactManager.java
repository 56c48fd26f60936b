/*
 * Builds the contact upload request and records its results. getUploadContacts runs the migration,
 * reads the phone's contacts into a map keyed by lookup key, and hands that map to
 * ContactDBManager.applyContactList, which edits it in place. buildUploadBody then writes one line
 * per contact left in the map. buildUploadBulkContacts takes the server reply and marks the
 * returned row ids as uploaded. getAllContacts is separate: it lists name and number pairs for
 * buddy invites.
 */
package app.contact;

import app.log.AppLogger;
import app.log.LogConfig;
import app.net.PacketUtil;
import text.StringFormatter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 연락처 매니저
 * 
 */
public class ContactManager {

	/**
	 * Keys of the per-contact map. SEQ is filled by applyContactList with the local CONTACT row
	 * id, and buildUploadBody sends it.
	 */
	public static final String	KEY_CONTACT_VERSION				= "VERSION";
	public static final String	KEY_CONTACT_LOOKUP_KEY			= "LOOKUP";
	public static final String	KEY_CONTACT_DATA				= "DATA";
	public static final String	KEY_CONTACT_LOCAL_DB_ROW_ID		= "SEQ";	// ROW ID

	/**
	 * ContactsContract 연락처 가져오기
	 */
	public static HashMap getPhoneContactMap(Context context) {

		HashMap contactList = new HashMap();

		Uri uri = Phone.CONTENT_URI;
		String[] columns = { Phone._ID, Phone.LOOKUP_KEY, Phone.DISPLAY_NAME, ContactsContract.RawContacts.VERSION, Phone.TYPE,
				Phone.NUMBER };
		// The rows are sorted by lookup key, so all phone rows of one contact come together. The
		// grouping below relies on this: a contact is closed when the key changes.
		Cursor cursor = context.getContentResolver().query(uri, columns, null, null, Phone.LOOKUP_KEY);

		String displayName = null;
		String lookupKey = null;
		String prevKey = null;
		String encodedName = null;
		String formattedNumber = null;
		int version = 0;
		int phoneType = Integer.MIN_VALUE;
		HashMap<String, String> person = null;
		HashSet<String> phoneNumbers = null;

		if (cursor != null && cursor.moveToFirst()) {

			int keyColumn = cursor.getColumnIndex(Phone.LOOKUP_KEY);
			int nameColumn = cursor.getColumnIndex(Phone.DISPLAY_NAME);
			int versionColumn = cursor.getColumnIndex(ContactsContract.RawContacts.VERSION);
			int phoneTypeColumn = cursor.getColumnIndex(Phone.TYPE);
			int phoneNumberColumn = cursor.getColumnIndex(Phone.NUMBER);

			do {
				try {
					lookupKey = cursor.getString(keyColumn);
					displayName = cursor.getString(nameColumn);
					version = cursor.getInt(versionColumn);
					phoneType = cursor.getInt(phoneTypeColumn);
					String phoneNumber = cursor.getString(phoneNumberColumn);

					// A new key closes the previous contact. DATA is set to the encoded name, a
					// space, and its numbers joined by ';', for example "name M:num1;H:num2". The
					// order comes from a HashSet, so it is not fixed.
					if (person != null && !lookupKey.equals(prevKey)) {
						person.put(KEY_CONTACT_DATA, encodedName + " "
								+ TextUtils.join(";", phoneNumbers));
						contactList.put(person.get(KEY_CONTACT_LOOKUP_KEY), person);
						person = null;
					}

					// Rows with no name, a name starting with '#', or no number are skipped.
					// prevKey still advances, so the next row with the same key does not start a
					// new contact.
					if (TextUtils.isEmpty(displayName) || displayName.startsWith("#")
							|| TextUtils.isEmpty(phoneNumber)) {
						prevKey = lookupKey;
						continue;
					}

					if (phoneNumbers != null && phoneNumbers.contains(phoneNumber))
						continue;

					// The first usable row of a key creates the map entry. The version and name
					// are taken from that row only.
					if (!lookupKey.equals(prevKey)) {
						person = new HashMap();
						person.put(KEY_CONTACT_LOOKUP_KEY, lookupKey);
						person.put(KEY_CONTACT_VERSION, String.valueOf(version));
						phoneNumbers = new HashSet();
						encodedName = PacketUtil.packetEncoding(displayName);
					}

					// phoneNumbers is null before any contact has been started and after an
					// exception, so those rows are dropped.
					if (phoneNumbers == null)
						continue;

					formattedNumber = PacketUtil.packetEncoding(phoneNumber);

					// Prefix by number type: H for home, M for mobile, W for work, F for either
					// fax, and E for any other type.
					switch (phoneType) {
					case Phone.TYPE_HOME:
						phoneNumbers.add("H:" + formattedNumber);
						break;
					case Phone.TYPE_MOBILE:
						phoneNumbers.add("M:" + formattedNumber);
						break;
					case Phone.TYPE_WORK:
						phoneNumbers.add("W:" + formattedNumber);
						break;
					case Phone.TYPE_FAX_WORK:
					case Phone.TYPE_FAX_HOME:
						phoneNumbers.add("F:" + formattedNumber);
						break;
					default:
						phoneNumbers.add("E:" + formattedNumber);
						break;
					}
					prevKey = lookupKey;
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logErrorMessage(e.getMessage());
					}
					// An error discards the contact being built. Its later rows are skipped until
					// a row starts a new contact.
					person = null;
					phoneNumbers = null;
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		// 마지막 연락처 추가
		if (person != null && phoneNumbers.size() > 0) {
			person.put(KEY_CONTACT_DATA, StringFormatter.appendWithSeparator(encodedName, " ")
					.append(TextUtils.join(";", phoneNumbers)).toString());
			contactList.put(person.get(KEY_CONTACT_LOOKUP_KEY), person);
		}
		return contactList;
	}

	/**
	 * 업로드 요청 바디 생성
	 */
	public static String buildUploadBody(HashMap contactList) {

		StringBuilder body = new StringBuilder();
		// Only the entries that applyContactList kept are here. Each one becomes "C 0 <rowId>
		// <data>" followed by a newline.
		for (HashMap<String, String> contact : (Collection<HashMap>) contactList.values()) {
			body.append("C 0 ");
			body.append(contact.get(KEY_CONTACT_LOCAL_DB_ROW_ID));
			body.append(" ");
			body.append(contact.get(KEY_CONTACT_DATA));
			body.append("\n");
		}
		return body.toString();
	}

	/**
	 * 연락처 업로드 결과에서 성공 리스트를 DB에 반영
	 */
	public static synchronized void buildUploadBulkContacts(Context context, String response) {

		if (LogConfig.LOG_ENABLE)
			AppLogger.logDebug("ContactManager", "buildUploadBulkContacts");

		if (!TextUtils.isEmpty(response)) {

			ArrayList<String> uploadSuccessList = new ArrayList();

			// The reply is split into CRLF lines. The second space-separated token is taken as a
			// row id, so a line like "X 12" adds "12". Lines with a single token are ignored.
			String[] uploadResults = response.split("\r\n");
			for (String uploadResult : uploadResults) {
				String[] splits = uploadResult.split(" ");
				if (splits.length > 1) {
					uploadSuccessList.add(splits[1]);
				}
			}

			if (LogConfig.LOG_ENABLE)
				AppLogger.logInfo("ContactManager", "주소록 업로드 완료 : " + uploadSuccessList.size() + "개");

			// DB 주소록 선반영
			ContactDBManager.getInstance().updateUploadResult(context, uploadSuccessList);
		}
	}

	/**
	 * 친구 초대 연락처 리스트 읽기
	 */
	public static ArrayList<BuddyInviteData> getAllContacts(Context context) {
		ArrayList<BuddyInviteData> list = new ArrayList<BuddyInviteData>();
		Cursor cursor = context.getContentResolver().query(
				android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			int nameColumn = cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			int phoneNumberColumn = cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			do {
				try {

					String displayName = cursor.getString(nameColumn);
					String phoneNumber = cursor.getString(phoneNumberColumn);

					// Non-digits are removed. A contact is kept only with a non-empty name and
					// more than five digits, so "010-12" (5 digits) is dropped.
					phoneNumber = (phoneNumber != null ? phoneNumber.replaceAll("\\D", "") : phoneNumber);
					if (displayName != null && displayName.length() > 0 && phoneNumber != null
							&& phoneNumber.length() > 5) {
						BuddyInviteData data = new BuddyInviteData(displayName, phoneNumber);
						list.add(data);
					}
				} catch (Exception e) {
					AppLogger.logException(e);
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * 업로드 대상 연락처 요청 바디 생성
	 */
	public static synchronized String getUploadContacts(Context context) {
		
		// Migration runs before the phone is read and the CONTACT table is compared.
		ContactMigration.migrateContacts(context);
		
		ContactDBManager contactDB = ContactDBManager.getInstance();
		// 폰 연락처 읽기
		HashMap contactList = getPhoneContactMap(context);
		// DB 전달 및 업데이트 대상만 오브젝트 반환
		contactDB.applyContactList(context, contactList);
		// 업로드 요청 바디 생성
		String body = buildUploadBody(contactList);

		if (LogConfig.LOG_ENABLE)
			AppLogger.logDebug("ContactManager", "업로드 대상 주소록 : " + contactList.size() + "개(" + body.length()
					+ ")\n", body);

		return body;
	}

}

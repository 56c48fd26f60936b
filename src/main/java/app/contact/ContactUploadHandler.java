/*
 * Turns the contact upload reply into the end of a sync on the ContactUploadManager singleton.
 * Message 2 carries the reply. A success status processes the returned contacts, saves the
 * recommend renewal, requests the recommend list and finishes with 100. Any other reply finishes
 * with 400, and messages 1 and 4 finish with 1004.
 */
package app.contact;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.contact2.ContactSync;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.PrefManager;

public class ContactUploadHandler extends Handler {

	public ContactUploadHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			String[] strArray = null;
			Object resObj = msg.obj;

			if (resObj instanceof String[]) {
				String[] resArray = (String[]) resObj;

				// Only the first element is read, split once at the first CRLF into a status line
				// and a body. For example, "100 OK\r\nbody" gives "100 OK" and "body", and the
				// first word "100" marks success.
				strArray = resArray[0].split("\r\n", 2);
			}

			if (LogConfig.LOG_ENABLE) {
				if (strArray != null && strArray.length > 0) {
					AppLogger.logDebug("추천친구주소록동기화 ContactUploadManager", "Response\n", strArray[0]);
					if (strArray.length > 1)
						AppLogger.logDebug("추천친구주소록동기화 ContactUploadManager", "Response\n", strArray[1]);
				}
			}

			// A response whose first line starts with "100" is a successful upload
			if (strArray != null && strArray.length > 1 && strArray[0].split(" ")[0].equals("100")) {
				ContactUploadManager instance = ContactUploadManager.getInstance();
				String response = strArray[1];
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logDebug("추천친구주소록동기화 ContactUploadManager", "completeContactUpload result : ", 100, ", isRUN:", instance.isRunning());
				}
				// If the manager is no longer running, the reply is dropped and finishSync is not
				// called.
				if (!instance.isRunning()) {
					return;
				}
				ContactManager.buildUploadBulkContacts(instance.context, response);
				PrefManager.getInstance().saveRecommendRenew(instance.context);
				// The manager's intent action command decides whether the recommend list request
				// also covers the phonebook.
				boolean withPhonebook = "REFRESH_RECOMMEND_WITH_PHONEBOOK".equals(instance.mIntentActionCommand);
				ContactSync.requestContactUploadRecommendList(instance.context, withPhonebook);
				instance.finishSync(100);
			} else {
				ContactUploadManager.getInstance().finishSync(400);
			}
			break;
		case 1:
		case 4:
			ContactUploadManager.getInstance().finishSync(1004);
			break;
		}
	}
};

package app.config;

import android.content.Context;

import app.util.BrariNorLocale;

/**
 * Server addresses of the test (AppConstants.CONNECT_SERVER 2) and stage (1) setups, where the
 * intro images and the app list are fetched too; the live dispatcher address stands in the
 * callers. All point at this machine unless a run sets them.
 */
public final class ApiConfig {

	/** Dispatcher host of the test setup, dialled on port 9004. */
	public static String HOST_ADDRESS_TEST = "127.0.0.1";

	/** Dispatcher host of the stage setup, dialled on port 7004. */
	public static String HOST_ADDRESS_STAGE = "127.0.0.1";

	/** Web server of the test and stage setups, as "http://host:port". */
	public static String WEB_ADDRESS_TEST = "http://127.0.0.1:8080";

	public static String URL_SEND_DIRECT_STAGE = WEB_ADDRESS_TEST + "/direct/SendMessage.do";

	public static String URL_CONTACT_UPLOAD_STAGE = WEB_ADDRESS_TEST + "/direct/UploadBulkContacts.do";

	public static String getAppListPath() {
		return WEB_ADDRESS_TEST + "/applist/";
	}

	public static String getIntroInfoDownloadUrl(String path) {
		return WEB_ADDRESS_TEST + "/" + path;
	}

	public static String getIntroResourceDownloadUrl(String path) {
		return WEB_ADDRESS_TEST + "/intro/" + path;
	}

	/** Language and platform sent with every request, e.g. "ko_android". */
	public static String getUCLangOS(Context context) {
		return BrariNorLocale.getBrariNorLanguage() + "_android";
	}
}

/*
 * Static helpers for Android screens and system services: building share, view, capture and picker
 * intents; starting dial, mail, SMS and URL activities; reading network, display, package and
 * build details; converting between dp and pixels; and adjusting the keyboard, text and window
 * flags. The class keeps no fields, so calls can be made in any order. Many helpers catch
 * exceptions, log them only when LOG_ENABLE is set, and fall back to null, false, 0, -1 or an
 * empty string. The file share builders turn paths into URIs through FileUtils and pass them to
 * createSendIntent or grant access per URI through FileUriUtils, while isNetworkConnected and
 * getConntectedNetworkType both build on getConnectedNetworkInfo.
 */
package app.util3;

import com.drabenia.android.brarinor.R;
import static app.log.LogConfig.LOG_ENABLE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.async.StringUtil;
import app.log.AppLogger;
import app.media.FileUtils;
import app.media.FileUriUtils;

/**
 * All members are static and the class holds no state, so each result depends only on the
 * arguments, the given Context and the device.
 */
@SuppressWarnings({ "PointlessBooleanExpression", "ConstantConditions"})
public class AndroidUtil {
	// apply() writes to the in-memory preferences at once and persists them asynchronously without
	// reporting failure, so a caller that needs to know the write succeeded must use commit()
	// instead.
	public static void applySharedPreferencesEditor(SharedPreferences.Editor editor) {
		editor.apply();
	}

	// Returns an unstarted ACTION_SEND intent with uri as EXTRA_STREAM. Access to the URI is
	// granted through FileUriUtils.setUriPermission before the extra is added, and callers launch
	// or wrap the intent themselves.
	public static Intent createSendIntent(Context act, Uri uri, String mimeType) {
		
		// Debug output only: the second call queries the resolver for the MIME type just so it can
		// be printed.
		if (LOG_ENABLE) {
			AppLogger.logErrorValues("공유", "getActionSendShareIntentForNoti uri="
					, uri == null ? "null":uri);	
			AppLogger.logErrorValues("공유", "getActionSendShareIntentForNoti uri mimeType="
					, uri != null ? act.getContentResolver().getType(uri):"null");				
		}
		
		Intent actionSendIntent = new Intent(Intent.ACTION_SEND);

		FileUriUtils.setUriPermission(act, actionSendIntent, uri);

		actionSendIntent.putExtra(Intent.EXTRA_STREAM, uri);

		// An explicit mimeType wins; otherwise the resolver's type for uri is used, and the
		// resolver can return null for a URI it does not know.
		if (mimeType != null) {
			actionSendIntent.setType(mimeType);
		} else {
			actionSendIntent.setType(act.getContentResolver()
					.getType(uri));
		}
		return actionSendIntent;
	}

	// Returns the active network only when it reports both available and connected. It returns
	// null for a null context, a missing ConnectivityManager, a disconnected network or any
	// exception.
	public static NetworkInfo getConnectedNetworkInfo(Context context) {
		NetworkInfo connectedNetworkInfo = null;
		try {
			if (context == null) {
				return null;
			}

			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				connectedNetworkInfo = manager.getActiveNetworkInfo();

				// Logs the raw active network before the filter below, even when it is null or
				// still connecting.
				if (LOG_ENABLE) {
					loggingNetworkInfo(connectedNetworkInfo);
				}

				// A network that is still connecting falls through to null, so callers see no
				// network until the link is fully up.
				if (connectedNetworkInfo != null
						&& connectedNetworkInfo.isAvailable()
						&& connectedNetworkInfo.isConnected()) {
					return connectedNetworkInfo;
				}
			}
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
		return null;
	}

	/**
	 * 전화 걸기
	 */
	public static void callDialar(Context context, boolean hasPhone,
			String phoneNumber) {
		// Does nothing when hasPhone is false or the number is null or empty. The number is
		// appended to tel: as given and opened in the dialer without placing the call, and a
		// failure to start is logged, not thrown.
		if (hasPhone && phoneNumber != null && !"".equals(phoneNumber)) {
			Uri projectUri = Uri.parse(("tel:" + phoneNumber));
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL, projectUri);
				context.startActivity(intent);
			} catch (Exception ex) {
				if (LOG_ENABLE) {
					AppLogger.logException(ex);
				}
			}
		}
	}

	/**
	 * dip -> pixel 변환
	 */
	public static int convertDipToPixel(Context context, int dip) {
        // applyDimension returns a float that the cast truncates toward zero. For example, 3 dp at
        // density 1.5 gives 4.5 and becomes 4, whereas dipToPixel rounds the same input to 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

	/**
	 * pixel -> dip 변환
	 */
	public static int convertPixeltoDip(Context context, int pixel) {
		// Subtracts 0.5 before dividing and then truncates. For example, 100 px at density 2.0
		// gives 99.5 / 2 = 49.75, which is returned as 49.
		int dip = (int) ((pixel - 0.5f) / context.getResources()
				.getDisplayMetrics().density);
		return dip;
	}

	/**
	 * DIP 크기를 PIXEL 단위로 변환한다. 
	 * @param context hm
	 * @param dip dip
	 * @return px
	 */
	public static int dipToPixel(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
		// example, 10 dip at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) ((dip * scale) + 0.5f);
	}

	/**
	 * <pre>
	 *  스크린샷 막기!!
	 * </pre>
	 */
	public static void disableScreenShot(Context context) {
		// The context must be an Activity, because the cast throws ClassCastException otherwise.
		// FLAG_SECURE blocks screenshots and screen capture of this window until enableScreenShot
		// clears it.
		Window window = ((Activity) context).getWindow();
		if (window != null) {
			window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	/**
	 * 
	 * 스크린샷 다시 허용
	 */
	public static void enableScreenShot(Context context) {
		// Clears only FLAG_SECURE and leaves the other window flags as they were; the same
		// Activity cast rule applies.
		Window window = ((Activity) context).getWindow();
		if (window != null) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	/**
	 * <pre>
	 * url을 ACTION_VIEW로 실행한다.
	 * 
	 * @param url
	 * @param context
	 * @return 실행 성공 여부
	 * </pre>
	 */
	public static boolean executeUrl(Context context, String url) {
		// A null or empty url returns false without starting anything. Only
		// ActivityNotFoundException is caught, so any other exception from startActivity reaches
		// the caller.
		if (url != null && url.length() != 0) {
			Uri myUri = Uri.parse(url);
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, myUri);
			try {
				context.startActivity(viewIntent);
				return true;
			} catch (ActivityNotFoundException ex) {
				if (LOG_ENABLE) {
					AppLogger.logException(ex);
				}
				return false;
			}
		} else {
			return false;
		}
	}

	// Wraps the single fileUri for ACTION_SEND_MULTIPLE and grants read access through the intent
	// flag alone, not through FileUriUtils as the other share builders do. The title becomes
	// EXTRA_SUBJECT.
	public static Intent getActionSendMultipleIntent(Context parent,
			Uri fileUri, String mimeType, String title, String contents) {
		Intent actionSendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		actionSendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		actionSendIntent.setType(mimeType);
		// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList, which is the
		// type putParcelableArrayListExtra requires.
		ArrayList<Uri> fileUris = new ArrayList<Uri>(Arrays.asList(fileUri));
		actionSendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
				fileUris);
		actionSendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		// share_msg is used as a String.format pattern with contents as its only argument, so a
		// format specifier in that resource receives contents.
		String body = parent.getString(R.string.share_msg);
		actionSendIntent.putExtra(Intent.EXTRA_TEXT,
				String.format(body, contents));
		return actionSendIntent;
	}

	/**
	 * Action.Send 공유 intent
	 * 
	 * @param filePath
	 *            file path
	 * @param mimeType
	 *            mimeType
	 * @return action_send intent, 파일이 없으면 null
	 */
	public static Intent getActionSendShareIntent(Context context,
			String filePath, String mimeType) {
		Intent actionSendIntent = null;
		File localFile = null;
		// A null or blank path and a path whose file does not exist both give null. Otherwise
		// FileUtils.getUriFromFileForShare turns the file into a URI, and createSendIntent builds
		// the intent from it.
		if (StringUtil.isNullOrBlank(filePath) == false) {
			localFile = new File(filePath);
		}
		if (localFile != null && localFile.exists()) {
			if (LOG_ENABLE) {
				AppLogger.logDebug("AndroidUtil", "getActionSendShareIntent localFilePath=", filePath);	
				AppLogger.logDebug("AndroidUtil", "getActionSendShareIntent mimeType=", mimeType);	
			}
			actionSendIntent = createSendIntent(context
					, FileUtils.getUriFromFileForShare(context,localFile), mimeType);
			return actionSendIntent;
		} else {
			return null;
		}
	}

	// Unlike getActionSendShareIntent, a missing file does not end the call: an existing file goes
	// through FileUtils.getUriFromFile and a missing one through getUriFromFileForShare. An empty
	// path, a null URI or any exception returns null.
	public static Intent getActionSendShareIntentForNoti(Context act,
			String path, String mimeType) {
		if (LOG_ENABLE) {
			AppLogger.logDebug("공유", "getActionSendShareIntentForNoti filePath=", path);
			AppLogger.logDebug("공유", "getActionSendShareIntentForNoti mimeType=", mimeType);
		}

		try {
			Uri uri = null;

			// TextUtils.isEmpty treats null and an empty string alike, so a path made only of
			// whitespace goes on to the file check.
			if (TextUtils.isEmpty(path)) {
				return null;
			}
			
			File file = new File(path);
			if (file.exists()) {
				uri = FileUtils.getUriFromFile(act, file);
			} else {
				uri = FileUtils.getUriFromFileForShare(act, file);
			}

			if (uri != null) {
				return createSendIntent(act, uri, mimeType);
			}
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}

		return null;
	}

	// All or nothing: any null, blank or missing path makes the whole call return null, even after
	// earlier paths were converted. Each converted URI gets a permission grant on the one intent,
	// and the list goes out as EXTRA_STREAM. An empty list yields an intent with no type and an
	// empty stream.
	public static Intent getActionSendShareMultipleImagesIntent(Context context, ArrayList<String> localFilePaths) {
		
		ArrayList<Uri> uris = new ArrayList<Uri>();
		
		for (String localFilePath : localFilePaths) {
			File localFile = null;
			if (StringUtil.isNullOrBlank(localFilePath) == false) {
				localFile = new File(localFilePath);
			}
			if (localFile != null && localFile.exists()) {
				if (LOG_ENABLE) {
					AppLogger.logDebug("AndroidUtil", "getActionSendShareMultipleImagesIntent localFilePath=", localFilePath);	
				}
				
				Uri uri = FileUtils.getUriFromFileForShare(context,localFile);
				uris.add(uri);
			} else {
				return null;
			}
		}
		
		Intent actionSendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		
		for (Uri uri : uris) {
			
			if (LOG_ENABLE) {
				AppLogger.logErrorValues("공유", "getActionSendMultipleFilesShareIntent uri="
						, uri == null ? "null":uri);	
				AppLogger.logErrorValues("공유", "getActionSendMultipleFilesShareIntent uri mimeType="
						, uri != null ? context.getContentResolver().getType(uri):"null");				
			}
			
			// Grant URI permission for the content URI
			FileUriUtils.setUriPermission(context, actionSendIntent, uri);
		}
		
		// The first file's type stands for the whole batch, so a JPEG followed by a PNG is shared
		// with the JPEG's type.
		if (uris.size() > 0) {
			actionSendIntent.setType(context.getContentResolver().getType(uris.get(0)));
		}
		
		actionSendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		
		return actionSendIntent;
	}

	/**
	* actionView Intent
	* 사용자 선택에 의해 다른 app를 실행시킴
	 */
	public static Intent getActionViewIntent(Uri uri, String mimeType) {
		// Builds the intent but does not start it. setDataAndType sets both fields in one call
		// because setData and setType each clear the other.
		Intent actionViewIntent = new Intent();
		actionViewIntent.setAction(Intent.ACTION_VIEW);
		actionViewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		actionViewIntent.setDataAndType(uri, mimeType);
		return actionViewIntent;
	}

	public static String getAndroidModel() {
		try {
			// Build.MODEL is a static field, so the catch only guards String.valueOf; a null model
			// becomes the text "null".
			return String.valueOf(android.os.Build.MODEL);
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}

		return "";
	}

	/**
	 * 안드로이드 OS버젼 가져오기
	 */
	public static String getAndroidOSVersion() {
		try {

			// Uses the same pattern as getAndroidModel but reads Build.VERSION.RELEASE, and
			// returns an empty string on exception.
			return String.valueOf(android.os.Build.VERSION.RELEASE);
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
		return "";
	}

	public static int getAppVersionCode(Context context) {
		try {
			// Reads the int versionCode of this app's own package through
			// CompatUtils.getPackageInfoCompat. The method returns 0 when that lookup throws or
			// returns null.
			PackageInfo pinfo = CompatUtils.getPackageInfoCompat(context, context.getPackageName(), 0);
			if (pinfo != null) {
				return pinfo.versionCode;
			}
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
		return 0;
	}

	public static String getAppVersionName(Context context) {
		try {
			// Uses the same lookup as getAppVersionCode but returns versionName, which can itself
			// be null when the package declares none.
			PackageInfo pinfo = CompatUtils.getPackageInfoCompat(context, context.getPackageName(), 0);
			if (pinfo != null) {
				return pinfo.versionName;
			}
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
		return "";
	}

	/**
	 * 네트워크 타입반환.
	 * 
	 * @return 타입
	 */
	public static int getConntectedNetworkType(Context context) {
		// Returns a ConnectivityManager TYPE_ constant such as TYPE_WIFI for the available,
		// connected network, or -1 when there is none.
		NetworkInfo info = getConnectedNetworkInfo(context);
		if (info != null)
			return info.getType();
		return -1;
	}

	/**
	 * 현재 디바이스의 DPI(화면 해상도의 배율)를 가져온다.
	 * 
	 * @param pContext context
	 * @return density 값, 실패시 -1
	 */
	public static float getDensity(Context pContext) {
		try {
			// Density is a scale factor, for example 1.0 at 160 dpi and 2.0 at 320 dpi, so -1 can
			// only mean failure.
			return pContext.getResources().getDisplayMetrics().density;
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
		return -1;
	}

	/**
	 * 디바이스의 전화번호
	 * 
	 * @param pContext
	 *            ctx
	 * @return 폰번호, 실패시 null
	 */
	public static String getDeviceLine1Number(Context pContext) {
		try {
			// Reading the number needs a phone-number permission at run time. A SecurityException
			// or a null service lands in the catch and returns null, and the number can also come
			// back null or empty when it is not stored on the SIM.
			return ((TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logErrorValues("h", "SMS 관련 퍼미션 필요함!!!!...", ex.getMessage());
			}
		}
		return null;
	}

	public static int getDisplayHeight(Context context) {
		// getDisplaySizeInfo puts both keys on every path, so unboxing the height entry never
		// meets null.
		return getDisplaySizeInfo(context).get("height");
	}

	// Looks for a WindowManager, preferring the base Activity when context wraps one; otherwise it
	// casts context itself to Activity, which throws for a non-Activity context such as the
	// application context. On Android R and later the size is the window bounds minus the
	// navigation-bar and display-cutout insets, and earlier versions use Display.getSize.
	public static HashMap<String, Integer> getDisplaySizeInfo(Context context) {
		android.graphics.Point size = new android.graphics.Point();

		HashMap<String, Integer> infoMap = new HashMap<String, Integer>();

		android.view.WindowManager wm = null;

		// ContextWrapper로 감싼 Activity면 base Activity의 WindowManager를 사용
		if (context instanceof ContextWrapper) {
			Context baseContext = ((ContextWrapper) context).getBaseContext();
			if (baseContext instanceof Activity) {
				wm = ((Activity) baseContext).getWindowManager();
			}
		}

		if (wm == null) {
			wm = ((Activity) context).getWindowManager();
		}

		if (AndroidUtil.hasAndroidR()) {
			WindowMetrics currentWindowMetrics = wm.getCurrentWindowMetrics();
			WindowInsets windowInsets = currentWindowMetrics.getWindowInsets();

			// getInsetsIgnoringVisibility counts the bars even while they are hidden, so the
			// result stays the same in full-screen mode. For example, bounds of 1080x2400 with a
			// 126 px bottom bar and an 80 px top cutout give 1080x2194.
			Insets insets =  windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()
			| WindowInsets.Type.displayCutout());

			int insetsWidth = insets.right + insets.left;
			int insetsHeight = insets.top + insets.bottom;

			// Legacy size that Display#getSize reports
			infoMap.put("width", currentWindowMetrics.getBounds().width() - insetsWidth);
			infoMap.put("height", currentWindowMetrics.getBounds().height() - insetsHeight);

		} else {
			// getSize fills the Point in place; size was allocated up front only for this branch.
			wm.getDefaultDisplay().getSize(size);
			int screenWidth = size.x;
			int screenHeight = size.y;
			infoMap.put("width", screenWidth);
			infoMap.put("height", screenHeight);
		}

		return infoMap;
	}

	public static int getDisplayWidth(Context context) {
		return getDisplaySizeInfo(context).get("width");
	}

	public static Intent getImageCaptureIntent(Context context, Uri captureUri) {
		// This action string has the same value as MediaStore.ACTION_IMAGE_CAPTURE. EXTRA_OUTPUT
		// asks the camera app to write the photo to captureUri, and the two flags grant that app
		// read and write access to it.
		Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");

		captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		captureIntent.addFlags( Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

		return captureIntent;
	}

	/**
	 * 앨범 열기
	 * 
	 */
	public static void getImageContents(boolean clearTop, ActivityResultLauncher<Intent> launcher) {
		// Requests openable image content with ACTION_GET_CONTENT and launches it on the given
		// launcher, so the chosen image arrives in that launcher's callback. When clearTop is
		// true, setFlags gives the intent FLAG_ACTIVITY_SINGLE_TOP. A null launcher or a failed
		// launch is logged and swallowed.
		try {
			Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
			photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
			photoPickerIntent.setType("image/*");
			if (clearTop) {
				photoPickerIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			launcher.launch(photoPickerIntent);
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
	}

	// Colours only the first occurrence of each target and parses color again for every target.
	// For example, text "Total 3 items" with target "3" is coloured from 6 to 7. A bad colour
	// string or a null target is silently skipped for that target only.
	public static SpannableStringBuilder getTextSpan(String text, String color, String... targetString) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		if(targetString != null) {
			for (String target : targetString) {
				try {
					int index = text.indexOf(target);
					if (index != -1) {
						sb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} catch (Exception ex) {}
			}
		}
		return sb;
	}

	// Colours the first occurrence of a single target, with color already given as an ARGB int
	// rather than a string; a failure is logged instead of ignored.
	public static SpannableStringBuilder getTextSpan2(String text, String target, int color) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		try {
			int index = text.indexOf(target);
			if (index != -1) {
				sb.setSpan(new ForegroundColorSpan(color), index, index + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
		return sb;
	}

	public static boolean hasAndroidQ() {
		// Each hasX helper compares SDK_INT against one VERSION_CODES constant, so true means the
		// device runs that release or any later one.
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
	}

	public static boolean hasAndroidR() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
	}

	public static boolean hasAndroidS() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S;
	}

	public static boolean hasAndroidT() {
		return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU);
	}

	public static boolean hasAndroidU() {
		return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
	}

	public static boolean hasAndroidV() {
		return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM);
	}

	public static boolean hasMarshmallow() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
	}

	public static boolean hasNougat() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
	}

	public static boolean hasNougatMR1() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1;
	}

	public static boolean hasOreo() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
	}

	public static boolean hasOreoMR1() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1;
	}

	public static boolean hasPPreview() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P;
	}

	// Hides the keyboard using the window token of the view that currently has focus. With no
	// focused view nothing is hidden, and the overload that takes a view covers that case.
	public static void hideKeyboard(Activity act) {
		if (act != null) {
			try {
				InputMethodManager inputMethodManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					View currentFocus = act.getCurrentFocus();
					if (currentFocus != null) {
						inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
					}
				}
			} catch (Exception ex) {
				if (LOG_ENABLE) {
					AppLogger.logErrorMessage(ex.getMessage());
				}
			}
		}
	}

	/**
	 * 키보드를 숨김 
	 *  
	 * @param companyNameEditText 키보드가 연결된 View
	 */
	public static void hideKeyboard(Context pContext, View companyNameEditText) {
		// The view only supplies a window token, so it need not be the focused one; a null view
		// does nothing.
		if (companyNameEditText != null) {
			try {
				InputMethodManager inputMethodManager = (InputMethodManager)pContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(companyNameEditText.getWindowToken(), 0);
				}
			} catch (Exception ex) {
				if (LOG_ENABLE) {
					AppLogger.logErrorMessage(ex.getMessage());
				}
			}
		}
	}

	/**
	 * 현재 연결된 네트워크가 있는지 여부
	 * @param context c
	 * @return 네트워크 있음 여부
	 */
	/** Sets the app's text font, the system's default typeface, keeping the view's own style. */
	public static void applyFont(TextView view) {
		// setTypeface with a style argument synthesizes bold or italic when the default face lacks
		// that variant.
		if (view != null) {
			view.setTypeface(Typeface.DEFAULT, view.getTypeface() != null ? view.getTypeface().getStyle() : Typeface.NORMAL);
		}
	}

	// True exactly when getConnectedNetworkInfo finds an available, connected active network;
	// isNetworkAvailable and isConnected return the same result.
	public static boolean isNetworkConnected(Context context) {
		if (getConnectedNetworkInfo(context) != null) {
			return true;
		}
		return false;
	}

	public static boolean isScreenOn(Context context) {
		try {
			// isInteractive reports whether the device is ready for user interaction, which is
			// what screen-on means here. A null PowerManager or any failure gives false.
			return ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).isInteractive();
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
		return false;
	}

	/**
	 * 와이파이 연결상태 확인 
	 * 
	 * @param pContext Context
	 * @return 연결됨 여부 
	 */
	public static boolean isWifiConnected(Context pContext) {
		// Queries the Wi-Fi network directly rather than the active one, so the answer does not
		// depend on which network is the default. Like getConnectedNetworkInfo, it requires both
		// isAvailable and isConnected.
		try {
			if (pContext == null) {
				return false;
			}

			ConnectivityManager manager = (ConnectivityManager)pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (info != null) {
					if (info.isAvailable() && info.isConnected()) {
						return true;
					}
				}
			}
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
		return false;
	}

	// A null info logs a single no-network line; otherwise two lines carry the type, state,
	// failover flag, reason and connection flags. Nothing is printed unless LOG_ENABLE is set.
	public static void loggingNetworkInfo(NetworkInfo info) {
		if(LOG_ENABLE) {
			if (info == null) {
				AppLogger.logPushMessage("ActiveNetworkInfo...활성화된 네트웍 없음");
			} else {
				AppLogger.logPushMessage("ActiveNetworkInfo...type=", info.getTypeName()
						, ", state="
						, info.getState().toString(), ", isFailOver="
						, info.isFailover(), ", reason=", info.getReason());
				AppLogger.logPushMessage("ActiveNetworkInfo...isAvailable=", info.isAvailable()
						, ", isConnected="
						, info.isConnected(), ", isConnectedOrConnecting="
						, info.isConnectedOrConnecting());
			}
		}
	}

	public static void sendEmail(Context context, boolean hasEmail, String email) {
		// ACTION_SENDTO with a mailto: URI reaches only apps that handle that scheme. Nothing
		// happens when hasEmail is false or email is null or empty, and a failure to start is
		// logged.
		if (hasEmail && email != null && !"".equals(email)) {
			Uri projectUri = Uri.parse(("mailto:" + email));
			try {
				Intent intent = new Intent(Intent.ACTION_SENDTO, projectUri);
				context.startActivity(intent);
			} catch (Exception ex) {
				if (LOG_ENABLE) {
					AppLogger.logException(ex);
				}
			}
		}
	}

	public static void sendSms(Context context, boolean hasPhone, String phone) {
		// Uses the same guards as sendEmail, but the smsto: URI opens a messaging app with the
		// recipient filled in rather than sending anything.
		if (hasPhone) {
			if (phone != null && !"".equals(phone)) {
				Uri projectUri = Uri.parse(("smsto:" + phone));
				try {
					Intent intent = new Intent(Intent.ACTION_SENDTO, projectUri);
					context.startActivity(intent);
				} catch (Exception ex) {
					if (LOG_ENABLE) {
						AppLogger.logException(ex);
					}
				}
			}
		}
	}

	public static void setBold(TextView tv) {
		if (tv != null) {
			try {
				// ORing in FAKE_BOLD_TEXT_FLAG keeps the existing paint flags. The bold is
				// synthesized when the text is drawn, and a second call changes nothing more.
				tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
			} catch (Exception ex) {
				if (LOG_ENABLE) {
					AppLogger.logException(ex);
				}
			}
		}
	}


	public static void setEditTextSize(EditText editTextView) {
		// Uses 16 sp when the field holds text and 14 sp when it is empty.
		setEditTextSize(editTextView, 16, 14);
	}

	// The size is chosen from the text only at the moment of the call, so it must be called again
	// whenever the text changes if the size should follow typing.
	public static void setEditTextSize(EditText editTextView, int fontSize, int textSize) {
		// 입력값이 있으면 fontSize, 비어 있으면 textSize (sp)
		try {
			if (editTextView != null && editTextView.getText() != null) {
				if (editTextView.getText().length() != 0) {
					editTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				} else {
					editTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				}
			}
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
	}

	public static void showKeyboard(Context pContext) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager)pContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's current state, so calling this while the
			// keyboard is already shown hides it.
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logErrorMessage(ex.getMessage());
			}
		}
	}

	public static void showKeyboard(Context pContext, View companyNameEditText) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager)pContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager != null) {
				// showSoftInput normally takes effect only when the view already has focus and is
				// attached to a window; a null manager is skipped.
				inputMethodManager.showSoftInput(companyNameEditText, 0);
			}
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logErrorMessage(ex.getMessage());
			}
		}
	}

	public static void showToast(Activity act, String msg) {
		try {
			// A null or empty msg shows nothing. On Android R and later, setGravity has no effect
			// on text toasts when the app targets R or higher.
			if (!TextUtils.isEmpty(msg)) {
				Toast toast = Toast.makeText(act, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
	}

	/**
	 * 패키지명으로 각 모듈의 버전 이름 불러오기
	 * @param context cons
	 * @param packageName packageName
	 * @return PackageInfo의 버전 이름
	 */
	public static String getAppVersionName(Context context, String packageName) {
		try {
			// Same as the one-argument overload but for the named package; a null result or an
			// exception gives an empty string.
			PackageInfo pinfo = CompatUtils.getPackageInfoCompat(context, packageName, 0);
			if (pinfo != null) {
				return pinfo.versionName;
			}
		} catch (Exception ex) {
			if (LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
		return "";
	}

	// Other names callers use for the methods above.
	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	public static boolean isConnected(Context context) {
		return isNetworkConnected(context);
	}

	public static int dpToPx(Context context, int dp) {
		// Rounds like dipToPixel rather than truncating like convertDipToPixel.
		return dipToPixel(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return getDisplayWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return getDisplayHeight(context);
	}

	public static String getAppVersion(Context context) {
		// Returns the version name, not the version code.
		return getAppVersionName(context);
	}

	public static String getLine1Number(Context context) {
		return getDeviceLine1Number(context);
	}

	public static boolean openUrl(Context context, String url) {
		return executeUrl(context, url);
	}

	public static boolean isHoneycombOrLater() {
		// These checks compare against API levels 11 and 9, so they are true on any device running
		// API 11 or later.
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isDownloadManagerSupported() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD;
	}

	/** Builds the screen again so it shows the newly chosen settings. */
	public static void refreshActivity(Activity activity) {
		// recreate() destroys and rebuilds the activity through the normal lifecycle, so any state
		// not saved in onSaveInstanceState is lost.
		activity.recreate();
	}
}

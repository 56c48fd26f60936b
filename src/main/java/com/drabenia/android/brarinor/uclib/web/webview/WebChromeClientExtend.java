/*
 * Shows a WebView's JavaScript alert and confirm calls as app-styled dialogs. It also passes the
 * page title and file-chooser requests to the owning WebViewActivity, and sends console messages
 * containing "Uncaught ReferenceError" to a registered listener. onJsAlert and onJsConfirm store
 * the JsResult in pendingJsResult before showing a dialog. The dialog's buttons and cancel
 * listener then call confirmJsAlert or cancelJsAlert, which answer that stored result and clear
 * it. Only one result is held at a time, so a later alert or confirm overwrites it.
 */
package com.drabenia.android.brarinor.uclib.web.webview;

import app.dialog2.DialogHelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import app.log.AppLogger;
import app.log.LogConfig;

import web.UncaughtErrorListener;

import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

public class WebChromeClientExtend extends WebChromeClient {

	public final WebViewActivity activity;

	/**
	 * JS API의 alert, confirm의 OK버튼이 눌러졌을때 값 전달을 위하여 사용됩니다.
	 */
	public JsResult pendingJsResult;
	
	/**
	 * Uncaught ReferenceError 처리를 위하여 사용
	 */
	public UncaughtErrorListener uncaughtReferenceErrorListener;

	public WebChromeClientExtend(final WebViewActivity activity) {
		super();

		pendingJsResult = null;
		uncaughtReferenceErrorListener = null;
		
		this.activity = activity;
	}

	/**
	 * Returns the dialog title. A fixed fallback string is replaced by a string resource looked up
	 * by numeric id; if the lookup throws, the fallback is kept and the error is logged only when
	 * logging is enabled.
	 */
	private String getAppName(Context context) {
		String name = "네이트온";
		
		try {
			name = context.getString(2131951672);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
		
		return name;
	}
	
	/**
	 * JS API alert
	 * @param message 메시지.
	 */
	private void showAlert(Context context, String message) {
		AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(context);
		// The title comes from the owning activity, while the passed context is used only to build
		// the dialog.
		builder.setTitle(getAppName(this.activity));
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, (dialog, which) -> confirmJsAlert());
		// Back press or an outside touch still answers the JsResult through cancelJsAlert, so the
		// page is not left waiting on the alert.
		builder.setOnCancelListener(dialog -> cancelJsAlert());
		builder.setCancelable(true);
		builder.create();
		builder.show();
	}

	/**
	 * JS API confirm
	 * @param message 메시지.
	 */
	private void showConfirm(Context context, String message) {
		AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(context);
		builder.setTitle(getAppName(this.activity));
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, (dialog, which) -> confirmJsAlert());
		// The Cancel button and a dismissal both call cancelJsAlert, so the page's confirm()
		// returns false in either case; only OK makes it return true.
		builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelJsAlert());
		builder.setOnCancelListener(dialog -> cancelJsAlert());
		builder.create();
		builder.show();
	}

	/**
	 * JS API의 alert, confirm이 취소되었을때 값 전달 처리.
	 */
	public void cancelJsAlert() {
		// Clearing the field after answering means each stored result is answered at most once;
		// any later button or cancel event does nothing.
		if (pendingJsResult != null) {
			pendingJsResult.cancel();
			pendingJsResult = null;
		}
	}

	/**
	 * JS API의 alert, confirm의 OK버튼이 눌러졌을때 값 전달 처리.
	 */
	public void confirmJsAlert() {
		if (pendingJsResult != null) {
			pendingJsResult.confirm();
			pendingJsResult = null;
		}
	}
	
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Matching is a substring test on the message text only; a null message or any other text
		// skips the listener.
		if(consoleMessage.message() != null && consoleMessage.message().contains("Uncaught ReferenceError")) {
			if((uncaughtReferenceErrorListener != null)) {
				uncaughtReferenceErrorListener.onError(consoleMessage.message());
			}
		}
		
		
		// The default handling supplies the return value whether or not the listener fired.
		return super.onConsoleMessage(consoleMessage);
	}
	
	/**
	 * JS API 'alert' 오버라이딩으로 다이어로그 커스터마이징한 메소드를 실행하도록 합니다.
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		try {
			// Stored before the dialog is shown so that its buttons can find it; if showing
			// throws, the default WebView handling is used for the same result.
			pendingJsResult = result;
			showAlert(view.getContext(), message);
		} catch (Exception e) {
			return super.onJsAlert(view, url, message, result);
		}
		// Returning true tells WebView that the app answers the result itself through the dialog.
		return true;
	}

	/**
	 * JS API 'confirm' 오버라이딩으로 다이어로그 커스터마이징한 메소드를 실행하도록 합니다.
	 */
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		try {
			pendingJsResult = result;
			showConfirm(view.getContext(), message);
		} catch (Exception e) {
			return super.onJsConfirm(view, url, message, result);
		}
		return true;
	}

	/**
	 * 타이틀을 페이지에 따라 가져오도록 합니다.
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Runs after the base call and forwards each received page title to the activity, together
		// with the view it came from.
		activity.setTitleText(view, title);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
		WebChromeClient.FileChooserParams fileChooserParams) {
		// 5.0이상일 경우에만 호출 됩니다.
		activity.executeFileChooser(filePathCallback, fileChooserParams, activity.getFileChooserType());
		// Returning true tells WebView that filePathCallback will be answered elsewhere; it is
		// handed to executeFileChooser with the activity's chooser type.
		return true;
	}
	
	/**
	 * Replaces any earlier listener; passing null stops ReferenceError reporting.
	 */
	public void setOnUncaughtReferenceError(UncaughtErrorListener listener) {
		uncaughtReferenceErrorListener = listener;
	}
}

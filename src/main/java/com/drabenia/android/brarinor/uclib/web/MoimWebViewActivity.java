package com.drabenia.android.brarinor.uclib.web;

import Uxpp.UC.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.br;
import android.support.v4.app.bw;
import android.support.v4.app.cw;
import android.support.v4.app.db;
import android.support.v4.app.dd;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.util.UrlUtil;
import com.drabenia.android.brarinor.uc3.noti.MoimInviteNotifier;
import com.drabenia.android.brarinor.uc3.noti.NotificationIcons;
import app.tree.TreeNotifier;
import com.drabenia.android.brarinor.uclib.service.data.AccountInfo;
import com.drabenia.android.brarinor.uclib.service.data.PreferenceUtil;
import app.util3.AndroidUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class MoimWebViewActivity extends WebViewActivity implements WebViewEventListener{

	/**
	 * Holds the instance that is resumed now. It is set in onResume and cleared in onPause, onStop
	 * and onDestroy, but only when it still points at the same instance.
	 */
	private static MoimWebViewActivity currentActivity = null;
	
	String treeId = null;
	
	String moimId = null;
	
	
	/**
	 * Set on each page start; it is false only when the page URL has noti=N.
	 */
	private boolean notiEnabled = false;
	
	/**
	 * Returns true unless both IDs are given and match the resumed activity's page, in which case
	 * it returns that page's notiEnabled. Example: on a page with tree_id=7&moim_id=3&noti=N,
	 * ("7","3") gives false and ("7","4") gives true.
	 */
	public static boolean isNotiAllowed(String treeId, String moimId){
		if(treeId == null || moimId == null)	return true;
		if(currentActivity == null || currentActivity.treeId == null || currentActivity.moimId == null)	return true;
		if(currentActivity.treeId.equals(treeId) && currentActivity.moimId.equals(moimId))	return currentActivity.notiEnabled;
		return true;
	}
	
	private TextView leftButton;
	private TextView rightButton;
	private View.OnClickListener backClickListener;
	private View.OnClickListener closeClickListener;
	private View.OnClickListener cancelClickListener;
	private View.OnClickListener doneClickListener;
	private View.OnClickListener refreshClickListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(utilbar != null) utilbar.setVisibility(View.GONE);
		// The standard utility bar is hidden, and a tree-specific title layout is inflated into
		// stub_title in its place.
		setTitleLayoutBackground(android.support.v4.b.a_2.b(mContext, R.color.tree_moim_title_bg));
		
		ViewStub stub = (ViewStub) findViewById(R.id.stub_title);
		stub.setLayoutResource(R.layout.tree_webview_title);
		View view = stub.inflate();
		
		leftButton = (TextView) view.findViewById(R.id.text_btn_left);
		rightButton = (TextView) view.findViewById(R.id.text_btn_right);
		
        // These listeners are built once, then swapped onto leftButton and rightButton by
        // onPrepareMenu and onAddMenu as the page requests.
        backClickListener = new DomainDialogCancelListener(this);
        closeClickListener = new CloseClickListener(this);
        cancelClickListener = new InputTextWatcher(this);
        doneClickListener = new DoneClickListener(this);
        refreshClickListener = new RefreshClickListener(this);
	
		setOnWebViewEventListener(this);
		addUrlFilter("mobileapp://ellavio/");
		addUrlFilter("mobileapp://ellavio/download/");
		addUrlFilter("mobileapp://ellavio/file_choose/");
		
		setOnUncaughtReferenceError(new DomainSelectListener(this));
		
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_WTME");
		iFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
		
		// Registered with androidx.localbroadcastmanager.content.LocalBroadcastManager, so onDestroy must unregister it through the same
		// manager.
		treeReceiver = new TreeReceiver(this, (byte) 0);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(treeReceiver, iFilter);
	}
	
	@Override
	public void onResume() {
		// Registered before super.onResume, and any notifications for the page's group are cleared
		// on each return to the screen.
		currentActivity = this;
		cancelTreeNotifications();
		super.onResume();
	}
	
	@Override
	public void onStop() {
		// The identity check keeps an older instance that stops later from clearing a newer one
		// that is already resumed.
		if(currentActivity == this)	currentActivity = null;
		super.onStop();
	}
	
	@Override
	public void onPause() {
		if(currentActivity == this)	currentActivity = null;
		super.onPause();
	}
	
	
	@Override
	public void onDestroy() {
		if(currentActivity == this)	currentActivity = null;
		// Each receiver is unregistered the same way it was registered: downloadReceiver on the
		// activity, and treeReceiver on the local manager. Each is unregistered only if it was
		// created.
		if(downloadReceiver != null)	unregisterReceiver(downloadReceiver);
		if(treeReceiver != null)	androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(treeReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back is passed to the page's mobileapp_back() script instead of finishing. The
		// Activity's own back runs only through callSuperOnBackPressed.
		mWebView.loadUrl("javascript:mobileapp_back();");
	}
	
	@Override
	public void onPageStarted(Uri url) {
		// Opaque URIs such as mailto: have no query part, and getQueryParameter throws on them, so
		// such pages leave the stored IDs unchanged.
		if(url.isOpaque())	return;
		treeId = url.getQueryParameter("tree_id");
		moimId = url.getQueryParameter("moim_id");
		String paramNoti = url.getQueryParameter("noti");
		// The comparison is case-sensitive: noti=N turns alerts off, while noti=n or no noti
		// parameter leaves them on.
		notiEnabled =  !("N".equals(paramNoti));
		cancelTreeNotifications();
	}

	@Override
	public boolean onFilteredUrlLoading(String url, boolean bNewActivity) {
		if(url.startsWith("mobileapp://ellavio/close/")){
			finish();
			return true;
		}else if(url.startsWith("mobileapp://ellavio/download/")){
			// The rest of the URL after the prefix is URL-decoded before use; for example,
			// ".../download/a%20b.pdf" gives "a b.pdf".
			openExternalUrl(URLDecoder.decode(url.substring("mobileapp://ellavio/download/".length())));
			return true;
		}else if(url.startsWith("mobileapp://ellavio/file_choose/")){
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			// Request code 2 is the one that onActivityResult matches to deliver the chosen file.
			startActivityForResult(Intent.createChooser(i, "File Chooser"),2);
			return true;
		}
		
		return false;
	}

	@Override
	public void onPrepareMenu() {
		// Resets both buttons to defaults: a back icon on the left and a hidden right button.
		// onAddMenu then adds the page's buttons on top.
		leftButton.setText(null);
		leftButton.setCompoundDrawablesWithIntrinsicBounds(android.support.v4.b.a_2.a(mContext, R.drawable.add_top_back_btn),null,null,null);
		leftButton.setOnClickListener(backClickListener);
		leftButton.setContentDescription(getString(R.string.back));
		leftButton.setVisibility(View.VISIBLE);
		
		rightButton.setText(null);
		rightButton.setCompoundDrawables(null, null, null, null);
		rightButton.setContentDescription(null);
		rightButton.setVisibility(View.GONE);
	}

	@Override
	public void onAddMenu(String menuId) {
		// Menu IDs are matched without regard to case. Unknown IDs change nothing.
		if("close".equalsIgnoreCase(menuId))	{
			rightButton.setCompoundDrawablesWithIntrinsicBounds(android.support.v4.b.a_2.a(mContext, R.drawable.act_bt_close),null,null,null);
			rightButton.setOnClickListener(closeClickListener);
			rightButton.setContentDescription(getString(R.string.close));
			rightButton.setVisibility(View.VISIBLE);
		}else if("cancel".equalsIgnoreCase(menuId))	{
			leftButton.setText(R.string.cancel);
			leftButton.setContentDescription(getString(R.string.cancel));
			leftButton.setCompoundDrawables(null, null, null, null);
			leftButton.setOnClickListener(cancelClickListener);
			leftButton.setVisibility(View.VISIBLE);
		}else if("done".equalsIgnoreCase(menuId))	{
			rightButton.setText(R.string.ok);
			rightButton.setContentDescription(getString(R.string.ok));
			rightButton.setOnClickListener(doneClickListener);
			rightButton.setVisibility(View.VISIBLE);
		}else if("refresh".equalsIgnoreCase(menuId)){
			rightButton.setCompoundDrawablesWithIntrinsicBounds(android.support.v4.b.a_2.a(mContext, R.drawable.add_top_reload_btn),null,null,null);
			rightButton.setOnClickListener(refreshClickListener);
			rightButton.setContentDescription(getString(R.string.refresh));
			rightButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSetBackButton(String url) {
		
	}

	@Override
	protected void setWebViewDownloadListener() {
		mWebView.setDownloadListener(new WebDownloadListener(this));
	}
	
	/**
	 * Stays null unless registerDownloadReceiver runs on a device where the download manager is
	 * supported.
	 */
	DownloadReceiver downloadReceiver = null;
	
	private TreeReceiver treeReceiver = null;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// On cancel or no data, the page gets an empty call: "" formats to
		// javascript:mobileapp_file_choose_result();. A chosen URI is handed to FileChooseTask.
		if(requestCode == 2){
			Uri uri = null;
			if(data != null && resultCode == RESULT_OK)	uri = data.getData();
			if(uri == null){
				mWebView.loadUrl(String.format("javascript:mobileapp_file_choose_result(%1$s);", ""));
			}else{
				new FileChooseTask(this).execute(new Uri[]{uri});
			}
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	final void openExternalUrl(String linkUrl){
		
        String userNo = AccountInfo.getUserNo(mContext);
        
        // The target link is URL-encoded into the r_url parameter of the G233 bridge URL built for
        // the current user number.
        String u =
            UrlUtil.buildUrl("G233",null , userNo) + 
                    "&r_url=" + URLEncoder.encode(linkUrl);
        
        // With download manager support, the bridge URL and page title go to ExternalUrlTask.
        // Otherwise the URL is opened through ACTION_VIEW.
        if (AndroidUtil.isDownloadManagerSupported()) {
        	new ExternalUrlTask(this, (byte) 0).execute(new String[]{u,mWebView.getTitle()});
        }else{
        	Uri uri_url = Uri.parse(u); 
    		Intent i = new Intent(Intent.ACTION_VIEW); 
    		i.setData(uri_url); 
    		startActivity(i);
        }
	}
	
	
	private void cancelTreeNotifications(){
		// Both IDs must be non-empty, so a saved value of "" can never match.
		if(TextUtils.isEmpty(treeId) || TextUtils.isEmpty(moimId))	return;
		
		TreeNotifier messageNotifier = TreeNotifier.getInstance(mContext);
		// Each notifier has its own try block, so an error in the first one does not skip the
		// second.
		try{
			if(messageNotifier.notificationManager != null){
				PreferenceUtil.getInstance();
				String savedTreeId = PreferenceUtil.getString(messageNotifier.context, "notification_tree_treeid_key", "");
				PreferenceUtil.getInstance();
				String savedMoimId = PreferenceUtil.getString(messageNotifier.context, "notification_tree_moimid_key", "");
				// Null saved values become "" so the equals calls below cannot throw.
				if(savedTreeId == null)	savedTreeId = "";
				if(savedMoimId == null)	savedMoimId = "";
				if(savedTreeId.equals(treeId) && savedMoimId.equals(moimId) && messageNotifier.notificationManager != null){
					// Cancels notification ID 17 on the TreeNotifier's manager only if it was
					// saved for this same tree and group.
					messageNotifier.notificationManager.cancel(17);
				}
			}
		}catch(Exception e){
		}
		
		MoimInviteNotifier teamNotifier = MoimInviteNotifier.getInstance(mContext);
		try{
			PreferenceUtil.getInstance();
			String savedTreeId = PreferenceUtil.getString(teamNotifier.context, "notification_moim_invt_treeid_key", "");
			PreferenceUtil.getInstance();
			String savedMoimId = PreferenceUtil.getString(teamNotifier.context, "notification_moim_invt_moimid_key", "");
			if(savedTreeId == null)	savedTreeId = "";
			if(savedMoimId == null)	savedMoimId = "";
			if(savedTreeId.equals(treeId) && savedMoimId.equals(moimId) && teamNotifier.notificationManager != null){
				// Likewise cancels ID 16 on the MoimInviteNotifier's manager when its saved tree
				// and group IDs match.
				teamNotifier.notificationManager.cancel(16);
			}
		}catch(Exception e){
		}
		
	}
	
	// bypasses the JavaScript back handler of onBackPressed()
	static void callSuperOnBackPressed(MoimWebViewActivity activity){
		activity.superOnBackPressed();
	}
	
	static void registerDownloadReceiver(MoimWebViewActivity activity){
		// Registers for DOWNLOAD_COMPLETE only where the download manager is supported; onDestroy
		// unregisters it if it was set.
		if(AndroidUtil.isDownloadManagerSupported()){
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
			activity.downloadReceiver = new DownloadReceiver(activity, (byte) 0);
			activity.registerReceiver(activity.downloadReceiver, filter);
		}
	}
	
	static String getFileName(MoimWebViewActivity activity, Uri uri){
		String fileName = null;
		String scheme = uri.getScheme();
		if(scheme.equals("file")){
			fileName = uri.getLastPathSegment();
		}else if(scheme.equals("content")){
			String[] projection = {"_display_name"};
			Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
			// The cursor is closed in both branches. An empty result leaves fileName null.
			if(cursor != null && cursor.getCount() != 0){
				int columnIndex = cursor.getColumnIndexOrThrow("_display_name");
				cursor.moveToFirst();
				fileName = cursor.getString(columnIndex);
				cursor.close();
			}else if(cursor != null){
				cursor.close();
			}
		}
		return fileName;
	}
	
	static void showDownloadNotification(MoimWebViewActivity activity, String title, String text){
		// Tapping the notification opens the system downloads list; FLAG_UPDATE_CURRENT updates
		// the extras of an existing PendingIntent with request code 0.
		Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
		bw builder = new bw(activity).a(title).b(text).c(text).a(true).a(NotificationIcons.get(2, true));
		builder.d = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		cw manager = cw.a(activity);
		Notification notification = builder.b();
		Bundle extras = br.a(notification);
		// The path used for posting depends on whether the built notification's extras set
		// android.support.useSideChannel.
		if(extras != null && extras.getBoolean("android.support.useSideChannel")){
			db task = new db(manager.a.getPackageName(), notification);
			synchronized (cw.c) {
				if(cw.d == null)	cw.d = new dd(manager.a.getApplicationContext());
			}
			cw.d.a.obtainMessage(0, task).sendToTarget();
			cw.e.a(manager.b);
		}else{
			cw.e.a(manager.b, notification);
		}
	}
	
	/**
	 * Gives the static helper access to the base back behavior that onBackPressed overrides.
	 */
	private void superOnBackPressed(){
		super.onBackPressed();
	}
	
}

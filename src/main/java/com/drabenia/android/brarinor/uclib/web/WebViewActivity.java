/*
 * Shows a web page in a full-screen WebView, started with a URL, title and optional parameters
 * from the launching Intent's extras. onCreate builds the views and configures the WebView, then
 * loads the URL by GET or POST. Page events reported back through the public callbacks (page
 * started, finished, error, URL filtering, file chooser, payment pages) are forwarded to an
 * optional WebViewListener, which decides menus, back-button labels and whether a URL is
 * intercepted. That listener must be installed with setOnWebViewEventListener before addUrlFilter
 * has any effect. A drawer on the end edge can show a caller-supplied menu view, and onDestroy
 * tears down the WebView and deletes WebView cache files.
 */
package com.drabenia.android.brarinor.uclib.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.GravityCompat;

import app.log.AppLogger;
import app.log.DebugUtils;
import app.log.LogConfig;

import com.drabenia.android.brarinor.R;
import app.util.AppConstants;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;
import com.drabenia.android.brarinor.uclib.web.webview.CustomWebView;
import com.drabenia.android.brarinor.uclib.web.webview.WebChromeClientExtend;
import com.drabenia.android.brarinor.uclib.web.webview.WebViewClientExtend;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.buddy.profile.DeferredActionRunnable;

import app.contact2.ViewClickHandler;


import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

import app.web.ActivityResultHandler;
import app.web.DownloadStartListener;
import app.web.WebData;
import app.web.WebViewClickListener;
import app.web.WebViewListener;

import app.web.UserAgentUtil;

import app.util3.AndroidUtil;
import app.util3.CompatUtils;

public class WebViewActivity extends PasswordLockActivity{
	
	/**
	 * Intent extra keys read in onCreate; WEBVIEW_METHOD_POST is a boolean extra that selects
	 * postUrl over a GET load.
	 */
	public static final String WEBVIEW_URL = "URL"; 
	public static final String WEBVIEW_TITLE = "TITLE"; 
	public static final String WEBVIEW_PARAM = "PARAM"; 
	public static final String WEBVIEW_METHOD_POST = "POST"; 
	public static final String WEBVIEW_SUB_PAGE = "webview_new_activity";
	public static final String WEBVIEW_MENU_BACK = "BACK";
	public static final String WEBVIEW_MENU_CLOSE = "CLOSE";
	public static final String WEBVIEW_MENU_CANCEL = "CANCEL";
	public static final String WEBVIEW_MENU_CLEARHISTORYBACKONCE = "clearhistorybackonce";
	/**
	 * URL fragment marker; onPageFinishedUrlFilter checks for the same literal and, when a
	 * finished URL contains it, reports that URL as a filtered load with the user-click flag set
	 * to true.
	 */
	public static final String WEB_CLOSE = "#dest=brarinor&act=close";
	public static final String WEBVIEW_TREE_ID = "tree_id";
	public static final String WEBVIEW_MOIM_ID = "moim_id";
	
	public WebData webData = null;
	public Handler handler;
	/**
	 * Last URL passed to loadUrlDelayed; it stays public so the deferred task scheduled there can
	 * reach it after the delay.
	 */
	public String pendingUrl = "";
	public LinearLayout errorLayout = null;
	/**
	 * Title taken from the launch extras; while it is non-empty, setTitleText never replaces the
	 * title with the page's own title.
	 */
	public String customTitle = null;
	public TitleLayout titleLayout = null;
	public RelativeLayout overlayLayout = null;
	public DrawerLayout drawerLayout;
	public LinearLayoutCompat moreMenuView = null;
	public ProgressBar mProgressBar = null;
	public CustomWebView webView = null;
	public WebViewClientExtend webViewClient;
	public WebChromeClientExtend webChromeClient;
	public DeferredActionRunnable pageLoadTimeoutTask;
	public final String fileChooserType = "*/*";
	/**
	 * Registered in a field initializer because AndroidX requires registerForActivityResult to be
	 * called before the activity reaches the started state; the handler receives this activity so
	 * it can reach filePathCallback.
	 */
	public final ActivityResultLauncher fileChooserLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultHandler(this));
	public ValueCallback filePathCallback;

	
	public WebViewListener mOnWebViewEventListener = null;
	/**
	 * Stays null until setOnWebViewEventListener runs, and each call to that method replaces it
	 * with a new empty list.
	 */
	public ArrayList urlFilters = null;
	
	/**
	 * Does nothing before a listener is installed, and filters added before a later
	 * setOnWebViewEventListener call are discarded when that call resets the list.
	 */
	public final void addUrlFilter(String filter)
    {
        if(urlFilters != null)
        	urlFilters.add(filter);
    }

	@TargetApi(21)
    public void executeFileChooser(ValueCallback<Uri[]> valuecallback, WebChromeClient.FileChooserParams filechooserparams, String s)
    {
        setLockTempPass();
        filePathCallback = valuecallback;
        Intent intent = filechooserparams.createIntent();
        intent.setType(s);
        fileChooserLauncher.launch(intent);
    }

    /**
     * Acts only on two payment page names taken from the last path segment of s; any other URL, or
     * one without a path, is ignored.
     */
    public void executePay(WebView webview, String s)
    {
        String s1 = Uri.parse(s).getLastPathSegment();
        if(s1 != null)
        {
            if(s1.equals("pp_ax_hub.jsp"))
            {
                if(LogConfig.LOG_ENABLE)
                    AppLogger.d("[MISP Pay] inject__javascript");
                // Hooks the payment forms so their data is handed to the FORMOUT JavaScript interface
                StringBuffer stringbuffer = new StringBuffer();
                stringbuffer.append("javascript:(function() { ");
                stringbuffer.append("function parseForm(event) {    var form = this;    if (this.tagName.toLowerCase() != 'form')        form = this.form;    var data = '';    if (!form.method)  form.method = 'get';    data += 'method=' + form.method;    data += '&action=' + form.action;    var inputs = document.forms[0].getElementsByTagName('input');    for (var i = 0; i < inputs.length; i++) {         var field = inputs[i];         if (field.type != 'submit' && field.type != 'reset' && field.type != 'button')             data += '&' + field.name + '=' + field.value;    }    window.FORMOUT.processFormData(data);");
                stringbuffer.append("}");
                stringbuffer.append("for (var form_idx = 0; form_idx < document.forms.length; ++form_idx)    document.forms[form_idx].addEventListener('submit', parseForm, false);");
                stringbuffer.append("var inputs = document.getElementsByTagName('input');");
                stringbuffer.append("for (var i = 0; i < inputs.length; i++) {    if (inputs[i].getAttribute('type') == 'button')        inputs[i].addEventListener('click', parseForm, false);} ");
                stringbuffer.append("} )()");
                webview.loadUrl(stringbuffer.toString());
            } else
            if(s1.equals("result.jsp"))
            {
                if(LogConfig.LOG_ENABLE)
                    AppLogger.d("[MISP Pay] call__javascript_function(getResData)");
                webview.loadUrl("javascript:getResData();");
            }
        }
    }

    /**
     * Returns an empty string if reading the title view throws, so callers never receive null from
     * this method.
     */
    public String getDisplayTitle()
    {
        String s = "";
        try
        {
            s = titleLayout.getTitleTextView().getText().toString();
        }
        catch(Exception exception)
        {
            if(LogConfig.LOG_ENABLE)
                AppLogger.e(exception.getMessage());
        }
        return s;
    }

    public String getFileChooserType()
    {
        return fileChooserType;
    }

    /**
     * The listener's onPageError is skipped when the error code is -10; for every other code it
     * fires. In both cases the failing URL s1 is given a single CLOSE menu entry so the user can
     * leave the page.
     */
    public void handleError(int i, String s, String s1)
    {
        if(i != -10 && mOnWebViewEventListener != null)
        	mOnWebViewEventListener.onPageError();
        try
        {
            if(mOnWebViewEventListener != null)
            	mOnWebViewEventListener.onAddMenu(s1, new String[] {
            		"CLOSE"
            	});
            return;
        }
        catch(Exception exception)
        {
            if(LogConfig.LOG_ENABLE)
                AppLogger.e(exception);
        }
    }

    /**
     * Returns false when either the drawer or the menu view is missing, rather than asking the
     * drawer.
     */
    public boolean isMoreMenuViewOpen()
    {
        boolean flag = false;
        if(drawerLayout != null)
        {
            if(moreMenuView == null)
                flag = false;
            else
                flag = drawerLayout.isDrawerOpen(moreMenuView);
        }
        return flag;
    }

    /**
     * Delegates the decision to the listener; with no listener or an empty URL it returns false.
     */
    public boolean loadNewPage(String s, boolean flag)
    {
        if(mOnWebViewEventListener != null)        
        	if(!TextUtils.isEmpty(s))
        		return mOnWebViewEventListener.onNewPageLoading(s, flag);
        return false;
    }

    /**
     * Compares s against each registered prefix in insertion order. The first prefix that s starts
     * with decides the result through the listener's onFilteredUrlLoading; if no prefix matches,
     * or no listener is installed, it returns false.
     */
    public boolean loadUrlFiletered(String s, boolean flag)
    {
        boolean flag1;
        
        
        flag1 = false;
        if(mOnWebViewEventListener != null)
        {
            String s1;
            for(Iterator iterator = urlFilters.iterator(); iterator.hasNext();)
            {
                s1 = (String)iterator.next();
                if(!s.startsWith(s1))
                    continue;
                
                if(LogConfig.LOG_ENABLE)
                    AppLogger.i(AppConstants.TAG, "[WebView] loadUrlFiletered prefix= " + s1, ", isUserClick=", flag);
                if(!TextUtils.isEmpty(s)){
                	return mOnWebViewEventListener.onFilteredUrlLoading(s, flag);
                }else{
                	flag1 = false;
                }
            }

        }
        
        return flag1;
    }

    /**
     * Walks back through the WebView's page history first and finishes the activity only when
     * there is no earlier page.
     */
    @Override
    public void onBackPressed()
    {
        if(webView != null && webView.canGoBack())
        {
            webView.goBack();
        } else
        {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Bound to the main looper so the delayed load task posted by loadUrlDelayed runs on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());
        pageLoadTimeoutTask = new DeferredActionRunnable(this, 2);
        setContentView(R.layout.activity_web_view);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(1);
        drawerLayout.setDrawerShadow(R.drawable.drawer_web_shadow, GravityCompat.END);
        moreMenuView = (LinearLayoutCompat)findViewById(R.id.more_menu);
        ViewGroup.LayoutParams layoutparams = moreMenuView.getLayoutParams();
        int i;
        // The drawer is 18/20 of the shorter-looking dimension chosen by orientation, using
        // integer division first: for a width of 1080, 1080 / 20 = 54 and 54 * 18 = 972 pixels.
        if(getResources().getConfiguration().orientation == 2)
            i = AndroidUtil.getDisplayHeight(mContext) / 20;
        else
            i = AndroidUtil.getDisplayWidth(mContext) / 20;
        layoutparams.width = i * 18;
        moreMenuView.setLayoutParams(layoutparams);
        titleLayout = (TitleLayout)findViewById(R.id.title_layout);
        titleLayout.setNavigateButton(1, null, null, null);
        overlayLayout = (RelativeLayout)findViewById(R.id.overlay);
        hideOverlayLayout();
        // Only the back button gets a click handler; the more and share buttons are hidden on this
        // screen.
        View view = (ImageButton)findViewById(R.id.navi_back);
        if(view != null)
            view.setOnClickListener(new WebViewClickListener(this));
        view = (ImageButton)findViewById(R.id.navi_more);
        if(view != null)
            view.setVisibility(View.GONE);
        view = (ImageButton)findViewById(R.id.navi_more_share);
        if(view != null)
            view.setVisibility(View.GONE);
        mProgressBar = (ProgressBar)findViewById(R.id.progressWebView);
        // The third argument is false only when this activity is a VoteWebViewActivity, so that
        // subclass gets different client behaviour from the same setup code.
        webViewClient = new WebViewClientExtend(this, mProgressBar, !(this instanceof VoteWebViewActivity));
        webChromeClient = new WebChromeClientExtend(this);
        webView = (CustomWebView)findViewById(R.id.webView);
        webView.setVerticalScrollbarOverlay(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        if(LogConfig.LOG_ENABLE)
            DebugUtils.enableRemoteWebViewDebugging(webView);
        WebSettings websettings = webView.getSettings();
        websettings.setDefaultTextEncodingName("utf-8");
        websettings.setSavePassword(false);
        websettings.setJavaScriptEnabled(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        websettings.setDomStorageEnabled(true);
        websettings.setTextZoom(100);
        // Keeps the platform's default user agent and appends ";" plus the app's custom token, so
        // pages can detect the app while still seeing the standard browser string.
        websettings.setUserAgentString((new StringBuilder(String.valueOf(websettings.getUserAgentString()))).append(";").append(UserAgentUtil.CUSTOM_USER_AGENT).toString());
        try
        {
            websettings.setUseWideViewPort(true);
        }
        catch(Exception exception)
        {
            if(LogConfig.LOG_ENABLE)
                AppLogger.e("WebViewActivity", exception);
        }
        setDownloadHandler(mContext, webView);
        errorLayout = (LinearLayout)findViewById(R.id.error_layout);
        ((ImageView)findViewById(R.id.img_retry)).setOnClickListener(new ViewClickHandler(this, 5));
        // A null bundle means a fresh start, so the page comes from the Intent extras; on
        // recreation only webData is read back here, and the page itself is restored from WebView
        // state in onRestoreInstanceState.
        if(bundle == null)
        {
            Bundle extras = getIntent().getExtras();
            if(extras != null)
            {
                String title = extras.getString(WEBVIEW_TITLE);
                String url = extras.getString(WEBVIEW_URL);
                String param = extras.getString(WEBVIEW_PARAM);
                boolean isPost = extras.getBoolean(WEBVIEW_METHOD_POST, false);
                webData = new WebData(url, title, param, isPost);
                customTitle = title;
                titleLayout.setTitle(0, title, null);
                // POST sends param as the request body via postUrl, using the platform default
                // charset, and is skipped when the URL is empty. GET appends it as a query string,
                // for example "a.jsp" and "x=1" become "a.jsp?x=1", and goes through the deferred
                // load.
                if(isPost && param != null)
                {
                    byte abyte0[] = param.getBytes();
                    try
                    {
                        if(LogConfig.LOG_ENABLE)
                        {
                            boolean hasUrl;
                            String prefix;
                            String postData;
                            if(url != null && url.length() > 0)
                                hasUrl = true;
                            else
                                hasUrl = false;
                            if(hasUrl)
                            {
                                prefix = "[PostData] ";
                                postData = new String(abyte0);
                                AppLogger.d((new StringBuilder(prefix)).append(postData).toString());
                            }
                        }
                    }
                    catch(Exception exception1)
                    {
                        if(LogConfig.LOG_ENABLE)
                            AppLogger.e(exception1);
                    }
                    if(url != null && url.length() > 0 && webView != null)
                        webView.postUrl(url, abyte0);
                } else
                if(param != null)
                    loadUrlDelayed((new StringBuilder(String.valueOf(url))).append("?").append(param).toString());
                else
                    loadUrlDelayed(url);
            }
        }
        else
        {
            webData = CompatUtils.INSTANCE.getSerializableCompat(bundle, "WebData", WebData.class);
        }
    }

    @Override
    public void onDestroy()
    {
        // The pending delayed load is removed before the WebView is destroyed so the task cannot
        // run against a destroyed view.
        webChromeClient.cancelJsAlert();
        handler.removeCallbacks(pageLoadTimeoutTask);
        if(webView != null)
        {
            try
            {
                webView.stopLoading();
                webView.clearCache(true);
                webView.destroy();
            }
            catch(Exception exception)
            {
                if(LogConfig.LOG_ENABLE)
                    AppLogger.e(exception);
            }            
        }
        // Runs after the WebView is destroyed; it deletes cache files on disk, and its own
        // clearCache call is wrapped in a try so a failure there is only logged.
        clearWebViewCache();
        super.onDestroy();
    }

    /**
     * Notifies the listener of every non-empty finished URL, handles the close marker, then
     * refreshes the title from the page title; nothing happens without a listener.
     */
    public void onPageFinishedUrlFilter(String s)
    {
        if(mOnWebViewEventListener != null)
        {
        	if(!TextUtils.isEmpty(s))
            {
                Uri uri = Uri.parse(s);
                mOnWebViewEventListener.onPageFinished(uri);
                if(s.contains("#dest=brarinor&act=close"))
                	mOnWebViewEventListener.onFilteredUrlLoading(s, true);
                try
                {
                    setTitleText(webView, webView.getTitle());
                }
                catch(Exception exception)
                {
                    if(LogConfig.LOG_ENABLE)
                        AppLogger.e(exception);
                }
            }
        }
    }

    /**
     * Reads menu instructions from the page URL's query string. The back label is reset to null
     * first so a previous page's label does not carry over. menu_right takes precedence over menu;
     * the chosen value is URL-decoded and split on "|", so menu_right=BACK%7CCLOSE gives the
     * entries BACK and CLOSE.
     */
    public void onPageStartedUrlFilter(String url)
    {
        if(mOnWebViewEventListener != null)
        {
        	Uri uri = Uri.parse(url);	
        	mOnWebViewEventListener.onPageStarted(uri);
        	mOnWebViewEventListener.onSetBackButton(null);
            Object queryValue = "";
            String menuRight = "";            
            // Android's Uri.getQueryParameter throws for opaque URIs such as "mailto:" links; when
            // that happens both values stay empty and no menu is prepared.
            try
            {
                queryValue = uri.getQueryParameter("menu");
                menuRight = uri.getQueryParameter("menu_right");
            }
            catch(Exception exception)
            {
                if(LogConfig.LOG_ENABLE)
                    AppLogger.e(exception);
            }            
            try
            {
                if(!TextUtils.isEmpty(((String) (queryValue))) || !TextUtils.isEmpty(menuRight))
                	mOnWebViewEventListener.onPrepareMenu();
                String as[];
                if(!TextUtils.isEmpty(menuRight))
                {
                    as = URLDecoder.decode(menuRight, "UTF-8").split("\\|");                    
                    mOnWebViewEventListener.onAddMenu(url, as);
                } else
                if(!TextUtils.isEmpty(((CharSequence) (queryValue))))
                {
                    as = URLDecoder.decode(((String) (queryValue)), "UTF-8").split("\\|");
                    mOnWebViewEventListener.onAddMenu(url, as);
                }
            }
            catch(Exception exception1)
            {
                if(LogConfig.LOG_ENABLE)
                    AppLogger.e(exception1);
            }            
            try
            {
                // A back parameter that is absent or empty leaves the back label at the null set
                // above.
                queryValue = uri.getQueryParameter("back");
                if(queryValue != null){
                	if(((String) (queryValue)).length() > 0)
                		mOnWebViewEventListener.onSetBackButton(((String) (queryValue)));
                }
            }
            catch(Exception exception2)
            {
                if(LogConfig.LOG_ENABLE)
                    AppLogger.e(exception2);
            }
        }            
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle)
    {
        super.onRestoreInstanceState(bundle);
        webView.restoreState(bundle);
    }

    /**
     * Saves the WebView's history together with webData under the "WebData" key that onCreate
     * reads back on recreation.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        webView.saveState(bundle);
        bundle.putSerializable("WebData", webData);
    }

    /**
     * Deletes the files inside any cache subdirectory whose path contains "webviewCache", one
     * level deep. File.delete removes only files and empty directories, so non-empty nested
     * directories remain.
     */
    public final void clearWebViewCache()
    {
    	File cacheDir;
    	if(webView != null)
        {
            try
            {
                webView.clearCache(true);
            }
            catch(Exception exception) { 
            	if(LogConfig.LOG_ENABLE)
                    AppLogger.e(exception);
            }  
        }
        cacheDir = getCacheDir();
        if(cacheDir != null && cacheDir.isDirectory())
        {
            try
            {
                File afile[] = cacheDir.listFiles();
            	if(afile != null && afile.length > 0)
                {
                    int i = 0;
                    while(i < afile.length)
                    {
                        if(afile[i].toString().contains("webviewCache"))
                        {
                            File afile1[] = afile[i].listFiles();
                            if(afile1 != null)
                            {
                                int j = 0;
                                while(j < afile1.length)
                                {
                                    boolean flag = LogConfig.LOG_ENABLE;
                                    if(flag)
                                    {
                                        java.util.Locale locale = java.util.Locale.getDefault();
                                        String s = "Cache Deleted: %s";
                                        Object aobj[] = new Object[1];
                                        aobj[0] = afile1[j].getName();
                                        String s1 = String.format(locale, s, aobj);
                                        AppLogger.d("ClearWebViewCache", s1);
                                    }
                                    afile1[j].delete();
                                    j++;
                                }
                            }
                        }
                        i++;
                    }
                }
            }
            catch(Exception exception1)
            {
                if(LogConfig.LOG_ENABLE)
                    AppLogger.e(exception1);
            }                        
        }        
    }

    /**
     * The activity finishes even if hiding the keyboard throws.
     */
    public final void hideKeyboardAndFinish()
    {
        try
        {
            AndroidUtil.hideKeyboard((Activity)mContext);
        }
        catch(Exception exception)
        {
            if(LogConfig.LOG_ENABLE)
                AppLogger.e(exception);
        }
        finish();
    }

    public final void hideOverlayLayout()
    {
        if(overlayLayout != null)
            overlayLayout.setVisibility(View.GONE);
    }

    // Stores the URL and (re)schedules the deferred load task
    public final void loadUrlDelayed(String s)
    {
        // Null or empty URLs are ignored entirely, leaving pendingUrl and any scheduled load
        // unchanged.
        if(s != null && s.length() > 0)
        {
            pendingUrl = s;
            if(webView != null)
            {
                // Removing the task before posting means several calls within 90 ms leave a single
                // pending run, which sees only the most recent pendingUrl.
                handler.removeCallbacks(pageLoadTimeoutTask);
                handler.postDelayed(pageLoadTimeoutTask, 90L);
            }
        }
    }

    /**
     * Besides storing the listener, this starts a new empty filter list, so filters must be added
     * after this call.
     */
    public void setOnWebViewEventListener(WebViewListener onWebViewEventListener)
    {
        mOnWebViewEventListener = onWebViewEventListener;
        urlFilters = new ArrayList();
    }

    /**
     * Runs only when no custom title was supplied. When online, the page title is used unless it
     * is empty or equals the page URL, and in those cases the default title string is used. When
     * offline, the current title is kept if it has text, otherwise the default is shown.
     */
    public void setTitleText(WebView webview, String s)
    {
        try
        {
            if(TextUtils.isEmpty(customTitle))
            {
                boolean flag = isNetworkConnected();
                if(flag)
                {
                    String s1;
                    try
                    {
                        if(TextUtils.isEmpty(s))
                        {
                            s1 = mContext.getString(R.string.webview_default_title);
                        } else
                        {
                            boolean flag1 = s.equals(webview.getUrl());
                            if(flag1)
                                s1 = mContext.getString(R.string.webview_default_title);
                            else
                                s1 = s;
                        }
                        titleLayout.setTitle(0, s1, null);
                    }
                    catch(Exception exception)
                    {
                        if(LogConfig.LOG_ENABLE)
                            AppLogger.e(exception);
                    }                    
                } else
                {
                    String s1;
                    if(!TextUtils.isEmpty(titleLayout.getTitleText()))
                        s1 = titleLayout.getTitleText();
                    else
                        s1 = mContext.getString(R.string.webview_default_title);
                    titleLayout.setTitle(0, s1, null);
                }                
            }
        }
        catch(Exception exception1)
        {
        	if(LogConfig.LOG_ENABLE)
                AppLogger.e(exception1);
        }
    }

    public void showErrorLayout(boolean flag)
    {
        if(flag)
        {
            if(errorLayout != null)
                errorLayout.setVisibility(View.VISIBLE);
        } else
        if(errorLayout != null)
        	errorLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces any previous menu content with view, filling the drawer, and installs the caller's
     * drawer listener before opening it; with no drawer or menu view it does nothing.
     */
    public void showMoreMenuView(View view, DrawerLayout.DrawerListener drawerlistener)
    {
        if(drawerLayout != null && moreMenuView != null)
        {
            moreMenuView.removeAllViews();
            moreMenuView.addView(view, new LinearLayout.LayoutParams(-1, -1));
            drawerLayout.setDrawerListener(drawerlistener);
            drawerLayout.openDrawer(moreMenuView);
        }
    }

	/**
	 * Downloads started from the page are handed to a DownloadStartListener built with the given
	 * context rather than being handled by the WebView.
	 */
	public void setDownloadHandler(Context c, WebView webView)
    {
        webView.setDownloadListener(new DownloadStartListener(c));
    }
}

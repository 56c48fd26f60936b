/*
 * Shows a gift-sending web page in a WebView and carries card payment between that page, outside
 * payment apps and this activity. onCreate adds three JavaScript bridges, reads the recipients and
 * posts the form built by gotoHome. intent: URLs go through onFilteredUrlLoading to
 * url_scheme_intent. A launch request from the page sets m_nStat to PROGRESS_STAT_IN. On return,
 * onRestart reads the result URI that MIspResultReceiveActivity stored on the application, passes
 * it to checkFrom or checkFromHanaSk, then clears it.
 */
package com.drabenia.android.brarinor.uc3.giftbox;

import Uxpp.UC.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.lib.log.DebugLog;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.uc.BrariNorUCApplication;
import app.bridge.BridgeUrls;
import app.buddy3.BuddyManager;
import app.config.ApiConfig;
import app.dialog2.DialogHelper;
import app.prefs.LoginUtils;
import app.util.AppConstants;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import androidx.appcompat.app.AlertDialog;

public class GifticonWebViewActivity extends GiftWebViewActivity {

	/**
	 * Values of m_nStat: nothing launched, waiting for the outside payment app to come back, and
	 * result handled.
	 */
	public static final int PROGRESS_STAT_NOT_START = 1;
	public static final int PROGRESS_STAT_IN = 2;	
	public static final int PROGRESS_DONE = 3;

	/**
	 * Elements are cast to BaseBuddy in gotoHome; null when the "Buddy" extra is absent, which
	 * gotoHome counts as zero recipients.
	 */
	private ArrayList mBuddyList = null;

	/**
	 * Bound to the looper of the thread that builds the activity, so bridge calls, which the
	 * WebView makes off the main thread, post their UI work here.
	 */
	final Handler handler = new Handler();

	protected int m_nStat = PROGRESS_STAT_NOT_START;	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
                
        mShowMenuCancel = true;
        
        // setKCPPay does nothing while mWebView is null, so this must follow super.onCreate; the
        // bridges are added before the first page is posted.
        setKCPPay();

		Bundle bundle = getIntent().getExtras();
		// Without extras there is neither ticket nor recipient list, so the activity closes before
		// loading anything.
		if (bundle == null) {
			Toast.makeText(this, getString(R.string.bad_access), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		mBuddyList = bundle.getParcelableArrayList("Buddy");
		
		// The "Ticket" extra becomes the session argument of the bridge parameters.
		gotoHome(bundle.getString("Ticket"));

		this.addUrlFilter("intent:");
    }
    
	/**
	 * Returns true only when it started an activity. False for non-intent URLs, parse errors, a
	 * resolved intent with no data, or no handler, which leaves the URL to the superclass.
	 */
	private boolean url_scheme_intent(String _url) {
		boolean bRet = false;
		DebugLog.write();
		
		if( _url.startsWith("intent") ) {
			Intent intent = null;
	        try {
	            intent = Intent.parseUri(_url, Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException e) {
				DebugLog.write();
				return false;
			}
	        
	          // No installed activity matches; if the intent names a package, a store search for
	          // it is opened instead.
	          if( getPackageManager().resolveActivity(intent, 0) == null ) {
	        	  String packagename = intent.getPackage();
	              if (packagename != null) 
	              {
	            	   Intent _intent = new Intent("android.intent.action.VIEW",Uri.parse("market://search?q=pname:" + packagename));
	            	   startActivity(_intent);
				   
					bRet = true;
                   return bRet;
              }
          }
	        
            if (intent.getDataString() == null)
                return bRet;

            Intent i = new Intent("android.intent.action.VIEW", Uri.parse(intent.getDataString()));

            try {                        
                startActivity(i);
				
				bRet = true;
            } catch (ActivityNotFoundException e) {   
				DebugLog.write();
            }  
		}
		
		return bRet;
	}

	@Override
	protected void onRestart()
	{
	    super.onRestart();
	    
		// Both checks below read m_uriResult, which the result-receiving activity set while this
		// one was stopped.
		BrariNorUCApplication application = (BrariNorUCApplication) getApplication();
		
		// 결제 진행 중이 아니고 결과 URI가 있으면 ISP 결과를 확인한다.
		if( m_nStat != PROGRESS_STAT_IN && application.m_uriResult != null )
		{
		    checkFromHanaSk();
		}
	
		// checkFrom returns without action when no result URI arrived, so m_nStat stays
		// PROGRESS_STAT_IN for a later restart.
		if( m_nStat == PROGRESS_STAT_IN )
		{
		    checkFrom();
		}
		
		// Cleared after either check so a later restart does not handle the same result again.
		application.m_uriResult = null;
	}
    
    @Override
	protected void gotoHome(String www_session)
	{
		// 타이틀 변경
		setTitle(getResources().getString(R.string.send_gift));
		
		int size = 0;
		Context context = this.mContext;
		// Each recipient name is the user's own name for their own ID, else the buddy's name, else
		// a BuddyManager lookup. Unknown buddies and null IDs are skipped with their separator.
		ArrayList buddys = mBuddyList;
		BrariNorUser mUserInfo = LoginUtils.getBrariNorUser(context);		
		
		// 버디가 몇명이 선물을 받는가?
		size = 0;
		if( buddys != null )
		{
			size = buddys.size();
		}

		StringBuilder buddy_info = new StringBuilder();
		String nickname = "";

		// Counts from 1 so that "i < size" leaves out the separator after the last entry, e.g. A,
		// B, C gives "A|B|C".
		for(int i=1; i <= size; i++)
		{
			String buddyAcctNo = ((BaseBuddy)buddys.get(i - 1)).getID(false);

			if (buddyAcctNo != null)
			{
				if (buddyAcctNo.equals(mUserInfo.mLoginID))
				{
					nickname = mUserInfo.mName;
					buddy_info.append(nickname);
				}
				else
				{
					nickname = ((BaseBuddy)buddys.get(i - 1)).getUserName();

					if( nickname == null )
					{
						Buddy buddy_cur = BuddyManager.getInstance(context).getBuddyByID(buddyAcctNo);
						if( buddy_cur != null )
						{
							nickname = buddy_cur.getUserName();
							buddy_info.append(nickname);
						}
						else
						// 선물 받을 버디가 등록되어 있지 않다면
						// 더이상 진행하지 않는다.
						continue;
					}
					else
					{
						buddy_info.append(nickname);
					}
				}

				if( i < size ) buddy_info.append("|");
			}
		}

		// A separator can still trail when the last recipients were skipped: A, B, unknown C gives
		// "A|B|", trimmed here to "A|B".
		if( buddy_info.length() > 0 && buddy_info.charAt(buddy_info.length() - 1) == '|' )
			buddy_info.setLength(buddy_info.length() - 1);

		String from = "";
		String send_params 
			= "";

		// 보내는 사람이름
		from = LoginUtils.getBrariNorUser(this).mName;
		
		String test_gift_url = "";
		
		// Name-value pairs are joined into one string and passed to the bridge parameter builder.
		test_gift_url
			= "lang_os=and.u3";
		
		test_gift_url += "&version=" + AndroidUtil.getAppVersion(context);
		test_gift_url += "&f=brarinor_uc2";
		
		test_gift_url += "&back=close";
		// This scheme and host are the only ones MIspResultReceiveActivity accepts, so the payment
		// app's return reaches it.
		test_gift_url += "&AppUrl=nateonuc://card_pay";
		
		// from
		test_gift_url += "&FROM=" + from;

		// buddy info.
		test_gift_url += "&TO=" + buddy_info;
			
		if( AppConstants.CONNECT_SERVER != 0 )
			test_gift_url += "&test=Y";
		send_params = BridgeUrls.getBridgeParam("H398", test_gift_url, www_session, null);
		
		String gift_url = BridgeUrls.getBridgeUrl(null, null, null, null);
		// getBytes uses the platform default charset to encode the body.
		postUrl(gift_url, send_params.getBytes());
	}

    @Override
	public boolean onFilteredUrlLoading(String url, boolean isBySchemeFilter)
	{
     	// A true result means an app was opened and the WebView must not load the URL.
     	if( url_scheme_intent(url) ) 
			return true;

		return super.onFilteredUrlLoading(url, isBySchemeFilter);
	}
	
    /**
     * Exposes three JavaScript names that the payment page calls into; the WebView applies them on
     * the next page load.
     */
    private void setKCPPay()
    {
        if ( mWebView == null )
            return;
        
		mWebView.addJavascriptInterface(new KCPPayBridge(this), "KCPPayApp");
		mWebView.addJavascriptInterface(new KCPPayPinInfoBridge(this), "KCPPayPinInfo");
		mWebView.addJavascriptInterface(new KCPPayPinReturn(this), "KCPPayPinRet");
    }

    // MISP결제에서 결제 관련하여 ISP에서 넘어온 값을 확인하여
    // 결제요청을 어디로 연결 할 지 정한다.
    private void checkFrom()
    {
        BrariNorUCApplication application =
			(BrariNorUCApplication) getApplication();
		String msg="";
		try
		{
			// approval_key holds the key with a four-character result code at its end, e.g.
			// "ABC1230000" gives code "0000" and key "ABC123"; at least five characters are
			// needed.
			Uri uri = application.m_uriResult;
			if( uri != null )
			{
	        	// Set before the value is checked, so a failed or cancelled payment also ends the
	        	// waiting state and the next result goes through checkFromHanaSk.
	        	m_nStat = PROGRESS_DONE;
		        String misp_result;
		        String approval_key;
		        String res_cd;
		        misp_result = uri.getQueryParameter("approval_key");
			    if( misp_result == null || misp_result.length() <= 4 )
			    {
			    	// 에러 팝업
				    showError(R.string.error_card_pay);
				    return;
			    }
		        res_cd = misp_result.substring(misp_result.length()-4);
		        DebugLog.write();
		        if( res_cd.equals("0000") )
		        {
		            approval_key = misp_result.substring(0, misp_result.length()-4);
		            DebugLog.write();
		            if( AppConstants.CONNECT_SERVER != 0 )
		            {
						// The test setups' payment gateway is their web server (ApiConfig); it answers unpaid.
						String testurl = ApiConfig.WEB_ADDRESS_TEST + "/app.do?ActionResult=app&approval_key="+approval_key;
						mWebView.loadUrl(testurl);
					}
		            else
		            {
		        		msg = "https://smpay.kcp.co.kr/app.do?ActionResult=app&approval_key="+approval_key;
						loadUrl(msg);		            
		            }
		        }
		        else if( res_cd.equals("3001"))
		        {
	                showError(R.string.cancel_card_pay);
		        }
		        else
		        {
	                showError(R.string.error_card_pay);
		        }
			}
        }
	    catch(Exception e) { 
	    }
    }

    // ISP 결과 코드가 0000이면 결과 페이지를 연다.
    private void checkFromHanaSk()
    {
        BrariNorUCApplication application =
			(BrariNorUCApplication) getApplication();

        String result_code = "";
        // Called only when m_uriResult is not null; a missing isp_res_cd counts as empty and ends
        // in the log-only branch.
        result_code = application.m_uriResult.getQueryParameter("isp_res_cd");
        if (result_code == null)
        	result_code = "";
        if ( result_code.equals("0000") ) 
		{
            DebugLog.write();
            // CONNECT_SERVER 0 selects the fixed payment host, any other value the test web
            // address.
            mWebView.loadUrl((AppConstants.CONNECT_SERVER == 0 ? "http://testpay.kcp.co.kr" : ApiConfig.WEB_ADDRESS_TEST) + "/lds/smart_phone_linux_jsp/sample/card/samrt_res.jsp?result=OK"
                            + "&a="
                            + Uri.encode(application.m_uriResult.getQueryParameter("a"))
                            );
        } 
		else 
		{
            DebugLog.write();
        }
    }
    
    /**
     * Page bridge that opens the ISP app, or its store page when the app is missing, and marks the
     * payment as under way.
     */
    class KCPPayBridge 
    {        
        final GifticonWebViewActivity activity;
        KCPPayBridge( GifticonWebViewActivity act ) {
            activity = act;
        }
        
        @JavascriptInterface
        public void launchMISP(final String flag) 
        {
            handler.post( new Runnable() 
            {
                
                public void run() {

                    String launchURL = flag;
                    // Any flag other than "Install" is taken as the URL to open, but only if the
                    // ISP package is found.
                    if( !flag.equals("Install"))
                    {
                        PackageManager pm = activity.getPackageManager();
                        List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                        boolean bCheck = true;
                        for(ApplicationInfo info : list)
                        {
                            // FLAG_SYSTEM has the value 1, so this skips system apps.
                            if( ( info.flags & ApplicationInfo.FLAG_SYSTEM ) == 1)
                                continue;

                            // IsInstalled
                            String pkg = info.packageName;
                            if(pkg.indexOf("kvp.jjy.MispAndroid") >= 0)
                            {
                                bCheck = false;

                                break;
                            }
                            else
                            {
                                // The loop breaks on the first match, so bCheck ends true only
                                // when no app matched, including an empty list.
                                bCheck = true;
                            }
                        }
                        
                        if( bCheck )
                        {
                            launchURL = "Install";
                        }
                    }
                    
                    if( launchURL.equals("Install") )
                    {
                        launchURL = "market://details?id=kvp.jjy.MispAndroid320";
                    }


                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(launchURL));

                    // Set before launching so that onRestart treats the return as a payment
                    // result; put back when nothing can open the intent.
                    m_nStat = PROGRESS_STAT_IN;
                    try {
                        activity.startActivity(intent);
                    } catch( ActivityNotFoundException e ) {
                    	m_nStat = PROGRESS_STAT_NOT_START;
                    	
                    	AlertDialog dialog =
            				DialogHelper.getAlertDialog( activity.mContext,
        	                			activity.mContext.getString(R.string.notice),
        	                			activity.mContext.getString(R.string.error_card_pay_isp_install) );
            			// Shows the dialog only while the activity is not finishing.
            			if( dialog != null && ((Activity)activity.mContext).isFinishing() == false ) {
    						dialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.mContext.getString(R.string.ok), (DialogInterface.OnClickListener) null);
    						dialog.show();
            			}
                    }
                }
            });  
        }           
    }
    
    /**
     * Page bridge that opens the given URL when the PIN payment app is installed, an empty version
     * name meaning it is not.
     */
    class KCPPayPinInfoBridge
    {
        final GifticonWebViewActivity activity;
        KCPPayPinInfoBridge( GifticonWebViewActivity act ) {
            activity = act;
        }
        
        @JavascriptInterface
        public void getPaypinInfo(final String url) 
        {
            handler.post( new Runnable() 
            {
                
                public void run() {
                    DebugLog.write();

                    // PayPin AP이 설치되어 있지 않다면...
                    if( TextUtils.isEmpty(AndroidUtil.getAppVersionName(activity.mContext, "com.skp.android.paypin")) ) {
                        paypinConfim();
                    }
                    else {
                        AndroidUtil.openUrl(activity.mContext, url);
                    }
                }
            });  
        }
        
        // ===================================================================================
        // MEtod 정의.
        // ===================================================================================
        final void paypinConfim()
        {
            // Cannot be dismissed without a choice. Install tries a store deep link and falls back
            // to a market link when openUrl fails; Cancel only shows a toast.
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setTitle("확인");
			alert.setMessage("PayPin 어플리케이션이 설치되어 있지 않습니다. \n설치를 눌러 진행 해 주십시요.\n취소를 누르면 결제가 취소 됩니다.");
			
			alert.setCancelable(false);

			alert.setPositiveButton("설치", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					if( AndroidUtil.openUrl(activity.mContext, "tstore://PRODUCT_VIEW/0000284061/0") == false )
	                    AndroidUtil.openUrl(activity.mContext, "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.k"); 
				}
			});

			alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
	                Toast.makeText( activity, "결제를 취소 하셨습니다.", Toast.LENGTH_SHORT).show();
				}
			});

			alert.create().show();
        }
    }
    
    /**
     * Page bridge telling the page, once, that a payment result came back.
     */
    class KCPPayPinReturn
    {
        final GifticonWebViewActivity activity;
        KCPPayPinReturn( GifticonWebViewActivity act ) {
            activity = act;
        }
        
        @JavascriptInterface
        public String getConfirm() 
        {
            String ret = "false";
			BrariNorUCApplication application =
				(BrariNorUCApplication) activity.getApplication();
            // b_type is set by MIspResultReceiveActivity; clearing it makes the next call return
            // "false" until another result arrives.
            if( application.b_type )
            {
                application.b_type = false;
                ret = "true";
            }
            
            return ret;
        }
    }
}

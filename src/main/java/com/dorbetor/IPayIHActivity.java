/*
 * Shows a payment page in a WebView and turns the page's reply into a delegate callback. onCreate
 * first reads the payment, the result delegate and a method index from the Intent. It then builds
 * a toolbar-over-WebView layout and gathers device and package details. It joins these with the
 * payment fields into a URL-encoded string, DES-encrypts it to hex, and POSTs
 * "platform=android&key=<hex>" to a base64url-decoded address chosen by the index. The page
 * answers through the "cpjs" JavaScript bridge: ActivateNextScreen checks the page origin and
 * passes a "key:value;..." string to setStatus. setStatus parses it into the result fields, calls
 * one delegate callback and closes the screen. Pop-ups from the page open as WebViews nested
 * inside the main one.
 */
package com.dorbetor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androids.ipay.R;
import com.dorbetor.constants.ConnectAddress;
import com.dorbetor.utils.IPayIHSDKAppUtils;
import com.dorbetor.widget.IPayWebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

import org.apache.http.util.EncodingUtils;

public class IPayIHActivity extends Activity {

	/**
	 * 0 selects the payment POST address and 1 the e-wallet address. Any other value yields an
	 * empty address.
	 */
	private int iPayMethod;	
	/**
	 * The result fields start empty, so any key missing from the page's reply reaches the delegate
	 * as an empty string.
	 */
	private String RefNo="";
	private String Amount="";
	private String Remark="";
	private String TransId="";
	private String AuthCode="";
	private String Status="";
	private String ErrDesc="";
	private String CCName="";
	private String CCNo="";
	private String S_bankname="";
	private String S_country="";
	/**
	 * This class is loaded by reflection to read system properties.
	 */
	private static final String CLASSNAME_SYSTEM_PROPERTIES = "android.os.SystemProperties";


	/**
	 * When this is null, the page is never loaded; an alert is shown instead.
	 */
	IPayIHPayment ipaypayment=null;

	private IPayIHResultDelegate ipayResult;
	private static final String TAG = IPayIHActivity.class.getSimpleName();
	
	public static IPayIH _IPayIH;

	
	/**
	 * initPaymentRetInfo must run first, because setupPaymentViews reads ipaypayment and
	 * iPayMethod.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initPaymentRetInfo();
		setupPaymentViews();
	}
	
	
	private void initPaymentRetInfo()
	{
		Intent intent = getIntent();
		
		if (intent != null) {
			ipaypayment = (IPayIHPayment) intent.getSerializableExtra("com.dorbetor.android.IPAY_PAYMENT");
			
			// The delegate is read here once and is used by setStatus and
			// setConnectionErrorResult.
			ipayResult=(IPayIHResultDelegate)intent.getSerializableExtra("com.paypal.android.RESULT_DELEGATE");

			// Without the extra, the index defaults to 0, the payment POST address.
			iPayMethod = intent.getIntExtra("com.dorbetor.android.IPAY_METHOD", 0);
		}
	}

	private void setupPaymentViews() {
		// The sync manager is created before CookieManager is used. All cookies are then cleared,
		// so the session starts without cookies from earlier sessions.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		
		
		// This is null when no installer is recorded; it is turned into "na" before sending.
		String installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
					
		// IMEI and IMSI are not read anywhere in this class, so they stay empty and are sent as
		// "na".
		String IMEIStr="";
		String IMSIStr="";
		String ANDROIDIDStr = "";
		String Serial1Str = null;
		String Serial2Str = null;
		String MACStr  = null;
		String Line1Str  = null;
		String SimSerialStr  = null;
		
		TelephonyManager mTelephonyManager;
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					 
		ANDROIDIDStr=Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);		
		 
		// The first failure stops collection; values not read yet stay null
		try
		{
			Class<?> c = Class.forName(CLASSNAME_SYSTEM_PROPERTIES);			
	        Method get = c.getMethod("get", String.class, String.class);	
	        // SystemProperties.get(key, default) returns "unknown" when the property is not set.
	        Serial1Str = (String)(get.invoke(c, "ro.serialno", "unknown"));

			c = Class.forName(CLASSNAME_SYSTEM_PROPERTIES);	        
	        Method[] methods = c.getMethods();	            
	        Object[] arglist = new Object[2];
	        arglist[0] = "ro.serialno";
	        arglist[1] = "Unknown";	 
	        // This invokes whichever method sits at index 2 of getMethods(), whose order Java does
	        // not specify, with the same key and default. If that call throws or returns a
	        // non-String, the catch leaves this and all later values null.
	        Serial2Str = (String)(methods[2].invoke(c,arglist));

			  WifiManager wifiMan = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		      WifiInfo wifiInf = wifiMan.getConnectionInfo();
		       
		      MACStr  = wifiInf.getMacAddress();		      		      

		   // The line number and SIM serial may be null; null becomes "na" before sending.
		   Line1Str  = mTelephonyManager.getLine1Number();
		   SimSerialStr  = mTelephonyManager.getSimSerialNumber();
		}
		catch (Exception e)
	    {
	          e.printStackTrace();
	    }
		
		
		
		
		// A vertical layout holds the inflated toolbar above the WebView, and both fill the
		// screen.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Toolbar toolbar = (Toolbar)LayoutInflater.from(this).inflate(R.layout.tool_bar,null,false);
		ImageView iv_back = toolbar.findViewById(R.id.iv_back);		
		layout.addView(toolbar);
		iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes without calling setResult, so the caller receives the
                // default RESULT_CANCELED.
                closePaymentUI();
            }
        });
		final WebView webview = new WebView(this);
		
		webview.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
		webview.setId(IPayIHSDKAppUtils.generateViewId());
		// A scale of 0 leaves the initial zoom to the WebView's default.
		webview.setInitialScale(0);
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.getSettings().setJavaScriptEnabled(true);

		// Both settings are needed for the page's window.open calls to reach onCreateWindow below.
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setSupportMultipleWindows(true);
		
		final Activity activity = this;
		webview.setWebChromeClient(new WebChromeClient() {
            // The new WebView is added inside the main one and handed to the page through the
            // WebViewTransport in resultMsg. sendToTarget completes the opening, and returning
            // true reports that a window was created.
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
                final WebView childView = new WebView(activity);
                childView.setInitialScale(0); 
                childView.setId(IPayIHSDKAppUtils.generateViewId());
                WebSettings s = childView.getSettings();
                        s.setJavaScriptEnabled(true);
                        s.setJavaScriptCanOpenWindowsAutomatically(true);
                        s.setSupportMultipleWindows(true);
                childView.setWebChromeClient(new WebChromeClient() {
                	// This holds the most recently opened second-level pop-up, so onCloseWindow
                	// knows which view to remove.
                	WebView grandChildView = null;
                	
                    @Override
                    public boolean onCreateWindow(WebView view, boolean isDialog2, boolean isUserGesture2, Message resultMsg2) {
                        grandChildView = new WebView(activity);
                        grandChildView.setInitialScale(0); 
                        grandChildView.setId(IPayIHSDKAppUtils.generateViewId());
                        grandChildView.getSettings().setJavaScriptEnabled(true);
                        // Reusing this client means that pop-ups opened from a second-level window
                        // also become views inside childView, replacing grandChildView's
                        // reference.
                        grandChildView.setWebChromeClient(this);
                        grandChildView.setWebViewClient(new WebViewClient());
                        grandChildView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        
                        childView.addView(grandChildView);
        	            // The transport lets the page's script drive grandChildView as its new
        	            // window.
        	            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg2.obj;
	            	            transport.setWebView(grandChildView);
                        grandChildView.requestFocus(View.FOCUS_DOWN);				    
					    grandChildView.setOnTouchListener(new View.OnTouchListener() {
							// Focus is requested on press and release so that form fields in the
							// pop-up get keyboard input. Returning false lets the WebView still
							// handle the touch.
							public boolean onTouch(View v, MotionEvent event) {        
								switch (event.getAction()) {
					            case MotionEvent.ACTION_DOWN:
					            case MotionEvent.ACTION_UP:
					                if (!v.hasFocus()) {
					                    v.requestFocus();
					                }
					                break;
					        	}
					        	return false;
							}
						});
					    
		                resultMsg2.sendToTarget();
                        return true;
                    }
                    // If a second-level pop-up exists, that view is removed. Otherwise the last
                    // child of the main WebView is removed.
                    public void onCloseWindow(WebView window) {             
                    	if (grandChildView != null) {
                    		childView.removeView(grandChildView);
                    	} else {
                    		webview.removeViewAt(webview.getChildCount() - 1);
                    	}
                    }
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Activity progress runs from 0 to 10000 while the WebView reports 0 to
                        // 100, so 45 becomes 4500.
                        activity.setProgress(newProgress * 100);
                    }

                    // A native dialog replaces the page alert. result.confirm() on OK resumes the
                    // paused script, and the dialog cannot be cancelled any other way.
                    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
                    {
                        new AlertDialog.Builder(view.getContext())
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok,
                                        new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                result.confirm();
                                            }
                                        })
                                .setCancelable(false)
                                .create()
                                .show();

                        return true;
                    }
                });

                childView.setWebViewClient(new WebViewClient());
                childView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                // The child is layered inside the main WebView, so it covers the payment page
                // until it is removed.
                webview.addView(childView);
	            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
	            transport.setWebView(childView);
                childView.requestFocus(View.FOCUS_DOWN);				    
			    childView.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {        
						switch (event.getAction()) {
			            case MotionEvent.ACTION_DOWN:
			            case MotionEvent.ACTION_UP:
			                if (!v.hasFocus()) {
			                    v.requestFocus();
			                }
			                break;
			        	}
			        	return false;
					}
				});
			    
                resultMsg.sendToTarget();
                return true;
            }

            // This removes the view added last to the main WebView, which is normally the pop-up
            // that is closing.
            public void onCloseWindow(WebView window) {             
	            webview.removeViewAt(webview.getChildCount() - 1);
            }
            
		    public void onProgressChanged(WebView view, int newProgress) {
                activity.setProgress(newProgress * 100);
            }
         
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                new AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();

                return true;
            };
        });
		// IPayWebViewClient is given this activity as its context for handling page loads.
		webview.setWebViewClient(new IPayWebViewClient(this));
		layout.addView(webview);
		setContentView(layout);

			
		if (ipaypayment == null) {
        	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getResources().getString(R.string.msg_transition_empty));
            dialog.setCancelable(false);
            dialog.setPositiveButton(getResources().getString(R.string.strOK),
	            new DialogInterface.OnClickListener() {
	                public void onClick(final DialogInterface dialog, final int id) {
	                    dialog.dismiss();
	                    // With no payment there is nothing to post, so OK only closes the screen.
	                    closePaymentUI();
	                }
	            });

            AlertDialog alert = dialog.create();
            alert.show();
        } else {
        	// Uri.encode percent-encodes each value, so "&" or "=" inside a value cannot split
        	// fields; for example, "A&B" becomes "A%26B".
        	String postString = "MerchantCode=" + Uri.encode(ipaypayment.getMerchantCode()); 
            postString += "&MerchantKey=" + Uri.encode(ipaypayment.getMerchantKey()); 
            postString += "&PaymentId=" + Uri.encode(ipaypayment.getPaymentId()); 
            postString += "&RefNo=" + Uri.encode(ipaypayment.getRefNo()); 
            postString += "&Amount=" + Uri.encode(ipaypayment.getAmount()); 
            postString += "&Currency=" + Uri.encode(ipaypayment.getCurrency());
            postString += "&ProdDesc=" + Uri.encode(ipaypayment.getProdDesc()); 
            postString += "&UserName=" + Uri.encode(ipaypayment.getUserName()); 
            postString += "&UserEmail=" + Uri.encode(ipaypayment.getUserEmail()); 
            postString += "&UserContact=" + Uri.encode(ipaypayment.getUserContact()); 
            postString += "&Remark=" + Uri.encode(ipaypayment.getRemark()); 
            postString += "&Lang=" + Uri.encode(ipaypayment.getLang()); 
            postString += "&Country=" + Uri.encode(ipaypayment.getCountry()); 
            postString += "&BackendURL=" + Uri.encode(ipaypayment.getBackendPostURL()); 
            postString += "&ResponseURL=" + Uri.encode(ipaypayment.getResponseURL());
            
            // Nulls are replaced first so that the trim calls below never run on null. IMEIStr and
            // IMSIStr start as "" and so need only the blank check.
            if(installerPackageName == null){installerPackageName="na";}
            if(ANDROIDIDStr == null){ANDROIDIDStr="na";}
            if(Serial1Str == null){Serial1Str="na";}
            if(Serial2Str == null){Serial2Str="na";}
            if(MACStr == null){MACStr="na";}
            if(Line1Str == null){Line1Str="na";}
            if(SimSerialStr == null){SimSerialStr="na";}
            
            if(installerPackageName.trim().equalsIgnoreCase("")){installerPackageName="na";}
            if(IMEIStr.trim().equalsIgnoreCase("")){IMEIStr="na";}
            if(IMSIStr.trim().equalsIgnoreCase("")){IMSIStr="na";}
            if(ANDROIDIDStr.trim().equalsIgnoreCase("")){ANDROIDIDStr="na";}
            if(Serial1Str.trim().equalsIgnoreCase("")){Serial1Str="na";}
            if(Serial2Str.trim().equalsIgnoreCase("")){Serial2Str="na";}
            if(MACStr.trim().equalsIgnoreCase("")){MACStr="na";}
            if(Line1Str.trim().equalsIgnoreCase("")){Line1Str="na";}
            if(SimSerialStr.trim().equalsIgnoreCase("")){SimSerialStr="na";}
            
                        		
			// StoreNameStr carries the installer package name.
			postString += "&StoreNameStr=" + Uri.encode(installerPackageName);
			postString += "&IMEIStr=" + Uri.encode(IMEIStr);
			postString += "&IMSIStr=" + Uri.encode(IMSIStr);
			postString += "&ANDROIDIDStr=" + Uri.encode(ANDROIDIDStr);
			postString += "&Serial1Str=" + Uri.encode(Serial1Str);
			postString += "&Serial2Str=" + Uri.encode(Serial2Str);
			postString += "&MACStr=" + Uri.encode(MACStr);
			postString += "&Line1Str=" + Uri.encode(Line1Str);
			postString += "&SimSerialStr=" + Uri.encode(SimSerialStr);
            
            
            String pname = "";
            String pvcode = "";
            String pvname = "";
            
            PackageManager pm = getPackageManager();
            // If the lookup fails, all three values stay empty and are sent as "na". pvcode is
            // built from an int, so it is never null.
            try {
                PackageInfo packageInfo = pm.getPackageInfo(getPackageName(),0);
                pname = packageInfo.packageName;
                pvcode = "" + packageInfo.versionCode;
                pvname = packageInfo.versionName;
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            
            if(pname == null){pname="na";}
            if(pvname == null){pvname="na";}
            
            if(pname.trim().equalsIgnoreCase("")){pname="na";}
            if(pvcode.trim().equalsIgnoreCase("")){pvcode="na";}
            if(pvname.trim().equalsIgnoreCase("")){pvname="na";}

            postString += "&pname=" + Uri.encode(pname);
			postString += "&pvcode=" + Uri.encode(pvcode);
			postString += "&pvname=" + Uri.encode(pvname);

            
            DESProcessor dp = new DESProcessor();
            String key = "";
            try {
            	// If encryption throws, key stays empty and the POST is still sent with "key=".
            	key = DESProcessor.bytesToHex(dp.encrypt(postString));
            } catch (Exception e) {
            	e.printStackTrace();
            }
            
            // The body is sent as UTF-8 bytes, and it holds only the platform tag and the hex key.
            byte[] postData = EncodingUtils.getBytes("platform=android&key=" + key,"UTF-8");
            
            // Page scripts reach IJavascriptHandler under the name "cpjs"; this is how the payment
            // result comes back.
            webview.addJavascriptInterface(new IJavascriptHandler(webview), "cpjs");
            // This clears any earlier decisions made about SSL certificate errors.
            webview.clearSslPreferences();
            
            try	{
            	// The stored address is base64url-encoded. A decoding failure shows an error alert
            	// whose OK button closes the screen.
            	webview.postUrl(IPayIHSDKAppUtils.base64URLDecode(getPaymentMethodAddr(iPayMethod)), postData);
            } catch (UnsupportedEncodingException e) {        		
				e.printStackTrace();
				
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getResources().getString(R.string.msg_decode_error));
            dialog.setCancelable(false);
            dialog.setPositiveButton(getResources().getString(R.string.strOK), 
            	new DialogInterface.OnClickListener() {
	                public void onClick(final DialogInterface dialog, final int id) {
	                    dialog.dismiss();
	                    closePaymentUI();
	                }
	            });

            AlertDialog alert = dialog.create();
            alert.show();
			}
        }
	}

	/**
	 * Maps the method index to an encoded address: 0 gives the payment POST address, 1 the
	 * e-wallet address, and anything else an empty string.
	 */
	private String getPaymentMethodAddr(int method)	{
		String url = "";
		
		switch (method)	{
			case 0:
				url = ConnectAddress.getPaymentPOSTAddr();
				break;
			case 1:
				url = ConnectAddress.getEWalletAddr();
				break;
		}
		
		return url;
	}
	
	
	/**
	 * Reports a connection error to the delegate using the request fields from ipaypayment. It
	 * sets RESULT_OK with an empty Intent and closes. Both ipaypayment and ipayResult must be
	 * non-null here.
	 */
	public void setConnectionErrorResult() {
		// Pack up some returned data for the result Intent.
		Intent intent = new Intent();

		 ipayResult.onConnectionError(ipaypayment.getMerchantCode(), ipaypayment.getMerchantKey(), ipaypayment.getRefNo(), ipaypayment.getAmount(), ipaypayment.getRemark(), ipaypayment.getLang(), ipaypayment.getCountry());

		 if (getParent() == null) {
			 setResult(Activity.RESULT_OK, intent);
		 } else {
			 getParent().setResult(Activity.RESULT_OK, intent);
		 }
	
		 closePaymentUI();
	}
	
	/**
	 * Exactly one delegate callback fires per reply. An ErrDesc containing "customer cancel
	 * transaction", in any case, means cancelled, whatever the status. Otherwise, Status "1" means
	 * success, passing AuthCode, and anything else means failure, passing ErrDesc. For example,
	 * "Status:1;ErrDesc:Customer Cancel Transaction" is reported as cancelled.
	 */
	public void setStatus(String result)
	{
		cutText(result);
		
		
		// Pack up some returned data for the result Intent.
		Intent intent = new Intent();
		
		// The fields are members, so a key absent from this reply keeps any value set by an
		// earlier call.
		if(ErrDesc.toLowerCase().indexOf("customer cancel transaction")>-1)
		{
			ipayResult.onPaymentCanceled(TransId, RefNo, Amount, Remark, ErrDesc, CCName, CCNo, S_bankname, S_country);
		}
		else
		{
			if(Status.equalsIgnoreCase("1"))
			{
				//Success
				 ipayResult.onPaymentSucceeded(TransId, RefNo, Amount, Remark, AuthCode, CCName, CCNo, S_bankname, S_country);
			}
			else
			{
				 ipayResult.onPaymentFailed(TransId, RefNo, Amount, Remark, ErrDesc, CCName, CCNo, S_bankname, S_country);
			}
		}
		
		 

		 if (getParent() == null) {
			 setResult(Activity.RESULT_OK, intent);
		 } else {
			 getParent().setResult(Activity.RESULT_OK, intent);
		 }
		
		closePaymentUI();
	}
	
	// Parses "key:value;key:value" pairs into the result fields; a value may hold colons
	private void cutText(String result) {

		// String.split drops trailing empty entries, so a reply ending in ";" adds no extra pair.
		String[] split = result.split(";");

		for (int i = 0; i < split.length; i++) {
		    String pair = split[i];
		    // A limit of 2 splits only at the first colon: "Remark:a:b" gives key "Remark" and
		    // value "a:b".
		    String[] splitStr = pair.split(":", 2);
		    String splitSecond = "";
		    		     
		    // A pair without a colon sets its field to ""; for example, "Status" clears Status.
		    // Keys match case-insensitively, and unknown keys are ignored.
		    if(splitStr.length > 1) {
		    	splitSecond = splitStr[1];
		    }
		    
			if(splitStr[0].equalsIgnoreCase("RefNo")) {
				
				RefNo = splitSecond;
			}
			else if(splitStr[0].equalsIgnoreCase("Amount")) {

				Amount = splitSecond;
			}
			
			else if(splitStr[0].equalsIgnoreCase("Remark")) {

				Remark = splitSecond;
			}
			
			else if(splitStr[0].equalsIgnoreCase("TransId")) {

				TransId = splitSecond;
			}
			
			else if(splitStr[0].equalsIgnoreCase("AuthCode")) {

				AuthCode = splitSecond;
			}
			
			else if(splitStr[0].equalsIgnoreCase("Status")) {

				Status = splitSecond;
			}
			
			else if(splitStr[0].equalsIgnoreCase("ErrDesc")) {

				ErrDesc = splitSecond;
			}
			
			else if(splitStr[0].equalsIgnoreCase("CCName")) {

				CCName = splitSecond;
			}
			else if(splitStr[0].equalsIgnoreCase("CCNo")) {

				CCNo = splitSecond;
			}
			else if(splitStr[0].equalsIgnoreCase("S_bankname")) {

				S_bankname = splitSecond;
			}
			else if(splitStr[0].equalsIgnoreCase("S_country")) {

				S_country = splitSecond;
			}

		}
	}
	
	
	
	
	/**
	 * All exits go through here; the result must already be set when a caller needs one.
	 */
	public void closePaymentUI() {
		finish();
	}

	// True when the page has the scheme, host and port of the address the payment was posted to
	private boolean isGatewayPage(String url) {
		try {
			Uri page = Uri.parse(url);
			Uri gateway = Uri.parse(IPayIHSDKAppUtils.base64URLDecode(getPaymentMethodAddr(iPayMethod)));
			return gateway.getScheme().equalsIgnoreCase(page.getScheme())
					&& gateway.getHost().equalsIgnoreCase(page.getHost()) && gateway.getPort() == page.getPort();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Exposed to page scripts as "cpjs". Its methods are called on the WebView's JavaScript bridge
	 * thread, not on the UI thread.
	 */
	class IJavascriptHandler {
		private final WebView webview;

		IJavascriptHandler(WebView webview) {
			this.webview = webview;
		}

		@JavascriptInterface  
        public void sendToAndroid(String msg)  
        {  
            // Shows the page's text as a long toast.
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        } 
            
		@JavascriptInterface  
		public void ActivateNextScreen(final String msg) 
		{
			// Only a page of the gateway's own origin may report the result; the WebView is read
			// on its own thread
			runOnUiThread(new Runnable() {
				public void run() {
					// When the origin does not match, the message is dropped and the screen stays
					// open.
					if (isGatewayPage(webview.getUrl())) {
						setStatus(msg);
					}
				}
			});
		}
	}
}

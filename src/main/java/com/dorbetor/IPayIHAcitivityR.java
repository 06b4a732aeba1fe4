/*
 * Runs a payment status enquiry in the background and hands its answer to a caller-supplied
 * delegate. It reads the request from the launching Intent's "rrr" extra. It posts the merchant
 * code, reference and amount as a form to the enquiry path on the configured host. The trimmed
 * response text goes to the result delegate taken from the same Intent, and the activity then sets
 * RESULT_OK and finishes. Without the extra, no work starts and the activity stays open.
 */
package com.dorbetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorbetor.constants.ConnectAddress;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class IPayIHAcitivityR extends Activity {

	private static final String TAG = IPayIHAcitivityR.class.getSimpleName();

	private IPayIHResultDelegate ipayResult;
	
	public static IPayIH _IPayIH;
	
	protected final void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        Intent dispatchIntent = getIntent();
	        
			// A null extra means there is nothing to enquire about, so onCreate ends without
			// starting the thread or finishing.
			final IPayIHR requery = (IPayIHR) dispatchIntent.getSerializableExtra("rrr");
			
			if(requery!=null)
			{
				
				// The enquiry blocks on the network, so it runs on a worker thread
				new Thread(new Runnable() {
					public void run() {
					    // The address is the configured host followed by a fixed path.
					    HttpPost httpPost = new HttpPost(ConnectAddress.HOST + "/ePayment/enquiry.asp");
					    try {
					        String merchantCode =requery.getMerchantCode();
					    	String refNo =requery.getRefNo();
					    	String amount = requery.getAmount();
					        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
					        nameValuePairs.add(new BasicNameValuePair("MerchantCode",merchantCode));
					        nameValuePairs.add(new BasicNameValuePair("RefNo", refNo));
					        nameValuePairs.add(new BasicNameValuePair("Amount",amount));
			        
					        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					        HttpClient httpClient = new DefaultHttpClient();
					        HttpResponse response = httpClient.execute(httpPost);
					        HttpEntity entity = response.getEntity();
					        String responseText = EntityUtils.toString(entity);
					        // Trimming drops surrounding whitespace and line breaks, so the
					        // delegate sees only the status text.
					        String status=responseText.trim();
			        		
			        
							  Log.i (TAG, status);
				
					        // setStatus is called from this worker thread. Any exception it
					        // throws, including a missing delegate, lands in the catch below and
					        // closes the screen as cancelled.
					        setStatus(merchantCode,refNo,amount,status);
			        
			        
					    } catch (Exception e) {
					         e.printStackTrace();
					         // No answer to report: the screen closes with the default RESULT_CANCELED
					         finish();
					    }
					}
				}).start();
			}
						
	 	
	 }
	
	
	/**
	 * The delegate is read from the Intent on each call. The enquiry answer reaches the caller
	 * through that delegate, not through the result Intent.
	 */
	public void setStatus(String merchantcode,String refno,String amount,String status)
	{
		// Pack up some returned data for the result Intent.
		Intent intent = new Intent();
		intent.putExtra("SOMETHING", "EXTRAS");
		
		 ipayResult=(IPayIHResultDelegate)getIntent().getSerializableExtra("com.paypal.android.RESULT_DELEGATE");
		 
		 ipayResult.onRequeryResult(merchantcode, refno, amount, status);

		
		 // When the activity is embedded in a parent activity, the result is set on the parent so
		 // that it reaches the caller.
		 if (getParent() == null) {
			 setResult(Activity.RESULT_OK, intent);
		 } else {
			 getParent().setResult(Activity.RESULT_OK, intent);
		 }

		 finish();
	}
	
	
	
}

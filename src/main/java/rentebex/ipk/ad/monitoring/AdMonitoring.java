package rentebex.ipk.ad.monitoring;

import android.app.Activity;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import rentebex.ipk.general.API;
import rentebex.ipk.general.RUtils;

/**
 * Holds ad-event string constants and sends each ad event as a fire-and-forget GET; the caller
 * never sees the outcome, only the log.
 */
public class AdMonitoring {
  public static String AD = "insertScreen";
  public static String BANNER = "banner";
  public static String START = "begin";
  public static String EXIT_AD = "exit";
  public static String FULLSCREEN = "fullScreen";
  public static String VIDEO = "video";
  
  /**
   * RUtils.getContext() must be an Activity or the cast throws; the request is built and started
   * on the UI thread, and the three values go into the query unencoded.
   */
  public static void pushAction(final String adName, final String adType, final String adAction){
	((Activity)RUtils.getContext()).runOnUiThread(new Runnable(){

			@Override
			public void run() {
				AsyncHttpClient client = new AsyncHttpClient();
			    String url = API.getAppAPI("sdkAd/monitor");
			    // Lets API set up the client before the request goes out.
			    API.updateClient(client);	
			    url += "&adPlatformKey="+adName;
			    url += "&adType="+adType;
			    url += "&action="+adAction;
			    Log.i("KengSDK", "GET "+url);
			    Log.i("KengSDKEvent", "侦听广告_"+adName+"#"+adType+"#"+adAction);
			    client.get(url, new JsonHttpResponseHandler(){
			        @Override
			        public void onFailure(int statusCode, Header[] headers,
			        		String responseString, Throwable throwable) {
			        	super.onFailure(statusCode, headers, responseString, throwable);
			        	Log.i("KengSDKEvent", "侦听广告_失败:"+adName+"#"+adType+"#"+adAction);
			        }
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						// A JSON body with a status other than 200 is logged as a failure, the
						// same as onFailure.
						if(statusCode==200){
							Log.i("KengSDK", "侦听广告_成功:"+adName+"#"+adType+"#"+adAction);
						}else{
							Log.i("KengSDKEvent", "侦听广告_失败:"+adName+"#"+adType+"#"+adAction);
						}
					}
			    });			
			}
		  
	  });
  }
}

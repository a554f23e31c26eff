/*
 * Reports whether the device has an active, available and connected network, through one shared
 * instance. getInstance stores the given context statically, but isNetworkAvailable queries the
 * context passed to it. If the query throws, the exception is logged and the previous result is
 * returned, which is false before any successful check.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {

	private static NetworkChecker instance = new NetworkChecker();
	boolean connected = false;
	ConnectivityManager connectivityManager;
	static Context appContext;

	public static NetworkChecker getInstance(Context  context) {

		appContext = context;
		return instance;
	}

	public boolean isNetworkAvailable(Context ctx)    {    
		try    {    
			connectivityManager = (ConnectivityManager)ctx.getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if(networkInfo!=null && networkInfo.isAvailable() &&
					networkInfo.isConnected()) {
				connected = true;
			}    
			else  {
				connected = false;    
			}
		}      
		catch (Exception e) {  
			System.out.println("CheckConnectivity Exception: " + 
					e.getMessage());  
			Log.v("connectivity", e.toString());    
		}

		return connected;  
	} 
}

/*
 * Asks ConnectivityManager for the active network and reports true only when one exists and is
 * connected. LoginActivity checks it before each login, so no login request is queued while
 * offline.
 */
package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class NetworkUtils {
    public static final NetworkUtils checker = new NetworkUtils();

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

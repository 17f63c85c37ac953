/*
 * Stand-in for the app's hosted crash-reporting service, which is not served: it writes what the
 * app reports to the Android log instead of sending it.
 */
package reporting;

import android.util.Log;

public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "recorded", throwable);
    }
}

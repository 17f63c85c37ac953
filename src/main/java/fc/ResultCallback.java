/*
 * The failure-only counterpart of callback.ResultCallback, used by the app.login requests.
 */
package fc;

/**
 * Receives the failures of the home screen's requests.
 */
public interface ResultCallback {
    void onError(String err, String errMsg);
}

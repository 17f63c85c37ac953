/*
 * Unlike fc.ResultCallback, this callback receives successes as well as failures.
 */
package callback;

/**
 * Receives the outcome of a server request: a result code and its message.
 */
public interface ResultCallback {
    void onResult(String result, String message);
}

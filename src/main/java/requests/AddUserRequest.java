/*
 * Posts a new user and passes the outcome to a callback.ResultCallback. onSuccess passes SUCCESS
 * with the reply's status text, and fail passes FAILED or ERROR unchanged. Nothing in the session
 * or in shared state is changed. Retries are off in ServerRequest, so a slow reply never causes
 * the POST to be sent again.
 */
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import network.ServerRequest;

/**
 * Sends a new user to the server, and reports "SUCCESS" or "FAILED" with the server's message.
 */
public class AddUserRequest extends ServerRequest<ResultCallback> {
    private static AddUserRequest instance;

    private AddUserRequest(Context context) {
        super(context);
    }

    public static synchronized AddUserRequest getInstance(Context context) {
        if (instance == null) {
            instance = new AddUserRequest(context);
        }
        return instance;
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        listener.onResult("SUCCESS", reply.getString("status"));
    }

    @Override
    protected void fail(String result, String message) {
        listener.onResult(result, message);
    }
}

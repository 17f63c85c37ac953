/*
 * Stores the two MPIN flags from a SUCCESS reply through SessionStore.saveUserStatus, as the
 * strings the server sends, without telling the listener. Only failures reach
 * fc.ResultCallback.onError. Both keys are read before the save, so a reply lacking either changes
 * nothing and ServerRequest reports it as ERROR.
 */
package app.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import fc.ResultCallback;
import network.ServerRequest;

/**
 * Fetches the user's MPIN status and saves whether MPIN is on and must be reset.
 */
public class UserStatusRequest extends ServerRequest<ResultCallback> {
    private static UserStatusRequest instance;

    private UserStatusRequest(Context context) {
        super(context);
    }

    public static synchronized UserStatusRequest getInstance(Context context) {
        if (instance == null) {
            instance = new UserStatusRequest(context);
        }
        return instance;
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        session.saveUserStatus(reply.getString("mpinenabled"), reply.getString("mpinresetrequired"));
    }

    @Override
    protected void fail(String result, String message) {
        listener.onError(result, message);
    }
}

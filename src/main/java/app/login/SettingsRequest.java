/*
 * Stores the three offer values from a SUCCESS reply through SessionStore.saveSettings without
 * telling the listener; only failures reach fc.ResultCallback.onError. All three keys are read
 * before the save, so a reply missing one leaves the earlier settings untouched, and ServerRequest
 * reports ERROR.
 */
package app.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import fc.ResultCallback;
import network.ServerRequest;

/**
 * Fetches the app's settings and saves whether and which offers the home screen shows.
 */
public class SettingsRequest extends ServerRequest<ResultCallback> {
    private static SettingsRequest instance;

    private SettingsRequest(Context context) {
        super(context);
    }

    public static synchronized SettingsRequest getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsRequest(context);
        }
        return instance;
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        session.saveSettings(reply.getString("showoffers"), reply.getString("offertitle"), reply.getString("offercontent"));
    }

    @Override
    protected void fail(String result, String message) {
        listener.onError(result, message);
    }
}

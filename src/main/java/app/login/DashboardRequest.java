/*
 * Turns a SUCCESS dashboard reply into stored session values and a home-screen update.
 * ServerRequest sends the POST and calls onSuccess. Every field is read before anything is stored,
 * so a reply missing a key throws JSONException and ServerRequest reports ERROR to the
 * fc.ResultCallback. In that case the session keeps its earlier values. The listener is told only
 * after saveDashboard, so it reads a session that already holds the new balances.
 */
package app.login;

import android.content.Context;

import com.selvitro.model.RechargeBean;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConstants;
import fc.ResultCallback;
import network.ServerRequest;

/**
 * Fetches the dashboard: balances, DMR flag, name, number and last recharge. They are saved in the
 * session, and AppConstants.sessionListener is told so that the home screen shows them.
 */
public class DashboardRequest extends ServerRequest<ResultCallback> {
    private static DashboardRequest instance;

    private DashboardRequest(Context context) {
        super(context);
    }

    /**
     * Built once from the first context given; later calls return the same object whatever context
     * they pass.
     */
    public static synchronized DashboardRequest getInstance(Context context) {
        if (instance == null) {
            instance = new DashboardRequest(context);
        }
        return instance;
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        String balance = reply.getString("balance");
        String dmrBalance = reply.getString("dmrbalance");
        // optJSONObject gives null when lastrecharge is absent or is not an object, and fromJson
        // then returns its defaults instead of failing.
        RechargeBean lastRecharge = RechargeBean.fromJson(reply.optJSONObject("lastrecharge"));
        session.saveDashboard(balance, dmrBalance, reply.getString("separatedmrbalance"),
                reply.getString("firstname"), reply.getString("lastname"), reply.getString("mobile"), lastRecharge);
        AppConstants.sessionListener.onSessionUpdated(session, lastRecharge, balance, dmrBalance);
    }

    @Override
    protected void fail(String result, String message) {
        // Forwards FAILED or ERROR, with its message, to the listener set by the latest
        // serverRequest call.
        listener.onError(result, message);
    }
}

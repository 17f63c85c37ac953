/*
 * Routes a Volley POST's outcome to subclass hooks. serverRequest stores the listener and a tag,
 * builds a PostStringRequest with this object as both callbacks, and queues it on the shared
 * queue. Volley later calls onResponse or onErrorResponse. onResponse parses the JSON and routes
 * it by statuscode, while onErrorResponse maps the HTTP status to a message. Both end in fail, and
 * both errors are also recorded with ErrorReporter together with the tag.
 */
package network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import config.AppConstants;
import reporting.ErrorReporter;
import session.SessionStore;

/**
 * The part that the app's requests share, in LoginManager's pattern: the object is the listener
 * and error listener of the POST it sends. A reply whose statuscode is SUCCESS goes to onSuccess;
 * FAILED, any other statuscode, an HTTP error and a body that is not the expected JSON go to fail.
 * The listener, like LoginManager's, is replaced by each serverRequest.
 */
public abstract class ServerRequest<L> implements Response.Listener<String>, Response.ErrorListener {
    protected final Context context;
    protected final SessionStore session;
    /**
     * Because the subclasses are singletons, a reply that arrives after a newer serverRequest call
     * goes to the newer listener.
     */
    protected L listener;
    /**
     * Names the latest request in error records. Like the listener, it reflects only the most
     * recent call.
     */
    private String requestTag = "blank";

    protected ServerRequest(Context context) {
        this.context = context.getApplicationContext();
        this.session = new SessionStore(this.context);
    }

    public void serverRequest(L listener, String url, Map<String, String> params) {
        this.listener = listener;
        // The tag is the address followed by the map's toString; for example, an address ending in
        // "login" with the map {a=1} gives "...login{a=1}", and a null map appends "null".
        requestTag = url + params;
        PostStringRequest request = new PostStringRequest(url, params, this, this);
        // No retry, so that a slow reply never makes the server add the same user twice.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        // Volley delivers both callbacks on the main thread, so subclasses can update the session
        // and notify listeners directly.
        RequestQueueProvider.getInstance(context).getRequestQueue().add(request);
    }

    /** Handles a reply whose statuscode is SUCCESS. */
    protected abstract void onSuccess(JSONObject reply) throws JSONException;

    /** Reports a failure: "FAILED" with the server's message, or "ERROR". */
    protected abstract void fail(String result, String message);

    @Override
    public void onResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            String statuscode = reply.getString("statuscode");
            // Only the exact, case-sensitive string SUCCESS counts as success.
            if (statuscode.equals("SUCCESS")) {
                onSuccess(reply);
            } else {
                // FAILED passes through as the result, and any other code becomes ERROR; for
                // example, statuscode "PENDING" gives fail("ERROR", status). A missing status key
                // throws, and the catch below handles it instead.
                fail(statuscode.equals("FAILED") ? statuscode : "ERROR", reply.getString("status"));
            }
        } catch (Exception e) {
            fail("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);
            ErrorReporter.getInstance().recordException(new Exception(requestTag + " " + e.getClass().getSimpleName()));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // When Volley has no network response, as on a timeout, the status is 0 and falls through
        // to the generic message.
        int statusCode = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        switch (statusCode) {
            case 404:
                fail("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                break;
            case 500:
                fail("ERROR", AppConstants.SERVER_ERROR_MESSAGE);
                break;
            case 503:
                fail("ERROR", AppConstants.SERVICE_UNAVAILABLE_MESSAGE);
                break;
            case 504:
                fail("ERROR", AppConstants.GATEWAY_TIMEOUT_MESSAGE);
                break;
            default:
                fail("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);
        }
        // The failure is recorded after the listener has been told.
        ErrorReporter.getInstance().recordException(new Exception(requestTag + " " + error));
    }
}

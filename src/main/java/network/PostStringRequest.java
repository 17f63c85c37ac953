/*
 * Volley calls getParams when it builds the POST body and form-encodes the returned map. The map
 * is kept by reference, so changes made to it before sending change the body. A null or empty map
 * gives no body.
 */
package network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A POST whose body is the given form parameters, answered with the reply's text.
 */
public class PostStringRequest extends StringRequest {
    private final Map<String, String> params;

    public PostStringRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}

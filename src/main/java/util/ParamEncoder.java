/*
 * Joins a parameter map into one string of key=value pairs separated by '&', passing each key and
 * value through Uri.encode. The pairs follow the map's iteration order.
 */
package util;

import android.net.Uri;

import java.util.Map;

/**
 * Encodes request parameters as an application/x-www-form-urlencoded string.
 */
public class ParamEncoder {
    public static String encode(Map<String, String> params) {
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // No separator goes before the first pair, so an empty map yields an empty string and
            // one entry yields "k=v".
            if (encoded.length() > 0) {
                encoded.append('&');
            }
            encoded.append(Uri.encode(entry.getKey()))
                    .append('=').append(Uri.encode(entry.getValue()));
        }
        return encoded.toString();
    }
}

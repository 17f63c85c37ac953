/*
 * Loads the package list into SharedData.packageList, then tells the listener with the result
 * "PK", so a caller sharing one callback can tell this reply apart and read the list. The list is
 * rebuilt on each reply, so an empty array stores an empty list. An entry lacking id or name
 * throws before the list is stored, and ServerRequest reports ERROR.
 */
package requests;

import android.content.Context;

import com.selvitro.model.PackageBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import network.ServerRequest;
import util.SharedData;

/**
 * Fetches the packages that a new user can be given into SharedData.packageList, and reports "PK".
 */
public class PackageListRequest extends ServerRequest<ResultCallback> {
    private static PackageListRequest instance;

    private PackageListRequest(Context context) {
        super(context);
    }

    public static synchronized PackageListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PackageListRequest(context);
        }
        return instance;
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        JSONArray array = reply.getJSONArray("packages");
        List<PackageBean> packages = new ArrayList<PackageBean>();
        for (int index = 0; index < array.length(); index++) {
            JSONObject item = array.getJSONObject(index);
            packages.add(new PackageBean(item.getString("id"), item.getString("name")));
        }
        SharedData.packageList = packages;
        // The status is read after the list is stored. A reply without status therefore still
        // replaces the list, but the listener gets ERROR instead of "PK".
        listener.onResult("PK", reply.getString("status"));
    }

    @Override
    protected void fail(String result, String message) {
        // Failures use the same onResult call as success, with FAILED or ERROR as the result.
        listener.onResult(result, message);
    }
}

/*
 * Replaces the notices held in SharedData and in the session with the reply's notices array,
 * keeping the server's order. A fresh list is built on each reply, so an empty array clears both
 * stores. An entry lacking message or type throws before either store is written, and
 * ServerRequest then reports ERROR. Both stores receive the same list object.
 */
package app.login;

import android.content.Context;

import com.selvitro.model.NoticeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import fc.ResultCallback;
import network.ServerRequest;
import util.SharedData;

/**
 * Fetches the user's notices into SharedData and the session.
 */
public class NoticesRequest extends ServerRequest<ResultCallback> {
    private static NoticesRequest instance;

    private NoticesRequest(Context context) {
        super(context);
    }

    public static synchronized NoticesRequest getInstance(Context context) {
        if (instance == null) {
            instance = new NoticesRequest(context);
        }
        return instance;
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        JSONArray array = reply.getJSONArray("notices");
        List<NoticeBean> notices = new ArrayList<NoticeBean>();
        for (int index = 0; index < array.length(); index++) {
            NoticeBean notice = new NoticeBean();
            // Each entry is fetched twice by its index; both calls return the same object.
            notice.setMessage(array.getJSONObject(index).getString("message"));
            notice.setType(array.getJSONObject(index).getString("type"));
            notices.add(notice);
        }
        SharedData.notices = notices;
        session.setNotices(notices);
    }

    @Override
    protected void fail(String result, String message) {
        // Only failures reach the listener; a successful reply is stored without any call to it.
        listener.onError(result, message);
    }
}

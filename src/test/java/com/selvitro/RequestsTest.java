/*
 * Exercises the request classes end to end under Robolectric. Each test starts the backend through
 * Backend.start and logs in through LoginManager. It then fires requests and waits on the main
 * looper until a callback, the session listener, SessionStore or SharedData shows the reply. Both
 * callbacks append "code: message" to one results list, so awaitResult reads the newest entry.
 * Session data lives in SessionStore and the static SharedData lists, so later requests in a test
 * rely on its earlier successful login.
 */
package com.selvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.selvitro.model.RechargeBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.login.DashboardRequest;
import app.login.LoginManager;
import app.login.NoticesRequest;
import app.login.SettingsRequest;
import app.login.UserStatusRequest;
import config.AppConstants;
import fc.SessionCallback;
import requests.AddUserRequest;
import requests.PackageListRequest;
import session.SessionStore;
import util.SharedData;

/** The server requests, through the real request classes, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /** Each result reported to a callback, as "code: message". */
    private final List<String> results = new ArrayList<>();
    /**
     * The two lambdas are identical but target different interfaces. LoginManager,
     * PackageListRequest and AddUserRequest take callback.ResultCallback, and the dashboard,
     * settings, status and notices requests take fc.ResultCallback.
     */
    private final callback.ResultCallback resultCallback = (code, message) -> results.add(code + ": " + message);
    private final fc.ResultCallback errorCallback = (code, message) -> results.add(code + ": " + message);

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Builds the login form from the AppConstants parameter names with a fixed device id. It
     * passes "0" and true, unlike the relogin test, which passes "1", false and no params.
     */
    private String login(String userName, String password) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.USER_NAME_PARAM, userName);
        params.put(AppConstants.PASSWORD_PARAM, password);
        params.put(AppConstants.DEVICE_ID_PARAM, "device-1");
        params.put(AppConstants.LOGIN_SOURCE_PARAM, AppConstants.LOGIN_SOURCE_VALUE);
        LoginManager.getInstance(context).sendRequest(resultCallback, userName, "0", true, AppConstants.LOGIN_URL, params);
        return awaitResult();
    }

    private String awaitResult() throws InterruptedException {
        // Counting after the request was sent still works, because replies are delivered on the
        // main looper, which only runs inside waitFor. The new result therefore cannot land before
        // this count is taken.
        int before = results.size();
        Backend.waitFor(() -> results.size() > before);
        return results.get(results.size() - 1);
    }

    private Map<String, String> sessionParams() {
        Map<String, String> params = new HashMap<>();
        // Reads the session id saved by the last login, so it must be called after login.
        params.put(AppConstants.KEY_SESSION_ID, new SessionStore(context).getSessionId());
        params.put(AppConstants.KEY_CLIENT, AppConstants.CLIENT);
        return params;
    }

    @Test
    public void loginSavesWhatTheScreensRead() throws Exception {
        // Checks that login saves what the screens read later: the user name, device id, profile,
        // balance, role, permission flags, package ids and two notices.
        assertEquals("SUCCESS: Welcome Ravi", login("9876543210", "secret123"));
        SessionStore session = new SessionStore(context);
        assertEquals("9876543210", session.getSavedUserName());
        assertEquals("device-1", session.getSavedDeviceId());
        // Only the length is checked, because the id changes with every login.
        assertEquals(36, session.getSessionId().length());
        assertEquals("Ravi", session.getFirstName());
        assertEquals("1500.00", session.getBalance());
        assertEquals("true", session.getDmrEnabled());
        assertEquals("MDealer", session.getUserRole());
        assertEquals("true", session.getDealerAllowed());
        assertEquals("false", session.getMDealerAllowed());
        assertEquals("P2", session.getDealerPackageId());
        // A missing vendor package is stored as the text "null", not as a Java null.
        assertEquals("null", session.getVendorPackageId());
        assertEquals(2, SharedData.notices.size());
    }

    @Test
    public void loginReportsWrongPasswordAndOtp() throws Exception {
        // A wrong password leaves the session id empty. An OTP login reports LOGINOTP, stores "00"
        // as its session id and still saves the role.
        assertEquals("FAILED: Invalid user name or password.", login("9876543210", "wrong"));
        assertEquals("", new SessionStore(context).getSessionId());
        assertEquals("LOGINOTP: An OTP was sent to your registered mobile number.", login("9123456780", "otp12345"));
        assertEquals("00", new SessionStore(context).getSessionId());
        assertEquals("Vendor", new SessionStore(context).getUserRole());
    }

    @Test
    public void reloginSendsTheSavedCredentials() throws Exception {
        login("9000000001", "mpin12345");
        SessionStore session = new SessionStore(context);
        String firstSession = session.getSessionId();
        session.setSavedPassword("mpin12345");
        // With null params and "1", false, the user name and password can only come from
        // SessionStore, where the previous line saved the password.
        LoginManager.getInstance(context).sendRequest(resultCallback, session.getSavedUserName(), "1", false, AppConstants.LOGIN_URL, null);
        assertEquals("SUCCESS: Welcome Suresh", awaitResult());
        // A changed session id shows that the server accepted the saved credentials and that the
        // reply replaced the session.
        assertTrue(!firstSession.equals(session.getSessionId()));
    }

    @Test
    public void homeScreenRequestsSaveTheirReplies() throws Exception {
        login("9876543210", "secret123");
        SessionStore session = new SessionStore(context);
        final List<String> updates = new ArrayList<>();
        // sessionListener is a static field, so this listener stays in place for later tests until
        // another test replaces it.
        AppConstants.sessionListener = (SessionCallback) (item, recharge, bal, dmrbal) ->
                updates.add(item.getFirstName() + " " + recharge.getProviderName() + " " + bal + " " + dmrbal);
        // A successful dashboard reply goes to the listener, not the error callback, with the
        // profile, last recharge and both balances, here 1500.00 and 250.50.
        DashboardRequest.getInstance(context).serverRequest(errorCallback, AppConstants.DASHBOARD_URL, sessionParams());
        Backend.waitFor(() -> updates.size() == 1);
        assertEquals("Ravi Airtel 1500.00 250.50", updates.get(0));
        assertEquals("9876543210", session.getUserNumber());

        // Settings, user status and notices report nothing on success, so each wait polls the
        // value its handler writes.
        SettingsRequest.getInstance(context).serverRequest(errorCallback, AppConstants.SETTINGS_URL, sessionParams());
        Backend.waitFor(() -> session.getShowOffers().equals("true"));
        assertEquals("Festive offer", session.getOfferTitle());

        UserStatusRequest.getInstance(context).serverRequest(errorCallback, AppConstants.USER_STATUS_URL, sessionParams());
        Backend.waitFor(() -> session.getMpinEnabled().equals("true"));
        assertEquals("false", session.getMpinResetRequired());

        // Cleared first so the wait below sees the notices request's own write, not the list saved
        // at login.
        SharedData.notices = null;
        NoticesRequest.getInstance(context).serverRequest(errorCallback, AppConstants.NOTICES_URL, sessionParams());
        Backend.waitFor(() -> SharedData.notices != null);
        assertEquals("New DTH operators added.", SharedData.notices.get(1).getMessage());
        // The only result is the login's, which proves that none of the four requests called
        // errorCallback.
        assertTrue(results.toString(), results.size() == 1);
    }

    @Test
    public void lastRechargeDefaultsWhenThereIsNone() throws Exception {
        login("9000000001", "mpin12345");
        final List<RechargeBean> recharges = new ArrayList<>();
        AppConstants.sessionListener = (item, recharge, bal, dmrbal) -> recharges.add(recharge);
        DashboardRequest.getInstance(context).serverRequest(errorCallback, AppConstants.DASHBOARD_URL, sessionParams());
        Backend.waitFor(() -> recharges.size() == 1);
        assertEquals("0.0", recharges.get(0).getAmount());
        assertEquals("75.25", new SessionStore(context).getBalance());
    }

    @Test
    public void packagesAndAddUser() throws Exception {
        login("9876543210", "secret123");
        // The package list reports code PK with message Packages and fills SharedData.packageList.
        // Index 2 is the third package.
        PackageListRequest.getInstance(context).serverRequest(resultCallback, AppConstants.PACKAGES_URL, sessionParams());
        assertEquals("PK: Packages", awaitResult());
        assertEquals("Retailer gold", SharedData.packageList.get(2).getName());

        Map<String, String> params = sessionParams();
        params.put(AppConstants.KEY_ROLE, "Vendor");
        params.put(AppConstants.KEY_PACKAGE_ID, "P4");
        params.put(AppConstants.KEY_USERNAME, "9811122233");
        params.put(AppConstants.KEY_NAME, "Meena");
        params.put(AppConstants.KEY_MOBILE, "9811122233");
        params.put(AppConstants.KEY_ADDRESS, "12 Main Road");
        params.put(AppConstants.KEY_EMAIL, "meena@example.com");
        // The first add creates the user and reports its password as the last word of the message.
        // The same request again is refused as taken, and a role this MDealer account may not
        // create is refused too.
        AddUserRequest.getInstance(context).serverRequest(resultCallback, AppConstants.ADD_USER_URL, params);
        String created = awaitResult();
        // Only the prefix is compared; the password after it is read back below.
        assertTrue(created, created.startsWith("SUCCESS: User 9811122233 created. Password: "));

        AddUserRequest.getInstance(context).serverRequest(resultCallback, AppConstants.ADD_USER_URL, params);
        assertEquals("FAILED: The user name 9811122233 is taken.", awaitResult());
        params.put(AppConstants.KEY_USERNAME, "9811122244");
        params.put(AppConstants.KEY_ROLE, "MDealer");
        AddUserRequest.getInstance(context).serverRequest(resultCallback, AppConstants.ADD_USER_URL, params);
        assertEquals("FAILED: You may not create a user with the role MDealer.", awaitResult());

        // Cleared by hand, as Backend.start does, before logging in as the new user. The password
        // is the text after the last space, e.g. "... Password: abc" gives "abc".
        LoginManager.instance = null;
        assertEquals("SUCCESS: Welcome Meena", login("9811122233", created.substring(created.lastIndexOf(' ') + 1)));
        assertEquals("Vendor", new SessionStore(context).getUserRole());
    }

    @Test
    public void errorsReachTheCallback() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_SESSION_ID, "no-such-session");
        DashboardRequest.getInstance(context).serverRequest(errorCallback, AppConstants.DASHBOARD_URL, params);
        assertEquals("FAILED: Your session has expired, please log in again.", awaitResult());

        // A path the backend has no route for ends in ERROR with NOT_FOUND_MESSAGE.
        PackageListRequest.getInstance(context).serverRequest(resultCallback, AppConstants.BASE_URL + "missing", params);
        assertEquals("ERROR: " + AppConstants.NOT_FOUND_MESSAGE, awaitResult());

        // Throwaway server on a free port, since port 0 lets the system pick one. /partial answers
        // with JSON holding only statuscode, status and apitoken. Every other path answers 200
        // with no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/partial")
                    ? "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"apitoken\":\"tok-123\"}".getBytes() : new byte[0];
            // A length of -1 tells HttpServer that no body follows, so writing the empty array
            // after it sends nothing.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        String url = "http://127.0.0.1:" + empty.getAddress().getPort() + "/";
        try {
            AddUserRequest.getInstance(context).serverRequest(resultCallback, url, params);
            // AddUserRequest turns an empty body into the generic error, while LoginManager
            // reports ELSE with its own text for the same reply.
            assertEquals("ERROR: " + AppConstants.GENERIC_ERROR_MESSAGE, awaitResult());
            LoginManager.getInstance(context).sendRequest(resultCallback, "x", "0", true, url, new HashMap<>());
            assertEquals("ELSE: Server not Responding!", awaitResult());
            // A reply that lacks a key is reported without its body.
            LoginManager.getInstance(context).sendRequest(resultCallback, "x", "0", true, url + "partial", new HashMap<>());
            assertEquals("ERROR: Something wrong happening!!!", awaitResult());
            // The token from the partial reply must not appear in any throwable logged under
            // ErrorReporter.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ErrorReporter")) {
                assertFalse(String.valueOf(item.throwable).contains("tok-123"));
            }
        } finally {
            // Stopped in finally so the port is released even if an assertion fails. After this,
            // url points at a closed port.
            empty.stop(0);
        }
        // No server answers: the login still reports a result.
        LoginManager.getInstance(context).sendRequest(resultCallback, "x", "0", true, url, new HashMap<>());
        // A refused connection ends in the generic error.
        assertEquals("ERROR: " + AppConstants.GENERIC_ERROR_MESSAGE, awaitResult());
    }
}
